/*
 * Covers the side branches the job tests rely on. These are init left to the game, declined
 * privacy and its saved marker, cancelled and empty logins, role flags and bad role input, refused
 * or incomplete payments, exit without the SDK dialog, unsupported achievements, and a channel
 * block in the package overriding manifest values.
 */
package com.melranor.addmodule.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.teldanex.proxy.ActivityProxy;
import com.teldanex.proxy.Config;
import com.teldanex.proxy.Proxy;
import com.tellerel.sdk2.SdkConfig;
import com.tellerel.sdk2.floatview.FloatView;
import com.tellerel.sdk2.init.KyzhSdk;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import recharge.RechargeServer;

/** The branches and error paths the jobs rest on, grouped by part. */
public class RulesTest extends GameTestBase {

    /**
     * With INIT_SDK_BY_GAME set first, create shows no privacy dialog and runs no init, and login
     * shows nothing yet. Only after doPrivacy and the player's consent does init run and the login
     * dialog appear.
     */
    @Test
    public void initByGameWaitsForTheGameAndRunsAFlaggedLogin() throws Exception {
        Config.INIT_SDK_BY_GAME = true;
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(Config.INIT_SDK_BY_GAME);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Delegate.login("{}");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(Sdk.getInstance().calls.toString().contains("init "));
        ActivityProxy.doPrivacy();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(Proxy.initSuccess);
        signIn("player2");
        assertLastUnityEvent("Common_Android_SDK_Login_Info");
        assertFalse(activity.isFinishing());
    }

    /**
     * Declining finishes the activity without init. Once agreed, a later activity finds the
     * marker, shows no new dialog and inits by itself.
     */
    @Test
    public void privacyDisagreeFinishesAndMarkerSkipsTheDialog() {
        BaseActivity declined = startGame(false);
        assertTrue(declined.isFinishing());
        assertFalse(Proxy.initSuccess);
        assertFalse(Sdk.getInstance().calls.toString().contains("init "));

        startGame(true);
        // Cleared so the init checked below can come only from the second activity.
        Proxy.initSuccess = false;
        AlertDialog agreed = ShadowAlertDialog.getLatestAlertDialog();
        Robolectric.buildActivity(BaseActivity.class).setup();
        assertEquals(agreed, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Proxy.initSuccess);
    }

    /**
     * Cancel reports Login_Cancle and an empty account reports Login_Fail, each as the last Unity
     * event.
     */
    @Test
    public void loginCancelAndEmptyAccountTellTheGame() throws Exception {
        startGame(true);
        Delegate.login("{}");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertLastUnityEvent("Common_Android_SDK_Login_Cancle");
        Delegate.login("{}");
        signIn("");
        assertLastUnityEvent("Common_Android_SDK_Login_Fail");
    }

    /**
     * A LevelUp submit clears createRole, and leaving out partyName still leaves Guild. Malformed
     * JSON throws JSONException, and a missing roleName key sets no role at all.
     */
    @Test
    public void roleCreateFlagOptionalKeysAndBadInput() throws Exception {
        startGame(true);
        Delegate.submitRoleData(ROLE);
        Delegate.submitRoleData(ROLE.replace("CreateRole", "LevelUp").replace(",\"partyName\":\"Guild\"", ""));
        assertFalse(User.getInstance().createRole);
        assertEquals("Guild", User.getInstance().role.values.get("partyName"));
        try {
            Delegate.submitRoleData("{not json");
            throw new AssertionError("malformed JSON accepted");
        } catch (JSONException expected) {
        }
        User.getInstance().role = null;
        Delegate.submitRoleData(ROLE.replace("\"roleName\"", "\"name\""));
        assertNull(User.getInstance().role);
    }

    /**
     * A money of 0 still reaches the server once, yet no SDK order follows. A pay without pId
     * never contacts the server, so the count stays at one.
     */
    @Test
    public void payStopsOnRefusedOrderOrMissingKey() throws Exception {
        final RechargeServer server = new RechargeServer();
        Config.RECHARGE_URL = server.start();
        try {
            startGame(true);
            Delegate.submitRoleData(ROLE);
            Delegate.pay(PAY.replace("\"money\":6", "\"money\":0"));
            waitFor(() -> server.received.size() == 1);
            // Extra time lets a late reply land, so a null order means none was made.
            Thread.sleep(300);
            idle();
            assertNull(Payment.getInstance().order);
            Delegate.pay(PAY.replace("\"pId\"", "\"id\""));
            Thread.sleep(300);
            assertEquals(1, server.received.size());
        } finally {
            server.stop();
        }
    }

    /**
     * Without the SDK dialog, Unity is told to exit itself and no SDK exit call is recorded.
     */
    @Test
    public void exitWithoutSdkDialogAsksTheGame() throws Exception {
        startGame(true);
        QuickSDK.getInstance().showExitDialog = false;
        Delegate.exit();
        assertLastUnityEvent("Common_Android_SDK_Need_Exit_Yourself");
        assertFalse(Sdk.getInstance().calls.toString().contains("exit "));
    }

    /**
     * With no supported function id registered, miguChengjiu sends nothing.
     */
    @Test
    public void achievementSkippedWhenUnsupported() {
        startGame(true);
        Proxy.miguChengjiu("a1", 2, 3.5);
        assertTrue(Extend.getInstance().functionParams.isEmpty());
    }

    /**
     * Writes a small package file and points sourceDir at it, so KyzhSdk.init reads it. The file
     * holds a block with the JSON under one id, a size and text footer, and a final record whose
     * offset field is 8 + size, the position right after the block. Init must take the author from
     * the JSON, while the channel keeps the manifest value.
     */
    @Test
    public void walleChannelWinsOverManifestAndNoThemeNoFloat() throws Exception {
        byte[] json = "{\"author\":\"walle_author\",\"coid\":\"\"}".getBytes(StandardCharsets.UTF_8);
        // Size adds the pair's length field (8), the id (4), the JSON, the repeated size (8) and
        // the 16-byte text. The 35-byte JSON gives 71, and the file is 8 + 71 + 22 = 101 bytes.
        int size = 8 + 4 + json.length + 8 + 16;
        ByteBuffer apk = ByteBuffer.allocate(8 + size + 22).order(ByteOrder.LITTLE_ENDIAN);
        apk.putLong(size).putLong(4 + json.length).putInt(0x71777777).put(json).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII))
                .putInt(0x06054b50).putLong(0).putInt(0).putInt(8 + size).putShort((short) 0);
        File file = File.createTempFile("channel", ".apk");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk.array());
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().sourceDir = file.getPath();
        KyzhSdk.init(app);
        assertEquals("walle_author", SdkConfig.author);
        assertEquals("coid_manifest", SdkConfig.channel);

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The reset leaves no float theme, so the game activity gets no attached float view.
        assertNull(FloatView.getInstance(activity).getParent());
    }
}
