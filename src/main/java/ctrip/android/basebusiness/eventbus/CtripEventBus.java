// ctrip.android.basebusiness.eventbus.CtripEventBus: the project's base business helper, written from its callers: posts
// on the app's default event bus.
package ctrip.android.basebusiness.eventbus;

import org.greenrobot.eventbus.EventBus;

public class CtripEventBus {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
