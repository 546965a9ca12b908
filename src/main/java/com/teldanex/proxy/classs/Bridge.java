/*
 * Routes the game's login, logout, exit, role-submission and payment requests to Proxy, and relays
 * SDK callbacks back to listeners the game registers in static fields. Each on* callback does
 * nothing until the matching Set*Listener call, and a later Set call replaces the earlier
 * listener. Login and account-switch results are tagged with Config.SDK, plus Config.SUBSDK when
 * it is non-empty, then passed on as single-line Base64 of indented JSON. Payment first posts an
 * order request to the recharge server on a background thread. Only an HTTP 200 reply whose code
 * is 0 leads to Proxy.doPay on the UI thread, with the returned order and extra data.
 */
package com.teldanex.proxy.classs;

import android.app.Activity;
import android.util.Base64;

import com.teldanex.proxy.Config;
import com.teldanex.proxy.Proxy;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Bridge {
    public interface Listener {
        public void onExit(final boolean showGameDialog);

        public void onLogin(final String jsonString);

        public void onSwitchAccount(final String jsonString);

        public void onLogout();

        public void onLoginCancle();

        public void onLoginFail();
    }

    public interface SDKInitSuccessListener {
        public void OnInitSuccess();
    }

    public interface CommonDataListener {
        public void OnCommonData(final String type,final String jsonString);
    }

    /**
     * Init callback target; while it is null, onSDKInitSuccess drops the event.
     */
    private static SDKInitSuccessListener sdkInitSuccessListener = null;

    public static void SetSDKInitSuccessListener(SDKInitSuccessListener listener) {
        sdkInitSuccessListener = listener;
    }

    public static void onSDKInitSuccess() {
        if (sdkInitSuccessListener != null) sdkInitSuccessListener.OnInitSuccess();
    }

    private static CommonDataListener commonDataListener = null;

    public static void SetCommonDataListener(CommonDataListener listener) {
        commonDataListener = listener;
    }

    public static void onCommonData(final String type,final String jsonString) {
        if (commonDataListener != null) commonDataListener.OnCommonData(type,jsonString);
    }

    /**
     * One shared target for all six account events; while it is null, every one of them is
     * dropped.
     */
    private static Listener listener = null;

    public static void SetListener(Listener listener) {
        Bridge.listener = listener;
    }

    /**
     * Writes into the caller's JSONObject, so existing "type" or "sdksub" keys are overwritten.
     * toString(1) indents with one space, and NO_WRAP keeps the Base64 on one line.
     */
    public static void onLogin(JSONObject auth) throws JSONException {
        auth.put("type", Config.SDK);
        if(Config.SUBSDK.length() > 0) {
            auth.put("sdksub", Config.SUBSDK);
        }
        if (listener != null)
            listener.onLogin(Base64.encodeToString(auth.toString(1).getBytes(), Base64.NO_WRAP));
    }

    public static void onLogout() {
        if (listener != null) listener.onLogout();
    }

    /**
     * Tags and encodes exactly as onLogin does, but reaches onSwitchAccount on the listener.
     */
    public static void onSwitchAccount(JSONObject auth) throws JSONException {
        auth.put("type", Config.SDK);
        if(Config.SUBSDK.length() > 0) {
            auth.put("sdksub", Config.SUBSDK);
        }
        if (listener != null)
            listener.onSwitchAccount(Base64.encodeToString(auth.toString(1).getBytes(), Base64.NO_WRAP));
    }

    public static void onLoginCancle() {
        if (listener != null) listener.onLoginCancle();
    }

    public static void onLoginFail() {
        if (listener != null) listener.onLoginFail();
    }

    public static void onExit(boolean showGameDialog) {
        if (listener != null) listener.onExit(showGameDialog);
    }

    public static void login(Activity activity) {
        Proxy.doLogin(activity);
    }

    public static void submitRoleInfo(Activity activity, RoleInfo info) {
        Proxy.doSubmitRoleInfo(activity, info);
    }

    public static void exit(Activity activity) {
        Proxy.doExit(activity);
    }

    public static void logout(Activity activity) {
        Proxy.doLogout(activity);
    }

    // Form-encodes a value so it cannot inject extra parameters into the request body
    private static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Returns at once, because the request, the parsing and any error handling all run on a new
     * thread. When the request fails the caller gets no callback.
     */
    public static void pay(final Activity activity, final RoleInfo roleInfo, final PayInfo payInfo) {
        new Thread() {
            public void run() {
                try {
                    URL url = new URL(Config.RECHARGE_URL);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.connect();
                    // The amount always has two decimals and a dot, whatever the locale, so 6
                    // becomes "6.00".
                    String post = String.format(Locale.US, "gameid=%s&pid=%s&amount=%.2f&cpext=%s&cp_order=%s&type=%s&sdksub=%s&sdkuid=%s", Config.TinaSDKGameID, encode(payInfo.getProductID()), payInfo.getAmount(), encode(payInfo.getExtension()), encode(payInfo.getCpOrder()), Config.SDK, Config.SUBSDK, encode(roleInfo.getSdkUID()));

                    connection.getOutputStream().write(post.getBytes());

                    // Any status other than 200 ends the attempt with no output.
                    if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                        String line;
                        StringBuilder sb = new StringBuilder();
                        // readLine strips line breaks, so the lines of a multi-line body are
                        // joined with nothing between them before parsing.
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        br.close();
                        final JSONObject result = new JSONObject(sb.toString());
                        if(result != null) { // code 0 => ok
                            // getInt throws when "code" is missing, and the outer catch handles
                            // it. A nonzero code ends the attempt without notice.
                            if(result.getInt("code") == 0) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The reply must hold data.order and data.other; if
                                            // either is missing, the exception is printed and
                                            // doPay is not called.
                                            JSONObject data = result.getJSONObject("data");
                                            Proxy.doPay(activity,data.getString("order"),data.getJSONObject("other"),roleInfo,payInfo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network, encoding and JSON errors from the worker thread all end here and
                    // are only printed.
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
