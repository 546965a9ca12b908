/*
 * Keeps static references to the Application and the current Activity so other code can reach them
 * through static getters, and offers lifecycle hooks that callers forward into. GetActivity
 * returns null until OnActivityCreate has run, and GetApplication returns null until
 * OnApplicationCreate has run.
 */
package com.melranor.addmodule;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AddModuleInterface {

	static private AddModuleInterface instance 			= null;
	static private Activity activityInstance 			= null;
	static private Application application 					= null;

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static AddModuleInterface GetInterface()
	{
		if( instance == null )
			instance = new AddModuleInterface();
		return instance;
	}

	static public Activity GetActivity()
	{
		return activityInstance;
	}

	public void OnApplicationCreate(Application app)
	{
		application = app;
	}

	public static Application GetApplication()
	{
		return application;
	}
	public void onCreate()
	{

	}
	public void OnActivityCreate( Activity activity )
	{
		// Each call overwrites the stored activity, so GetActivity returns whichever activity was
		// passed most recently.
		activityInstance = activity;
	}
	public void  onSaveInstanceState(Bundle outState)
	{

	}
	public void onStart() {
	}

	public void onActivityDuplicat( Activity activity )
	{

	}

	public void onRestart() {
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	public void onNewIntent(Intent intent) 
	{
	}

	public void onDestroy() {
	}

	public void onStop() {
	}

	public void onPause() {
	}
	public void onResume() {
	}

	public void onFinish() {
	}

	public void onBackPressed() {
	}

	public void onWindowFocusChanged(boolean hasFocus) {

	}

	public void onNewIntent(Context context, Intent intent) {
	}

	public void onRequestPemissionResult(int requestCode, String[] premissions, int[] grantResults) {
	}
	
	public void onRequestPermissionsResult(int requestCode, String[] premissions, int[] grantResults) {
	}
}
