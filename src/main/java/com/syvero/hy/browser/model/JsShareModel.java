/*
 * Carries a page's share request field by field, and copies those fields into the app's share
 * settings object through a static converter that takes each value as an argument rather than from
 * an instance.
 */
package com.syvero.hy.browser.model;

import com.syvero.hotel.model.ShareSettingInfo;

import java.io.Serializable;

/** A page's share request, as the older bridge sends it. */
public class JsShareModel implements Serializable {
    public boolean isAppendUser;
    public boolean isReturnSuccess;
    public int sharedChannel;
    public String sharedImageUrl;
    public String sharedUrl;
    public String sharedDescription;
    public String sharedTitle;
    public String sharedText;
    public String shareUrlForWeChatSmallApp;
    public String shareWXMiniProgramUserName;

    /** The app's share settings for the request (the mini-program user name stays with the caller). */
    public static ShareSettingInfo jsShareModelToShareInfoModel(boolean isAppendUser, boolean isReturnSuccess,
            int sharedChannel, String sharedImageUrl, String sharedUrl, String sharedDescription,
            String sharedTitle, String sharedText, String shareUrlForWeChatSmallApp, String shareWXMiniProgramUserName) {
        // A fresh settings object is built on each call, so results never share state.
        ShareSettingInfo info = new ShareSettingInfo();
        info.setAppendShareUser(isAppendUser);
        info.setReturnShareResult(isReturnSuccess);
        // The channel number is passed through unchanged, with no range check here.
        info.setEnumAppShareChannel(sharedChannel);
        info.setShareImageUrl(sharedImageUrl);
        info.setShareUrl(sharedUrl);
        info.setShareDescription(sharedDescription);
        info.setShareTitle(sharedTitle);
        // The page's share text is stored as the share message.
        info.setShareMessage(sharedText);
        info.setShareUrlForWeChatSmallApp(shareUrlForWeChatSmallApp);
        return info;
    }
}
