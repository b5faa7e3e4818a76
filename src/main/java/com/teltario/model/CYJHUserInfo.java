package com.teltario.model;

/**
 * 当前登录的玩家，未登录时为空字符串
 */
public class CYJHUserInfo
{
	/**玩家uid*/
	public static String ChenYouUid = "";
	/**登录session*/
	public static String ChenYouSsion = "";
}
