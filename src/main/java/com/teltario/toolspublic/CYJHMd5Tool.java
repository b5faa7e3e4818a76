/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns lowercase hex. CYJHThinkCrypt also uses
 * it to derive its key bytes.
 */
package com.teltario.toolspublic;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具，用于请求签名
 */
public class CYJHMd5Tool
{
	/**
	 * 用法:取字符串的MD5
	 * @param text 原文（按UTF-8编码）
	 * @return 32位小写十六进制
	 */
	public static String md5encode(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
			{
				// Masking with 0xff makes a negative byte print as two digits: -1 gives ff, not
				// ffffffff. Sixteen bytes give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
