/*
 * Fetches the current user's profile at startup and either applies it or clears the user when the
 * server reports an expired login. requestUserInfo() sends a GetUserInfoReq; the success callback
 * stores the content and sets loadSuccess true, the error callback stores the TJError and sets it
 * false, and both then hand this task to StepDispatcher. run() branches on loadSuccess: success
 * caches the user info, copies fields into AppInsntance and starts follow-up service tasks, while
 * failure checks the stored error code. Anonymous classes use static accessors, and each method
 * defers to $flashChange when set.
 */
package app.startup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.model.request.GetUserInfoReq;
import com.syvero.hotel.business.profile.model.response.GetUserInfoResponse;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.UserInfo;
import com.syvero.project.modle.AppInsntance;
import task.StartupTask;
import task.StepDispatcher;
import task.StepDispatcher.TaskCallback;
import util.RequestHeaders;

import java.lang.reflect.Type;

/**
 * <p>
 * 用户信息加载器
 * 1. 获取用户信息
 * 2. 登录过期时清除当前用户
 *</p>
 */

public class UserInfoLoader extends StartupTask {

    /**
     * Static hook shared by all instances; while null, each method runs its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3259442822968080615L;

/**
 * 用户信息响应内容
 */
    private GetUserInfoResponse.UserInfoContent userInfoContent;

/**
 * 保存错误
 */
    private TJError error;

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

    public UserInfoLoader(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Before either callback fires, loadSuccess is false and error is null, so run() then does
     * nothing at all.
     */
    @Override
    public StartupTask run() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            return (StartupTask) $flashChange._access$dispatch("a.()Lia/a;", objArray);
        }
        if (loadSuccess == true) {
            applyUserInfo();
        } else {
            handleLoginExpired();
        }
        return this;
    }

    /**
     * Public entry point; the outcome is recorded and dispatched later, in one of the two
     * callbacks.
     */
    public void requestUserInfo() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("b.()V", objArray);
            return;
        }

        // Anonymous TypeToken subclass keeps the response type available at runtime for parsing.
        Type mType = new TypeToken<GetUserInfoResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1900680979612178977L;

        }.getType();
        // Headers come from RequestHeaders.build(context) and the URL from ApiHelper for the
        // GetUserInfo request type.
        new RequestConfig.Builder<>().addHeader(RequestHeaders.build(context)).setParams(new GetUserInfoReq()).setResponseType(mType).setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetUserInfo)).create(context, new
                NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7088244855015244471L;

                    @Override
                    public void onNetSuccess(Object request, Object response) {
                        if (null != $flashChange) {
                            Object[] objArray = {this, request, response};
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", objArray);
                            return;
                        }
                        //when response success
                        UserInfoLoader.setUserInfoContent(UserInfoLoader.this, (GetUserInfoResponse.UserInfoContent) request);
                        // The content arrives in the first argument and is stored before the flag,
                        // so both reflect this response when the task is dispatched.
                        UserInfoLoader.setLoadSuccess(UserInfoLoader.this, true);
                        // Both callbacks end the same way: the task is dispatched with the
                        // callback given to the constructor.
                        StepDispatcher.getInstance().dispatch(UserInfoLoader.this, UserInfoLoader.getCallback(UserInfoLoader.this));
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        if (null != $flashChange) {
                            Object[] objArray = {this, error, request};
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", objArray);
                            return;
                        }
                        //when error occur
                        UserInfoLoader.setError(UserInfoLoader.this, error);
                        // A failure resets the flag even after an earlier success, so run() takes
                        // the expiry check with this error.
                        UserInfoLoader.setLoadSuccess(UserInfoLoader.this, false);
                        StepDispatcher.getInstance().dispatch(UserInfoLoader.this, UserInfoLoader.getCallback(UserInfoLoader.this));
                    }

                });
    }

