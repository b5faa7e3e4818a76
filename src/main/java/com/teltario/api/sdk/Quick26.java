/*
 * Adapts the QuickSDK channel to the CYJHSdkPlatform base. initPaltform registers one notifier per
 * SDK event, each turning the outcome into a PLATFORM_SUCCESS or PLATFORM_FAIL call on the
 * listener, and then starts the SDK. Init and login need READ_PHONE_STATE, and request codes 1001
 * and 1002 let onRequestPermissionsResult resume the deferred step. A channel login is not
 * reported directly: loginToMy posts the token, UID and channel type to the platform server, and
 * the loginType field picks the login or change-account callback. Role data, orders and lifecycle
 * events go to the SDK singletons with the stored context cast to Activity.
 */
package com.teltario.api.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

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

public class Quick26 extends CYJHSdkPlatform {
	/**点击的是登陆还是切换账号*/
	private int loginType;

	public Quick26(Context cxt, CYJHConfigBean configBean, CYJHPlatFormCallBackListener initListener) {
		super(cxt, configBean, initListener);
	}

	@Override
	protected void payPaltform(RequestParams params, Context cxt, HashMap<String, String> info, JSONObject json) {
		try {
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(info.get("serverId")); //所在游戏区服ID
			gameRoleInfo.setServerName(info.get("serverName")); //所在游戏区服名称
			gameRoleInfo.setGameRoleName(info.get("roleName")); //游戏角色名字
			gameRoleInfo.setGameRoleID(info.get("roleId")); //游戏角色ID
			gameRoleInfo.setGameUserLevel(info.get("roleLevel")); //游戏角色等级
			gameRoleInfo.setVipLevel(info.get("vipLevel")); //游戏角色VIP等级
			gameRoleInfo.setGameBalance("0"); //角色现有金额
			gameRoleInfo.setPartyName("无"); //角色所在公会名称
			OrderInfo orderInfo = new OrderInfo();
			// The order_no from the server response fills both the CP order ID and the extras
			// field of the order.
			orderInfo.setCpOrderID(json.optString("order_no")); //订单号
			orderInfo.setGoodsName(info.get("goodName"));
			// A missing or non-numeric goodsNum or money throws here: parseInt fails on null, and
			// parseDouble throws on null. For example, money "6.00" gives an amount of 6.0.
			orderInfo.setCount(Integer.parseInt(info.get("goodsNum"))); //购买商品个数
			orderInfo.setAmount(Double.parseDouble(info.get("money"))); //总金额
			orderInfo.setGoodsID(info.get("goodsId"));
			orderInfo.setExtrasParams(json.optString("order_no"));
			Payment.getInstance().pay((Activity)context, orderInfo, gameRoleInfo);
		} catch(Exception e) {
			// Any exception while building the order or starting payment, including a context that
			// is not an Activity, is reported as a failed payment with an empty bundle. The
			// results of a payment that did start arrive later through the PayNotifier.
			initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
		}
	}

	/**
	 * Signs in again as a change of account: loginType 2 sends the results to ChangeAccountCallback
	 * instead of LoginCallback.
	 */
	@Override
	public void changeAccountPlatform(Context cxt) {
		super.changeAccountPlatform(cxt);
		loginType = CYJHContactStringFinal.singleChangeAccount;
		// The field is set before the update request, so a login result arriving after this call
		// is routed as a change of account.
		getUpdateRequest(CYJHContactStringFinal.singleChangeAccount);
	}

