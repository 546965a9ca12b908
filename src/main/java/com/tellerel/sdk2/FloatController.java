/*
 * Keeps one float view and one click handler in static fields. The handler must be set before
 * show. Show attaches the view once per window as a 48dp square and makes it visible, and hide
 * only sets it to gone.
 */
package com.tellerel.sdk2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tellerel.sdk2.floatview.FloatView;

/**
 * Puts the float view on an activity's screen and takes it off again.
 */
public class FloatController {
    public interface Listener {
        void refresh();
    }

    public static Listener listener;

    private static View.OnClickListener onClickListener;

    private static FloatView floatView;

    public static void setOnClickListener(View.OnClickListener clickListener) {
        onClickListener = clickListener;
    }

    public static void show(Activity activity) {
        floatView = FloatView.getInstance(activity);
        floatView.setOnClickListener(onClickListener);
        // The same activity gets the same view back already attached, so adding it a second time
        // is skipped. At density 2.0 the 48 becomes a 96-pixel square.
        if (floatView.getParent() == null) {
            int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
            activity.addContentView(floatView, new FrameLayout.LayoutParams(size, size));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public static void hide(int type) {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
