// Stand-in for EventBus 2 under its obfuscated name (de.greenrobot.event.c_2 = EventBus; a() =
// getDefault(), f(event) = post(event)). It hands the event on to the EventBus 3 that the app ships.
package de.greenrobot.event;

import org.greenrobot.eventbus.EventBus;

public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void f(Object event) {
        EventBus.getDefault().post(event);
    }
}
