/*
 * Adapts the QuickSDK channel SDK to the CYJHSdkPlatform contract. initPaltform registers the
 * QuickSDK notifiers and initialises the SDK from the ChenyouJHPlatformConfigPro properties, and
 * those notifiers turn each QuickSDK result into a call on the platform listener. Login takes two
 * steps: loginPaltform records the login type and opens the QuickSDK login, then the login
 * notifier hands the token, uid and channel type to loginToMy, which checks them through
 * requestManager. Payment, role reports, logout and exit build QuickSDK requests from the game's
 * string maps, and the lifecycle hooks forward to Sdk after the superclass runs. Calls into
 * QuickSDK cast a context to Activity, so it must be one.
 */
package com.teltario.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltario.http.RequestParams;
import com.teltario.http.core.CYJHRequestCallBack;
import com.teltario.listener.CYJHPlatFormCallBackListener;
import com.teltario.model.CYJHConfigBean;
import com.teltario.model.CYJHUserInfo;
import com.teltario.msdk.CYJHBaseCore;
import com.teltario.toolspublic.CYJHContactStringFinal;
import com.teltario.toolspublic.CYJHToolClass;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one piece of its own state, loginType; context, initListener, requestManager, exit and
 * init are inherited.
 */
public class Quick extends CYJHSdkPlatform {
    /**
     * Login type from the latest loginPaltform call, read only when QuickSDK's login notifier
     * fires, so it decides whether a failed server check reports LoginCallback or
     * ChangeAccountCallback.
     */
    private int loginType;

    public Quick(Context cxt, CYJHConfigBean bean, CYJHPlatFormCallBackListener initListener) {
        super(cxt, bean, initListener);

    }

    /**
     * Adds no extra pay fields; the QuickSDK order carries the server order number instead, as
     * built in payPaltform.
     */
    @Override
    protected void setPayExtraString(Context ctx, HashMap<String, String> extras) {

    }

    /**
     * Builds a QuickSDK payment from the pay map (serverId, serverName, roleName, roleId,
     * roleLevel, vipLevel, goodName, goodsNum, money, goodsId) and orderJson's order_no. The
     * result arrives later through the PayNotifier set in initPaltform. The ctx parameter is not
     * used; the inherited context is cast instead.
     */
    @Override
    protected void payPaltform(RequestParams requestParams, final Context ctx, HashMap<String, String> payInfo, JSONObject orderJson) {
        try {

            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(payInfo.get("serverId"));
            roleInfo.setServerName(payInfo.get("serverName"));
            roleInfo.setGameRoleName(payInfo.get("roleName"));
            roleInfo.setGameRoleID(payInfo.get("roleId"));
            roleInfo.setGameUserLevel(payInfo.get("roleLevel"));
            roleInfo.setVipLevel(payInfo.get("vipLevel"));
            // Balance and party name are fixed values because the pay map carries neither.
            roleInfo.setGameBalance("0");
            roleInfo.setPartyName("无");


            OrderInfo orderInfo = new OrderInfo();
            // order_no fills both the CP order ID and the extras params; optString gives an empty
            // string when the key is absent.
            orderInfo.setCpOrderID(orderJson.optString("order_no"));
            orderInfo.setGoodsName(payInfo.get("goodName"));
            // goodsNum must parse as an int and money as a double, e.g. "1" and "6.0"; a missing
            // or non-numeric value throws and lands in the catch below.
            orderInfo.setCount(Integer.parseInt(payInfo.get("goodsNum")));
            orderInfo.setAmount(Double.parseDouble(payInfo.get("money")));
            orderInfo.setGoodsID(payInfo.get("goodsId"));
            orderInfo.setExtrasParams(orderJson.optString("order_no"));

            Payment.getInstance().pay((Activity) context, orderInfo, roleInfo);
        } catch (Exception e) {
            // Any failure while building or launching the order, including a context that is not
            // an Activity, is reported at once as a pay failure with an empty Bundle.
            initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
        }
    }

