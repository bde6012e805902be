/*
 * Serializable holder for a list of article feed items; the list is null until it is assigned.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;
import java.util.List;

public class FavoriteArticleResponse implements Serializable {
    static final long serialVersionUID = 1873752269544795843L;
    public List<ArticleFeedVo> articles;
}
