/*
 * Checks the smart lock list. After the lock list request, the page must show the lock count and
 * each lock's number, online or offline state, room and battery. Tapping a lock's row must open
 * its detail with that lock. A BackendStub serves the canned reply from this test's resource
 * folder and is stopped after each test.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockListResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The landlord's smart locks: how many, each lock's number, state, room and battery; a lock
 * opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SmartLockListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SmartLockListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheLocksAndOpensOne() throws Exception {
        SmartLockListActivity activity = Robolectric.buildActivity(SmartLockListActivity.class,
                new Intent(MayiApplication.getInstance(), SmartLockListActivity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/smartLock/getSmartLockList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("智能锁管理"));
        // The reply holds locks LK-1001 and LK-1002, and the header must say two devices.
        assertTrue(texts.toString(), texts.contains("已安装2个智能锁设备"));
        assertTrue(texts.toString(), texts.contains("门锁编号:LK-1001"));
        // Both states are checked, so the reply needs one online lock and one offline lock.
        assertTrue(texts.toString(), texts.contains("● 在线"));
        assertTrue(texts.toString(), texts.contains("● 离线"));
        assertTrue(texts.toString(), texts.contains("电量10%"));

        // The row is found by its room title. It belongs to the second lock, so a screen that
        // always opened the first lock would fail the id check below.
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "灵隐寺旁小院"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartLockDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("LK-1002", ((SmartLockListResponse.LockInfo) detail.getSerializableExtra("lockInfo")).getLockId());
    }
}
