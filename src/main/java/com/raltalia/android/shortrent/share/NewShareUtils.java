/*
 * Builds one share from a ShareModel and posts it to the chosen platform through the share SDK's
 * controller. The picture comes from a local file when a path is set, else from its URL, and
 * carries the title and target link. The SDK's completion callback clears the controller's
 * listeners and then maps the result code to the callback.
 */
package com.raltalia.android.shortrent.share;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Shares a ShareModel to WeChat, WeChat Moments, QQ or Sina Weibo through the share SDK, as
 * ShareUtil.onShare does, and reports the SDK's answer to an IShareCallback: 200 is a success,
 * any other code a failure.
 */
public class NewShareUtils {

    private final Activity activity;

    public NewShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void share(SHARE_MEDIA media, ShareModel shareModel, final IShareCallback callback) {
        // A null model shares nothing and never calls the callback.
        if (shareModel == null) {
            return;
        }
        final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // A non-empty local path wins over the image URL.
        UMImage image = TextUtils.isEmpty(shareModel.getImagePath()) ? new UMImage(activity, shareModel.getImageUrl())
                : new UMImage(activity, new File(shareModel.getImagePath()));
        image.setTitle(shareModel.getTitle());
        image.setTargetUrl(shareModel.getUrl());
        mController.setShareContent(shareModel.getContent());
        mController.setShareMedia(image);
        mController.postShare(activity, media, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                // Runs on every completion, before the callback check, so listeners are cleared
                // even when nobody waits for the result.
                mController.getConfig().cleanListeners();
                if (callback == null) {
                    return;
                }
                if (eCode == 200) {
                    callback.onSuccess();
                } else {
                    callback.onFailed();
                }
            }
        });
    }

    public boolean isSinaInstalled() {
        // Asks the SDK whether the Sina Weibo client is installed.
        return UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.SINA);
    }
}
