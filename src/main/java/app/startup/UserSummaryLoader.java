/*
 * Fetches the user's summary counters at startup, hands them to ProfileDataManager and updates
 * message counts, or clears the user when the server reports an expired login.
 * requestUserSummary() sends a GetUserSummaryInfoReq; the callbacks store the content or the
 * TJError, set loadSuccess and dispatch this task through StepDispatcher. run() then applies the
 * summary or checks the error code. Applying sends a Message whose what equals messageCode to the
 * instance's own handler, which reads the stored userSummary and passes its pending comment counts
 * to MessageCountManager before notifying Analytics. Each method defers to $flashChange when set.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.ProfileDataManager;
import com.syvero.hotel.business.profile.model.GetUserSummaryInfoMessage;
import com.syvero.hotel.common.net.request.GetUserSummaryInfoReq;
import com.syvero.hotel.common.net.response.GetUserSummaryInfoResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.UserSummaryInfo;
import app.message.MessageCountManager;
import task.StartupTask;
import task.StepDispatcher;
import task.StepDispatcher.TaskCallback;
import util.Analytics;
import util.RequestHeaders;

import java.lang.reflect.Type;

/**
 * <p>
 * 用户统计信息加载器
 * 1. 获取用户统计信息
 * 2. 登录过期时清除当前用户
 *</p>
 */

public class UserSummaryLoader extends StartupTask {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 16544117381769799L;

/**
 * 用户统计信息响应内容
 */
    private GetUserSummaryInfoResponse.UserSummaryInfoContent userSummaryContent;

    /**
     * The what value applyUserSummary sends and the handler matches; a message with any other
     * value gets only the base handling.
     */
    private final int messageCode = 8;

/**
 * 保存错误
 */
    private TJError error;

/**
 * 用户统计信息
 */
    private UserSummaryInfo userSummary;

/**
 * 上下文
 */
    private Context context;

/**
 * 加载是否成功标志
 */
    private boolean loadSuccess = false;

/**
 * 当加载结束后回调
 */
    private TaskCallback callback;

