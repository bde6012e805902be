/*
 * Serializable bean for one article content unit: an image, a long text, a template type and a
 * unit id. Each field has a plain getter and setter with no validation.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class ArticleContent implements Serializable {
    static final long serialVersionUID = -5054713131109474933L;
    private ArticleImage articleImage;
    private String longText;
    /**
     * Unset int fields stay 0, so a 0 template type or unit id cannot be told apart from a missing
     * value.
     */
    private int templateType;
    private int unitId;

    public ArticleImage getArticleImage() {
        return articleImage;
    }

    public void setArticleImage(ArticleImage articleImage) {
        this.articleImage = articleImage;
    }

    public String getLongText() {
        return longText;
    }

    public void setLongText(String longText) {
        this.longText = longText;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }
}
