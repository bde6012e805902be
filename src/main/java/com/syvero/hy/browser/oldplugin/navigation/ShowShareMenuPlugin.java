/*
 * Bridges the page's ShowShareMenu call to the native share menu. onParsed first answers the page
 * by echoing back its own request params. It then packs the model's share fields into a
 * ShareSettingInfo and passes that to the web view's plugin handler as the action
 * "action_show_share_menu". onResult does no work of its own.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.hotel.model.ShareSettingInfo;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.model.JsShareModel;
import com.syvero.hy.plugin.JsApi;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;

import org.json.JSONException;

/**
 * 分享
 */

public class ShowShareMenuPlugin extends JsBridgeHandler<JsShareModel, Boolean> {
    /**
     * When a FlashChange is set here, each method of this class forwards its arguments to it and
     * returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6832781972865006069L;

    @Override
    @JsApi(name = "ShowShareMenu")
    public void onParsed(PluginContext pCtx, JsShareModel model, String apiName)
            throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/model/JsShareModel;Ljava/lang/String;)V", this, pCtx, model, apiName);
            return;
        }


        // The reply goes out before the share menu is handled, so the page always gets its own
        // params back, whatever the handler later does.
        respond(pCtx, pCtx.params);
        ShareSettingInfo shareInfo = JsShareModel.jsShareModelToShareInfoModel(model.isAppendUser, model.isReturnSuccess,
                model.sharedChannel, model.sharedImageUrl,
                model.sharedUrl, model.sharedDescription,
                model.sharedTitle, model.sharedText,
                model.shareUrlForWeChatSmallApp, model.shareWXMiniProgramUserName);
        pCtx.webView.getPluginHandler().handle(pCtx, this, "action_show_share_menu", shareInfo);

    }

    @Override
    public void onResult(PluginContext pCtx, String resultCode, Boolean result) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", this, pCtx, resultCode, result);
            return;
        }

    }


}
