/*
 * Checks that the list of smart lock install applications shows each application's state, room
 * title and address from a stubbed server reply. The stub is started from this test's resource
 * folder before each test and stopped after it, and the screen is read only once the application
 * list request has been seen.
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

/** After paying for a lock's install, the landlord sees the applications and their state. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SmartLockApplicationListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Each test class has its own folder of canned replies under /backend, named after the
        // class.
        backend = BackendStub.start(new File(getClass().getResource("/backend/SmartLockApplicationListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheApplicationsWithTheirState() throws Exception {
        SmartLockApplicationListActivity activity = Robolectric.buildActivity(SmartLockApplicationListActivity.class,
                new Intent(MayiApplication.getInstance(), SmartLockApplicationListActivity.class)).setup().get();
        // The applications come from this request's reply, so the texts are read after it.
        ScreenTexts.awaitRequest(backend, "/api/smartLock/getApplicationList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待安装"));
        assertTrue(texts.toString(), texts.contains("湖边的小木屋"));
        assertTrue(texts.toString(), texts.contains("杭州市西湖区"));
    }
}