    public UserSummaryLoader(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Before either callback fires, loadSuccess is false and error is null, so run() then does
     * nothing.
     */
    @Override
    public StartupTask run() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            return (StartupTask) $flashChange._access$dispatch("a.()Lia/a;", objArray);
        }
        if (loadSuccess == true) {
            applyUserSummary();
        } else {
            handleLoginExpired();
        }
        return this;
    }

    /**
     * Public entry point; the outcome is recorded and dispatched later, in one of the two
     * callbacks.
     */
    public void requestUserSummary() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("b.()V", objArray);
            return;
        }

        // Anonymous TypeToken subclass keeps the response type available at runtime for parsing.
        Type mType = new TypeToken<GetUserSummaryInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 2673674528324469627L;

        }.getType();
        // Headers come from RequestHeaders.build(context) and the URL from ApiHelper for the
        // GetUserSummaryInfo request type.
        new RequestConfig.Builder<>().addHeader(RequestHeaders.build(context)).setParams(new GetUserSummaryInfoReq()).setResponseType(mType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserSummaryInfo)).create(context, new
                NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -18704589745905661L;

                    @Override
                    public void onNetSuccess(Object request, Object response) {
                        if (null != $flashChange) {
                            Object[] objArray = {this, request, response};
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", objArray);
                            return;
                        }
                        //when response success
                        UserSummaryLoader.setUserSummaryContent(UserSummaryLoader.this, (GetUserSummaryInfoResponse.UserSummaryInfoContent) request);
                        // The content from the first argument is stored before the flag, and
                        // dispatch runs last so both fields reflect this response.
                        UserSummaryLoader.setLoadSuccess(UserSummaryLoader.this, true);
                        StepDispatcher.getInstance().dispatch(UserSummaryLoader.this, UserSummaryLoader.getCallback(UserSummaryLoader.this));
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        if (null != $flashChange) {
                            Object[] objArray = {this, error, request};
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", objArray);
                            return;
                        }
                        //when error occur
                        UserSummaryLoader.setError(UserSummaryLoader.this, error);
                        // A failure resets the flag even after an earlier success; the old content
                        // and summary are kept but not reapplied.
                        UserSummaryLoader.setLoadSuccess(UserSummaryLoader.this, false);
                        StepDispatcher.getInstance().dispatch(UserSummaryLoader.this, UserSummaryLoader.getCallback(UserSummaryLoader.this));
                    }

                });
    }

    private void applyUserSummary() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("f.()V", objArray);
            return;
        }
        // Both the content and its userSummary must be non-null; otherwise ProfileDataManager is
        // not updated, no message is sent and the counts stay unchanged.
        if (this.userSummaryContent != null && this.userSummaryContent.userSummary != null) {
            userSummary = this.userSummaryContent.userSummary;
            ProfileDataManager.getInstance().setUserSummary(userSummary);
            // The count update is deferred to the handler through a message; the userSummary field
            // set just above is what the handler reads when it runs.
            Message message = new Message();
            message.what = messageCode;
            handler.sendMessage(message);
        }
    }

    public static TJError setError(UserSummaryLoader loader, TJError error) {
        if (null != $flashChange) {
            Object[] objArray = {loader, error};
            return (TJError) $flashChange._access$dispatch("a.(Ldh/o;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;", objArray);
        }
        return loader.error = error;
    }

    public static GetUserSummaryInfoResponse.UserSummaryInfoContent setUserSummaryContent(UserSummaryLoader loader, GetUserSummaryInfoResponse.UserSummaryInfoContent userSummaryContent) {
        if (null != $flashChange) {
            Object[] objArray = {loader, userSummaryContent};
            return (GetUserSummaryInfoResponse.UserSummaryInfoContent) $flashChange._access$dispatch("a.(Ldh/o;Lcom/syvero/hotel/common/net/response/GetUserSummaryInfoResponse$UserSummaryInfoContent;)Lcom/syvero/hotel/common/net/response/GetUserSummaryInfoResponse$UserSummaryInfoContent;", objArray);
        }
        return loader.userSummaryContent = userSummaryContent;
    }

    /**
     * Only an error carrying one of the two LoginExpired codes clears the user, posted to the
     * inherited mainHandler; a null error or any other code leaves the user in place.
     */
    private void handleLoginExpired() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("g.()V", objArray);
            return;
        }
        if (error != null) {
            // 退出用户登录
            if (error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
                // Clearing the user is posted rather than done inline in run().
                mainHandler.post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7876818852092371401L;

                    @Override
                    public void run() {
                        if (null != $flashChange) {
                            Object[] objArray = {this};
                            $flashChange._access$dispatch("run.()V", objArray);
                            return;
                        }
                        SyveRoApplication.getInstance().setUser(null);
                    }
                });
            }
        }
    }


    /**
     * Static accessor the callbacks use to pass the constructor's callback to StepDispatcher.
     */
    public static TaskCallback getCallback(UserSummaryLoader loader) {
        if (null != $flashChange) {
            Object[] objArray = {loader};
            return (TaskCallback) $flashChange._access$dispatch("b.(Ldh/o;)Lia/b$a;", objArray);
        }
        return loader.callback;
    }

    /**
     * Static setter written by both callbacks before dispatch; returns the value assigned.
     */
    public static boolean setLoadSuccess(UserSummaryLoader loader, boolean loadSuccess) {
        if (null != $flashChange) {
            Object[] objArray = {loader, new Boolean(loadSuccess)};
            return (Boolean) $flashChange._access$dispatch("a.(Ldh/o;Z)Z", objArray);
        }
        return loader.loadSuccess = loadSuccess;
    }

    /**
     * Returns null until applyUserSummary has stored a non-null summary; the handler checks for
     * that before using it.
     */
    public static UserSummaryInfo getUserSummary(UserSummaryLoader loader) {
        if (null != $flashChange) {
            Object[] objArray = {loader};
            return (UserSummaryInfo) $flashChange._access$dispatch("a.(Ldh/o;)Lcom/syvero/hotel/model/UserSummaryInfo;", objArray);
        }
        return loader.userSummary;
    }


/**
 * 用于更新消息数量
 */
    private Handler handler = new Handler() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8680476868536722182L;

        @Override
        public void handleMessage(Message msg) {
            if (null != $flashChange) {
                Object[] objArray = {this, msg};
                $flashChange._access$dispatch("handleMessage.(Landroid/os/Message;)V", objArray);
                return;
            }
            // Base handling runs first for every message; the count update follows only for
            // messageCode.
            super.handleMessage(msg);
            if (msg.what == messageCode) {
                // 消息管理
                if (null != UserSummaryLoader.getUserSummary(UserSummaryLoader.this)) {
                    MessageCountManager messageCountManager = MessageCountManager.getInstance();
                    // Group count comes from innerCommentWaitCommentCount and group extra from
                    // outSideCommentWaitCommentCount; a summary with 3 and 5 sets the count to 3
                    // and the extra to 5.
                    messageCountManager.setGroupCount(UserSummaryLoader.getUserSummary(UserSummaryLoader.this).innerCommentWaitCommentCount);
                    messageCountManager.setGroupExtra(UserSummaryLoader.getUserSummary(UserSummaryLoader.this).outSideCommentWaitCommentCount);
                    // Analytics is notified only after both counts are set, first with a command
                    // and then with a freshly obtained GetUserSummaryInfoMessage.
                    Analytics.sendCommand(16);
                    Analytics.postMessage(GetUserSummaryInfoMessage.obtain());
                }
            }
        }

        // Calls Handler's own handleMessage directly, bypassing the override above.
        public void super$handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
