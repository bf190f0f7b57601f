/*
 * Base for the integration tests: it runs the whole application context over an in-memory H2
 * database. Each test gets a fresh MockMvc and an admin session logged in through the real login
 * handler. Subclasses log in further users with login, and the sessions it returns carry the login
 * state into later requests.
 */
package com.velvenia.core;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import javax.annotation.Resource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * 测试基类：整个应用的 Spring 配置，内存数据库，已登录的管理员会话
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("target/test-webapp")
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class JobsTestBase {
    static {
        // Set in a static block, so the property exists before the runner loads the application
        // context.
        System.setProperty("h2.database", "mem:core");
    }

    @Resource
    protected WebApplicationContext wac;
    protected MockMvc mvc;
    protected MockHttpSession admin;

    @Before
    public void setUpMvc() throws Exception {
        mvc = MockMvcBuilders.webAppContextSetup(wac).build();
        admin = login("admin", "123456");
    }

    /**
     * Fails the test unless the login redirects to the root.
     */
    protected MockHttpSession login(String code, String password) throws Exception {
        MockHttpSession session = new MockHttpSession();
        mvc.perform(post("/login").session(session).param("code", code).param("password", password).param("language", "zh"))
                .andExpect(redirectedUrl("/"));
        return session;
    }
}
