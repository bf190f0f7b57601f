/*
 * Attribute names for the logged-in user and related data; SystemConstant entries are inherited
 * too.
 */
package com.velvenia.core.system.constants;

public interface SessionConstant extends SystemConstant {
	// 用户对象
	String USER = "LOGIN_USER";
	// 用户名
	String USER_NAME = "LOGIN_USER_NAME";
	// 用户ID
	String USER_ID = "LOGIN_USER_ID";
	// 用户权限信息
	String USER_PERMISSION = "LONGIN_USER_PERMISSION";

	String FACTORY = "FACTORY";
}
