package com.quicksdk;

/** Stand-in for the channel SDK's result callback. */
public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
