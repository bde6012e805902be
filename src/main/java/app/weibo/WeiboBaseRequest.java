/*
 * Base for Weibo API calls: stores context, app key and token, and request adds the token and
 * starts an asynchronous AsyncWeiboRunner call that reports to the given listener.
 */
package app.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class WeiboBaseRequest {
	private static final String TAG = "ep.a";

	/* 发起请求的context参数 */
	public Context context;

	/* 新浪微博的APP_KEY */
	public String appKey;

	/* 本地保存的AccessToken变量 */
	public Oauth2AccessToken token;

	public WeiboBaseRequest(Context context, String appKey, Oauth2AccessToken token) {
		this.context = context;
		this.appKey = appKey;
		this.token = token;
	}

	public void request(String url, WeiboParameters weiboParameters, String httpMethod, RequestListener listener) {
		// A null token, parameters or listener, or an empty URL or HTTP method, only logs an
		// error; the listener is never called.
		if(token != null && !TextUtils.isEmpty(url) && weiboParameters != null && !TextUtils.isEmpty(httpMethod) && listener != null) {
			// Writes the token into the caller's parameter object, so the access_token entry is
			// added to that object.
			weiboParameters.put("access_token", token.getToken());
			AsyncWeiboRunner runner = new AsyncWeiboRunner(context);
			runner.requestAsync(url, weiboParameters, httpMethod, listener);
		} else {
			LogUtil.e(TAG, "Argument error!");
		}
	}
}
