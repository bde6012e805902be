package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng share controller (outside code, not served). No platform is reachable
 * here, so a share answers that nothing was shared: the listener gets onStart and then
 * onComplete with NOT_AUTHORIZED (-101).
 */
public class UMSocialService {

    /** The code a share ends with when no platform client signed in. */
    public static final int NOT_AUTHORIZED = -101;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public SocializeEntity getEntity() {
        return entity;
    }

    public void setShareContent(String content) {
        entity.setShareContent(content);
    }

    public void setShareMedia(UMediaObject media) {
        entity.setMedia(media);
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, NOT_AUTHORIZED, entity);
        }
    }
}
