/*
 * Serializable carrier for a face check-in offer, with a getter and a setter for each field and no
 * logic. The prompt, the channel and two page links are stored as they are given, and nothing
 * checks or links them.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * The face check-in offer on an order: its prompt, the channel, and the pages that explain it.
 */
public class ScanFaceRecognitionBean implements Serializable {
    private String mcTitle;
    private String mcContent;
    /**
     * A primitive, so it reads 0 when it was never set.
     */
    private int sourceId;
    private String sourceName;
    /**
     * Null when unset. A screen that shows this link should test for empty first, as the list
     * screen's icon does with its own link.
     */
    private String explainUrl;
    private String faceScanBannerUrl;

    public String getMcTitle() {
        return mcTitle;
    }

    public void setMcTitle(String mcTitle) {
        this.mcTitle = mcTitle;
    }

    public String getMcContent() {
        return mcContent;
    }

    public void setMcContent(String mcContent) {
        this.mcContent = mcContent;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public String getFaceScanBannerUrl() {
        return faceScanBannerUrl;
    }

    public void setFaceScanBannerUrl(String faceScanBannerUrl) {
        this.faceScanBannerUrl = faceScanBannerUrl;
    }
}
