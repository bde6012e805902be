/*
 * Fetches a Weibo user's profile by uid through the base class's token-bearing asynchronous
 * request.
 */
package app.weibo;

import android.content.Context;
import android.util.SparseArray;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboUserRequest extends WeiboBaseRequest {
	/**
	 * Endpoint URLs indexed 0 to 2; only index 0 is used below.
	 */
	private static final SparseArray<String> urls = new SparseArray<String>();
	static {
		urls.put(0, "https://api.weibo.com/2/users/show.json");
		urls.put(1, "https://api.weibo.com/2/users/domain_show.json");
		urls.put(2, "https://api.weibo.com/2/users/counts.json");
	}

	public WeiboUserRequest(Context context, String appKey, Oauth2AccessToken token) {
		super(context, appKey, token);
	}

	public void requestUserInfo(long uid, RequestListener listener) {
		// Parameters start from the app key, then the uid is added; request adds the token and
		// sends them with GET.
		WeiboParameters params = new WeiboParameters(this.appKey);
		params.put("uid", uid);
		this.request(urls.get(0), params, "GET", listener);
	}
}
