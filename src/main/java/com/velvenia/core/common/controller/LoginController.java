/*
 * Handles the login page, the credential check and logout under /login. GET picks a display
 * language from Accept-Language or a parameter and shows the login view. POST compares a salted
 * MD5 of the password with the stored value and refuses locked accounts. On success it renews the
 * session id, puts the user into session attributes, and records the login time and IP. out
 * invalidates the session.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.User;
import com.velvenia.core.common.service.UserServiceImpl;
import com.velvenia.core.system.base.BaseController;
import com.velvenia.core.system.constants.SessionConstant;
import com.velvenia.core.system.constants.SystemConstant;
import com.velvenia.core.system.web.LanguageProvider;

import java.security.NoSuchAlgorithmException;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;
import org.xdemo.app.xutils.ext.HttpUtils;
import org.xdemo.app.xutils.j2se.DateUtils;
import org.xdemo.app.xutils.j2se.MD5Utils;

@Controller
@RequestMapping("/login")
public class LoginController extends BaseController<User> {
	@Resource
	UserServiceImpl userSrv;

	/**
	 * 登录页，按请求头或参数设置语言
	 * 
	 * @param language
	 */
	@RequestMapping(method = RequestMethod.GET)
	public ModelAndView login(String language) {
		try {
			// A missing header becomes an empty string, so the prefix tests below simply fail. For
			// example, zh-CN,zh;q=0.9 selects zh.
			String langHeader = StringUtils.defaultString(request.getHeader("Accept-Language"));
			if (langHeader.toUpperCase().startsWith("TH")) LanguageProvider.setLanguage("th");
			if (langHeader.toUpperCase().startsWith("ZH")) LanguageProvider.setLanguage("zh");
			if (langHeader.toUpperCase().startsWith("EN")) LanguageProvider.setLanguage("en");

			// An explicit language parameter overrides whatever the header chose.
			if (!StringUtils.isEmpty(language)) LanguageProvider.setLanguage(language);
		} catch (Exception e) {
		}
		return view("login");
	}

	@RequestMapping(method = RequestMethod.POST)
	public ModelAndView login(String code, String password, String language, String factory) throws NoSuchAlgorithmException {
		// The language is set first so the messages below come out in the chosen language.
		LanguageProvider.setLanguage(language);
		User user = userSrv.unique("userCode", code);
		String md5Password = MD5Utils.md5(password, SystemConstant.SYS_MD5_SALT);
		// A null user fails before any password comparison, so an unknown user and a wrong
		// password get the same message.
		if (user != null && user.getUserPassword().equals(md5Password)) {
			// The lock state is checked only after the password matches, and a locked account
			// leaves the session untouched.
			if (user.getAccountState().equals("锁定")) {
				return new ModelAndView("login").addObject("error", LanguageProvider.getMessage("tip.locked"));
			}
			request.changeSessionId(); // 登录成功后更换会话ID，防止会话固定
			session.setAttribute(SessionConstant.USER_ID, user.getId());
			session.setAttribute(SessionConstant.USER_NAME, user.getUserName());
			session.setAttribute(SessionConstant.USER, user);
			session.setAttribute(SessionConstant.FACTORY, factory);
			// Last login time and IP are written back through update only after the session
			// attributes are set.
			user.setLastLoginDate(DateUtils.now("yyyy-MM-dd HH:mm:ss"));
			user.setLastLoginIP(HttpUtils.getIpAddr(request));
			userSrv.update(user);
			return new ModelAndView("redirect:/");
		} else {
			return new ModelAndView("login").addObject("error", LanguageProvider.getMessage("tip.incorrect"));
		}
	}

	/**
	 * 注销
	 */
	@RequestMapping(value = "out", method = RequestMethod.GET)
	public ModelAndView out() {
		// Invalidating drops every attribute set at login, so the redirect starts without them.
		session.invalidate();
		return new ModelAndView("redirect:/");
	}
}
