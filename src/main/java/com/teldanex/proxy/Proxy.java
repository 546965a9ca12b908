/*
 * Turns game requests into Quick SDK calls for login, role reporting, payment, logout, exit and
 * one extension function. Login depends on two static flags that ActivityProxy's init listener
 * also reads and writes. Before init succeeds, a login is only recorded, and the listener performs
 * it later. Role and payment data are copied field by field from RoleInfo and PayInfo into SDK
 * entities, with numeric values turned into strings.
 */
package com.teldanex.proxy;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.teldanex.proxy.classs.Bridge;
import com.teldanex.proxy.classs.PayInfo;
import com.teldanex.proxy.classs.RoleInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class Proxy {

    public static boolean initSuccess = false;
    public static boolean initSuccessNeedCallLogin = false;

    /**
     * Before init succeeds, this sets the flag instead of logging in. Several early calls still
     * lead to a single login, because the init listener clears the flag before it calls this
     * again.
     */
    public static void doLogin(Activity activity) {
        Log.e("Unity","tomtest1");
        if (initSuccess) {
            Log.e("Unity","tomtest2");
            User.getInstance().login(activity);
        }
        else
        {
            Log.e("Unity","tomtest3");

            initSuccessNeedCallLogin = true;
        }
    }

    /**
     * Numeric values are turned into strings by concatenating with "", so a level of 30 is sent as
     * "30". Gender maps Male to one label and every other value to the other.
     */
    public static void doSubmitRoleInfo(Activity activity, RoleInfo data) {
        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(data.getServerID());
        roleInfo.setServerName(data.getServerName());
        roleInfo.setGameRoleName(data.getRoleName());
        roleInfo.setGameRoleID(data.getRoleID());
        roleInfo.setGameBalance("" + data.getBalance());
        roleInfo.setVipLevel("" + data.getVipLevel());
        roleInfo.setGameUserLevel("" + data.getRoleLevel());
        roleInfo.setPartyName(data.getPartyName());
        roleInfo.setRoleCreateTime("" + data.getRoleCreateTime());
        roleInfo.setPartyId(data.getPartyID());
        roleInfo.setGameRoleGender(data.getGender() == RoleInfo.Gender.Male ? "男" : "女");
        roleInfo.setGameRolePower("" + data.getPower());
        roleInfo.setPartyRoleId("" + data.getPartyRoleID());
        roleInfo.setPartyRoleName("" + data.getPartyRoleName());
        roleInfo.setProfessionId(data.getProfessionID());
        roleInfo.setProfession(data.getProfessionName());
        roleInfo.setFriendlist(data.getFriendList());

        // The third argument tells the SDK whether this report is a role creation. Every other
        // submit type is sent as false.
        if (data.getSubmitType() == RoleInfo.SubmitType.CreateRole) {
            User.getInstance().setGameRoleInfo(activity, roleInfo, true);
            Log.e("tomtest","set game role info createRole = true");
        } else {
            User.getInstance().setGameRoleInfo(activity, roleInfo, false);
            Log.e("tomtest","set game role info createRole = false");
        }
    }

    /**
     * Builds the role entity again with fewer fields than doSubmitRoleInfo: no party ID, gender,
     * power or profession. It pairs that entity with an order that carries the game's order ID,
     * product data and extension string, then starts payment. The outcome is not returned here.
     */
    public static void doPay(Activity activity, String order, JSONObject payOther, RoleInfo roleData, PayInfo payData) {
        GameRoleInfo roleInfo = new GameRoleInfo();

        roleInfo.setServerID(roleData.getServerID());
        String servername= roleData.getServerName();
        Log.e("Unity","send to quick servername="+servername);
        roleInfo.setServerName(servername);
        roleInfo.setGameRoleName(roleData.getRoleName());
        roleInfo.setGameRoleID(roleData.getRoleID());
        roleInfo.setGameUserLevel("" + roleData.getRoleLevel());
        roleInfo.setVipLevel("" + roleData.getVipLevel());
        roleInfo.setGameBalance("" + roleData.getBalance());
        roleInfo.setPartyName(roleData.getPartyName());
        roleInfo.setRoleCreateTime("" + roleData.getRoleCreateTime());


        OrderInfo orderInfo = new OrderInfo();
        // cp支付生成的订单号
        orderInfo.setCpOrderID(order);
        //设置商品名称
        orderInfo.setGoodsName(payData.getProductName());
        //设置商品描述
        orderInfo.setGoodsDesc(payData.getProductDes());
        //设置当次购买数量
        orderInfo.setCount(payData.getCount());
        //设置本次购买总金额
        orderInfo.setAmount(payData.getAmount());
        //设置计费点ID
        orderInfo.setGoodsID(payData.getProductID());
        orderInfo.setExtrasParams(payData.getExtension());

        Payment.getInstance().pay(activity, orderInfo, roleInfo);
    }

    public static void doLogout(Activity activity)
    {
        User.getInstance().logout(activity);
    }

    /**
     * When the SDK shows its own exit dialog, the exit is left to the SDK, and ActivityProxy's
     * exit listener later reports it as onExit(false). Otherwise the bridge is told at once with
     * onExit(true).
     */
    static public void doExit(Activity activity) {
        Log.e("Unity","call sdk exit");
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Log.e("Unity","call sdk exit1");
            Sdk.getInstance().exit(activity);
        } else {
            Log.e("Unity","call sdk exit2");
            Bridge.onExit(true);
        }
    }

    /**
     * Runs only if the SDK reports function 2086006 as supported. It sends one record shaped as
     * {"dataList":[{"dataId":id,"dataType":type,"dataValue":value}]}, and both callbacks ignore
     * the outcome.
     */
    static public void miguChengjiu(String id, int type, double value)
    {
        int funcType = 2086006;
        if (Extend.getInstance().isFunctionSupported(funcType)){
            JSONObject obj = new JSONObject();
            JSONArray dataList = new JSONArray();
            try {
                // The array is stored in obj by reference, so the record added afterwards still
                // appears in obj.toString(). If building fails, whatever was added so far is still
                // sent.
                obj.put("dataList", dataList);
                JSONObject record = new JSONObject();
                record.put("dataId", id);
                record.put("dataType", type);
                record.put("dataValue", value);
                dataList.put(record);
            } catch (Exception e) {
            }

            // Uses ActivityProxy.mainActivity, so onCreate there must already have run.
            Extend.getInstance().callFunctionWithParamsCallBack(ActivityProxy.mainActivity, funcType, new BaseCallBack() {
                @Override
                public void onSuccess(Object... objects) {
                }

                @Override
                public void onFailed(Object... objects) {
                }
            }, obj.toString());
        }
    }
}
