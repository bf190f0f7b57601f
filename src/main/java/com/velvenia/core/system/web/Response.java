/*
 * Result envelope of string code, message and payload built by static factories: suc sets code "0"
 * and message "ok", expired sets "-1" and "expired", error takes all three from the caller.
 */
package com.velvenia.core.system.web;

public class Response {
	public static final String OK = "0";
	public static final String EXPIRED = "-1";
	public static final String SYS_EXCEPTION = "1";
	private String code;
	private String message;
	private Object data;

	/**
	 * No check on code, so error can carry OK or any other value.
	 */
	public static Response error(String code, String message, Object data) {
		Response ret = new Response();
		ret.data = data;
		ret.message = message;
		ret.code = code;
		return ret;
	}

	public static Response expired() {
		Response ret = new Response();
		ret.data = null;
		ret.code = EXPIRED;
		ret.message = "expired";
		return ret;
	}

	public static Response suc() {
		Response ret = new Response();
		ret.data = null;
		ret.code = OK;
		ret.message = "ok";
		return ret;
	}

	/**
	 * Wraps obj as data, so suc(null) matches suc().
	 */
	public static Response suc(Object obj) {
		Response ret = new Response();
		ret.data = obj;
		ret.code = OK;
		ret.message = "ok";
		return ret;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
