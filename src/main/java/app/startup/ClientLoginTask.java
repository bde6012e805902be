/*
 * Logs the client in at startup and stores the result for a later step. requestLogin encrypts the
 * client sub-params, records an OAID exposure statistic outside restricted mode, and builds the
 * login request. Its network callbacks save either the parsed content or the error, set succeeded,
 * and hand the task back through StepDispatcher.finishTask. proceed reads the state those
 * callbacks set, so it is only meaningful after one of them has run. On success it stores or
 * clears the A/B result in ConfigStore; on failure with a login-expired code it clears the current
 * user.
 */
package app.startup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils;
import com.syvero.base.util.PrivacyUtils;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.ClientLoginRequestParams;
import com.syvero.hotel.common.net.request.ClientRequestSubParams;
import com.syvero.hotel.common.net.response.ClientLoginResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.ClientLoginContent;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.tools.OaidHelper;

import cs.ConfigStore;
import cs.DebugLogger;
import cs.RequestCipher;
import cs.RequestHeaders;

import task.AsyncTask;
import task.StepDispatcher;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ClientLoginTask extends AsyncTask {

    private Context context;
    private StepDispatcher.TaskCallback callback;

    /**
     * Written only by the network callbacks. It stays false until onNetSuccess runs, so an early
     * proceed takes the failure branch, which does nothing while error is still null.
     */
    private boolean succeeded = false;

    public ClientLoginTask(Context context, StepDispatcher.TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * error is set only on network failure and loginContent only on success, so at most one of
     * them reflects the latest response.
     */
    private TJError error;
    private ClientLoginContent loginContent;

    @Override
    public AsyncTask proceed( ) {
        if (succeeded) {
            reportAbTest();
        } else {
            handleLoginExpired();
        }
        return this;
    }

    public void requestLogin( ) {
        Context context = this.context;
        // The sub-params are serialized to JSON and then encrypted, and the ciphertext goes into
        // parameter.data rather than as plain fields.
        String json = JsonUtils.toJson(ClientRequestSubParams.getClientRequestSubParamsData(context));
        String encrypt_json = RequestCipher.encrypt(json, "", "");
        ClientLoginRequestParams requestParams = new ClientLoginRequestParams();
        requestParams.parameter.data = encrypt_json;

        // Any exception while building or sending the OAID statistic is swallowed, so the login
        // request below is still built.
        try {
            //上传oaid
            if(!PrivacyUtils.isRestrictedMode()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("client_oaid", OaidHelper.getOaid());
                TAVOpenApi.manualStatistics(null, "exposure", jsonObject);
            }
        } catch (Exception e) {
        }
        // TypeToken keeps the generic response type at runtime so the network layer can parse the
        // reply into it.
        Type responseType = new TypeToken<ClientLoginResponse>() {
        }.getType();

        // Build request config.
        RequestConfig.Builder<ClientLoginContent> builder = new RequestConfig.Builder<ClientLoginContent>();
        // Headers, params, response type and the ClientLogin URL are chained onto one builder;
        // create receives the callback that gets the parsed response or the error.
        builder.addHeader(RequestHeaders.getHeaders(context)).setParams(requestParams).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.ClientLogin)).create(context, new NetCallback() {

            @Override
            public void onNetSuccess(Object response, Object attachment) {
                // The content is stored before succeeded is set and the task is finished, so
                // proceed can read it.
                ClientLoginTask.this.loginContent = (ClientLoginContent) response;
                succeeded = true;
                StepDispatcher.getInstance().finishTask(ClientLoginTask.this, callback);
            }

            @Override
            public void onNetError(TJError error, Object attachment) {
                ClientLoginTask.this.error = error;
                succeeded = false;
                StepDispatcher.getInstance().finishTask(ClientLoginTask.this, callback);
            }
        });
    }

    private void reportAbTest( ) {
        // check the ab_flag
        if (loginContent != null) {
            // Logs both A/B values before deciding, including values that are then discarded.
            DebugLogger.debug("abtest", "ab_flag:" + loginContent.enumABFlag + ", ab_type:" + loginContent.enumABType);

            // Persist only when the type is 2 and the flag is nonzero. For example, type 2 with
            // flag 1 is stored, while type 2 with flag 0, or type 1 with any flag, removes both
            // keys so that no earlier result lingers.
            if (loginContent != null && loginContent.enumABType == 2 && loginContent.enumABFlag != 0) {
                //存储ab结果
                ConfigStore.put("client_login", "ab_flag", loginContent.enumABFlag);
                ConfigStore.put("client_login", "ab_type", loginContent.enumABType);
            } else {
                ConfigStore.remove("client_login", "ab_flag");
                ConfigStore.remove("client_login", "ab_type");
            }
        }
    }

    private void handleLoginExpired( ) {
        if (error != null) {
            // Two distinct expired codes are handled the same way: the user is cleared on the
            // inherited taskHandler's thread. Any other error code leaves the user untouched.
            if (error.errorCode == EnumAPIErrorCode.LoginExpired.getValue()) {
                taskHandler.post(new Runnable() {
                    @Override
                    public void run( ) {
                        SyveRoApplication.getInstance().setUser(null);
                    }
                });
            } else if (error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
                taskHandler.post(new Runnable() {
                    @Override
                    public void run( ) {
                        SyveRoApplication.getInstance().setUser(null);
                    }
                });
            }
        }
    }

}
