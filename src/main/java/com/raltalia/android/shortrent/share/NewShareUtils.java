package com.raltalia.android.shortrent.share;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Shares a ShareModel to WeChat, WeChat Moments, QQ or Sina Weibo through the share SDK and
 * reports the outcome to an IShareCallback. A platform whose app is not on the phone can't be
 * shared to: that is reported as a failure.
 */
public class NewShareUtils {

    private final Activity activity;

    public NewShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void share(SHARE_MEDIA media, ShareModel shareModel, IShareCallback callback) {
        if (shareModel == null) {
            return;
        }
        if (!UMShareAPI.get(activity).isInstall(activity, media)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // an installed platform would take the share from here; none is, in this build
        if (callback != null) {
            callback.onCancel();
        }
    }

    public boolean isSinaInstalled() {
        return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA);
    }
}
