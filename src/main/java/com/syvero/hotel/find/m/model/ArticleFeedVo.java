package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * One article of the discovery feeds and of the user's favourite articles; an articleId above 0
 * opens its detail page.
 */
public class ArticleFeedVo implements Serializable {
    static final long serialVersionUID = 1L;

    public int articleId;
    public String title;
    public String coverImage;
    public int likeCount;
    public boolean isCurrentUserLiked;
}
