/*
 * Times each method annotated with Log and, after it returns or throws, records who called it,
 * from which address and URL, with which parameters and how long it took. before stores the start
 * time in a per-thread slot that after reads back, so both advices must run on the same thread.
 * after passes the method, target class, arguments and elapsed milliseconds to log. That method
 * builds a readable parameter signature and hands over to the request-aware overload, which prints
 * a console block and, when the method's annotation targets DB, saves a SystemLog row through the
 * log service.
 */
package com.velvenia.core.system.spring;

import com.velvenia.core.common.entity.SystemLog;
import com.velvenia.core.common.service.SystemLogServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.support.LogType;
import com.velvenia.core.system.constants.SessionConstant;

import java.lang.reflect.Method;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.core.LocalVariableTableParameterNameDiscoverer;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.method.HandlerMethod;
import org.xdemo.app.xutils.ext.GsonTools;
import org.xdemo.app.xutils.ext.HttpUtils;
import org.xdemo.app.xutils.j2se.SystemUtils;

@Aspect
@Component
public class CoreLogger {
	Logger log = Logger.getLogger(CoreLogger.class);
	/**
	 * Start time in milliseconds for each thread, set by before and read by after, so concurrent
	 * requests do not mix up each other's timings.
	 */
	ThreadLocal<Long> time = new ThreadLocal<Long>();
	// 基础包
	final String BASE_PACKAGE = "com.velvenia.mes";
	@Resource
	BeanFactory beanFactory;
	@Resource
	SystemLogServiceImpl logService;

	@Before("@annotation(com.velvenia.core.system.annotations.Log)")
	public void before(JoinPoint joinPoint) {
		time.set(System.currentTimeMillis());
	}

	@After("@annotation(com.velvenia.core.system.annotations.Log)")
	public void after(JoinPoint joinPoint) {
		MethodSignature ms = (MethodSignature) joinPoint.getSignature();
		Method method = ms.getMethod();
		// Class of the runtime target object; its simple name feeds the bean name, the console
		// text and the stored log row.
		Class<? extends Object> clazz = joinPoint.getTarget().getClass();
		Object[] args = joinPoint.getArgs();
		// Elapsed time is now minus the start that before stored, e.g. a start of 1000 and a now
		// of 1250 gives 250 ms.
		log(method, args, clazz, System.currentTimeMillis() - time.get());
	}

	private LocalVariableTableParameterNameDiscoverer discoverer = new LocalVariableTableParameterNameDiscoverer();

	private <T> void log(Method method, Object[] args, Class<T> clazz, Long spend) {
		// Decapitalizes the simple class name, e.g. OrderController becomes orderController, and
		// wraps the method in a HandlerMethod so its parameters can be read.
		String beanName = java.beans.Introspector.decapitalize(clazz.getSimpleName());
		HandlerMethod hm = new HandlerMethod(beanName, beanFactory, method);
		StringBuffer params = new StringBuffer();
		// Builds a comma-separated list of each parameter's type and name, e.g. (String code, int
		// page) gives "String code,int page"; names come from the local variable table, so they
		// can be null for classes compiled without it.
		for (int i = 0; i < hm.getMethodParameters().length; i++) {
			hm.getMethodParameters()[i].initParameterNameDiscovery(discoverer);
			params.append((i == 0 ? "" : ",") + hm.getMethodParameters()[i].getParameterType().getSimpleName() + " " + hm.getMethodParameters()[i].getParameterName());
		}
		Log methodLog = method.getAnnotation(Log.class);
		Log clazzLog = clazz.getAnnotation(Log.class);
		// A method with Log on a class without Log is skipped entirely, so only classes that also
		// carry Log are printed or stored, and the later overloads can read clazzLog.
		if (methodLog != null && clazzLog == null) {
			return;
		}
		log(clazzLog, methodLog, params.toString(), args, clazz, method.getName(), spend);
	}

	private <T> void log(Log clazzLog, Log methodLog, String params, Object[] args, Class<T> clazz, String method, Long spend) {
		// Reads the request bound to the current thread, so logging assumes the advised call runs
		// inside a servlet request.
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		// getSession creates a session if the request has none.
		HttpSession session = request.getSession();
		String ip = HttpUtils.getIpAddr(request);
		// Callers without a user name in the session are recorded with a placeholder.
		String user = (String) (session.getAttribute(SessionConstant.USER_NAME) == null ? "[未登录]" : session.getAttribute(SessionConstant.USER_NAME));
		String url = request.getRequestURL().toString();
		consoleLog(clazzLog, methodLog, params, args, clazz, method, spend, user, ip, url);
		// The console step always runs first; a database row is written only when the method's
		// annotation targets DB.
		if (methodLog.target() == LogType.DB) {
			dbLog(clazzLog, methodLog, params, args, clazz, method, spend, user, ip);
		}
	}

	private <T> void consoleLog(Log clazzLog, Log methodLog, String params, Object[] args, Class<T> clazz, String method, Long spend, String user, String ip, String url) {
		// The block is printed only when running on Windows.
		if (SystemUtils.isWindows()) {
			StringBuffer sb = new StringBuffer();
			sb.append("---------------------------------------------");
			sb.append("\n[用户]\t" + user);
			sb.append("\n[操作]\t" + clazzLog.value() + "[" + clazzLog.code() + "]--->" + methodLog.value() + "[" + methodLog.code() + "]");
			sb.append("\n[耗时]\t" + spend + "ms");
			sb.append("\n[地址]\t" + url);
			sb.append("\n[后台]\t" + clazz.getSimpleName() + "." + method + "(" + params + ")->" + GsonTools.toJson(args));
			sb.append("\n[源文件]\t (" + clazz.getSimpleName() + ".java:0)");
			sb.append("\n---------------------------------------------");
			System.out.println(sb.toString());
		}
	}

	/**
	 * Module code and name come from the class annotation, operation code and name from the method
	 * annotation; logTime is taken here, after the call, and arguments are stored as JSON.
	 */
	private <T> void dbLog(Log clazzLog, Log methodLog, String params, Object[] args, Class<T> clazz, String method, Long spend, String user, String ip) {
		SystemLog sysLog = new SystemLog();
		sysLog.setClazz(clazz.getSimpleName());
		sysLog.setIpAddr(ip);
		sysLog.setLogTime(System.currentTimeMillis());
		sysLog.setMethodCode(methodLog.code());
		sysLog.setMethodName(method);
		sysLog.setModuleCode(clazzLog.code());
		sysLog.setModuleName(clazzLog.value());
		sysLog.setOperation(methodLog.value());
		sysLog.setParamValues(GsonTools.toJson(args));
		sysLog.setSpendTime(spend);
		sysLog.setOperateUser(user);
		logService.save(sysLog);
	}
}
