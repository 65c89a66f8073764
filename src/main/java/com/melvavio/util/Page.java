/*
 * Holds one page of query results plus the paging arithmetic and a cursor over that page's
 * records. A caller fixes pageSize and sets curPage and totalRecords. It uses the start and end
 * indexes to fetch a window, then stores the rows with setPagedRecords. first, last, previous and
 * next move curCursor within those rows and return the element under it.
 */
package com.melvavio.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件说明：分页Page对象 包含当前页数据及分页信息.
 *
 */

public class Page implements Serializable {
	private static final long serialVersionUID = 1342019708141753121L;
	private int totalRecords;

	private int pageSize;

	private int curPage;

	/**
	 * Never null after construction, setPagedRecords or reset, since setPagedRecords substitutes
	 * an empty list for null.
	 */
	private List pagedRecords;

	/**
	 * Zero-based position in pagedRecords, shared by the navigation and has* methods.
	 */
	private int curCursor;

	public Page(int pageSize) {
		this.pageSize = pageSize;
		this.curPage = 1;
		this.curCursor = 0;
		this.pagedRecords = new ArrayList();
	}

	public List getPagedRecords() {
		return this.pagedRecords;
	}

	public void setPagedRecords(List pagedRecords) {
		this.pagedRecords = pagedRecords;
		if (pagedRecords == null) {
			this.pagedRecords = new ArrayList();
		}
	}

	public int getCurPage() {
		return this.curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * One-based, inclusive bounds of the current page: curPage 3 with pageSize 10 gives 21 from
	 * here and 30 from getEndIndex.
	 */
	public int getStartIndex() {
		return (this.curPage - 1) * this.pageSize + 1;
	}

	public int getEndIndex() {
		return this.curPage * this.pageSize;
	}

	public int getTotalRecords() {
		return this.totalRecords;
	}

	public void setTotalRecords(int totalRecords) {
		this.totalRecords = totalRecords;
	}

	/**
	 * Ceiling of totalRecords over pageSize, never below 1: 25 records at size 10 give 3, and 0
	 * records give 1. A pageSize of 0 throws ArithmeticException.
	 */
	public int getTotalPage() {
		int result = 0;
		if (this.totalRecords % this.pageSize == 0) {
			result = this.totalRecords / this.pageSize;
		} else {
			result = this.totalRecords / this.pageSize + 1;
		}

		return result == 0 ? 1 : result;
	}

	public void check() {
	}

	public Object first() {
		Object obj = null;
		if ((this.pagedRecords != null) && (!this.pagedRecords.isEmpty())) {
			this.curCursor = 0;
			obj = this.pagedRecords.get(this.curCursor);
		}

		return obj;
	}

	public Object last() {
		Object obj = null;
		if ((this.pagedRecords != null) && (!this.pagedRecords.isEmpty())) {
			this.curCursor = (this.pagedRecords.size() - 1);
			obj = this.pagedRecords.get(this.curCursor);
		}

		return obj;
	}

	/**
	 * Clamps at the ends: at index 0 the cursor stays put and the first element is returned again,
	 * so null comes only from an empty list. next behaves the same way at the last index.
	 */
	public Object previous() {
		Object obj = null;
		if ((this.pagedRecords != null) && (!this.pagedRecords.isEmpty())) {
			if (this.curCursor > 0) {
				this.curCursor -= 1;
			}
			obj = this.pagedRecords.get(this.curCursor);
		}
		return obj;
	}

	public Object next() {
		Object obj = null;
		if ((this.pagedRecords != null) && (!this.pagedRecords.isEmpty())) {
			if (this.curCursor < this.pagedRecords.size() - 1) {
				this.curCursor += 1;
			}
			obj = this.pagedRecords.get(this.curCursor);
		}

		return obj;
	}

	public boolean hasNext() {
		return (this.pagedRecords != null) && (!this.pagedRecords.isEmpty()) && (this.curCursor < this.pagedRecords.size() - 1);
	}

	public boolean hasPrevious() {
		return (this.pagedRecords != null) && (!this.pagedRecords.isEmpty()) && (this.curCursor > 0);
	}

	/**
	 * pageSize is kept, so the object can be reused for a new query of the same page size.
	 */
	public void reset() {
		this.curPage = 1;
		this.curCursor = 0;
		this.pagedRecords = new ArrayList();
		this.totalRecords = 0;
	}
}
