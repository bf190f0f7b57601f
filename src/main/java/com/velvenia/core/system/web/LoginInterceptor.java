/*
 * Lets a request through when its handler is not a controller method, the user is logged in, or
 * the method or its class carries @NoLogin; otherwise it stops the chain.
 */
package com.velvenia.core.system.web;

import com.velvenia.core.system.annotations.NoLogin;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 登录验证：未标记 @NoLogin 的方法必须登录，页面请求转到登录页，ajax请求返回过期信息
 */
public class LoginInterceptor implements HandlerInterceptor {

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		if (!(handler instanceof HandlerMethod) || WebUtils.hasLogin()) {
			return true;
		}
		HandlerMethod hm = (HandlerMethod) handler;
		if (hm.hasMethodAnnotation(NoLogin.class) || hm.getBeanType().isAnnotationPresent(NoLogin.class)) {
			return true;
		}
		// Requests that send an X-Requested-With header, as ajax calls usually do, are forwarded
		// to /error/expired; all others are redirected to /login under the context path.
		if (request.getHeader("X-Requested-With") != null) {
			request.getRequestDispatcher("/error/expired").forward(request, response);
		} else {
			response.sendRedirect(request.getContextPath() + "/login");
		}
		return false;
	}
}
