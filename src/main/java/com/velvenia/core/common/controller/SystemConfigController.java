/*
 * Maintains system configuration entries under /system/config on top of the generic handlers from
 * the base controller.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.SystemConfig;
import com.velvenia.core.common.entity.dto.SystemConfigDTO;
import com.velvenia.core.common.service.SystemConfigServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.web.Response;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Log(value = "系统配置", code = "SYSTEM")
@RestController
@RequestMapping("/system/config")
public class SystemConfigController extends FunctionalController<SystemConfig> {
	@Resource
	SystemConfigServiceImpl configSrv;

	@Override
	protected BaseServiceImpl<SystemConfig> getService() {
		return configSrv;
	}

	@Log(value = "系统配置", code = "SYSTEM_CONFIG_SAVE")
	@RequestMapping("save2")
	public Response save(@RequestBody SystemConfigDTO config) {
		// The service returns the clashing codes. An empty list leads to init on the service and a
		// success answer. A non-empty list is sent back in an error Response with code "1", so the
		// client can see which codes collided.
		List<String> list = configSrv.save(config);
		// 对保存全项进行判断
		if (list.size() == 0) {
			configSrv.init();
			return Response.suc();
		} else {
			return Response.error("1", "代码重复", list);
		}
	}

}