    /**
     * Must run before login, pay, logout or exit, since the notifiers registered here are the only
     * path from QuickSDK back to the listeners. The notifiers are set before Sdk.init, so the init
     * notifier is in place when init runs.
     */
    @Override
    protected void initPaltform(final CYJHPlatFormCallBackListener callback, boolean exit) {
        QuickSDK.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        Bundle bundle = new Bundle();
                        // isExit carries the instance's exit field, not this method's exit
                        // parameter.
                        bundle.putBoolean("isExit", Quick.this.exit);
                        callback.InitCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, bundle);//初始化 接口
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        // Failure goes to the callback argument with an empty Bundle; message and
                        // trace are dropped.
                        callback.InitCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo ends here with no callback to the listener.
                        if (userInfo != null) {
                            CYJHBaseCore.sendLog("登陆成功" +
                                    "\n\rUserID:  " + userInfo.getUID() +
                                    "\n\rUserName:  " + userInfo.getUserName() +
                                    "ChannelType: " + Extend.getInstance().getChannelType());

                            // Passes QuickSDK's token and uid plus the channel type to the server
                            // check; loginType is the value stored by the most recent
                            // loginPaltform.
                            loginToMy(userInfo.getToken(), userInfo.getUID(), Extend.getInstance().getChannelType(), loginType);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and failure both report a plain login failure, whatever loginType
                        // was.
                        initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // Only a successful logout reaches the listener; a failed one is not
                        // reported.
                        initListener.LoginOutCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                    }

                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // An account switch is reported as a logout; the new userInfo is not
                        // passed on.
                        initListener.LoginOutCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // Pay results carry an empty Bundle, so the order IDs received here do not
                        // reach the listener.
                        initListener.payCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // Fires after Sdk.exit from exitGame; only success is forwarded.
                        initListener.ExitCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
                    }

                    @Override
                    public void onFailed(String message, String trace) {

                    }
                });

        // isLand "1" selects landscape; any other value, or the default "0" when the key is
        // absent, selects portrait.
        if ("1".equals(CYJHToolClass.readPropertites(context, "ChenyouJHPlatformConfigPro").getProperty("isLand", "0"))) {
            QuickSDK.getInstance().setIsLandScape(true);
        } else {
            QuickSDK.getInstance().setIsLandScape(false);
        }
        // Read again for productCode and ProductKey, each defaulting to an empty string.
        Properties properties = CYJHToolClass.readPropertites(context, "ChenyouJHPlatformConfigPro");

        Sdk.getInstance().init((Activity) context, properties.getProperty("productCode", ""),
                properties.getProperty("ProductKey", ""));
        // The SDK's onCreate is called here because the forwarded hooks below start at onStart.
        Sdk.getInstance().onCreate((Activity) context);
    }

    /**
     * Stores the type before opening the QuickSDK login, because the result comes back later
     * through the LoginNotifier, which reads loginType.
     */
    @Override
    protected void loginPaltform(int type) {
        System.out.println("loginPaltformloginPaltform");

        loginType = type;
        User.getInstance().login((Activity) context);
    }

    /**
     * Calls the superclass, clears the stored uid and session, then logs out of QuickSDK; the
     * result comes back through LogoutNotifier as LoginOutCallback. The context cast here is this
     * method's parameter, not the inherited field.
     */
    @Override
    public void changeAccountPlatform(Context context) {
        super.changeAccountPlatform(context);
        CYJHUserInfo.ChenYouUid = "";
        CYJHUserInfo.ChenYouSsion = "";
        User.getInstance().logout((Activity) context);
    }

    /**
     * Only createRoleInfo and enterGameView reach QuickSDK; loginServer, postRoleLevel and any
     * other type stop after the superclass call. Both branches read serverId, serverName,
     * roleName, roleId, roleLevel, vip and partName from the map.
     */
    @Override
    public void sendInfoAboutGame(String type, HashMap<String, String> map) {
        super.sendInfoAboutGame(type, map);
        if ("loginServer".equals(type)) {

        } else if ("createRoleInfo".equals(type)) {
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(map.get("serverId"));
            roleInfo.setServerName(map.get("serverName"));
            roleInfo.setGameRoleName(map.get("roleName"));
            roleInfo.setGameRoleID(map.get("roleId"));
            roleInfo.setGameUserLevel(map.get("roleLevel"));
            roleInfo.setVipLevel(map.get("vip"));
            roleInfo.setGameBalance("0");

            roleInfo.setGameUserLevel(map.get("roleLevel"));
            roleInfo.setPartyName(map.get("partName"));
            // Creation time is the first ten digits of the millisecond clock, which is whole
            // seconds while it has thirteen digits: 1234567890123 becomes "1234567890".
            roleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis()).substring(0, 10));//角色创建时间
            roleInfo.setPartyId("0");//工会id
            roleInfo.setGameRoleGender("无");//性别
            roleInfo.setGameRolePower("0");//角色战力
            roleInfo.setPartyRoleId("0");//工会角色id
            roleInfo.setPartyRoleName("无");//工会角色名称
            roleInfo.setProfessionId("0");//职业ID(没有填“0”)
            roleInfo.setProfession("无");//职业名称(游戏中对应的职业名称，没有填“无”)
            roleInfo.setFriendlist("无");//好友关系列表,格式:[{”name”:”帐号昵称”，”uid”:”帐号id1”,”relationType”:”1”},…],没有或者没有数据时传入”无”, 元素:（name 关系人昵称,uid 关系UID,relationType 关系类型[1:好友；2:关注；3:屏蔽；4:陌生人]）

            User.getInstance().setGameRoleInfo((Activity) context, roleInfo, true); // isCreateRole： true 是创角，反之
            CYJHBaseCore.sendLog(roleInfo.getRoleCreateTime());
        } else if ("postRoleLevel".equals(type)) {

        } else if ("enterGameView".equals(type)) {

            // Same fields as createRoleInfo, but sent with isCreateRole false, as a role entering
            // the game.
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(map.get("serverId"));
            roleInfo.setServerName(map.get("serverName"));
            roleInfo.setGameRoleName(map.get("roleName"));
            roleInfo.setGameRoleID(map.get("roleId"));
            roleInfo.setGameUserLevel(map.get("roleLevel"));
            roleInfo.setVipLevel(map.get("vip"));
            roleInfo.setGameBalance("0");

            roleInfo.setGameUserLevel(map.get("roleLevel"));
            roleInfo.setPartyName(map.get("partName"));
            roleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis()).substring(0, 10));//角色创建时间
            roleInfo.setPartyId("0");//工会id
            roleInfo.setGameRoleGender("无");//性别
            roleInfo.setGameRolePower("0");//角色战力
            roleInfo.setPartyRoleId("0");//工会角色id
            roleInfo.setPartyRoleName("无");//工会角色名称
            roleInfo.setProfessionId("0");//职业ID(没有填“0”)
            roleInfo.setProfession("无");//职业名称(游戏中对应的职业名称，没有填“无”)
            roleInfo.setFriendlist("无");//好友关系列表,格式:[{”name”:”帐号昵称”，”uid”:”帐号id1”,”relationType”:”1”},…],没有或者没有数据时传入”无”, 元素:（name 关系人昵称,uid 关系UID,relationType 关系类型[1:好友；2:关注；3:屏蔽；4:陌生人]）

            User.getInstance().setGameRoleInfo((Activity) context, roleInfo, false); // isCreateRole： true 是创角，反之

            CYJHBaseCore.sendLog(roleInfo.getRoleCreateTime());

        }
    }

    /**
     * Reports role data to QuickSDK on every call whatever type and code are, always as an
     * existing role, using the same map keys and fixed fields as sendInfoAboutGame.
     */
    @Override
    public void sendInfoInGame(String type, HashMap<String, String> map, int code) {
        super.sendInfoInGame(type, map, code);

        GameRoleInfo roleInfo = new GameRoleInfo();
        roleInfo.setServerID(map.get("serverId"));
        roleInfo.setServerName(map.get("serverName"));
        roleInfo.setGameRoleName(map.get("roleName"));
        roleInfo.setGameRoleID(map.get("roleId"));
        roleInfo.setGameUserLevel(map.get("roleLevel"));
        roleInfo.setVipLevel(map.get("vip"));
        roleInfo.setGameBalance("0");

        roleInfo.setGameUserLevel(map.get("roleLevel"));
        roleInfo.setPartyName(map.get("partName"));
        // The creation time is the current time in seconds at each call, cut as in
        // sendInfoAboutGame.
        roleInfo.setRoleCreateTime(String.valueOf(System.currentTimeMillis()).substring(0, 10));//角色创建时间
        roleInfo.setPartyId("0");//工会id
        roleInfo.setGameRoleGender("无");//性别
        roleInfo.setGameRolePower("0");//角色战力
        roleInfo.setPartyRoleId("0");//工会角色id
        roleInfo.setPartyRoleName("无");//工会角色名称
        roleInfo.setProfessionId("0");//职业ID(没有填“0”)
        roleInfo.setProfession("无");//职业名称(游戏中对应的职业名称，没有填“无”)
        roleInfo.setFriendlist("无");//好友关系列表,格式:[{”name”:”帐号昵称”，”uid”:”帐号id1”,”relationType”:”1”},…],没有或者没有数据时传入”无”, 元素:（name 关系人昵称,uid 关系UID,relationType 关系类型[1:好友；2:关注；3:屏蔽；4:陌生人]）

        User.getInstance().setGameRoleInfo((Activity) context, roleInfo, false); // isCreateRole： true 是创角，反之

        CYJHBaseCore.sendLog(roleInfo.getRoleCreateTime());

    }

    /**
     * When QuickSDK shows its own exit dialog, exit goes through Sdk.exit and its result arrives
     * via ExitNotifier; otherwise the superclass handles exit and gets null in place of map.
     */
    @Override
    public void exitGame(HashMap<String, String> map, Context context) {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            //退出平台SDK
            Sdk.getInstance().exit((Activity) context);
        } else {
            super.exitGame(null, context);
        }
    }

    @Override
    public void loginOut(Context context) {
        // Logs, clears the stored uid and session, then asks QuickSDK to log out; success is
        // reported by LogoutNotifier, not here, and unlike changeAccountPlatform the superclass is
        // not called.
        CYJHBaseCore.sendLog("注销账号");
        CYJHUserInfo.ChenYouUid = "";
        CYJHUserInfo.ChenYouSsion = "";
        User.getInstance().logout((Activity) context);
    }

    @Override
    public void onStart() {
        // Each lifecycle hook runs the superclass first, then forwards to Sdk with the inherited
        // context cast to Activity.
        super.onStart();
        Sdk.getInstance().onStart((Activity) context);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart((Activity) context);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sdk.getInstance().onResume((Activity) context);
    }

    @Override
    public void onPause() {
        super.onPause();
        Sdk.getInstance().onPause((Activity) context);
    }

    @Override
    public void onStop() {
        super.onStop();
        Sdk.getInstance().onStop((Activity) context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy((Activity) context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult((Activity) context, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The only forwarded hook that passes no Activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results stay with the superclass; nothing is forwarded to Sdk.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Posts token, uid and channel_code as a JSON string to the server login check; type travels
     * with the request so success and failure land on the right listener method.
     */
    private void loginToMy(String token, String uid, int channel_code, final int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("uid", uid);
            jsonObject.put("channel_code", channel_code);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were put.
            e.printStackTrace();
        }

        requestManager.loginPlatformRequst(jsonObject.toString(), new CYJHRequestCallBack() {
            @Override
            public void onRequestSuccess(String content) {
                // Parsing the reply and notifying the listener are left to the inherited
                // loginGetCallBack.
                loginGetCallBack(content, type);
            }

            @Override
            public void onRequestError(String errorMsg) {
                // Errors report LoginCallback failure for singleLogin and ChangeAccountCallback
                // failure for any other type.
                if (type == CYJHContactStringFinal.singleLogin) {
                    initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                } else {
                    initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                }
            }

            @Override
            public void onRequestTimeout(String errorMsg) {
                // Timeouts are handled the same way as errors.
                if (type == CYJHContactStringFinal.singleLogin) {
                    initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                } else {
                    initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
                }

            }
        }, init);
    }
}
