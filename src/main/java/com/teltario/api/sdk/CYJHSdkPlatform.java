/*
 * Abstract base for a channel SDK adapter. The constructor puts the context, config and callback
 * listener into static fields, which all instances share, then builds one request manager and one
 * CYJHPlatformPlay helper. Login and account switch pass through getUpdateRequest, which may show
 * an update dialog before handing off to the subclass's loginPaltform. loginGetCallBack parses a
 * login reply, stores uid and session in CYJHUserInfo and reports through initListener. Payment
 * and role reports need a non-empty uid, so login must succeed before they do anything. The
 * lifecycle hooks only log.
 */
package com.teltario.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.teltario.dialog.CYJHDialogCommon;
import com.teltario.http.RequestParams;
import com.teltario.http.core.CYJHRequestCallBack;
import com.teltario.http.core.CYJHRequestManager;
import com.teltario.listener.CYJHPlatFormCallBackListener;
import com.teltario.listener.CYJHSdkCallBackResultListener;
import com.teltario.listener.CYJHSdkInterface;
import com.teltario.listener.ConfigResultCallBackListener;
import com.teltario.model.CYJHConfigBean;
import com.teltario.model.CYJHUserInfo;
import com.teltario.msdk.CYJHBaseCore;
import com.teltario.toolspublic.CYJHContactStringFinal;
import com.teltario.toolspublic.CYJHThinkCrypt;
import com.teltario.toolspublic.CYJHToolClass;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各渠道SDK入口
 */
public abstract class CYJHSdkPlatform implements CYJHSdkInterface
{
	/**上下文参数*/
	protected static Context context;
	/**渠道*/
	public static CYJHConfigBean init;
	/**渠道SDK请求*/
	protected CYJHRequestManager requestManager = null;
	/**回调接口*/
	protected static CYJHPlatFormCallBackListener initListener;
	/**平台回调类*/
	public CYJHPlatformPlay platformPlay = null;
	/**是否退出*/
	public boolean exit = false;
	
	/**
	 * Holds only the optional-update dialog built in getUpdateRequest when force is 0; the other
	 * dialogs in this class are locals.
	 */
	private CYJHDialogCommon sdkDialog;

	private int count = 0;


	
	/**
	 * 初始化渠道SDK
	 * @param cxt 上下文
	 * @param cyjhInit 渠道参数
	 * @param initListener 回调接口
	 */
	public CYJHSdkPlatform(Context cxt, CYJHConfigBean cyjhInit,
			CYJHPlatFormCallBackListener initListener)
	{
		// These fields are static, so each new instance overwrites the context, listener and
		// config seen by every instance, and the most recent constructor call wins.
		context = cxt;
		CYJHSdkPlatform.initListener = initListener;
		CYJHSdkPlatform.init = cyjhInit;
		
		//调取的信息sdk版本  平台编号  游戏id  广告id
		CYJHBaseCore.sendLog("调用 初始化打印的信息" + "sdk版本  " 
		+ init.getTeltaRioVersion()  + "  平台ID  " + init.getChenYouChannel()
		+ "  游戏id  " + init.getChenYouGameId() + "  广告大渠道ＩＤ：　" + init.getChenYouBigAd());
		// The request manager and platformPlay receive the same context and config, so server
		// requests and reports work from one shared configuration.
		requestManager = new CYJHRequestManager(context);
		platformPlay = new CYJHPlatformPlay(requestManager, cxt, cyjhInit,
				initListener);
	}

