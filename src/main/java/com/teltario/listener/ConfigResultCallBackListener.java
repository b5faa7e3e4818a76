package com.teltario.listener;

/**
 * 实名验证等配置结果的回调接口
 */
public interface ConfigResultCallBackListener
{
}
