package com.syvero.hy.browser;

import android.content.Context;
import android.util.Log;

import com.syvero.hybrid.HybridInitializer;
import com.syvero.hybrid.HybridManager;

import java.util.ArrayList;
import java.util.List;

import interceptor.WebViewRequestFilter;

/**
 * Sets up the hybrid browser at start: HybridInitializer with the app's request handler, then the
 * browser's own plugins (title bar, page stack, login, share, pictures, business actions) and any
 * that the app adds.
 */
public class BrowserUtil {

    private static boolean debug;
    private static WebViewRequestFilter handler;

    static final String[] BROWSER_PLUGINS = {
            "app.titlebar.SetTitlePlugin",
            "app.titlebar.TitleIconPlugin",
            "app.titlebar.TitleLinePlugin",
            "app.bridge.ShowLoadingPlugin",
            "app.bridge.HideLoadingPlugin",
            "app.bridge.WebViewPlugin",
            "com.syvero.hy.browser.oldplugin.general.AppFeedbackPlugin",
            "com.syvero.hy.browser.oldplugin.general.CanOpenUrlPlugin",
            "com.syvero.hy.browser.oldplugin.general.CustomerServicePlugin",
            "com.syvero.hy.browser.oldplugin.general.IsLoginPlugin",
            "com.syvero.hy.browser.oldplugin.general.LoadRequestPlugin",
            "com.syvero.hy.browser.oldplugin.general.LoginPlugin",
            "com.syvero.hy.browser.oldplugin.general.QuitPlugin",
            "com.syvero.hy.browser.oldplugin.general.ReLoginPlugin",
            "com.syvero.hy.browser.oldplugin.general.SharePlugin",
            "com.syvero.hy.browser.oldplugin.general.SupportListPlugin",
            "com.syvero.hy.browser.oldplugin.general.SyveroCheckJsApiPlugin",
            "com.syvero.hy.browser.oldplugin.general.SyveroCreateOrder3_9Plugin",
            "com.syvero.hy.browser.oldplugin.general.SyveroCreateOrderPlugin",
            "com.syvero.hy.browser.oldplugin.general.UploadImagePlugin",
            "com.syvero.hy.browser.oldplugin.general.YouZanMarketPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.ClearUrlStackPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.CustomNavigationPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.DisableCloseButtonPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.EnableNavigationBarPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.GetUnifiedUrlsPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.HideRightButtonPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.IgnoreUnifiedUrlPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.PopToUnifiedUrlPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.PushUnifiedUrlPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.RightButtonPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.SetUrlStackNavigationPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.ShowShareMenuPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.StartWebBrowserNavigationPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.StopNavigationPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.UnifiedGoHistoryPlugin",
            "com.syvero.hy.browser.oldplugin.navigation.WindowOpenPlugin",
            "com.syvero.hy.browser.plugin.business.BackToFlutterHouseNavPlugin",
            "com.syvero.hy.browser.plugin.business.CallAnt170Plugin",
            "com.syvero.hy.browser.plugin.business.LoginPlugin",
            "com.syvero.hy.browser.plugin.common.AppInfoPlugin",
            "com.syvero.hy.browser.plugin.common.CheckJsApiPlugin",
            "com.syvero.hy.browser.plugin.common.ChooseImagePlugin",
            "com.syvero.hy.browser.plugin.common.ChooseVideoPlugin",
            "com.syvero.hy.browser.plugin.common.DttPlugin",
            "com.syvero.hy.browser.plugin.common.ImmersivePlugin",
            "com.syvero.hy.browser.plugin.common.NewUploadImagePlugin",
            "com.syvero.hy.browser.plugin.common.OpenAppSettingsPlugin",
            "com.syvero.hy.browser.plugin.common.QrCodePlugin",
            "com.syvero.hy.browser.plugin.common.SendNotifyPlugin",
            "com.syvero.hy.browser.plugin.common.StatisticPlugin",
            "com.syvero.hy.browser.plugin.common.VideoDownloadPlugin",
            "com.syvero.hy.browser.plugin.common.VideoUploadPlugin",
            "pay.bridge.PaymentPlugin",
            "pay.bridge.NewPaymentPlugin"};

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /** The app's handler of page requests (special urls, in-app links). */
    public static void setHandler(WebViewRequestFilter requestHandler) {
        handler = requestHandler;
    }

    @SuppressWarnings("rawtypes")
    public static void init(Context context, List<Class> plugins) {
        new HybridInitializer.Builder()
                .setContext(context)
                .setDebugEnabled(debug)
                .setInterceptor(handler)
                .build();
        List<Class> all = new ArrayList<>();
        for (String name : BROWSER_PLUGINS) {
            try {
                all.add(Class.forName(name));
            } catch (ClassNotFoundException e) {
                Log.w("BrowserUtil", "plugin not in this build: " + name);
            }
        }
        if (plugins != null) {
            all.addAll(plugins);
        }
        HybridManager.getInstance().registerPluginClasses(all);
    }
}
