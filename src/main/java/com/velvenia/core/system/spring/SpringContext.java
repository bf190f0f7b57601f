/*
 * Keeps the ApplicationContext Spring passes to this component in a static field, so code outside
 * Spring can look up beans by name.
 */
package com.velvenia.core.system.spring;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 在非Spring管理的类中按名称获取Bean
 */
@Component
public class SpringContext implements ApplicationContextAware {
	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	/**
	 * context is null until Spring calls the setter, so an earlier lookup throws
	 * NullPointerException.
	 */
	public static Object getBean(String name) {
		return context.getBean(name);
	}
}
