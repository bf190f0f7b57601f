/*
 * Stand-in for org.xdemo.app.xutils.j2se.ListUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se;

import java.util.List;

public class ListUtils {

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/** 用 separator 连接各项，quote 不为空时每项两边加上它 */
	public static String toString(List<?> list, String separator, String quote) {
		StringBuilder sb = new StringBuilder();
		for (Object item : list) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(quote == null ? item : quote + item + quote);
		}
		return sb.toString();
	}
}
