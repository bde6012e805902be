/*
 * Checks that the room picker for a smart lock application shows the landlord's rooms, by name and
 * address, from a stubbed server reply. setUp starts a BackendStub that serves replies from this
 * test's resource folder, and tearDown stops it. The test builds the activity through its whole
 * lifecycle and waits for the room list request before it reads the screen.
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

import backend.BackendStub;

/** Applying for a smart lock starts with the landlord's rooms to pick from. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InstallSmartLockSelectRoomActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/InstallSmartLockSelectRoomActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheRoomsToPickFrom() throws Exception {
        InstallSmartLockSelectRoomActivity activity = Robolectric.buildActivity(InstallSmartLockSelectRoomActivity.class,
                new Intent(MayiApplication.getInstance(), InstallSmartLockSelectRoomActivity.class)).setup().get();
        // The rooms come from this request's reply, so reading the screen before it could find the
        // list empty.
        ScreenTexts.awaitRequest(backend, "/api/smartLock/getLodgeunitList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        // The message lists every text on screen, which shows what was drawn when a check fails.
        assertTrue(texts.toString(), texts.contains("灵隐寺旁小院"));
        assertTrue(texts.toString(), texts.contains("杭州市西湖区灵隐路"));
    }
}
