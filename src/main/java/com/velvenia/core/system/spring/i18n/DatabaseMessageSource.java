/*
 * Serves Spring messages from a table loaded once at startup, keyed by message code and language
 * (en, zh or th). It is registered under the messageSource name and created after
 * dataSourceInitializer so the query can run. Unknown codes or languages fall back to the code
 * text itself as the message pattern.
 */
package com.velvenia.core.system.spring.i18n;

import com.velvenia.core.common.entity.I18N;
import com.velvenia.core.common.service.I18NServiceImpl;
import com.google.common.collect.HashBasedTable;
import com.google.common.collect.Table;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.context.annotation.DependsOn;
import org.springframework.context.support.AbstractMessageSource;
import org.springframework.stereotype.Component;

@Component("messageSource")
@DependsOn("dataSourceInitializer")
public class DatabaseMessageSource extends AbstractMessageSource {
	@Resource
	private I18NServiceImpl i18nSrv;
	private Table<String, String, String> cache = HashBasedTable.create();

	@PostConstruct
	public void init() {
		List<I18N> messages = i18nSrv.findAll();
		// Clearing first drops codes that no longer exist when init runs again.
		cache.clear();
		for (I18N i18n : messages) {
			cache.put(i18n.getCode(), "en", i18n.getEn());
			cache.put(i18n.getCode(), "zh", i18n.getZh());
			cache.put(i18n.getCode(), "th", i18n.getTh());
		}
	}

	@Override
	protected MessageFormat resolveCode(String code, Locale locale) {
		// Only the language part of the locale is used, e.g. zh_CN looks up column zh.
		String msg = cache.get(code, locale.getLanguage());
		if (msg == null) {
			msg = code;
		}
		return new MessageFormat(msg, locale);
	}
}
