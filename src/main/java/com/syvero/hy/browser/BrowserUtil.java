package com.syvero.hy.browser;

import android.content.Context;

import com.syvero.hy.browser.oldplugin.general.AppFeedbackPlugin;
import com.syvero.hy.browser.oldplugin.general.CanOpenUrlPlugin;
import com.syvero.hy.browser.oldplugin.general.CustomerServicePlugin;
import com.syvero.hy.browser.oldplugin.general.IsLoginPlugin;
import com.syvero.hy.browser.oldplugin.general.LoadRequestPlugin;
import com.syvero.hy.browser.oldplugin.general.QuitPlugin;
import com.syvero.hy.browser.oldplugin.general.ReLoginPlugin;
import com.syvero.hy.browser.oldplugin.general.SupportListPlugin;
import com.syvero.hy.browser.oldplugin.general.SyveroCheckJsApiPlugin;
import com.syvero.hy.browser.oldplugin.general.SyveroCreateOrder3_9Plugin;
import com.syvero.hy.browser.oldplugin.general.SyveroCreateOrderPlugin;
import com.syvero.hy.browser.oldplugin.general.UploadImagePlugin;
import com.syvero.hy.browser.oldplugin.general.YouZanMarketPlugin;
import com.syvero.hy.browser.oldplugin.navigation.ClearUrlStackPlugin;
import com.syvero.hy.browser.oldplugin.navigation.CustomNavigationPlugin;
import com.syvero.hy.browser.oldplugin.navigation.DisableCloseButtonPlugin;
import com.syvero.hy.browser.oldplugin.navigation.EnableNavigationBarPlugin;
import com.syvero.hy.browser.oldplugin.navigation.GetUnifiedUrlsPlugin;
import com.syvero.hy.browser.oldplugin.navigation.HideRightButtonPlugin;
import com.syvero.hy.browser.oldplugin.navigation.IgnoreUnifiedUrlPlugin;
import com.syvero.hy.browser.oldplugin.navigation.PopToUnifiedUrlPlugin;
import com.syvero.hy.browser.oldplugin.navigation.PushUnifiedUrlPlugin;
import com.syvero.hy.browser.oldplugin.navigation.RightButtonPlugin;
import com.syvero.hy.browser.oldplugin.navigation.SetUrlStackNavigationPlugin;
import com.syvero.hy.browser.oldplugin.navigation.ShowShareMenuPlugin;
import com.syvero.hy.browser.oldplugin.navigation.StartWebBrowserNavigationPlugin;
import com.syvero.hy.browser.oldplugin.navigation.StopNavigationPlugin;
import com.syvero.hy.browser.oldplugin.navigation.UnifiedGoHistoryPlugin;
import com.syvero.hy.browser.oldplugin.navigation.WindowOpenPlugin;
import com.syvero.hy.browser.plugin.business.BackToFlutterHouseNavPlugin;
import com.syvero.hy.browser.plugin.business.CallAnt170Plugin;
import com.syvero.hy.browser.plugin.business.LoginPlugin;
import com.syvero.hy.browser.plugin.common.AppInfoPlugin;
import com.syvero.hy.browser.plugin.common.CheckJsApiPlugin;
import com.syvero.hy.browser.plugin.common.ChooseImagePlugin;
import com.syvero.hy.browser.plugin.common.ChooseVideoPlugin;
import com.syvero.hy.browser.plugin.common.DttPlugin;
import com.syvero.hy.browser.plugin.common.ImmersivePlugin;
import com.syvero.hy.browser.plugin.common.NewUploadImagePlugin;
import com.syvero.hy.browser.plugin.common.OpenAppSettingsPlugin;
import com.syvero.hy.browser.plugin.common.QrCodePlugin;
import com.syvero.hy.browser.plugin.common.SendNotifyPlugin;
import com.syvero.hy.browser.plugin.common.StatisticPlugin;
import com.syvero.hy.browser.plugin.common.VideoDownloadPlugin;
import com.syvero.hy.browser.plugin.common.VideoUploadPlugin;
import com.syvero.hybrid.HybridInitializer;
import com.syvero.hybrid.HybridManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bridge.HideLoadingPlugin;
import app.bridge.ShowLoadingPlugin;
import app.bridge.WebViewPlugin;
import app.titlebar.SetTitlePlugin;
import app.titlebar.TitleIconPlugin;
import app.titlebar.TitleLinePlugin;
import interceptor.WebViewRequestFilter;
import pay.bridge.NewPaymentPlugin;
import pay.bridge.PaymentPlugin;

/**
 * Sets up the hybrid browser at start: HybridInitializer with the app's request handler, then the
 * browser's own plugins (title bar, page stack, login, share, pictures, business actions) and any
 * that the app adds.
 */
public class BrowserUtil {

    private static boolean debug;
    private static WebViewRequestFilter handler;

    @SuppressWarnings("rawtypes")
    static final List<Class> BROWSER_PLUGINS = Arrays.<Class>asList(
            SetTitlePlugin.class, TitleIconPlugin.class, TitleLinePlugin.class,
            ShowLoadingPlugin.class, HideLoadingPlugin.class, WebViewPlugin.class,
            AppFeedbackPlugin.class, CanOpenUrlPlugin.class, CustomerServicePlugin.class, IsLoginPlugin.class,
            LoadRequestPlugin.class, com.syvero.hy.browser.oldplugin.general.LoginPlugin.class, QuitPlugin.class,
            ReLoginPlugin.class, com.syvero.hy.browser.oldplugin.general.SharePlugin.class, SupportListPlugin.class,
            SyveroCheckJsApiPlugin.class, SyveroCreateOrder3_9Plugin.class, SyveroCreateOrderPlugin.class,
            UploadImagePlugin.class, YouZanMarketPlugin.class,
            ClearUrlStackPlugin.class, CustomNavigationPlugin.class, DisableCloseButtonPlugin.class,
            EnableNavigationBarPlugin.class, GetUnifiedUrlsPlugin.class, HideRightButtonPlugin.class,
            IgnoreUnifiedUrlPlugin.class, PopToUnifiedUrlPlugin.class, PushUnifiedUrlPlugin.class,
            RightButtonPlugin.class, SetUrlStackNavigationPlugin.class, ShowShareMenuPlugin.class,
            StartWebBrowserNavigationPlugin.class, StopNavigationPlugin.class, UnifiedGoHistoryPlugin.class,
            WindowOpenPlugin.class,
            BackToFlutterHouseNavPlugin.class, CallAnt170Plugin.class, LoginPlugin.class,
            AppInfoPlugin.class, CheckJsApiPlugin.class, ChooseImagePlugin.class, ChooseVideoPlugin.class,
            DttPlugin.class, ImmersivePlugin.class, NewUploadImagePlugin.class, OpenAppSettingsPlugin.class,
            QrCodePlugin.class, SendNotifyPlugin.class, StatisticPlugin.class, VideoDownloadPlugin.class,
            VideoUploadPlugin.class,
            PaymentPlugin.class, NewPaymentPlugin.class);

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
        List<Class> all = new ArrayList<>(BROWSER_PLUGINS);
        if (plugins != null) {
            all.addAll(plugins);
        }
        HybridManager.getInstance().registerPluginClasses(all);
    }
}
