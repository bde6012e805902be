/*
 * Forwards each login-screen request to VerifyCodeRequest, reordering the arguments to suit it and
 * turning numeric country codes into strings through code(). The methods hold no state, and each
 * call makes one request whose answer reaches the given callback.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.hotel.business.login.model.request.AreaCodeParams;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.dal.EnumRequestType;

/**
 * The user-API requests in the argument order of the login dialogs and fragments (country codes
 * as numbers, image token before image code); see VerifyCodeRequest.
 */
public class LoginRequestHelper {

    /**
     * A positive code becomes its digits, so 86 gives "86"; zero or a negative number is passed on
     * as null.
     */
    private static String code(int countryCode) {
        return countryCode > 0 ? String.valueOf(countryCode) : null;
    }

    /** The list of area codes (getAreaCode); the reply is an AreaCodeContent. */
    public static void request(Context context, EnumRequestType type, NetCallback callback) {
        // The type token tells the request which class to read the reply into, and no tag is
        // given.
        VerifyCodeRequest.post(context, new AreaCodeParams(), null, new TypeToken<AreaCodeResponse>() {
        }.getType(), type, callback);
    }

    public static void requestImageCode(Context context, int bizCode, Object tag, NetCallback callback) {
        VerifyCodeRequest.requestImageCode(context, bizCode, tag, callback);
    }

    public static void sendSmsCode(Context context, int bizCode, String mobile, String countryCode, String imgToken,
                                   String imgCode, Object tag, NetCallback callback) {
        // The arguments pass on in the same order.
        VerifyCodeRequest.requestVerifyCode(context, bizCode, mobile, countryCode, imgToken, imgCode, tag, callback);
    }

    public static void loginByMobile(Context context, int countryCode, String mobile, String smsCode, String sessionId,
                                     String smsToken, Object tag, NetCallback callback) {
        // Business code 0 is sent, and the SMS token goes before the code, the reverse of this
        // method's order.
        VerifyCodeRequest.loginByCode(context, 0, code(countryCode), mobile, smsToken, smsCode, tag, callback);
    }

    public static void checkSmsCode(Context context, int countryCode, String mobile, String sessionId, String smsToken,
                                    String smsCode, int tag, NetCallback callback) {
        // Same order as loginByMobile, with the int tag passed on as the request tag.
        VerifyCodeRequest.checkSmsCode(context, 0, code(countryCode), mobile, smsToken, smsCode, tag, callback);
    }

    public static void bindMobile(Context context, String mobile, String countryCode, String smsToken, String smsCode,
                                  int sourceCode, String userToken, String password, int tag, NetCallback callback) {
        VerifyCodeRequest.bindMobile(context, mobile, countryCode, smsToken, smsCode, sourceCode, userToken, password,
                tag, callback);
    }

    /** The last step of changing the mobile: the new number and its code under the flow token. */
    public static void changeMobile(Context context, int tag, String oldMobile, String newMobile, String smsCode,
                                    String flowToken, String mobile, NetCallback callback) {
        // The flow token, the new number and the code go on, and the two arguments between them
        // are sent as null.
        VerifyCodeRequest.updateMobile(context, tag, flowToken, newMobile, null, null, smsCode, callback);
    }
}
