/*
 * Stand-in for the QuickSDK channel SDK (sign-in and billing), which no registry serves.
 * Only the members the SDK adapters call; a game links the real QuickSDK instead.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Signs in one local player of this device, with a fresh token at each login. */
public class User {
    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * Signs in a fixed player at once, unlike the real QuickSDK, which shows the channel's login
     * screen.
     */
    public void login(Activity activity) {
        UserInfo user = new UserInfo();
        user.setUID("local-player");
        user.setUserName("本机玩家");
        user.setToken(UUID.randomUUID().toString());
        QuickSDK.getInstance().loginNotifier.onSuccess(user);
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
        Log.d("QuickSDK", "role server=" + role.getServerID() + " id=" + role.getGameRoleID() + " name="
                + role.getGameRoleName() + " level=" + role.getGameUserLevel() + " create=" + isCreateRole);
    }
}
