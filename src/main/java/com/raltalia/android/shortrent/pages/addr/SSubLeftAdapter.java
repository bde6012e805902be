package com.raltalia.android.shortrent.pages.addr;

import android.content.Context;

import com.raltalia.android.shortrent.beans.city.SCitySecondItemInfo;

import java.util.List;

/**
 * Adapter for the districts of a category in the left column: the same rows as SSubAdapter, one per
 * district name, with at most one highlighted.
 */
public class SSubLeftAdapter extends SSubAdapter {

	public SSubLeftAdapter(Context mContext, List<SCitySecondItemInfo> list) {
		super(mContext, list);
	}
}
