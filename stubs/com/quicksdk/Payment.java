package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for the channel SDK's billing: keeps the order and role it got and answers unpaid, so
 * nothing reports a payment.
 */
public class Payment {
    private static final Payment instance = new Payment();

    public OrderInfo order;
    public GameRoleInfo role;

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        order = orderInfo;
        role = roleInfo;
    }
}
