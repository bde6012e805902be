package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

/**
 * One block of a special (topic) page, in page order: a title, a text, pictures, houses or
 * articles. A block carries one of them; the page shows the one that is set.
 */
public class SpecialArticleContentTemplateVo implements Serializable {
    static final long serialVersionUID = 2987920547212220854L;

    public String title;
    public String text;
    public List<ImageLinkVo> images;
    public List<MobileSearchHouseItemVo> houses;
    public List<SpecialContentTemplate_ArticleVo> articles;
}
