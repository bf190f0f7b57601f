/*
 * Shared string keys and values, inherited by ConfigKey and SessionConstant.
 */
package com.velvenia.core.system.constants;

public interface SystemConstant {
	/**
	 * 系统参数
	 */
	String SYS_RUNTIME_VERION = "SYSTEM_RUNTIME_VERSION";
	String SYS_READY = "SYSTEM_READY";
	/**
	 * Request attribute names written by BaseController's exception handler; ExceptionController
	 * reads the message one.
	 */
	String SYS_EXCEPTION_CODE = "SYS_EXCEPTION_CODE";
	String SYS_EXCEPTION_MSG = "SYS_EXCEPTION_MSG";

	/**
	 * 系统常量
	 */
	String SYS_MD5_SALT = "velvenia";
	String SYS_CONFIG_KEY = "SYS_CONFIG_KEY";
	String SYS_MENU_TYPE_WEB = "WEB";
	String SYS_MENU_TYPE_PDA = "PDA";
}
