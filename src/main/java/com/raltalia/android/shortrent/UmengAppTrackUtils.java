package com.raltalia.android.shortrent;

import android.content.Context;

import com.raltalia.common.ChannelUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Starts the Umeng analytics session of the app with its key and the install channel.
 */
public class UmengAppTrackUtils {

    public void sendMessage(Context context, String appKey) {
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, appKey, ChannelUtil.getChannel(context)));
    }
}
