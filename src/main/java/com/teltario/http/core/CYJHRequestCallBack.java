package com.teltario.http.core;

/**
 * 网络请求结果的回调接口
 */
public interface CYJHRequestCallBack
{
	/**
	 * 用法:请求成功
	 * @param content 服务器返回内容
	 */
	void onRequestSuccess(String content);

	/**
	 * 用法:请求失败
	 * @param errorMsg 错误信息
	 */
	void onRequestError(String errorMsg);

	/**
	 * 用法:请求超时
	 * @param errorMsg 错误信息
	 */
	void onRequestTimeout(String errorMsg);
}
