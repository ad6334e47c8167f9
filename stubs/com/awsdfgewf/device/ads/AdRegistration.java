/*
 * Static setters store the flags and key that AdLayout.loadAd checks before each load.
 */
package com.awsdfgewf.device.ads;

import android.content.Context;

/** Stand-in for the ad network SDK's process-wide registration: keeps what it is told. */
public class AdRegistration {

    static boolean sLogging;
    static boolean sTesting;
    static String sAppKey;
    static boolean sRegistered;

    public static String getVersion() {
        return "stand-in-1.0";
    }

    public static void enableLogging(boolean enable) {
        sLogging = enable;
    }

    public static void enableTesting(boolean enable) {
        sTesting = enable;
    }

    public static void setAppKey(String appKey) {
        sAppKey = appKey;
    }

    public static void registerApp(Context context) {
        sRegistered = true;
    }
}
