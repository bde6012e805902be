package com.raltalia.common.adapter;

import java.util.ArrayList;

/**
 * A section of a SectionListAdapter: its header and its rows (ListItems).
 */
public class SectionItem {

    private SectionHeaderItem header;
    private final ArrayList<ListItem> items = new ArrayList<ListItem>();

    public SectionItem(SectionHeaderItem header) {
        this.header = header;
    }

    public SectionHeaderItem getHeader() {
        return header;
    }

    public ArrayList<ListItem> getItems() {
        return items;
    }
}
