/*
 * Loads a properties file from the app's assets into a Properties object.
 */
package com.teltario.toolspublic;

import android.content.Context;

import com.teltario.msdk.CYJHBaseCore;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * SDK工具类
 */
public class CYJHToolClass
{
	/**
	 * 用法:读取assets下的配置文件
	 * @param context 上下文
	 * @param name 配置文件名
	 * @return 配置内容，文件不存在或读取失败时为空
	 */
	public static Properties readPropertites(Context context, String name)
	{
		Properties properties = new Properties();
		try
		{
			InputStream in = context.getAssets().open(name);
			try
			{
				// Reading through a UTF-8 reader keeps non-ASCII values intact; loading from a raw
				// stream would decode them as ISO-8859-1.
				properties.load(new InputStreamReader(in, "UTF-8"));
			} finally
			{
				in.close();
			}
		} catch (Exception e)
		{
			// A missing file or a read error only logs, and the caller gets an empty Properties
			// object rather than an exception.
			CYJHBaseCore.sendLog("读取配置文件失败：" + name);
		}
		return properties;
	}
}
