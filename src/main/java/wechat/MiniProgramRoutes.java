package wechat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.libs.base.config.share.ShareInfoProvider;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The route "openWXLaunchMiniProgram" (syvero://openWXLaunchMiniProgram?userName=...&path=...):
 * opens a page of a WeChat mini program, as the H5 share does for its mini-program channel. The
 * mini program is the route's userName, else the app's own one; its type is the app's setting.
 */
public class MiniProgramRoutes {

    public static void openLaunchMiniProgram(Context context, Bundle bundle) {
        String userName = bundle == null ? null : bundle.getString("userName");
        if (TextUtils.isEmpty(userName)) {
            userName = ShareInfoProvider.getInstance().getAppId();
        }
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = bundle == null ? null : bundle.getString("path");
        req.miniprogramType = ShareInfoProvider.getInstance().getMiniptogram();
        api.sendReq(req);
    }
}
