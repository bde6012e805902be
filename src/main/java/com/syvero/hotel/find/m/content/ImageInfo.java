/*
 * Holds the ArticleImage list of an article being published; the setter keeps the given list
 * reference and the getter returns that same list.
 */
package com.syvero.hotel.find.m.content;

import com.syvero.hotel.find.m.model.ArticleImage;

import java.io.Serializable;
import java.util.List;

/** The pictures of an article being published, the cover first. */
public class ImageInfo implements Serializable {
    static final long serialVersionUID = 4213712217897603246L;

    /**
     * This is null until setArticleImages is called.
     */
    private List<ArticleImage> articleImages;

    public List<ArticleImage> getArticleImages() {
        return articleImages;
    }

    public void setArticleImages(List<ArticleImage> articleImages) {
        this.articleImages = articleImages;
    }
}
