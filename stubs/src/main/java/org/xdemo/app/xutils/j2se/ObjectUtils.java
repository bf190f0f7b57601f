/*
 * Stand-in for org.xdemo.app.xutils.j2se.ObjectUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se;

public class ObjectUtils {

	/** null 或者空白字符串 */
	public static boolean isNull(Object obj) {
		return obj == null || (obj instanceof String && ((String) obj).trim().isEmpty());
	}

	/** obj 为空时取 ifNull，否则取 ifNotNull */
	public static Object replaceNull(Object obj, Object ifNull, Object ifNotNull) {
		return isNull(obj) ? ifNull : ifNotNull;
	}
}
