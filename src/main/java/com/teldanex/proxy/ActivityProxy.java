/*
 * Connects the host activity to the Quick SDK. onCreate stores the activity, loads product
 * settings from asset files into Config and, unless the game inits the SDK itself, runs a one-time
 * privacy prompt before init. Init runs through doInitSDK, doSdkInitAfterGetPermission and
 * doSdkInitAfterGetOVERLAY. The last of these registers the init, login, logout, switch-account
 * and exit listeners, which report to Bridge, and then calls init. A successful init also sets the
 * Proxy login flags.
 */
package com.teldanex.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.teldanex.proxy.classs.Bridge;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityProxy {
    /**
     * Set by onCreate and also read by Proxy.miguChengjiu, so it is null until onCreate has run.
     */
    public static Activity mainActivity = null;

    private static boolean sdkInited = false;

    /**
     * A new main-looper Handler is put here each time onActivityResult receives request code 5433.
     */
    private static Handler mHandler;

    /**
     * Copies the whole asset in 2048-byte chunks until read returns -1, then decodes the bytes
     * with the platform default charset. It returns null only for a null activity or name. A
     * missing asset makes am.open throw IOException to the caller, and the text is not trimmed, so
     * a trailing newline stays in the value.
     */
    public static String readFileFromAssets(Activity actvity, String fileName) throws IOException
    {
        if (actvity == null || fileName == null) {
            return null;
        }

        // 使用AssetManager读文件语句
        AssetManager am = actvity.getAssets();
        InputStream input = am.open(fileName);

        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        for(;;){
            int len = input.read(buffer);
            if(len == -1) break;
            output.write(buffer, 0, len);
        }
        output.close();
        input.close();
        return output.toString();
    }


    /**
     * Records an accepted privacy prompt with a marker file in the external files directory. If
     * the marker opens, init starts at once. Any exception while opening it, including a missing
     * file, shows the prompt instead: accepting writes the marker and starts init, and declining
     * finishes the activity.
     */
    public static void doPrivacy()
    {
        Log.e("Unity","tomtest5");
        final String path = mainActivity.getExternalFilesDir(null) + "/quicksdkprivacyshowed.dat";
        try {
            FileInputStream fs = new FileInputStream(path);
            Log.e("tomtest","showed, return");
            fs.close();
            doInitSDK();
        } catch (Exception e) {
            Log.e("Unity","tomtest6");
            Sdk.getInstance().showPrivace(mainActivity, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                    try {
                        // If the marker cannot be written, the error is dropped and init still
                        // goes ahead, so the prompt appears again on the next launch.
                        FileWriter fw = new FileWriter(path);
                        fw.write("1");
                        fw.close();
                    } catch (Exception ex) {
                    }
                    Log.e("tomtest","show privacy");
                    doInitSDK();
                }

                @Override
                public void onFailed(Object... objects) {
                    mainActivity.finish();
                }
            });
        }
    }

    public static void doInitSDK()
    {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
        }
        doSdkInitAfterGetPermission();

    }

    /**
     * Uses the product code and key that onCreate loaded from assets. The init failure listener
     * also calls this.
     */
    private static void sdkInit()
    {
        // 初始化quick sdk
        Sdk.getInstance().init(mainActivity, Config.QUICK_PRODUCT_CODE, Config.QUICK_PRODUCT_KEY);
    }

    /**
     * Must be the first call into this class, because it sets mainActivity and calls Sdk.onCreate
     * before anything else.
     */
    public static void onCreate(final Activity mainactivity, Bundle savedInstanceState) {
        mainActivity = mainactivity;
        Sdk.getInstance().onCreate(mainActivity);

        // The reads run in order, and the first missing asset throws, is logged and skips the rest.
        // Those fields keep their Config defaults. If quickcode.txt is missing, QUICK_PRODUCT_KEY
        // stays "" and INIT_SDK_BY_GAME stays false.
        try
        {
            Config.TinaSDKGameID = readFileFromAssets(mainActivity, "gameid.txt");
            Config.SUBSDK = readFileFromAssets(mainActivity, "subsdk.txt");
            Config.QUICK_PRODUCT_CODE = readFileFromAssets(mainActivity, "quickcode.txt");
            Config.QUICK_PRODUCT_KEY = readFileFromAssets(mainActivity, "quickkey.txt");
            String tmp = readFileFromAssets(mainActivity, "initsdkbygame.txt");
            // Any non-empty content counts as true, so a file holding "0" still sets the flag.
            // Only an empty file leaves it false.
            Config.INIT_SDK_BY_GAME = tmp.length() > 0;
        }
        catch (Exception e)
        {
            Log.e("Unity", "asset read failed: " + e.toString());
        }

        Log.e("Unity","tomtestfuck");
        // When the game inits the SDK itself, this method starts neither the privacy prompt nor
        // init.
        if (Config.INIT_SDK_BY_GAME == false)
        {
            Log.e("Unity","tomtestfuck1");
            doPrivacy();
        }
        else
        {
            Log.e("Unity","tomtestfuck2");
        }
    }

    /**
     * All five listeners are registered before sdkInit is called, so every SDK result has a
     * listener in place. onActivityResult calls this again, which registers new listeners and
     * inits once more.
     */
    private static void doSdkInitAfterGetOVERLAY()
    {
        // 初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.e("teldanex", "sdk init ok");
                Bridge.onCommonData("SDKInited", "");
                Bridge.onSDKInitSuccess();
                // Shared with Proxy.doLogin. A login requested before this point was only saved in
                // initSuccessNeedCallLogin. Clearing the flag before calling doLogin means it runs
                // exactly once, and it now reaches the SDK.
                Proxy.initSuccess = true;
                if (Proxy.initSuccessNeedCallLogin) {
                    Proxy.initSuccessNeedCallLogin = false;
                    Proxy.doLogin(mainActivity);
                }
            }

            @Override
            public void onFailed(String msg, String trace) {
                Log.e("teldanex", "sdk init error =" + msg + trace);
                // Retries straight away by calling init again. No retry count is kept, so each
                // failure report starts another attempt.
                sdkInit();

            }
        });

        // 登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                try {
                    // Sends uid, token and channel type to the bridge as one JSON object. A
                    // JSONException is only logged, and the bridge then gets no login result.
                    JSONObject data = new JSONObject();
                    data.put("uid", info.getUID());
                    data.put("token", info.getToken());
                    data.put("channel", Extend.getInstance().getChannelType());
                    Log.e("Unity", "quick get token send to bridge");
                    Bridge.onLogin(data);
                } catch (JSONException e) {
                    Log.e("Unity", e.toString());
                }
            }

            @Override
            public void onCancel() {
                Bridge.onLoginCancle();
            }

            @Override
            public void onFailed(String msg, String trace) {
                Bridge.onLoginFail();
            }
        });

        // 注销回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Bridge.onLogout();
            }


            @Override
            public void onFailed(String msg, String trace) {
            }
        });

        // 切换账号回调
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                try {
                    JSONObject data = new JSONObject();
                    data.put("uid", info.getUID());
                    data.put("token", info.getToken());
                    data.put("channel", Extend.getInstance().getChannelType());
                    Bridge.onSwitchAccount(data);
                } catch (JSONException e) {
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String msg, String trace) {
            }
        });

        // 退出回调
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                // false marks an exit reported by the SDK after Sdk.exit. Proxy.doExit passes true
                // when the SDK shows no exit dialog.
                Bridge.onExit(false);
            }

            @Override
            public void onFailed(String msg, String trace) {
            }
        });

        // On API 23 and above, runOnUiThread runs init at once on the UI thread or queues it there
        // from any other thread. Below API 23, init runs on the calling thread.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkInit();
                }
            });
        }else{
            sdkInit();
        }
    }

    private static void doSdkInitAfterGetPermission()
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
        }
        doSdkInitAfterGetOVERLAY();
    }

    /**
     * These forwarders pass the stored activity, so they need onCreate to have run.
     */
    public static void onStart() {
        Sdk.getInstance().onStart(mainActivity);
    }

    public static void onStop() {
        Sdk.getInstance().onStop(mainActivity);
    }

    public static void onDestroy() {
        Sdk.getInstance().onDestroy(mainActivity);
    }

    public static void onResume() {
        Sdk.getInstance().onResume(mainActivity);
    }

    public static void onPause() {
        Sdk.getInstance().onPause(mainActivity);
    }

    public static void onRestart() {
        Sdk.getInstance().onRestart(mainActivity);
    }

    /**
     * Every result is forwarded to the SDK first. For request code 5433, the code waits 500 ms on
     * the main looper and then repeats listener registration and init. Because the Handler already
     * runs on the main thread, runOnUiThread executes the work directly.
     */
    public static void onActivityResult(int requestCode, int resultcode, Intent data) {
        Sdk.getInstance().onActivityResult(mainActivity, requestCode, resultcode, data);
        if (requestCode == 5433) {
            mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doSdkInitAfterGetOVERLAY();
                        }
                    });
                }
            }, 500);
        }
    }

    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * Either outcome, including an empty grantResults array, continues to init through
     * doSdkInitAfterGetPermission.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
        {
            doSdkInitAfterGetPermission();
        }
        else
        {
            doSdkInitAfterGetPermission();
        }
    }

    public static void onConfigChanged(Configuration newConfig)
    {
    }


}
