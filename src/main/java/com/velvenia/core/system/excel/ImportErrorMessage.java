/*
 * Plain holder for one validation error: the Excel row number, which may be null since it is an
 * Integer, the field name and the message, filled through the constructor or setters.
 */
package com.velvenia.core.system.excel;

/**
 * 导入校验的错误信息：行号（Excel中的行号）、字段、错误描述
 */
public class ImportErrorMessage {
	private Integer row;
	private String field;
	private String message;

	public ImportErrorMessage() {
	}

	public ImportErrorMessage(Integer row, String field, String message) {
		this.row = row;
		this.field = field;
		this.message = message;
	}

	public Integer getRow() {
		return row;
	}

	public void setRow(Integer row) {
		this.row = row;
	}

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
