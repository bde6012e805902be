/*
 * Holds an activity notice: title, web and image links, main and extra text, an on/off flag and a
 * word count, all read-only.
 */
package com.raltalia.android.shortrent.beans.common;

import java.io.Serializable;

/**
 * The notice of an activity ("power") shown on the order screens.
 */
public class PowerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private boolean power;
    private String webUrl;
    private String imgUrl;
    private String content;
    private String contentExt;
    /**
     * An int that defaults to 0; nothing here ties it to the length of content.
     */
    private int wordCount;

    public String getTitle() {
        return title;
    }

    public boolean isPower() {
        return power;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentExt() {
        return contentExt;
    }

    public int getWordCount() {
        return wordCount;
    }
}
