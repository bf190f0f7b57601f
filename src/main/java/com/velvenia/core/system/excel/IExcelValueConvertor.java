package com.velvenia.core.system.excel;

/**
 * Excel值转换接口
 */
public interface IExcelValueConvertor {

	/** 值转换 **/
	public Object convert(String value) throws Exception;
}
