package smscode;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.merchantcenter.payment.model.VerificationCodeModel;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the merchant API to send an SMS code to the merchant's own mobile for the action that
 * method names (e.g. update_merchant_paytype_sms); the callback gets a VerificationCodeModel.
 */
public final class SmsCodeApi {

    private SmsCodeApi() {
    }

    public static void sendVerificationCode(Context context, NetCallback callback, String method) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("method", method);
        new RequestConfig.Builder<VerificationCodeModel>()
                .setParams(RequestParams.getRequestParams(parameter))
                .setResponseType(new TypeToken<SimpleResponse<VerificationCodeModel>>() {
                }.getType())
                .setTag(method)
                .setUrl(HostUrlConfig.getHost("PMS") + "/v1/sendverificationcode")
                .create(context, callback);
    }
}
