/*
 * Keeps one static float view and rebuilds it for whichever activity asks. The view therefore
 * always belongs to the screen that requested it last.
 */
package com.tellerel.sdk2.floatview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The SDK's float button: one solid square with a word on it, made anew when
 * another activity asks for it.
 */
public class FloatView extends TextView {
    private static FloatView instance;

    private FloatView(Activity activity) {
        super(activity);
        setText("SDK");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 120, 215));
        setGravity(Gravity.CENTER);
    }

    public static FloatView getInstance(Activity activity) {
        // Compared by identity, and only the last view is kept. Going back to an earlier activity
        // after another one also builds a fresh view.
        if (instance == null || instance.getContext() != activity) {
            instance = new FloatView(activity);
        }
        return instance;
    }
}
