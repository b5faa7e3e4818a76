/*
 * Holds the HTTPS endpoint addresses as string constants. All seven share one gateway host and
 * differ only in path, grouped by area such as player, device, game and pay.
 */
package com.teltario.toolspublic;

public class CYJHFinalHttpUrls {
	
	
	/**
	 * Login verification endpoint; the two Device paths after it cover activation and update.
	 */
	public static final String CY_URL_LOGIN_VERIFY = "https://sdk-gateway.example/Player/login";

	public static final String CY_URL_ACTIVE = "https://sdk-gateway.example/Device/active";

	public static final String CY_URL_LOGIN_UPDATE = "https://sdk-gateway.example/Device/update";

	// 上报角色信息
	public static final String CY_URL_GAME_PORT = "https://sdk-gateway.example/Game/gameReport";
	
	// 选择服务器
	public static final String CY_URL_SELECT_SERVER = "https://sdk-gateway.example/Game/selectServer";
	
	// 上报玩家信息
	public static final String CY_URL_ENTER_GAME = "https://sdk-gateway.example/Game/enterGame";
	
	// 玩家创建角色后上报
	public static final String CY_URL_CREATE_ROLE = "https://sdk-gateway.example/Game/createRole";
	
	// 创建支付订单
	public static final String CY_URL_MAKE_ORDER = "https://sdk-gateway.example/Pay/makeOrder";
	

}
