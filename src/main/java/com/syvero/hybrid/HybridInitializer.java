/*
 * Sets up the hybrid web layer once, from a Builder. The constructor copies each optional setting
 * the builder holds into its matching process-wide manager or holder. It then stores the context
 * on HybridManager, may turn on WebView remote debugging, hooks activity lifecycle callbacks and
 * registers the global plugin classes. Builder is filled through chained setters and read only
 * through its static getters, which the constructor calls instead of touching fields. Every method
 * other than the constructors first reads the static $flashChange field; when it is set, the call
 * and its arguments go to that object and its result is returned in place of the body below.
 */
package com.syvero.hybrid;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.plugin.PluginManager;
import com.syvero.hy.utils.CallbackHolder;
import com.syvero.hy.webview.HybridWebViewClient;
import com.syvero.hy.webview.WebConfig;
import com.syvero.hy.webview.WebConfigManager;
import com.syvero.hy.webview.WebViewClientManager;
import com.syvero.hy.webview.loading.LoadingView;
import com.syvero.hy.webview.loading.LoadingViewManager;

import app.hybrid.jsbridge.AlertPlugin;
import app.hybrid.jsbridge.ClipboardPlugin;
import app.hybrid.jsbridge.DatePickerPlugin;
import app.hybrid.jsbridge.DeviceInfoPlugin;
import app.hybrid.jsbridge.TextPickerPlugin;
import app.hybrid.jsbridge.ToastPlugin;

import common.CommonPlugin;

import core.CorePlugin;

import extra.ExtraPlugin;

import interceptor.InterceptorManager;
import interceptor.Middleware;
import interceptor.MiddlewareManager;
import interceptor.WebViewRequestFilter;

import hybrid.lifecycle.HybridPageVisibilityNotifier;

import web.scheme.SchemeHandler;
import web.scheme.SchemeManager;
import web.scheme.SchemePlugin;

import web.share.ShareCallback;
import web.share.ShareCallbackRegistry;
import web.share.SharePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no state of its own: building one writes into shared singletons and static holders. Building
 * a second instance applies the settings again, and it calls addMiddleware, lifecycle registration
 * and plugin registration again.
 */
public class HybridInitializer {
    /**
     * Null by default, so the normal bodies run; when set, every method of this class that checks
     * it hands its call to it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4893618183059681972L;

    /**
     * The interceptor, loading view and middleware are applied before the context check. They
     * therefore stay on their managers even when a null context then makes this throw
     * IllegalArgumentException. The remaining settings are applied only with a non-null context. A
     * null setting is skipped, so the matching manager keeps whatever it already held.
     */
    public HybridInitializer(Builder builder) {
        if (Builder.getInterceptor(builder) != null) {
            InterceptorManager.getInstance().setInterceptor(Builder.getInterceptor(builder));
        }
        if (Builder.getLoadingView(builder) != null) {
            LoadingViewManager.getInstance().setLoadingView(Builder.getLoadingView(builder));
        }
        if (Builder.getMiddleware(builder) != null) {
            // Adds rather than replaces, so each build that carries a middleware adds another
            // entry to the list HybridSession.removeWebView walks.
            MiddlewareManager.getInstance().addMiddleware(Builder.getMiddleware(builder));
        }
        // Context is the one required setting; all steps from here on, including plugin
        // registration, are skipped when it is missing.
        if (Builder.getContext(builder) == null) {
            throw new IllegalArgumentException("app context cannot be null");
        } else {
            if (Builder.getWebConfig(builder) != null) {
                WebConfigManager.getInstance().setWebConfig(Builder.getWebConfig(builder));
            }

            if (Builder.getWebViewClient(builder) != null) {
                WebViewClientManager.getInstance().setWebViewClient(Builder.getWebViewClient(builder));
            }

            if (Builder.getCallback(builder) != null) {
                CallbackHolder.setCallback(Builder.getCallback(builder));
            }

            if (Builder.getMonitor(builder) != null) {
                ShareCallbackRegistry.getInstance().setCallback(Builder.getMonitor(builder));
            }

            if (Builder.getResourceLoader(builder) != null) {
                SchemeManager.getInstance().setHandler(Builder.getResourceLoader(builder));
            }
            // Stored before the lifecycle and plugin steps; HybridManager.getContext hands this
            // same object to later callers.
            HybridManager.getInstance().setContext(Builder.getContext(builder));
            // WebView.setWebContentsDebuggingEnabled first exists at API level 19. Below it, or
            // with the flag false, nothing is called, so a false flag never switches debugging off
            // once it is on.
            if (Build.VERSION.SDK_INT >= 19 && Builder.isDebugEnabled(builder)) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // Lifecycle callbacks are registered before the plugins, and both run only after the
            // context check has passed.
            registerActivityCallbacks(Builder.getContext(builder));
            registerPlugins();
        }
    }

