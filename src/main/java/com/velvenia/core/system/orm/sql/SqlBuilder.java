/*
 * Shared base for SQL fragment builders: subclasses append to sb, format returns the text so far,
 * and getValue renders a Java value as a literal.
 */
package com.velvenia.core.system.orm.sql;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *类说明：SQL片段构造基类，Where 与 Update 共用
 */
public abstract class SqlBuilder implements Serializable {

	protected StringBuilder sb = new StringBuilder();

	/** 把值转成SQL中的字面量 **/
	protected String getValue(Object value) {
		// null gives the bare keyword null, numbers stay unquoted, and other text is quoted with
		// each quote doubled, so O'Neil becomes 'O''Neil'.
		if (value == null) {
			return "null";
		}
		if (value instanceof Number) {
			return value.toString();
		}
		if (value instanceof Date) {
			return new StringBuilder("'").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value)).append("'").toString();
		}
		// 单引号转义，防止SQL注入
		return new StringBuilder("'").append(value.toString().replace("'", "''")).append("'").toString();
	}

	public String format() {
		return sb.toString();
	}
}
