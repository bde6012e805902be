package com.raltalia.common.adapter;

/**
 * Where a row of a sectioned list is: its section, and its row in it (-1 for the section header).
 */
public class SectionIndexPath {

    private final int section;
    private final int row;

    public SectionIndexPath(int section, int row) {
        this.section = section;
        this.row = row;
    }

    public int getSection() {
        return section;
    }

    public int getRow() {
        return row;
    }
}
