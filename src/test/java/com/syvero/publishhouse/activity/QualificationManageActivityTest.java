/*
 * Robolectric tests open the qualification screen either with a Qualification handed in through
 * the intent or with none, in which case it is fetched from a BackendStub, and check what the
 * fields show and what Save sends and returns. With the looper paused and replies arriving
 * asynchronously, each test polls for a visible sign of the loaded state before acting.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.publishhouse.model.response.Qualification;
import com.syvero.publishhouse.view.DropDownButton;
import com.syvero.publishhouse.view.QualificationPicView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The host's qualification screen. The permission call (answered 3) makes it editable;
 * Save checks the fields against the publish rules and sends the qualification back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QualificationManageActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Each test starts with this folder; the last test swaps in another one.
        backend = BackendStub.start(new File(getClass().getResource("/backend/QualificationManageActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to ten seconds, idling the main looper between checks, and fails with "timed
     * out" if the condition never holds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editsAndSavesTheQualificationHandedIn() throws Exception {
        // Two document ids are given; the second picture view is expected to show the second one,
        // 56.
        Qualification q = new Qualification();
        q.tavernName = "Lakeside Rooms";
        q.mobile = "13912345678";
        q.email = "host@example.com";
        q.credentialName = "Li Lei";
        q.credentialNumber = "110101199001011234";
        q.documentIds = Arrays.asList(55L, 56L);
        // The intent key is spelled exactly as the screen reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualificationManageActivity.class)
                .putExtra("qulification_key", q);
        final QualificationManageActivity screen = Robolectric.buildActivity(QualificationManageActivity.class, intent).setup().get();

        // The store-name field is enabled once the screen becomes editable, so this waits for the
        // permission reply.
        waitFor(() -> ((EditText) screen.findViewById(R.id.et_store_name)).isEnabled());
        assertEquals("Lakeside Rooms", text(screen, R.id.et_store_name));
        // The prefix shows +86 even though the handed-in qualification sets none.
        assertEquals("+86", ((DropDownButton) screen.findViewById(R.id.dpd_mobile_prefix_code)).getValue());
        assertEquals(56L, ((QualificationPicView) screen.findViewById(R.id.qpv_qualification_pic_2)).getImageId());
        View save = screen.findViewById(R.id.header_right);
        assertEquals(View.VISIBLE, save.getVisibility());
        assertEquals(screen.getString(R.string.btn_save), ((TextView) save).getText().toString());

        // A malformed e-mail is refused with a toast and nothing is sent.
        ((EditText) screen.findViewById(R.id.et_email)).setText("host-at-example");
        save.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(screen.getString(R.string.tag_store_email)));
        // One request on this path exists before any save, and the refused save adds none, so the
        // count stays at one and the accepted save is request index 1.
        assertEquals(1, backend.requests("/syvero/updatequalification").size());

        ((EditText) screen.findViewById(R.id.et_email)).setText("stay@example.com");
        save.performClick();
        waitFor(screen::isFinishing);
        JsonObject sent = JsonParser.parseString(backend.requests("/syvero/updatequalification").get(1).body).getAsJsonObject();
        // The body may wrap the fields in a "parameter" object or carry them flat; the check looks
        // for that word anywhere in the body's text.
        assertEquals("stay@example.com", sent.toString().contains("parameter")
                ? sent.getAsJsonObject("parameter").get("email").getAsString() : sent.get("email").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Qualification result = (Qualification) shadowOf(screen).getResultIntent().getSerializableExtra("result");
        assertEquals("stay@example.com", result.email);
        // tavernEnable comes back as 1 although the test never set it, and the document ids come
        // back unchanged.
        assertEquals(1, result.tavernEnable);
        assertEquals(Arrays.asList(55L, 56L), result.documentIds);
    }

    @Test
    public void withoutAQualificationItLoadsItAndHidesEmptyRows() throws Exception {
        // No qualification is handed in, so the screen queries it once; the hideStore extra is
        // present, set to false.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualificationManageActivity.class)
                .putExtra("hideStore", false);
        final QualificationManageActivity screen = Robolectric.buildActivity(QualificationManageActivity.class, intent).setup().get();

        waitFor(() -> "Chan Tai Man".equals(text(screen, R.id.et_idcard_name)));
        assertEquals(1, backend.requests("/syvero/queryqualification").size());
        assertEquals("+852", ((DropDownButton) screen.findViewById(R.id.dpd_mobile_prefix_code)).getValue());
        assertEquals("61234567", text(screen, R.id.et_mobile));
        // "hideStore" is present, so the store row is hidden; the empty e-mail hides its row.
        assertEquals(View.GONE, screen.findViewById(R.id.lly_store_area).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lly_email_area).getVisibility());
        // The first picture view shows the served document id 101.
        assertEquals(101L, ((QualificationPicView) screen.findViewById(R.id.qpv_qualification_pic_1)).getImageId());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withNoQualificationServedSaveSendsNothing() throws Exception {
        // Swaps in a stub serving the empty folder, whose query returns no qualification.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/QualificationManageActivityTest/empty").toURI()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QualificationManageActivity.class);
        final QualificationManageActivity screen = Robolectric.buildActivity(QualificationManageActivity.class, intent).setup().get();
        final View save = screen.findViewById(R.id.header_right);
        // Waits for Save to be shown and for the single query to be recorded.
        waitFor(() -> save.getVisibility() == View.VISIBLE && backend.requests("/syvero/queryqualification").size() == 1);

        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing loaded, Save neither finishes the screen nor adds a request beyond the one
        // already recorded on the update path.
        assertFalse(screen.isFinishing());
        assertEquals(1, backend.requests("/syvero/updatequalification").size());
    }
}
