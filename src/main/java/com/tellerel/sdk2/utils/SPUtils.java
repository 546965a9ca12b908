/*
 * Opens the private preferences file kyzh_sdk into a static field, and every later init call
 * replaces it.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences, opened once by init.
 */
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("kyzh_sdk", Context.MODE_PRIVATE);
    }
}
