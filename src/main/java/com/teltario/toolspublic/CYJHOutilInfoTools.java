/*
 * Reads device, app, screen, carrier and network facts through the Context given to the
 * constructor. Most getters query the system on every call, store the result in a matching field
 * and return it. The network getter passes a mobile subtype to the static getNetworkClass. The
 * phone-identity getters first ask checkPerssion about the phone-state permission, and
 * getLocalMacAddress picks a MAC source by platform level.
 */
package com.teltario.toolspublic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class CYJHOutilInfoTools {

	/** Network type is unknown */
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	/** Current network is GPRS */
	public static final int NETWORK_TYPE_GPRS = 1;
	/** Current network is EDGE */
	public static final int NETWORK_TYPE_EDGE = 2;
	/** Current network is UMTS */
	public static final int NETWORK_TYPE_UMTS = 3;
	/** Current network is CDMA: Either IS95A or IS95B */
	public static final int NETWORK_TYPE_CDMA = 4;
	/** Current network is EVDO revision 0 */
	public static final int NETWORK_TYPE_EVDO_0 = 5;
	/** Current network is EVDO revision A */
	public static final int NETWORK_TYPE_EVDO_A = 6;
	/** Current network is 1xRTT */
	public static final int NETWORK_TYPE_1xRTT = 7;
	/** Current network is HSDPA */
	public static final int NETWORK_TYPE_HSDPA = 8;
	/** Current network is HSUPA */
	public static final int NETWORK_TYPE_HSUPA = 9;
	/** Current network is HSPA */
	public static final int NETWORK_TYPE_HSPA = 10;
	/** Current network is iDen */
	public static final int NETWORK_TYPE_IDEN = 11;
	/** Current network is EVDO revision B */
	public static final int NETWORK_TYPE_EVDO_B = 12;
	/** Current network is LTE */
	public static final int NETWORK_TYPE_LTE = 13;
	/** Current network is eHRPD */
	public static final int NETWORK_TYPE_EHRPD = 14;
	/** Current network is HSPA+ */
	public static final int NETWORK_TYPE_HSPAP = 15;

	/**
	 * Network class is unknown
	 */
	public static String NETWORK_CLASS_UNKNOWN = "unknow";
	/**
	 * Class of broadly defined "2G" networks
	 */
	public static final String NETWORK_CLASS_2_G = "2g";
	/**
	 * Class of broadly defined "3G" networks
	 */
	public static final String NETWORK_CLASS_3_G = "3g";
	/**
	 * Class of broadly defined "4G" networks
	 */
	public static final String NETWORK_CLASS_4_G = "4g";
	/**
	 * Kept for the object's lifetime. The screen-size getters cast it to Activity, so those two
	 * need an Activity rather than any other Context.
	 */
	private Context context;
	private String androidId = "";
	private String gameVersionName = "";
	private int gameVersionCode = 0;
	private String sysVersion = "";
	private String devName = "";
	private String devType = "android";
	private int screenWidth = 0;
	private int screenHeith = 0;
	private String sysChina = "";
	private String sysNetWorkType = "";
	private String iMei = "";
	private String macAdress = "";
	private String iMsi = "";

	public CYJHOutilInfoTools(Context c) {
		this.context = c;
	}

	/**
	 * 获取androidId
	 * 
	 * @return
	 */
	public String getAndroidId() {
		androidId = Settings.Secure.getString(this.context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * 获取version
	 * 
	 * @return
	 */
	public String getGameVersion() {
		// Falls back to the string 99999 when the package lookup fails, leaving gameVersionName at
		// its previous value.
		String str = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			gameVersionName = info.versionName;
			str = gameVersionName;
		} catch (Exception e) {
			e.printStackTrace();
			str = "99999";
		}
		return str;
	}

	/**
	 * 获取GameVersion CODE
	 * 
	 * @return
	 */
	public int getGameVersionCode() {
		// Returns -1 when the package lookup throws, so a failed read is told apart from a real
		// version code.
		int int_version = -1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			int_version = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return int_version;
	}

	/**
	 * 获取系统版本
	 * 
	 * @return
	 */
	public String getSysVersion() {
		sysVersion = android.os.Build.VERSION.RELEASE;
		return sysVersion;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public String getDevName() {
		devName = android.os.Build.MANUFACTURER + "  " + android.os.Build.MODEL;
		// If the joined maker and model contain unknown, the whole name collapses to unknown; for
		// example a model of unknown gives just unknown.
		if (devName.contains("unknown")) {
			devName = "unknown";
		}
		return devName;
	}

	/**
	 * 传递设备类型
	 * 
	 * @return
	 */
	public String getDevType() {
		return devType;
	}

	/**
	 * 获得屏幕宽度
	 * 
	 * @return
	 */
	public int getScreenWidth() {
		// Throws ClassCastException when the Context is not an Activity; the width is read in
		// pixels from the default display.
		WindowManager windowManager = ((Activity) context)
				.getWindowManager();
		DisplayMetrics display = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(display);
		screenWidth = display.widthPixels;
		return screenWidth;
	}

	/**
	 * 获得屏幕高度
	 * 
	 * @return
	 */
	public int getScreenHeith() {
		WindowManager windowManager = ((Activity) context)
				.getWindowManager();
		DisplayMetrics display = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(display);
		screenHeith = display.heightPixels;
		return screenHeith;
	}

	/**
	 * 获取运营商
	 * 
	 * @return
	 */
	public String getSysChina() {
		TelephonyManager telephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephonyManager.getSimOperator();
		// The SIM operator code only decides whether a name is looked up; the returned text is the
		// network operator name, and a null SIM operator yields an empty string.
		if (operator == null)
			sysChina = "";
		else {
			sysChina = telephonyManager.getNetworkOperatorName();
		}
		return sysChina;
	}

	/**
	 * 玩家网络状况
	 * 
	 * @return
	 */
	public String getSysNetWorkType() {
		String result_net_type = "";

		ConnectivityManager mConnectivity = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = mConnectivity.getActiveNetworkInfo();

		// With no active network, or with background data turned off, a fixed no-network text is
		// returned and sysNetWorkType keeps its previous value.
		if (info == null || !mConnectivity.getBackgroundDataSetting()) {
			return "没有网络";
		}
		int netType = info.getType();
		int netSubtype = info.getSubtype();

		// Wi-Fi is decided by connection type; any other type is labelled from its subtype, for
		// example subtype 13 gives 4g and subtype 0 gives unknow.
		if (netType == ConnectivityManager.TYPE_WIFI) {
			result_net_type = "wifi";
		} else {
			result_net_type = getNetworkClass(netSubtype);
		}
		sysNetWorkType = result_net_type;
		return result_net_type;
	}

	/**
	 * 获取wifi的macAddress
	 * 
	 * @return
	 */
	public String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		macAdress = info.getMacAddress();
		return macAdress != null ? macAdress : "";
	}

	/**
	 * 获取IMEI
	 * 
	 * @return
	 */
	public String getImei(Context context) {
		// Without the phone-state permission the lookup is skipped and the value from an earlier
		// call is returned, which starts as an empty string.
		if (checkPerssion(context)) {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			iMei = telephonyManager.getDeviceId();
		}

		return iMei != null ? iMei : "";
	}

	/**
	 * 获取 IMSI
	 * 
	 * @param context
	 * @return
	 */
	public String getIMSI(Context context) {
		// Uses the same permission gate as getImei, but here a failing lookup is caught and gives
		// an empty string.
		if (checkPerssion(context)) {
			try {
				// IMSI 储存在SIM卡中，由MCC、MNC和MSIN组成
				TelephonyManager telphonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				iMsi = telphonyManager.getSubscriberId();
			} catch (Exception e) {
				iMsi = "";
			}

		}
		return iMsi != null ? iMsi : "";
	}

	/**
	 * The codes match TelephonyManager's network type values: five map to 2g, nine to 3g and LTE
	 * alone to 4g, while 0 or any code above 15 falls to the default.
	 */
	public static String getNetworkClass(int networkType) {
		switch (networkType) {
		case NETWORK_TYPE_GPRS:
		case NETWORK_TYPE_EDGE:
		case NETWORK_TYPE_CDMA:
		case NETWORK_TYPE_1xRTT:
		case NETWORK_TYPE_IDEN:
			return NETWORK_CLASS_2_G;
		case NETWORK_TYPE_UMTS:
		case NETWORK_TYPE_EVDO_0:
		case NETWORK_TYPE_EVDO_A:
		case NETWORK_TYPE_HSDPA:
		case NETWORK_TYPE_HSUPA:
		case NETWORK_TYPE_HSPA:
		case NETWORK_TYPE_EVDO_B:
		case NETWORK_TYPE_EHRPD:
		case NETWORK_TYPE_HSPAP:
			return NETWORK_CLASS_3_G;
		case NETWORK_TYPE_LTE:
			return NETWORK_CLASS_4_G;
		default:
			return NETWORK_CLASS_UNKNOWN;
		}
	}

	public boolean checkPerssion(Context ctx) {
		// Asks the package manager whether this app's own package holds the phone-state
		// permission; the result is true only when it is granted.
		PackageManager pm = ctx.getPackageManager();
		return pm.checkPermission(
				"android.permission.READ_PHONE_STATE", ctx.getPackageName()) == PackageManager.PERMISSION_GRANTED;
	}

	private String getNewMac() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface
					.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Only the interface named wlan0, matched ignoring case, is used. The first match
				// decides the result, and no match yields null.
				if (nif.getName().equalsIgnoreCase("wlan0")) {
					byte[] macBytes = nif.getHardwareAddress();
					if (macBytes == null) {
						return null;
					}

					StringBuilder res1 = new StringBuilder();
					for (byte b : macBytes) {
						// Each byte becomes two uppercase hex digits plus a colon, negative bytes
						// included, so a byte of -1 writes FF:.
						res1.append(String.format("%02X:", b));
					}

					// Drops the trailing colon. Six bytes give a 17-character address, while an
					// empty byte array gives an empty string rather than null.
					if (res1.length() > 0) {
						res1.deleteCharAt(res1.length() - 1);
					}
					return res1.toString();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public String getLocalMacAddress(Context ctx) {
		String mac = "";
		// From API level 23 the interface scan is used, otherwise the Wi-Fi manager. The scan can
		// return null, while the older path returns an empty string.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			mac = getNewMac();
		} else {
			mac = getMacAddress(ctx);
		}
		return mac;
	}

}
