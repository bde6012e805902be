package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

/**
 * Stand-in for the Umeng share entity handed to share callbacks (outside code, not served): it
 * holds the share's text and media that the controller was given.
 */
public class SocializeEntity {

    public final String descriptor;

    private String shareContent;
    private UMediaObject media;

    public SocializeEntity(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public UMediaObject getMedia() {
        return media;
    }

    public void setMedia(UMediaObject media) {
        this.media = media;
    }
}
