/*
 * Event payload that carries one explain URL, set when it is built and replaceable afterwards.
 * Unlike the beans beside it, it is not Serializable.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

/**
 * 刷脸流程说明链接EventBus
 */
public class ScanFaceExplainUrlEventBus{
    private String explainUrl;

    public ScanFaceExplainUrlEventBus(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }
}
