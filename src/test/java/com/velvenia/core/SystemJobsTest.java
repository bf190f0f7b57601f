/*
 * Checks the dictionary, i18n message, system configuration, system log, user setting and export
 * option endpoints as the admin. Bulk changes go through the save2 endpoints with JSON bodies of
 * inserted and deleted rows. Their replies carry code 0 on success and list the clashing codes in
 * data when a key is already taken. Several tests read ids from one response to build the next
 * request, so their steps must stay in order.
 */
package com.velvenia.core;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;

import com.velvenia.core.common.service.SystemConfigServiceImpl;
import com.velvenia.core.system.spring.SystemParam;
import com.velvenia.core.system.web.BizException;

import javax.annotation.Resource;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 字典、国际化消息、系统配置、系统日志、用户设定、导出配置
 */
public class SystemJobsTest extends JobsTestBase {
    @Resource
    SystemConfigServiceImpl configSrv;
    @Resource
    SystemParam systemParam;

    /**
     * Posts a JSON body as admin; used for the save2 endpoints.
     */
    private ResultActions json(String path, String body) throws Exception {
        return mvc.perform(post(path).session(admin).contentType(MediaType.APPLICATION_JSON).content(body));
    }

    @Test
    public void dictionaryTreeFollowsLanguageAndHidesChildrenOfDeletedNodes() throws Exception {
        // A dictionary row holds one name per language, in dictName, dictName_en and dictName_th.
        json("/dict/save2", "{\"inserted\":[{\"dictCode\":\"COLOR\",\"dictName\":\"颜色\",\"dictName_en\":\"Color\",\"dictName_th\":\"สี\",\"deleted\":0}]}")
                .andExpect(jsonPath("$.code").value("0"));
        String tree = mvc.perform(get("/dict/code/COLOR").session(admin)).andReturn().getResponse().getContentAsString();
        // The id of the COLOR node becomes the pid of the children added next.
        Number pid = com.jayway.jsonpath.JsonPath.read(tree, "$[0].id");
        json("/dict/save2", "{\"inserted\":[{\"dictCode\":\"RED\",\"dictName\":\"红\",\"dictName_en\":\"Red\",\"dictName_th\":\"แดง\",\"deleted\":0,\"pid\":" + pid + "},"
                + "{\"dictCode\":\"BLUE\",\"dictName\":\"蓝\",\"dictName_en\":\"Blue\",\"dictName_th\":\"น้ำเงิน\",\"deleted\":0,\"pid\":" + pid + "}]}");

        // The .js form returns the same tree, named in the session language, which is Chinese from
        // the admin login.
        mvc.perform(get("/dict/COLOR.js").session(admin)).andExpect(jsonPath("$[0].text").value("颜色"))
                .andExpect(jsonPath("$[0].children[0].text").value("红"));
        // Switching the admin session to English through the login page makes the tree use
        // dictName_en.
        mvc.perform(get("/login").session(admin).param("language", "en"));
        mvc.perform(get("/dict/code/COLOR").session(admin)).andExpect(jsonPath("$[0].children[0].text").value("Red"));
        // An unknown code still yields a root node, with no children.
        mvc.perform(get("/dict/code/NOTHING").session(admin)).andExpect(jsonPath("$[0].children", empty()));

        // A second RED is refused, and its code is listed in data.
        json("/dict/save2", "{\"inserted\":[{\"dictCode\":\"RED\",\"dictName\":\"x\",\"dictName_en\":\"x\",\"dictName_th\":\"x\",\"deleted\":0}]}")
                .andExpect(jsonPath("$.message").value("代码重复")).andExpect(jsonPath("$.data", contains("RED")));
        // 删除的子节点不在树中
        Number blue = com.jayway.jsonpath.JsonPath.read(mvc.perform(get("/dict/code/COLOR").session(admin)).andReturn().getResponse().getContentAsString(), "$[0].children[1].id");
        // The id read as the second child is taken to be BLUE.
        json("/dict/save2", "{\"deleted\":[{\"id\":" + blue + ",\"dictCode\":\"BLUE\",\"dictName\":\"蓝\",\"dictName_en\":\"Blue\",\"dictName_th\":\"x\",\"deleted\":0,\"pid\":" + pid + "}]}");
        mvc.perform(get("/dict/code/COLOR").session(admin)).andExpect(jsonPath("$[0].children[*].dictCode", contains("RED")));
        // Deleting the root marks it deleted=1, but the tree still returns it, with its children
        // hidden.
        json("/dict/save2", "{\"deleted\":[{\"id\":" + pid + ",\"dictCode\":\"COLOR\",\"dictName\":\"颜色\",\"dictName_en\":\"Color\",\"dictName_th\":\"สี\",\"deleted\":0}]}");
        mvc.perform(get("/dict/code/COLOR").session(admin)).andExpect(jsonPath("$[0].deleted").value(1)).andExpect(jsonPath("$[0].children", empty()));
        // The child rows still exist: the datagrid still finds RED.
        mvc.perform(get("/dict/datagrid").session(admin).param("filter[dictCode]", "RED")).andExpect(jsonPath("$.total").value(1));
    }

