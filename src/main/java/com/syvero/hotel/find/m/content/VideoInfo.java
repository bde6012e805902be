package com.syvero.hotel.find.m.content;

import java.io.Serializable;

/** The video of an article being published: where it lies and its full-size preview. */
public class VideoInfo implements Serializable {
    static final long serialVersionUID = 3772738078813919968L;

    private String videoUrl;
    private String fullUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
