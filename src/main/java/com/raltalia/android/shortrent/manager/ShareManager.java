package com.raltalia.android.shortrent.manager;

import android.app.Activity;
import android.content.Context;

/**
 * Holds what the share dialog is about to share (title, text, link and picture); the share
 * buttons hand it to the share SDK.
 */
public class ShareManager {

    private final Context context;
    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public ShareManager(Context context) {
        this.context = context;
    }

    public void shareContent(Activity activity, String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
    }
}
