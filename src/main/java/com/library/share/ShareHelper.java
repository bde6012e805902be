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

    /** A tap on a share channel of a page's share sheet (1 WeChat, 2 moments, 4 Weibo, 8 SMS). */
    public static void trackShare(androidx.fragment.app.Fragment page, int channel, String name) {
        unnamed.PostStepTracker.track(page, "15-" + channel, name);
    }

    /** isWeiChatFriends as in ShareDialog's WeChat buttons. */
    public void share(ShareSettingInfo info, boolean isWeiChatFriends) {
        WeChatShareHelper.getInstance(activity).share(info, isWeiChatFriends, WeChatShareHelper.isDebugMode());
    }
}
