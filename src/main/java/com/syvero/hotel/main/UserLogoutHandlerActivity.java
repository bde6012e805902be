/*
 * An activity that logs the user out when it is created. It saves the last user ID, clears the
 * user from both app holders and the cached config, starts a user-center config refresh, routes to
 * the main page with index 2, and finishes. When the needLogin extra is true it also opens a login
 * screen before finishing. Each method forwards to the static $flashChange hook when it is set and
 * skips its own body.
 */
package com.syvero.hotel.main;

import android.net.Uri;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.router.HotelRouter;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.RouterNavigator;

import common.Analytics;
import common.ConfigStore;
import identity.UserIdentityManager;
import pushtag.PushTagManager;
import quicklogin.QuickLoginCallback;
import tracker.AnalyticsTracker;

public class UserLogoutHandlerActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = 8598443860005953615L;
    /**
     * Key of the boolean intent extra read in onCreate; when it is absent the value is false and
     * no login screen opens.
     */
    public static final String KEY_NEED_LOGIN = "needLogin";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        boolean needLogin = getIntent().getBooleanExtra(KEY_NEED_LOGIN, false);
        handlerLogout(needLogin);
    }

    private void handlerLogout(boolean needLogin) {

        if (null != $flashChange) {
            $flashChange._access$dispatch("handlerLogout.(Z)V", this, needLogin);
            return;
        }
        //存储登出时的userID
        AppInsntance.getInstance().saveLastUserID();
        // The last user ID is saved before setUser(null) and clearUserCache, then read back for
        // UserIdentityManager, so this order keeps the ID of the user being logged out.
        SyveRoApplication.getInstance().setUser(null);

        AppInsntance.getInstance().clearUserCache();
        Analytics.track(27);
        UserIdentityManager.getInstance().updateLastUserId(AppInsntance.getInstance().getLastUserID());
        AppConfigCleaner.clear();
        ConfigCache.clearUser();
        refreshUserCenterConfig();
        // Builds a router URI for host main with index 2 and navigates there before this activity
        // finishes.
        Uri data = Uri.parse(new RouterModel.Builder().host("main").param("index", "2").build().toString());
        RouterNavigator.navigate(this, data);

        AnalyticsTracker.track(53);

        // Login is started before finish, while this activity can still act as the launching
        // context.
        if (needLogin) {
            gotoLogin();
        }
        // finish only schedules teardown, so the member-status reset below still runs and stores
        // 0.
        finish();

        //清除会员状态本地缓存
        ConfigStore.putInt("config_common_type", "user_status_type", 0);
    }

    public void gotoLogin() {
        if (null != $flashChange) {
            $flashChange._access$dispatch("gotoLogin.()V", this);
            return;
        }
        // The quick-login screen is used only when both the one-click switch and PushTagManager
        // are enabled; otherwise the login route is opened by URI.
        if (SyveRoApplication.getInstance().isOneClickLoginSwitch() &&
                PushTagManager.getInstance().isEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isQuickLoginDialog", false);
            PushTagManager.getInstance().setQuickLoginCallback(new QuickLoginCallback() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 4467391985886754850L;

                        @Override
                        public void onQuickLoginSuccess(int authType) {

                            if (null != $flashChange) {
                                $flashChange._access$dispatch("onQuickLoginSuccess.(I)V", this, authType);
                                return;
                            }
                        }
                    }
                    , 20001
            );
            LoginMobileActivity.startMe(UserLogoutHandlerActivity.this, bundle);
        } else {
            HotelRouter.open(this, "syvero://login");
        }
    }

    private void refreshUserCenterConfig() {

        if (null != $flashChange) {
            $flashChange._access$dispatch("refreshUserCenterConfig.()V", this);
            return;
        }
        // Queues the GetUserCenterConfig task on SyveRoService, with this activity as the context.
        com.syvero.hotel.SyveRoService.startTask(this, com.syvero.hotel.SyveRoService.EnumTaskValueType.GetUserCenterConfig.getValue());
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
