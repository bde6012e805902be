package unnamed;

import android.os.Bundle;

/** The quick-login dialog's bus message: a user signed in (bus type 8); see LoginEvents. */
public class AccountEvents {

    public static class LoginEvent extends EventBusHelper.EventMessage {
        public LoginEvent(int type, Bundle bundle) {
            super(LoginEvents.only(type, LoginEvents.LOGIN), bundle);
        }
    }
}
