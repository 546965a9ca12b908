/*
 * Each getInstance builds a new logger bound to its tag, and an empty tag becomes KyzhSdk. Calling
 * e writes the message at error level.
 */
package com.tellerel.sdk2.utils.log;

import android.util.Log;

/**
 * Writes the SDK's messages to the Android log under one tag.
 */
public class LogU {
    private final String tag;

    private LogU(String tag) {
        this.tag = tag;
    }

    public static LogU getInstance(String tag) {
        return new LogU(tag.length() > 0 ? tag : "KyzhSdk");
    }

    public void e(String msg) {
        Log.e(tag, msg);
    }
}
