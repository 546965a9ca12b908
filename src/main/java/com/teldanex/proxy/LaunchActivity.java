/*
 * Splash screen with a white background. When the splash stops, it calls doLauncherMainActivity
 * with itself and then finishes.
 */
package com.teldanex.proxy;

import android.app.Activity;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class LaunchActivity extends QuickSdkSplashActivity {

    public void onCreate() {


    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        doLauncherMainActivity(this);
        this.finish();
    }

    public void doLauncherMainActivity(Activity activity) {
    }
}
