/*
 * Groups the WebView hosts that share one id with a per-session PluginManager and the JS bridge
 * built around that manager. Adding a host only appends it. Removing a host drives plugin
 * teardown: when this session's list becomes empty its project plugins are destroyed, and every
 * registered middleware is told of the removal. When no session known to HybridManager still holds
 * a host, this session's PluginManager also destroys the global plugins. Every method other than
 * the constructor first forwards to $flashChange when that field is set.
 */
package com.syvero.hybrid;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.webview.WebViewHost;

import bridge.DefaultJsBridge;
import bridge.JsBridge;
import bridge.JsBridgeFactory;

import interceptor.Middleware;
import interceptor.MiddlewareManager;
import interceptor.WebViewRequestFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Hybrid会话
 * <p>
 * <p>1.维护一组WebView列表</p>
 * <p>2.插件生命周期的管理：移除WebView后，若本会话已无WebView则释放项目插件，若所有会话都已无WebView则销毁全局插件</p>
 */

public class HybridSession {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5378351459383694279L;

    private String id = null;//HybridId
    private List<WebViewHost> webViews = null;//Webview列表
    private JsBridge urlHandler = null;
    private PluginManager pluginManager = null;
    private ConcurrentLinkedQueue<WebViewRequestFilter> eventQueue = null;


    public HybridSession(String id) {
        this.id = id;
        webViews = new ArrayList<>();
        pluginManager = new PluginManager();
        // The factory receives the session id and this session's plugin manager; a null result
        // selects DefaultJsBridge, so urlHandler is never null after construction.
        JsBridge urlHandler = new JsBridgeFactory().create(id, pluginManager);
        if (urlHandler != null) {
            this.urlHandler = urlHandler;
        } else {
            this.urlHandler = new DefaultJsBridge(pluginManager);
        }

        eventQueue = new ConcurrentLinkedQueue<>();
    }


    public PluginManager getPluginManager() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (PluginManager) change._access$dispatch("a.()Lcom/syvero/hy/plugin/i;", this);
        }
        return pluginManager;
    }

    public JsBridge getUrlHandler() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (JsBridge) change._access$dispatch("b.()Ldr/c;", this);
        }
        return urlHandler;
    }

    public boolean addWebView(WebViewHost webView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("a.(Lcom/syvero/hy/webview/h;)Z", this, webView);
        }
        // There is no duplicate check: the same host added twice needs two removals before the
        // list is empty.
        return webViews.add(webView);
    }

    public boolean removeWebView(WebViewHost webView) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (boolean) change._access$dispatch("b.(Lcom/syvero/hy/webview/h;)Z", this, webView);
        }
        // Removes one occurrence. A host not in the list gives false, but every step below still
        // runs.
        boolean result = webViews.remove(webView);
        // Checked after every removal, so removing an absent host from an already empty session
        // runs the project-plugin teardown again.
        if (webViews.size() == 0) {
            //webView从会话中移除完毕
            releasePlugins();
        }
        // Middlewares are notified on every call, whether or not the host was found.
        List<Middleware> middleWares = MiddlewareManager.getInstance().getMiddlewares();
        if (middleWares != null && middleWares.size() > 0) {
            for (Middleware middleWare : middleWares) {
                middleWare.onWebViewRemoved();
            }
        }
        //检查是否所有的会话都空了
        boolean isEmpty = true;
        // Walks every session the HybridManager singleton holds, this one included. A host in any
        // other session is enough to keep global plugins alive.
        for (HybridSession session : HybridManager.getInstance().getSessions()) {
            if (session.getWebViews().size() > 0) {
                isEmpty = false;
                break;
            }
        }

        if (isEmpty) {
            restorePlugins();
        }

        return result;
    }

    /**
     * Returns the live list, so hosts removed directly through it skip the plugin teardown that
     * removeWebView performs.
     */
    public List<WebViewHost> getWebViews() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List<WebViewHost>) change._access$dispatch("c.()Ljava/util/List;", this);
        }
        return webViews;
    }

    //释放项目插件
    private void releasePlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("d.()V", this);
            return;
        }
        pluginManager.destroyProjectPlugins();
    }

    /**
     * Destroys the global plugins through this session's PluginManager; removeWebView calls it
     * only after all sessions are found empty.
     */
    private void restorePlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("e.()V", this);
            return;
        }
        pluginManager.destroyGlobalPlugins();
    }
}
