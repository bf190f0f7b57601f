/*
 * Spring MVC controller under /error that renders error views and returns JSON error bodies.
 * BaseController's exception handler forwards here after putting the message in request attribute
 * SYS_EXCEPTION_MSG, which ajaxError and bizError echo back to the caller.
 */
package com.velvenia.core.system.base;

import com.velvenia.core.system.constants.SystemConstant;
import com.velvenia.core.system.web.Response;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/error")
public class ExceptionController{
	@RequestMapping("{httpStatusCode}")
	public ModelAndView error(HttpServletRequest request,
			HttpServletResponse response, ModelMap map,
			@PathVariable("httpStatusCode") Integer httpStatusCode) {
		try {
			// Page requests get the view error/<code>, so /error/404 renders error/404; Ajax calls
			// are forwarded on to ajaxError instead.
			boolean isAjax = request.getHeader("X-Requested-With") != null;
			if (isAjax) {
				return new ModelAndView("forward:/error/ajaxError");
			}
			return new ModelAndView("error/" + httpStatusCode);
		} catch (Exception e) {
			return new ModelAndView("error/500");
		}
	}

	@ResponseBody
	@RequestMapping("expired")
	public Response expired(HttpServletRequest request,
			HttpServletResponse response) {
		// Status 200 lets Ajax callers parse the body; the expiry state travels in the Response,
		// not in the HTTP code.
		response.setStatus(200);
		return Response.expired();
	}

	@ResponseBody
	@RequestMapping("ajaxError")
	public Response ajaxError(HttpServletRequest request,
			HttpServletResponse response) {
		try {
			response.setStatus(200);
			// Joining with an empty string turns a missing attribute into the text null rather
			// than a null message; the error code is always 1.
			return Response.error("1", "" + request.getAttribute(SystemConstant.SYS_EXCEPTION_MSG), null);
		} catch (Exception e) {
			return Response.error("1", "系统错误", null);
		}
	}

	@ResponseBody
	@RequestMapping("bizError")
	public Response bizError(HttpServletRequest request,
							 HttpServletResponse response) {
		try {
			response.setStatus(200);
			return Response.error("1", "" + request.getAttribute(SystemConstant.SYS_EXCEPTION_MSG), null);
		} catch (Exception e) {
			return Response.error("1", "系统错误", null);
		}
	}
}
