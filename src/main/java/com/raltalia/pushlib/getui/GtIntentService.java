package com.raltalia.pushlib.getui;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.raltalia.pushlib.eventbus.GetTokenSuccess;
import com.raltalia.pushlib.utils.IntentUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives what Getui delivers: a pass-through message (action 10001, bytes under "payload"),
 * which goes to the app's MyPushIntentService, or the client id (action 10002, "clientid"), which
 * is posted as GetTokenSuccess so that the Application binds it.
 */
public class GtIntentService extends IntentService {

    public static final int ACTION_PAYLOAD = 10001;
    public static final int ACTION_CLIENT_ID = 10002;

    public GtIntentService() {
        super("GtIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return;
        }
        switch (bundle.getInt("action")) {
            case ACTION_PAYLOAD:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    IntentUtils.sendPushDataIntentService(this, new String(payload));
                }
                break;
            case ACTION_CLIENT_ID:
                String cid = bundle.getString("clientid");
                if (!TextUtils.isEmpty(cid)) {
                    EventBus.getDefault().post(new GetTokenSuccess(cid));
                }
                break;
            default:
                break;
        }
    }
}