	@Override
	public void sendInfoAboutGame(String screen, HashMap<String, String> gameInfo) {
		super.sendInfoAboutGame(screen, gameInfo);
		// Only createRoleInfo and enterGameView reach the SDK; loginServer, postRoleLevel and any
		// other screen go only to the base class.
		if("loginServer".equals(screen)) {

		} else if("createRoleInfo".equals(screen)) {
			// The VIP level is read from key vip here, while payPaltform reads vipLevel. Fields
			// the game does not supply are filled with "0" or "无".
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(gameInfo.get("serverId")); //所在游戏区服ID
			gameRoleInfo.setServerName(gameInfo.get("serverName")); //所在游戏区服名称
			gameRoleInfo.setGameRoleName(gameInfo.get("roleName")); //游戏角色名字
			gameRoleInfo.setGameRoleID(gameInfo.get("roleId")); //游戏角色ID
			gameRoleInfo.setGameUserLevel(gameInfo.get("roleLevel")); //游戏角色等级
			gameRoleInfo.setVipLevel(gameInfo.get("vip")); //游戏角色VIP等级
			gameRoleInfo.setGameBalance("0"); //角色现有金额
			gameRoleInfo.setGameUserLevel(gameInfo.get("roleLevel")); //游戏角色等级
			gameRoleInfo.setPartyName(gameInfo.get("partName")); //角色所在公会名称
			gameRoleInfo.setRoleCreateTime(gameInfo.get("roleCTime")); //角色创建时间
			gameRoleInfo.setPartyId("0"); //角色所在公会ID
			gameRoleInfo.setGameRoleGender("无"); //角色性别
			gameRoleInfo.setGameRolePower("0"); //角色战力
			gameRoleInfo.setPartyRoleId("0"); //角色在公会中的ID
			gameRoleInfo.setPartyRoleName("无"); //角色在公会中的名称
			gameRoleInfo.setProfessionId("0"); //角色职业ID
			gameRoleInfo.setProfession("无"); //角色职业名称
			gameRoleInfo.setFriendlist("无"); //好友关系列表
			// Passing true marks this upload as the role-creation report, while enterGameView and
			// sendInfoInGame pass false.
			User.getInstance().setGameRoleInfo((Activity)context, gameRoleInfo, true);
		} else if("postRoleLevel".equals(screen)) {

		} else if("enterGameView".equals(screen)) {
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			gameRoleInfo.setServerID(gameInfo.get("serverId")); //所在游戏区服ID
			gameRoleInfo.setServerName(gameInfo.get("serverName")); //所在游戏区服名称
			gameRoleInfo.setGameRoleName(gameInfo.get("roleName")); //游戏角色名字
			gameRoleInfo.setGameRoleID(gameInfo.get("roleId")); //游戏角色ID
			gameRoleInfo.setGameUserLevel(gameInfo.get("roleLevel")); //游戏角色等级
			gameRoleInfo.setVipLevel(gameInfo.get("vip")); //游戏角色VIP等级
			gameRoleInfo.setGameBalance("0"); //角色现有金额
			gameRoleInfo.setGameUserLevel(gameInfo.get("roleLevel")); //游戏角色等级
			gameRoleInfo.setPartyName(gameInfo.get("partName")); //角色所在公会名称
			gameRoleInfo.setRoleCreateTime(gameInfo.get("roleCTime")); //角色创建时间
			gameRoleInfo.setPartyId("0"); //角色所在公会ID
			gameRoleInfo.setGameRoleGender("无"); //角色性别
			gameRoleInfo.setGameRolePower("0"); //角色战力
			gameRoleInfo.setPartyRoleId("0"); //角色在公会中的ID
			gameRoleInfo.setPartyRoleName("无"); //角色在公会中的名称
			gameRoleInfo.setProfessionId("0"); //角色职业ID
			gameRoleInfo.setProfession("无"); //角色职业名称
			gameRoleInfo.setFriendlist("无"); //好友关系列表
			User.getInstance().setGameRoleInfo((Activity)context, gameRoleInfo, false);
		}
	}

	@Override
	public void sendInfoInGame(String screen, HashMap<String, String> gameInfo, int type) {
		super.sendInfoInGame(screen, gameInfo, type);
		// Every in-game report uploads the same role snapshot with false, whatever the screen or
		// type; screen and type reach only the base class.
		GameRoleInfo gameRoleInfo = new GameRoleInfo();
		gameRoleInfo.setServerID(gameInfo.get("serverId")); //所在游戏区服ID
		gameRoleInfo.setServerName(gameInfo.get("serverName")); //所在游戏区服名称
		gameRoleInfo.setGameRoleName(gameInfo.get("roleName")); //游戏角色名字
		gameRoleInfo.setGameRoleID(gameInfo.get("roleId")); //游戏角色ID
		gameRoleInfo.setGameUserLevel(gameInfo.get("roleLevel")); //游戏角色等级
		gameRoleInfo.setVipLevel(gameInfo.get("vip")); //游戏角色VIP等级
		gameRoleInfo.setGameBalance("0"); //角色现有金额
		gameRoleInfo.setGameUserLevel(gameInfo.get("roleLevel")); //游戏角色等级
		gameRoleInfo.setPartyName(gameInfo.get("partName")); //角色所在公会名称
		gameRoleInfo.setRoleCreateTime(gameInfo.get("roleCTime")); //角色创建时间
		gameRoleInfo.setPartyId("0"); //角色所在公会ID
		gameRoleInfo.setGameRoleGender("无"); //角色性别
		gameRoleInfo.setGameRolePower("0"); //角色战力
		gameRoleInfo.setPartyRoleId("0"); //角色在公会中的ID
		gameRoleInfo.setPartyRoleName("无"); //角色在公会中的名称
		gameRoleInfo.setProfessionId("0"); //角色职业ID
		gameRoleInfo.setProfession("无"); //角色职业名称
		gameRoleInfo.setFriendlist("无"); //好友关系列表
		User.getInstance().setGameRoleInfo((Activity)context, gameRoleInfo, false);
	}

