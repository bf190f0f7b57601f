/*
 * Covers login, the choice of locale, session handling, the login check on handlers and the
 * forwarding of exceptions, all through MockMvc. Tests use the admin session from the base class
 * or fresh sessions. Users created here through /user/save2 set up the locked and parallel-login
 * cases.
 */
package com.velvenia.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.velvenia.core.common.entity.User;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.web.servlet.i18n.SessionLocaleResolver;

/**
 * 平台：登录、首页、登录验证、异常处理
 */
public class PlatformJobsTest extends JobsTestBase {

    @Test
    public void loginPageSetsLanguageFromHeaderOrParameter() throws Exception {
        MockHttpSession session = new MockHttpSession();
        // The language parameter stores its locale in the session.
        mvc.perform(get("/login").session(session).param("language", "en")).andExpect(view().name("login"));
        assertEquals(new Locale("en"), session.getAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME));
        // Without the parameter the Accept-Language header decides, and only the language is kept:
        // th-TH becomes th.
        mvc.perform(get("/login").session(session).header("Accept-Language", "th-TH"));
        assertEquals(new Locale("th"), session.getAttribute(SessionLocaleResolver.LOCALE_SESSION_ATTRIBUTE_NAME));
    }

    @Test
    public void loginStoresUserAndRefusesWrongPasswordAndLockedAccount() throws Exception {
        // Login stores the user object with its last login date and IP filled in.
        User user = (User) admin.getAttribute("LOGIN_USER");
        assertEquals("admin", user.getUserCode());
        assertNotNull(user.getLastLoginDate());
        assertNotNull(user.getLastLoginIP());
        // 登录成功后会话ID更换
        MockHttpSession session = new MockHttpSession();
        String before = session.getId();
        mvc.perform(post("/login").session(session).param("code", "admin").param("password", "123456").param("language", "zh"));
        assertNotEquals(before, session.getId());

        // A wrong password renders the login view again, with an error in the model and no
        // redirect.
        mvc.perform(post("/login").param("code", "admin").param("password", "wrong").param("language", "zh"))
                .andExpect(view().name("login")).andExpect(model().attributeExists("error"));

        // Created through the admin session with account state 锁定, which login then refuses with
        // its own message.
        mvc.perform(post("/user/save2").session(admin).param("userCode", "locked1").param("userName", "锁定用户")
                .param("accountState", "锁定")).andExpect(jsonPath("$.code").value("0"));
        mvc.perform(post("/login").param("code", "locked1").param("password", "123456").param("language", "zh"))
                .andExpect(view().name("login")).andExpect(model().attribute("error", "账号已被锁定"));
    }

    @Test
    public void simultaneousLoginsEachKeepTheirOwnSession() throws Exception {
        mvc.perform(post("/user/save2").session(admin).param("userCode", "twin").param("userName", "同时登录").param("accountState", "正常"));
        // One extra thread logs in twin while the main thread logs in admin, ten times over, and
        // each session must hold its own user's name.
        ExecutorService pool = Executors.newSingleThreadExecutor();
        for (int round = 0; round < 10; round++) {
            Future<MockHttpSession> other = pool.submit(() -> login("twin", "123456"));
            assertEquals("管理员", login("admin", "123456").getAttribute("LOGIN_USER_NAME"));
            assertEquals("同时登录", other.get().getAttribute("LOGIN_USER_NAME"));
        }
        pool.shutdown();
    }

    @Test
    public void mainPageNeedsLoginAndLogoutEndsSession() throws Exception {
        // With a session the root shows the main view; after logout the session is invalidated,
        // and a request without one gets the login view.
        mvc.perform(get("/").session(admin)).andExpect(view().name("main"));
        mvc.perform(get("/login/out").session(admin)).andExpect(redirectedUrl("/"));
        assertTrue(admin.isInvalid());
        mvc.perform(get("/")).andExpect(view().name("login"));
    }

    @Test
    public void handlersWithoutNoLoginNeedLogin() throws Exception {
        // Without login, a plain request is redirected to the login page and an ajax one is
        // forwarded to /error/expired, which answers code -1.
        mvc.perform(get("/role/datagrid")).andExpect(redirectedUrl("/login"));
        mvc.perform(get("/role/datagrid").header("X-Requested-With", "XMLHttpRequest")).andExpect(forwardedUrl("/error/expired"));
        mvc.perform(get("/error/expired")).andExpect(jsonPath("$.code").value("-1"));
        // @NoLogin
        mvc.perform(get("/app/version/update")).andExpect(jsonPath("$.code").value("0"));
    }

    @Test
    public void exceptionsAnswerJsonForAjaxAndAnErrorPageOtherwise() throws Exception {
        // /menu/code 没有 url 参数时抛出空指针
        mvc.perform(get("/menu/code").session(admin).header("X-Requested-With", "XMLHttpRequest"))
                .andExpect(forwardedUrl("/error/ajaxError"));
        // Without the ajax header, the same exception is forwarded to /error/200, which renders
        // the view of that name.
        mvc.perform(get("/menu/code").session(admin)).andExpect(forwardedUrl("/error/200"));
        mvc.perform(get("/error/200")).andExpect(view().name("error/200"));

        // A business error keeps its message in the request attribute SYS_EXCEPTION_MSG, and
        // /error/bizError returns it as JSON with code 1.
        mvc.perform(get("/attachment/download/file/nothing"))
                .andExpect(forwardedUrl("/error/bizError")).andExpect(request().attribute("SYS_EXCEPTION_MSG", "找不到请求的文件"));
        mvc.perform(get("/error/bizError").requestAttr("SYS_EXCEPTION_MSG", "找不到请求的文件"))
                .andExpect(jsonPath("$.code").value("1")).andExpect(jsonPath("$.message").value("找不到请求的文件"));
        // /error/ajaxError also answers code 1.
        mvc.perform(get("/error/ajaxError").requestAttr("SYS_EXCEPTION_MSG", "x")).andExpect(jsonPath("$.code").value("1"));
    }
}
