package unnamed;

import android.os.Bundle;

/**
 * The bus messages of the login screens. A user signed in (bus type 8) reaches the handlers of
 * RefreshEvent, RefreshUserInfoEvent and Refresh, which load the user's profile; other types are
 * not made into these messages. UserLogoutEvent reaches its handlers for every message.
 */
public class LoginEvents {

    /** The bus type of a completed login. */
    public static final int LOGIN = 8;

    static int only(int type, int wanted) {
        if (type != wanted) {
            throw new IllegalArgumentException("not a message of type " + wanted);
        }
        return type;
    }

    public static class RefreshEvent extends EventBusHelper.EventMessage {
        public RefreshEvent(int type, Bundle bundle) {
            super(only(type, LOGIN), bundle);
        }
    }

    public static class RefreshUserInfoEvent extends EventBusHelper.EventMessage {
        public RefreshUserInfoEvent(int type, Bundle bundle) {
            super(only(type, LOGIN), bundle);
        }
    }

    public static class Refresh extends EventBusHelper.EventMessage {
        public Refresh(int type, Bundle bundle) {
            super(only(type, LOGIN), bundle);
        }
    }

    public static class UserLogoutEvent extends EventBusHelper.EventMessage {
        public UserLogoutEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }
}
