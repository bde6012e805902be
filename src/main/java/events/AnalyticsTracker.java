package events;

import android.os.Bundle;

import unnamed.EventBusHelper;

/** The message bus as the become-landlord page reaches it (see unnamed.EventBusHelper). */
public class AnalyticsTracker extends EventBusHelper {

    /** A message the page may close on (type 52: the landlord flow is over). */
    public static class CloseEventMessage extends EventBusHelper.EventMessage {
        public CloseEventMessage(int type, Bundle bundle) {
            super(type, bundle);
        }
    }
}
