/*
 * Each test follows one user-facing job from its entry point and asserts what reaches the SDK's
 * call list, the recharge server and Unity's messages. The jobs are launch, privacy, init, login,
 * account switch, logout, role submit, pay, exit, lifecycle, achievement, token helper and the
 * float SDK. All rely on the base class resetting statics first, and most start with
 * startGame(true) so the SDK is inited before the job runs.
 */
package com.melranor.addmodule.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;

import com.melranor.addmodule.AddModuleInterface;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.teldanex.proxy.Config;
import com.teldanex.proxy.Proxy;
import com.teldanex.proxy.classs.Bridge;
import com.teldanex.proxy.classs.Util;
import com.tellerel.sdk2.FloatController;
import com.tellerel.sdk2.SdkConfig;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.init.KyzhSdk;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import recharge.RechargeServer;

/** One test a job, each from the start its users take. */
public class JobsTest extends GameTestBase {

    /**
     * The splash must stay open at first. After two seconds of looper time it must have started
     * BaseActivity and be finishing.
     */
    @Test
    public void launchShowsSplashThenOpensBaseActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        assertFalse(splash.get().isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        Robolectric.buildActivity(BaseActivity.class, next).setup();
    }

    /**
     * Creating the game activity without answering privacy already sets the Unity and module
     * activity and loads the config. INIT_SDK_BY_GAME stays false, and a Unity log mentions
     * initsdkbygame.txt.
     */
    @Test
    public void gameActivityHostsUnityAndReadsConfig() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertSame(activity, UnityPlayer.currentActivity);
        assertSame(activity, AddModuleInterface.GetActivity());
        assertEquals("20001", Config.TinaSDKGameID);
        assertEquals("yzjsub", Config.SUBSDK);
        assertEquals("12345678", Config.QUICK_PRODUCT_CODE);
        assertEquals("product-key-placeholder", Config.QUICK_PRODUCT_KEY);
        assertFalse(Config.INIT_SDK_BY_GAME);
        assertTrue(ShadowLog.getLogsForTag("Unity").toString().contains("initsdkbygame.txt"));
    }

    /**
     * The marker lives in the app's external files directory and appears only with the positive
     * privacy button, together with the init.
     */
    @Test
    public void privacyAgreementWritesMarkerAndInits() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        File marker = new File(activity.getExternalFilesDir(null), "quicksdkprivacyshowed.dat");
        assertFalse(marker.exists());
        assertFalse(Proxy.initSuccess);
        click(android.app.AlertDialog.BUTTON_POSITIVE);
        assertTrue(marker.exists());
        assertTrue(Proxy.initSuccess);
    }

    /**
     * The listeners are set before the game starts so they hear init. Expected order: SDKInited
     * common data with empty JSON, then the success callback.
     */
    @Test
    public void sdkInitTellsTheGame() {
        final List<String> heard = new ArrayList<>();
        Bridge.SetCommonDataListener(new Bridge.CommonDataListener() {
            @Override
            public void OnCommonData(String type, String jsonString) {
                heard.add(type + ":" + jsonString);
            }
        });
        Bridge.SetSDKInitSuccessListener(new Bridge.SDKInitSuccessListener() {
            @Override
            public void OnInitSuccess() {
                heard.add("initSuccess");
            }
        });
        BaseActivity activity = startGame(true);
        // The init call is recorded with the activity plus the product code and key from the
        // config.
        assertTrue(Sdk.getInstance().calls.contains("init " + activity + " 12345678 product-key-placeholder"));
        assertTrue(Proxy.initSuccess);
        assertEquals("[SDKInited:, initSuccess]", heard.toString());
    }

    @Test
    public void loginSendsBase64LoginInfo() throws Exception {
        startGame(true);
        Delegate.login("{}");
        signIn("player1");
        // The token is the last event's data1 and must also be data2 of the very first Unity
        // message.
        String token = assertLastUnityEvent("Common_Android_SDK_Login_Info");
        assertEquals(token, new JSONObject(UnityPlayer.messages.get(0)[2]).getString("data2"));
        // Decodes to JSON printed with a one-space indent, which is what the startsWith check
        // expects.
        String json = new String(Base64.decode(token, Base64.NO_WRAP));
        assertTrue(json.startsWith("{\n \""));
        JSONObject info = new JSONObject(json);
        assertFalse(info.getString("uid").isEmpty());
        assertFalse(info.getString("token").isEmpty());
        // Channel 0, type quick and sdksub from Config.SUBSDK are fixed fields the login info must
        // carry.
        assertEquals(0, info.getInt("channel"));
        assertEquals("quick", info.getString("type"));
        assertEquals("yzjsub", info.getString("sdksub"));
    }

    /**
     * Fires the SDK's switch-account notifier directly, with no dialog. The new uid and token must
     * end up Base64-encoded in Delegate.savedToken.
     */
    @Test
    public void switchAccountSavesTokenAndGoesBackToLogin() throws Exception {
        startGame(true);
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("7", "t7"));
        assertLastUnityEvent("Common_Android_Need_Back_To_Login");
        JSONObject info = new JSONObject(new String(Base64.decode(Delegate.savedToken, Base64.NO_WRAP)));
        assertEquals("7", info.getString("uid"));
        assertEquals("t7", info.getString("token"));
    }

    /**
     * Logout only asks the game to go back to login; the saved token must stay as it was.
     */
    @Test
    public void logoutGoesBackToLoginAndKeepsToken() throws Exception {
        startGame(true);
        Delegate.savedToken = "earlier";
        Delegate.logout();
        assertLastUnityEvent("Common_Android_Need_Back_To_Login");
        assertEquals("earlier", Delegate.savedToken);
    }

    /**
     * Keys are renamed on the way, such as roleName to gameRoleName and roleId to gameRoleID, and
     * numbers arrive as strings, so 100 becomes "100".
     */
    @Test
    public void submitRoleDataReachesTheSdk() throws Exception {
        startGame(true);
        Delegate.submitRoleData(ROLE);
        Map<String, Object> role = User.getInstance().role.values;
        assertEquals("7", role.get("serverID"));
        assertEquals("S1", role.get("serverName"));
        assertEquals("Hero", role.get("gameRoleName"));
        assertEquals("r42", role.get("gameRoleID"));
        assertEquals("100", role.get("gameBalance"));
        assertEquals("女", role.get("gameRoleGender"));
        assertEquals("Guild", role.get("partyName"));
        assertTrue(User.getInstance().createRole);
    }

    /**
     * The default locale is switched to one that writes decimals with a comma. The expected
     * amount=6.00 therefore shows the form ignores the locale. The locale is restored in finally.
     */
    @Test
    public void payGetsServerOrderThenSdkPayment() throws Exception {
        RechargeServer server = new RechargeServer();
        Config.RECHARGE_URL = server.start();
        Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMANY);
            startGame(true);
            Delegate.submitRoleData(ROLE);
            Delegate.pay(PAY);
            waitFor(() -> Payment.getInstance().order != null);
            Map<String, String> form = server.received.get(0);
            // The form reaches the server first. The SDK order then has cpOrderID RO1-cp-1 instead
            // of the game's cp-1, count 1 and the money as a float.
            assertEquals("{gameid=20001, pid=p6, amount=6.00, cpext=cp-1, cp_order=cp-1, type=quick, sdksub=yzjsub, sdkuid=u100}", form.toString());
            assertEquals("{cpOrderID=RO1-cp-1, goodsName=Gems, goodsDesc=60 gems, count=1, amount=6.0, goodsID=p6, extrasParams=cp-1}",
                    Payment.getInstance().order.toString());
            // The payment's role takes balance and VIP from haveCoin and vipLevel of the pay JSON,
            // while the name stays the submitted one.
            Map<String, Object> role = Payment.getInstance().role.values;
            assertEquals("50", role.get("gameBalance"));
            assertEquals("4", role.get("vipLevel"));
            assertEquals("Hero", role.get("gameRoleName"));
        } finally {
            Locale.setDefault(locale);
            server.stop();
        }
    }

    /**
     * With the SDK exit dialog on by default, exit ends with the SDK exit event sent to Unity.
     */
    @Test
    public void exitThroughTheSdkDialog() throws Exception {
        startGame(true);
        Delegate.exit();
        assertLastUnityEvent("Common_Android_SDK_Exit");
    }

    /**
     * Drives the whole lifecycle and checks each callback was forwarded together with this
     * activity.
     */
    @Test
    public void lifecycleReachesTheSdkAndResult5433ReInits() {
        ActivityController<BaseActivity> game = Robolectric.buildActivity(BaseActivity.class).setup();
        click(android.app.AlertDialog.BUTTON_POSITIVE);
        BaseActivity activity = game.get();
        game.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        List<String> calls = Sdk.getInstance().calls;
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart"}) {
            assertTrue(call, calls.contains(call + " " + activity));
        }
        // A result with request code 5433 adds one init exactly 500 ms later: none at 499 ms, one
        // at 500 ms.
        int inits = count("init ");
        activity.onActivityResult(5433, Activity.RESULT_OK, null);
        assertTrue(calls.contains("onActivityResult " + activity + " 5433 " + Activity.RESULT_OK));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(inits, count("init "));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(inits + 1, count("init "));
        // A permission result adds another init at once, with no looper time.
        activity.onRequestPermissionsResult(1, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(inits + 2, count("init "));
        game.destroy();
        assertTrue(calls.contains("onDestroy " + activity));
    }

    /**
     * Counts recorded SDK calls by prefix; init calls start with "init ".
     */
    private static int count(String prefix) {
        int n = 0;
        for (String call : Sdk.getInstance().calls) {
            if (call.startsWith(prefix)) n++;
        }
        return n;
    }

    /**
     * Once 2086006 is marked supported, miguChengjiu sends a dataList of dataId, dataType and
     * dataValue to that function id.
     */
    @Test
    public void achievementGoesToTheChannelFunction() {
        startGame(true);
        Extend.getInstance().supportedFunctions.add(2086006);
        Proxy.miguChengjiu("a1", 2, 3.5);
        assertEquals("[2086006 {\"dataList\":[{\"dataId\":\"a1\",\"dataType\":2,\"dataValue\":3.5}]}]",
                Extend.getInstance().functionParams.toString());
    }

    /**
     * Must equal Base64 DEFAULT of the indented JSON, so DEFAULT's line break is part of the
     * token; an unknown meta-data key gives null.
     */
    @Test
    public void utilMakesTokensAndReadsMetaData() throws Exception {
        String token = Util.authInfoToToken(new JSONObject().put("uid", "1"));
        assertEquals(Base64.encodeToString("{\n \"uid\": \"1\"\n}".getBytes(), Base64.DEFAULT), token);
        assertEquals("author_manifest", Util.getApplicatoinMetaData("AUTHOR"));
        assertNull(Util.getApplicatoinMetaData("NONE"));
    }

    /**
     * The float SDK is inited at application start from manifest values, before any activity.
     * Setting a theme is what lets the float appear.
     */
    @Test
    public void floatSdkShowsFloatWhileResumed() {
        assertTrue(SdkConfig.isInit);
        assertEquals("author_manifest", SdkConfig.author);
        assertEquals("coid_manifest", SdkConfig.channel);
        final int[] refreshed = {0};
        FloatController.listener = new FloatController.Listener() {
            @Override
            public void refresh() {
                refreshed[0]++;
            }
        };
        SdkConfig.floatTheme = "blue";
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        FloatView view = FloatView.getInstance(screen.get());
        // Sharing the root view proves the float was added into this activity's window.
        assertSame(screen.get().getWindow().getDecorView().getRootView(), view.getRootView());
        assertEquals(View.VISIBLE, view.getVisibility());
        // Showing the float calls the listener's refresh exactly once.
        assertEquals(1, refreshed[0]);
        assertTrue(view.hasOnClickListeners());
        // Pausing hides the float, and after destroy the activity must be gone from
        // KyzhSdk.finishActivitys.
        screen.pause();
        assertEquals(View.GONE, view.getVisibility());
        screen.stop().destroy();
        assertFalse(KyzhSdk.finishActivitys.contains(screen.get()));
    }
}
