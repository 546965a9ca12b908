/*
 * Base for the Robolectric tests. Before each test it resets every static held by the SDK, proxy,
 * bridge and Unity player, because those outlive a test in the same process. Its helpers act as
 * the player on the latest alert dialog and as the game reading Unity's messages. Each click idles
 * the main looper so posted work runs before the next assertion.
 */
package com.melranor.addmodule.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.teldanex.proxy.Config;
import com.teldanex.proxy.Proxy;
import com.teldanex.proxy.classs.Bridge;
import com.tellerel.sdk2.SdkConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Puts the process-wide state back between tests and plays the game's and the player's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    /**
     * Role JSON in the game's keys. The tests expect its rawset value 7 to appear as serverID and
     * its gold_ingot 100 as gameBalance.
     */
    protected static final String ROLE = "{\"submitType\":\"CreateRole\",\"serverName\":\"S1\",\"roleName\":\"Hero\",\"roleId\":\"r42\","
            + "\"gold_ingot\":100,\"vip\":3,\"roleLevel\":9,\"rawset\":\"7\",\"roleCreateTime\":1700000000,\"thirdUid\":\"u100\",\"partyName\":\"Guild\"}";
    /**
     * The pay test expects haveCoin and vipLevel to travel with the order as the role's balance
     * and VIP level.
     */
    protected static final String PAY = "{\"haveCoin\":50,\"vipLevel\":4,\"order\":\"cp-1\",\"name\":\"Gems\",\"des\":\"60 gems\",\"pId\":\"p6\",\"money\":6}";

    /**
     * Each line undoes something a test sets. Without it, a leftover initSuccess, saved token or
     * listener would make later tests depend on run order.
     */
    @Before
    public void resetProcessState() {
        UnityPlayer.messages.clear();
        Sdk.getInstance().calls.clear();
        User.getInstance().role = null;
        Payment.getInstance().order = null;
        Extend.getInstance().supportedFunctions.clear();
        Extend.getInstance().functionParams.clear();
        // Restored to true because one test turns the SDK's exit dialog off.
        QuickSDK.getInstance().showExitDialog = true;
        Proxy.initSuccess = false;
        Proxy.initSuccessNeedCallLogin = false;
        Delegate.savedToken = "";
        Config.INIT_SDK_BY_GAME = false;
        Bridge.SetCommonDataListener(null);
        Bridge.SetSDKInitSuccessListener(null);
        SdkConfig.floatTheme = null;
    }

    /** Starts the game activity and answers the privacy dialog. */
    protected BaseActivity startGame(boolean agree) {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        click(agree ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE);
        return activity;
    }

    /**
     * Acts on the most recent dialog, so the dialog meant must be the one shown last.
     */
    protected static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Types the account into the dialog's android.R.id.edit field and confirms it; the login
     * dialog must be the latest one.
     */
    protected static void signIn(String account) {
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText(account);
        click(AlertDialog.BUTTON_POSITIVE);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, idling each time so replies posted from
     * other threads run. A timeout returns quietly and leaves the caller's assertions to report
     * it.
     */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Checks the last message Unity got and returns its data1. */
    protected static String assertLastUnityEvent(String event) throws Exception {
        // Looks only at the last message, so earlier events of the same test go unchecked.
        String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertEquals("NativeMsgRecive.OnCommonJsonMsg", last[0] + "." + last[1]);
        JSONObject message = new JSONObject(last[2]);
        assertEquals(event, message.getString("event"));
        return message.getString("data1");
    }
}
