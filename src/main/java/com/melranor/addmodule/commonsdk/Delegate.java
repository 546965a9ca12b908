/*
 * Entry points the game calls to drive the Bridge SDK for login, role reporting, payment, exit and
 * logout, each using the activity stored in AddModuleInterface. Role reports and payments write
 * into one shared static RoleInfo, so pay sends the role fields from the last submitRoleData, with
 * balance and VIP level replaced from the payment JSON. Most calls move to the UI thread of
 * UnityPlayer.currentActivity first, but pay runs on the calling thread.
 */
package com.melranor.addmodule.commonsdk;

import android.util.Log;

import com.melranor.addmodule.AddModuleInterface;
import com.melranor.addmodule.SDKDelegateBase;
import com.teldanex.proxy.classs.Bridge;
import com.teldanex.proxy.classs.PayInfo;
import com.teldanex.proxy.classs.RoleInfo;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Delegate extends SDKDelegateBase {
public static String savedToken="";
	/**
	 * Fields set by one call persist, so optional party and profession values from an earlier
	 * report carry over when a later JSON omits them.
	 */
	private static  RoleInfo info = new RoleInfo();
	
	/**
	 * Posts to the UI thread of Unity's current activity, then posts again to the activity stored
	 * by OnActivityCreate, so Bridge.login runs on that activity's UI thread.
	 */
	public static void login(String jsonString) {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AddModuleInterface.GetActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Bridge.login(AddModuleInterface.GetActivity());
					}
				});
			}
		});
	}

	public static void submitRoleData(String jsonString)  throws JSONException {
		// The JSON is parsed on the caller's thread, so malformed JSON throws to the caller. A
		// missing required key fails later on the UI thread, where the error is only printed and
		// nothing is submitted.
		final JSONObject jsonObj=new JSONObject(jsonString);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any submitType other than the three matched below, for example "Logout",
					// stays Unknow.
					RoleInfo.SubmitType st=RoleInfo.SubmitType.Unknow;
					String gameSubmitType=jsonObj.getString("submitType");
					if(gameSubmitType.equals("CreateRole")){
						st=RoleInfo.SubmitType.CreateRole;
					}
					else if(gameSubmitType.equals("LevelUp")){
						st=RoleInfo.SubmitType.LevelUp;
					}
					else if(gameSubmitType.equals("EnterGame")){
						st=RoleInfo.SubmitType.EnterGame;
					}
					info.setSubmitType(st);
					info.setServerName(jsonObj.getString("serverName"));
					info.setRoleName(jsonObj.getString("roleName"));
					info.setRoleID(jsonObj.getString("roleId"));
					info.setGender(RoleInfo.Gender.Unknow);
					info.setBalance(jsonObj.getLong("gold_ingot"));
					info.setVipLevel(jsonObj.getInt("vip"));
					info.setRoleLevel(jsonObj.getInt("roleLevel"));
					info.setServerID(jsonObj.getString("rawset"));
					info.setRoleCreateTime(jsonObj.getLong("roleCreateTime"));
					info.setSdkUID(jsonObj.getString("thirdUid"));
					if(jsonObj.has("partyID"))
					{
						info.setPartyID(jsonObj.getString("partyID"));
					}
					if(jsonObj.has("partyName"))
					{
						info.setPartyName(jsonObj.getString("partyName"));
					}
					if(jsonObj.has("partyRoleId"))
					{
						info.setPartyRoleID(jsonObj.getString("partyRoleId"));
					}
					if(jsonObj.has("partyRoleName"))
					{
						info.setPartyRoleName(jsonObj.getString("partyRoleName"));
					}
					if(jsonObj.has("power"))
					{
						info.setPower(jsonObj.getLong("power"));
					}
					if(jsonObj.has("professionID"))
					{
						info.setProfessionID(jsonObj.getString("professionID"));
					}
					if(jsonObj.has("professionName"))
					{
						info.setProfessionName(jsonObj.getString("professionName"));
					}
					if(jsonObj.has("friendList"))
					{
						info.setFriendList(jsonObj.getString("friendList"));
					}
					Bridge.submitRoleInfo(AddModuleInterface.GetActivity(), info);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	public static void pay(String jsonString)  throws JSONException {
		JSONObject jsonObj=new JSONObject(jsonString);
		// Balance and VIP level are written to the shared RoleInfo before the order fields are
		// read, so they stay changed even when a later key is missing and Bridge.pay is skipped.
		try {
				info.setBalance(jsonObj.getLong("haveCoin"));
				info.setVipLevel(jsonObj.getInt("vipLevel"));
				
			
			
			PayInfo payInfo = new PayInfo();
			payInfo.setCpOrder(jsonObj.getString("order"));
			payInfo.setProductName(jsonObj.getString("name"));
			payInfo.setProductDes(jsonObj.getString("des"));
			payInfo.setProductID(jsonObj.getString("pId"));
			// The count is fixed at 1 and the money value is narrowed from double to float. The
			// order string is also sent as the extension.
			payInfo.setCount(1);
			payInfo.setAmount((float)jsonObj.getDouble("money"));
			payInfo.setExtension(jsonObj.getString("order"));
			Log.e("quick", "Bridge.pay");
			Bridge.pay(AddModuleInterface.GetActivity(), info, payInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("quick", e.toString());
			Log.e("quick", Log.getStackTraceString(e));
		}
	}

	public static void exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bridge.exit(AddModuleInterface.GetActivity());
			}
		});
	}

	public static void logout() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bridge.logout(AddModuleInterface.GetActivity());
			}
		});
	}

}
