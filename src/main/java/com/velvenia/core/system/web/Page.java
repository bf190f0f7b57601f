/*
 * Paging parameters with defaults of page 1, 10 rows per page, all 0 (paging on) and totalRows 0,
 * reached only through plain getters and setters.
 */
package com.velvenia.core.system.web;

/**
 * 分页参数：page 页码，rows 每页条数，all 为 1 时不分页，totalRows 已知的总条数
 */
public class Page {
	private int page = 1;

	private int rows = 10;

	private int all = 0;

	private long totalRows = 0;

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getAll() {
		return all;
	}

	public void setAll(int all) {
		this.all = all;
	}

	public long getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(long totalRows) {
		this.totalRows = totalRows;
	}
}
