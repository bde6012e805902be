package com.raltalia.android.shortrent.modules.picture;

/**
 * One picture of the full-screen viewer: the large url, the small url shown while it loads and
 * the quality to ask for.
 */
public class ImageData {
    private String url;
    private String smallImageUrl;
    private int imageQuality;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
