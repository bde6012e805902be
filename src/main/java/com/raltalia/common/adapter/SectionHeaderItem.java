package com.raltalia.common.adapter;

/**
 * The header of a section of a SectionListAdapter; subclasses carry what the header shows.
 */
public class SectionHeaderItem {
}
