// Stand-in for uCrop's com.yalantis.ucrop.UCrop (not served by the registry): the builder the app's
// pickers call. start() opens UCropActivity, which writes the image to the destination and returns
// it to the caller's onActivityResult under REQUEST_CROP.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_SOURCE = "com.yalantis.ucrop.Source";
    static final String EXTRA_DESTINATION = "com.yalantis.ucrop.Destination";
    static final String EXTRA_FORMAT = "com.yalantis.ucrop.Format";
    static final String EXTRA_QUALITY = "com.yalantis.ucrop.Quality";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.Output";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri source;
    private final Uri destination;
    private boolean sourceAspectRatio;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    // The whole source image is kept, so its aspect ratio is always the one used.
    public UCrop useSourceImageAspectRatio() {
        sourceAspectRatio = true;
        return this;
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_DESTINATION, destination);
        intent.putExtra(EXTRA_FORMAT, options.compressFormat.name());
        intent.putExtra(EXTRA_QUALITY, options.compressQuality);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    // Without a crop screen the bottom controls and free-style frame are kept as settings only.
    public static class Options {
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        int compressQuality = 90;
        boolean hideBottomControls;
        boolean freeStyleCropEnabled;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            compressFormat = format;
        }

        public void setCompressionQuality(int quality) {
            compressQuality = quality;
        }

        public void setHideBottomControls(boolean hide) {
            hideBottomControls = hide;
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            freeStyleCropEnabled = enabled;
        }
    }
}
