package com.syvero.project.utils.richscan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.EventBusHelper;

/**
 * The QR code scanner. Its caller names an event type; the decoded text of the first code found
 * (onScanResult) is posted on the message bus under that type as "scanResult", and the screen
 * closes. Decoding frames needs the camera and a decoder, which this build has not got: the screen
 * says so and waits for the user to go back.
 */
public class RichScanActivity extends Activity {

    public static final String EXTRA_EVENT_TYPE = "scan_event_type";

    private int eventType;

    public static void StartRichScanActivityWithEvent(Context context, int eventType) {
        Intent intent = new Intent(context, RichScanActivity.class).putExtra(EXTRA_EVENT_TYPE, eventType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventType = getIntent().getIntExtra(EXTRA_EVENT_TYPE, 0);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("无法使用相机扫码");
        setContentView(hint);
    }

    /** A code was decoded: its text goes to the caller and the scanner closes. */
    public void onScanResult(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("scanResult", text);
        EventBusHelper.post(eventType, bundle);
        finish();
    }
}