    @Test
    public void savedMessagesShowAtOnceInTheSessionLanguage() throws Exception {
        // 初始数据带的消息
        mvc.perform(post("/login").param("code", "admin").param("password", "bad").param("language", "en"))
                .andExpect(model().attribute("error", "Incorrect user code or password"));
        String grid = mvc.perform(get("/i18n/datagrid").session(admin).param("filter[code]", "tip.incorrect")).andReturn().getResponse().getContentAsString();
        Number id = com.jayway.jsonpath.JsonPath.read(grid, "$.rows[0].id");
        // Once the message is deleted, the login error falls back to the code itself.
        json("/i18n/save2", "{\"deleted\":[{\"id\":" + id + ",\"code\":\"tip.incorrect\"}]}").andExpect(jsonPath("$.code").value("0"));
        mvc.perform(post("/login").param("code", "admin").param("password", "bad").param("language", "en"))
                .andExpect(model().attribute("error", "tip.incorrect"));

        // A newly saved text is used by the very next login, with no reload.
        json("/i18n/save2", "{\"inserted\":[{\"code\":\"tip.incorrect\",\"zh\":\"用户名或密码错误\",\"en\":\"Wrong code or password\",\"th\":\"ผิด\"}]}")
                .andExpect(jsonPath("$.code").value("0"));
        mvc.perform(post("/login").param("code", "admin").param("password", "bad").param("language", "en"))
                .andExpect(model().attribute("error", "Wrong code or password"));
        // Saving the same code again is refused, and the code is listed in data.
        json("/i18n/save2", "{\"inserted\":[{\"code\":\"tip.incorrect\",\"zh\":\"x\",\"en\":\"x\",\"th\":\"x\"}]}")
                .andExpect(jsonPath("$.data", contains("tip.incorrect")));
    }

    @Test
    public void systemConfigurationReloadsAfterSave() throws Exception {
        // Saved values are read back through the service, and a missing key gives null.
        json("/system/config/save2", "{\"inserted\":[{\"configKey\":\"CFG_A\",\"configValue\":\"1\"}]}").andExpect(jsonPath("$.code").value("0"));
        assertEquals("1", configSrv.get("CFG_A"));
        assertNull(configSrv.get("CFG_NONE"));
        // A duplicate key is refused, so CFG_A keeps the value 1.
        json("/system/config/save2", "{\"inserted\":[{\"configKey\":\"CFG_A\",\"configValue\":\"2\"}]}").andExpect(jsonPath("$.data", contains("CFG_A")));

        // SystemParam serves values from memory, refreshed here by calling its private loadConfig
        // directly.
        ReflectionTestUtils.invokeMethod(systemParam, "loadConfig");
        assertEquals("1", SystemParam.get("CFG_A"));
        // Unlike the service, SystemParam.get throws BizException for a blank or unknown key
        // instead of returning null.
        for (String code : new String[] { "", "CFG_NONE" }) {
            try {
                SystemParam.get(code);
                fail(code);
            } catch (BizException e) {
            }
        }
        mvc.perform(get("/system/config/datagrid").session(admin).param("filter[configKey]", "CFG_A")).andExpect(jsonPath("$.rows[0].configValue").value("1"));
    }

