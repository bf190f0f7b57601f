/*
 * Exercises the user, role, permission, menu and department endpoints through MockMvc, acting as
 * the admin session supplied by JobsTestBase. Two private helpers wrap the usual request shapes:
 * newId posts a form and returns the new record's id, and json posts a raw JSON body. Each test
 * builds its own records with distinct codes and names, then checks the JSON the endpoints return.
 * The permission test also reads session attributes and drives the AuthTld tag directly, binding a
 * request to the thread and releasing it afterwards.
 */
package com.velvenia.core;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasKey;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.velvenia.core.system.web.tagsupport.AuthTld;

import java.util.Set;

import javax.servlet.jsp.tagext.Tag;

import org.junit.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 用户、角色、权限、菜单、部门
 */
public class UserPermissionJobsTest extends JobsTestBase {

    /**
     * Sends the request with the admin session and fails the test unless $.code is "0". It then
     * reads $.data.id as a Number before calling longValue, because JsonPath gives back an Integer
     * or a Long depending on the id's size.
     */
    private Long newId(MockHttpServletRequestBuilder request) throws Exception {
        String body = mvc.perform(request.session(admin)).andExpect(jsonPath("$.code").value("0")).andReturn().getResponse().getContentAsString();
        return ((Number) JsonPath.read(body, "$.data.id")).longValue();
    }

    /**
     * Posts the body as application/json with the admin session and returns the raw response text;
     * the status and code are not checked, so callers assert the effect with a later request.
     */
    private String json(String path, String body) throws Exception {
        return mvc.perform(post(path).session(admin).contentType(MediaType.APPLICATION_JSON).content(body))
                .andReturn().getResponse().getContentAsString();
    }

