/*
 * Gathers key names and numeric codes as public static constants, with no behavior of its own.
 * Callers read them by class name, so changing a string value changes the key seen by every reader
 * of that constant.
 */
package com.teltario.toolspublic;

public class CYJHContactStringFinal {
public static final String CONFIG_FILE= "ChenyouJHPlatformConfigPro";	
	//SD信息通道，用来取出appid和ad,channel
	public static final String PLATFORM_CYJH_SMCHANNEL = "ChenYouYouSMChannel";
	//AppId
	public static final String PLATFORM_CYJH_APPID = "ChenYouGameId";
	//channel
	public static final String PLATFORM_CYJH_CHANNEL = "ChenYouYouChannel";
	public static final String PLATFORM_CYJH_BIDAD="ChenYouBigAd";
	
	public static final String PLATFORM_CYJH_SDKVER="TeltaRioVersion";
	
	public static final String PLATFORM_CYJH_GAME_VER="ChenYouGameVersion";	
	
	//登陆初始化是否成功识别码
	public static final String PLATFORM_INIT_ISEXIT="isExit";
	
	//登陆返回标识码
	public static final String	PLATFORM_MESSAGE="Message";
	
	//用户标识UID
	public static final String PLATFORM_USER_UID="ChenYouPlatformUid";
	//登陆用户session
	public static final String PLATFORM_USER_SESSION="ChenYouPlatformSession";
	
	//登陆错误标识码
	public static final  String PLATFORM_ERROR_MESSAGE="errorMessage";
	
	//扩展字段
	public static final  String PLATFORM_USER_EXT="ChenYouPlatformExt";
	
	public static final  String PLATFORM_CYJH_SEND_INFO_DATA="ChenYouSendInfoData";
	public static final   String PLATFORM_IS_ADULT="isAdult";
	
	/**
	 * Result codes: failure is -1 and success is 0. Neither collides with the other or with the
	 * login-type values 1 and 2 below.
	 */
	public static final int PLATFORM_FAIL=-1;
	public static final int PLATFORM_SUCCESS=0;
	
	//登陆类型
	public static final int singleLogin=1;
	public static final int singleChangeAccount=2;
	
}
