package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view: made for an activity, which becomes
 * currentActivity; each message sent to the game is logged and kept in order.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** Each message the game got: {object, method, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /**
     * Only logs and keeps the message, while Unity calls that method on that GameObject.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("Unity", object + "." + method + " " + message);
        messages.add(new String[] {object, method, message});
    }
}
