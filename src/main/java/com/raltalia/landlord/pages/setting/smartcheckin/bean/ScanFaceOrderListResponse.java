/*
 * Serializable top-level response for the face-recognition order list, holding an explain URL and
 * an array of ScanFaceOrderListItem. ScanFaceOrderListModel copies both out after Gson fills the
 * package-private fields by name.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.bean;

import java.io.Serializable;

/**
 * 刷脸入住所有单列表response
 */
public class ScanFaceOrderListResponse implements Serializable {

    String explainUrl;

    /**
     * Null when the key is absent; ScanFaceOrderListModel checks for that before copying the
     * array.
     */
    ScanFaceOrderListItem[] faceRecognitionList;

    public String getExplainUrl() {
        return explainUrl;
    }

    public void setExplainUrl(String explainUrl) {
        this.explainUrl = explainUrl;
    }

    public ScanFaceOrderListItem[] getFaceRecognitionList() {
        return faceRecognitionList;
    }

    public void setFaceRecognitionList(ScanFaceOrderListItem[] faceRecognitionList) {
        this.faceRecognitionList = faceRecognitionList;
    }
}
