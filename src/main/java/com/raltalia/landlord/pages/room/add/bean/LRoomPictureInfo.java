/*
 * Serializable picture set for a room: one cover LImageItem plus an array of further LImageItem
 * entries. Both are stored and returned by reference with no null checks.
 */
package com.raltalia.landlord.pages.room.add.bean;

import java.io.Serializable;

public class LRoomPictureInfo implements Serializable {
    /** 封面图片 */
    private LImageItem coverImageUrl;

    /** 其他上传图片列表 */
    private LImageItem[] imageUrls;

    public LImageItem getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(LImageItem coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public LImageItem[] getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(LImageItem[] imageUrls) {
        this.imageUrls = imageUrls;
    }
}
