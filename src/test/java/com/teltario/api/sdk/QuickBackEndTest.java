/*
 * Exercises Quick against the backEnd fixture from SdkTestSupport: login, update and notice
 * dialogs, failure paths, ordering and payment, role reports and error logs. Each test drives the
 * SDK, waits for a named callback or dialog, and then checks codes, bundles, CYJHUserInfo or the
 * requests backEnd recorded.
 */
package com.teltario.api.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.quicksdk.Payment;
import com.teltario.http.core.CYJHRequestManager;
import com.teltario.model.CYJHConfigBean;
import com.teltario.model.CYJHUserInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Login, pay and game reports through the back-end stand-in. */
public class QuickBackEndTest extends SdkTestSupport {
    /**
     * One shared config lets a test change the app key on an instance that is already initialised.
     */
    private final CYJHConfigBean config = config();

    private Quick initQuick() {
        Quick quick = new Quick(activity, config, listener);
        quick.initSuccess(listener);
        return quick;
    }

    /**
     * Removes the Login code so later checks in the test start from an empty entry.
     */
    private Quick loggedIn() throws Exception {
        Quick quick = initQuick();
        quick.login(activity);
        awaitCallback("Login");
        assertEquals(Integer.valueOf(0), codes.remove("Login"));
        return quick;
    }

    /**
     * Reads the next activity the SDK started and checks it was a VIEW intent for the given URL.
     */
    private void assertOpened(String url) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void loginStoresBackEndPlayer() throws Exception {
        initQuick().login(activity);
        awaitCallback("Login");

        assertEquals(Integer.valueOf(0), codes.get("Login"));
        String uid = bundles.get("Login").getString("ChenYouPlatformUid");
        assertEquals("1_local-player", uid);
        assertEquals(uid, CYJHUserInfo.ChenYouUid);
        assertFalse(CYJHUserInfo.ChenYouSsion.isEmpty());
        assertEquals(CYJHUserInfo.ChenYouSsion, bundles.get("Login").getString("ChenYouPlatformSession"));
        // The channel value passed to the game through the login bundle.
        assertEquals("7", bundles.get("Login").getString("ChenYouYouChannel"));
    }

    @Test
    public void optionalUpdateClosesToLoginOrOpensDownload() throws Exception {
        Quick quick = initQuick();
        backEnd.update.put("force", 0);
        backEnd.update.put("update_url", "http://dl.example/game.apk");
        backEnd.update.put("update_msg", "有新版本");

        quick.login(activity);
        click(awaitDialog(), "下载");
        // Download opens the link and leaves login pending; settle lets any late callback land
        // before the null check.
        assertOpened("http://dl.example/game.apk");
        settle();
        assertNull(codes.get("Login"));

        quick.login(activity);
        // A fresh login shows the dialog again, and closing it continues to a successful login.
        click(awaitDialog(), "关闭");
        awaitCallback("Login");
        assertEquals(Integer.valueOf(0), codes.get("Login"));
    }

    @Test
    public void forcedUpdateNoticeAndRefusedCheckStopLogin() throws Exception {
        Quick quick = initQuick();
        backEnd.update.put("force", 1);
        backEnd.update.put("update_url", "http://dl.example/game.apk");
        backEnd.update.put("update_msg", "必须更新");
        quick.login(activity);
        Dialog forced = awaitDialog();
        // With force 1 there is no close button, and downloading keeps the dialog open, so the
        // test dismisses it itself before the next awaitDialog.
        assertNull(button(forced, "关闭"));
        click(forced, "下载");
        assertOpened("http://dl.example/game.apk");
        assertTrue(forced.isShowing());
        forced.dismiss();

        // With force 2, closing the dialog stops the login without any callback.
        backEnd.update.put("force", 2);
        quick.login(activity);
        click(awaitDialog(), "关闭");
        settle();
        assertNull(codes.get("Login"));

        // The back end keeps its own key, so the SDK's key no longer matches and login reports -1.
        config.setChenyouAppKey("other-key");
        quick.login(activity);
        awaitCallback("Login");
        assertEquals(Integer.valueOf(-1), codes.get("Login"));
    }

    @Test
    public void loginNoticesCompleteLoginOnTheirButton() throws Exception {
        Quick quick = initQuick();
        backEnd.loginReply.put("actionType", 0);
        backEnd.loginReply.put("updateMsg", "停服公告");
        quick.login(activity);
        Dialog notice = awaitDialog();
        assertNull(codes.get("Login"));
        // With actionType 0 the notice's 知道了 button both closes the dialog and completes the
        // login.
        click(notice, "知道了");
        assertFalse(notice.isShowing());
        assertEquals(Integer.valueOf(0), codes.remove("Login"));

        backEnd.loginReply.put("actionType", 1);
        backEnd.loginReply.put("updateUrl", "http://news.example/1");
        quick.login(activity);
        // With actionType 1, 详情 opens updateUrl without finishing login, while 关闭 finishes it; the
        // code is checked right after the click without awaiting.
        click(awaitDialog(), "详情");
        assertOpened("http://news.example/1");
        assertNull(codes.get("Login"));
        quick.login(activity);
        click(awaitDialog(), "关闭");
        assertEquals(Integer.valueOf(0), codes.get("Login"));
    }

