/*
 * Debug and error logging under one fixed tag.
 */
package com.data.api.utils;

import android.util.Log;

public class LogUtils {
    public static final String TAG = "GameApi";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
