package com.syvero.hotel.find.m.model;

import java.io.Serializable;

/**
 * One block of an article's content, in page order, as the publish page writes it (see
 * ArticleContent): a long text or a picture.
 */
public class ArticleContentTemplateVo implements Serializable {
    static final long serialVersionUID = 2481092654195748948L;

    public int templateType;
    public String longText;
    public ImageVo articleImage;
}
