/*
 * Launches the device camera to take a photo, first storing the output URI from getImageFile in
 * mProcessingPhotoUri, and starts the capture with request code 200.
 */
package com.garbetra.eiffelEMobileBusiness;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class CameraPickerManager extends PickerManager {
    public CameraPickerManager(Activity activity) {
        super(activity);
    }

    @Override
    protected void sendToExternalApp() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mProcessingPhotoUri = getImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mProcessingPhotoUri);
        activity.startActivityForResult(intent, 200);
    }
}
