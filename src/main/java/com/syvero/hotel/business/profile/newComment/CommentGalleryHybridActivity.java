package com.syvero.hotel.business.profile.newComment;

import android.os.Bundle;

import com.syvero.hotel.ctrip.router.model.CommentEventCRNModel;

import java.util.ArrayList;

import event.AnalyticsTracker;

/**
 * The comment photo picker as an H5 page opens it (appChooseImage, ChooseImagePlugin): the chosen
 * photos' paths go back on the message bus (1221, under "photo"); none when the album was left.
 */
public class CommentGalleryHybridActivity extends CommentGalleryActivity {

    @Override
    protected void deliver(ArrayList<CommentEventCRNModel> photos) {
        ArrayList<String> paths = new ArrayList<>();
        for (CommentEventCRNModel photo : photos) {
            paths.add(photo.imagePath);
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photo", paths);
        AnalyticsTracker.post(1221, bundle);
    }
}
