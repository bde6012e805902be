// Stand-in for ctrip.android.basebusiness.eventbus.CtripEventBus (Ctrip base business library): posts
// on the app's default event bus.
package ctrip.android.basebusiness.eventbus;

import org.greenrobot.eventbus.EventBus;

public class CtripEventBus {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
