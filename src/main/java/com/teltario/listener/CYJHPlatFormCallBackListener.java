package com.teltario.listener;

import android.os.Bundle;

/**
 * 游戏接收SDK结果的回调接口，code 0 为成功，-1 为失败
 */
public interface CYJHPlatFormCallBackListener
{
	/**
	 * 用法:初始化结果
	 * @param code 0成功 -1失败
	 * @param bundle 含 isExit
	 */
	void InitCallback(int code, Bundle bundle);

	/**
	 * 用法:登录结果
	 * @param code 0成功 -1失败
	 * @param bundle 含 ChenYouPlatformUid、ChenYouPlatformSession 等
	 */
	void LoginCallback(int code, Bundle bundle);

	/**
	 * 用法:切换账号结果
	 * @param code 0成功 -1失败
	 * @param bundle 同登录结果
	 */
	void ChangeAccountCallback(int code, Bundle bundle);

	/**
	 * 用法:支付结果
	 * @param code 0成功 -1失败
	 * @param bundle 失败时含 errorMessage
	 */
	void payCallback(int code, Bundle bundle);

	/**
	 * 用法:退出游戏结果
	 * @param code 0退出 -1取消
	 * @param bundle 取消时含 errorMessage
	 */
	void ExitCallback(int code, Bundle bundle);

	/**
	 * 用法:注销结果
	 * @param code 0成功
	 * @param bundle 空
	 */
	void LoginOutCallback(int code, Bundle bundle);
}
