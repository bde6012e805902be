package com.syvero.tav.exposure;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The behaviour log's exposure counting for a RecyclerView. As for TAVShowCountListView, the app
 * reports no exposures of its own, so recording leaves the list as it is.
 */
public class RecyclerViewShowCountUtils {

    public static void recordViewShowCount(RecyclerView recyclerView) {
    }
}