    @Test
    public void loginFailuresAnswerMinusOne() throws Exception {
        Quick quick = initQuick();
        backEnd.loginReply.put("player_uid", "");
        quick.login(activity);
        awaitCallback("Login");
        assertEquals(Integer.valueOf(-1), codes.remove("Login"));
        // A failed login must leave the stored uid empty.
        assertEquals("", CYJHUserInfo.ChenYouUid);

        backEnd.loginReply.clear();
        backEnd.loginRefusal = "账号已封禁";
        quick.login(activity);
        awaitCallback("Login");
        assertEquals(Integer.valueOf(-1), codes.remove("Login"));
        assertEquals("登陆失败账号已封禁", bundles.get("Login").getString("errorMessage"));

        // Once backEnd stops answering, the request fails and login still ends with -1 instead of
        // hanging.
        backEnd.stop();
        quick.login(activity);
        awaitCallback("Login");
        assertEquals(Integer.valueOf(-1), codes.get("Login"));
    }

    @Test
    public void payMakesOrderAndHandsItToChannel() throws Exception {
        Quick quick = loggedIn();
        // The reported role supplies the order's server 3, role 42 and vip 2 when the order map
        // omits them.
        quick.sendInfoAboutGame("enterGameView", SdkTestSupport.role());
        HashMap<String, String> order = new HashMap<>();
        order.put("money", "6");
        order.put("goodsId", "gem60");
        order.put("goodName", "60钻石");
        order.put("goodsNum", "1");
        order.put("gameOrder", "cp-1");

        // Each call gets a copy so fields pay writes into its map cannot carry over into the next
        // call.
        quick.pay(activity, new HashMap<>(order));
        awaitCallback("pay");
        // Payment is not yet marked paid, so the channel step fails after the order has already
        // been made.
        assertEquals(Integer.valueOf(-1), codes.remove("pay"));
        Map<String, String> made = backEnd.orders.get(0);
        // A money of 6 is sent as amount 600, a hundredfold scale.
        assertEquals("600", made.get("amount"));
        assertEquals("cp-1", made.get("cp_order_no"));
        assertEquals("3", made.get("server_id"));
        assertEquals("42", made.get("role_id"));
        assertEquals("2", made.get("vip"));
        // The order number the back end returned is what the channel logs as cpOrderID.
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").stream()
                .anyMatch(log -> log.msg.startsWith("pay cpOrderID=" + made.get("order_no") + " ")));

        Payment.getInstance().setPaid(true);
        quick.pay(activity, new HashMap<>(order));
        awaitCallback("pay");
        assertEquals(Integer.valueOf(0), codes.remove("pay"));

        // A zero amount is rejected with 金额有误.
        order.put("money", "0");
        quick.pay(activity, order);
        awaitCallback("pay");
        assertEquals(Integer.valueOf(-1), codes.get("pay"));
        assertEquals("金额有误", bundles.get("pay").getString("errorMessage"));
    }

    @Test
    public void gameReportsArePostedOnlyWhenLoggedIn() throws Exception {
        Quick quick = initQuick();
        // Before login the report is dropped; settle gives it time to arrive so the empty list is
        // meaningful.
        quick.sendInfoAboutGame("enterGameView", SdkTestSupport.role());
        settle();
        assertTrue(backEnd.reports.isEmpty());

        quick.login(activity);
        awaitCallback("Login");
        quick.sendInfoAboutGame("loginServer", SdkTestSupport.role());
        quick.sendInfoAboutGame("createRoleInfo", SdkTestSupport.role());
        quick.sendInfoAboutGame("enterGameView", SdkTestSupport.role());
        quick.sendInfoInGame("levelUp", SdkTestSupport.role(), 3);
        // The four reports travel on separate threads, so the test waits for the count instead of
        // relying on order.
        waitUntil(() -> backEnd.reports.size() == 4);

        // toMap throws on a repeated path, so this also checks that each report went to a
        // different path.
        Map<String, Map<String, String>> byPath = backEnd.reports.stream()
                .collect(Collectors.toMap(r -> r.get("path"), r -> r));
        assertEquals("3", byPath.get("/Game/selectServer").get("server_id"));
        assertEquals("42", byPath.get("/Game/createRole").get("role_id"));
        assertEquals("12", byPath.get("/Game/enterGame").get("role_level"));
        // The int type passed to sendInfoInGame arrives as the action field, and the report
        // carries the logged-in uid.
        assertEquals("3", byPath.get("/Game/gameReport").get("action"));
        assertEquals(CYJHUserInfo.ChenYouUid, byPath.get("/Game/gameReport").get("player_uid"));
    }

    @Test
    public void errorLogReachesSettingsAddress() throws Exception {
        HashMap<String, String> log = new HashMap<>();
        log.put("error", "支付异常");
        // Posts through the fire-and-forget path, so the test can only poll backEnd until the log
        // arrives.
        new CYJHRequestManager(activity).sendErrorLog("quick", log);

        waitUntil(() -> !backEnd.errorLogs.isEmpty());
        assertEquals("支付异常", backEnd.errorLogs.get(0).get("error"));
    }
}
