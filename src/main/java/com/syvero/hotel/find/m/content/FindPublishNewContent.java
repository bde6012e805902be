package com.syvero.hotel.find.m.content;

import java.util.List;

import unnamed.PublishParams;
import unnamed.TemplateItem;

/**
 * An article as the publish page holds and saves it (discoverSaveArticle), and as
 * discoverGetUserArticle hands back the one the user left unfinished: its id (0 until the server
 * gives one), its state, its title, text, tags, pictures and video.
 */
public class FindPublishNewContent extends PublishParams {
    static final long serialVersionUID = 3926927014994726999L;

    private int articleId;
    /** What the save does: publish the article, or keep it as a draft. */
    private int status;
    private int isVideo;
    public String title;
    public String content;
    public List<String> tags;
    /** The templates the page offers the writer (in the reply of discoverGetUserArticle). */
    public List<TemplateItem> templates;
    private ImageInfo imageInfo;
    private VideoInfo videoInfo;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsVideo(int isVideo) {
        this.isVideo = isVideo;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }
}
