/*
 * Holds the settings for one share action: the channels offered on the web and app paths, and the
 * title, message, description, image and links to share. It also holds flags for appending the
 * sharing user and for returning the share result. Every field is a private property with a getter
 * and setter, except shareType and shareTip, which are public fields with no accessors.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * Serializable, so every field must stay serializable; all current fields are primitives or
 * strings.
 */
public class ShareSettingInfo implements Serializable {

    static final long serialVersionUID = -1413889660449475632L;

    /**
     * Both flags stay false until set.
     */
    private boolean appendShareUser;
    private boolean returnShareResult;

    /**
     * The app channel is a bitmask of EnumAppShareChannel values, as the share sheets read it.
     */
    private int enumH5ShareChannel;
    /**
     * Kept apart from enumH5ShareChannel. Each has its own accessor pair, and nothing here derives
     * one from the other.
     */
    private int enumAppShareChannel;

    private String shareDescription;
    /**
     * Separate from shareUrl; nothing here falls back from one to the other when one is null.
     */
    private String shareUrlForWeChatSmallApp;
    private String shareUrl;
    private String shareTitle;
    private String shareMessage;
    private String shareImageUrl;
    /** What is shared (ShareContentType code) and how it reaches WeChat (ShareMediaType value). */
    private int enumShareType;
    /**
     * Public int distinct from enumShareType, which is private and reached through
     * getEnumShareType; setting one leaves the other unchanged.
     */
    public int shareType;
    /** A picture share goes to WeChat moments rather than a chat. */
    private boolean circle;
    /** A line the poster shows under its QR code, when the server sends one. */
    public String shareTip;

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

    public int getEnumAppShareChannel() {
        return enumAppShareChannel;
    }

    public void setEnumAppShareChannel(int enumAppShareChannel) {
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

    public int getEnumShareType() {
        return enumShareType;
    }

    public void setEnumShareType(int enumShareType) {
        this.enumShareType = enumShareType;
    }

    public boolean isCircle() {
        return circle;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }
}
