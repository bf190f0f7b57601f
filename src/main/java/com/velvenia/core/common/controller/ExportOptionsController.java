/*
 * Returns the ExportOptions record whose handler field matches the request parameter, served at
 * the bare /export/options path.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.ExportOptions;
import com.velvenia.core.common.service.ExportOptionsServiceImpl;
import com.velvenia.core.system.base.BaseController;
import com.velvenia.core.system.web.Response;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/export/options")
public class ExportOptionsController extends BaseController<ExportOptions> {
	@Resource
	ExportOptionsServiceImpl exportOptionsSrv;

	@RequestMapping
	public Response get(String handler) {
		// Looks up by the handler field and wraps the result as is, so a missing match is not
		// turned into an error here.
		ExportOptions eo = exportOptionsSrv.unique("handler", handler);
		return Response.suc(eo);
	}
}
