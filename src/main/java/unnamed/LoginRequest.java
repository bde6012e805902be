package unnamed;

import android.content.Context;

import com.syvero.base.net.NetCallback;

/** SMS-code login as the quick-login dialog's code page calls it; see VerifyCodeRequest. */
public class LoginRequest {

    public static void loginByVerifyCode(Context context, int bizCode, String mobile, String smsCode, String countryCode,
                                         String smsToken, Object tag, NetCallback callback) {
        VerifyCodeRequest.loginByCode(context, bizCode, countryCode, mobile, smsToken, smsCode, tag, callback);
    }
}
