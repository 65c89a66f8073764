package com.melvavio.util;

import java.util.Random;

/**
 * 
 *@description
 * 字符串工具
 */
public class StringUtil {

	private final static String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

	/**
	 * 生成length位随机码（字母和数字）
	 */
	public static String genRandom(int length) {
		Random r = new Random();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(r.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
