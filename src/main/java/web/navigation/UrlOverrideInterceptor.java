/*
 * Decides whether a URL is handled here: special URLs and links the app can open are claimed by
 * returning true, and anything else returns false. interceptRequest supplies no response for any
 * request.
 */
package web.navigation;

import android.app.Activity;

import com.syvero.hy.utils.ResourceResponse;
import com.syvero.hy.webview.HyAndroidWebView;
import com.syvero.hy.webview.WebViewHost;
import com.syvero.project.utils.StringUtils;

import web.applink.AppLinkHelper;

import web.filter.WebViewRequestFilter;

public class UrlOverrideInterceptor implements WebViewRequestFilter {

	public static final long serialVersionUID = 3531439211973145463L;

	@Override
	public boolean shouldOverrideUrl(HyAndroidWebView view, String url) {
		if (StringUtils.isSpecialUrl(url)) {
			return true;
		} else {
			final Activity ctx = (Activity) view.getContext();
			// openInApp runs before the isFinishing check, so if it succeeds while the activity is
			// finishing, the next attempt still runs.
			if (AppLinkHelper.openInApp(ctx, url) && !ctx.isFinishing()) {
				return true;
			}
			if (AppLinkHelper.openInApp(ctx, url, true) && !ctx.isFinishing()) {
				return true;
			}
			if (AppLinkHelper.isAppLink(url)) {
				AppLinkHelper.openAppLink(ctx, url);
				return true;
			}
		}
		return false;
	}

	@Override
	public ResourceResponse interceptRequest(WebViewHost host, String url, String method) {
		return null;
	}

}