	/**
	 * Reads isExit from the ChenyouJHPlatformConfigPro properties, issues the activation request
	 * and then calls initPaltform with the exit flag. The activation callbacks only show toasts
	 * and never reach a listener, so the exit flag passed to initPaltform does not depend on the
	 * activation result.
	 */
	@Override
	public void initSuccess(CYJHPlatFormCallBackListener listener)
	{
	
		// A missing key falls back to "0", which means exit stays false. Any other value, for
		// example "1" or "yes", sets exit to true.
		String isexit = CYJHToolClass
				.readPropertites(context, "ChenyouJHPlatformConfigPro")
				.getProperty("isExit", "0");
		if ("0".equals(isexit))
		{
			exit = false;
		} else
		{
			exit = true;
		}
		//在这里初始化请求
		requestManager.initActiveRequst(context, init, new CYJHRequestCallBack()
		{
			
			@Override
			public void onRequestTimeout(String errorMsg)
			{
				Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onRequestSuccess(String content)
			{
				try
				{
					// A successful activation reply is only checked for valid JSON and then
					// discarded; only a parse failure shows a toast.
					new JSONObject(content);
				}
				catch (JSONException e)
				{
					Toast.makeText(context,  "网络错误", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
			
			@Override
			public void onRequestError(String errorMsg)
			{
				Toast.makeText(context, "网络连接错误", Toast.LENGTH_SHORT).show();
			}
		});

		//需要每个平台初始化时候的操作
		initPaltform(listener, exit);
	}

	/**
	 * 各平台初始化操作
	 * @param listener 回调接口
	 * @param exit 是否退出
	 */
	protected abstract void initPaltform(CYJHPlatFormCallBackListener listener, boolean exit);

	/**
	 * Clears uid and session before the update check, so pay and role reports treat the user as
	 * logged out until loginGetCallBack stores new values. singleLogin routes every failure in
	 * getUpdateRequest to LoginCallback.
	 */
	@Override
	public void login(Context context)
	{
		CYJHBaseCore.sendLog("登陆");
		CYJHUserInfo.ChenYouUid = "";
		CYJHUserInfo.ChenYouSsion = "";
		getUpdateRequest(CYJHContactStringFinal.singleLogin);
	}
	
	@Override
	public void changeAccount(Context context)
	{
		CYJHBaseCore.sendLog("切换账号");
		// A null or empty uid means there is no account to switch from, so the listener gets a
		// failure right away and nothing is cleared. Otherwise the credentials are cleared and
		// changeAccountPlatform runs.
		if (CYJHUserInfo.ChenYouUid == null
				|| "".equals(CYJHUserInfo.ChenYouUid))
		{
			Bundle bundle = new Bundle();
			bundle.putString("errorMessage", "切换账号失败,当前无账号登录");
			initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
		} else
		{
			CYJHUserInfo.ChenYouUid = "";
			CYJHUserInfo.ChenYouSsion = "";
			changeAccountPlatform(context);
		}

	}

	/**
	 * Default account-switch hook only logs; a subclass overrides it to start its own switch flow.
	 */
	public void changeAccountPlatform(Context context)
	{
		CYJHBaseCore.sendLog("多平台切换账号");
	}

	
	@Override
	public void pay(final Context context,final HashMap<String, String> infos)
	{
		// The logged-out test is a plain comparison with the empty string, which login,
		// changeAccount, loginOut and tgreleaseResource write on sign-out.
		if ("".equals(CYJHUserInfo.ChenYouUid))
		{
			Bundle bundle=new Bundle();
			bundle.putString("errorMessage", "未登录");
			initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
		} else
		{
			// infos goes through payMapSet and setPayExtraString before the request, so whatever
			// they put into the map travels with payPlatformRequst and later reaches payPaltform.
			platformPlay.payMapSet(infos,init);
			CYJHBaseCore.sendLog("payInfo:  " + infos);
			setPayExtraString(context, infos);
		
			requestManager.payPlatformRequst(init, infos, new CYJHRequestCallBack()
			{
				
				
				@Override
				public void onRequestSuccess(String content)
				{
					try
					{
						JSONObject jsonObj = new JSONObject(content);  	
						// Only code 1 continues: the data field is decrypted with the app key,
						// parsed, and handed to payPaltform together with a fresh RequestParams. A
						// missing code reads as 0 and counts as a failure.
						int loginBackCode = jsonObj.optInt("code");
						if (1 == loginBackCode)
						{
							JSONObject data = new JSONObject(CYJHThinkCrypt.decrypt(jsonObj.optString("data"), init.getChenyouAppKey()));
							payPaltform(new RequestParams(), context, infos, data);
						}else{
							// getString throws if msg is missing, which lands in the catch below
							// and reports the generic payment failure instead.
							CYJHBaseCore.sendLog(jsonObj.getString("msg")+"\n");
							Toast.makeText(context, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
							Bundle bundle=new Bundle();
							bundle.putString("errorMessage",jsonObj.getString("msg"));
							initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
						}
					}
					catch (Exception e)
					{
						// Any exception, whether from decrypting, JSON parsing or a missing msg,
						// ends as a PLATFORM_FAIL payCallback with a fixed message.
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
						Bundle bundle=new Bundle();
						bundle.putString("errorMessage","支付失败");
						initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
						
					}
				}
				
				@Override
				public void onRequestError(String errorMsg)
				{
					// Network errors and timeouts pass the manager's errorMsg straight through as
					// errorMessage.
					Bundle bundle=new Bundle();
					bundle.putString("errorMessage",errorMsg);
					initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
				}
				
				@Override
				public void onRequestTimeout(String errorMsg)
				{
					Bundle bundle=new Bundle();
					bundle.putString("errorMessage",errorMsg);
					initListener.payCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
				}
			});
		}			
	}

	/**
	 * 执行玩家支付行为
	 */
	protected abstract void payPaltform(RequestParams params,Context context,HashMap<String, String> payinfos,JSONObject json);

	/**
	 * Default real-name hook only logs and never calls resultListener; a subclass has to override
	 * it to deliver a result.
	 */
	@Override
	public void RealName(Context context,HashMap<String, String> infos,ConfigResultCallBackListener resultListener)
	{
		CYJHBaseCore.sendLog("实名验证接口");
	}
	

	/**
	 * The context must be an Activity, because the cast fails with ClassCastException otherwise.
	 * The confirm dialog is built on the UI thread.
	 */
	@Override
	public void exitGame(final HashMap<String, String> map,final Context context)
	{
		CYJHBaseCore.sendLog("退出游戏");
		((Activity) context).runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				CYJHDialogCommon sdkDialog=new CYJHDialogCommon(context, new CYJHSdkCallBackResultListener()
				{
					
					@Override
					public void onCallback(int code, Bundle bundle)
					{
						// Code 2 reports a cancelled exit as PLATFORM_FAIL, and code 1 hands the
						// exit to platformPlay. Any other code is ignored.
						if(code==2){
							Bundle bundle2 = new Bundle();
							bundle2.putString("errorMessage", "退出取消");
							initListener.ExitCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
						}else if(code==1){
							platformPlay.exitGameSucess();
						}
					}
				}, 2, "是否退出游戏", "确定", "取消","",true,true,true);
				if(!sdkDialog.isShowing()){
					sdkDialog.show();
				}
			}
		});
		
	}
	
	/**
	 * This and the following lifecycle hooks only log, so subclasses override them to forward
	 * events to their channel SDK.
	 */
	@Override
	public void onStart()
	{
		CYJHBaseCore.sendLog("onStart");
	}

	@Override
	public void onRestart()
	{
		CYJHBaseCore.sendLog("onRestart");
	}

	/**
	 * Permission results are logged only, with no arguments checked here.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		CYJHBaseCore.sendLog("onRequestPermissionsResult");

	}

	@Override
	public void onResume()
	{
		CYJHBaseCore.sendLog("onResume");
	}

	@Override
	public void onPause()
	{
		CYJHBaseCore.sendLog("onPause");
	}

	@Override
	public void onStop()
	{
		CYJHBaseCore.sendLog("onStop");
	}

	@Override
	public void onDestroy()
	{
		CYJHBaseCore.sendLog("onDestroy");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		CYJHBaseCore.sendLog("onActivityResult");
	}

	@Override
	public void onNewIntent(Intent intent)
	{
		CYJHBaseCore.sendLog("onNewIntent");
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		CYJHBaseCore.sendLog("onWindowFocusChanged");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		CYJHBaseCore.sendLog("onConfigurationChanged");
	}

	/**
	 * Logs the raw values, fills defaults for missing keys, writes them into the shared config and
	 * then sends a scene-specific report. Only null values take a default; an empty string is
	 * stored as given.
	 */
	@Override
	public void sendInfoAboutGame(String sceenView,
			HashMap<String, String> infos)
	{
		CYJHBaseCore.sendLog("sendInfoAboutGame：" + sceenView);
		CYJHBaseCore.sendLog("sendInfoAboutGameserverId：" +infos.get("serverId"));
		CYJHBaseCore.sendLog("sendInfoAboutGameserverName：" +infos.get("serverName"));
		CYJHBaseCore.sendLog("sendInfoAboutGameroleId：" +infos.get("roleId"));
		CYJHBaseCore.sendLog("sendInfoAboutGameroleName：" +infos.get("roleName"));
		CYJHBaseCore.sendLog("sendInfoAboutGameroleLevel：" +infos.get("roleLevel"));
		CYJHBaseCore.sendLog("sendInfoAboutGameroleCTime：" +infos.get("roleCTime"));
		CYJHBaseCore.sendLog("sendInfoAboutGameroleLevelMTime：" +infos.get("roleLevelMTime"));
		
		// Defaults used when a key is absent. For example, infos {serverId:"7"} leaves the config
		// with serverId "7", roleId "1", roleLevel "1", empty names, and "0" for reincarnation,
		// times and vip.
		String serverid = "1";
		String serverName = "";
		String roleId = "1";
		String roleName = "";
		String roleLevel = "1";
		String transmigration = "0";
		String roleCTime="0";
		String roleLevelMTime="0";
		String vip = "0";
		if(infos.get("serverId")!=null){	
			serverid = infos.get("serverId");			
		}else {
			CYJHBaseCore.sendLog("serverid为空");
		}
		if(infos.get("serverName")!=null){
			serverName = infos.get("serverName");
		}else {
			CYJHBaseCore.sendLog("serverName为空");
		}
		if(infos.get("roleId")!=null){
			roleId = infos.get("roleId");
		}else {
			CYJHBaseCore.sendLog("roleId为空");
		}
		if(infos.get("roleName")!=null){
			roleName = infos.get("roleName");
		}else {
			CYJHBaseCore.sendLog("roleName为空");
		}
		
		if(infos.get("roleLevel")!=null){
			roleLevel = infos.get("roleLevel");
		}else {
			CYJHBaseCore.sendLog("roleLevel为空");
		}
		
		if(infos.get("roleCTime")!=null){
			roleCTime = infos.get("roleCTime");
		}else {
			CYJHBaseCore.sendLog("roleCTime为空");
		}
		
		if(infos.get("roleLevelMTime")!=null){
			roleLevelMTime = infos.get("roleLevelMTime");
		}else {
			CYJHBaseCore.sendLog("roleLevelMTime为空");
		}
		
		
		if(infos.get("transmigration")!=null){
			transmigration = infos.get("transmigration");
		}else {
			CYJHBaseCore.sendLog("transmigration为空");
		}
	
		if(infos.get("vip")!=null){
			vip = infos.get("vip");
		}else {
			CYJHBaseCore.sendLog("vip为空");
		}
		

		
		// The config is updated for every scene name, including ones that send no report, so later
		// requests built from init carry the latest role data.
		init.setServerId(serverid);
		init.setServerName(serverName);
		init.setRoleId(roleId);
		init.setRoleName(roleName);
		init.setRoleLevel(roleLevel);
		init.setReincarnation(transmigration);
		init.setVipLevel(vip);
		init.setcTime(roleCTime);
		init.setmTime(roleLevelMTime);
		init.setRoleLevel(roleLevel);
		
		// Only the scene names loginServer, createRoleInfo and enterGameView send a report, and
		// only when the uid is neither "0" nor empty. platformPlay receives the raw infos map, not
		// the defaulted values.
		if("loginServer".equals(sceenView))
		{	
			//记录上报的点	
			if(!"0".equals(CYJHUserInfo.ChenYouUid)&&!"".equals(CYJHUserInfo.ChenYouUid))
			{
				platformPlay.sendGameSelectServer(infos);
			}
		}else if("createRoleInfo".equals(sceenView))
		{
			//记录上报的点	
			if(!"0".equals(CYJHUserInfo.ChenYouUid)&&!"".equals(CYJHUserInfo.ChenYouUid))
			{
				platformPlay.sendGameCreateRole(infos);
			}
		}else if("enterGameView".equals(sceenView))
		{
			//记录上报的点	
			if(!"0".equals(CYJHUserInfo.ChenYouUid)&&!"".equals(CYJHUserInfo.ChenYouUid))
			{
				platformPlay.sendGameEnterGameView(infos);
			}
		}

	}

	/**
	 * Fills defaults and updates the config the same way as sendInfoAboutGame. sceenView is only
	 * logged here, and every call from a logged-in user goes to sendGameReportInfo with the
	 * caller's type.
	 */
	@Override
	public void sendInfoInGame(String sceenView, HashMap<String, String> infos,int type)
	{
			CYJHBaseCore.sendLog("sendInfoAboutGame：" + sceenView);
			CYJHBaseCore.sendLog("sendInfoAboutGameserverId：" +infos.get("serverId"));
			CYJHBaseCore.sendLog("sendInfoAboutGameserverName：" +infos.get("serverName"));
			CYJHBaseCore.sendLog("sendInfoAboutGameroleId：" +infos.get("roleId"));
			CYJHBaseCore.sendLog("sendInfoAboutGameroleName：" +infos.get("roleName"));
			CYJHBaseCore.sendLog("sendInfoAboutGameroleLevel：" +infos.get("roleLevel"));
			CYJHBaseCore.sendLog("sendInfoAboutGameroleCTime：" +infos.get("roleCTime"));
			CYJHBaseCore.sendLog("sendInfoAboutGameroleLevelMTime：" +infos.get("roleLevelMTime"));
			
			// Same defaults as sendInfoAboutGame, so a map without roleId reports roleId "1" in
			// the config.
			String serverid = "1";
			String serverName = "";
			String roleId = "1";
			String roleName = "";
			String roleLevel = "1";
			String transmigration = "0";
			String roleCTime="0";
			String roleLevelMTime="0";
			String vip = "0";
			if(infos.get("serverId")!=null){	
				serverid = infos.get("serverId");			
			}else {
				CYJHBaseCore.sendLog("serverid为空");
			}
			if(infos.get("serverName")!=null){
				serverName = infos.get("serverName");
			}else {
				CYJHBaseCore.sendLog("serverName为空");
			}
			if(infos.get("roleId")!=null){
				roleId = infos.get("roleId");
			}else {
				CYJHBaseCore.sendLog("roleId为空");
			}
			if(infos.get("roleName")!=null){
				roleName = infos.get("roleName");
			}else {
				CYJHBaseCore.sendLog("roleName为空");
			}
			
			if(infos.get("roleLevel")!=null){
				roleLevel = infos.get("roleLevel");
			}else {
				CYJHBaseCore.sendLog("roleLevel为空");
			}
			
			if(infos.get("roleCTime")!=null){
				roleCTime = infos.get("roleCTime");
			}else {
				CYJHBaseCore.sendLog("roleCTime为空");
			}
			
			if(infos.get("roleLevelMTime")!=null){
				roleLevelMTime = infos.get("roleLevelMTime");
			}else {
				CYJHBaseCore.sendLog("roleLevelMTime为空");
			}
			
			
			if(infos.get("transmigration")!=null){
				transmigration = infos.get("transmigration");
			}else {
				CYJHBaseCore.sendLog("transmigration为空");
			}
		
			if(infos.get("vip")!=null){
				vip = infos.get("vip");
			}else {
				CYJHBaseCore.sendLog("vip为空");
			}
			

			
			init.setServerId(serverid);
			init.setServerName(serverName);
			init.setRoleId(roleId);
			init.setRoleName(roleName);
			init.setRoleLevel(roleLevel);
			init.setReincarnation(transmigration);
			init.setVipLevel(vip);
			init.setcTime(roleCTime);
			init.setmTime(roleLevelMTime);
			init.setRoleLevel(roleLevel);
			
			//记录上报的点	
			if(!"0".equals(CYJHUserInfo.ChenYouUid)&&!"".equals(CYJHUserInfo.ChenYouUid))
			{
				platformPlay.sendGameReportInfo(infos, type);
			}
	}

	/**
	 * Runs the update check that comes before login or account switch. A logintype equal to
	 * singleLogin sends failures to LoginCallback, and any other value sends them to
	 * ChangeAccountCallback.
	 */
	public void getUpdateRequest(final int logintype) {
		requestManager.initUpdateRequst(context, init, new CYJHRequestCallBack() {
			
			@Override
			public void onRequestTimeout(String errorMsg) {
				Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
				if(logintype==CYJHContactStringFinal.singleLogin){
					Bundle bundle = new Bundle();
					bundle.putString("errorMessage", "登录失败");
					initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("errorMessage", "切换账号失败");
					initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
				}
				
			}
			
			@Override
			public void onRequestSuccess(String content) {
				try
				{
				    JSONObject jsonObject= new JSONObject(content);

					// A reply without code reads as -99999 and therefore takes the failure branch.
					int callBackCode= jsonObject.optInt("code",-99999);

					if (1==callBackCode)
					{
						CYJHBaseCore.sendLog("初始化参数验证正确");
						
						String enCodeData = jsonObject.optString("data","");
						// An empty data field means there is nothing to update, so login proceeds
						// straight to the subclass.
						if (enCodeData==null||TextUtils.isEmpty(enCodeData))
						{
							//没有任何操作
							loginPaltform(logintype);
						}else{
							String dateDecode = CYJHThinkCrypt.decrypt(enCodeData,init.getChenyouAppKey());
							JSONObject dateObject=new JSONObject(dateDecode);
							final String updateUrl = dateObject.optString("update_url","");
							final String updateMsg = dateObject.optString("update_msg","");
							// A missing force reads as 0, which shows the optional dialog rather
							// than going straight to login. Values 1 and 2 block login, and any
							// other value, for example 3, calls loginPaltform directly.
							final int updateType = dateObject.optInt("force",0);
							if(updateType == 0) {
								sdkDialog=new CYJHDialogCommon(context, new CYJHSdkCallBackResultListener() {
									
									@Override
									public void onCallback(int code, Bundle bundle) {
										// Code 2 opens update_url in a browser-style ACTION_VIEW
										// intent, which does not continue login. Code 1 continues
										// to loginPaltform.
										if(code==2){
											//打开下载地址
											try
											{
												if (updateUrl!=null&&!TextUtils.isEmpty(updateUrl))
												{
													Uri uri = Uri.parse(updateUrl);
													Intent it = new Intent(Intent.ACTION_VIEW, uri);
													context.startActivity(it);
												}else{
													Toast.makeText(context, "下载地址有误", Toast.LENGTH_SHORT).show();
												}
												 
											} catch (Exception e)
											{
												if(logintype==CYJHContactStringFinal.singleLogin){
													Bundle bundle2 = new Bundle();
													bundle2.putString("errorMessage", "登录失败");
													initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
												}else{
													Bundle bundle2 = new Bundle();
													bundle2.putString("errorMessage", "切换账号失败");
													initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
												}
											}
											
										}else if(code==1){
											loginPaltform(logintype);
										}
									}
								}, 2, updateMsg, "关闭", "下载","",true,false,true);
								if(!sdkDialog.isShowing()){
									sdkDialog.show();
								}
								
							}else if(1 == updateType) {
								// Forced update: only code 3 acts, opening update_url, and codes 1
								// and 2 do nothing. Nothing in this dialog calls loginPaltform, so
								// the flow stops here.
								CYJHDialogCommon sdkDialog=new CYJHDialogCommon(context, new CYJHSdkCallBackResultListener() {
									
									@Override
									public void onCallback(int code, Bundle bundle) {
										if(code==2){
										}else if(code==1){
										}else if(code==3){
											
											if (updateUrl!=null&&!TextUtils.isEmpty(updateUrl))
											{
												Uri uri = Uri.parse(updateUrl);
												Intent it = new Intent(Intent.ACTION_VIEW, uri);
												context.startActivity(it);
											}else{
												Toast.makeText(context, "下载地址有误", Toast.LENGTH_SHORT).show();
											}
											
										}
									}
								}, 1, updateMsg, "", "","下载",true,false,false);
								if(!sdkDialog.isShowing()){
									sdkDialog.show();
								}
							}else if(2 == updateType) {
								// The callback is empty, so this dialog only shows update_msg, and
								// login does not continue from it.
								CYJHDialogCommon sdkDialog=new CYJHDialogCommon(context, new CYJHSdkCallBackResultListener() {
									
									@Override
									public void onCallback(int code, Bundle bundle) {
										
									}
								}, 1, updateMsg, "", "","关闭",false,false,true);
								if(!sdkDialog.isShowing()){
									sdkDialog.show();
								}
								
							}else {
								loginPaltform(logintype);
							}
						}
					}else{
						// Any code other than 1 shows a toast and reports failure according to
						// logintype.
						Toast.makeText(context,"登陆失败", Toast.LENGTH_SHORT).show();
						if(logintype==CYJHContactStringFinal.singleLogin){
							Bundle bundle2 = new Bundle();
							bundle2.putString("errorMessage", "登录失败");
							initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
						}else{
							Bundle bundle2 = new Bundle();
							bundle2.putString("errorMessage", "切换账号失败");
							initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
						}
					}
					
					
					
				}
				catch (Exception e)
				{
					// Exceptions from decrypting or parsing the update data are reported as a
					// login or switch failure.
					Toast.makeText(context, "登陆异常", Toast.LENGTH_SHORT).show();
					if(logintype==CYJHContactStringFinal.singleLogin){
						Bundle bundle2 = new Bundle();
						bundle2.putString("errorMessage", "登录失败");
						initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
					}else{
						Bundle bundle2 = new Bundle();
						bundle2.putString("errorMessage", "切换账号失败");
						initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
					}
				}
			}
			
			@Override
			public void onRequestError(String errorMsg) {
				Toast.makeText(context, "网络连接错误",Toast.LENGTH_SHORT).show();
				if(logintype==CYJHContactStringFinal.singleLogin){
					Bundle bundle2 = new Bundle();
					bundle2.putString("errorMessage", "登录失败");
					initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
				}else{
					Bundle bundle2 = new Bundle();
					bundle2.putString("errorMessage", "切换账号失败");
					initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle2);
				}
			}
		});
	}
	
	/**
	 * 执行玩家登陆行为
	 */
	protected abstract void loginPaltform(int loginType);
	

	/**
	 * Logout is local: it clears the credentials and reports PLATFORM_SUCCESS with an empty
	 * bundle, without any server request.
	 */
	@Override
	public void loginOut(Context context)
	{
		CYJHBaseCore.sendLog("注销账号");
		CYJHUserInfo.ChenYouUid="";
		CYJHUserInfo.ChenYouSsion="";
		Bundle bundle = new Bundle();
		initListener.LoginOutCallback(CYJHContactStringFinal.PLATFORM_SUCCESS,bundle);
		
	}



	/**
	 * Clears the credentials without notifying the listener, so later pay calls and role reports
	 * see no logged-in user.
	 */
	@Override
	public void tgreleaseResource(Context context)
	{
		CYJHBaseCore.sendLog("CP自己游戏界面退出成功");
		CYJHUserInfo.ChenYouUid="";
		CYJHUserInfo.ChenYouSsion="";
	}


	/**
	 * 登陆回调
	 * @param content 服务器返回内容
	 * @param type 1为登录，其他为切换账号
	 */
	protected void loginGetCallBack(String content,final int type) {
		try
		{
			JSONObject jsonObj = new JSONObject(content); 
			// A missing code reads as -1111, so the reply goes to the failure branch below.
			final int loginback= jsonObj.optInt("code",-1111);
			if (1==loginback)
			{
				String enCodeData = jsonObj.optString("data","");
				String dateDecode = CYJHThinkCrypt.decrypt(enCodeData,init.getChenyouAppKey());
				
				JSONObject dateObject=new JSONObject(dateDecode);
				
				String backUid=dateObject.optString("player_uid","");
				
				// An empty player_uid is reported as an error, and nothing is stored in
				// CYJHUserInfo.
				if (backUid==null||TextUtils.isEmpty(backUid)||backUid.equals(""))
				{
					if (type == CYJHContactStringFinal.singleLogin)
					{
						Toast.makeText(context,"登录错误", Toast.LENGTH_SHORT).show();
						CYJHBaseCore.sendLog("登录错误");
						Bundle bundle = new Bundle();
						bundle.putString("errorMessage", "登录错误");
						initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
					}
					else
					{
						Toast.makeText(context, "切换账号错误",Toast.LENGTH_SHORT).show();
						CYJHBaseCore.sendLog("切换账号错误");
						Bundle bundle = new Bundle();
						bundle.putString("errorMessage", "切换账号错误");
						initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
					}
					
				}else
				{
					// The credentials are stored before any dialog appears, so pay calls and
					// reports already treat the user as logged in while the success callback is
					// still waiting on a dialog.
					CYJHUserInfo.ChenYouUid = dateObject.optString("player_uid","");
					CYJHUserInfo.ChenYouSsion = dateObject.optString("session","");
					final Bundle mBundle = new Bundle();
					mBundle.putString("ChenYouPlatformUid", dateObject.optString("player_uid",""));
					mBundle.putString("ChenYouPlatformSession", dateObject.optString("session",""));
					mBundle.putString("ChenYouPlatformExt", dateObject.optString("ext",""));
					mBundle.putString("ChenYouYouChannel", init.getChenYouChannel());
					// This reads the keys actionType, updateMsg and updateUrl, which differ from
					// the update_msg and update_url keys in getUpdateRequest. A missing actionType
					// reads as -1 and reports success at once.
					int actionType=dateObject.optInt("actionType",-1);
					String actionMsg=dateObject.optString("updateMsg","");
					
					if (actionType==0)
					{
						CYJHDialogCommon sdkDialog=new CYJHDialogCommon(context, new CYJHSdkCallBackResultListener() {
							
							@Override
							public void onCallback(int code, Bundle bundle) {
								// Notice dialog: success is reported only on code 3, and codes 1
								// and 2 leave the login unreported.
								if(code==2){
									//什么都不做
								}else if(code==1){
									//什么都不做
								}else if(code==3){
									
									//登陆
									if (type == CYJHContactStringFinal.singleLogin)
									{
										initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_SUCCESS,mBundle);
									}
									else
									{
										initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_SUCCESS,mBundle);
									}
								}
							}
						}, 1, actionMsg, "", "","知道了",false,false,true);
						if(!sdkDialog.isShowing()){
							sdkDialog.show();
						}
					}else if(1 == actionType) {
						final String updateUrl=dateObject.optString("updateUrl","");
						CYJHDialogCommon sdkDialog=new CYJHDialogCommon(context, new CYJHSdkCallBackResultListener() {
							
							@Override
							public void onCallback(int code, Bundle bundle) {
								// Code 2 opens updateUrl and keeps the dialog flow open without
								// reporting; code 1 reports success with mBundle.
								if(code==2){
									
									if (updateUrl!=null&&!TextUtils.isEmpty(updateUrl))
									{
										Uri uri = Uri.parse(updateUrl);
										Intent it = new Intent(Intent.ACTION_VIEW, uri);
										context.startActivity(it);
									}else{
										Toast.makeText(context, "详情地址有误", Toast.LENGTH_SHORT).show();
									}
									
								}else if(code==1){
									//登陆
									if (type == CYJHContactStringFinal.singleLogin)
									{
										initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_SUCCESS,mBundle);
									}
									else
									{
										initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_SUCCESS,mBundle);
									}
								}
							}
						}, 1, actionMsg, "关闭", "详情","",true,false,true);
						if(!sdkDialog.isShowing()){
							sdkDialog.show();
						}
						
					}else {
						//登陆
						if (type == CYJHContactStringFinal.singleLogin)
						{
							initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_SUCCESS,mBundle);
						}
						else
						{
							initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_SUCCESS,mBundle);
						}
					}
					
					
					
				}
			}else {
				// The failure branch parses content again to read msg. On the login path getString
				// throws when msg is missing, which leads to the catch, while the switch path uses
				// optString and falls back to an empty string.
				JSONObject data= new JSONObject(content);
				if (type == CYJHContactStringFinal.singleLogin) {
					Toast.makeText(context, data.getString("msg"), Toast.LENGTH_SHORT).show();
					CYJHBaseCore.sendLog("登陆失败"+data.optString("msg"));
					Bundle bundle = new Bundle();
					bundle.putString("errorMessage", "登陆失败"+data.optString("msg"));
					initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
				} else {
					Toast.makeText(context, "切换账号失败", Toast.LENGTH_SHORT).show();
					CYJHBaseCore.sendLog("切换账号失败"+data.optString("msg"));
					Bundle bundle = new Bundle();
					bundle.putString("errorMessage", "切换账号失败"+data.optString("msg"));
					initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, including a decrypt or JSON error, reports failure to the callback
			// matching type.
			if (type == CYJHContactStringFinal.singleLogin) {
				Toast.makeText(context, "登陆异常", Toast.LENGTH_SHORT).show();
				CYJHBaseCore.sendLog("登陆异常");
				Bundle bundle = new Bundle();
				bundle.putString("errorMessage", "登陆异常");
				initListener.LoginCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
			} else {
				CYJHBaseCore.sendLog("切换账号异常");
				Toast.makeText(context, "切换账号异常", Toast.LENGTH_SHORT).show();
				Bundle bundle = new Bundle();
				bundle.putString("errorMessage", "切换账号");
				initListener.ChangeAccountCallback(CYJHContactStringFinal.PLATFORM_FAIL,bundle);
			}
		}
	}


	/**
	 * 记录支付类型
	 * @param ctx
	 * @param payInfos
	 */
	protected abstract void setPayExtraString(Context ctx,HashMap<String, String> payInfos);


}
