/*
 * Handles the Share bridge call by converting the page's JsShareModel to a ShareSettingInfo and
 * picking a share path by channel. Before opening anything, it resets the shared result code in
 * AppInsntance to -2 and registers a ShareResultWebListener. When that listener is removed, its
 * onRemove reads the code and replies with it. The shareDialog field links openShare, which
 * creates it, the listener, which forwards new intents to it, and destroy, which dismisses it.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.library.share.ShareDialog;
import com.library.share.ShareHelper;
import com.syvero.hotel.model.ShareSettingInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvero.hy.browser.model.JsBridgeBaseResultJsonModel;
import com.syvero.hy.browser.model.JsBridgeResultJsonModel;
import com.syvero.hy.browser.model.JsShareModel;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.hy.webview.PageStatus;
import com.syvero.libs.base.config.share.ShareInfoProvider;
import com.syvero.project.modle.AppInsntance;
import com.syvero.base.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.base.JsBridgeHandler;

public class SharePlugin extends JsBridgeHandler<JsShareModel, Boolean> {

    /**
     * Set only on the dialog path of openShare, so other paths leave any earlier dialog in place
     * until destroy clears it.
     */
    private ShareDialog shareDialog;

    @Override
    @JsMethod("Share")
    public void onParsed(PluginContext plugin, JsShareModel shareInfo, String action) throws JSONException {

        ShareSettingInfo shareInfoModel = JsShareModel.jsShareModelToShareInfoModel(shareInfo.isAppendUser,
                shareInfo.isReturnSuccess, shareInfo.sharedChannel, shareInfo.sharedImageUrl,
                shareInfo.sharedUrl, shareInfo.sharedDescription, shareInfo.sharedTitle, shareInfo.sharedText, shareInfo.shareUrlForWeChatSmallApp, shareInfo.shareWXMiniProgramUserName);
        // Reset before the listener is added, so a reply with no share outcome carries -2 rather
        // than a code left from an earlier share.
        AppInsntance.getInstance().setJsShareResultCode(-2);
        plugin.webView.addHyPageStatus(new ShareResultWebListener(plugin));
        openShare(plugin.webView.getContext(), shareInfoModel, shareInfo.shareWXMiniProgramUserName);

    }

    @Override
    public void onResult(PluginContext plugin, String action, Boolean result) {
    }

    /**
     * 页面状态移除时把分享结果回传给 H5
     */
    public class ShareResultWebListener extends PageStatus {

        private PluginContext plugin;

        public ShareResultWebListener(PluginContext plugin) {
            this.plugin = plugin;
        }

        @Override
        public void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Intents are forwarded only while a dialog exists; channels that bypass the dialog
            // get nothing forwarded here.
            if (shareDialog != null) {
                shareDialog.onNewIntent(intent);
            }
        }

        @Override
        public void onRemove() {
            super.onRemove();
            // Read at removal time, so the reply holds whatever was set during sharing, or -2 if
            // nothing was.
            int result = AppInsntance.getInstance().getJsShareResultCode();

            JsBridgeResultJsonModel jsBridgeResultJsonModel = new JsBridgeResultJsonModel();
            jsBridgeResultJsonModel.setResult(result);
            jsBridgeResultJsonModel.setAction("Share");
            JsBridgeBaseResultJsonModel jsBridgeBaseResultJsonModel = new JsBridgeBaseResultJsonModel(jsBridgeResultJsonModel);

            String jsonStr = JsonUtils.toJson(jsBridgeBaseResultJsonModel);
            try {
                replyObject(plugin, new JSONObject(jsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A JSONException is only printed, so the listener still unregisters after the reply
            // attempt.
            plugin.webView.removePageStatus(this);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    public void openShare(Context context, ShareSettingInfo shareinfo, String shareWXMiniProgramUserName) {
        // Returns silently for a non-FragmentActivity context or null info, opening no share and
        // leaving the listener registered.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        if (shareinfo == null) {
            return;
        }

        // Channel values -1 and -2 both go through ShareHelper and differ only in the boolean
        // flag; -3 launches a mini program, and any other value shows the dialog.
        if (shareinfo.getEnumAppShareChannel() == -1) {
            ShareHelper.with((Activity) context).share(shareinfo, true);
        } else if (shareinfo.getEnumAppShareChannel() == -2) {
            ShareHelper.with((Activity) context).share(shareinfo, false);
        } else if (shareinfo.getEnumAppShareChannel() == -3) {
            shareViaMiniProgram(context, shareinfo, shareWXMiniProgramUserName);
        } else {
            shareDialog = ShareDialog.newInstance(shareinfo);
            shareDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "share");
        }
    }

    private void shareViaMiniProgram(Context context, ShareSettingInfo shareinfo, String shareWXMiniProgramUserName) {


        String userName = shareWXMiniProgramUserName;
        // The user name falls back to the provider's app id, then to a fixed name when both are
        // empty.
        if (TextUtils.isEmpty(userName)) {
            if (TextUtils.isEmpty(ShareInfoProvider.getInstance().getAppId())) {
                userName = "YOUR_MINI_PROGRAM_ID";
            } else {
                userName = ShareInfoProvider.getInstance().getAppId();
            }
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // The mini program path comes from the share info's small-app URL, and its type comes from
        // ShareInfoProvider.
        req.path = shareinfo.getShareUrlForWeChatSmallApp();
        req.miniprogramType = ShareInfoProvider.getInstance().getMiniptogram();
        api.sendReq(req);
    }

}
