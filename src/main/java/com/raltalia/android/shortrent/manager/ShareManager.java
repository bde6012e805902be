package com.raltalia.android.shortrent.manager;

import android.app.Activity;
import android.content.Context;

/**
 * Holds what the share dialog is about to share (a title, a text, a link, a picture, or the room
 * it is about); the share buttons hand it to the share SDK.
 */
public class ShareManager {

    private final Context context;
    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private long roomId;

    public ShareManager(Context context) {
        this.context = context;
    }

    public void shareContent(Activity activity, String title, String content, String url, String imageUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.imageUrl = imageUrl;
        this.roomId = 0;
    }

    /**
     * The same parts plus a picture file made on the phone (imagePath), handed back as the
     * ShareModel that NewShareUtils sends to a platform.
     */
    public com.raltalia.android.shortrent.share.ShareModel shareContent(Activity activity, String title, String content,
            String url, String imageUrl, String imagePath) {
        shareContent(activity, title, content, url, imageUrl);
        com.raltalia.android.shortrent.share.ShareModel model = new com.raltalia.android.shortrent.share.ShareModel();
        model.setTitle(title);
        model.setContent(content);
        model.setUrl(url);
        model.setImageUrl(imageUrl);
        model.setImagePath(imagePath);
        return model;
    }

    /** An order to share: the same parts as shareContent. */
    public void shareOrderContent(Activity activity, String title, String content, String url, String imageUrl) {
        shareContent(activity, title, content, url, imageUrl);
    }

    /** A room to share: its picture, id and name (the name is the title). */
    public void sharedContent(Activity activity, String imageUrl, long roomId, String roomName) {
        shareContent(activity, roomName, roomName, null, imageUrl);
        this.roomId = roomId;
    }
}
