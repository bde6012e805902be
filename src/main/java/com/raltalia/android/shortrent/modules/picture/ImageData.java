package com.raltalia.android.shortrent.modules.picture;

/**
 * One picture of the full-screen viewer: the large url, the small url shown while it loads and
 * the quality to ask for.
 */
public class ImageData {
    private String url;
    private String smallImageUrl;
    private int imageQuality;
    /** The file on the phone, for a picture not uploaded yet (landlord viewer). */
    private String localPath;
    /** 1 marks a picture that may not be deleted (landlord viewer). */
    private int label;
    /** The picture's id in the phone's album, and whether it is picked (album viewer). */
    private long imageId;
    private boolean selected;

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

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
