package unnamed;

import com.syvero.hotel.useraction.model.UserActionModel;

/** Logs a user action of the merchant screens to the app's event log (see UserActionTracker). */
public class UserActionLogger {

    public static void log(UserActionModel model) {
        UserActionTracker.track(model);
    }
}
