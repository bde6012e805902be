package unnamed;

import android.os.Bundle;

/**
 * The message bus under the name the merchant and publish screens use (see EventBusHelper): a
 * subscriber's onEvent(BusEvent) hears each posted type; refresh posts a request type itself, for
 * the screens that reload what that request fetched.
 */
public class EnumRequestRouter extends EventBusHelper {

    public static class BusEvent extends EventMessage {
        public BusEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static void dispatch(int type) {
        post(type, null);
    }

    public static void refresh(Enum<?> requestType) {
        post((Object) requestType);
    }
}
