/*
 * Builds AlertDialogs and passes each button press or list tap to a subclass through okClicked and
 * noClicked. A caller subclasses it, often anonymously, implements both callbacks, and then calls
 * one of the create methods with an Activity as the context. Each method shows its dialog only
 * while that Activity is not finishing.
 */
package Helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

abstract public class DailogHandler {
    /**
     * The positive button goes to okClicked and the negative to noClicked. Only this method
     * catches the ClassCastException raised when the context is not an Activity, and shows a toast
     * in place of the dialog.
     */
    public void createDialogYesNo(String Title, String Msg, String Yes, String No, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(Msg);
        builder.setTitle(Title);
        builder.setPositiveButton(Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                okClicked(dialog, which);
            }
        });
        builder.setNegativeButton(No, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                noClicked(dialog, which);
            }
        });
        AlertDialog alert = builder.create();
        try {
            if (!((Activity) context).isFinishing()) {
                //show dialog
                alert.show();
            }
        } catch (ClassCastException ex) {
            ex.printStackTrace();
            // A failure while showing the fallback toast is printed as well, so this method does
            // not throw from here.
            try {
                Toast.makeText(context, "Sorry something went wrong", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Single-button version; here a context that is not an Activity makes the cast throw
     * ClassCastException to the caller.
     */
    public void createDialogYes(String Title, String Msg, String Yes, Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(Msg);
        builder.setTitle(Title);
        builder.setPositiveButton(Yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                okClicked(dialog, which);
            }
        });

        AlertDialog alert = builder.create();
        if (!((Activity) context).isFinishing()) {
            //show dialog
            alert.show();
        }
    }

    /**
     * Tapping an item closes the list and passes its zero-based index in arr to okClicked, e.g.
     * the second entry gives 1; noClicked is not called from here.
     */
    public void createLikeListViewSelection(String[] arr, String title, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okClicked(dialog, which);
            }
        });
        AlertDialog alert = builder.create();
        if (!((Activity) context).isFinishing()) {
            //show dialog
            alert.show();
        }
    }

    public void createLikeListViewSelection(String[] arr, String title, String buzyid, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                okClicked(dialog, which);
            }
        });
        AlertDialog alert = builder.create();
        if (!((Activity) context).isFinishing()) {
            //show dialog
            alert.show();
        }
    }

    /**
     * Gets positive-button presses and list taps; which is the tapped item's index for lists and
     * DialogInterface.BUTTON_POSITIVE for the button.
     */
    abstract protected void okClicked(DialogInterface dialog, int which);

    /**
     * Called only from createDialogYesNo's negative button, with which equal to
     * DialogInterface.BUTTON_NEGATIVE.
     */
    abstract protected void noClicked(DialogInterface dialog, int which);
}
