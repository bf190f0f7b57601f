/*
 * Binds request text to a Date by trying each pattern in turn: blank text binds null, and text
 * that no pattern matches in full raises IllegalArgumentException.
 */
package com.velvenia.core.system.web;

import java.beans.PropertyEditorSupport;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * 日期参数绑定：支持 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd
 */
public class DateEditor extends PropertyEditorSupport {
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		if (StringUtils.isBlank(text)) {
			setValue(null);
			return;
		}
		text = text.trim();
		for (String pattern : PATTERNS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern);
				// Strict mode rejects out-of-range fields such as month 13 instead of rolling them
				// over.
				sdf.setLenient(false);
				ParsePosition pos = new ParsePosition(0);
				Date date = sdf.parse(text, pos);
				// A failed parse returns null and leaves the index at 0, so this check catches
				// that case too; "2020-01-02 03:04x" stops at index 16 of 17 under the second
				// pattern and is rejected.
				if (pos.getIndex() != text.length()) throw new ParseException(text, pos.getIndex()); // 整个文本都须符合格式
				setValue(date);
				return;
			} catch (ParseException e) {
			}
		}
		throw new IllegalArgumentException("日期格式错误:" + text);
	}
}
