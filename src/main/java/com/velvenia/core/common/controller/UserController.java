/*
 * Manages user accounts under /user on top of the generic handlers of the base controller.
 * Passwords are hashed with MD5 and the system salt before they reach the user service, on
 * creation, on update and on a user's own change. Password and permission resets for several users
 * are passed to the service by id, and the grid listing is overridden to build its rows as
 * UserDTO.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.User;
import com.velvenia.core.common.entity.dto.UserDTO;
import com.velvenia.core.common.service.UserServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.support.LogType;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.constants.SystemConstant;
import com.velvenia.core.system.web.Filter;
import com.velvenia.core.system.web.Page;
import com.velvenia.core.system.web.Response;
import com.velvenia.core.system.web.WebUtils;

import java.security.NoSuchAlgorithmException;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.xdemo.app.xutils.ext.GsonTools;
import org.xdemo.app.xutils.j2se.MD5Utils;

@Log(code = "USER", value = "菜单管理")
@RestController
@RequestMapping("/user")
public class UserController extends FunctionalController<User> {

	@Resource
	UserServiceImpl userSrv;
	
	/**
	 * The same salt is used for every hash made here, so a stored password only matches when it is
	 * hashed with this value.
	 */
	String salt = SystemConstant.SYS_MD5_SALT;

	@Override
	protected BaseServiceImpl<User> getService() {
		return userSrv;
	}

	@Log(value = "保存或更新信息", code = "USER_001", target = LogType.DB)
	@RequestMapping("save2")
	public Response save2(User user) throws Exception {
		if (user.getId() != null) {
			// update
			if(!StringUtils.isEmpty(user.getUserPassword())){
				user.setUserPassword(MD5Utils.md5(user.getUserPassword(), this.salt));
			}
			if (userSrv.update2(user) == -1) {
				return Response.error("1", "代码重复", user);
			}
		} else {
			// A new user sent without a password gets the salted hash of a fixed default, so a
			// created user always carries a hash.
			if (StringUtils.isEmpty(user.getUserPassword())) {
				user.setUserPassword(MD5Utils.md5("123456", this.salt));
			}else{
				user.setUserPassword(MD5Utils.md5(user.getUserPassword(), this.salt));
			}
			// save
			if (userSrv.save2(user) == -1) {
				return Response.error("1", "代码重复", user);
			}
		}
		return Response.suc(user);
	}

	@Override
	@Log(value = "信息列表查询", code = "FUNC_007", target = LogType.CONSOLE)
	@ResponseBody
	@RequestMapping("datagrid")
	public String datagrid(Filter filter, Page page) throws Exception {
		// Rows are produced as UserDTO rather than the User entity and returned as a JSON string
		// built by GsonTools.
		return GsonTools.toJson(getService().datagrid(filter, page,UserDTO.class));
	}

	@Log(value = "信息列表查询", code = "USER_MODIFY_PASSWORD", target = LogType.DB)
	@RequestMapping("modifyPassword")
	public Response modifyPassword(String oldPassword, String newPassword) throws NoSuchAlgorithmException {
		User u = WebUtils.getUser();
		// The old password is hashed with the same salt and compared with the stored hash of the
		// user from WebUtils. Only on a match is the new password hashed and the user updated;
		// otherwise a localized message is returned in the error.
		if (u.getUserPassword().equals(MD5Utils.md5(oldPassword, this.salt))) {
			u.setUserPassword(MD5Utils.md5(newPassword, this.salt));
			userSrv.update(u);
			return Response.suc();
		} else {
			return Response.error("1", getMessage("tip.incorrectoldpassword"), null);
		}
	}

	@RequestMapping("resetPassword")
	public Response resetPassword(Long[] ids) throws NoSuchAlgorithmException {
		userSrv.resetPassword(ids);
		return Response.suc();
	}

	@RequestMapping("resetPermission")
	public Response resetPermission(Long[] ids) throws NoSuchAlgorithmException {
		userSrv.resetPermission(ids);
		return Response.suc();
	}
}
