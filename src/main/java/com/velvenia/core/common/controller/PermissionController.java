/*
 * Serves permission endpoints under /permission: saving a list of permissions for a role or user,
 * listing the menus granted to a role or user, and loading the current user's own web menus. That
 * last call splits its result in two. Ordinary menus go back to the client, while the codes of
 * entries of type 3 are kept in the session as the user's permission set.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Menu;
import com.velvenia.core.common.entity.Permission;
import com.velvenia.core.common.service.PermissionServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.support.LogType;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.constants.SessionConstant;
import com.velvenia.core.system.constants.SystemConstant;
import com.velvenia.core.system.web.Response;
import com.velvenia.core.system.web.WebUtils;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Log(code = "PERMISSION", value = "权限管理")
@RestController
@RequestMapping("/permission")
public class PermissionController extends FunctionalController<Permission> {
	@Resource
	PermissionServiceImpl pSrv;

	@Override
	protected BaseServiceImpl<Permission> getService() {
		return pSrv;
	}

	@Log(code = "PERMISSION_SAVE", value = "保存权限", target = LogType.DB)
	@RequestMapping("savePermission")
	public Response savePermission(@RequestBody List<Permission> list, Long roleId, Long userId) {
		pSrv.savePermission(list, roleId, userId);
		return Response.suc();
	}

	@Log(code = "PERMISSION_MENUS", value = "根据角色或者用户查询权限")
	@RequestMapping("menus")
	public Response menus(Long roleId, Long userId) {
		return Response.suc(pSrv.menus(roleId, userId));
	}

	@Log(code = "PERMISSION_MENUS", value = "查询登录人的系统权限")
	@RequestMapping(method = RequestMethod.GET)
	public Response permission() throws Exception {

		List<Menu> list = pSrv.permission(WebUtils.getUserId(), SystemConstant.SYS_MENU_TYPE_WEB);

		Set<String> buttons = Sets.newConcurrentHashSet();
		// Walking from the end lets entries be removed in place without shifting the indexes still
		// to be visited. Entries of type 3 leave the returned list, and only their codes are kept;
		// duplicate codes collapse into one in the set.
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).getType() == 3) {
				buttons.add(list.get(i).getCode());
				list.remove(i);
			}
		}

		/**
		 * 把用户的权限保存到session中
		 */
		session.setAttribute(SessionConstant.USER_PERMISSION, buttons);

		return Response.suc(list);
	}
}