    /**
     * 添加hybrid支持的activity生命周期监听
     */
    private void registerActivityCallbacks(Context context) {
        // Same forwarding check as in every method: a set $flashChange receives this call with the
        // context and the body is skipped.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        // The constructor has already rejected a null builder context, so this guard only matters
        // for other callers.
        if (context == null) {
            throw new NullPointerException("Context is null");
        }

        // An Application is used as is; any other context, such as an Activity, is resolved to its
        // application context, which is then cast to Application.
        if (context instanceof Application) {
            Application app = (Application) context;
            // A new HybridPageVisibilityNotifier is created per call, so each build registers one
            // more listener on the application.
            app.registerActivityLifecycleCallbacks(new HybridPageVisibilityNotifier());
        } else {
            Context appContext = context.getApplicationContext();

            if (appContext == null) {
                throw new NullPointerException("Context is null");
            } else {
                ((Application) appContext).registerActivityLifecycleCallbacks(new HybridPageVisibilityNotifier());
            }
        }
    }

    /**
     * 初始化全局插件
     */
    private void registerPlugins() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        // The order of the adds below is the order of the list that PluginManager.registerGlobal
        // receives.
        List<Class> globalPlugins = new ArrayList<>();
        globalPlugins.add(ClipboardPlugin.class);
        globalPlugins.add(CorePlugin.class);
        globalPlugins.add(CommonPlugin.class);
        globalPlugins.add(DeviceInfoPlugin.class);
        globalPlugins.add(ExtraPlugin.class);
        globalPlugins.add(SharePlugin.class);
        globalPlugins.add(SchemePlugin.class);
        globalPlugins.add(AlertPlugin.class);
        globalPlugins.add(ToastPlugin.class);
        globalPlugins.add(TextPickerPlugin.class);
        globalPlugins.add(DatePickerPlugin.class);
        globalPlugins.add(SharePlugin.class);
        // Passes the whole list in one call to PluginManager's static global registry.
        PluginManager.registerGlobal(globalPlugins);
    }

    /************************
     * Builder
     ************************/

    public static class Builder {
        /**
         * Separate from the outer class's field: setting one does not redirect the other class's
         * methods.
         */
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -8175851474029946740L;

        /**
         * Required: if it is still null, build throws IllegalArgumentException from the
         * HybridInitializer constructor.
         */
        private Context context;
        /**
         * Becomes the InterceptorManager interceptor.
         */
        private WebViewRequestFilter interceptor;
        private LoadingView loadingView;
        private Middleware middleware;
        private boolean debugEnabled;//是否打开WebView远程调试
        private WebConfig webConfig;
        /**
         * Stored through CallbackHolder.setCallback when the builder is applied.
         */
        private CallbackHolder.Callback callback;
        private HybridWebViewClient webViewClient;
        /**
         * Defaults to true when setShowLoading is never called.
         */
        private boolean showLoading = true;
        /**
         * Handed to ShareCallbackRegistry as its callback when the builder is applied.
         */
        private ShareCallback monitor;
        /**
         * Becomes the handler of SchemeManager.
         */
        private SchemeHandler resourceLoader;

        /**
         * Each setter stores its value and returns this so calls can be chained. None validates
         * its input; a null just leaves the matching manager untouched at build time.
         */
        public Builder setContext(Context paramContext) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Landroid/content/Context;)Lcom/syvero/hy/a$a;", this, paramContext);
            }
            this.context = paramContext;
            return this;
        }

        /**
         * Every call creates a new HybridInitializer and so runs all of its global side effects
         * again; the builder itself is not cleared and can be reused.
         */
        public HybridInitializer build() {
            FlashChange change = $flashChange;
            if (change != null) {
                return (HybridInitializer) change._access$dispatch("a.()Lcom/syvero/hy/a;", this);
            }
            return new HybridInitializer(this);
        }

        public Builder setCallback(CallbackHolder.Callback handler) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/utils/g$a;)Lcom/syvero/hy/a$a;", this, handler);
            }
            this.callback = handler;
            return this;
        }

        public Builder setResourceLoader(SchemeHandler loader) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lef/b;)Lcom/syvero/hy/a$a;", this, loader);
            }
            this.resourceLoader = loader;
            return this;
        }

        public Builder setDebugEnabled(boolean enabled) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Z)Lcom/syvero/hy/a$a;", this, enabled);
            }
            this.debugEnabled = enabled;
            return this;
        }

        public Builder setWebConfig(WebConfig config) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/webview/j;)Lcom/syvero/hy/a$a;", this, config);
            }
            this.webConfig = config;
            return this;
        }

        public Builder setWebViewClient(HybridWebViewClient client) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/webview/g;)Lcom/syvero/hy/a$a;", this, client);
            }
            this.webViewClient = client;
            return this;
        }

        public Builder setLoadingView(LoadingView loadingView) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Lcom/syvero/hy/webview/loading/a;)Lcom/syvero/hy/a$a;", this, loadingView);
            }
            this.loadingView = loadingView;
            return this;
        }

        public Builder setShowLoading(boolean showLoading) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("b.(Z)Lcom/syvero/hy/a$a;", this, showLoading);
            }
            this.showLoading = showLoading;
            return this;
        }

        public Builder setMiddleware(Middleware middleware) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Ldz/c;)Lcom/syvero/hy/a$a;", this, middleware);
            }
            this.middleware = middleware;
            return this;
        }

        public Builder setInterceptor(WebViewRequestFilter interceptor) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Ldz/b;)Lcom/syvero/hy/a$a;", this, interceptor);
            }
            this.interceptor = interceptor;
            return this;
        }

        public Builder setMonitor(ShareCallback callback) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Builder) change._access$dispatch("a.(Leg/a;)Lcom/syvero/hy/a$a;", this, callback);
            }
            this.monitor = callback;
            return this;
        }

        /**
         * These static accessors are how the HybridInitializer constructor reads the builder's
         * private fields; each one can be redirected through $flashChange like the setters.
         */
        public static WebViewRequestFilter getInterceptor(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (WebViewRequestFilter) change._access$dispatch("a.(Lcom/syvero/hy/a$a;)Ldz/b;", builder);
            }
            return builder.interceptor;
        }

        public static LoadingView getLoadingView(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (LoadingView) change._access$dispatch("b.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/webview/loading/a;", builder);
            }
            return builder.loadingView;
        }

        public static Middleware getMiddleware(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Middleware) change._access$dispatch("c.(Lcom/syvero/hy/a$a;)Ldz/c;", builder);
            }
            return builder.middleware;
        }

        public static Context getContext(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (Context) change._access$dispatch("d.(Lcom/syvero/hy/a$a;)Landroid/content/Context;", builder);
            }
            return builder.context;
        }

        public static WebConfig getWebConfig(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (WebConfig) change._access$dispatch("e.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/webview/j;", builder);
            }
            return builder.webConfig;
        }

        public static HybridWebViewClient getWebViewClient(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (HybridWebViewClient) change._access$dispatch("f.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/webview/g;", builder);
            }
            return builder.webViewClient;
        }

        public static CallbackHolder.Callback getCallback(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (CallbackHolder.Callback) change._access$dispatch("g.(Lcom/syvero/hy/a$a;)Lcom/syvero/hy/utils/g$a;", builder);
            }
            return builder.callback;
        }


        public static ShareCallback getMonitor(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (ShareCallback) change._access$dispatch("h.(Lcom/syvero/hy/a$a;)Leg/a;", builder);
            }
            return builder.monitor;
        }


        public static SchemeHandler getResourceLoader(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (SchemeHandler) change._access$dispatch("i.(Lcom/syvero/hy/a$a;)Lef/b;", builder);
            }
            return builder.resourceLoader;
        }


        /**
         * False unless setDebugEnabled(true) was called, since a boolean field starts as false.
         */
        public static boolean isDebugEnabled(Builder builder) {
            FlashChange change = $flashChange;
            if (change != null) {
                return (boolean) change._access$dispatch("j.(Lcom/syvero/hy/a$a;)Z", builder);
            }
            return builder.debugEnabled;
        }

    }
}
