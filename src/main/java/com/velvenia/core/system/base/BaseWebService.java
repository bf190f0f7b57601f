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
		HttpServletRequest request = (HttpServletRequest)mc.get(MessageContext.SERVLET_REQUEST);
		return request;
	}
	
	public HttpServletResponse getResponse(){
		MessageContext mc = wsContext.getMessageContext();
		HttpServletResponse response = (HttpServletResponse)mc.get(MessageContext.SERVLET_RESPONSE);
		return response;
	}
	
	public ServletContext getServletContext(){
		MessageContext mc = wsContext.getMessageContext();
		ServletContext context = (ServletContext)mc.get(MessageContext.SERVLET_CONTEXT);
		return context;
	}
}
