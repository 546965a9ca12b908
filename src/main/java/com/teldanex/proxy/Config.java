/*
 * Shared settings kept as mutable statics. ActivityProxy.onCreate overwrites the game ID, sub-SDK,
 * product code, product key and init flag from asset files.
 */
package com.teldanex.proxy;

public class Config {
    public static String TinaSDKGameID = "10001";
    public static String SDK = "quick";
    public static String SUBSDK = "windplayqsrg";
    public static String QUICK_PRODUCT_CODE = "";
    public static String QUICK_PRODUCT_KEY = "";
    public static Boolean INIT_SDK_BY_GAME = false;
    public static String RECHARGE_URL = "https://sdkadapter.example/recharge";
}
