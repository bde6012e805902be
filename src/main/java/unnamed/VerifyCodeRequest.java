package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.business.login.model.request.BindMobileParams;
import com.syvero.hotel.business.login.model.request.CheckSmsCodeForCurrentParams;
import com.syvero.hotel.business.login.model.request.CheckSmsCodeParams;
import com.syvero.hotel.business.login.model.request.ImageCodeParams;
import com.syvero.hotel.business.login.model.request.LoginAccountParams;
import com.syvero.hotel.business.login.model.request.LoginMobileParams;
import com.syvero.hotel.business.login.model.request.ResetPwdParams;
import com.syvero.hotel.business.login.model.request.SendSMSCodeParams;
import com.syvero.hotel.business.login.model.request.SmsCodeForCurrentParams;
import com.syvero.hotel.business.login.model.request.SmsCodeForNewMobileParams;
import com.syvero.hotel.business.login.model.request.UpdateMobileParams;
import com.syvero.hotel.business.login.model.request.UserRegisterParams;
import com.syvero.hotel.business.login.model.response.BindMobileResponse;
import com.syvero.hotel.business.login.model.response.CheckSmsCodeResponse;
import com.syvero.hotel.business.login.model.response.ImageCodeResponse;
import com.syvero.hotel.business.login.model.response.LoginAccountResponse;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.hotel.business.login.model.response.ResetPwdResponse;
import com.syvero.hotel.business.login.model.response.SendSMSCodeResponse;
import com.syvero.hotel.business.profile.model.UserRegisterResponse;
import com.syvero.hotel.common.net.request.AbsSyveRoRequestParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;

import common.RequestHeaders;

/**
 * The requests of the user API behind the login, register, password and mobile screens. Each is
 * posted as its params class (with the fields that class lacks, such as the SMS code and the
 * tokens, added to its parameter) to the URL of the params' function, and the callback gets the
 * reply's content with the caller's tag. An image code, when the server asked for one, travels as
 * imgToken and imgCode.
 */
public class VerifyCodeRequest {

    private static final Gson GSON = new Gson();

    /** Sends an SMS code to the number; the reply is a SendSMSCodeContent with its smsToken. */
    public static void requestVerifyCode(Context context, int bizCode, String mobile, String countryCode,
                                         String imgToken, String imgCode, Object tag, NetCallback callback) {
        SendSMSCodeParams params = new SendSMSCodeParams();
        params.mobile = mobile;
        params.countryCode = countryCode;
        params.bizCode = bizCode;
        post(context, params, extra("imgToken", imgToken, "imgCode", imgCode),
                new TypeToken<SendSMSCodeResponse>() {
                }.getType(), tag, callback);
    }

    public static void send(Context context, int bizCode, String mobile, String countryCode,
                            String imgToken, String imgCode, Object tag, NetCallback callback) {
        requestVerifyCode(context, bizCode, mobile, countryCode, imgToken, imgCode, tag, callback);
    }

    public static void sendSmsCode(Context context, int bizCode, String mobile, String countryCode,
                                   String imgToken, String imgCode, Object tag, NetCallback callback) {
        requestVerifyCode(context, bizCode, mobile, countryCode, imgToken, imgCode, tag, callback);
    }

    /** Changing the mobile: an SMS code to the signed-in user's own number; the reply is its token. */
    public static void sendSmsCode(Context context, Object tag, String imgToken, String imgCode, NetCallback callback) {
        post(context, new SmsCodeForCurrentParams(), extra("imgToken", imgToken, "imgCode", imgCode),
                new TypeToken<SimpleResponse<String>>() {
                }.getType(), tag, callback);
    }

    /** Changing the mobile: checks the code sent to the own number; the reply is the flow token. */
    public static void checkSmsCode(Context context, Object tag, String smsToken, String smsCode, NetCallback callback) {
        post(context, new CheckSmsCodeForCurrentParams(), extra("smsToken", smsToken, "smsCode", smsCode),
                new TypeToken<SimpleResponse<String>>() {
                }.getType(), tag, callback);
    }

    /** Changing the mobile: an SMS code to the new number; the reply is its token. */
    public static void send(Context context, Object tag, String imgToken, String imgCode, String countryCode,
                            String mobile, NetCallback callback) {
        SmsCodeForNewMobileParams params = new SmsCodeForNewMobileParams();
        params.parameter.mobile = mobile;
        params.parameter.countryCode = countryCode;
        post(context, params, extra("imgToken", imgToken, "imgCode", imgCode),
                new TypeToken<SimpleResponse<String>>() {
                }.getType(), tag, callback);
    }

    /** Changing the mobile: the new number with its SMS code, under the flow token of the check. */
    public static void updateMobile(Context context, Object tag, String flowToken, String newMobile, String newCountryCode,
                                    String smsToken, String smsCode, NetCallback callback) {
        UpdateMobileParams params = new UpdateMobileParams();
        params.parameter.flowToken = flowToken;
        params.parameter.newMobile = newMobile;
        params.parameter.newCountryCode = newCountryCode;
        post(context, params, extra("smsToken", smsToken, "smsCode", smsCode),
                new TypeToken<SimpleResponse<JsonElement>>() {
                }.getType(), tag, callback);
    }

