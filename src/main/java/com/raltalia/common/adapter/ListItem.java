package com.raltalia.common.adapter;

/**
 * A row of a section of a SectionListAdapter; subclasses carry what the row shows.
 */
public class ListItem {
}
