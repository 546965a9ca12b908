package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for the channel SDK's login callback. */
public interface LoginNotifier {
    void onSuccess(UserInfo info);

    void onCancel();

    void onFailed(String msg, String trace);
}
