/*
 * Opens a native market screen for a URL sent by the page. It routes to "youzanMarket", passing
 * the url and title as router parameters, and sends no reply.
 */
package com.syvero.hy.browser.oldplugin.general;

import android.net.Uri;
import android.text.TextUtils;

import com.syvero.hy.plugin.PluginAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

import java.io.Serializable;

import org.json.JSONException;

public class YouZanMarketPlugin extends JsBridgeHandler<YouZanMarketPlugin.YouzanMarketModel, Boolean> {
    public static final long serialVersionUID = -8426703921435963675L;


    @PluginAction(action = "youZanMarket")
    @Override
    public void onParsed(PluginContext pluginContext, YouzanMarketModel parsedContent, String action)
            throws JSONException {
        // A missing payload or an empty url ends the call silently. The title is not checked and
        // is passed as is, even when null.
        if (parsedContent == null || TextUtils.isEmpty(parsedContent.url)) {
            return;
        }
        // The built RouterModel is turned into a string and parsed as a Uri for
        // RouterNavigator.navigate.
        RouterModel routerModel = new RouterModel.Builder().path("youzanMarket")
                .param("url", parsedContent.url)
                .param("title", parsedContent.title)
                .build();
        RouterNavigator.navigate(pluginContext.webView.getContext(), Uri.parse(routerModel.toString()));

    }

    @Override
    public void onResult(PluginContext pluginContext, String action, Boolean isSimple) {

    }

    public static class YouzanMarketModel implements Serializable {
        public static final long serialVersionUID = 5052874300631179434L;
        public String url;
        public String title;
    }
}
