/*
 * Builds a Pager from the page, row count and page size, then moves it according to a keyword.
 */
package com.raltalia.common.paging;

/**
 * 获取指定类别的pager对象，传入当前页，获得移动到某页的pager对象
 */
public class PagerService {

	/**
	 * 获得指定类别的pager对象
	 */
	public Pager getPager(int currentPage, String pagerMethod, int totalRows,
			int pageSize) {
		Pager pager = new Pager(currentPage, totalRows, pageSize);
		// A null or unrecognised keyword leaves the pager on the page it was built with.
		if (pagerMethod != null) {
			if (pagerMethod.equals("refresh")) {
				pager.first();
			} else if (pagerMethod.equals("more")) {
				pager.next();
			} else if (pagerMethod.equals("last")) {
				pager.last();
			}
		}
		return pager;
	}

}
