package com.quicksdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the channel SDK's extensions: the channel type from a setting, the functions a
 * caller enabled, and the params of each function call, which then reports success.
 */
public class Extend {
    private static final Extend instance = new Extend();

    public int channelType = 0;
    public final Set<Integer> supportedFunctions = new HashSet<>();
    public final List<String> functionParams = new ArrayList<>();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return channelType;
    }

    public boolean isFunctionSupported(int funcType) {
        return supportedFunctions.contains(funcType);
    }

    public void callFunctionWithParamsCallBack(Activity activity, int funcType, BaseCallBack callBack, String params) {
        functionParams.add(funcType + " " + params);
        callBack.onSuccess();
    }
}
