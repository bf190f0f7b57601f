/*
 * Stand-in for org.xdemo.app.xutils.ext.PinYinUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core; hands the work on to pinyin4j.
 */
package org.xdemo.app.xutils.ext;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinYinUtils {

	/** 汉字取拼音首字母，其他字符原样保留 */
	public static String getPinYinHeadChar(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
		}
		return sb.toString();
	}
}
