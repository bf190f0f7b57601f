package com.velvenia.core.system.excel;

import com.velvenia.core.system.web.Filter;
import com.velvenia.core.system.web.Page;

import java.util.List;

/**
 * Excel导出接口
 */
public interface ExcelExportHandler {

	/***
	 * 根据字段设置基本的数据
	 * @param serviceName 服务的名称
	 * @throws Exception
	 */
	public List<Object> getRows(Filter filter, Page page,String serviceName) throws Exception;

	/***
	 * 根据主键获取需要导成Excel的数据
	 * @param ids 主键
	 * @param serviceName 服务的名称
	 */
	public List<Object> getRows(Long []ids,String serviceName);

	/***
	 * 注册需要使用的Formatter
	 */
	public void regFormatter();

	/** 返回当前定义的Formatter **/
	public IExcelValueFormatter getFormatter(String formatName);
}
