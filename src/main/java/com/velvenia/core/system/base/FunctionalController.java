/*
 * Base for module controllers: each subclass supplies its service through getService and inherits
 * a datagrid endpoint that serves that service's paged list as JSON.
 */
package com.velvenia.core.system.base;

import com.velvenia.core.system.web.Filter;
import com.velvenia.core.system.web.Page;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.xdemo.app.xutils.ext.GsonTools;

/**
 * 功能模块控制器：提供各模块共用的分页列表
 */
public abstract class FunctionalController<T> extends BaseController<T> {

	protected abstract BaseServiceImpl<T> getService();

	/**
	 * 分页列表：{"rows": [...], "total": N}
	 */
	@ResponseBody
	@RequestMapping("datagrid")
	public String datagrid(Filter filter, Page page) throws Exception {
		// The service result is serialized to a JSON string here; null is passed as the third
		// datagrid argument.
		return GsonTools.toJson(getService().datagrid(filter, page, null));
	}
}
