package com.teltario.listener;

import android.os.Bundle;

/**
 * SDK对话框的按钮回调
 */
public interface CYJHSdkCallBackResultListener
{
	/**
	 * 用法:按钮点击结果
	 * @param code 1左按钮 2右按钮 3单按钮
	 * @param bundle 附加数据
	 */
	void onCallback(int code, Bundle bundle);
}
