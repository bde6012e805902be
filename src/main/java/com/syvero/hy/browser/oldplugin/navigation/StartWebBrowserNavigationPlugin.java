/*
 * Switches the left title-bar button to browser-style navigation for appStartWebBrowserNavigation.
 * onParsed sends a TitleBarLeftBrowserNavigationActionModel, built from the raw params together
 * with a BackPressListener, to the "action_start_web_browser_naviation" handler. The listener
 * closes the current hybrid page through HybridActivityManager on every back press.
 * StartWebBrowserNavigationOption is also the parsed argument type of SetUrlStackNavigationPlugin,
 * but neither onParsed reads its fields; both build their model from pluginContext.params.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HybridActivityManager;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftBrowserNavigationActionModel;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import plugin.base.JsBridgeHandler;
import titlebar.TitleBarListeners.BackListener;

import java.io.Serializable;

import org.json.JSONException;

public class StartWebBrowserNavigationPlugin extends JsBridgeHandler<StartWebBrowserNavigationPlugin.StartWebBrowserNavigationOption, Boolean> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3326401958310412312L;

    /**
     * Parsed request payload carrying a close-button flag and a title; it is shared as the
     * argument type with SetUrlStackNavigationPlugin.
     */
    public static class StartWebBrowserNavigationOption implements Serializable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 1311041484025780794L;
        public boolean enableCloseButton;
        public String title;
    }

    public class BackPressListener implements BackListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6088871822121056683L;
        private PluginContext host;

        public BackPressListener(PluginContext pluginContext) {
            this.host = pluginContext;
        }

        /**
         * The string argument is ignored: every back press finishes the page and returns true so
         * the event counts as handled.
         */
        @Override
        public boolean onBack(String str) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, str});
            }
            HybridActivityManager.getInstance().finish();
            return true;
        }
    }

    @Override
    @JsAction(name = "appStartWebBrowserNavigation")
    public void onParsed(PluginContext pluginContext, StartWebBrowserNavigationOption startWebBrowserNavigationOption, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/navigation/StartWebBrowserNavigationPlugin$StartWebBrowserNavigationOption;Ljava/lang/String;)V", new Object[]{this, pluginContext, startWebBrowserNavigationOption, str});
            return;
        }
        // No reply is sent to JavaScript after this request, unlike the url-stack variant.
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_start_web_browser_naviation", new TitleBarLeftBrowserNavigationActionModel(pluginContext.params, new BackPressListener(pluginContext)));
    }

    @Override
    public void onResult(PluginContext pluginContext, String str, Boolean bool) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/lang/Boolean;)V", new Object[]{this, pluginContext, str, bool});
        }
    }
}
