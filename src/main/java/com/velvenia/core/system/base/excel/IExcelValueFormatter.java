/*
 * Single-method contract that turns an arbitrary value into its formatted string.
 */
package com.velvenia.core.system.base.excel;

public interface IExcelValueFormatter {
	String format(Object oldValue);
}
