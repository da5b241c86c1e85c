package com.mimevo.cartransapplication;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

/**
 * Application named in the manifest: starts push registration, which LoginActivity reads back as
 * the registration id.
 */
public class AppApplication extends Application {

    /**
     * True while an update download started from the settings screen is running.
     */
    public static boolean repeatFlag;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process before any activity starts, so push registration is already under
        // way when LoginActivity asks for the registration id.
        JPushInterface.init(this);
    }
}
