package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.raltalia.android.shortrent.R;

/**
 * The push set-up shared by the push channels: the callback that gets their events and the small
 * icon of their notifications. No app callback is set in this tree, so the events are logged.
 */
public class PushRegistry {

    private static final PushCallback pushCallback = new PushCallback() {
        @Override
        public void onTokenReceived(Context context, Bundle extras, String token) {
            PushLogger.info("PushRegistry", "token " + extras);
        }

        @Override
        public void onPushMessage(Context context, Bundle extras) {
            PushLogger.info("PushRegistry", "message " + extras);
        }
    };

    public static PushCallback getPushCallback() {
        return pushCallback;
    }

    public static int getSmallIconRes() {
        return R.drawable.ic_notification;
    }
}
