/*
 * Sets up each SDK test with a fresh Robolectric Activity, a listener that records every callback
 * by name, and a BackEndStub on a free local port unless backend.port is set. @After stops that
 * server. The static helpers pump the main looper, where replies and dialogs are delivered, and
 * then find and press dialog buttons by label.
 */
package com.teltario.api.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import backend.BackEndStub;
import com.quicksdk.Payment;
import com.teltario.listener.CYJHPlatFormCallBackListener;
import com.teltario.model.CYJHConfigBean;
import com.teltario.model.CYJHUserInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A game's Activity and listener, and the back-end stand-in reached through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {
    static final String APP_KEY = "test-app-key";

    Activity activity;
    BackEndStub backEnd;
    /** Last code and bundle of each callback, by name: Init, Login, ChangeAccount, pay, Exit, LoginOut. */
    final Map<String, Integer> codes = new HashMap<>();
    final Map<String, Bundle> bundles = new HashMap<>();

    final CYJHPlatFormCallBackListener listener = new CYJHPlatFormCallBackListener() {
        @Override public void InitCallback(int code, Bundle bundle) { record("Init", code, bundle); }
        @Override public void LoginCallback(int code, Bundle bundle) { record("Login", code, bundle); }
        @Override public void ChangeAccountCallback(int code, Bundle bundle) { record("ChangeAccount", code, bundle); }
        @Override public void payCallback(int code, Bundle bundle) { record("pay", code, bundle); }
        @Override public void ExitCallback(int code, Bundle bundle) { record("Exit", code, bundle); }
        @Override public void LoginOutCallback(int code, Bundle bundle) { record("LoginOut", code, bundle); }
    };

    /**
     * Overwrites any earlier entry of the same name, so after two calls only the second code and
     * bundle remain.
     */
    private void record(String name, int code, Bundle bundle) {
        codes.put(name, code);
        bundles.put(name, bundle);
    }

    @Before
    public void startBackEnd() throws Exception {
        // CYJHUserInfo and the Payment singleton are static and outlive a test, so each test
        // starts logged out and unpaid.
        CYJHUserInfo.ChenYouUid = "";
        CYJHUserInfo.ChenYouSsion = "";
        Payment.getInstance().setPaid(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // -Dbackend.port=N uses a stand-in started by hand (README) instead; tests that read its records need their own
        String port = System.getProperty("backend.port");
        // Port 0 lets the OS pick a free port; backEnd stays null when backend.port is given, and
        // stopBackEnd then skips it.
        backEnd = port == null ? BackEndStub.start(0, APP_KEY) : null;
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port == null ? String.valueOf(backEnd.port()) : port);
    }

    @After
    public void stopBackEnd() {
        if (backEnd != null) {
            backEnd.stop();
        }
    }

    static CYJHConfigBean config() {
        CYJHConfigBean bean = new CYJHConfigBean();
        bean.setTeltaRioVersion("1.0");
        bean.setChenYouChannel("7");
        bean.setChenYouGameId("1001");
        bean.setChenYouBigAd("0");
        // APP_KEY must match the key the stub was started with, so that its sign check and encrypt
        // key agree.
        bean.setChenyouAppKey(APP_KEY);
        bean.setChenYouGameVersion("1.0.0");
        bean.setChenYouSMChannel("0");
        bean.setIsTest(1);
        return bean;
    }

    static HashMap<String, String> role() {
        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "3");
        role.put("serverName", "三区");
        role.put("roleId", "42");
        role.put("roleName", "勇者");
        role.put("roleLevel", "12");
        role.put("roleCTime", "1700000000");
        role.put("roleLevelMTime", "1700000100");
        role.put("transmigration", "0");
        role.put("vip", "2");
        role.put("partName", "无");
        return role;
    }

    /** Runs the main looper, where the replies arrive, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the looper, checks the condition, then sleeps 20 ms; 500 rounds give
        // about ten seconds before fail() throws.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    void awaitCallback(String name) throws InterruptedException {
        // Returns on the first recorded answer of that name, including one left by an earlier call
        // in the same test.
        waitUntil(() -> codes.containsKey(name));
    }

    /** Gives pending requests time to answer. */
    static void settle() throws InterruptedException {
        // Always runs all 25 rounds of 20 ms, about half a second, even when nothing is pending.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static Dialog awaitDialog() throws InterruptedException {
        // Only a showing dialog counts, so a dismissed latest dialog makes this wait for the next
        // one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static Button button(Dialog dialog, String label) {
        return find(dialog.getWindow().getDecorView(), label);
    }

    /**
     * Searches the view tree depth-first and returns the first Button whose text equals the label,
     * or null when none does.
     */
    private static Button find(View view, String label) {
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Dialog dialog, String label) {
        Button button = button(dialog, label);
        assertNotNull(label, button);
        // performClick returns true only when a click listener is attached, so a button that does
        // nothing fails here.
        assertTrue(button.performClick());
    }
}
