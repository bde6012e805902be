/*
 * Registers the device with the server once per install, gated on OAID availability. The
 * ids-loaded flag in OaidHelper is shared state: checkFirstRun uses it to avoid sending a second
 * request, and the result callbacks set it through proceed. A success stores a first-run marker so
 * later launches skip registration. A failure clears the flag so a later checkFirstRun can try
 * again.
 */
package app.startup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.base.util.JsonUtils;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.ClientRegisterRequestParams;
import com.syvero.hotel.common.net.request.ClientRequestSubParams;
import com.syvero.hotel.common.net.response.SyveRoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.tools.OaidHelper;

import cs.ConfigStore;
import cs.RequestCipher;
import cs.RequestHeaders;
import cs.StringUtils;

import task.AsyncTask;
import task.StepDispatcher;

import java.lang.reflect.Type;

public class DeviceRegisterTask extends AsyncTask {


    private StepDispatcher.TaskCallback callback;

    /**
     * Set only by the network callbacks and read by proceed to choose the marker or the reset.
     */
    private boolean registered = false;

    public DeviceRegisterTask(StepDispatcher.TaskCallback callback) {
        this.callback = callback;
    }


    @Override
    public AsyncTask proceed( ) {
        if (registered) {
            markRegistered();
        } else {
            markUnregistered();
        }
        return this;
    }

    public void checkFirstRun( ) {
        // 第一次启动
        String isFirstRun = ConfigStore.getString("first_run_tag", "first_run_key");
        // There are three cases. If a marker exists, the flag is set and nothing is sent. If there
        // is no marker and OAID is enabled but still empty, the flag is cleared and the task
        // waits. Otherwise a request is sent only if the flag was clear.
        if (StringUtils.isEmpty(isFirstRun)) {
            //oaid数据还没来
            if (StringUtils.isEmpty(OaidHelper.getOaid())
                    && OaidHelper.isOaidEnabled()) {
                OaidHelper.setIdsLoaded(false);
            } else {
                if (!OaidHelper.isIdsLoaded()) {
                    // The flag is raised before the request goes out, so a repeated call while it
                    // is in flight does not send a duplicate.
                    OaidHelper.setIdsLoaded(true);
                    registerClient();
                }
            }
        } else {
            OaidHelper.setIdsLoaded(true);
        }
    }


    private void registerClient( ) {
        // If building the request throws, the exception is swallowed and neither callback runs, so
        // finishTask is not called from here.
        try {
            final Context context = SyveRoApplication.getContext();

            //request model
            ClientRegisterRequestParams requestParams = new ClientRegisterRequestParams();
            String json = JsonUtils.toJson(ClientRequestSubParams.getClientRequestSubParamsData(context));
            String encrypt_json = RequestCipher.encrypt(json, "", "");
            requestParams.parameter.data = encrypt_json;

            // The payload type is Void; only whether the call succeeded matters here.
            Type responseType = new TypeToken<SyveRoResponse<Void>>() {
            }.getType();

            //build request config
            RequestConfig.Builder<Void> builder = new RequestConfig.Builder<Void>();
            builder.addHeader(RequestHeaders.getHeaders(SyveRoApplication.getContext())).setParams(requestParams).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(requestParams.getEnumType())).create(context, new NetCallback() {
                @Override
                public void onNetSuccess(Object response, Object attachment) {
                    registered = true;
                    StepDispatcher.getInstance().finishTask(DeviceRegisterTask.this, callback);
                }

                @Override
                public void onNetError(TJError error, Object attachment) {
                    registered = false;
                    StepDispatcher.getInstance().finishTask(DeviceRegisterTask.this, callback);
                }
            });
        } catch (Exception e) {

        }
    }

    private void markRegistered( ) {
        // Any non-empty value here makes checkFirstRun skip registration on later launches.
        ConfigStore.putString("first_run_tag", "first_run_key", "registered");
        OaidHelper.setIdsLoaded(true);
    }

    private void markUnregistered( ) {
        // Clearing the flag lets the next checkFirstRun without a marker send the request again.
        OaidHelper.setIdsLoaded(false);
    }
}
