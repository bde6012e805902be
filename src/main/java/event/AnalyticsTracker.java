package event;

import android.os.Bundle;

import unnamed.EventBusHelper;

/**
 * The message bus as the hybrid plugins and uploads reach it (see unnamed.EventBusHelper), with
 * their messages: code 16 closes a login wait, 1110/1111 resume/pause an upload.
 */
public class AnalyticsTracker extends EventBusHelper {

    public static class CloseEventMessage extends EventMessage {
        public CloseEventMessage(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static class Event extends EventMessage {
        public Event(int type, Bundle bundle) {
            super(type, bundle);
        }
    }
}
