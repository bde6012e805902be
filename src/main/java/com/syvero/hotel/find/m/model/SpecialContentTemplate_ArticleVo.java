package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * An article as a special (topic) page lists it.
 */
public class SpecialContentTemplate_ArticleVo implements Serializable {
    static final long serialVersionUID = 1557817013670123452L;
    public int articleId;
    public String title;
    public String introduction;
    public ImageVo image;
    public String displayName;
    public String userAvatar;
}
