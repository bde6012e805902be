/*
 * Holds a promotion page: banner, title, a list of sections and a titled gallery of items, each a
 * public field that may be null.
 */
package com.syvero.hotel.model;

import java.util.List;

public class PromotionDetail {

    static final long serialVersionUID = 4347206065168721427L;

    public String banner;

    public String title;

    public String galleryTitle;

    public List<PromotionSectionItem> sectionList;

    public List<PromotionGalleryItem> galleryList;
}
