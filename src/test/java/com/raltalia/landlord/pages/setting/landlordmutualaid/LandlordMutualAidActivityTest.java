/*
 * Four tests of LandlordMutualAidActivity against a BackendStub. setUp starts the stub on the
 * default resource directory. Two tests stop it and start one on another directory, one for a
 * cleaning request whose room is missing and one for an empty list. tearDown stops whichever stub
 * the field holds. The tests check the help request shown on screen, that a missing room still
 * shows its time and asker, that a recreated screen still reloads on a new intent, and that a
 * publish check answered after the screen was destroyed starts no activity.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * Landlord mutual aid opens on the help requests other landlords sent: the kind and state,
 * the reward, the visit time, the room's address and layout and who asks.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp")
public class LandlordMutualAidActivityTest {

    /**
     * Reassigned by the tests that switch answer directories; tearDown stops only the current
     * stub.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordMutualAidActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheReceivedHelpRequests() throws Exception {
        LandlordMutualAidActivity activity = Robolectric.buildActivity(LandlordMutualAidActivity.class,
                new Intent(MayiApplication.getInstance(), LandlordMutualAidActivity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/seekHelp/seekHelp");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("待帮助"));
        assertTrue(texts.toString(), texts.contains("05-02 14:00"));
        assertTrue(texts.toString(), texts.contains("西湖区北山街1号"));
        assertTrue(texts.toString(), texts.contains("2室1厅·80㎡"));
        assertTrue(texts.toString(), texts.contains("张房东"));
        assertTrue(texts.toString(), texts.contains("联系TA"));
    }

    @Test
    public void showsACleaningRequestWhoseRoomIsMissing() throws Exception {
        // The setUp stub is stopped before the replacement starts, so only the replacement is left
        // for tearDown.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordMutualAidActivityTest-noRoom").toURI()));
        LandlordMutualAidActivity activity = Robolectric.buildActivity(LandlordMutualAidActivity.class,
                new Intent(MayiApplication.getInstance(), LandlordMutualAidActivity.class)).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/seekHelp/seekHelp");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        // With the room missing, only the visit time and the asker are checked.
        assertTrue(texts.toString(), texts.contains("05-03 10:00"));
        assertTrue(texts.toString(), texts.contains("李房东"));
    }

    @Test
    public void aRecreatedScreenStillReloadsOnANewIntent() throws Exception {
        Intent start = new Intent(MayiApplication.getInstance(), LandlordMutualAidActivity.class);
        // The controller is kept so the same screen can be recreated and then handed a new intent.
        ActivityController<LandlordMutualAidActivity> controller =
                Robolectric.buildActivity(LandlordMutualAidActivity.class, start).setup();
        ScreenTexts.awaitRequest(backend, "/api/seekHelp/seekHelp");
        // recreate destroys the activity and builds a new one; controller.get() returns the new
        // instance afterward.
        controller.recreate();
        ScreenTexts.settle();

        // Counted after settle, so any reload done by the recreation is already included and the
        // wait below looks for one more.
        int before = backend.requests("/api/seekHelp/seekHelp").size();
        // The same start intent is delivered to the recreated instance as a new intent.
        controller.newIntent(start);
        ScreenTexts.awaitRequests(backend, "/api/seekHelp/seekHelp", before + 1);
        // The count must be exactly one higher than before.
        assertEquals(before + 1, backend.requests("/api/seekHelp/seekHelp").size());
    }

    @Test
    public void aPublishCheckAnsweredAfterTheUserLeftOpensNothing() throws Exception {
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordMutualAidActivityTest-empty").toURI()));
        ActivityController<LandlordMutualAidActivity> controller = Robolectric.buildActivity(LandlordMutualAidActivity.class,
                new Intent(MayiApplication.getInstance(), LandlordMutualAidActivity.class)).setup();
        ScreenTexts.awaitRequest(backend, "/api/seekHelp/seekHelp");
        // Publishing opens a dialog, and the kind is then chosen in the newest dialog.
        assertTrue(ScreenTexts.click(controller.get().getWindow().getDecorView(), "发布求助"));
        assertTrue(ScreenTexts.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房屋保洁"));

        // The screen is torn down before the test waits for the ability check, so the check is
        // answered after destroy.
        controller.pause().stop().destroy();
        ScreenTexts.awaitRequest(backend, "/api/seekHelp/abilitySeekHelp");
        // Null means the late answer started no activity.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
