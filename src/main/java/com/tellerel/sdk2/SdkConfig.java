/*
 * Process-wide static settings; isInit starts false and floatEnabled starts true until something
 * assigns them.
 */
package com.tellerel.sdk2;

/**
 * Settings of the float SDK, filled by KyzhSdk.init and by the game.
 */
public class SdkConfig {
    public static Boolean isInit = Boolean.FALSE;
    public static String author;
    public static String channel;
    public static String floatTheme;
    public static boolean floatEnabled = true;
}
