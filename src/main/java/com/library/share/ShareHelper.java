package com.library.share;

import android.app.Activity;

import com.syvero.hotel.model.ShareSettingInfo;

import unnamed.WeChatShareHelper;

/**
 * Shares straight to WeChat, without the share sheet (the H5 share channels -1 and -2): the same
 * WeChat share as the sheet's WeChat buttons.
 */
public class ShareHelper {

    private final Activity activity;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static ShareHelper with(Activity activity) {
        return new ShareHelper(activity);
    }

    /** isWeiChatFriends as in ShareDialog's WeChat buttons. */
    public void share(ShareSettingInfo info, boolean isWeiChatFriends) {
        WeChatShareHelper.getInstance(activity).share(info, isWeiChatFriends, WeChatShareHelper.isDebugMode());
    }
}
