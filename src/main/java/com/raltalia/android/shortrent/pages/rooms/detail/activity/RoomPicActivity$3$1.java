package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import android.content.Intent;
import android.view.View;

import com.raltalia.android.shortrent.modules.picture.ShowImagesActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RoomPicActivity$3$1 implements View.OnClickListener {
    private final RoomPicActivity$3 adapter;
    private final int position;

    RoomPicActivity$3$1(RoomPicActivity$3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * Opens the full-screen viewer at the tapped picture.
     */
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        Intent intent = new Intent(adapter.activity, ShowImagesActivity.class);
        // The same URL list is passed as both the large and the small image data, so the index
        // points at the same picture in both.
        intent.putExtra("image_data", adapter.activity.imageUrls);
        intent.putExtra("current_image_index", position);
        intent.putExtra("small_image_url_data", adapter.activity.imageUrls);
        intent.putExtra("image_quality", 4);
        adapter.activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
