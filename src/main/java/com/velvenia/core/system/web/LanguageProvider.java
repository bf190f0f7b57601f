/*
 * Reads the locale stored under SessionLocaleResolver's session attribute, defaulting to Chinese,
 * and resolves messages from the web application context in it, using the request bound to the
 * current thread by RequestContextHolder.
 */
package com.velvenia.core.system.web;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;
import org.springframework.web.servlet.support.RequestContextUtils;

/**
 * @Description: 获取语言和国际化信息
 */
public class LanguageProvider {
	public static Locale getLocale() {
		HttpServletRequest request = getRequest();
		// Falls back to zh when there is no bound request, session or stored locale.
		Locale zh = new Locale("zh");
		if (request == null) {
			return zh;
		}

		HttpSession session = request.getSession();
		if (session == null) {
			return zh;
		}

		Locale locale = (Locale) session.getAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME);
		if (locale == null) {
			return zh;
		}
		return locale;
	}

	public static String getLanguage() {
		return getLocale().getLanguage();
	}

	public static String getMessage(String code) {
		return getMessage(getRequest(), code, null);
	}

	public static String getMessage(String code, Object[] args) {
		return getMessage(getRequest(), code, args);
	}

	public static String getMessage(HttpServletRequest request, String code, Object[] args) {
		WebApplicationContext ac = RequestContextUtils.findWebApplicationContext(request);
		// The locale is taken from the thread-bound session, not from the request argument.
		return ac.getMessage(code, args, getLocale());
	}

	private static HttpServletRequest getRequest() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		// Null outside a request-handling thread, which getLocale turns into zh.
		return attributes == null ? null : attributes.getRequest();
	}

	public static String getLanguageSuffix() {
		Locale locale = getLocale();
		// Only the language part is compared: zh_CN gives "", en gives "_en".
		if (locale.getLanguage().equals("zh")) {
			return "";
		}
		return new StringBuilder("_").append(locale.getLanguage()).toString();
	}

	public static void setLanguage(String language) {
		// getSession creates a session if absent, so later getLocale calls see this choice.
		getRequest().getSession().setAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME, new Locale(language));
	}

}
