package com.raltalia.android.shortrent.share;

import java.io.Serializable;

/**
 * What one share carries to a share platform: title, text, the link it opens, the picture's URL
 * and, for a picture made on the phone, its file path.
 */
public class ShareModel implements Serializable {

    private String title;
    private String content;
    private String url;
    private String imageUrl;
    private String imagePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
