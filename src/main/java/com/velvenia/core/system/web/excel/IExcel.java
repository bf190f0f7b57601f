/*
 * Supplies tabular data as a list of rows, each an Object array of cells.
 */
package com.velvenia.core.system.web.excel;

import java.util.List;

public interface IExcel {
	public List<Object[]> getRow();
}
