/*
 * Message source whose lookup returns null for every code and locale, so it resolves no messages
 * on its own.
 */
package com.velvenia.core.system.spring;

import java.text.MessageFormat;
import java.util.Locale;

import org.springframework.context.support.AbstractMessageSource;

public class DbMessageSource extends AbstractMessageSource {
	@Override
	protected MessageFormat resolveCode(String code, Locale locale) {
		return null;
	}
}
