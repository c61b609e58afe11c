// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: the real sdkInitialize fetches app
// settings and gatekeepers from Facebook's servers, which this build must not reach.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