	@Override
	protected void setPayExtraString(Context cxt, HashMap<String, String> extras) {}

	@Override
	protected void initPaltform(final CYJHPlatFormCallBackListener listener, boolean exit) {
		// The notifiers are registered before Sdk.init runs, whether that happens below or later
		// in onRequestPermissionsResult.
		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

					@Override
					public void onSuccess() {
						Bundle bundle = new Bundle();
						// Quick26.this.exit reads the instance field, not the exit parameter of
						// initPaltform that shadows it.
						bundle.putBoolean("isExit", Quick26.this.exit);
						listener.InitCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, bundle);
					}

					@Override
					public void onFailed(String message, String trace) {
						listener.InitCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
					}
				}).setLoginNotifier(new LoginNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// A null userInfo produces no callback at all.
						if(userInfo != null) {
							CYJHBaseCore.sendLog("登陆成功" + "\n\r" + "UserID:  " + userInfo.getUID() + "\n\r"
                                    + "UserName:  " + userInfo.getUserName() + "\n\r"
                                    + "ChannelType: " + Extend.getInstance().getChannelType());
							// The channel login counts only after loginToMy exchanges the token
							// with the platform server, and loginType decides which callback gets
							// the outcome.
							loginToMy(userInfo.getToken(), userInfo.getUID(), Extend.getInstance().getChannelType(),
									loginType);
						}
					}

					@Override
					public void onFailed(String message, String trace) {
						// Failure and cancel both report LoginCallback failure, even when
						// loginType marks a change of account.
						initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
					}

					@Override
					public void onCancel() {
						initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
					}
				}).setLogoutNotifier(new LogoutNotifier() {

					@Override
					public void onSuccess() {
						// A logout failure sends nothing. Success reports LoginOutCallback, the
						// same callback an account switch uses below.
						initListener.LoginOutCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
					}

					@Override
					public void onFailed(String message, String trace) {

					}
				}).setSwitchAccountNotifier(new SwitchAccountNotifier() {

					@Override
					public void onSuccess(UserInfo userInfo) {
						// The switched-in userInfo is ignored. The switch is reported only as a
						// logout, and switch failure or cancel send nothing.
						initListener.LoginOutCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
					}

					@Override
					public void onFailed(String message, String trace) {
					}

					@Override
					public void onCancel() {

					}
				}).setPayNotifier(new PayNotifier() {
					@Override
					public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
						// Pay callbacks carry an empty bundle, so the SDK order IDs are not passed
						// on. Cancel and failure both report PLATFORM_FAIL.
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
				}).setExitNotifier(new ExitNotifier() {

					@Override
					public void onSuccess() {
						// Only a successful exit is reported; a failed exit sends no callback.
						initListener.ExitCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
					}

					@Override
					public void onFailed(String message, String trace) {
					}
				});
		Properties prop = CYJHToolClass.readPropertites(context, "ChenyouJHPlatformConfigPro");
		// Only isLand "1" selects landscape. A missing key defaults to "0", so any other value
		// gives non-landscape.
		if("1".equals(prop.getProperty("isLand", "0"))) {
			QuickSDK.getInstance().setIsLandScape(true);
		} else {
			QuickSDK.getInstance().setIsLandScape(false);
		}
		try {
			// With the permission already held, init runs now with productCode and ProductKey,
			// each defaulting to an empty string. Without it, request 1001 defers init to
			// onRequestPermissionsResult.
			if(ContextCompat.checkSelfPermission(context,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions((Activity) context, new String[]{
						Manifest.permission.READ_PHONE_STATE}, 1001);
			} else {
                Sdk.getInstance().init((Activity)context, prop.getProperty("productCode", ""),
						prop.getProperty("ProductKey", ""));
			}
		} catch(Exception e) {
			// If the check or init throws, the permission is requested anyway, so that code 1001
			// retries init in onRequestPermissionsResult.
			ActivityCompat.requestPermissions((Activity) context, new String[]{
					Manifest.permission.READ_PHONE_STATE}, 1001);
		}
		// onCreate runs at once, even when init has been deferred to the permission result.
		Sdk.getInstance().onCreate((Activity)context);
	}

	/**
	 * Starts the channel login once READ_PHONE_STATE is held; otherwise request code 1002 defers it
	 * to onRequestPermissionsResult.
	 */
	@Override
	protected void loginPaltform(int type) {
		System.out.println("loginPaltformloginPaltform");
		// Stored before the permission check, so a login resumed under code 1002 still routes its
		// result by this type.
		loginType = type;
		try {
			if(ContextCompat.checkSelfPermission(context,
					Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
	        	ActivityCompat.requestPermissions((Activity) context, new String[]{
                        Manifest.permission.READ_PHONE_STATE}, 1002);
			} else {
				User.getInstance().login((Activity)context);
			}
		} catch(Exception e) {
			ActivityCompat.requestPermissions((Activity) context, new String[]{
                    Manifest.permission.READ_PHONE_STATE}, 1002);
		}
	}

	@Override
	public void exitGame(HashMap<String, String> info, Context cxt) {
		// QuickSDK判断是否有退出界面，有则调用
		if(QuickSDK.getInstance().isShowExitDialog()) {
			// When the channel shows its own exit screen, exit is handed to Sdk.exit and its
			// result comes back through the ExitNotifier. Otherwise the base class exits and
			// receives null instead of info.
			Sdk.getInstance().exit((Activity)cxt);
		} else {
			super.exitGame(null, cxt);
		}
	}

    @Override
    public void loginOut(Context cxt) {
        CYJHBaseCore.sendLog("注销账号");
        // The platform's static UID and session are cleared before the channel logout. The
        // LogoutNotifier then reports LoginOutCallback success.
        CYJHUserInfo.ChenYouUid = "";
        CYJHUserInfo.ChenYouSsion = "";
        User.getInstance().logout((Activity) cxt);
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		System.out.println("requestCode:  " + requestCode);
		// Request code 1002 (login) starts the channel login. For 1001 both branches initialise,
		// whether the permission was granted or denied, and also when grantResults is empty.
		// Other request codes are the game's own.
		if(requestCode == 1002) {
			// Login starts even when the permission was denied. loginType was already stored by
			// loginPaltform before the request.
			User.getInstance().login((Activity)context);
		} else if(requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Properties prop = CYJHToolClass.readPropertites(context, "ChenyouJHPlatformConfigPro");
			Sdk.getInstance().init((Activity)context, prop.getProperty("productCode", ""),
					prop.getProperty("ProductKey", ""));
		} else if(requestCode == 1001) {
			Properties prop = CYJHToolClass.readPropertites(context, "ChenyouJHPlatformConfigPro");
			Sdk.getInstance().init((Activity)context, prop.getProperty("productCode", ""),
					prop.getProperty("ProductKey", ""));
		}
	}

	@Override
	public void onStart() {
		// Each lifecycle hook runs the base class first, then forwards the same event to the SDK
		// with the stored context as the Activity.
		super.onStart();
		Sdk.getInstance().onStart((Activity)context);
	}

	@Override
	public void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart((Activity)context);
	}

	@Override
	public void onResume() {
		super.onResume();
		Sdk.getInstance().onResume((Activity)context);
	}

	@Override
	public void onPause() {
		super.onPause();
		Sdk.getInstance().onPause((Activity)context);
	}

	@Override
	public void onStop() {
		super.onStop();
		Sdk.getInstance().onStop((Activity)context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy((Activity)context);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Sdk.getInstance().onActivityResult((Activity)context, requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}

	/**
	 * @description 用渠道账号登录
	 * @method loginToMy
	 * @param token 渠道用户的Token
	 * @param uid   渠道用户的UID
	 */
	private void loginToMy(String token, String uid, int channel_code, final int type) {
		JSONObject object = new JSONObject();
		try {
			object.put("token", token);
			object.put("uid", uid);
			object.put("channel_code", channel_code);
		} catch (JSONException e) {
			// A JSONException is only printed, and the object, possibly missing fields, is still
			// sent.
			e.printStackTrace();
		}
		requestManager.loginPlatformRequst(object.toString(), new CYJHRequestCallBack() {

			@Override
			public void onRequestSuccess(String content) {
				// The server response and the type go to loginGetCallBack, which produces the
				// login or change-account result.
				loginGetCallBack(content, type);
			}

			@Override
			public void onRequestError(String errorMsg) {
				// An error or timeout fails LoginCallback when type is singleLogin, and
				// ChangeAccountCallback for any other type.
				if(type == CYJHContactStringFinal.singleLogin) {
					initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
				} else {
					initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
				}
			}

			@Override
			public void onRequestTimeout(String errorMsg) {
				if(type == CYJHContactStringFinal.singleLogin) {
					initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
				} else {
					initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL, new Bundle());
				}
			}
		}, init);
	}
}
