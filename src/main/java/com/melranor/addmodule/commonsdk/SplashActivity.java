/*
 * Launch screen that, when LaunchActivity calls doLauncherMainActivity, starts BaseActivity and
 * finishes itself so it leaves the back stack.
 */
package com.melranor.addmodule.commonsdk;

import android.app.Activity;
import android.content.Intent;

import com.teldanex.proxy.LaunchActivity;

public class SplashActivity extends LaunchActivity{

	@Override
	public void doLauncherMainActivity(Activity activity) {
		Intent launchIntent = new Intent(this, BaseActivity.class);
		startActivity(launchIntent);
		finish();
	}

}
