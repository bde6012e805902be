package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of an article's comments and how many there are in all.
 */
public class SearchArticleCommentData implements Serializable {
    static final long serialVersionUID = 3838247833165039939L;
    public int totalCount;
    public List<ArticleCommentVo> items;
}
