/*
 * Two helpers. One turns authentication JSON into a Base64 token, and the other reads a string
 * from the app's manifest meta-data through Application.instance.
 */
package com.teldanex.proxy.classs;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.teldanex.proxy.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class Util {
    public static String authInfoToToken(JSONObject authInfo) {
        String authInfoToken = null;
        try {
            // DEFAULT inserts line breaks in longer output, unlike the NO_WRAP tokens built in
            // Bridge. Returns null if serialization throws.
            authInfoToken = Base64.encodeToString(authInfo.toString(1).getBytes(), Base64.DEFAULT);
        } catch (JSONException e) {
        }
        return authInfoToken;
    }

    public static String getApplicatoinMetaData(String key) {
        String value = "";
        try {
            ApplicationInfo appInfo = Application.instance.getPackageManager().getApplicationInfo(Application.instance.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key yields null, not the empty string, which is returned only when the
            // package lookup fails.
            value = (String) appInfo.metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {

        }
        return value;
    }
}
