package com.syvero.hy.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.hotel.model.ShareSettingInfo;

import web.applink.AppLinkHelper;

/**
 * Opens a web page in the hybrid browser: {@code HybridBrowserLauncher.with(context).setTitle(..)
 * .open(url)}. The options travel to HyWebBaseActivity as intent extras; an app link opens its route.
 */
public class HybridBrowserLauncher {

    public static final String EXTRA_URL = "hy_url";
    public static final String EXTRA_TITLE = "hy_title";
    public static final String EXTRA_TYPE = "hy_browser_type";
    public static final String EXTRA_SHARE = "hy_share_setting";
    public static final String EXTRA_OPTION = "hy_option";

    private final Context context;
    private String title;
    private int type;
    private int flags;
    private ShareSettingInfo shareSetting;
    private boolean option;

    protected HybridBrowserLauncher(Context context) {
        this.context = context;
    }

    public static HybridBrowserLauncher with(Context context) {
        return new HybridBrowserLauncher(context);
    }

    public static HybridBrowserLauncher from(Context context) {
        return new HybridBrowserLauncher(context);
    }

    public static HybridBrowserLauncher getInstance(Context context) {
        return new HybridBrowserLauncher(context);
    }

    /** The title shown until the page sets its own. */
    public HybridBrowserLauncher setTitle(String title) {
        this.title = title;
        return this;
    }

    /** The browser type that the caller asks for (kept for the page's host). */
    public HybridBrowserLauncher setType(int type) {
        this.type = type;
        return this;
    }

    public HybridBrowserLauncher setBrowserType(int type) {
        return setType(type);
    }

    public HybridBrowserLauncher setMode(int mode) {
        return setType(mode);
    }

    public HybridBrowserLauncher setStartType(int type) {
        return setType(type);
    }

    public HybridBrowserLauncher setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public HybridBrowserLauncher addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /** An on/off option of the caller, handed to the page with the intent (EXTRA_OPTION). */
    public HybridBrowserLauncher setOption(boolean option) {
        this.option = option;
        return this;
    }

    public HybridBrowserLauncher setFlag(boolean flag) {
        return setOption(flag);
    }

    /** Share settings of the page: the browser then offers a share button. */
    public HybridBrowserLauncher setShareSetting(ShareSettingInfo shareSetting) {
        this.shareSetting = shareSetting;
        return this;
    }

    /** The intent that opens url; null for an empty url. */
    public Intent buildIntent(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(context, HyWebBaseActivity.class);
        intent.putExtra(EXTRA_URL, url.trim());
        if (title != null) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_OPTION, option);
        if (shareSetting != null) {
            intent.putExtra(EXTRA_SHARE, shareSetting);
        }
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Opens url; false when there is nothing to open. A link of the app's own scheme (syvero://,
     * mayi://) opens its screen through the router; a web address opens in the hybrid browser.
     */
    public boolean open(String url) {
        if (context != null && AppLinkHelper.openInApp(context, url)) {
            return true;
        }
        Intent intent = buildIntent(url);
        if (intent == null || context == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    public boolean openUrl(String url) {
        return open(url);
    }

    public boolean navigate(String url) {
        return open(url);
    }
}
