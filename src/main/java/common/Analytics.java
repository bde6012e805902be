package common;

import android.os.Bundle;

import unnamed.EventBusHelper;

/**
 * The message bus as the home, login and start code reach it (see unnamed.EventBusHelper): an int
 * message reaches every registered onEvent/onEventMainThread(Analytics.EventMessage) and
 * (StickyPushReceivedEvent) method. Types the home acts on: 24 select the home tab, 39 select the
 * discovery tab, 194 check for a new version; 27 is sent on logout.
 */
public class Analytics extends EventBusHelper {

    public static class EventMessage extends EventBusHelper.EventMessage {
        public EventMessage(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static class StickyPushReceivedEvent extends EventBusHelper.EventMessage {
        public StickyPushReceivedEvent(int type, Bundle bundle) {
            super(type, bundle);
        }
    }

    public static void track(int type) {
        post(type);
    }

    public static void report(int type) {
        post(type);
    }

    public static void send(int type) {
        post(type);
    }

    public static void sendCommand(int type) {
        post(type);
    }

    /** Posts an object to the onEvent/onEventMainThread methods that take its type. */
    public static void send(Object event) {
        post(event);
    }

    public static void postMessage(Object event) {
        post(event);
    }
}
