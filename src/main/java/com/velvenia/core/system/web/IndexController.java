/*
 * Handles GET on the site root, returning the main view when WebUtils reports a login and the
 * login view otherwise, via BaseController's view helper.
 */
package com.velvenia.core.system.web;

import com.velvenia.core.system.base.BaseController;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/")
public class IndexController extends BaseController {
	@RequestMapping(method = RequestMethod.GET)
	public ModelAndView index() {
		if (WebUtils.hasLogin()) {
			return view("main");
		} else {
			return view("login");
		}
	}
}
