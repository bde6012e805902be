package unnamed;

import com.syvero.base.stats.StatsAgent;
import com.syvero.hotel.useraction.model.UserActionModel;

/**
 * Reports user actions to the app's event log (StatsAgent), which sends them to the tracking API.
 */
public class UserActionTracker {

    public static void track(UserActionModel model) {
        if (model != null) {
            StatsAgent.getInstance().log("user_action", model);
        }
    }

    public static void reportUserAction(UserActionModel model) {
        track(model);
    }
}
