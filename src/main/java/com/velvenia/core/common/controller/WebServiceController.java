/*
 * Renders the page listing exported web service endpoints at /webservice. A GET converts the
 * exporter's endpoints to JSON, stores them in the model under eps, and returns the common/ws
 * view.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.system.base.BaseController;
import com.velvenia.core.system.spring.ws.WebServiceExporter;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/webservice")
public class WebServiceController extends BaseController<Object>{

	@Resource
	WebServiceExporter ws;
	
	@RequestMapping(method=RequestMethod.GET)
	public ModelAndView ws(ModelMap model){
		return view("common/ws", model.addAttribute("eps", toJson(ws.getEndpoints())));
	}

}
