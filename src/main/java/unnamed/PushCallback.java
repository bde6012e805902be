package unnamed;

import android.content.Context;
import android.os.Bundle;

/** What the app does with a push channel's events: a new device token, a received message. */
public interface PushCallback {

    void onTokenReceived(Context context, Bundle extras, String token);

    void onPushMessage(Context context, Bundle extras);
}
