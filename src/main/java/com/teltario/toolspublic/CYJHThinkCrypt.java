/*
 * Builds the sorted string that request signatures are made from, and reverses the encoding of
 * data returned by the server using the app key.
 */
package com.teltario.toolspublic;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 与服务器约定的签名串及数据解密
 */
public class CYJHThinkCrypt
{
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * 用法:拼出待签名的字符串
	 * @param map 请求参数
	 * @return 按key升序的 key=value，以&amp;连接，null值记为空
	 */
	public static String dataStringSort(HashMap<String, Object> map)
	{
		StringBuilder sb = new StringBuilder();
		// Sorting by key makes the order independent of the hash map: {b=2, a=1} gives a=1&b=2.
		// Values are not URL-encoded.
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(map).entrySet())
		{
			if (sb.length() > 0)
			{
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
		}
		return sb.toString();
	}

	/**
	 * 用法:解密服务器返回的data
	 * @param data URL安全的base64密文
	 * @param key app key
	 * @return 明文，已过期时为空字符串
	 */
	public static String decrypt(String data, String key)
	{
		byte[] bytes = Base64.decode(data, Base64.URL_SAFE);
		byte[] keyBytes = CYJHMd5Tool.md5encode(key).getBytes(UTF8);
		for (int i = 0; i < bytes.length; i++)
		{
			// Subtracts the MD5 hex of the key byte by byte, repeating it every 32 bytes. Byte
			// arithmetic wraps, so 5 minus 10 gives -5.
			bytes[i] = (byte) (bytes[i] - keyBytes[i % keyBytes.length]);
		}
		String text = new String(Base64.decode(bytes, Base64.DEFAULT), UTF8);
		// The first ten characters are read as seconds. Text shorter than ten characters, or with
		// a non-numeric prefix, throws here.
		long expire = Long.parseLong(text.substring(0, 10));
		// A prefix of 0 never expires, and a time already passed returns an empty string instead
		// of the payload.
		if (expire > 0 && expire < System.currentTimeMillis() / 1000)
		{
			return "";
		}
		return text.substring(10);
	}
}
