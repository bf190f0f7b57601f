/*
 * Runs the configuration service's init once the root application context has refreshed. The
 * parent check ignores refresh events from child contexts, which would otherwise trigger init a
 * second time.
 */
package com.velvenia.core.system.spring;

import com.velvenia.core.common.service.SystemConfigServiceImpl;

import javax.annotation.Resource;
import javax.servlet.ServletContext;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.stereotype.Component;

@Component
public class Initialization implements ApplicationListener<ContextRefreshedEvent> {
	@Resource
	SystemConfigServiceImpl configSrv;
	@Resource
	ServletContext servletContext;

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		if (event.getApplicationContext().getParent() == null) {
			loadConfig();
		}
	}

	void loadConfig() {
		configSrv.init();
	}
}
