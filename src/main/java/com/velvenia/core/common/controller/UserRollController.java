/*
 * Stores user-role links under /user/role, taking the links as a JSON array. save passes the list
 * alone to the service, while save2 also passes a userId request parameter; neither method
 * inspects the list before delegating.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.UserRole;
import com.velvenia.core.common.service.UserRoleServiceImpl;
import com.velvenia.core.system.base.BaseController;
import com.velvenia.core.system.web.Response;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user/role")
public class UserRollController extends BaseController<UserRole>{
	
	@Resource
	UserRoleServiceImpl userRoleSrv;
	
	@RequestMapping("save")
	public Response save(@RequestBody List<UserRole> list){
		userRoleSrv.save(list);
		return Response.suc();
	}
	
	@RequestMapping("save2")
	public Response save2(@RequestBody List<UserRole> list, Long userId){
		userRoleSrv.save2(list, userId);
		return Response.suc();
	}
	
}
