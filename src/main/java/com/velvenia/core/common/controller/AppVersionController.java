/*
 * Exposes app version records under /app/version. It plugs AppVersionServiceImpl into the
 * inherited FunctionalController behaviour through getService, and adds an update endpoint that
 * reports the latest version.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.AppVersion;
import com.velvenia.core.common.service.AppVersionServiceImpl;
import com.velvenia.core.system.annotations.NoLogin;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.web.Response;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/app/version")
public class AppVersionController extends FunctionalController<AppVersion> {
	@Resource
	AppVersionServiceImpl avSrv;

	@Override
	protected BaseServiceImpl<AppVersion> getService() {
		return avSrv;
	}

	/**
	 * Carries the NoLogin marker. Whatever latestVersion returns, including null, is wrapped
	 * unchanged in a success Response.
	 */
	@NoLogin
	@ResponseBody
	@RequestMapping("update")
	public Response update() throws Exception {
		return Response.suc(avSrv.latestVersion());
	}
}
