/*
 * Static helpers that read login data from the session of the request Spring's
 * RequestContextHolder binds to the current thread; hasLogin checks only the user ID attribute,
 * and hasPermission looks a code up in a set stored in the session.
 */
package com.velvenia.core.system.web;

import com.velvenia.core.common.entity.User;
import com.velvenia.core.system.constants.SessionConstant;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求、会话中的登录信息
 */
public class WebUtils {

	private static HttpServletRequest getRequest() {
		// Outside a Spring-handled request thread, getRequestAttributes returns null and this
		// throws NullPointerException.
		return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
	}

	private static HttpSession getSession() {
		// getSession() creates a session when none exists, so even a hasLogin check may start one.
		return getRequest().getSession();
	}

	/** 当前登录用户 **/
	public static User getUser() {
		return (User) getSession().getAttribute(SessionConstant.USER);
	}

	/** 当前登录用户ID **/
	public static Long getUserId() {
		return (Long) getSession().getAttribute(SessionConstant.USER_ID);
	}

	/** 当前登录用户名 **/
	public static String getUserName() {
		return (String) getSession().getAttribute(SessionConstant.USER_NAME);
	}

	/** 是否已登录 **/
	public static boolean hasLogin() {
		return getUserId() != null;
	}

	/** 当前用户是否拥有该权限代码（按钮权限，由 /permission 存入会话） **/
	@SuppressWarnings("unchecked")
	public static boolean hasPermission(String code) {
		Set<String> permissions = (Set<String>) getSession().getAttribute(SessionConstant.USER_PERMISSION);
		// A missing permission set counts as having no permission.
		return permissions != null && permissions.contains(code);
	}

	/** 应用的物理路径 **/
	public static String getPhysicalPath() {
		return getRequest().getServletContext().getRealPath("/");
	}
}
