/*
 * Checks the unlock record screen of one lock. It must ask the server for the records of the lock
 * and room passed in, then show each record's time, unlock method and who opened the door. The
 * default time zone is pinned to Shanghai for each test and restored afterwards, because the
 * record time is formatted in it.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;
import java.util.TimeZone;

import backend.BackendStub;

/**
 * A lock's unlock records: asked for by room and lock, each shows when, how and by whom
 * the door was opened.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UnLockLogListActivityTest {

    private BackendStub backend;
    private TimeZone zone;

    @Before
    public void setUp() throws Exception {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        backend = BackendStub.start(new File(getClass().getResource("/backend/UnLockLogListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
        TimeZone.setDefault(zone);
    }

    @Test
    public void listsTheUnlockRecordsOfTheLock() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), UnLockLogListActivity.class);
        intent.putExtra("lockId", "LK-1001");
        // The room id is put in as a long, and the request body must carry it as the quoted string
        // 88.
        intent.putExtra("roomId", 88L);
        UnLockLogListActivity activity = Robolectric.buildActivity(UnLockLogListActivity.class, intent).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/smartLock/unlockLogList");

        // Only the first request is read, and its lock and room must come from the intent extras.
        String body = backend.requests("/api/smartLock/unlockLogList").get(0).body;
        assertTrue(body, body.contains("\"lockId\":\"LK-1001\"") && body.contains("\"roomId\":\"88\""));
        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("开锁记录"));
        // This exact text depends on the UTC+8 zone set in setUp, and the same instant would read
        // eight hours earlier in UTC.
        assertTrue(texts.toString(), texts.contains("2024.05.01 16:00"));
        assertTrue(texts.toString(), texts.contains("密码开锁"));
        assertTrue(texts.toString(), texts.contains("房客小王"));
    }
}
