/*
 * Stand-in for org.xdemo.app.xutils.j2se.DateUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/** 当前时间按 pattern 格式化 */
	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
