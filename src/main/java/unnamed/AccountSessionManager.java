package unnamed;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.login.utils.LoginDialogs;
import com.syvero.hotel.model.user;

import identity.UserIdentityManager;

/**
 * Follows a change of the signed-in user or of their role: the user's id is kept as the device's
 * user identity and the user centre (menus, counters) is loaded again for the new state.
 */
public class AccountSessionManager {

    /** The merchant's session (store, inn) that the PMS pages send along. */
    public static app.message.UserSession getInstance() {
        return app.message.UserSession.getInstance();
    }

    public static void refreshSession() {
        SyveRoApplication app = SyveRoApplication.getInstance();
        if (app == null) {
            return;
        }
        user current = app.getCurrentUser();
        if (current != null) {
            UserIdentityManager.getInstance().updateLastUserId(String.valueOf(current.userID));
        }
        LoginDialogs.refreshUserCenterConfig(app);
    }

    public static void refresh() {
        refreshSession();
    }

    /** As refreshSession; the pages that wait for the new user's info (RefreshUserInfoEvent) load it. */
    public static void refreshLoginState() {
        refreshSession();
        EventBusHelper.post(new LoginEvents.RefreshUserInfoEvent(LoginEvents.LOGIN, null));
    }
}
