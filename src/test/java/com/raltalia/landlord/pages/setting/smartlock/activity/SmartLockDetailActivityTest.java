/*
 * Checks the password screen of one lock. The request must ask for the passwords of the lock
 * passed in, and the page must show the lock and each password with its validity. Only one send
 * action and one modify action may appear, and send opens the sending screen with the code. The
 * h1000dp qualifier makes the test screen 1000dp tall, which gives the list more room, and the
 * time zone is pinned to Shanghai around each test so validity times format the same on every
 * machine.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import backend.BackendStub;

/**
 * A lock's passwords: the lock on top, then each password with its code and how long it
 * holds, and only the actions the server allows it; "发送" opens the sending page with the code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp")
public class SmartLockDetailActivityTest {

    private BackendStub backend;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        backend = BackendStub.start(new File(getClass().getResource("/backend/SmartLockDetailActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void listsThePasswordsAndSendsOne() throws Exception {
        // The lock extra is parsed with Gson into the same bean the list screen gets from the
        // server, so it has the shape the activity expects, and its lockId LK-1001 must reach the
        // request.
        SmartLockListResponse locks = new Gson().fromJson("{\"list\": [{\"lockId\": \"LK-1001\", \"roomId\": 88,"
                + " \"state\": 1, \"battery\": \"电量85%\", \"batteryColor\": 2, \"title\": \"西湖边两居室\"}]}", SmartLockListResponse.class);
        Intent intent = new Intent(MayiApplication.getInstance(), SmartLockDetailActivity.class);
        intent.putExtra("lockInfo", locks.getList()[0]);
        SmartLockDetailActivity activity = Robolectric.buildActivity(SmartLockDetailActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/smartLock/getPasswordList");

        assertTrue(backend.requests("/api/smartLock/getPasswordList").get(0).body.contains("\"lockId\":\"LK-1001\""));
        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("密码管理"));
        assertTrue(texts.toString(), texts.contains("门锁编号:LK-1001"));
        assertTrue(texts.toString(), texts.contains("长期有效"));
        assertTrue(texts.toString(), texts.contains("246810"));
        // The validity range is formatted in the default zone set in setUp, so the same reply
        // would show other hours under another zone.
        assertTrue(texts.toString(), texts.contains("05.01 08:00 - 05.03 08:00有效"));
        // the administrator password may only be modified, the guest's deleted or sent
        assertEquals(1, texts.stream().filter("发送"::equals).count());
        assertEquals(1, texts.stream().filter("修改"::equals).count());

        // There is only one 发送, so the click reaches the guest password, whose code 246810 must be
        // passed on to the sending screen.
        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "发送"));
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendPasswordActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("246810", send.getStringExtra("password"));
    }
}
