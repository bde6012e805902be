package unnamed;

import com.syvero.hotel.useraction.model.UserActionModel;

/** Reports a user action to the app's event log, as UserActionTracker. */
public class UserActionReporter extends UserActionTracker {

    private static final UserActionReporter INSTANCE = new UserActionReporter();

    public static UserActionReporter getInstance() {
        return INSTANCE;
    }

    public static void report(UserActionModel model) {
        track(model);
    }
}
