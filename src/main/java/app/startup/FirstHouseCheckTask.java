/*
 * Asks the server about the signed-in user's listings and applies the answer. requestCheck()
 * builds the account from the cached UserInfo and sends the request. On success the callback
 * stores the CheckFirstHouseModel and sets hasResult; on error it clears hasResult; both hand the
 * task to StepDispatcher. run() then either applies the model to the app instance, the user
 * session and the profile popup, or resets the qualification model. Follow-up work goes through
 * handler messages: one starts a StoreHomeTask, and the others report an analytics event chosen by
 * whether a risk popup was stored.
 */
package app.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.profile.ProfileFragment;
import com.syvero.hotel.common.net.request.CheckFirstHouseRequestParams;
import com.syvero.hotel.common.net.response.CheckFirstHouseResponse;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CheckFirstHouseModel;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;
import com.syvero.project.modle.AppInsntance;

import app.message.UserSession;

import util.Analytics;
import util.RequestHeaders;
import util.StringUtils;

import task.AsyncTask;
import task.StepDispatcher;
import task.StepDispatcher.TaskCallback;

import java.lang.reflect.Type;

/**
 * 首次上房检测请求与处理
 * - 请求用户的房源信息
 */
public class FirstHouseCheckTask extends AsyncTask {

    private Context context;
    private TaskCallback callback;

    private boolean hasResult = false;
    private CheckFirstHouseModel firstHouseModel;

    public FirstHouseCheckTask(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AsyncTask run() {
        if (hasResult) {
            dispatchResult();
        } else {
            dispatchNoFirstHouse();
        }
        return this;
    }

    public void requestCheck() {
        CheckFirstHouseRequestParams param = new CheckFirstHouseRequestParams();
        UserInfo userInfo = (UserInfo) ConfigCache.get(EnumConfigType.UserInfoCache);
        // When both are present the mobile number wins because it is assigned last; the account
        // stays unset when param.user is null or neither field is set.
        if (userInfo != null && param.user != null) {
            if (StringUtils.isNotEmpty(userInfo.getEmail())) {
                param.user.account = userInfo.getEmail();
            }
            if (StringUtils.isNotEmpty(userInfo.getMobile())) {
                param.user.account = userInfo.getMobile();
            }
        }

        Type type = new TypeToken<CheckFirstHouseResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaders.build(context))
                .setParams(param)
                .setResponseType(type)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.CheckFirstHouse))
                .create(context, new NetCallback<CheckFirstHouseModel>() {
                    @Override
                    public void onNetSuccess(CheckFirstHouseModel checkFirstHouseModel, Object o) {
                        firstHouseModel = checkFirstHouseModel;
                        hasResult = true;
                        StepDispatcher.get().dispatch(FirstHouseCheckTask.this, callback);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        hasResult = false;
                        StepDispatcher.get().dispatch(FirstHouseCheckTask.this, callback);
                    }
                });
    }

    private void dispatchResult() {
        boolean hasPopup = false;
        // This runs before the null check, so a successful call with a null model also clears the
        // stored qualification model.
        AppInsntance.getInstance().setUserQualificationModel(firstHouseModel);
        if (firstHouseModel != null) {
            // 更新境外属性
            AppInsntance.getInstance().setOversea(firstHouseModel.getIsOversea() == 1);

            // 商户 Guid 与会话中相同时沿用会话中的 TavernGuid
            if (UserSession.getInstance() != null &&
                    !TextUtils.isEmpty(UserSession.getInstance().tavernGuid) &&
                    !TextUtils.isEmpty(UserSession.getInstance().merchantGuid) &&
                    !TextUtils.isEmpty(firstHouseModel.getMerchantGuid()) &&
                    UserSession.getInstance().merchantGuid.equalsIgnoreCase(firstHouseModel.getMerchantGuid())) {
                // The match is case-insensitive and needs all four strings non-empty; otherwise
                // the else branch takes the tavern guid from the response even if it is empty.
                UserSession.update("", UserSession.getInstance().tavernGuid, "", firstHouseModel.getMerchantGuid());
            } else {
                UserSession.update("", firstHouseModel.getTavernGuid(), "", firstHouseModel.getMerchantGuid());
            }

            // A status of 2 or more posts MSG_CHECK, so StoreHomeTask starts later in
            // handleMessage rather than inside this method.
            if (firstHouseModel.getCommittedUnitStatus() >= 2) {
                Message msg = new Message();
                msg.what = MSG_CHECK;
                handler.sendMessage(msg);
            }
            // 是否弹窗
            if (firstHouseModel.riskPop != null && firstHouseModel.riskPop.popup && firstHouseModel.riskPop.okButton != null) {
                // The popup goes into a static field of ProfileFragment only when popup is true
                // and an OK button exists; the same condition picks the analytics event below.
                ProfileFragment.riskPop = firstHouseModel.riskPop;
                hasPopup = true;
            }
        }

        // 上报埋点
        Message msg = new Message();
        // A successful check without a stored popup reports the same event as a failed request.
        msg.what = hasPopup ? MSG_HAS_FIRST_HOUSE : MSG_NO_FIRST_HOUSE;
        handler.sendMessage(msg);
    }

    private void dispatchNoFirstHouse() {
        // 重置首次上房结果
        AppInsntance.getInstance().setUserQualificationModel(null);

        // 上报埋点
        Message message = new Message();
        message.what = MSG_NO_FIRST_HOUSE;
        handler.sendMessage(message);
    }

    /**
     * Message codes shared by the methods above and handleMessage; only the three codes in the
     * switch are acted on.
     */
    private final int MSG_CHECK = 5;
    private final int MSG_NO_FIRST_HOUSE = 12;
    private final int MSG_HAS_FIRST_HOUSE = 13;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the task, so
     * messages sent here are handled from that thread's queue, not inside the sending method.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK:
                    // The new task receives the same context and callback as this one.
                    StoreHomeTask task = new StoreHomeTask(context, callback);
                    task.start();
                    break;
                case MSG_HAS_FIRST_HOUSE:
                    Analytics.report(46);
                    break;
                case MSG_NO_FIRST_HOUSE:
                    Analytics.report(35);
                    break;
            }
        }
    };
}
