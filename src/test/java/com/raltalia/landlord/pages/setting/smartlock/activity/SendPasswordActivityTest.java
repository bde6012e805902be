/*
 * Checks the screen that sends a lock password by text message. setUp pins the default time zone
 * to Shanghai before the activity formats dates, and tearDown restores the saved zone so other
 * tests keep theirs. The test fills the extras the activity reads and checks the prefilled
 * message, then types a number and taps send. It then checks the SMS intent, the server request
 * and that the screen closes.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.TimeZone;

import backend.BackendStub;

/**
 * Sending a lock password by text message: the message names the password and its valid
 * time, the SMS app opens on the typed number with it, and the server is told the number and the
 * room.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SendPasswordActivityTest {

    private BackendStub backend;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        // At UTC+8 the check-in time 1714521600000 ms, midnight UTC on 1 May 2024, formats as
        // 2024.05.01 08:00, and the check-out two days later formats as 2024.05.03 08:00.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        backend = BackendStub.start(new File(getClass().getResource("/backend/SendPasswordActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void sendsThePasswordByTextMessage() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), SendPasswordActivity.class);
        intent.putExtra("password", "246810");
        // The room id goes in as a long, but the request body checked below must carry it as the
        // quoted string 88.
        intent.putExtra("roomId", 88L);
        intent.putExtra("checkInDate", 1714521600000L);
        intent.putExtra("checkOutDate", 1714694400000L);
        SendPasswordActivity activity = Robolectric.buildActivity(SendPasswordActivity.class, intent).setup().get();

        String message = ((EditText) activity.findViewById(R.id.et_content)).getText().toString();
        assertTrue(message, message.contains("246810") && message.contains("2024.05.01 08:00 到 2024.05.03 08:00"));
        ((EditText) activity.findViewById(R.id.et_number)).setText("13900000000");
        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "短信发送"));

        // Tapping send must start the SMS app with the typed number as its smsto data and the
        // prefilled message as its body.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000000", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));
        ScreenTexts.awaitRequest(backend, "/api/smartLock/sendPassword");
        String body = backend.requests("/api/smartLock/sendPassword").get(0).body;
        assertTrue(body, body.contains("\"mobile\":\"13900000000\"") && body.contains("\"roomId\":\"88\""));
        assertTrue(activity.isFinishing());
    }
}
