/*
 * Hands an exception to ExceptionUtils.parse along with the com.velvenia prefix.
 */
package com.velvenia.core.system.utils;

import org.xdemo.app.xutils.j2se.ExceptionUtils;

public class ExParse {
	public static void out(Exception e) {
		ExceptionUtils.parse(e, "com.velvenia");
	}
}
