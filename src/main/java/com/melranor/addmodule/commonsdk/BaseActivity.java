/*
 * Main Unity activity that forwards each lifecycle, activity result, new intent, permission and
 * configuration callback to ActivityProxy after the superclass has handled it. In onCreate it also
 * registers a Bridge listener that turns SDK account events into Unity messages through
 * Delegate.sendToUnity. Switching account also stores the new token in Delegate.savedToken before
 * Unity is told to go back to login.
 */
package com.melranor.addmodule.commonsdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.melranor.base.UnityPlayerActivity;
import com.teldanex.proxy.ActivityProxy;
import com.teldanex.proxy.classs.Bridge;

public class BaseActivity extends UnityPlayerActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityProxy.onCreate(this, savedInstanceState);
		// Each listener method sends a fixed event name with empty data, except onLogin, which
		// passes the login info string as both data1 and data2.
		Bridge.SetListener(new Bridge.Listener() {

			@Override
			public void onSwitchAccount( String token)
			{
				// The token is stored before the message goes out. onLogout sends the same event
				// but leaves savedToken unchanged.
				Delegate.savedToken = token;
				Delegate.sendToUnity("Common_Android_Need_Back_To_Login", "", "" );
			}



			@Override
			public void onLogout() {
				Delegate.sendToUnity("Common_Android_Need_Back_To_Login", "", "" );

			}

			@Override
			public void onLoginFail() {
				Delegate.sendToUnity("Common_Android_SDK_Login_Fail", "", "" );

			}

			@Override
			public void onLoginCancle() {
				Delegate.sendToUnity("Common_Android_SDK_Login_Cancle", "", "" );

			}

			@Override
			public void onLogin(String loginInfo) {
				Delegate.sendToUnity("Common_Android_SDK_Login_Info", loginInfo, loginInfo );

			}

			@Override
			public void onExit(boolean showGameDialog) {
				// True sends the Need_Exit_Yourself event and false sends the plain Exit event, so
				// Unity can tell the two cases apart.
				if( showGameDialog )
				{
					Delegate.sendToUnity("Common_Android_SDK_Need_Exit_Yourself", "", "" );
				}
				else {
					Delegate.sendToUnity("Common_Android_SDK_Exit", "", "" );
				}
			}
		});
	}
	@Override
	public void onStart() {
		super.onStart();
		ActivityProxy.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
		ActivityProxy.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityProxy.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		ActivityProxy.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
		ActivityProxy.onPause();
	}
	@Override
	public void onRestart() {
		super.onRestart();
		ActivityProxy.onRestart();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultcode, Intent data) {
		super.onActivityResult(requestCode, resultcode, data);
		ActivityProxy.onActivityResult(requestCode, resultcode, data);
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityProxy.onNewIntent(intent);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.e("yiyou", "onRequestPermissionsResult");
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ActivityProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	@Override 
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		ActivityProxy.onConfigChanged(newConfig);
	}
}
