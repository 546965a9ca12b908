package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the channel SDK's account service: a sign-in dialog with an account field
 * (android.R.id.edit) that issues a uid per account and a new token per sign-in; keeps the last
 * role it got; logout reports success.
 */
public class User {
    private static final User instance = new User();

    private final Map<String, String> uids = new HashMap<>();

    public GameRoleInfo role;
    public boolean createRole;

    public static User getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("Account");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        if (name.isEmpty()) {
                            QuickSDK.getInstance().getLoginNotifier().onFailed("empty account", "");
                            return;
                        }
                        if (!uids.containsKey(name)) {
                            uids.put(name, String.valueOf(100000 + uids.size()));
                        }
                        QuickSDK.getInstance().getLoginNotifier().onSuccess(new UserInfo(uids.get(name), UUID.randomUUID().toString()));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QuickSDK.getInstance().getLoginNotifier().onCancel();
                    }
                })
                .show();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        role = roleInfo;
        createRole = isCreateRole;
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }
}
