/*
 * Checked business exception whose code stays null when built with the message-only constructor.
 */
package com.velvenia.core.system.web;

/**
 * 业务异常，带业务代码
 */
public class BizException extends Exception {
	private static final long serialVersionUID = 1L;
	private String exCode;

	public BizException(String message) {
		super(message);
	}

	public BizException(String exCode, String message) {
		super(message);
		this.exCode = exCode;
	}

	public String getExCode() {
		return exCode;
	}
}
