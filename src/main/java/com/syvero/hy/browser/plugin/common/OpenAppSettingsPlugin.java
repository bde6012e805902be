/*
 * Handles open_app_setting by opening the system application-details settings screen for this app.
 * It builds a "package:" URI from the web view context's package name. The request value is not
 * read, and no reply is sent to the page.
 */
package com.syvero.hy.browser.plugin.common;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.syvero.hy.browser.model.VideoUploadModel;
import com.syvero.hy.plugin.JsMethod;
import com.syvero.hy.plugin.PluginContext;

import org.json.JSONException;

import plugin.base.JsBridgeHandler;

public class OpenAppSettingsPlugin extends JsBridgeHandler<VideoUploadModel, Object> {

    @Override
    @JsMethod(name = "open_app_setting")
    public void onParsed(PluginContext pluginContext, VideoUploadModel value, String callbackId) throws JSONException {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", pluginContext.webView.getContext().getPackageName(), null));
        // If starting the settings activity throws, for example because no activity handles the
        // intent, the stack trace is printed and the call returns without a reply.
        try {
            pluginContext.webView.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
