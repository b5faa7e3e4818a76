/*
 * Carries the game's role reports and its exit notice to the platform. Each report method forwards
 * its map, the shared context and the constructor's config to CYJHRequestManager, with a callback
 * that only writes the outcome to the SDK log, so the game never hears the result. payMapSet fills
 * order fields the game left out from the role values held in a config bean. exitGameSucess
 * answers the listener's exit callback directly.
 */
package com.teltario.api.sdk;

import android.content.Context;
import android.os.Bundle;

import com.teltario.http.core.CYJHRequestCallBack;
import com.teltario.http.core.CYJHRequestManager;
import com.teltario.listener.CYJHPlatFormCallBackListener;
import com.teltario.model.CYJHConfigBean;
import com.teltario.msdk.CYJHBaseCore;
import com.teltario.toolspublic.CYJHContactStringFinal;

import java.util.HashMap;

/**
 * 平台回调类：补全支付信息、上报游戏事件、通知退出
 */
public class CYJHPlatformPlay
{
	private CYJHRequestManager requestManager;
	private Context context;
	private CYJHConfigBean config;
	private CYJHPlatFormCallBackListener listener;

	public CYJHPlatformPlay(CYJHRequestManager requestManager, Context context, CYJHConfigBean config,
			CYJHPlatFormCallBackListener listener)
	{
		this.requestManager = requestManager;
		this.context = context;
		this.config = config;
		this.listener = listener;
	}

	/**
	 * 用法:用 sendInfoAboutGame 记录的角色信息补全支付信息中游戏未填的项
	 * @param infos 支付信息
	 * @param config 渠道参数
	 */
	public void payMapSet(HashMap<String, String> infos, CYJHConfigBean config)
	{
		// Reads from the config argument, not the field, so a caller may fill from a different
		// bean. A role that was never set leaves these getters at the bean's empty default.
		putIfAbsent(infos, "serverId", config.getServerId());
		putIfAbsent(infos, "serverName", config.getServerName());
		putIfAbsent(infos, "roleId", config.getRoleId());
		putIfAbsent(infos, "roleName", config.getRoleName());
		putIfAbsent(infos, "roleLevel", config.getRoleLevel());
		putIfAbsent(infos, "vipLevel", config.getVipLevel());
	}

	/**
	 * Only a missing key or a null value counts as absent, so an empty string the game put is
	 * kept. Example: infos has roleId "7" and config roleId is "42", so 7 stays, while a missing
	 * vipLevel takes config's value.
	 */
	private void putIfAbsent(HashMap<String, String> infos, String key, String value)
	{
		if (infos.get(key) == null)
		{
			infos.put(key, value);
		}
	}

	/**
	 * 用法:上报选服
	 * @param infos 角色及区服信息
	 */
	public void sendGameSelectServer(HashMap<String, String> infos)
	{
		requestManager.loginServerRequst(context, infos, config, logCallBack("选服上报"));
	}

	/**
	 * 用法:上报创建角色
	 * @param infos 角色及区服信息
	 */
	public void sendGameCreateRole(HashMap<String, String> infos)
	{
		requestManager.createRoleRequst(context, infos, config, logCallBack("创建角色上报"));
	}

	/**
	 * 用法:上报进入游戏
	 * @param infos 角色及区服信息
	 */
	public void sendGameEnterGameView(HashMap<String, String> infos)
	{
		requestManager.enterGameViewRequst(context, infos, config, logCallBack("进入游戏上报"));
	}

	/**
	 * 用法:游戏内上报
	 * @param infos 角色及区服信息
	 * @param type 上报的动作类型
	 */
	public void sendGameReportInfo(HashMap<String, String> infos, int type)
	{
		requestManager.gameReportRequst(type, context, infos, config, logCallBack("游戏内上报"));
	}

	/**
	 * 用法:通知游戏退出成功
	 */
	public void exitGameSucess()
	{
		// Sends the success code with an empty bundle, so no errorMessage key is present.
		listener.ExitCallback(CYJHContactStringFinal.PLATFORM_SUCCESS, new Bundle());
	}

	/**
	 * All four reports share this callback, and the name prefixes each log line, as in
	 * 选服上报结果：content. Errors and timeouts are logged with their own wording and are neither
	 * retried nor passed on.
	 */
	private CYJHRequestCallBack logCallBack(final String name)
	{
		return new CYJHRequestCallBack()
		{
			@Override
			public void onRequestSuccess(String content)
			{
				CYJHBaseCore.sendLog(name + "结果：" + content);
			}

			@Override
			public void onRequestError(String errorMsg)
			{
				CYJHBaseCore.sendLog(name + "失败：" + errorMsg);
			}

			@Override
			public void onRequestTimeout(String errorMsg)
			{
				CYJHBaseCore.sendLog(name + "超时：" + errorMsg);
			}
		};
	}
}
