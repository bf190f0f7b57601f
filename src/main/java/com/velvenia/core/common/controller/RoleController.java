/*
 * Handles role maintenance under /role, with the generic handlers coming from the base controller
 * through getService. Its own save2 takes a role with its related data as a JSON body in a RoleDTO
 * and hands the whole object to the role service.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Role;
import com.velvenia.core.common.entity.dto.RoleDTO;
import com.velvenia.core.common.service.RoleServiceImpl;
import com.velvenia.core.common.service.UserRoleDataPermissionServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.web.Response;

import java.lang.reflect.InvocationTargetException;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Log(code = "ROLE", value = "角色管理")
@RestController
@RequestMapping("/role")
public class RoleController extends FunctionalController<Role> {

	@Resource
	RoleServiceImpl roleSrv;

	@Resource
	UserRoleDataPermissionServiceImpl urSrv;

	@Override
	protected BaseServiceImpl<Role> getService() {
		return roleSrv;
	}

	@Log(code = "ROLE_SAVE", value = "保存角色信息")
	@RequestMapping("save2")
    public Response save2(@RequestBody RoleDTO roleDTO) 
    		throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException,
			SecurityException {
		// Any reflective exception the service raises is declared on the method and reaches the
		// caller, rather than being turned into an error Response.
		roleSrv.save2(roleDTO);
		return Response.suc();
	}

}
