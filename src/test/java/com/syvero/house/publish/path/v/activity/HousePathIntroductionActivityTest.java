/*
 * Walks the check-in route guide from routing to save. The route opens
 * HousePathIntroductionActivity, whose demo text arrives from the stub. A button in its root
 * layout then starts the editor, whose fields are filled and saved. Under Robolectric, activities
 * started through routes or buttons are only recorded, so each is built from the recorded intent.
 * The paused looper makes waitFor idle and sleep in turns until the loaded text or the editor's
 * finish appears. The final asserts check the saved request body and the result the editor hands
 * back.
 */
package com.syvero.house.publish.path.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.house.publish.path.m.content.RenleTorContent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The check-in route guide through its routes: checkInGuide (houseUnitID) opens the guide with the
 * example route of the house's list; making a route edits its first node, saves it
 * (savehouseway) and hands it back.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HousePathIntroductionActivityTest {

    /**
     * Started before and stopped after each test, so recorded requests are per test.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HousePathIntroductionActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for at most 10 seconds, idling the paused main looper so posted replies are applied.
     * The final check fails with "timed out" if the condition never held.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void theGuideShowsTheExampleAndARouteIsMadeAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routers.open returns true when the URI matched a route. The houseUnitID value must reach
        // the saved request as houseGuid.
        assertTrue(Routers.open(app, "syvero://checkInGuide?houseUnitID=g-1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        final HousePathIntroductionActivity guide = Robolectric.buildActivity(HousePathIntroductionActivity.class, started).setup().get();
        // The demo text stays empty until the stub's reply is applied, so a non-empty text marks
        // the load.
        waitFor(() -> guide.demoView.getText().length() > 0);
        // The expected text joins a prefix, the route name, a line break and a numbered node.
        assertEquals("示例：Example route\n1. Exit B", guide.demoView.getText().toString());

        // The button is found by position, as child 4 of the layout root, so a change in the
        // layout's order breaks this step.
        ViewGroup root = (ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        ((Button) root.getChildAt(4)).performClick();
        Intent edit = shadowOf(guide).getNextStartedActivity();
        final HousePathEditV2Activity editor = Robolectric.buildActivity(HousePathEditV2Activity.class, edit).setup().get();
        editor.wayNameEdit.setText("From the metro");
        editor.descriptionEdit.setText("Take exit C");
        ((Button) ((ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2)).performClick();
        // The editor finishes after the save reply, so once it is finishing the request has been
        // recorded.
        waitFor(editor::isFinishing);

        // The saved body wraps its fields in a "parameter" object.
        JsonObject sent = JsonParser.parseString(backend.requests("/merchant-web/bcunit/savehouseway").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("g-1", sent.get("houseGuid").getAsString());
        // The first node carries the description typed into the editor.
        assertEquals("Take exit C", sent.getAsJsonArray("nodes").get(0).getAsJsonObject().get("description").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result intent carries the made route as a serializable extra under base_in_data.
        RenleTorContent made = (RenleTorContent) shadowOf(editor).getResultIntent().getSerializableExtra("base_in_data");
        assertEquals("From the metro", made.wayName);
    }
}
