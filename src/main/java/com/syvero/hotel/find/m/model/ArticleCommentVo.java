/*
 * A serializable comment record whose childItems are of the same type, so a comment carries its
 * replies nested inside it.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on an article, with its first replies.
 */
public class ArticleCommentVo implements Serializable {
    static final long serialVersionUID = 2376958195825140461L;
    public long id;
    public long userId;
    public String userName;
    public String userAvatar;
    public String createTime;
    public String ipLocation;
    public String content;
    /**
     * This is a count separate from childItems; nothing here ties it to that list's size.
     */
    public int childItemsSize;
    public List<ArticleCommentVo> childItems;
    public String toUserName;
}
