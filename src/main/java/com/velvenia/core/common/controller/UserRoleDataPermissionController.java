/*
 * Reads and replaces a user's data permission records under /urdp. A GET by user id returns the
 * stored records, and a POST swaps the user's whole set for the posted list.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.UserRoleDataPermission;
import com.velvenia.core.common.service.UserRoleDataPermissionServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.support.LogType;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.web.Response;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Log(code = "URDP", value = "用户角色数据权限")
@RestController
@RequestMapping("/urdp")
public class UserRoleDataPermissionController extends FunctionalController<UserRoleDataPermission> {

	@Resource
	UserRoleDataPermissionServiceImpl urSrv;

	@Override
	protected BaseServiceImpl<UserRoleDataPermission> getService() {
		return urSrv;
	}

	@Log(code = "ROLE_USER_PERMISSION", value = "查询用户角色数据权限")
	@RequestMapping(value = "{uid}", method = RequestMethod.GET)
	public Response roles(@PathVariable("uid") Long uid) {
		// The lookup is by the column name USERID, matched against the id from the path.
		List<UserRoleDataPermission> ps = urSrv.findByField("USERID", uid);
		return Response.suc(ps);
	}

	@Log(code = "ROLE_USER_PERMISSION", value = "保存用户角色数据权限", target = LogType.DB)
	@RequestMapping(method = RequestMethod.POST)
	public Response save(@RequestBody List<UserRoleDataPermission> list, Long userId) {
		// Deletion is keyed by the first element's userId, so a posted list is expected to belong
		// to one user. Rows in the list that carry any other user id are added without removing
		// that user's old ones.
		urSrv.delete("userId", list.isEmpty() ? userId : list.get(0).getUserId()); // 列表为空时清空参数userId的数据权限
		urSrv.save(list);
		return Response.suc();
	}
}
