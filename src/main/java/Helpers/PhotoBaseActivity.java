package Helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.garbetra.eiffelEMobileBusiness.PickerManager;
import com.garbetra.eiffelEMobileBusiness.R;

public class PhotoBaseActivity extends AppCompatActivity  {

    private AlertDialog mAlertDialog;

    /**
     * Request codes must stay distinct so a subclass's permission result callback can tell which
     * request it is answering.
     */
    static final protected int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    static final protected int REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102;
    static final protected int REQUEST_CAMERA_READ_ACCESS_PERMISSION = 104;
    protected static final int REQUEST_GPS_ACCESS_PERMISSION = 109; //request gps permission
    protected static final int REQUEST_GPS_ACCESS_PERMISSION_STOP = 108; //request gps permission
    protected static final int REQUEST_WRITE_TO_STORAGE= 112; //request write permission

    /** The file that the camera app writes the photo asked for by cameraIntent() to. */
    protected Uri cameraPhotoUri;

    /**
     * A capture intent whose output is a new JPEG under the app's Pictures dir, shared through the
     * app's FileProvider. The camera's result then carries no Uri; the photo is at cameraPhotoUri.
     */
    protected Intent cameraIntent() {
        cameraPhotoUri = PickerManager.newImageFile(this);
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
    }

    /**
     * Dismiss the last dialog shown here so it does not stay attached to an activity that is no
     * longer visible. Only the most recent dialog is tracked, because each showAlertDialog call
     * overwrites mAlertDialog.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Requests the given permission.
     * If a rationale should be displayed, it is shown in a dialog that requests
     * the permission when confirmed.
     */
    protected void requestPermission(final String permission, String rationale, final int requestCode) {
        Log.d("MSG","Requesting For PermissionPHot Base Activity **** ");
        //Permission has not been granted, providing an additional rationale and request permission
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            //Case 2 : Rationale needs to be displayed
            //Display the request permission rationale in a dialog, which will request permissions when dismissed.
            showAlertDialog("Permission needed", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the OK button requests the permission. Cancel has no listener,
                            // so that button just closes the dialog and no request is made.
                            ActivityCompat.requestPermissions(PhotoBaseActivity.this,
                                    new String[]{permission}, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            //Case 3: No rationale, no dialog, request directly
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, requestCode);
        }
    }


    /**
     * Requests the given permissions.
     * If a rationale should be displayed for the first one, it is shown in a dialog that
     * requests the permissions when confirmed.
     */
    protected void requestPermission(final String[] permission, String rationale, final int requestCode) {
        // The rationale check looks only at permission[0], so the array must hold at least one
        // entry, and that first entry's answer decides for the whole set.
        Log.d("MSG","Requesting For PermissionPHot Base Activity **** ");
        //Permission has not been granted, providing an additional rationale and request permission
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,permission[0])) {
            //Case 2 : Rationale needs to be displayed
            //Display the request permission rationale in a dialog, which will request permissions when dismissed.
            showAlertDialog("Permission needed", rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(PhotoBaseActivity.this,
                                    permission, requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            //Case 3: No rationale, no dialog, request directly
            ActivityCompat.requestPermissions(this,
                    permission, requestCode);
        }
    }




    /**
     * Keeps the shown dialog so onStop can dismiss it. A null listener makes its button only close
     * the dialog.
     */
    protected void showAlertDialog(String title, String message,
                                   DialogInterface.OnClickListener okListener, String okText,
                                   DialogInterface.OnClickListener cancelListener, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okText, okListener);
        builder.setNegativeButton(cancelText, cancelListener);
        mAlertDialog = builder.show();
    }
}
