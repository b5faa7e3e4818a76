/*
 * Drives Quick26 through an activity, a config and a listener inherited from SdkTestSupport. Every
 * callback is recorded by name in codes and bundles, and backEnd's fields decide how login
 * answers. The tests check that init and login wait for the phone-state permission result, and
 * that change-account results go only to their own callback.
 */
package com.teltario.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import com.teltario.model.CYJHUserInfo;
import org.junit.Test;

public class Quick26Test extends SdkTestSupport {

    @Test
    public void initWaitsForPhoneStatePermission() {
        Quick26 quick = new Quick26(activity, config(), listener);
        quick.initSuccess(listener);
        // Nothing is reported until permission is granted, and the request uses code 1001.
        assertNull(codes.get("Init"));
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);

        quick.onRequestPermissionsResult(1001, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertEquals(Integer.valueOf(0), codes.get("Init"));
        // Passing true as the default means the assertion only holds if isExit was explicitly put
        // as false.
        assertFalse(bundles.get("Init").getBoolean("isExit", true));
    }

    @Test
    public void loginAnswersPermissionRequestThenSignsIn() throws Exception {
        Quick26 quick = new Quick26(activity, config(), listener);
        quick.initSuccess(listener);
        quick.login(activity);
        // Login asks for the permission asynchronously, so the test polls until request code 1002
        // shows up.
        waitUntil(() -> shadowOf(activity).getLastRequestedPermission().requestCode == 1002);

        quick.onRequestPermissionsResult(1002, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        awaitCallback("Login");

        assertEquals(Integer.valueOf(0), codes.get("Login"));
        assertEquals("1_local-player", bundles.get("Login").getString("ChenYouPlatformUid"));
        assertEquals("1_local-player", CYJHUserInfo.ChenYouUid);
    }

    @Test
    public void changeAccountSignsInAgainOrReportsEachFailureToItsCallback() throws Exception {
        // Granting up front skips the permission step, so login and change account go straight to
        // the back end.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Quick26 quick = new Quick26(activity, config(), listener);
        quick.initSuccess(listener);
        quick.login(activity);
        awaitCallback("Login");
        String firstSession = CYJHUserInfo.ChenYouSsion;

        quick.changeAccount(activity);
        awaitCallback("ChangeAccount");
        assertEquals(Integer.valueOf(0), codes.remove("ChangeAccount"));
        assertEquals(CYJHUserInfo.ChenYouSsion, bundles.get("ChangeAccount").getString("ChenYouPlatformSession"));
        // A successful switch must produce a new session and publish it both in the bundle and in
        // CYJHUserInfo.
        assertNotEquals(firstSession, CYJHUserInfo.ChenYouSsion);

        backEnd.loginRefusal = "账号已封禁";
        quick.changeAccount(activity);
        awaitCallback("ChangeAccount");
        assertEquals(Integer.valueOf(-1), codes.remove("ChangeAccount"));
        assertEquals("切换账号失败账号已封禁", bundles.get("ChangeAccount").getString("errorMessage"));
        // This 0 is the first login's entry, which was never removed, so the failed switch left
        // the Login callback untouched.
        assertEquals(Integer.valueOf(0), codes.remove("Login"));

        quick.login(activity);
        awaitCallback("Login");
        assertEquals(Integer.valueOf(-1), codes.remove("Login"));
        assertEquals("登陆失败账号已封禁", bundles.get("Login").getString("errorMessage"));

        backEnd.loginRefusal = null;
        quick.login(activity);
        awaitCallback("Login");
        assertEquals(Integer.valueOf(0), codes.remove("Login"));
        // An empty player_uid in an otherwise accepted reply counts as an error, with a plain
        // 切换账号错误 message.
        backEnd.loginReply.put("player_uid", "");
        quick.changeAccount(activity);
        awaitCallback("ChangeAccount");
        assertEquals(Integer.valueOf(-1), codes.remove("ChangeAccount"));
        assertEquals("切换账号错误", bundles.get("ChangeAccount").getString("errorMessage"));

        // Calling the reply handler directly with type 2 and data that is not in the encrypted
        // form must fail only on ChangeAccount. Login was removed above, so its absence proves no
        // login callback fired.
        quick.loginGetCallBack("{\"code\":1,\"data\":\"not-encrypted\"}", 2);
        assertEquals(Integer.valueOf(-1), codes.get("ChangeAccount"));
        assertEquals("切换账号", bundles.get("ChangeAccount").getString("errorMessage"));
        assertFalse(codes.containsKey("Login"));
    }
}
