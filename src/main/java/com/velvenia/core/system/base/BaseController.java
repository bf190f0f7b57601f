/*
 * Abstract base for Spring MVC controllers that stores each request's ModelMap in a thread-local
 * before handler methods run, registers a Date editor for binding, and turns any thrown exception
 * into a forward under /error. The exception handler puts the message in request attribute
 * SYS_EXCEPTION_MSG, and ExceptionController's ajaxError and bizError read it back, so both sides
 * must use the same key. Small helpers wrap config lookup, Gson serialisation, localised messages
 * and console logging.
 */
package com.velvenia.core.system.base;

import com.velvenia.core.common.service.SystemConfigServiceImpl;
import com.velvenia.core.system.constants.SystemConstant;
import com.velvenia.core.system.web.BizException;
import com.velvenia.core.system.web.DateEditor;
import com.velvenia.core.system.web.LanguageProvider;

import java.util.Date;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.ServletRequestDataBinder;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.servlet.ModelAndView;
import org.xdemo.app.xutils.ext.GsonTools;

public abstract class BaseController<T> {
    Logger log = Logger.getLogger(BaseController.class);

    @Resource
    SystemConfigServiceImpl configSrv;
    @Resource
    protected HttpServletRequest request;
    @Resource
    protected HttpServletResponse response;
    @Resource
    protected HttpSession session;
    /**
     * Filled by initHttp and read by handleException when it builds the forward, so error views
     * get the model the handler was working with.
     */
    protected ThreadLocal<ModelMap> model = new ThreadLocal<ModelMap>(); // 每个请求线程各自的model

    @ModelAttribute
    public void initHttp(HttpServletRequest request,
                         HttpServletResponse response, ModelMap model) {
        this.model.set(model);
    }

    public String getConifg(String key) {
        return configSrv.get(key);
    }

    /**
     * Any value of X-Requested-With, even an empty one, marks the request as Ajax; only a missing
     * header means a page request.
     */
    protected boolean isAjax() {
        if (request.getHeader("X-Requested-With") != null)
            return true;
        return false;
    }

    @InitBinder
    public void initBinder(HttpServletRequest request,
                           ServletRequestDataBinder binder) throws Exception {
        binder.registerCustomEditor(Date.class, new DateEditor());
    }

    /**
     * Routing order matters: the Ajax check comes first, so a BizException raised in an Ajax call
     * still goes to ajaxError. Otherwise a BizException goes to bizError, and everything else
     * forwards to /error/<current status>. Any failure inside this method falls back to
     * /error/500, which carries no model.
     */
    @ExceptionHandler({Exception.class, Throwable.class})
    protected ModelAndView handleException(Exception ex) {
        try {
            if (ex instanceof BizException) {
                request.setAttribute(SystemConstant.SYS_EXCEPTION_CODE, ((BizException) ex).getExCode());
            }
            ex.printStackTrace();
            //页面请求
            int httpCode = response.getStatus();
            String msg = ex.getLocalizedMessage();
            // Known statuses replace the exception text; for example, 415 swaps in the
            // unsupported-request message and, for a page request, forwards to /error/415.
            if (httpCode == 400) {
                msg = "参数错误";
            }
            if (httpCode == 403) {
                msg = "禁止访问";
            }
            if (httpCode == 404) {
                msg = "请求地址未找到";
            }
            if (httpCode == 405) {
                msg = "请确认GET还是POST请求";
            }
            if (httpCode == 415) {
                msg = "请求的类型不支持,可能请求参数不正确";
            }

            this.request.setAttribute(SystemConstant.SYS_EXCEPTION_MSG, msg);

            if (isAjax()) {
                return new ModelAndView("forward:/error/ajaxError", model.get());
            }

            if(ex instanceof BizException) {
                return new ModelAndView("forward:/error/bizError", model.get());
            }

            return new ModelAndView("forward:/error/" + httpCode, model.get());
        } catch (Exception e) {
            return new ModelAndView("forward:/error/500");
        }
    }


    protected String toJson(Object obj) {
        return GsonTools.toJson(obj);
    }

    protected ModelAndView view(String path) {
        return new ModelAndView(path);
    }

    protected ModelAndView view(String path, ModelMap model) {
        return new ModelAndView(path, model);
    }

    public String getMessage(String code) {
        return LanguageProvider.getMessage(code);
    }

    public String getMessage(String code, Object[] args) {
        return LanguageProvider.getMessage(code, args);
    }

    /**
     * Writes a framed block to standard output rather than to the log4j logger, with param
     * serialised to JSON by Gson and the URL taken from the injected request.
     */
    protected void log(String user, Long spendTime, String operation, Object param) {
        StringBuffer sb = new StringBuffer();
        sb.append("---------------------------------------------");
        sb.append("\n[用户]\t" + user);
        sb.append("\n[操作]\t" + operation);
        sb.append("\n[耗时]\t" + spendTime + "ms");
        sb.append("\n[地址]\t" + request.getRequestURL());
        sb.append("\n[参数]\t" + GsonTools.toJson(param));
        sb.append("\n---------------------------------------------");
        System.out.println(sb.toString());
    }
}
