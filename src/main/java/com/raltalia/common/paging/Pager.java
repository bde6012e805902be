package com.raltalia.common.paging;

/**
 * One page of a paged list: pages count from 1; the start row of a page is
 * (currentPage - 1) * pageSize.
 */
public class Pager {

    private int currentPage;
    private final int totalRows;
    private final int pageSize;

    public Pager(int currentPage, int totalRows, int pageSize) {
        this.currentPage = Math.max(1, currentPage);
        this.totalRows = Math.max(0, totalRows);
        this.pageSize = pageSize > 0 ? pageSize : 1;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getStartRow() {
        return (currentPage - 1) * pageSize;
    }

    public int getTotalPages() {
        return (totalRows + pageSize - 1) / pageSize;
    }

    public void first() {
        currentPage = 1;
    }

    /** Moves on one page, not past the last one. */
    public void next() {
        if (currentPage < getTotalPages()) {
            currentPage++;
        }
    }

    public void last() {
        currentPage = Math.max(1, getTotalPages());
    }
}
