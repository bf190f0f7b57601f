/*
 * Default ExcelExportHandler that fetches rows from a service bean looked up by name and keeps a
 * per-instance map of field formatters. Subclasses override regFormatter() to call
 * regFormatter(field, formatter). ExcelController calls regFormatter() once, then getFormatter for
 * every cell.
 */
package com.velvenia.core.system.excel;

import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.spring.SpringContext;
import com.velvenia.core.system.web.Filter;
import com.velvenia.core.system.web.Page;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的Excel导出处理：按服务名称取数据，子类可覆盖取数据的方法并注册Formatter
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DefaultExcelExportHandler implements ExcelExportHandler {
	// Keyed by the field name used in the export columns; registering the same field twice keeps
	// the later formatter.
	private Map<String, IExcelValueFormatter> formatters = new HashMap<String, IExcelValueFormatter>();

	@Override
	public List<Object> getRows(Filter filter, Page page, String serviceName) throws Exception {
		// serviceName must be a Spring bean name whose bean extends BaseServiceImpl, or the cast
		// throws ClassCastException.
		BaseServiceImpl srv = (BaseServiceImpl) SpringContext.getBean(serviceName);
		return srv.datagridRows(filter, page, null);
	}

	@Override
	public List<Object> getRows(Long[] ids, String serviceName) {
		BaseServiceImpl srv = (BaseServiceImpl) SpringContext.getBean(serviceName);
		return srv.findByIds(ids);
	}

	// Empty by default, so this class alone exports values through the type-based path in
	// ExcelController.
	@Override
	public void regFormatter() {
	}

	/** 为字段注册Formatter **/
	public void regFormatter(String field, IExcelValueFormatter formatter) {
		formatters.put(field, formatter);
	}

	@Override
	public IExcelValueFormatter getFormatter(String field) {
		return formatters.get(field);
	}
}
