// Stand-in for support-v4's android.support.v4.view.ViewCompat (not served here): the two methods
// android-iconify 2.2.2 calls, forwarded to androidx.core.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postOnAnimation(View view, Runnable action) {
        androidx.core.view.ViewCompat.postOnAnimation(view, action);
    }

    public static boolean isAttachedToWindow(View view) {
        return androidx.core.view.ViewCompat.isAttachedToWindow(view);
    }
}
