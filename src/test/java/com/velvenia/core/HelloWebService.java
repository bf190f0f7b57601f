/*
 * Test SOAP endpoint whose hello operation greets the caller by name and adds the URI of the
 * current request.
 */
package com.velvenia.core;

import com.velvenia.core.system.base.BaseWebService;

import javax.jws.WebService;

import org.springframework.stereotype.Component;

/**
 * 测试用的 Web 服务：应用的模块就是这样提供服务的
 */
@Component
@WebService
public class HelloWebService extends BaseWebService {
    public String hello(String name) {
        return "hello " + name + " at " + getRequest().getRequestURI();
    }
}
