/*
 * Gives the left title-bar button URL-stack back navigation for appSetUrlStackNavigationNode.
 * onParsed hands a TitleBarLeftUrlStackNavigationActionModel, built from the raw params with an
 * UrlStackBackListener, to "action_set_url_stack_navigation" and echoes the params back. The stack
 * arrives later in onResult and is stored in urlStack, which the listener reads and shrinks on
 * each back press. The listener therefore only steps back through URLs once onResult has stored a
 * list.
 */
package com.syvero.hy.browser.oldplugin.navigation;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.HybridActivityManager;
import com.syvero.hy.browser.action.actionModel.TitleBarLeftUrlStackNavigationActionModel;
import com.syvero.hy.plugin.JsAction;
import com.syvero.hy.plugin.PluginContext;
import com.syvero.project.utils.CollectionUtils;
import plugin.base.JsBridgeHandler;
import titlebar.TitleBarListeners.BackListener;

import java.util.List;

import org.json.JSONException;

public class SetUrlStackNavigationPlugin extends JsBridgeHandler<StartWebBrowserNavigationPlugin.StartWebBrowserNavigationOption, List<String>> {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 1696755037621487993L;
    /**
     * Shared state: onResult replaces it wholesale with the handler's list, and the listener
     * removes entries from its end. No copy is made here, so removals act on the list object as
     * received.
     */
    private List<String> urlStack;

    public class UrlStackBackListener implements BackListener {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -7787651048323491844L;
        private PluginContext host;

        public UrlStackBackListener(PluginContext pluginContext) {
            this.host = pluginContext;
        }

        // Goes back to the last stored url, or closes the page when none is left.
        @Override
        public boolean onBack(String str) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Boolean) change._access$dispatch("a.(Ljava/lang/String;)Z", new Object[]{this, str});
            } else if (CollectionUtils.isEmpty(SetUrlStackNavigationPlugin.this.urlStack)) {
                HybridActivityManager.getInstance().finish();
                return true;
            } else {
                // Example: with ["a","b","c"] the first back press loads "c" and leaves ["a","b"].
                // After three presses the list is empty, and the next press finishes the page.
                this.host.webView.gotoUrl(SetUrlStackNavigationPlugin.this.urlStack.remove(SetUrlStackNavigationPlugin.this.urlStack.size() - 1));
                return true;
            }
        }
    }

    @Override
    @JsAction(name = "appSetUrlStackNavigationNode")
    public void onParsed(PluginContext pluginContext, StartWebBrowserNavigationPlugin.StartWebBrowserNavigationOption startWebBrowserNavigationOption, String str) throws JSONException {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Lcom/syvero/hy/browser/oldplugin/navigation/StartWebBrowserNavigationPlugin$StartWebBrowserNavigationOption;Ljava/lang/String;)V", new Object[]{this, pluginContext, startWebBrowserNavigationOption, str});
            return;
        }
        pluginContext.webView.getPluginHandler().callHandler(pluginContext, this, "action_set_url_stack_navigation", new TitleBarLeftUrlStackNavigationActionModel(pluginContext.params, new UrlStackBackListener(pluginContext)));
        // This reply is sent unconditionally, unlike the sibling plugins that check hasParams
        // first.
        replyText(pluginContext, pluginContext.params);
    }

    @Override
    public void onResult(PluginContext pluginContext, String str, List<String> list) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/hy/plugin/b;Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, pluginContext, str, list});
            return;
        }
        // Each result overwrites the stored stack, discarding any entries left from an earlier
        // one.
        this.urlStack = list;
    }
}
