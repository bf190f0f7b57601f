package com.velvenia.core.system.excel;

/**
 * Excel值格式化接口
 */
public interface IExcelValueFormatter {

	/** 值格式化 **/
	public String format(Object value);
}
