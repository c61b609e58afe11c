package com.garbetra.eiffelEMobileBusiness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

/**
 * Drives the pick-and-crop flow hosted by TempActivity: ask for the camera permission (request
 * 201), let the subclass send the pick to another app (request 200), crop the picked image with
 * UCrop (request 69) and return the cropped Uri to whoever started the host.
 */
public abstract class PickerManager {
    protected Uri mProcessingPhotoUri;
    protected Activity activity;

    public PickerManager(Activity activity) {
        this.activity = activity;
    }

    protected abstract void sendToExternalApp();

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void pickPhotoWithPermission() {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 201);
        } else {
            sendToExternalApp();
        }
    }

    public void handlePermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendToExternalApp();
        } else {
            activity.finish();
        }
    }

    protected Uri getImageFile() {
        return newImageFile(activity);
    }

    /**
     * A new empty JPEG under the app's Pictures dir, shared through the app's FileProvider so the
     * camera app may write to it.
     */
    public static Uri newImageFile(Activity activity) {
        try {
            File file = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg",
                    activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            return FileProvider.getUriForFile(activity, "com.garbetra.eiffelEMobileBusiness.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // A result without a Uri (camera that wrote to EXTRA_OUTPUT) keeps the file from getImageFile.
    public void setUri(Uri uri) {
        if (uri != null) mProcessingPhotoUri = uri;
    }

    public void startCropActivity() {
        File destination = new File(activity.getCacheDir(), "CropedImage_" + System.currentTimeMillis() + ".jpg");
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(80);
        UCrop.of(mProcessingPhotoUri, Uri.fromFile(destination))
                .useSourceImageAspectRatio()
                .withOptions(options)
                .start(activity);
    }

    public void handleCropResult(Intent data) {
        activity.setResult(Activity.RESULT_OK, new Intent().setData(UCrop.getOutput(data)));
        activity.finish();
    }
}
