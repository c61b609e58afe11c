package com.garbetra.eiffelEMobileBusiness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;


import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** Owner jobs: an owner registered with a fresh phone, listings saved as the app saves them, opened from MyBusinesses. */
abstract class OwnerTestBase extends AppTestBase {

    private static int serial;

    static String uniquePhone() {
        return String.format("2567%05d%03d", (System.currentTimeMillis() / 1000) % 100000, serial++ % 1000);
    }

    static String newOwner() throws Exception {
        String phone = uniquePhone();
        registerCustomer("Owner " + phone.substring(8), phone);
        return phone;
    }

    /** Taps that row of MyBusinesses and opens the owner page it starts. */
    static <T extends Activity> T open(Class<T> page, int row) {
        MyBusinesses mine = start(MyBusinesses.class);
        tapRow(mine.findViewById(R.id.recycler_view), row);
        return follow(mine, page);
    }

    /** Opens the listing's owner page from MyBusinesses with a tap on its row. */
    static <T extends Activity> T openListing(String name, Class<T> page) {
        MyBusinesses mine = start(MyBusinesses.class);
        RecyclerView rows = mine.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            TextView label = rows.getLayoutManager().findViewByPosition(i).findViewById(R.id.textViewCategory);
            if (label.getText().toString().equals(name)) {
                tapRow(rows, i);
                return follow(mine, page);
            }
        }
        throw new AssertionError(name + " is not among my businesses");
    }

    static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        Button b = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        b.performClick();
        idle();
    }

    static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps an option of the publish payment dialog (DailogPayment). */
    static void payBy(AppCompatActivity page, int option) {
        DialogFragment payment = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Publish");
        ListView list = find(payment.getDialog().getWindow().getDecorView(), ListView.class);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(option), option, option);
        idle();
    }

    /** Publish → Mobile Money → MakePublishPayment with the stored number; returns the payment row it leaves. */
    static JsonObject publishByMobileMoney(AppCompatActivity page, String busyId) {
        page.findViewById(R.id.buttonPublish).performClick();
        idle();
        payBy(page, 0);
        MakePublishPayment pay = follow(page, MakePublishPayment.class);
        find(pay.getWindow().getDecorView(), Button.class).performClick();
        idle();
        JsonObject payment = Backend.table("payments").stream().filter(p -> busyId.equals(p.get("business_id").getAsString()))
                .reduce((a, b) -> b).get();
        assertEquals("pending", payment.get("status").getAsString());
        return payment;
    }

    /** Answers the gallery chooser with a picture file the test made, then runs the crop screen the app starts and returns its result. */
    static void pickAndCrop(Activity screen, int colour) throws Exception {
        File picture = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        crop(screen);
    }

    /** Answers the camera by writing a photo to the file that the app named in it, as a camera app does, then crops it. */
    static void shootAndCrop(Activity screen, int colour) throws Exception {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        try (OutputStream out = screen.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        crop(screen);
    }

    /** Runs the crop screen that the app started and returns its result. */
    private static void crop(Activity screen) {
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(69, crop.requestCode);
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).create().get();
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
    }
}
