/*
 * Confirms the selection. When the shared static mSelectedImage list holds at least one URL, it
 * hands the list to the application's select image manager, returns RESULT_OK with an empty intent
 * and finishes the activity.
 */
package com.raltalia.landlord.pages.imageselected;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.raltalia.android.shortrent.MayiApplication;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentShowImagesActivity$3 implements View.OnClickListener {

    final /* synthetic */ CommentShowImagesActivity activity;

    CommentShowImagesActivity$3(CommentShowImagesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null or empty selection makes the click do nothing and leaves the screen open.
        if (CommentShowImagesActivity.mSelectedImage == null || CommentShowImagesActivity.mSelectedImage.size() == 0) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        } else {
            Log.i("9494", "====url集合====" + CommentShowImagesActivity.mSelectedImage.toString());
            MayiApplication.getInstance().getSelectImageManager().onPhotoSelect(CommentShowImagesActivity.mSelectedImage);
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
