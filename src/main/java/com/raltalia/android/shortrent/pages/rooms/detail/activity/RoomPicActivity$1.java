package com.raltalia.android.shortrent.pages.rooms.detail.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class RoomPicActivity$1 implements View.OnClickListener {
    private final RoomPicActivity activity;

    RoomPicActivity$1(RoomPicActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the picture screen. The trace enter and exit calls bracket the handler, so every tap
     * records both.
     */
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
