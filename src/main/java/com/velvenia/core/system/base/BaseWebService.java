/*
 * Base for JAX-WS endpoints that use bare SOAP parameters, exposing the servlet request, response
 * and context of the current call. The container injects wsContext, and each getter reads the
 * matching servlet entry from its message context. These getters therefore only work while a
 * request is being serviced.
 */
package com.velvenia.core.system.base;

import javax.annotation.Resource;
import javax.jws.soap.SOAPBinding;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.ws.WebServiceContext;
import javax.xml.ws.handler.MessageContext;

@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public class BaseWebService{
	// 内部可以获得request,response,context
	@Resource
	protected WebServiceContext wsContext;

	public HttpServletRequest getRequest(){
		MessageContext mc = wsContext.getMessageContext();  
		return (HttpServletRequest)mc.get(MessageContext.SERVLET_REQUEST);
	}
	
	public HttpServletResponse getResponse(){
		MessageContext mc = wsContext.getMessageContext();
		return (HttpServletResponse)mc.get(MessageContext.SERVLET_RESPONSE);
	}
	
	public ServletContext getServletContext(){
		MessageContext mc = wsContext.getMessageContext();
		return (ServletContext)mc.get(MessageContext.SERVLET_CONTEXT);
	}
}
