/*
 * Fetches the current store's home info from the PMS host during startup and, when the dispatcher
 * calls finish(), either persists it or handles the failure. start() builds the request through
 * RequestConfig, and its callbacks record storeHomeInfo or the TJError, set loaded, and report
 * completion to StepDispatcher. finish() branches on loaded. On success it writes the info to
 * AppConfigCleaner and UserSession and posts a message to a main-looper Handler that reports an
 * analytics event. On failure it clears the session's store data for specific permission errors.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.modle.config.StoreHomeInfo;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;

import java.lang.reflect.Type;

import app.message.UserSession;
import task.AsyncTask;
import task.StepDispatcher;
import app.util.Analytics;

public class StoreHomeTask extends AsyncTask {

    private StoreHomeInfo storeHomeInfo;
    private StepDispatcher.TaskCallback listener;
    private boolean loaded = false;
    /**
     * Set only by onNetError and read by handleError() when loaded is false.
     */
    private TJError error;
    private Context context;

    public StoreHomeTask(Context context, StepDispatcher.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AsyncTask finish() {
        if (loaded) {
            saveStoreHomeInfo();
        } else {
            handleError();
        }
        return this;
    }

    public void start() {
        Type type = new TypeToken<SimpleResponse<StoreHomeInfo>>() {
        }.getType();

        // The URL is the PMS host from HostUrlConfig followed by a fixed path, and the parameters
        // come from RequestParams.getRequestParams(null).
        ParamRequest paramRequest = RequestParams.getRequestParams(null);
        new RequestConfig.Builder<>().setParams(paramRequest).setResponseType(type).
                setTag("getstorehomeinfo").setUrl(HostUrlConfig.getHost("PMS") + "/bingo/b/app/center/getstorehomeinfo").create(context,
                new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object tag) {
                        storeHomeInfo = (StoreHomeInfo) data;
                        loaded = true;
                        StepDispatcher.getInstance().onTaskDone(StoreHomeTask.this, listener);
                    }

                    @Override
                    public void onNetError(TJError mError, Object tag) {
                        error = mError;
                        loaded = false;
                        StepDispatcher.getInstance().onTaskDone(StoreHomeTask.this, listener);
                    }
                });
    }

    private void saveStoreHomeInfo() {
        if (storeHomeInfo != null) {
            AppConfigCleaner.setStoreHomeInfo(storeHomeInfo);
            // The numeric store id is turned into a string, and the third argument is passed as an
            // empty string.
            UserSession.setStoreInfo(String.valueOf(storeHomeInfo.id), storeHomeInfo.storeGuid, "", storeHomeInfo.groupGuid);
            // Reporting goes through the handler, so Analytics.report runs later on the main
            // thread rather than inside this call.
            Message msg = handler.obtainMessage();
            msg.what = messageWhat;
            handler.sendMessage(msg);
        } else {
            // A successful response without data clears the stored home info rather than keeping
            // an older value.
            AppConfigCleaner.setStoreHomeInfo(null);
        }
    }

    // Drops the cached store data when the store is no longer accessible
    private void handleError() {
        // Only these three error codes trigger cleanup, and the server's error message is kept on
        // the application as goToLandlordHint; any other error leaves the session unchanged.
        if (error.errorCode == EnumAPIErrorCode.StorePermissionChange.getValue() || error.errorCode == EnumAPIErrorCode.NoStorePermission.getValue() || error.errorCode == EnumAPIErrorCode.NoStoreInfo.getValue()) {
            SyveRoApplication.getInstance().goToLandlordHint = error.errorMessage;
            UserSession.clearStoreInfo();
            UserSession.clearStoreData();
        }
    }

    /**
     * Shared by saveStoreHomeInfo and the handler, so only messages this task posts trigger the
     * report.
     */
    private final int messageWhat = 12;

    /**
     * Bound to the main looper, so handleMessage runs on the main thread whichever thread created
     * the task.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                Analytics.report(64);
            }
        }
    };

}
