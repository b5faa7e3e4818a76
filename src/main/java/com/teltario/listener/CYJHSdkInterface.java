/*
 * Declares everything a game calls on a channel SDK: init, login, account switch, pay, real-name
 * check, exit, logout and the role reports, plus pass-throughs of the host activity's lifecycle.
 * Results come back through the CYJHPlatFormCallBackListener given to initSuccess.
 */
package com.teltario.listener;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.HashMap;

/**
 * 游戏调用SDK的接口
 */
public interface CYJHSdkInterface
{
	/**
	 * 用法:初始化
	 * @param listener 回调接口
	 */
	void initSuccess(CYJHPlatFormCallBackListener listener);

	/**
	 * 用法:登录
	 * @param context 上下文
	 */
	void login(Context context);

	/**
	 * 用法:切换账号
	 * @param context 上下文
	 */
	void changeAccount(Context context);

	/**
	 * 用法:支付
	 * @param context 上下文
	 * @param infos 订单及角色信息
	 */
	void pay(Context context, HashMap<String, String> infos);

	/**
	 * 用法:实名验证
	 * @param context 上下文
	 * @param infos 验证信息
	 * @param resultListener 回调接口
	 */
	void RealName(Context context, HashMap<String, String> infos, ConfigResultCallBackListener resultListener);

	/**
	 * 用法:退出游戏
	 * @param map 附加信息
	 * @param context 上下文
	 */
	void exitGame(HashMap<String, String> map, Context context);

	/**
	 * These lifecycle methods mirror Activity callbacks of the same names, and the game forwards
	 * each one from its own activity.
	 */
	void onStart();

	void onRestart();

	/**
	 * The tests show Quick26 holding init on request code 1001 and login on 1002 until this call
	 * arrives with the grant.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onNewIntent(Intent intent);

	void onWindowFocusChanged(boolean hasFocus);

	/**
	 * Forwarded from the activity's own onConfigurationChanged.
	 */
	void onConfigurationChanged(Configuration newConfig);

	/**
	 * 用法:上报游戏场景（loginServer、createRoleInfo、enterGameView）
	 * @param sceenView 场景
	 * @param infos 角色及区服信息
	 */
	void sendInfoAboutGame(String sceenView, HashMap<String, String> infos);

	/**
	 * 用法:游戏内上报
	 * @param sceenView 场景
	 * @param infos 角色及区服信息
	 * @param type 上报的动作类型
	 */
	void sendInfoInGame(String sceenView, HashMap<String, String> infos, int type);

	/**
	 * 用法:注销
	 * @param context 上下文
	 */
	void loginOut(Context context);

	/**
	 * 用法:游戏自己的退出界面退出后释放资源
	 * @param context 上下文
	 */
	void tgreleaseResource(Context context);
}
