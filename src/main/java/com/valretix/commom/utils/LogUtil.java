/*
 * Sends all of the SDK's logging through one place: each method passes its tag and message
 * unchanged to the android.util.Log call of the same level.
 */
package com.valretix.commom.utils;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
