/*
 * Both getters read one key from the application's manifest meta-data and return its text form.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the SDK's values from the application meta-data in the manifest.
 */
public class ManifestUtil {

    public static String getAuthor(Context context) {
        return getMetaData(context, "AUTHOR");
    }

    public static String getChannel(Context context) {
        return getMetaData(context, "COID");
    }

    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing bundle, an absent key or an unknown package all give null. A non-string
            // value such as a number comes back through toString.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
