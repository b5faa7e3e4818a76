/*
 * Collects form fields in insertion order and renders them as a URL-encoded UTF-8 key=value string
 * joined by &, for use both as a POST body and as a GET query.
 */
package com.teltario.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求的表单参数，按放入顺序保存
 */
public class RequestParams
{
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * 用法:放入字符串参数
	 * @param key 参数名
	 * @param value 参数值，null记为空字符串
	 */
	public void put(String key, String value)
	{
		// A null becomes an empty string so encoding never sees null. Putting an existing key
		// again replaces its value but keeps its first position.
		params.put(key, value == null ? "" : value);
	}

	/**
	 * 用法:放入整数参数
	 * @param key 参数名
	 * @param value 参数值
	 */
	public void put(String key, int value)
	{
		params.put(key, String.valueOf(value));
	}

	/**
	 * 用法:表单正文
	 * @return UTF-8编码的 key=value&amp;...
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			for (Map.Entry<String, String> entry : params.entrySet())
			{
				// The separator goes before every entry but the first, and an empty map renders as
				// an empty string.
				if (sb.length() > 0)
				{
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