/**
 * 应用用户信息
 */
    private void applyUserInfo() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("f.()V", objArray);
            return;
        }
        // Both the content and its userInfo must be non-null; otherwise nothing is cached,
        // AppInsntance is untouched and no follow-up tasks start.
        if (this.userInfoContent != null && this.userInfoContent.userInfo != null) {
            UserInfo userinfo = this.userInfoContent.userInfo;
            //存储userinfo
            ConfigCache.save(EnumConfigType.UserInfoCache, userinfo);
            //同步到UserSummary存储中
            ConfigCache.save(EnumConfigType.UserSummary, userinfo);
            // The same UserInfo has just been saved under two cache keys, UserInfoCache and
            // UserSummary; role is stored as the string form of shiftUser.
            AppInsntance.getInstance().setRole(String.valueOf(userinfo.shiftUser));
            AppInsntance.getInstance().setzMXYStatus(userinfo.ZMXYStatus);
            AppInsntance.getInstance().setZmCredit(userinfo.zmCredit);
            AppInsntance.getInstance().setZmxyUrl(userinfo.zmxyUrl);
            // Follow-up service tasks start only after the caches and AppInsntance are updated:
            // user summary and order summary always, and the first-house check only when
            // isIsolatedMerchantApp() is false.
            AppInsntance.getInstance().setCustomerAccountFlag(userinfo.getCustomerAccountFlag());
            //用户统计信息
            SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetUserSummaryInfo.getValue());

            // 订单统计信息
            SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.GetOrderSummaryInfo.getValue());
            // 非独立商户App时
            if (!AppInsntance.getInstance().isIsolatedMerchantApp()) {
                // 检查首个房源
                SyveRoService.startTask(context, SyveRoService.EnumTaskValueType.CheckFirstHouse.getValue());
            }
        }
    }

/**
 * 处理登陆过期
 */
    private void handleLoginExpired() {
        if (null != $flashChange) {
            Object[] objArray = {this};
            $flashChange._access$dispatch("g.()V", objArray);
            return;
        }
        // Only an error carrying one of the two LoginExpired codes clears the user; a null error
        // or any other code leaves the current user in place.
        if (error != null) {
            // 退出用户登录
            if (error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
                // Clearing the user is posted to the inherited mainHandler rather than done inline
                // in run().
                mainHandler.post(new Runnable() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 3585376316877712585L;

                    @Override
                    public void run() {
                        if (null != $flashChange) {
                            Object[] objArray = {this};
                            $flashChange._access$dispatch("run.()V", objArray);
                            return;
                        }
                        // Clears the application's current user.
                        SyveRoApplication.getInstance().setUser(null);
                    }
                });
            }
        }
    }

    /**
     * Static setters let the network callbacks write private fields; each returns the value it
     * assigned.
     */
    public static TJError setError(UserInfoLoader loader, TJError error) {
        if (null != $flashChange) {
            Object[] objArray = {loader, error};
            return (TJError) $flashChange._access$dispatch("a.(Ldh/r;Lcom/syvero/base/net/TJError;)Lcom/syvero/base/net/TJError;", objArray);
        }
        return loader.error = error;
    }

    public static GetUserInfoResponse.UserInfoContent setUserInfoContent(UserInfoLoader loader, GetUserInfoResponse.UserInfoContent userInfoContent) {
        if (null != $flashChange) {
            Object[] objArray = {loader, userInfoContent};
            return (GetUserInfoResponse.UserInfoContent) $flashChange._access$dispatch("a.(Ldh/r;Lcom/syvero/hotel/business/profile/model/response/GetUserInfoResponse$UserInfoContent;)Lcom/syvero/hotel/business/profile/model/response/GetUserInfoResponse$UserInfoContent;", objArray);
        }
        return loader.userInfoContent = userInfoContent;
    }

    public static TaskCallback getCallback(UserInfoLoader loader) {
        if (null != $flashChange) {
            Object[] objArray = {loader};
            return (TaskCallback) $flashChange._access$dispatch("a.(Ldh/r;)Lia/b$a;", objArray);
        }
        return loader.callback;
    }

    /**
     * Written by both callbacks before dispatch, which is what run() branches on.
     */
    public static boolean setLoadSuccess(UserInfoLoader loader, boolean loadSuccess) {
        if (null != $flashChange) {
            Object[] objArray = {loader, new Boolean(loadSuccess)};
            return (Boolean) $flashChange._access$dispatch("a.(Ldh/r;Z)Z", objArray);
        }
        return loader.loadSuccess = loadSuccess;
    }
}
