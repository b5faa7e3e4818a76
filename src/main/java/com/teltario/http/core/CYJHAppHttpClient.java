/*
 * Runs each HTTP call on its own new thread through a blocking execute. The outcome goes back to
 * the caller's Handler as message 1 with the body, or -1 on any failure. The error-log path uses
 * the same execute but only writes its outcome to the log.
 */
package com.teltario.http.core;

import android.content.Context;
import android.os.Handler;

import com.teltario.http.RequestParams;
import com.teltario.msdk.CYJHBaseCore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求，在子线程中执行，结果通过Handler发回：what 1 为成功（obj 为返回内容），-1 为失败
 */
public class CYJHAppHttpClient
{
	/**
	 * Applied separately to connecting and to each read, so a slow reply can wait longer than 15
	 * seconds in total.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 用法:发送post请求
	 * @param context 上下文
	 * @param url 请求地址
	 * @param params 表单参数
	 * @param handler 接收结果
	 */
	public static void postAbsoluterUrl(Context context, String url, RequestParams params, Handler handler)
	{
		request(url, params.toString(), true, handler);
	}

	/**
	 * 用法:发送get请求，参数拼在地址后
	 * @param context 上下文
	 * @param url 请求地址
	 * @param params 查询参数
	 * @param handler 接收结果
	 */
	public static void getAbsoluterUrl(Context context, String url, RequestParams params, Handler handler)
	{
		// Always adds "?", so empty params leave a URL ending in "?".
		request(url + "?" + params, null, false, handler);
	}

	/**
	 * 用法:提交错误日志，只记录结果
	 * @param context 上下文
	 * @param url 请求地址
	 * @param map 日志参数
	 */
	public static void postAbsoluterUrltest(Context context, final String url, HashMap<String, String> map)
	{
		// Copies the map into form params, turning null values into empty strings.
		final RequestParams params = new RequestParams();
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			params.put(entry.getKey(), entry.getValue());
		}
		// Fire-and-forget: no Handler is involved and nothing reaches the caller.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					CYJHBaseCore.sendLog("错误日志提交结果：" + execute(url, params.toString(), true));
				} catch (Exception e)
				{
					CYJHBaseCore.sendLog("错误日志提交失败：" + e);
				}
			}
		}).start();
	}

	private static void request(final String url, final String body, final boolean post, final Handler handler)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Any exception, a non-200 status included, ends as -1 with no obj. A timeout
					// is not told apart from other failures. The Handler then delivers on its own
					// looper thread.
					handler.obtainMessage(1, execute(url, body, post)).sendToTarget();
				} catch (Exception e)
				{
					CYJHBaseCore.sendLog("请求失败 " + url + "：" + e);
					handler.obtainMessage(-1).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 返回HTTP 200的内容，其他状态抛出异常
	 */
	private static String execute(String url, String body, boolean post) throws Exception
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestProperty("Accept-Charset", "UTF-8");
			if (post)
			{
				// Length is counted in UTF-8 bytes, not chars, so the fixed streaming length
				// matches what is written even for non-ASCII bodies.
				byte[] bytes = body.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			}
			// This call sends the request, which for GET is the first network step.
			int code = conn.getResponseCode();
			// Only 200 passes, so 201 or 204 also throws and reaches the handler as -1.
			if (code != HttpURLConnection.HTTP_OK)
			{
				throw new IllegalStateException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1)
			{
				content.write(buffer, 0, n);
			}
			in.close();
			// The whole body is decoded at once, so a multi-byte character split across two
			// 4096-byte reads stays intact.
			return content.toString("UTF-8");
		} finally
		{
			// Runs on both success and exception, so each call releases its connection.
			conn.disconnect();
		}
	}
}
