package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Share settings held in private fields with plain accessors. Every field is a primitive or a
 * String, so instances serialize without extra requirements.
 */
public class ShareSettingInfo implements Serializable {

    static final long serialVersionUID = -1413889660449475632L;

    /**
     * Both flags are false unless set.
     */
    private boolean appendShareUser;
    private boolean returnShareResult;

    /**
     * The H5 channel is an int while the app channel is a String, so neither can be copied into
     * the other without conversion.
     */
    private int enumH5ShareChannel;
    private String enumAppShareChannel;

    private String shareDescription;
    private String shareUrlForWeChatSmallApp;
    private String shareUrl;
    private String shareTitle;
    private String shareMessage;
    private String shareImageUrl;

    public boolean isAppendShareUser() {
        return appendShareUser;
    }

    public void setAppendShareUser(boolean appendShareUser) {
        this.appendShareUser = appendShareUser;
    }

    public boolean isReturnShareResult() {
        return returnShareResult;
    }

    public void setReturnShareResult(boolean returnShareResult) {
        this.returnShareResult = returnShareResult;
    }

    public int getEnumH5ShareChannel() {
        return enumH5ShareChannel;
    }

    public void setEnumH5ShareChannel(int enumH5ShareChannel) {
        this.enumH5ShareChannel = enumH5ShareChannel;
    }

    public String getEnumAppShareChannel() {
        return enumAppShareChannel;
    }

    public void setEnumAppShareChannel(String enumAppShareChannel) {
        this.enumAppShareChannel = enumAppShareChannel;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareUrlForWeChatSmallApp() {
        return shareUrlForWeChatSmallApp;
    }

    public void setShareUrlForWeChatSmallApp(String shareUrlForWeChatSmallApp) {
        this.shareUrlForWeChatSmallApp = shareUrlForWeChatSmallApp;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public void setShareMessage(String shareMessage) {
        this.shareMessage = shareMessage;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }
}
