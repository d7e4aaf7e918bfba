/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.pritaro.sdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "PritaroSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
