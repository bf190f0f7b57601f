/*
 * Once all singletons exist, publishes every bean annotated with @WebService as a CXF endpoint on
 * the shared bus, named after the bean, adds a WsFilter at the RECEIVE phase to each inbound
 * chain, and records name and address for listing.
 */
package com.velvenia.core.system.spring.ws;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.jws.WebService;

import org.apache.cxf.Bus;
import org.apache.cxf.jaxws.EndpointImpl;
import org.apache.cxf.phase.Phase;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

/**
 * 发布所有标注了@WebService的Bean：地址为 SERVLET_PATH/Bean名称，入站拦截链中加入WsFilter
 */
@Component
public class WebServiceExporter implements SmartInitializingSingleton {
	// CXFServlet 在 web.xml 中的映射路径
	public static final String SERVLET_PATH = "/ws";

	@Resource
	ApplicationContext context;
	// CXFServlet 使用的同一个 Bus（applicationContext.xml 中引入的 cxf）
	@Resource(name = Bus.DEFAULT_BUS_ID)
	Bus bus;

	/**
	 * Filled only by afterSingletonsInstantiated; getEndpoints hands back this same list, not a
	 * copy.
	 */
	private List<Map<String, String>> endpoints = new ArrayList<Map<String, String>>();

	/**
	 * publish takes a path relative to the servlet mapping, so a bean named userService is
	 * recorded and served at /ws/userService.
	 */
	@Override
	public void afterSingletonsInstantiated() {
		for (Map.Entry<String, Object> bean : context.getBeansWithAnnotation(WebService.class).entrySet()) {
			EndpointImpl ep = new EndpointImpl(bus, bean.getValue());
			ep.getInInterceptors().add(new WsFilter(Phase.RECEIVE));
			ep.publish("/" + bean.getKey());
			Map<String, String> info = new LinkedHashMap<String, String>();
			info.put("name", bean.getKey());
			info.put("address", SERVLET_PATH + "/" + bean.getKey());
			endpoints.add(info);
		}
	}

	/** 已发布的服务：name 名称，address 地址（相对于应用根路径） **/
	public List<Map<String, String>> getEndpoints() {
		return endpoints;
	}
}
