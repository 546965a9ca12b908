/*
 * Packs an event name and two data strings into one JSON object and sends it as a string to
 * OnCommonJsonMsg on the Unity object that CALLBACK_FUNCTION names.
 */
package com.melranor.addmodule;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKDelegateBase {
	private static final String CALLBACK_FUNCTION = "NativeMsgRecive";

	public static void sendToUnity (String event, String data1, String data2 )
	{
		JSONObject json = new JSONObject();

		try {
			json.put( "event", event );
			json.put( "data1", data1 );
			json.put( "data2", data2 );
		} catch ( JSONException ex ) {
			// On a JSON error nothing is sent to Unity.
			return ;
		}

		UnityPlayer.UnitySendMessage( CALLBACK_FUNCTION, "OnCommonJsonMsg", json.toString() );
	}
}