    /** Signs in with an SMS code; the reply is a LoginMobileContent (user id and token). */
    public static void loginByCode(Context context, int bizCode, String countryCode, String mobile, String smsToken,
                                   String smsCode, Object tag, NetCallback callback) {
        LoginMobileParams params = new LoginMobileParams();
        params.parameter.countryCode = countryCode;
        params.parameter.mobile = mobile;
        params.parameter.bizCode = bizCode;
        post(context, params, extra("smsToken", smsToken, "smsCode", smsCode),
                new TypeToken<LoginMobileResponse>() {
                }.getType(), tag, callback);
    }

    /** Signs in with account and password; the reply is a LoginAccountContent. */
    public static void login(Context context, String loginName, String password, String imgCode, String imgToken,
                             Object tag, NetCallback callback) {
        LoginAccountParams params = new LoginAccountParams();
        params.parameter.loginName = loginName;
        params.parameter.password = password;
        post(context, params, extra("imgToken", imgToken, "imgCode", imgCode),
                new TypeToken<LoginAccountResponse>() {
                }.getType(), tag, callback);
    }

    /** Registers the number with a password (and a nickname and avatar when given). */
    public static void register(Context context, String mobile, String password, String smsCode, String inviteCode,
                                String channel, String smsToken, String countryCode, String avatarUrl, String nickName,
                                Object tag, NetCallback callback) {
        UserRegisterParams params = new UserRegisterParams();
        params.parameter.mobile = mobile;
        params.parameter.password = password;
        params.parameter.inviteCode = inviteCode;
        params.parameter.channel = channel;
        params.parameter.countryCode = countryCode;
        params.parameter.avatarUrl = avatarUrl;
        params.parameter.nickName = nickName;
        post(context, params, extra("smsToken", smsToken, "smsCode", smsCode),
                new TypeToken<UserRegisterResponse>() {
                }.getType(), tag, callback);
    }

    /** Sets a new password for the number, proven by its SMS code. */
    public static void resetPassword(Context context, int bizCode, String mobile, String countryCode, String password,
                                     String smsToken, String smsCode, Object tag, NetCallback callback) {
        ResetPwdParams params = new ResetPwdParams();
        params.parameter.mobile = mobile;
        params.parameter.countryCode = countryCode;
        params.parameter.password = password;
        params.parameter.bizCode = bizCode;
        post(context, params, extra("smsToken", smsToken, "smsCode", smsCode),
                new TypeToken<ResetPwdResponse>() {
                }.getType(), tag, callback);
    }

    /** Binds the number to the account of userToken; the reply is a BindMobileContent. */
    public static void bindMobile(Context context, String mobile, String countryCode, String smsToken, String smsCode,
                                  int sourceCode, String userToken, String password, Object tag, NetCallback callback) {
        BindMobileParams params = new BindMobileParams();
        params.parameter.mobile = mobile;
        params.parameter.countryCode = countryCode;
        params.parameter.sourceCode = sourceCode;
        params.parameter.token = userToken;
        params.parameter.passWord = password;
        post(context, params, extra("smsToken", smsToken, "smsCode", smsCode),
                new TypeToken<BindMobileResponse>() {
                }.getType(), tag, callback);
    }

    /** Checks an SMS code of the number (register, forgot password); the reply is a CheckSmsCodeContent. */
    public static void checkSmsCode(Context context, int bizCode, String countryCode, String mobile, String smsToken,
                                    String smsCode, Object tag, NetCallback callback) {
        CheckSmsCodeParams params = new CheckSmsCodeParams();
        params.parameter.countryCode = countryCode;
        params.parameter.mobile = mobile;
        params.parameter.bizCode = bizCode;
        post(context, params, extra("smsToken", smsToken, "smsCode", smsCode),
                new TypeToken<CheckSmsCodeResponse>() {
                }.getType(), tag, callback);
    }

    /** A new image code; the reply is an ImageCodeContent (Base64 image and its token). */
    public static void requestImageCode(Context context, int bizCode, Object tag, NetCallback callback) {
        ImageCodeParams params = new ImageCodeParams();
        params.bizCode = bizCode;
        post(context, params, null, new TypeToken<ImageCodeResponse>() {
        }.getType(), tag, callback);
    }

    static JsonObject extra(String... pairs) {
        JsonObject extra = new JsonObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                extra.addProperty(pairs[i], pairs[i + 1]);
            }
        }
        return extra;
    }

    /** Posts the params (with the extra fields in their parameter object) to their function. */
    static void post(Context context, AbsSyveRoRequestParams params, JsonObject extra, Type responseType, Object tag,
                     NetCallback callback) {
        JsonObject body = GSON.toJsonTree(params).getAsJsonObject();
        if (extra != null && extra.size() > 0) {
            JsonObject target = body.has("parameter") && body.get("parameter").isJsonObject()
                    ? body.getAsJsonObject("parameter") : body;
            for (String key : extra.keySet()) {
                target.add(key, extra.get(key));
            }
        }
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(body)
                .setResponseType(responseType)
                .setTag(tag)
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }
}
