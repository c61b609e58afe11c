/*
 * Sets up app-wide state when the process starts: it keeps a static reference to itself, registers
 * the FontAwesome icon module with Iconify and hands the application context to AppSingleton.
 */
package com.garbetra.eiffelEMobileBusiness;

import Helpers.AppSingleton;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class MyApplication extends Application{
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Iconify.with(new FontAwesomeModule());
        AppSingleton.getInstance().setContext(this.getApplicationContext());
    }

    private void handleUncaughtException(Thread thread, Throwable e) {
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
    }

    /**
     * Valid only after onCreate has run; before then instance is null and this call throws.
     */
    public static Context getContxt() {
        return instance.getApplicationContext();
    }
}
