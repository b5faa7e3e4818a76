/*
 * Exposes one process-wide static string that starts empty.
 */
package com.teltario.model;

/**
 * 支付附加信息，随订单作为 ext_data 发送
 */
public class CYJHPayInfo
{
	private static String payExtString = "";

	/**
	 * 用法:取支付附加字符串
	 * @return 未设置时为空字符串
	 */
	public static String getPayExtString()
	{
		return payExtString;
	}
}
