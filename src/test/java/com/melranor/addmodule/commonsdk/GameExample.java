/*
 * Runs the whole game flow as one script. It starts a local recharge server and points the config
 * at it, launches the splash screen and follows it into the game activity, then agrees to privacy.
 * It then replays "method json" lines against Delegate. After each line it prints what the SDK and
 * the server received, plus every Unity message that line added. The server is stopped in finally,
 * even when a line throws.
 */
package com.melranor.addmodule.commonsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.teldanex.proxy.Config;
import com.teldanex.proxy.Proxy;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import recharge.RechargeServer;

/**
 * The start: plays Android's, the player's and the Unity game's part, with the recharge server
 * stand-in. Run: mvn test -Dtest=GameExample [-Daccount=NAME] [-Dinput=FILE of "method json" lines]
 */
public class GameExample extends GameTestBase {
    /**
     * Runs login, role submit, pay, exit and logout in that order, so the pay output already
     * carries the submitted role.
     */
    private static final String DEFAULT_INPUT = "login {}\nsubmitRoleData " + ROLE + "\npay " + PAY + "\nexit {}\nlogout {}\n";

    @Test
    public void play() throws Exception {
        RechargeServer server = new RechargeServer();
        Config.RECHARGE_URL = server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
            // Two seconds of main-looper time let the splash screen's delayed start of the next
            // activity run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            System.out.println("splash finished: " + splash.get().isFinishing() + ", started " + next.getComponent().getClassName());
            // Builds the game activity from the intent the splash actually started.
            Robolectric.buildActivity(BaseActivity.class, next).setup();
            click(AlertDialog.BUTTON_POSITIVE);
            System.out.println("privacy agreed, SDK inited: " + Proxy.initSuccess);

            String file = System.getProperty("input");
            String input = file == null ? DEFAULT_INPUT : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            for (String line : input.split("\n")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                // Splits at the first space only, so JSON with spaces stays whole; a bare method
                // name gets {}.
                String[] call = line.trim().split(" ", 2);
                String json = call.length > 1 ? call[1] : "{}";
                System.out.println("> Delegate." + call[0] + " " + json);
                // Remembers the message count so the loop below prints only what this line caused.
                int seen = UnityPlayer.messages.size();
                switch (call[0]) {
                    case "login":
                        Delegate.login(json);
                        signIn(System.getProperty("account", "player1"));
                        break;
                    case "submitRoleData":
                        Delegate.submitRoleData(json);
                        System.out.println("SDK got role " + User.getInstance().role + ", createRole=" + User.getInstance().createRole);
                        break;
                    case "pay":
                        // Cleared first so the wait ends on this pay's order rather than one left
                        // from an earlier line.
                        Payment.getInstance().order = null;
                        Delegate.pay(json);
                        // The order arrives only after the recharge server answers, so this polls.
                        // It gives up after about five seconds without failing.
                        waitFor(() -> Payment.getInstance().order != null);
                        System.out.println("recharge server got " + server.received);
                        System.out.println("SDK got order " + Payment.getInstance().order + " with role " + Payment.getInstance().role);
                        break;
                    case "exit":
                        Delegate.exit();
                        break;
                    case "logout":
                        Delegate.logout();
                        break;
                    default:
                        // An unknown name aborts the run, but finally still stops the server.
                        throw new IllegalArgumentException("unknown method " + call[0]);
                }
                for (String[] message : UnityPlayer.messages.subList(seen, UnityPlayer.messages.size())) {
                    System.out.println("Unity got " + message[0] + "." + message[1] + " " + message[2]);
                }
            }
        } finally {
            server.stop();
        }
    }
}
