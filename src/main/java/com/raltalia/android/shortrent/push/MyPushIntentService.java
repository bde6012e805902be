/*
 * Receives push intents on the IntentService worker thread and handles two actions. A NOTIFY
 * intent parses its "data" extra, reads pushid from the inner "data" object, and then on the main
 * thread reports the push with code 2 and opens a screen through NotifyJumpUtills.jumpActivity. A
 * DATA intent reports with code 1 and hands the whole raw string to the PushManager through
 * handlePushContent. A malformed payload is printed and dropped without any report. Intents with
 * any other action are ignored, and the lifecycle overrides only log and delegate to
 * IntentService.
 */
package com.raltalia.android.shortrent.push;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.pushlib.utils.ReportPushUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MyPushIntentService extends IntentService {

    private static final String TAG = "MyPushIntentService";

    public MyPushIntentService(String name) {
        super(name);
    }

    /**
     * The platform creates services through a no-argument constructor. IntentService uses the name
     * given here for its worker thread.
     */
    public MyPushIntentService() {
        super("MyPushIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        if (intent != null) {

            String action = intent.getAction();
            if ("com.raltalia.android.shortrent.push.MyPushIntentService.action.NOTIFY".equals(action)) {

                final String data = intent.getStringExtra("data");

                // Both null and empty payloads are skipped here, so nothing is parsed or reported
                // for them.
                if (!TextUtils.isEmpty(data)) {

                    try {
                        // The fields sit inside an inner "data" object. If it is missing,
                        // getJSONObject throws and the catch drops the push before any report. A
                        // missing pushid makes optLong return 0.
                        final JSONObject jsonData = NBSJSONObjectInstrumentation.init(data).getJSONObject("data");
                        final long pushid = jsonData.optLong("pushid");

                        // The report and the jump are posted to the main thread. jsonData and
                        // pushid are final so the Runnable can capture them.
                        MayiApplication.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // 上报行为
                                ReportPushUtils.getInstance().reportPush((int) pushid, 2);
                                NotifyJumpUtills.jumpActivity(jsonData);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            } else if ("com.raltalia.android.shortrent.push.MyPushIntentService.action.DATA".equals(action)) { //透传数据

                final String data = intent.getStringExtra("data");

                // Only null is rejected here. An empty string goes on to parsing, fails there, and
                // ends in the catch.
                if (data == null) {
                    return;
                }

                try {
                    JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
                    // Parsing here only extracts pushid and rejects malformed payloads before the
                    // report. The handler below receives the unparsed string.
                    JSONObject jsonData = jsonObject.getJSONObject("data");

                    final long pushid = jsonData.optLong("pushid");

                    MayiApplication.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // 上报行为
                            ReportPushUtils.getInstance().reportPush((int) pushid, 1);
                            // Passes the full outer JSON string, not the inner object. PushManager
                            // parses it again in its own handler.
                            MayiApplication.getInstance().getPushManager().handlePushContent(data);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: ");
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate: ");
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // IntentService's onStart is what queues the intent for onHandleIntent, so this super call
        // must stay.
        super.onStart(intent, startId);

        Log.d(TAG, "onStart: ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.d(TAG, "onStartCommand: ");

        // The super call routes through onStart to queue the intent and supplies IntentService's
        // restart mode. Returning anything else would bypass onHandleIntent.
        return super.onStartCommand(intent, flags, startId);
    }
}