    @Test
    public void loggedHandlersWriteTheSystemLog() throws Exception {
        long begin = System.currentTimeMillis();
        // The department save is logged with the current user's name and a method code.
        mvc.perform(post("/dept/save2").session(admin).param("name", "日志部门")).andExpect(jsonPath("$.code").value("0"));
        // I18NController 的 @Log 方法（bean 名称 I18NController）
        json("/i18n/save2", "{\"inserted\":[{\"code\":\"log.test\",\"zh\":\"a\",\"en\":\"b\",\"th\":\"c\"}]}").andExpect(jsonPath("$.code").value("0"));
        // Filtering by epoch milliseconds around the two saves finds exactly one row, the
        // department save, so the i18n save adds no row in this window.
        mvc.perform(get("/systemLog/datagrid").session(admin).param("filter[beginTime]", String.valueOf(begin))
                .param("filter[endTime]", String.valueOf(System.currentTimeMillis())))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].operateUser").value("管理员"))
                .andExpect(jsonPath("$.rows[0].methodCode").value("DEPARTMENT_001"));
        // A begin time in the future matches nothing.
        mvc.perform(get("/systemLog/datagrid").session(admin).param("filter[beginTime]", String.valueOf(System.currentTimeMillis() + 1000)))
                .andExpect(jsonPath("$.total").value(0));
    }

    @Test
    public void userSettingsBelongToTheLoggedInUser() throws Exception {
        // Saving the same type and key twice leaves one setting that holds the last value.
        mvc.perform(post("/user/settings/columns").session(admin).param("settingType", "HIDDEN_COLUMNS").param("settingKey", "grid1").param("settingValue", "a"));
        mvc.perform(post("/user/settings/columns").session(admin).param("settingType", "HIDDEN_COLUMNS").param("settingKey", "grid1").param("settingValue", "a,b"));
        mvc.perform(get("/user/settings/type").session(admin).param("type", "HIDDEN_COLUMNS")).andExpect(jsonPath("$.data[*].settingValue", contains("a,b")));
        mvc.perform(get("/user/settings/code").session(admin).param("type", "HIDDEN_COLUMNS").param("code", "grid1"))
                .andExpect(jsonPath("$.data.settingValue").value("a,b"));

        // A repeated shortcut value is stored only once, so the three posts give two shortcuts.
        for (String value : new String[] { "/menu/1", "/menu/2", "/menu/1" }) {
            mvc.perform(post("/user/settings/shortcut").session(admin).param("settingType", "SHORT_CUT").param("settingKey", "SHORT_CUT").param("settingValue", value));
        }
        String list = mvc.perform(get("/user/settings/shortcut").session(admin)).andExpect(jsonPath("$.data[*].settingValue", containsInAnyOrder("/menu/1", "/menu/2")))
                .andReturn().getResponse().getContentAsString();
        Number id = com.jayway.jsonpath.JsonPath.read(list, "$.data[0].id");
        // Deleting one shortcut by id leaves one, both in the list and in the datagrid.
        mvc.perform(get("/user/settings/shortcut/delete").session(admin).param("ids", id.toString()));
        mvc.perform(get("/user/settings/shortcut").session(admin)).andExpect(jsonPath("$.data.length()").value(1));
        mvc.perform(get("/user/settings/datagrid").session(admin).param("filter[settingType]", "SHORT_CUT")).andExpect(jsonPath("$.total").value(1));
    }

    @Test
    public void exportOptionsOfAHandler() throws Exception {
        // The handler's service is reported by its bean name, which is the class name with a
        // lower-case first letter.
        mvc.perform(get("/export/options").session(admin).param("handler", "com.velvenia.core.common.excel.SystemLogExportHandler"))
                .andExpect(jsonPath("$.data.serviceName").value("systemLogServiceImpl"));
    }
}
