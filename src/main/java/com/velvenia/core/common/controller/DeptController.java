/*
 * Department endpoints under /dept that return JSON text or Response objects built from
 * DeptServiceImpl results. A save chooses update2 or save2 by whether the bound department already
 * has an id. Either path reports a duplicate name when the service returns -1.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Department;
import com.velvenia.core.common.service.DeptServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.support.LogType;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.web.Response;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Log(code = "CORE_DEPARTMENT", value = "菜单管理")
@RestController
@RequestMapping("/dept")
public class DeptController extends FunctionalController<Department> {
	@Resource
	DeptServiceImpl deptSrv;

	@Override
	protected BaseServiceImpl<Department> getService() {
		return deptSrv;
	}

	@RequestMapping("list")
	public String list(Long id) throws Exception {
		// A null id is passed to getDepartment unchanged, and the result is serialised by the
		// inherited toJson.
		return toJson(deptSrv.getDepartment(id));
	}

	/**
	 * 保存或更新部门信息
	 */
	@Log(value = "保存或更新信息", code = "DEPARTMENT_001", target = LogType.DB)
	@RequestMapping("save2")
	public Response save2(Department dept) throws Exception {
		// A department with an id goes to update2, and one without goes to save2. A result of -1
		// from either means a name clash and becomes error code 1, echoing back the submitted
		// department.
		if (dept.getId() != null) {
			if (deptSrv.update2(dept) == -1) return Response.error("1", "名称重复", dept);
		} else {
			if (deptSrv.save2(dept) == -1) return Response.error("1", "名称重复", dept);
		}
		return Response.suc(dept);
	}

	/**
	 * 删除部门
	 */
	@Log(value = "保存或更新信息", code = "DEPARTMENT_002", target = LogType.DB)
	@RequestMapping("delete2")
	public Response delete(Long id) {
		// delete2 reports the outcome as a boolean. false maps to error code 1 with no data.
		boolean deleted = deptSrv.delete2(id);
		if (deleted) return Response.suc();
		return Response.error("1", "删除失败", null);
	}

	@Log(value = "保存或更新信息", code = "DEPARTMENT_003", target = LogType.CONSOLE)
	@RequestMapping("tree")
	public String deptTree() throws Exception {
		return toJson(deptSrv.deptTree());
	}
}
