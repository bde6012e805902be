/*
 * Opens the relevance check-in order list screen when the attached view is tapped, starting it
 * from the ScanFaceOrderListActivity passed in. Taps that come too soon after a previous one are
 * ignored.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.content.Intent;
import android.view.View;

import com.raltalia.common.utils.SAppUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ScanFaceOrderListActivityClickListener implements
        View.OnClickListener {

    final ScanFaceOrderListActivity activity;

    ScanFaceOrderListActivityClickListener(
            ScanFaceOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        // Both the early return and the normal path call the exit hook, pairing it with the enter
        // call.
        if (SAppUtils.isFastDoubleClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        Intent intent = new Intent(activity, RelevanceCheckInOrderListActivity.class);
        activity.startActivity(intent);
        NBSEventTraceEngine.onClickEventExit();
    }
}
