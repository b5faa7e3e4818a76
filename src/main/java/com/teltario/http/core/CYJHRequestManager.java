/*
 * Builds signed form requests for device activation, forced update, server selection, role
 * creation, game entry, in-game reporting, login verification and order creation, and posts them
 * through CYJHAppHttpClient. Each public request method reads device details from
 * CYJHOutilInfoTools and settings from CYJHConfigBean, and writes every field twice: once into a
 * HashMap that is used only to compute the signature, and once into the RequestParams that is
 * actually sent. It then adds a "sign" field, which is an MD5 of the sorted map followed by the
 * app key. When getIsTest() returns 1, the target address is first rewritten by changeUrlToDebug.
 * sendPostRequest delivers the result to a CYJHRequestCallBack on the main thread, and the
 * session-bound calls read whatever player uid and session CYJHUserInfo holds statically at call
 * time.
 */
package com.teltario.http.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.teltario.http.RequestParams;
import com.teltario.model.CYJHConfigBean;
import com.teltario.model.CYJHPayInfo;
import com.teltario.model.CYJHUserInfo;
import com.teltario.msdk.CYJHBaseCore;
import com.teltario.toolspublic.CYJHMd5Tool;
import com.teltario.toolspublic.CYJHOutilInfoTools;
import com.teltario.toolspublic.CYJHThinkCrypt;
import com.teltario.toolspublic.CYJHToolClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 * @作用 请求接口的的封装
 */
public class CYJHRequestManager {

	/**
	 * Context passed to the constructor; every device lookup, package-name read and HTTP call in
	 * this class uses it, not the context argument that the request methods accept.
	 */
	private Context mContext;
	/**
	 * Device-information helper built once in the constructor and shared by every request, so each
	 * request re-queries live values such as network type through it rather than caching them
	 * here.
	 */
	private CYJHOutilInfoTools anInfo;
	/**
	 * Error-log address; sendErrorLog reloads it from the properties file on every call, so it
	 * only reflects the last such call.
	 */
	private String mSecondUrlStat = "";
	private String contentString = "";

	/**
	 * The context must be non-null, because the info helper is built from it immediately and every
	 * later request reads the package name from it.
	 */
	public CYJHRequestManager(Context context){
		this.mContext=context;
		anInfo = new CYJHOutilInfoTools(mContext);
	}