    @Test
    public void usersAreSavedWithCheckedCodesAndListedWithoutPasswords() throws Exception {
        // No userPassword is sent, so the login that follows relies on the account getting 123456
        // as its password.
        Long id = newId(post("/user/save2").param("userCode", "u1").param("userName", "张三").param("accountState", "正常"));
        login("u1", "123456");
        // Omitting id makes this an insert, which must be rejected because the code u1 is already
        // taken.
        mvc.perform(post("/user/save2").session(admin).param("userCode", "u1")).andExpect(jsonPath("$.message").value("代码重复"));

        Long other = newId(post("/user/save2").param("userCode", "u2").param("userPassword", "pw2").param("accountState", "正常"));
        login("u2", "pw2");
        // Renaming another record to u1 is rejected as well, so the duplicate check skips only the
        // record being edited.
        mvc.perform(post("/user/save2").session(admin).param("id", other.toString()).param("userCode", "u1"))
                .andExpect(jsonPath("$.message").value("代码重复"));
        // 只改名字，密码不变
        mvc.perform(post("/user/save2").session(admin).param("id", id.toString()).param("userName", "李四"))
                .andExpect(jsonPath("$.code").value("0"));
        // After changing only the name, the original password must still log in.
        login("u1", "123456");
        // 编辑表单的空密码：保留原密码
        mvc.perform(post("/user/save2").session(admin).param("id", id.toString()).param("userName", "李四").param("userPassword", ""))
                .andExpect(jsonPath("$.code").value("0"));
        // An empty userPassword on an edit must leave the stored password unchanged, so 123456
        // still works.
        login("u1", "123456");

        // Filters are passed as filter[field] parameters; the row must show the new name and must
        // have no userPassword key at all.
        mvc.perform(get("/user/datagrid").session(admin).param("filter[userCode]", "u1"))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].userName").value("李四"))
                .andExpect(jsonPath("$.rows[0]", not(hasKey("userPassword"))));
    }

    @Test
    public void datagridPagesFiltersAndSorts() throws Exception {
        // The pg_ prefix keeps these three rows apart from users created by the other tests.
        for (String code : new String[] { "pg_a", "pg_b", "pg_c" }) {
            newId(post("/user/save2").param("userCode", code));
        }
        // Sorted by code descending the rows are pg_c, pg_b, pg_a; page 2 with 2 rows per page
        // skips two, leaving only pg_a, while total still counts all 3 matches.
        mvc.perform(get("/user/datagrid").session(admin).param("filter[userCode]", "beginWith:pg_").param("sort", "userCode")
                .param("order", "desc").param("page", "2").param("rows", "2"))
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.rows[*].userCode", contains("pg_a")));
    }

    @Test
    public void passwordsAreModifiedAndReset() throws Exception {
        Long id = newId(post("/user/save2").param("userCode", "pw1").param("userPassword", "old").param("accountState", "正常"));
        MockHttpSession user = login("pw1", "old");
        // A wrong old password gives code "1" and a message rather than an error status.
        mvc.perform(post("/user/modifyPassword").session(user).param("oldPassword", "bad").param("newPassword", "new"))
                .andExpect(jsonPath("$.code").value("1")).andExpect(jsonPath("$.message").value("原密码错误"));
        mvc.perform(post("/user/modifyPassword").session(user).param("oldPassword", "old").param("newPassword", "new"))
                .andExpect(jsonPath("$.code").value("0"));
        login("pw1", "new");
        // The reset must restore 123456, the same password a new user gets when none is given.
        mvc.perform(post("/user/resetPassword").session(admin).param("ids", id.toString())).andExpect(jsonPath("$.code").value("0"));
        login("pw1", "123456");
    }

    @Test
    public void permissionsComeFromTheUserAndTheRolesAndButtonsGoToTheSession() throws Exception {
        Long uid = newId(post("/user/save2").param("userCode", "perm1").param("accountState", "正常"));
        // Type 1 marks an ordinary menu and type 3 a button, and menuType separates WEB menus from
        // the PDA one; these values decide what /permission and the session attribute hold later.
        Long direct = newId(post("/menu/save2").param("code", "M_DIRECT").param("name", "直接菜单").param("type", "1").param("menuType", "WEB"));
        Long byRole = newId(post("/menu/save2").param("code", "M_ROLE").param("name", "角色菜单").param("type", "1").param("menuType", "WEB"));
        Long button = newId(post("/menu/save2").param("code", "M_BUTTON").param("name", "按钮").param("type", "3").param("menuType", "WEB"));
        Long pda = newId(post("/menu/save2").param("code", "M_PDA").param("name", "手持").param("type", "1").param("menuType", "PDA"));

        // Role save2 takes an inserted array and returns no id, so the id is looked up by name
        // through the datagrid.
        json("/role/save2", "{\"inserted\":[{\"roleName\":\"perm_role\"}]}");
        String roles = mvc.perform(get("/role/datagrid").session(admin).param("filter[roleName]", "perm_role")).andReturn().getResponse().getContentAsString();
        Long roleId = ((Number) JsonPath.read(roles, "$.rows[0].id")).longValue();
        // The admin's /urdp list must already contain the new role's rid; hasItem compares against
        // intValue because JsonPath yields integers here.
        mvc.perform(get("/urdp/" + ((com.velvenia.core.common.entity.User) admin.getAttribute("LOGIN_USER")).getId()).session(admin))
                .andExpect(jsonPath("$.data[*].rid", hasItem(roleId.intValue())));

        json("/permission/savePermission", "[{\"roleId\":" + roleId + ",\"menuId\":" + byRole + "},{\"roleId\":" + roleId + ",\"menuId\":" + button + "}]");
        json("/permission/savePermission", "[{\"userId\":" + uid + ",\"menuId\":" + direct + "},{\"userId\":" + uid + ",\"menuId\":" + pda + "}]");
        // Role and direct permissions are saved before the user is linked to the role, so the
        // login below sees both.
        json("/user/role/save2", "[{\"userId\":" + uid + ",\"roleId\":" + roleId + "}]");
        mvc.perform(get("/permission/menus").session(admin).param("roleId", roleId.toString()))
                .andExpect(jsonPath("$.data[*]", containsInAnyOrder(byRole.intValue(), button.intValue())));

        MockHttpSession user = login("perm1", "123456");
        // contains checks exact order: the direct menu, then the role's menu. The button and the
        // PDA menu are left out.
        mvc.perform(get("/permission").session(user)).andExpect(jsonPath("$.data[*].code", contains("M_DIRECT", "M_ROLE")));
        // Button codes are kept separately in the session under LONGIN_USER_PERMISSION, and only
        // those granted through the role or the user are included.
        assertEquals(Set.of("M_BUTTON"), user.getAttribute("LONGIN_USER_PERMISSION"));

        // 权限标签：没有权限时跳过标签体
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(new MockHttpServletRequest() {
            {
                // AuthTld reads the session through RequestContextHolder, so a request that
                // carries the logged-in session is bound to the thread.
                setSession(user);
            }
        }));
        AuthTld tag = new AuthTld();
        tag.setPageContext(new MockPageContext());
        tag.setCode("M_BUTTON");
        // A code present in the session set evaluates the body; any other code skips it.
        assertEquals(Tag.EVAL_BODY_INCLUDE, tag.doStartTag());
        tag.setCode("M_OTHER");
        assertEquals(Tag.SKIP_BODY, tag.doStartTag());
        // Unbinding the request keeps it from leaking into tests that later run on the same
        // thread.
        RequestContextHolder.resetRequestAttributes();

        // 重置用户权限：用户自己的没了，角色的还在
        mvc.perform(post("/user/resetPermission").session(admin).param("ids", uid.toString()));
        // The same session is reused without a new login, so /permission must reflect the reset
        // immediately; only the role's menu is left.
        mvc.perform(get("/permission").session(user)).andExpect(jsonPath("$.data[*].code", contains("M_ROLE")));
        // 用户的角色换成另一个后，原角色的菜单消失
        json("/user/role/save2", "[{\"userId\":" + uid + ",\"roleId\":-1}]");
        // Assigning a role id of -1 replaces the user's role list rather than adding to it, so no
        // menus remain.
        mvc.perform(get("/permission").session(user)).andExpect(jsonPath("$.data").isEmpty());
        // 删除角色同时删除其权限
        json("/role/save2", "{\"deleted\":[{\"id\":" + roleId + ",\"roleName\":\"perm_role\"}]}");
        mvc.perform(get("/permission/menus").session(admin).param("roleId", roleId.toString())).andExpect(jsonPath("$.data").isEmpty());
        // 空列表清空用户的权限和数据权限
        json("/permission/savePermission", "[{\"userId\":" + uid + ",\"menuId\":" + direct + "}]");
        // The body is an empty array, so the target user travels in the userId query parameter
        // instead.
        json("/permission/savePermission?userId=" + uid, "[]");
        mvc.perform(get("/permission/menus").session(admin).param("userId", uid.toString())).andExpect(jsonPath("$.data").isEmpty());
        json("/urdp", "[{\"userId\":" + uid + ",\"rid\":" + roleId + "}]");
        // /urdp follows the same rule: an empty list sent with userId clears that user's entries.
        json("/urdp?userId=" + uid, "[]");
        mvc.perform(get("/urdp/" + uid).session(admin)).andExpect(jsonPath("$.data").isEmpty());
    }

    @Test
    public void menusKeepPinyinAndUniqueCodes() throws Exception {
        Long parent = newId(post("/menu/save2").param("code", "SYS").param("name", "用户管理").param("menuType", "WEB"));
        // The code SYS is taken by the record just created, so a second insert with it is
        // rejected.
        mvc.perform(post("/menu/save2").session(admin).param("code", "SYS").param("name", "x")).andExpect(jsonPath("$.message").value("代码重复"));
        // The url holds a leading # and an apostrophe; both matter for the lookup by url further
        // down.
        Long child = newId(post("/menu/save2").param("code", "SYS_1").param("name", "子菜单").param("url", "#/sys/child's").param("parentId", parent.toString()));
        mvc.perform(post("/menu/save2").session(admin).param("id", child.toString()).param("code", "SYS").param("name", "子菜单"))
                .andExpect(jsonPath("$.message").value("代码重复"));

        // Passing id lists that menu's direct children.
        mvc.perform(get("/menu/list").session(admin).param("id", parent.toString())).andExpect(jsonPath("$[*].code", contains("SYS_1")));
        // The stored pinYinIndex is built from the initials of each character in the menu name, so
        // 用户管理 gives YHGL.
        mvc.perform(get("/menu/list").session(admin)).andExpect(jsonPath("$[?(@.code == 'SYS')].pinYinIndex", contains("YHGL")));
        // SYS_1 must appear among the top-level entries of the tree response.
        mvc.perform(get("/menu/tree").session(admin)).andExpect(jsonPath("$[*].code", hasItem("SYS_1")));
        // The query leaves out the leading # and still finds SYS_1, and the apostrophe must
        // survive the query.
        mvc.perform(get("/menu/code").session(admin).param("url", "/sys/child's")).andExpect(jsonPath("$.data[*].code", contains("SYS_1")));
        mvc.perform(get("/menu/delete2").session(admin).param("id", child.toString())).andExpect(jsonPath("$.code").value("0"));
        // Deleting an id that is already gone returns the 删除失败 message instead of code "0".
        mvc.perform(get("/menu/delete2").session(admin).param("id", child.toString())).andExpect(jsonPath("$.message").value("删除失败"));
    }

    @Test
    public void departmentsKeepUniqueNames() throws Exception {
        // Departments have no code field, so uniqueness is enforced on the name.
        Long parent = newId(post("/dept/save2").param("name", "生产部"));
        mvc.perform(post("/dept/save2").session(admin).param("name", "生产部")).andExpect(jsonPath("$.message").value("名称重复"));
        Long child = newId(post("/dept/save2").param("name", "一车间").param("parentId", parent.toString()));
        // Renaming the child to its parent's name is rejected, just as an insert with that name
        // was.
        mvc.perform(post("/dept/save2").session(admin).param("id", child.toString()).param("name", "生产部"))
                .andExpect(jsonPath("$.message").value("名称重复"));
        mvc.perform(get("/dept/list").session(admin).param("id", parent.toString())).andExpect(jsonPath("$[*].name", contains("一车间")));
        mvc.perform(get("/dept/tree").session(admin)).andExpect(jsonPath("$[*].name", hasItem("生产部")));
        mvc.perform(get("/dept/delete2").session(admin).param("id", child.toString())).andExpect(jsonPath("$.code").value("0"));
        // Once the only child is deleted, the parent's child list is an empty array.
        mvc.perform(get("/dept/list").session(admin).param("id", parent.toString())).andExpect(jsonPath("$").isEmpty());
    }
}
