package unnamed;

import com.syvero.project.modle.AppInsntance;

/**
 * The signed-in user of the session, as the merchant screens read it: the user id, and the prefix
 * that keys a user's own preferences (the user id).
 */
public class SessionConfig {

    public final String userId;
    public final String prefix;

    private SessionConfig(String userId) {
        this.userId = userId == null ? "" : userId;
        this.prefix = this.userId;
    }

    public static SessionConfig getInstance() {
        return new SessionConfig(AppInsntance.getInstance().getUserId());
    }
}
