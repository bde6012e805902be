/*
 * Lets the page pick images: onParsed opens a gallery activity and stores the calling
 * PluginContext in pendingCallback. The result comes back later as a CloseEventMessage of type
 * 1221, which AnalyticsTracker delivers to onEvent. onEvent replies to the stored context with
 * {"status": -1} when no photos come back, or with ChooseImageResp serialized by Gson otherwise.
 * The constructor registers the instance with AnalyticsTracker only if isRegistered reports that
 * it is not already registered.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Intent;

import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.JsonUtils;
import event.AnalyticsTracker;
import event.AnalyticsTracker.CloseEventMessage;
import plugin.base.JsBridgeHandler;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseImagePlugin extends JsBridgeHandler<ChooseImagePlugin.ChooseImageOption, Boolean> {
    /**
     * Holds the context of the latest appChooseImage call, and onEvent replies to it. A second
     * call made before the result arrives replaces it, so only the newer request is answered.
     */
    private PluginContext pendingCallback;

    public ChooseImagePlugin() {
        if (!AnalyticsTracker.getInstance().isRegistered(this)) {
            AnalyticsTracker.register(this);
        }
    }

    @Override
    @JsMethod(name = "appChooseImage")
    public void onParsed(PluginContext pluginContext, ChooseImageOption value, String callbackId) throws JSONException {
        pendingCallback = pluginContext;
        Intent intent = new Intent();
        // The target activity is set by a class-name string, so this module has no compile-time
        // reference to that activity.
        intent.setClassName(pluginContext.webView.getContext(), "com.syvero.hotel.business.profile.newComment.CommentGalleryHybridActivity");
        // With a null option no extras are added, and the gallery opens with none of the limits or
        // preselected images.
        if (value != null) {
            intent.putExtra("maxSelectCount", value.maxSelectCount);
            intent.putExtra("minWidth", value.minWidth);
            intent.putExtra("minHeight", value.minHeight);
            intent.putStringArrayListExtra("selectedImage", value.selectedImage);
        }
        pluginContext.webView.getContext().startActivity(intent);
    }

    @Override
    public void onResult(PluginContext pluginContext, String callbackId, Boolean result) {
    }

    public void onEvent(CloseEventMessage eventMessage) {
        // 1221: result of the image gallery
        if (eventMessage.getType() == 1221) {
            try {
                ArrayList<String> images = eventMessage.getBundle().getStringArrayList("photo");
                JSONObject resp = new JSONObject();
                // An event that arrives when no request has been made is dropped without any
                // reply.
                if(pendingCallback==null)
                    return;
                // A missing or empty "photo" list is answered with {"status": -1}.
                if (images == null || images.isEmpty()) {
                    resp.put("status", -1);
                    respond(pendingCallback, resp);
                    return;
                }
                ChooseImageResp res = new ChooseImageResp();
                res.photos = images;
                // Gson turns ChooseImageResp into {"photos":[...]}, which is then parsed back into
                // a JSONObject for respond. The static serialVersionUID is skipped because Gson
                // excludes static fields by default.
                resp = new JSONObject(JsonUtils.getGson().toJson(res));
                respond(pendingCallback, resp);
            } catch (Exception e) {
            }
        }
    }

    public static class ChooseImageOption implements Serializable {
        public static final long serialVersionUID = -6644521588957393019L;
        public int maxSelectCount;
        public int minWidth;
        public int minHeight;
        public ArrayList<String> selectedImage;
    }

    public class ChooseImageResp implements Serializable {
        public static final long serialVersionUID = 7926099793641570539L;
        public ArrayList<String> photos;
    }
}
