/*
 * Loads the user-center configuration, made up of menu items and two banner lists, at startup and
 * persists each section into ConfigStore when the dispatcher calls finish(). start() asks
 * ProfileRequests for the config. On success the callback keeps it in userCenterConfig and reports
 * completion to StepDispatcher. finish() then writes or removes each section and posts a message
 * to a main-looper Handler that reports an analytics event.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syvero.base.net.TJError;
import com.syvero.hotel.business.profile.ProfileRequests;
import com.syvero.hotel.common.net.response.GetUserCenterConfigResponse;

import task.AsyncTask;
import task.StepDispatcher;
import app.util.Analytics;
import app.util.ConfigStore;
import app.util.ListUtils;
import app.util.StringUtils;

public class UserCenterConfigTask extends AsyncTask {

    private StepDispatcher.TaskCallback listener;
    private GetUserCenterConfigResponse.UserCenterConfig userCenterConfig;
    private Context context;
    /**
     * Only messages carrying this what value make handleMessage send the report.
     */
    private final int messageWhat = 6;
    /**
     * Bound to the main looper, so the analytics report runs on the main thread after
     * saveUserCenterConfig posts to it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == messageWhat) {
                Analytics.report(28);
            }
        }
    };

    public UserCenterConfigTask(Context context, StepDispatcher.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AsyncTask finish() {
        saveUserCenterConfig();
        return this;
    }

    public void start() {
        ProfileRequests.getUserCenterConfig(context, "TAG_USERCONFIG", new ProfileRequests.ProfileRequestCallback() {
            @Override
            public void afterRequest(boolean success, Object response, TJError error) {
                // The response is stored and completion is reported to the dispatcher only inside
                // the success branch.
                if (success) {
                    userCenterConfig = (GetUserCenterConfigResponse.UserCenterConfig) response;
                    StepDispatcher.getInstance().onTaskDone(UserCenterConfigTask.this, listener);
                }
            }

            @Override
            public void beforeRequest(Object tag) {

            }
        });
    }

    // Stores each non-empty section as JSON, removes the stored value otherwise
    private void saveUserCenterConfig() {
        // With no stored config, no ConfigStore entry is touched and no analytics message is
        // posted.
        if (userCenterConfig != null) {
            // Each section has its own type and key pair and is decided on its own. For example,
            // an empty menu list removes only the functions entry while non-empty banner lists are
            // still written as JSON.
            if (ListUtils.isNotEmpty(userCenterConfig.menuItems)) {
                ConfigStore.put("user_center_functions_type", "user_center_functions_key", StringUtils.toJson(userCenterConfig.menuItems));
            } else {
                ConfigStore.remove("user_center_functions_type", "user_center_functions_key");
            }
            if (ListUtils.isNotEmpty(userCenterConfig.middleBanner)) {
                ConfigStore.put("user_center_middle_banner_type", "user_center_middle_banner_key", StringUtils.toJson(userCenterConfig.middleBanner));
            } else {
                ConfigStore.remove("user_center_middle_banner_type", "user_center_middle_banner_key");
            }
            if (ListUtils.isNotEmpty(userCenterConfig.bottomBanner)) {
                ConfigStore.put("user_center_bottom_banner_type", "user_center_bottom_banner_key", StringUtils.toJson(userCenterConfig.bottomBanner));
            } else {
                ConfigStore.remove("user_center_bottom_banner_type", "user_center_bottom_banner_key");
            }
            // The message is posted only after all three sections are written, so the analytics
            // report always follows a completed save.
            Message msg = new Message();
            msg.what = messageWhat;
            handler.sendMessage(msg);
        }
    }

}
