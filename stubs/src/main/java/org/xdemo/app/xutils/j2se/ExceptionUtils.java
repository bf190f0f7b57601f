/*
 * Stand-in for org.xdemo.app.xutils.j2se.ExceptionUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se;

public class ExceptionUtils {

	/** 打印异常信息，只列出包名以 basePackage 开头的调用位置 */
	public static void parse(Exception e, String basePackage) {
		StringBuilder sb = new StringBuilder(e.toString());
		for (StackTraceElement element : e.getStackTrace()) {
			if (element.getClassName().startsWith(basePackage)) {
				sb.append("\n\tat ").append(element);
			}
		}
		System.err.println(sb);
	}
}
