/*
 * Makes a Unity player the whole screen, then hands this activity to the add-module interface.
 */
package com.melranor.base;

import android.app.Activity;
import android.os.Bundle;

import com.melranor.addmodule.AddModuleInterface;
import com.unity3d.player.UnityPlayer;

/**
 * Activity that hosts the Unity player and registers itself as the module's current activity.
 */
public class UnityPlayerActivity extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Runs after setContentView, so the module gets an activity that already shows the player.
		AddModuleInterface.GetInterface().OnActivityCreate(this);
	}
}
