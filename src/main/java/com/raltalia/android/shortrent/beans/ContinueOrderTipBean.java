/*
 * Serializable holder for two display strings, a main tip and a secondary tip; the Javadoc below
 * gives a sample of each.
 */
package com.raltalia.android.shortrent.beans;

import java.io.Serializable;

public class ContinueOrderTipBean implements Serializable {

    /**
     * continueOrderTip : 当前可预订最早离店时间
     * subContinueOrderTip : （点击查看该房间其他可接待租期）
     */

    private static final long serialVersionUID = -1919517142382646170L;
    /**
     * Both are null until set.
     */
    private String continueOrderTip;
    private String subContinueOrderTip;

    public String getContinueOrderTip() {
        return continueOrderTip;
    }

    public void setContinueOrderTip(String continueOrderTip) {
        this.continueOrderTip = continueOrderTip;
    }

    public String getSubContinueOrderTip() {
        return subContinueOrderTip;
    }

    public void setSubContinueOrderTip(String subContinueOrderTip) {
        this.subContinueOrderTip = subContinueOrderTip;
    }
}
