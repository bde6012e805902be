package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.model.request.OauthLoginParams;
import com.syvero.hotel.business.login.model.response.OAuthLoginNewResponse;
import com.syvero.hotel.business.profile.model.EnumOpenAPISites;
import com.syvero.hotel.dal.ApiHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import common.RequestHeaders;

/**
 * WeChat sign-in: asks WeChat for an authorisation code (which comes back as a WeixinAccessMessage
 * on the bus), then exchanges the code with the user API (OAuthLogin) for the user, a first-login
 * check or a request to bind a mobile number.
 */
public class WeixinLoginManager {

    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final WeixinLoginManager INSTANCE = new WeixinLoginManager();

    public interface LoginCallback {
        void onResult(OAuthLoginNewResponse response);
    }

    public interface WeixinAccessCallback {
        void onResponse(OAuthLoginNewResponse response);
    }

    public static WeixinLoginManager getInstance() {
        return INSTANCE;
    }

    /** Opens WeChat's authorisation; without WeChat the user is told so. */
    public void doWeixinLogin(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, true);
        api.registerApp(WECHAT_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "syvero_login";
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "微信登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /** The code comes back through WeChat's own screen, not as an activity result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onWeixinLoginAccess(String code, final LoginCallback callback) {
        exchange(code, new WeixinAccessCallback() {
            @Override
            public void onResponse(OAuthLoginNewResponse response) {
                callback.onResult(response);
            }
        });
    }

    /** Exchanges the code; the callback gets the reply, or null when the exchange failed. */
    public void onWeixinLoginAccess(String code, WeixinAccessCallback callback) {
        exchange(code, callback);
    }

    private void exchange(String code, final WeixinAccessCallback callback) {
        Context context = SyveRoApplication.getInstance();
        OauthLoginParams params = new OauthLoginParams();
        params.thirdCode = code;
        params.enumOAuthSite = EnumOpenAPISites.WeChatApp.getValue();
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(params)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object body, Object tag) {
                        callback.onResponse(new Gson().fromJson((String) body, OAuthLoginNewResponse.class));
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        callback.onResponse(null);
                    }
                });
    }
}
