package tracking;

import com.syvero.base.util.LogUtil;
import com.syvero.hotel.useraction.model.UserActionModel;

/**
 * Reports a user action (a page shown, an item clicked) to the action log.
 */
public class UserActionReporter {
    private static final UserActionReporter INSTANCE = new UserActionReporter();

    public static UserActionReporter getInstance() {
        return INSTANCE;
    }

    public void report(UserActionModel model) {
        if (model != null) {
            LogUtil.d("UserAction", model);
        }
    }
}
