package com.raltalia.android.shortrent.chat.activity.message.data;

/**
 * Empty base type that lets several row kinds share one list.
 */
public class ListViewItem {
	public ListViewItem() {
	}
}
