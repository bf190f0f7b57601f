/*
 * Holds an imported sheet as header names plus rows of cell text, each row lined up with the
 * header by index.
 */
package com.velvenia.core.system.excel;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入的Excel内容：表头（第一行，字段名）和数据行（单元格文本）
 */
public class ExcelContent {
	/**
	 * The getters return these lists themselves, and the importer fills them by calling add on
	 * them.
	 */
	private List<String> header = new ArrayList<String>();
	private List<List<String>> rows = new ArrayList<List<String>>();

	public List<String> getHeader() {
		return header;
	}

	public List<List<String>> getRows() {
		return rows;
	}
}
