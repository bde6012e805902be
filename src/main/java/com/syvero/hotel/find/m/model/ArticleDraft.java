package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * An article of a member's list: one already published, or a draft the user has not published yet.
 */
public class ArticleDraft implements Serializable {
    static final long serialVersionUID = 11648585354650145L;
    public int articleId;
    /** The text of the article; empty while nothing is written. */
    public String content;
    public boolean isVideo;
    /** The audit state (e.g. under review, refused), shown as a flag when given. */
    public String auditStateDesc;
    /** The cover picture. */
    public ArticleImage articleImage;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }
}
