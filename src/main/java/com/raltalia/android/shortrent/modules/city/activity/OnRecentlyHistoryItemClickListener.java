/*
 * Callbacks for the history list: a delete-history tap, or a tap on one entry with its position
 * and filter.
 */
package com.raltalia.android.shortrent.modules.city.activity;

import com.raltalia.android.shortrent.beans.RoomSearchFilter;

public interface OnRecentlyHistoryItemClickListener {

    public void onDeleteHistoryRecordClick();

    public void onRecentlyHistoryItemClick(int position, RoomSearchFilter searchFilter);
}
