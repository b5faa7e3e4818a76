/*
 * Drives the Quick adapter as a game would, from a Robolectric activity, and checks what reaches
 * the recording listener and the BackEndStub set up by SdkTestSupport. Each test builds its own
 * Quick from config(), and codes and bundles keep only the last answer per callback name. Session
 * checks rest on the static CYJHUserInfo fields, which @Before empties, and asynchronous back-end
 * work is polled with waitUntil.
 */
package com.teltario.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;

import com.teltario.model.CYJHUserInfo;
import com.teltario.msdk.CYJHBaseCore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class QuickTest extends SdkTestSupport {

    /** A game whose settings file is missing. */
    public static class NoSettingsActivity extends Activity {
        @Override
        public AssetManager getAssets() {
            // A new AssetManager replaces the activity's own, so the game's packaged files cannot
            // be read from this activity.
            return new AssetManager();
        }
    }

    @Test
    public void initPostsActivationAndAnswersWithExitFlag() throws Exception {
        // Init is asserted without waiting, so its answer must come synchronously; only the device
        // activation below is awaited.
        new Quick(activity, config(), listener).initSuccess(listener);

        assertEquals(Integer.valueOf(0), codes.get("Init"));
        // The default of true makes this fail when isExit is absent, so the key must be present
        // and false.
        assertFalse(bundles.get("Init").getBoolean("isExit", true));
        waitUntil(() -> !backEnd.devices.isEmpty());
        // Channel 7 and app 1001 come from config().
        assertEquals("7", backEnd.devices.get(0).get("channel"));
        assertEquals("1001", backEnd.devices.get(0).get("app"));
    }

    @Test
    public void initFailsWhenChannelInitFails() {
        Activity noSettings = Robolectric.buildActivity(NoSettingsActivity.class).setup().get();
        new Quick(noSettings, config(), listener).initSuccess(listener);

        assertEquals(Integer.valueOf(-1), codes.get("Init"));
    }

    @Test
    public void payAndChangeAccountAreRefusedWhileLoggedOut() {
        // No login has happened: the empty static session left by @Before is the state these calls
        // must refuse.
        Quick quick = new Quick(activity, config(), listener);
        quick.pay(activity, new HashMap<>());
        quick.changeAccount(activity);

        assertEquals(Integer.valueOf(-1), codes.get("pay"));
        assertEquals("未登录", bundles.get("pay").getString("errorMessage"));
        assertEquals(Integer.valueOf(-1), codes.get("ChangeAccount"));
    }

    @Test
    public void exitDialogConfirmsOrCancels() throws Exception {
        Quick quick = new Quick(activity, config(), listener);
        quick.exitGame(new HashMap<>(), activity);
        Dialog dialog = awaitDialog();
        click(dialog, "取消");
        assertEquals(Integer.valueOf(-1), codes.get("Exit"));
        assertEquals("退出取消", bundles.get("Exit").getString("errorMessage"));
        assertFalse(dialog.isShowing());

        // The latest dialog is now the dismissed one, so awaitDialog waits for the new one.
        quick.exitGame(new HashMap<>(), activity);
        click(awaitDialog(), "确定");
        assertEquals(Integer.valueOf(0), codes.get("Exit"));
    }

    @Test
    public void logoutAndReleaseClearSession() {
        Quick quick = new Quick(activity, config(), listener);
        quick.initSuccess(listener);
        // The session is set directly in the static fields; no login request is made.
        CYJHUserInfo.ChenYouUid = "7_p";
        CYJHUserInfo.ChenYouSsion = "s";
        quick.loginOut(activity);

        assertEquals(Integer.valueOf(0), codes.get("LoginOut"));
        assertEquals("", CYJHUserInfo.ChenYouUid);
        assertEquals("", CYJHUserInfo.ChenYouSsion);

        // The uid is set again so that the release call below is shown to clear it.
        CYJHUserInfo.ChenYouUid = "7_p";
        quick.tgreleaseResource(activity);
        assertEquals("", CYJHUserInfo.ChenYouUid);
    }

    @Test
    public void lifecycleCallsReachThePlatform() {
        Quick quick = new Quick(activity, config(), listener);
        quick.onStart();
        quick.onRestart();
        quick.onResume();
        quick.onPause();
        quick.onStop();
        quick.onActivityResult(1, 0, new Intent());
        quick.onNewIntent(new Intent());
        quick.onRequestPermissionsResult(1, new String[0], new int[0]);
        quick.onWindowFocusChanged(true);
        quick.onConfigurationChanged(new Configuration());
        quick.onDestroy();
        quick.RealName(activity, new HashMap<>(), null);

        List<String> logged = ShadowLog.getLogsForTag(CYJHBaseCore.TAG).stream().map(log -> log.msg)
                .collect(Collectors.toList());
        // containsAll ignores order and other lines under the tag; RealName with a null third
        // argument must log 实名验证接口.
        assertTrue(logged.containsAll(Arrays.asList("onStart", "onRestart", "onResume", "onPause", "onStop",
                "onActivityResult", "onNewIntent", "onRequestPermissionsResult", "onWindowFocusChanged",
                "onConfigurationChanged", "onDestroy", "实名验证接口")));
    }
}
