package unnamed;

import android.os.Bundle;

/**
 * The message bus under its other name, with the messages of the profile and collect pages.
 */
public class BusHelper extends EventBusHelper {

    public static class BusEvent extends EventMessage {
        public BusEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static class BusStatusEvent extends EventMessage {
        public BusStatusEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static class LoginEvent extends EventMessage {
        public LoginEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }
}
