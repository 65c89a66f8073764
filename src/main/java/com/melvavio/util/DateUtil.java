package com.melvavio.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 *@description
 * 日期工具
 */
public class DateUtil {

	/**
	 * 当前年份，yyyy
	 */
	public static String getYYYYYear() {
		return new SimpleDateFormat("yyyy").format(new Date());
	}
}