	/**
	 *
	 * 用法:激活接口
	 * @param contenxt  当前的上下文
	 * @param initBean  初始化本类的实体bean
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	public void initActiveRequst(final Context contenxt,
			CYJHConfigBean initBean, final CYJHRequestCallBack reqestCallback) {
		
			// The parameters that are actually posted; they carry the same key/value pairs as
			// loginMap plus the extra "sign" entry.
			RequestParams params = new RequestParams();
			// currentTimeMillis as a decimal string; keeping its first ten characters drops the
			// last three digits, which turns a 13-digit millisecond value into whole seconds (for
			// example "1234567890123" becomes "1234567890").
			String time = System.currentTimeMillis()+"";
			time = time.substring(0, 10);
			// Signature source map: only its entries are fed to dataStringSort for the MD5, so it
			// must hold exactly the fields of params, with identical values, or the sign will not
			// match what is sent.
			HashMap<String, Object> loginMap = new HashMap<String, Object>();
				loginMap.put("device", anInfo.getAndroidId());
				// The channel setting is parsed to an int; a non-numeric or null value throws
				// NumberFormatException before any request is made.
				loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
				loginMap.put("imei", anInfo.getImei(mContext));
				loginMap.put("imsi", anInfo.getIMSI(mContext));
				loginMap.put("net_type", anInfo.getSysNetWorkType());

				loginMap.put("net_provider", anInfo.getSysChina());
				loginMap.put("screen_w", anInfo.getScreenWidth());
				loginMap.put("screen_h", anInfo.getScreenHeith());
				loginMap.put("os", "android");
				loginMap.put("os_ver", anInfo.getSysVersion());
				
				loginMap.put("device_model", anInfo.getDevName());
				
				loginMap.put("package", mContext.getPackageName());
				loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
				loginMap.put("ad", initBean.getChenYouBigAd());
				// language and gtm_time are always empty strings here, yet they still take part in
				// both the signed set and the posted body.
				loginMap.put("language", "");
				loginMap.put("gtm_time", "");
				
				// The ten-digit seconds string is parsed to an int, and the same string is reused
				// for params below so that both copies carry an identical timestamp.
				loginMap.put("time", Integer.parseInt(time));
				loginMap.put("app", initBean.getChenYouGameId());
				loginMap.put("ret_type", 0);
				loginMap.put("game_ver", initBean.getChenYouGameVersion());
				loginMap.put("smchannel", initBean.getChenYouSMChannel());
				loginMap.put("mac", anInfo.getLocalMacAddress(mContext));

			// Second copy of the fields, this time into the posted body; any value changed above
			// must be changed here in the same way, or the signature no longer describes the
			// request.
			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));
			params.put("net_type", anInfo.getSysNetWorkType());

			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("os", "android");
			params.put("os_ver", anInfo.getSysVersion());
			
			params.put("device_model", anInfo.getDevName());
			
			params.put("package", mContext.getPackageName());
			params.put("sdk_ver", initBean.getTeltaRioVersion());
			params.put("ad", initBean.getChenYouBigAd());
			params.put("language", "");
			params.put("gtm_time", "");
			
			params.put("time", Integer.parseInt(time));
			params.put("app", initBean.getChenYouGameId());
			params.put("ret_type", 0);
			params.put("game_ver", initBean.getChenYouGameVersion());
			params.put("smchannel", initBean.getChenYouSMChannel());
			params.put("mac", anInfo.getLocalMacAddress(mContext));

			// Signature = MD5 of the string dataStringSort builds from loginMap, with the app key
			// appended; the key itself is never put into params.
			params.put("sign", CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)
					+ initBean.getChenyouAppKey()));

			// Logs the whole parameter set, including the sign, before sending.
			CYJHBaseCore.sendLog("激活接口参数："+ params);
			
			// A test flag of exactly 1 sends to the address produced by changeUrlToDebug; any
			// other value sends to the normal address.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext, changeUrlToDebug("https://usdk2.sdk-host.example/Device/active"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Device/active",
						params, reqestCallback);
			}

	}

	/**
	 * 
	 * 用法:强更接口
	 * @param contenxt  当前的上下文
	 * @param initBean  初始化本类的实体bean
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	public void initUpdateRequst(final Context contenxt,
			CYJHConfigBean initBean,final CYJHRequestCallBack reqestCallback) {

			// Same device and configuration field set as the activation request, posted to the
			// update endpoint instead; the put order differs from initActiveRequst, which has no
			// effect on a HashMap.
			RequestParams params = new RequestParams();
			String time = System.currentTimeMillis()+"";
			time = time.substring(0, 10);
			HashMap<String, Object> loginMap = new HashMap<String, Object>();
				loginMap.put("device", anInfo.getAndroidId());
				// NumberFormatException on a non-numeric channel aborts the update request before
				// it is sent, just as in the activation path.
				loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
				loginMap.put("imei", anInfo.getImei(mContext));
				loginMap.put("imsi", anInfo.getIMSI(mContext));
				loginMap.put("net_type", anInfo.getSysNetWorkType());

				loginMap.put("net_provider", anInfo.getSysChina());
				loginMap.put("screen_w", anInfo.getScreenWidth());
				loginMap.put("screen_h", anInfo.getScreenHeith());
				loginMap.put("device_model", anInfo.getDevName());
				loginMap.put("package", mContext.getPackageName());
				loginMap.put("language", "");
				loginMap.put("gtm_time", "");
				
				loginMap.put("os", "android");
				loginMap.put("os_ver", anInfo.getSysVersion());
				loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
				loginMap.put("ad", initBean.getChenYouBigAd());
				loginMap.put("time", Integer.parseInt(time));
				
				loginMap.put("app", initBean.getChenYouGameId());
				loginMap.put("ret_type", 0);
				loginMap.put("game_ver", initBean.getChenYouGameVersion());
				loginMap.put("smchannel", initBean.getChenYouSMChannel());
				loginMap.put("mac", anInfo.getLocalMacAddress(mContext));

			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));
			params.put("net_type", anInfo.getSysNetWorkType());

			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("device_model", anInfo.getDevName());
			params.put("package", mContext.getPackageName());
			params.put("language", "");
			params.put("gtm_time", "");
			
			params.put("os", "android");
			params.put("os_ver", anInfo.getSysVersion());
			params.put("sdk_ver", initBean.getTeltaRioVersion());
			params.put("ad", initBean.getChenYouBigAd());
			params.put("time", Integer.parseInt(time));
			
			params.put("app", initBean.getChenYouGameId());
			params.put("ret_type", 0);
			params.put("game_ver", initBean.getChenYouGameVersion());
			params.put("smchannel", initBean.getChenYouSMChannel());
			params.put("mac", anInfo.getLocalMacAddress(mContext));

			// Signed the same way as activation, so the two requests differ only in their target
			// path and their log label.
			params.put("sign", CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)
					+ initBean.getChenyouAppKey()));

			CYJHBaseCore.sendLog("强更接口参数："+ params);
			
			// Test-mode switch: getIsTest() == 1 routes through changeUrlToDebug, otherwise the
			// plain address is used.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext, changeUrlToDebug("https://usdk2.sdk-host.example/Device/update"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Device/update",
						params, reqestCallback);
			}

	}
	/**
	 * 
	 * 用法:进入游戏回调接口
	 * @param contenxt  当前的上下文
	 * @param map  角色及区服信息
	 * @param initBean  初始化本类的实体bean
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	public void enterGameViewRequst(final Context contenxt,HashMap<String, String> map,
			CYJHConfigBean initBean,final CYJHRequestCallBack reqestCallback) {
		
			// Game-entry report: the common device fields plus player session and role data taken
			// from the caller's map; unlike activation, no game_ver field is included.
			RequestParams params = new RequestParams();
			String time = System.currentTimeMillis()+"";
			time = time.substring(0, 10);
			HashMap<String, Object> loginMap = new HashMap<String, Object>();
			
				loginMap.put("device", anInfo.getAndroidId());
				loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
				loginMap.put("imei", anInfo.getImei(mContext));
				loginMap.put("imsi", anInfo.getIMSI(mContext));
				loginMap.put("net_type", anInfo.getSysNetWorkType());
				
				loginMap.put("net_provider", anInfo.getSysChina());
				loginMap.put("screen_w", anInfo.getScreenWidth());
				loginMap.put("screen_h", anInfo.getScreenHeith());
				loginMap.put("device_model", anInfo.getDevName());
				loginMap.put("package", mContext.getPackageName());
				loginMap.put("language", "");
				loginMap.put("gtm_time", "");
				
				loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
				loginMap.put("app", initBean.getChenYouGameId());
				loginMap.put("ad", initBean.getChenYouBigAd());
				loginMap.put("time", Integer.parseInt(time));
				loginMap.put("ret_type", 0);

				loginMap.put("os", "android");
				loginMap.put("os_ver", anInfo.getSysVersion());
				// Uid and session come from static fields of CYJHUserInfo, so the values sent are
				// whatever those fields hold when this line runs.
				loginMap.put("player_uid", CYJHUserInfo.ChenYouUid);
				loginMap.put("session", CYJHUserInfo.ChenYouSsion);
				// map.get returns null for a missing key, and that null is stored as-is in both
				// maps.
				loginMap.put("server_id", map.get("serverId"));

				loginMap.put("server_name", map.get("serverName"));
				loginMap.put("role_id", map.get("roleId"));
				loginMap.put("role_name", map.get("roleName"));
				loginMap.put("party", map.get("partName"));
				loginMap.put("vip", map.get("vip"));

				// The four numeric role fields are parsed with Integer.parseInt; a missing key
				// (null) or a non-integer text such as "12.0" throws NumberFormatException and no
				// request is sent.
				loginMap.put("role_level", Integer.parseInt(map.get("roleLevel")));
				loginMap.put("role_ctime", Integer.parseInt(map.get("roleCTime")));
				loginMap.put("role_uptime",Integer.parseInt(map.get("roleLevelMTime")));
				loginMap.put("rebirth_times", Integer.parseInt(map.get("transmigration")));
				loginMap.put("smchannel", initBean.getChenYouSMChannel());
				loginMap.put("mac", anInfo.getLocalMacAddress(mContext));

			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));
			params.put("net_type", anInfo.getSysNetWorkType());
			
			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("device_model", anInfo.getDevName());
			params.put("package", mContext.getPackageName());
			params.put("language", "");
			params.put("gtm_time", "");
			
			params.put("sdk_ver", initBean.getTeltaRioVersion());
			params.put("app", initBean.getChenYouGameId());
			params.put("ad", initBean.getChenYouBigAd());
			params.put("time", Integer.parseInt(time));
			params.put("ret_type", 0);

			params.put("os", "android");
			params.put("os_ver", anInfo.getSysVersion());
			params.put("player_uid", CYJHUserInfo.ChenYouUid);
			params.put("session", CYJHUserInfo.ChenYouSsion);
			params.put("server_id", map.get("serverId"));

			params.put("server_name", map.get("serverName"));
			params.put("role_id", map.get("roleId"));
			params.put("role_name", map.get("roleName"));
			params.put("party", map.get("partName"));
			params.put("vip", map.get("vip"));

			params.put("role_level", Integer.parseInt(map.get("roleLevel")));
			params.put("role_ctime", Integer.parseInt(map.get("roleCTime")));
			params.put("role_uptime",Integer.parseInt(map.get("roleLevelMTime")));
			params.put("rebirth_times", Integer.parseInt(map.get("transmigration")));
			params.put("smchannel", initBean.getChenYouSMChannel());
			params.put("mac", anInfo.getLocalMacAddress(mContext));

			// The signature covers the role fields too, so the server sees any role value edited
			// after this point as a mismatch.
			params.put("sign", CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)+ initBean.getChenyouAppKey()));
			
			CYJHBaseCore.sendLog("进入游戏界面接口参数："+params);
			
			// Same test/production routing rule as the other requests.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext,changeUrlToDebug( "https://usdk2.sdk-host.example/Game/enterGame"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Game/enterGame", params,
						reqestCallback);
			}

	}
	
	/**
	 * 
	 * 用法::创建角色信息接口
	 * @param contenxt  当前的上下文
	 * @param map  角色及区服信息
	 * @param initBean  初始化本类的实体bean
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	public void createRoleRequst(final Context contenxt,HashMap<String, String> map,
			CYJHConfigBean initBean,final CYJHRequestCallBack reqestCallback) {
		
		
			
			// Role-creation report; its field set is identical to enterGameViewRequst's, only the
			// put order, endpoint and log label differ.
			RequestParams params = new RequestParams();
			String time = System.currentTimeMillis()+"";
			time = time.substring(0, 10);
			HashMap<String, Object> loginMap = new HashMap<String, Object>();
				loginMap.put("device", anInfo.getAndroidId());
				loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
				loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
				loginMap.put("imei", anInfo.getImei(mContext));
				loginMap.put("imsi", anInfo.getIMSI(mContext));
				
				loginMap.put("net_type", anInfo.getSysNetWorkType());
				loginMap.put("net_provider", anInfo.getSysChina());
				loginMap.put("screen_w", anInfo.getScreenWidth());
				loginMap.put("screen_h", anInfo.getScreenHeith());
				loginMap.put("device_model", anInfo.getDevName());
				loginMap.put("package", mContext.getPackageName());
				loginMap.put("language", "");
				loginMap.put("gtm_time", "");
				
				loginMap.put("app", initBean.getChenYouGameId());
				loginMap.put("ad", initBean.getChenYouBigAd());
				loginMap.put("time", Integer.parseInt(time));
				loginMap.put("ret_type", 0);
				loginMap.put("os", "android");
				
				loginMap.put("os_ver", anInfo.getSysVersion());
				loginMap.put("player_uid", CYJHUserInfo.ChenYouUid);
				loginMap.put("session", CYJHUserInfo.ChenYouSsion);
				// serverId and serverName are copied as raw strings, which may be null when the
				// caller leaves them out.
				loginMap.put("server_id", map.get("serverId"));
				loginMap.put("server_name", map.get("serverName"));
				
				loginMap.put("role_id", map.get("roleId"));
				loginMap.put("role_name", map.get("roleName"));
				loginMap.put("party", map.get("partName"));
				loginMap.put("vip", map.get("vip"));
				// roleLevel, roleCTime, roleLevelMTime and transmigration must all be integer
				// strings; for example "35" is stored as 35, while an absent key throws.
				loginMap.put("role_level", Integer.parseInt(map.get("roleLevel")));
				
				loginMap.put("role_ctime", Integer.parseInt(map.get("roleCTime")));
				loginMap.put("role_uptime",Integer.parseInt(map.get("roleLevelMTime")));
				loginMap.put("rebirth_times", Integer.parseInt(map.get("transmigration")));
				loginMap.put("smchannel", initBean.getChenYouSMChannel());
				loginMap.put("mac", anInfo.getLocalMacAddress(mContext));

			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("sdk_ver", initBean.getTeltaRioVersion());
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));
			
			params.put("net_type", anInfo.getSysNetWorkType());
			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("device_model", anInfo.getDevName());
			params.put("package", mContext.getPackageName());
			params.put("language", "");
			params.put("gtm_time", "");
			
			params.put("app", initBean.getChenYouGameId());
			params.put("ad", initBean.getChenYouBigAd());
			params.put("time", Integer.parseInt(time));
			params.put("ret_type", 0);
			params.put("os", "android");
			
			params.put("os_ver", anInfo.getSysVersion());
			params.put("player_uid", CYJHUserInfo.ChenYouUid);
			params.put("session", CYJHUserInfo.ChenYouSsion);
			params.put("server_id", map.get("serverId"));
			params.put("server_name", map.get("serverName"));
			
			params.put("role_id", map.get("roleId"));
			params.put("role_name", map.get("roleName"));
			params.put("party", map.get("partName"));
			params.put("vip", map.get("vip"));

			params.put("role_level", Integer.parseInt(map.get("roleLevel")));
			params.put("role_ctime", Integer.parseInt(map.get("roleCTime")));
			params.put("role_uptime",Integer.parseInt(map.get("roleLevelMTime")));
			params.put("rebirth_times", Integer.parseInt(map.get("transmigration")));
			params.put("smchannel", initBean.getChenYouSMChannel());
			params.put("mac", anInfo.getLocalMacAddress(mContext));

			// MD5 over the sorted signing map plus the app key, exactly as in the other requests.
			params.put("sign", CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)+ initBean.getChenyouAppKey()));

			CYJHBaseCore.sendLog("创建角色接口参数："+params);
			
			// The createRole path goes through changeUrlToDebug only when getIsTest() returns 1.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext,changeUrlToDebug("https://usdk2.sdk-host.example/Game/createRole"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Game/createRole", params,
						reqestCallback);
			}

	}
	
	/**
	 * 
	 * 用法::选择服务器调用
	 * @param contenxt  当前的上下文
	 * @param map  区服信息
	 * @param initBean  初始化本类的实体bean
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	public void loginServerRequst(final Context contenxt,HashMap<String, String> map, CYJHConfigBean initBean,
			final CYJHRequestCallBack reqestCallback) {
		
			
			// Server-selection report: common fields plus uid, session, server id and server name,
			// with no role fields and no game_ver.
			RequestParams params = new RequestParams();
			String time = System.currentTimeMillis()+"";
			time = time.substring(0, 10);
			HashMap<String, Object> loginMap = new HashMap<String, Object>();
			
			
				loginMap.put("device", anInfo.getAndroidId());
				loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
				loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
				loginMap.put("imei", anInfo.getImei(mContext));
				loginMap.put("imsi", anInfo.getIMSI(mContext));
				
				loginMap.put("net_type", anInfo.getSysNetWorkType());
				loginMap.put("net_provider", anInfo.getSysChina());
				loginMap.put("screen_w", anInfo.getScreenWidth());
				loginMap.put("screen_h", anInfo.getScreenHeith());
				loginMap.put("device_model", anInfo.getDevName());
				loginMap.put("package", mContext.getPackageName());
				loginMap.put("language", "");
				loginMap.put("gtm_time", "");
				
				loginMap.put("app", initBean.getChenYouGameId());
				loginMap.put("ad", initBean.getChenYouBigAd());
				loginMap.put("time", Integer.parseInt(time));
				loginMap.put("ret_type", 0);
				loginMap.put("os", "android");
				
				loginMap.put("os_ver", anInfo.getSysVersion());
				loginMap.put("player_uid", CYJHUserInfo.ChenYouUid);
				loginMap.put("session", CYJHUserInfo.ChenYouSsion);
				// Only two values are read from the caller's map here, so other keys it may carry
				// are ignored.
				loginMap.put("server_id", map.get("serverId"));
				loginMap.put("server_name", map.get("serverName"));


				loginMap.put("smchannel", initBean.getChenYouSMChannel());
				loginMap.put("mac", anInfo.getLocalMacAddress(mContext));

			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("sdk_ver", initBean.getTeltaRioVersion());
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));
			
			params.put("net_type", anInfo.getSysNetWorkType());
			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("device_model", anInfo.getDevName());
			params.put("package", mContext.getPackageName());
			params.put("language", "");
			params.put("gtm_time", "");
			
			params.put("app", initBean.getChenYouGameId());
			params.put("ad", initBean.getChenYouBigAd());
			params.put("time", Integer.parseInt(time));
			params.put("ret_type", 0);
			params.put("os", "android");
			
			params.put("os_ver", anInfo.getSysVersion());
			params.put("player_uid", CYJHUserInfo.ChenYouUid);
			params.put("session", CYJHUserInfo.ChenYouSsion);
			params.put("server_id", map.get("serverId"));
			params.put("server_name", map.get("serverName"));

			params.put("smchannel", initBean.getChenYouSMChannel());
			params.put("mac", anInfo.getLocalMacAddress(mContext));

			// Because the signing map lacks role fields, the sign covers only the fields actually
			// posted by this method.
			params.put("sign", CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)+ initBean.getChenyouAppKey()));

			CYJHBaseCore.sendLog("选服接口参数："+params);
			
			// Routed to the selectServer path, rewritten for test mode when getIsTest() is 1.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext,changeUrlToDebug("https://usdk2.sdk-host.example/Game/selectServer"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Game/selectServer", params,
						reqestCallback);
			}

	}
	
	/**
	 * 
	 * 用法:游戏上报接口
	 * @param type  上报的动作类型
	 * @param contenxt  当前的上下文
	 * @param map  角色及区服信息
	 * @param initBean  初始化本类的实体bean
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	public void gameReportRequst(final int type,final Context contenxt,HashMap<String, String> map,
			CYJHConfigBean initBean,final CYJHRequestCallBack reqestCallback) {
		
			// In-game report: the role-creation field set plus an "action" field carrying the
			// caller's type value.
			RequestParams params = new RequestParams();
			String time = System.currentTimeMillis()+"";
			time = time.substring(0, 10);
			HashMap<String, Object> loginMap = new HashMap<String, Object>();

				loginMap.put("device", anInfo.getAndroidId());
				loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
				loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
				loginMap.put("imei", anInfo.getImei(mContext));
				loginMap.put("imsi", anInfo.getIMSI(mContext));
				
				loginMap.put("net_type", anInfo.getSysNetWorkType());
				loginMap.put("net_provider", anInfo.getSysChina());
				loginMap.put("screen_w", anInfo.getScreenWidth());
				loginMap.put("screen_h", anInfo.getScreenHeith());
				loginMap.put("device_model", anInfo.getDevName());
				loginMap.put("package", mContext.getPackageName());
				loginMap.put("language", "");
				loginMap.put("gtm_time", "");
				
				loginMap.put("app", initBean.getChenYouGameId());
				loginMap.put("ad", initBean.getChenYouBigAd());
				loginMap.put("time", Integer.parseInt(time));
				loginMap.put("ret_type", 0);
				loginMap.put("os", "android");
				
				loginMap.put("os_ver", anInfo.getSysVersion());
				loginMap.put("player_uid", CYJHUserInfo.ChenYouUid);
				loginMap.put("session", CYJHUserInfo.ChenYouSsion);
				loginMap.put("server_id", map.get("serverId"));
				loginMap.put("server_name", map.get("serverName"));
				
				loginMap.put("role_id", map.get("roleId"));
				loginMap.put("role_name", map.get("roleName"));
				loginMap.put("party", map.get("partName"));
				loginMap.put("vip", map.get("vip"));
				loginMap.put("role_level", Integer.parseInt(map.get("roleLevel")));
				
				loginMap.put("role_ctime", Integer.parseInt(map.get("roleCTime")));
				loginMap.put("role_uptime",Integer.parseInt(map.get("roleLevelMTime")));
				loginMap.put("rebirth_times", Integer.parseInt(map.get("transmigration")));
				// The int type is stored unchanged as "action", in both the signing map and the
				// posted body below.
				loginMap.put("action", type);
				loginMap.put("smchannel", initBean.getChenYouSMChannel());
				loginMap.put("mac", anInfo.getLocalMacAddress(mContext));

			
			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("sdk_ver",initBean.getTeltaRioVersion());
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));
			
			params.put("net_type", anInfo.getSysNetWorkType());
			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("device_model", anInfo.getDevName());
			params.put("package", mContext.getPackageName());
			params.put("language", "");
			params.put("gtm_time", "");
			
			params.put("app", initBean.getChenYouGameId());
			params.put("ad", initBean.getChenYouBigAd());
			params.put("time", Integer.parseInt(time));
			params.put("ret_type", 0);
			params.put("os", "android");
			
			params.put("os_ver", anInfo.getSysVersion());
			params.put("player_uid", CYJHUserInfo.ChenYouUid);
			params.put("session", CYJHUserInfo.ChenYouSsion);
			params.put("server_id", map.get("serverId"));
			params.put("server_name", map.get("serverName"));
			
			params.put("role_id", map.get("roleId"));
			params.put("role_name", map.get("roleName"));
			params.put("party", map.get("partName"));
			params.put("vip", map.get("vip"));
			params.put("role_level", Integer.parseInt(map.get("roleLevel")));
			
			params.put("role_ctime", Integer.parseInt(map.get("roleCTime")));
			params.put("role_uptime",Integer.parseInt(map.get("roleLevelMTime")));
			params.put("rebirth_times", Integer.parseInt(map.get("transmigration")));
			// Mirrors the action entry placed into loginMap so that the two stay equal.
			params.put("action", type);
			params.put("smchannel", initBean.getChenYouSMChannel());
			params.put("mac", anInfo.getLocalMacAddress(mContext));
			
			// The sign now also covers action, so any transformation applied to type must be
			// applied on both sides.
			params.put("sign", CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)+ initBean.getChenyouAppKey()));

			CYJHBaseCore.sendLog("数据上报接口参数："+params);
			
			// The report goes to the gameReport path, in debug form when getIsTest() is 1.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext,changeUrlToDebug("https://usdk2.sdk-host.example/Game/gameReport"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Game/gameReport", params,
						reqestCallback);
			}

	}

	/**
	 * 用法::登入验证接口
	 * @param extra_date  登录附加数据
	 * @param reqestCallback  请求成功或者失败的回调
	 * @param initBean  初始化本类的实体bean
	 **/
	public void loginPlatformRequst(String extra_date,final CYJHRequestCallBack reqestCallback,CYJHConfigBean initBean){
		// Login verification: common device fields plus game_ver and the caller's extra data, with
		// no uid or session, since the player is not yet identified.
		RequestParams params = new RequestParams();
		String time = System.currentTimeMillis()+"";
		time = time.substring(0, 10);
		HashMap<String, Object> loginMap = new HashMap<String, Object>();
		
		loginMap.put("device", anInfo.getAndroidId());
			loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
			
			loginMap.put("imei", anInfo.getImei(mContext));
			loginMap.put("imsi", anInfo.getIMSI(mContext));

			loginMap.put("net_type", anInfo.getSysNetWorkType());
			loginMap.put("net_provider", anInfo.getSysChina());
			loginMap.put("screen_w", anInfo.getScreenWidth());
			loginMap.put("screen_h", anInfo.getScreenHeith());
			loginMap.put("device_model", anInfo.getDevName());
			
			loginMap.put("package", mContext.getPackageName());
			loginMap.put("language", "");
			loginMap.put("gtm_time", "");
			loginMap.put("app", initBean.getChenYouGameId());
			loginMap.put("os", "android");
			
			loginMap.put("os_ver", anInfo.getSysVersion());
			loginMap.put("ad", initBean.getChenYouBigAd());
			loginMap.put("time", Integer.parseInt(time));
			loginMap.put("ret_type", 0);
			// game_ver is part of the login payload, as in activation and order creation, but not
			// in the role-related reports.
			loginMap.put("game_ver", initBean.getChenYouGameVersion());
		
			loginMap.put("smchannel", initBean.getChenYouSMChannel());
			loginMap.put("mac", anInfo.getLocalMacAddress(mContext));
			
			// The extra data is URL-encoded as UTF-8 before it is both signed and sent; for
			// example "a b" becomes "a+b". A null extra_date makes URLEncoder.encode throw
			// NullPointerException, which this catch does not handle.
			try {
				loginMap.put("ext_data", URLEncoder.encode(extra_date,"UTF-8"));
			} catch (UnsupportedEncodingException e1) {
				// If the encoding exception occurred, ext_data would be left out of loginMap; the
				// matching block below leaves it out of params as well, so the two maps stay
				// aligned.
				e1.printStackTrace();
			}
			
			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("sdk_ver", initBean.getTeltaRioVersion());
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));

			params.put("net_type", anInfo.getSysNetWorkType());
			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("device_model", anInfo.getDevName());
			params.put("package", mContext.getPackageName());
			
			params.put("language", "");
			params.put("gtm_time", "");
			params.put("app", initBean.getChenYouGameId());
			params.put("os", "android");
			params.put("os_ver", anInfo.getSysVersion());
			
			params.put("ad", initBean.getChenYouBigAd());
			params.put("time", Integer.parseInt(time));
			params.put("ret_type", 0);
			params.put("game_ver", initBean.getChenYouGameVersion());
			params.put("smchannel", initBean.getChenYouSMChannel());
			params.put("mac",anInfo.getLocalMacAddress(mContext));
	
			// Encodes extra_date a second time, independently; it yields the same text as the
			// signing copy because the input and charset are the same.
			try {
				params.put("ext_data", URLEncoder.encode(extra_date,"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
	
			// The signature includes the URL-encoded ext_data, not the raw string.
			params.put("sign",  CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)+ initBean.getChenyouAppKey()));

			CYJHBaseCore.sendLog("登陆验证接口参数："+params);
			
			// Login goes to the Player/login path, rewritten by changeUrlToDebug in test mode.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext,changeUrlToDebug("https://usdk2.sdk-host.example/Player/login"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Player/login", params,
						reqestCallback);
			}
	}
	/**
	 * 用法::支付下单接口
	 * @param initBean  初始化本类的实体bean
	 * @param info  订单信息
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	public void payPlatformRequst(CYJHConfigBean initBean, HashMap<String, String> info, final CYJHRequestCallBack reqestCallback) {

			// Order creation: common fields plus session data and order details read from the
			// caller's info map; the values are read by the key names used below, so callers must
			// use those exact keys.
			RequestParams params = new RequestParams();
			String time = System.currentTimeMillis()+"";
			time = time.substring(0, 10);
			HashMap<String, Object> loginMap = new HashMap<String, Object>();
			
			loginMap.put("device", anInfo.getAndroidId());
				loginMap.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
				loginMap.put("sdk_ver", initBean.getTeltaRioVersion());
				loginMap.put("imei", anInfo.getImei(mContext));
				loginMap.put("imsi", anInfo.getIMSI(mContext));
				
				loginMap.put("net_type", anInfo.getSysNetWorkType());
				loginMap.put("net_provider", anInfo.getSysChina());
				loginMap.put("screen_w", anInfo.getScreenWidth());
				loginMap.put("screen_h", anInfo.getScreenHeith());
				loginMap.put("device_model", anInfo.getDevName());
				loginMap.put("package", mContext.getPackageName());
				
				loginMap.put("language", "");
				loginMap.put("gtm_time", "");
				loginMap.put("app", initBean.getChenYouGameId());
				loginMap.put("ad", initBean.getChenYouBigAd());
				loginMap.put("time", Integer.parseInt(time));
				
				loginMap.put("ret_type", 0);
				loginMap.put("game_ver", initBean.getChenYouGameVersion());
				loginMap.put("os", "android");
				loginMap.put("os_ver", anInfo.getSysVersion());
				loginMap.put("player_uid", CYJHUserInfo.ChenYouUid);
				
				loginMap.put("session", CYJHUserInfo.ChenYouSsion);
				// "money" is parsed as a whole number and multiplied by 100, so "6" is sent as
				// 600; "6.5" or a missing key throws NumberFormatException, and a value above
				// Integer.MAX_VALUE/100 overflows the int.
				loginMap.put("amount", Integer.parseInt(info.get("money"))*100);
				loginMap.put("product_id", info.get("goodsId"));
				loginMap.put("product_name", info.get("goodName"));
				loginMap.put("product_des", info.get("goodDescribe"));
				loginMap.put("server_id", info.get("serverId"));
				
				loginMap.put("server_name", info.get("serverName"));
				loginMap.put("role_id", info.get("roleId"));
				loginMap.put("role_name", info.get("roleName"));
				loginMap.put("party", info.get("partName"));
				loginMap.put("vip", info.get("vipLevel"));
				// Unlike the other reports, role_level is passed through as the raw string and is
				// not parsed.
				loginMap.put("role_level", info.get("roleLevel"));
				
				loginMap.put("cp_order_no", info.get("gameOrder"));
				// pay_type is always an empty string in this request.
				loginMap.put("pay_type", "");
				
				loginMap.put("game_coin", info.get("gameNoin"));
				loginMap.put("game_callback", info.get("notifyUrl"));
				loginMap.put("cp_ext", info.get("pext"));
				// ext_data comes from the static CYJHPayInfo.getPayExtString() rather than from
				// the info map, and it is not URL-encoded here.
				loginMap.put("ext_data", CYJHPayInfo.getPayExtString());
				loginMap.put("smchannel",initBean.getChenYouSMChannel());
				loginMap.put("mac", anInfo.getLocalMacAddress(mContext));

			params.put("device", anInfo.getAndroidId());
			params.put("channel", Integer.parseInt(initBean.getChenYouChannel()));
			params.put("sdk_ver", initBean.getTeltaRioVersion());
			params.put("imei", anInfo.getImei(mContext));
			params.put("imsi", anInfo.getIMSI(mContext));
			
			params.put("net_type", anInfo.getSysNetWorkType());
			params.put("net_provider", anInfo.getSysChina());
			params.put("screen_w", anInfo.getScreenWidth());
			params.put("screen_h", anInfo.getScreenHeith());
			params.put("device_model", anInfo.getDevName());
			params.put("package", mContext.getPackageName());
			
			params.put("language", "");
			params.put("gtm_time", "");
			params.put("app", initBean.getChenYouGameId());
			params.put("ad", initBean.getChenYouBigAd());
			params.put("time", Integer.parseInt(time));
			
			params.put("ret_type", 0);
			params.put("game_ver", initBean.getChenYouGameVersion());
			params.put("os", "android");
			params.put("os_ver", anInfo.getSysVersion());
			params.put("player_uid", CYJHUserInfo.ChenYouUid);
			
			params.put("session", CYJHUserInfo.ChenYouSsion);
			params.put("amount", Integer.parseInt(info.get("money"))*100);
			params.put("product_id", info.get("goodsId"));
			params.put("product_name", info.get("goodName"));
			params.put("product_des", info.get("goodDescribe"));
			params.put("server_id", info.get("serverId"));
			
			params.put("server_name", info.get("serverName"));
			params.put("role_id", info.get("roleId"));
			params.put("role_name", info.get("roleName"));
			params.put("party", info.get("partName"));
			params.put("vip", info.get("vipLevel"));
			params.put("role_level", info.get("roleLevel"));
			
			params.put("cp_order_no", info.get("gameOrder"));
			params.put("pay_type", "");
			params.put("game_coin", info.get("gameNoin"));
			params.put("game_callback", info.get("notifyUrl"));
			params.put("cp_ext", info.get("pext"));
			params.put("ext_data", CYJHPayInfo.getPayExtString());
			params.put("smchannel",initBean.getChenYouSMChannel());
			params.put("mac", anInfo.getLocalMacAddress(mContext));
			
			// The sign covers every order field above, including the multiplied amount and
			// ext_data.
			params.put("sign",  CYJHMd5Tool.md5encode(CYJHThinkCrypt.dataStringSort(loginMap)+ initBean.getChenyouAppKey()));
			CYJHBaseCore.sendLog("支付下单接口参数："+params);
			// Orders are posted to the Pay/makeOrder path, in debug form when getIsTest() is 1.
			if (1 == initBean.getIsTest()) {
				sendPostRequest(mContext,changeUrlToDebug("https://usdk2.sdk-host.example/Pay/makeOrder"),
						params, reqestCallback);
			} else {
				sendPostRequest(mContext, "https://usdk2.sdk-host.example/Pay/makeOrder", params,
						reqestCallback);
			}

	}

	/**
	 *
	 * 用法::发送get请求
	 * @param context  当前的上下文
	 * @param reqeustUrl  请求的url
	 * @param params  请求的参数部分
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	private void sendGetRequest(Context context, String reqeustUrl,
			RequestParams params, final CYJHRequestCallBack reqestCallback) {
			// Issues a GET through CYJHAppHttpClient. The anonymous Handler is bound to the main
			// looper, so the callback runs on the UI thread whichever thread delivers the message.
			CYJHAppHttpClient.getAbsoluterUrl(context, reqeustUrl, params,
					new Handler(Looper.getMainLooper()) {

						@Override
						public void handleMessage(Message msg) {

							super.handleMessage(msg);
							// A message code of 1 carries the response in msg.obj and -1 signals
							// failure; any other code is ignored, and neither callback method
							// runs.
							switch (msg.what) {
							case 1:
								// msg.obj must be non-null for the success code, otherwise
								// toString throws before the callback runs.
								String content = msg.obj.toString();
								// The log step is wrapped so that a failure while decoding escapes
								// or logging cannot stop onRequestSuccess from receiving the raw
								// content.
								try {
									CYJHBaseCore.sendLog("示例 reqeusturl: > " + reqeustUrl
											+ "\n    response:         " + encodingtoStr(content) + " <结束");
								} catch (Exception e) {
									e.printStackTrace();
								}
							
								reqestCallback.onRequestSuccess(content);
								break;

							case -1:
								// Failures always receive the same fixed message, whatever the
								// underlying error was.
								reqestCallback.onRequestError("网络异常，请稍候再试");

								break;
							}
						}

					});

	}

	/**
	 *
	 * 用法::发送post请求
	 * @param context  当前的上下文
	 * @param reqeustUrl  请求的url
	 * @param params  请求的参数部分
	 * @param reqestCallback  请求成功或者失败的回调
	 **/
	private void sendPostRequest(Context context, String reqeustUrl,
			RequestParams params, final CYJHRequestCallBack reqestCallback) {
        // Marker log line written before every POST.
        CYJHBaseCore.sendLog("-------------->>>>>>>>>>>>>>>postpostpostpost");
		// Posts the form through CYJHAppHttpClient with a main-looper Handler, so every request
		// method in this class gets its callback on the UI thread.
		CYJHAppHttpClient.postAbsoluterUrl(context, reqeustUrl, params,
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {

						super.handleMessage(msg);
						// Outcome dispatch: 1 means a response is present in msg.obj, -1 means a
						// network error; other codes are dropped silently.
						switch (msg.what) {
						case 1:
							// The callback receives the raw body; the unescaped version produced
							// by encodingtoStr is used only for the log.
							String content = msg.obj.toString();
							// A decoding or logging failure is caught here, so success is still
							// reported to the caller.
							try {
								CYJHBaseCore.sendLog("示例 reqeusturl: > " + reqeustUrl
										+ "\n    response:         " + encodingtoStr(content) + " <结束");
							} catch (Exception e) {
								e.printStackTrace();
							}
						
							// Runs after logging, on the main thread; the callback must be
							// non-null.
							reqestCallback.onRequestSuccess(content);
							break;

						case -1:
							// All failure paths surface only this fixed user-facing message.
							reqestCallback.onRequestError("网络异常，请稍候再试");

							break;
						}
					}

				});
	}
	

	/**
	 * 
	 * 用法::将字符串中的\\uXXXX转义还原为字符
	 * @param str json字符串
	 **/
	public static String encodingtoStr(String str) {
		// Group 1 is the whole six-character escape, a backslash, "u" and four hex digits; group 2
		// is just the hex digits.
		String regex = "(\\\\u(\\p{XDigit}{4}))";
		Pattern pattern = Pattern.compile(regex);
		// The matcher scans the original string. Reassigning str below does not change what the
		// matcher sees, so scanning continues over the unmodified input.
		Matcher matcher = pattern.matcher(str);
		char ch;
		while (matcher.find()) {
			// Four hex digits always fit in a char, so the cast cannot lose data, and parseInt
			// cannot fail, because the regex admits only hex digits.
			ch = (char) Integer.parseInt(matcher.group(2), 16);
			// String.replace swaps every occurrence of that escape at once; later matches of the
			// same escape then find nothing left to replace, which is harmless.
			str = str.replace(matcher.group(1), ch + "");
		}
		// Text without escapes, including an empty string, comes back unchanged.
		return str;
	}

	/**
	 *
	 * 用法::发送错误日志
	 * @param palform  平台标识
	 * @param params  日志参数
	 **/
	public void sendErrorLog(String palform, HashMap<String, String> params) {
		// Reads the "secondUrlStat" key from the named properties resource; when the key is absent
		// an empty string is used, and it is passed on unchanged.
		mSecondUrlStat = CYJHToolClass.readPropertites(mContext,
				"ChenyouJHPlatformConfigPro").getProperty("secondUrlStat", "");
		// The log parameters are handed over as a plain string map, unsigned and without the
		// device fields the other requests add.
		senderrorhttp(mSecondUrlStat, params);

	}
	/**
	 *
	 * 用法::向指定地址提交错误日志
	 * @param url  请求的url
	 * @param params  日志参数
	 **/
	public void senderrorhttp(String url, HashMap<String, String> params) {
		// Delegates to postAbsoluterUrltest with no Handler, so the caller gets no callback about
		// the outcome.
		CYJHAppHttpClient.postAbsoluterUrltest(mContext, url, params);
	}

	/**
	 * 用法::改变请求接口，测试用
	 * @param formUrl  ：原接口地址
	 **/
	public String changeUrlToDebug(String formUrl) {
		return formUrl.replace("https://","http://debug-");
	}
}
