package com.syvero.publishhouse.view.Inventory;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.common.recyclerviewadapter.SeamlessAutoLoadRecyclerViewAdapter;

/**
 * The inventory calendar's name for the header-capable list adapter (SeamlessAutoLoadRecyclerViewAdapter):
 * the month adapter's rows, with the header view, when added, as the first row.
 */
public class ImRecyclerViewGeneralAdapter extends SeamlessAutoLoadRecyclerViewAdapter {

    public ImRecyclerViewGeneralAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter adapter, boolean showFooter) {
        super(context, recyclerView, adapter, showFooter);
    }
}
