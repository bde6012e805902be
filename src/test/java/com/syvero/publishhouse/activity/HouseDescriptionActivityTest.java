/*
 * Each test starts a BackendStub from this class's resource folder, drives the screen under
 * Robolectric, and then reads the requests the stub recorded. The main looper is paused, so
 * waitFor keeps idling it until a condition holds, which lets stub replies reach the UI.
 * openLoaded returns only once the name field has text, so edits are made after the loaded
 * description is in place. The third test swaps in a stub started from the failed folder instead.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * A host opens a published house's description, which is loaded from the backend, renames
 * the house and saves: the description goes to updatehousedescription, the overview opens again
 * and the edited description goes back. A name out of the 2-20 rule is refused before sending.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseDescriptionActivityTest {

    /**
     * Reassigned inside aNameLeftBeforeTheDescriptionHasLoadedIsNotChecked, so tearDown always
     * stops whichever stub is current.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseDescriptionActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10000 ms, idling the paused main looper and sleeping 10 ms each round. The
     * final call decides the outcome, so a condition that turns true on the last round still
     * passes; otherwise the test fails with "timed out".
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private HouseDescriptionActivity openLoaded() throws Exception {
        // A plain set-up Activity only supplies the Intent's context. u-9 is the id later expected
        // in the sent body and in the overview intent.
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseDescriptionActivity.class)
                .putExtra("houseUnitId", "u-9")
                .putExtra("isdraft", false);
        final HouseDescriptionActivity screen = Robolectric.buildActivity(HouseDescriptionActivity.class, intent).setup().get();
        final EditText name = (EditText) screen.findViewById(R.id.post_house_name_et);
        // An empty name field means the load reply has not been applied yet.
        waitFor(() -> name.getText().length() > 0);
        return screen;
    }

    @Test
    public void theLoadedDescriptionIsRenamedAndSaved() throws Exception {
        HouseDescriptionActivity screen = openLoaded();
        EditText name = (EditText) screen.findViewById(R.id.post_house_name_et);
        EditText intro = (EditText) screen.findViewById(R.id.post_house_introduction_content);
        assertEquals("海边小屋", name.getText().toString());
        assertTrue(intro.getText().toString().startsWith("推窗就能看到大海"));
        // The loaded name has four characters against a limit of 20, hence 4/20.
        assertEquals("4/20", ((TextView) screen.findViewById(R.id.post_house_name_counter)).getText().toString());

        name.setText("海边观景小屋");
        // header_right is the save action. The screen finishes only after the save round trip, so
        // the test waits for isFinishing rather than idling once.
        screen.findViewById(R.id.header_right).performClick();
        waitFor(screen::isFinishing);

        // The first recorded request to this path carries a JSON body. Its introduction must equal
        // the untouched field text.
        JsonObject sent = JsonParser.parseString(backend.requests("/merchant-web/bcunit/updatehousedescription").get(0).body).getAsJsonObject();
        assertEquals("u-9", sent.get("houseUnitId").getAsString());
        assertEquals("海边观景小屋", sent.get("name").getAsString());
        assertEquals(intro.getText().toString(), sent.get("introduction").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("海边观景小屋", ((HouseDescriptionVo) shadowOf(screen).getResultIntent().getSerializableExtra("result")).name);
        // Saving also starts the overview screen, which is handed the unit id under base_in_data.
        Intent overview = shadowOf(screen).getNextStartedActivity();
        assertEquals(HousePostNavActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("u-9", overview.getStringExtra("base_in_data"));
    }

    @Test
    public void aOneLetterNameIsRefusedBeforeSending() throws Exception {
        HouseDescriptionActivity screen = openLoaded();
        ((EditText) screen.findViewById(R.id.post_house_name_et)).setText("海");
        screen.findViewById(R.id.header_right).performClick();
        // A single idle is enough because the refusal happens on the screen, with no request to
        // wait for.
        shadowOf(Looper.getMainLooper()).idle();

        TextView error = (TextView) screen.findViewById(R.id.tv_house_name_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("房屋名称需在2-20个字符间", error.getText().toString());
        assertFalse(screen.isFinishing());
        // The empty request list shows the one-character name was stopped before anything reached
        // the backend.
        assertTrue(backend.requests("/merchant-web/bcunit/updatehousedescription").isEmpty());
    }

    @Test
    public void aNameLeftBeforeTheDescriptionHasLoadedIsNotChecked() throws Exception {
        // The default stub is stopped first, so its replacement is the only stub running for this
        // test.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseDescriptionActivityTest/failed").toURI()));
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseDescriptionActivity.class)
                .putExtra("houseUnitId", "u-9")
                .putExtra("isdraft", false);
        HouseDescriptionActivity screen = Robolectric.buildActivity(HouseDescriptionActivity.class, intent).setup().get();
        // The busy toast shows the load failed, so the name field never received loaded text.
        waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()));

        EditText name = (EditText) screen.findViewById(R.id.post_house_name_et);
        // Focusing the name and then moving focus to the introduction is the leave-field move. The
        // asserts below check that it calls no nameisunique.
        name.requestFocus();
        name.setText("海边观景小屋");
        screen.findViewById(R.id.post_house_introduction_content).requestFocus();
        // The location tap is the second move. Neither move finishes the screen or starts another
        // activity.
        screen.findViewById(R.id.post_house_location_sel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(backend.requests("/merchant-web/bcunit/nameisunique").isEmpty());
    }
}
