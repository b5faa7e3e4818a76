/*
 * Sends every SDK log line through Log.d under the single CYJHSdk tag.
 */
package com.teltario.msdk;

import android.util.Log;

/**
 * SDK公共方法
 */
public class CYJHBaseCore
{
	/**日志标签*/
	public static final String TAG = "CYJHSdk";

	/**
	 * 用法:打印SDK日志
	 * @param msg 日志内容
	 */
	public static void sendLog(String msg)
	{
		Log.d(TAG, msg);
	}
}
