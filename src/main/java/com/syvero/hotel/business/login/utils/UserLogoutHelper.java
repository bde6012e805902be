/*
 * Logs the current user out and resets the app to a signed-out state. logout sends a logout
 * request with the user's token and device ID. Only when the server reports success does it clear
 * the stored user, push tag, user cache and config caches, reload the user center config, notify
 * the callback and navigate home. logoutToMerchantHome performs the same local clearing at once,
 * with no server call and no config reload, and always opens the merchant main screen.
 */
package com.syvero.hotel.business.login.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.reflect.TypeToken;
import com.syvero.base.core.BaseActivity;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.profile.model.request.LoginOutRequest;
import com.syvero.hotel.business.profile.model.response.NoDataResponse;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.main.MerchantAppMainActivity;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

import common.Analytics;
import common.ConfigStore;

import identity.UserIdentityManager;
import push.PushTagManager;
import tracking.AnalyticsTracker;

import java.lang.reflect.Type;

public class UserLogoutHelper {

    /**
     * onSuccess fires after local state is cleared but before navigation; onError receives the
     * network error unchanged.
     */
    public interface LogoutCallback {
        void onSuccess();

        void onError(TJError error);
    }

    public static void logout(Context mContext, LogoutCallback callback) {
        Type responseType = new TypeToken<NoDataResponse>() {}.getType();
        // The current user's token is read directly, so a user must be set before calling; a null
        // current user fails here, before any request is sent.
        LoginOutRequest param = new LoginOutRequest(
                SyveRoApplication.getInstance().getCurrentUser().userToken,
                SyveRoApplication.mDeviceID);
        new RequestConfig.Builder<>()
                .setParams(param)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(
                        EnumRequestType.UserLogout))
                .create(mContext, new NetCallback() {
                    // Local state is cleared only in this success path; on a network error the
                    // user stays signed in locally.
                    @Override
                    public void onNetSuccess(Object result,
                            Object extraData) {
                        // Clear the local login state
                        AppInsntance.getInstance().saveLastUserID();
                        SyveRoApplication.getInstance().setUser(null);
                        SyveRoApplication.getInstance().setCMCCGetPhone(false);

                        PushTagManager.getInstance().setTag("");

                        AppInsntance.getInstance().clearUserCache();

                        Analytics.send(27);

                        // The identity ID comes from the last user ID saved at the start of this
                        // callback, before the user and cache were cleared.
                        UserIdentityManager.getInstance().setUserId(
                                AppInsntance.getInstance()
                                        .getLastUserID());

                        AppConfigCleaner.clear();
                        ConfigCache.clear();
                        // Once the caches are cleared, the user center config is fetched again
                        // through the same service task that LoginDialogs.refreshUserCenterConfig
                        // starts.
                        SyveRoService.startTask(mContext,
                                SyveRoService.EnumTaskValueType.GetUserCenterConfig
                                        .getValue());

                        // This route to the main page with index 2 is used only in the
                        // non-merchant branch below.
                        RouterModel model = new RouterModel.Builder()
                                .setPage("main")
                                .addParam("index", "2")
                                .build();

                        if (callback != null) {
                            callback.onSuccess();
                        }

                        // Overseas merchants go to MerchantAppMainActivity with CLEAR_TOP, which
                        // removes activities above it in the stack, and the current activity is
                        // finished when it is a BaseActivity. Every other user is routed through
                        // the built URI.
                        if (AppInsntance.getInstance().isMerchantOverSea()) {
                            final Intent intent = new Intent(mContext,
                                    MerchantAppMainActivity.class);
                            intent.putExtra("from", "homeC");
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                            if (mContext instanceof BaseActivity) {
                                ((BaseActivity) mContext).finish();
                            }
                        } else {
                            RouterNavigator.navigate(mContext,
                                    Uri.parse(model.toString()));
                        }

                        AnalyticsTracker.send(53);
                        ConfigStore.putInt("config_common_type",
                                "user_status_type", 0);
                    }

                    @Override
                    public void onNetError(TJError error,
                            Object extraData) {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    }
                });
    }

    public static void logoutWithBundle(Context context, Bundle bundle) {
        // No callback is passed, so neither success nor failure is reported back to the caller.
        logout(context, null);
    }

    /**
     * Unlike logout, this clears local state synchronously without telling the server and skips
     * the user center config reload.
     */
    public static void logoutToMerchantHome(Context mContext) {
        AppInsntance.getInstance().saveLastUserID();
        SyveRoApplication.getInstance().setUser(null);
        SyveRoApplication.getInstance().setCMCCGetPhone(false);

        PushTagManager.getInstance().setTag("");

        AppInsntance.getInstance().clearUserCache();

        Analytics.send(27);

        UserIdentityManager.getInstance().setUserId(AppInsntance.getInstance().getLastUserID());

        AppConfigCleaner.clear();
        ConfigCache.clear();

        final Intent intent = new Intent(mContext, MerchantAppMainActivity.class);
        intent.putExtra("from", "homeC");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).finish();
        }

        AnalyticsTracker.send(53);
        ConfigStore.putInt("config_common_type", "user_status_type", 0);
    }
}
