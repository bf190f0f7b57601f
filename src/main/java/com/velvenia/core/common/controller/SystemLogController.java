/*
 * Provides the system log endpoints under /systemLog/ only through the generic handlers of the
 * base controller, which reaches the log records via getService. It is a plain Controller rather
 * than a RestController, so a handler's return value is written as the response body only where
 * that handler itself is marked for it.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.SystemLog;
import com.velvenia.core.common.service.SystemLogServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Log(value = "系统日志", code = "004")
@Controller
@RequestMapping("/systemLog/")
public class SystemLogController extends FunctionalController<SystemLog> {
	@Resource
	SystemLogServiceImpl logService;

	@Override
	protected BaseServiceImpl<SystemLog> getService() {
		return logService;
	}
}
