package com.raltalia.android.shortrent.chat.activity.message.data;

/**
 * Stateless ListViewItem subtype; its class alone identifies this row kind.
 */
public class LoadMoreMessagesItem extends ListViewItem {

	public LoadMoreMessagesItem() {
	}
}
