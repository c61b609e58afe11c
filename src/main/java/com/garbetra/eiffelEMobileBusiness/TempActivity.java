/*
 * Drives a photo pick through the shared PickerManager without a layout of its own. onCreate hands
 * the manager this activity and starts the pick, a picked image goes to cropping, and the crop
 * result goes back to the manager. A cancelled step or an empty result closes the activity.
 */
package com.garbetra.eiffelEMobileBusiness;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TempActivity extends AppCompatActivity  {
    PickerManager pickerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickerManager = GlobalHolder.getInstance().getPickerManager();
        // The manager must get this activity before the pick starts, since its results and
        // permission callbacks arrive here.
        pickerManager.setActivity(this);
        pickerManager.pickPhotoWithPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, from picking or cropping, ends the activity; an OK result with
        // another request code does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 69: // crop result
                    if(data != null) pickerManager.handleCropResult(data);
                    else finish();
                    break;
                case 200: // photo picked
                    if(data != null) {
                        Uri uri = data.getData();
                        pickerManager.setUri(uri);
                        pickerManager.startCropActivity();
                    }else  finish();
                    break;
            }
        }else finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String grantPermissions[], int[] grantResults) {
        // 201: picker permission request
        if (requestCode == 201) {
            // grantResults are passed on unchanged for the manager to judge.
            pickerManager.handlePermissionResult(grantResults);
        } else {
            finish();
        }
    }

}
