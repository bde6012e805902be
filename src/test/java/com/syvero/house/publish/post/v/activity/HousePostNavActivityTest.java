/*
 * Each test starts a backend stub from its own case folder, opens the overview through the app's
 * router, and waits until the part list has rows before acting on it. Most tests then read the
 * screen, tap the list or the bottom bar's second button, and check what the stub recorded or
 * which screen was started next. Work the screen posts runs only when a test idles the main
 * looper, so waits go through `waitFor`. The tests replace app-wide state: the signed-in
 * qualification model and several static fields. `tearDown` puts that state back and shuts down
 * the activity and the stub.
 */
package com.syvero.house.publish.post.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.house.publish.post.v.fragment.HouseListFragment;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.publishhouse.activity.PostSuccessActivity;
import com.syvero.publishhouse.activity.HouseSupportingFacilityActivity;
import com.syvero.publishhouse.activity.HouseUploadPhotosActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

import app.fps.FpsMonitor;
import backend.BackendStub;

/**
 * The route posthouse/nav (its houseUnitId arrives as base_in_data) opens the publish
 * overview of that house as the merchant API serves it (queryhouseview): its name, its parts, and
 * a tapped part opens its step; a shown house is hidden only once the host confirms; a draft with
 * steps left counts them, keeps publishing off and goes on to the missing photos by itself.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HousePostNavActivityTest {

    /**
     * Started by `open` from the case folder a test names, and stopped in `tearDown`. It stays
     * null in a test that never calls `open`, which is why `tearDown` checks for null.
     */
    private BackendStub backend;
    /**
     * Kept so that `tearDown` can take the activity through pause, stop and destroy. That ends its
     * work before the stub stops.
     */
    private ActivityController<HousePostNavActivity> controller;

    /**
     * `data` names a folder under `/backend/HousePostNavActivityTest`. If that folder does not
     * exist, `getResource` returns null and `toURI` throws before any screen starts.
     */
    private HousePostNavActivity open(String data) throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HousePostNavActivityTest/" + data).toURI()));
        // The app's start may leave the FPS monitor posting a frame callback every frame, which
        // Robolectric's looper would run without end.
        FpsMonitor.getInstance().stop();
        Application app = RuntimeEnvironment.getApplication();
        // The route has to be registered for `Routers.open` to return true. Its `houseUnitId` of
        // 42 is the id that later tests expect to find in the requests and in the extras.
        assertTrue(Routers.open(app, "syvero://posthouse/nav?houseUnitId=42"));
        // The router's intent is taken from the application's record of started activities.
        // Building the activity from that intent passes on whatever extras the route put in it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HousePostNavActivity.class.getName(), started.getComponent().getClassName());
        // `setup` runs create, start, resume and the first layout. Loading from the stub only
        // begins here.
        controller = Robolectric.buildActivity(HousePostNavActivity.class, started).setup();
        HousePostNavActivity nav = controller.get();
        ListView list = nav.findViewById(R.id.post_nav_lv);
        // The list fills after the house view has arrived from the stub, so every test begins from
        // a screen that is already loaded.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return nav;
    }

    /**
     * JUnit creates a new instance for each test, so this field holds the model from before the
     * test began. `tearDown` restores it, because publishing replaces the model with a committed
     * one.
     */
    private final UserQualificationModel signedIn = AppInsntance.getInstance().getUserQualificationModel();

    @After
    public void tearDown() {
        AppInsntance.getInstance().setUserQualificationModel(signedIn);
        if (controller != null) controller.pause().stop().destroy();
        if (backend != null) backend.stop();
        // These static fields outlive a single test. They are cleared here so that the next test
        // starts from their defaults.
        HousePostStepActivity.inData = null;
        HouseSupportingFacilityActivity.setFacilityType(0);
        HouseListFragment.hideQualification = false;
    }

    /**
     * Polls for up to 10 seconds. Each pass runs the main looper's queued work, which the paused
     * looper mode otherwise holds back, and then sleeps 10 ms so that background replies can
     * arrive. The final check re-reads the condition, so a condition that first became true at the
     * deadline still passes.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Searches the view tree depth first for a `TextView` whose text matches exactly. A match that
     * is hidden returns false, but its siblings are still searched, so a visible copy elsewhere
     * still counts.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static JsonObject params(BackendStub.Request request) {
        // Requires a JSON object body. On failure the message prints the request's method, query
        // and body to show what was actually sent.
        assertTrue(request.method + " " + request.query + " " + request.body, request.body.trim().startsWith("{"));
        return JsonParser.parseString(request.body).getAsJsonObject();
    }

    private static Button primaryButton(HousePostNavActivity nav) {
        ViewGroup bar = nav.findViewById(R.id.bottom_button_view);
        // The primary action is the second child of the bottom bar. The cast fails if the bar's
        // children are reordered.
        return (Button) bar.getChildAt(1);
    }

    @Test
    public void theOverviewShowsTheHousesPartsAndAPartOpensItsStep() throws Exception {
        HousePostNavActivity nav = open("published");
        JsonObject asked = params(backend.requests("queryhouseview").get(0));
        // The route's id reaches the house view request unchanged, as the string "42".
        assertEquals("42", asked.get("houseUnitId").getAsString());

        View content = nav.findViewById(android.R.id.content);
        assertTrue(shows(content, "望京两居"));
        ListView list = nav.findViewById(R.id.post_nav_lv);
        // The "published" case serves six parts. Each row's view is a plain `TextView` holding
        // only the part's name.
        assertEquals(6, list.getAdapter().getCount());
        String[] parts = {"基本信息", "详细信息", "房源描述", "配套设施", "入住说明", "价格设定"};
        for (int i = 0; i < parts.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(parts[i], ((TextView) row).getText().toString());
        }
        // For a house that is already shown, the primary button reads "下架".
        assertEquals("下架", primaryButton(nav).getText().toString());

        // Position 3 is the fourth row, "配套设施".
        shadowOf(list).performItemClick(3);
        Intent step = shadowOf(nav).getNextStartedActivity();
        assertEquals(HousePostStepActivity.class.getName(), step.getComponent().getClassName());
        // The step index is the row position plus one, so position 3 becomes 4. Defaulting to 0
        // makes a missing extra fail the test.
        assertEquals(4, step.getIntExtra("IN_DATA_INDEX", 0));
        assertEquals("42", step.getStringExtra("IN_DATA_UNIT_ID"));
    }

    @Test
    public void theHousesRouteLoadedAfterTheHouseShowsAsARow() throws Exception {
        HousePostNavActivity nav = open("route");
        ListView list = nav.findViewById(R.id.post_nav_lv);
        // Back on the overview (from a step), the house's check-in routes are asked for.
        controller.pause().resume();
        // The seventh row, at index 6, appears only after the route-list request is sent and
        // answered. Both conditions are therefore awaited together.
        waitFor(() -> !backend.requests("queryhousewaylist").isEmpty() && list.getAdapter().getCount() == 7);
        // Rows that carry a value join the label and the value with two spaces.
        assertEquals("入住路线  望京地铁站步行路线", ((TextView) list.getAdapter().getView(6, null, list)).getText().toString());
    }

    @Test
    public void aShownHouseIsHiddenOnlyOnceTheHostConfirms() throws Exception {
        HousePostNavActivity nav = open("published");
        Button primary = primaryButton(nav);
        assertTrue(primary.isEnabled());
        primary.performClick();
        // The confirmation dialog is shown through posted work, which only runs when the looper is
        // idled here.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(confirm);
        // Nothing has been sent yet at this point, so the request depends on the host confirming.
        assertTrue(backend.requests("updatehouseactive").isEmpty());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> !backend.requests("updatehouseactive").isEmpty());
        JsonObject sent = params(backend.requests("updatehouseactive").get(0));
        // `unitGuid` comes from the served house data, as "u-42", and not from the route's id.
        // `isActive` 0 is the hide request.
        assertEquals("u-42", sent.get("unitGuid").getAsString());
        assertEquals(0, sent.get("isActive").getAsInt());
        // The button turns to "上架" only after the stub has answered.
        waitFor(() -> "上架".equals(primary.getText().toString()));
    }

    @Test
    public void aDraftWithStepsLeftCountsThemAndGoesOnToThePhotos() throws Exception {
        HousePostNavActivity nav = open("draft");
        // The "draft" case has one step left, and the count appears in the header text.
        assertTrue(shows(nav.findViewById(android.R.id.content), "完成1步即可发布房源"));
        assertEquals("提交审核", primaryButton(nav).getText().toString());
        // Publishing stays off while any step is left.
        assertFalse(primaryButton(nav).isEnabled());

        // No tap happens before this line. The photos screen is started by the overview itself
        // once it has loaded.
        Intent photos = shadowOf(nav).getNextStartedActivity();
        assertEquals(HouseUploadPhotosActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals("42", photos.getStringExtra("houseUnitId"));
        assertTrue(photos.getBooleanExtra("draft", false));
    }

    @Test
    public void aDraftCountsItsEmptyPartsAndGoesOnToTheFirst() throws Exception {
        HousePostNavActivity nav = open("unfinished");
        assertTrue(shows(nav.findViewById(android.R.id.content), "完成2步即可发布房源"));
        ListView list = nav.findViewById(R.id.post_nav_lv);
        assertEquals("详细信息  已完成", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        assertEquals("房源描述  未完成", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
        assertEquals("配套设施  未完成", ((TextView) list.getAdapter().getView(3, null, list)).getText().toString());

        Intent step = shadowOf(nav).getNextStartedActivity();
        assertEquals(HousePostStepActivity.class.getName(), step.getComponent().getClassName());
        // The first part without content is "房源描述" at position 2, so by the position-plus-one rule
        // it opens with index 3.
        assertEquals(3, step.getIntExtra("IN_DATA_INDEX", 0));
    }

    @Test
    public void aFinishedDraftIsSubmittedAndTheHostsFirstHouseCountsAsCommitted() throws Exception {
        HousePostNavActivity nav = open("ready");
        Button primary = primaryButton(nav);
        assertEquals("提交审核", primary.getText().toString());
        assertTrue(primary.isEnabled());
        assertTrue(shows(nav.findViewById(android.R.id.content), "望京两居"));
        primary.performClick();

        // The overview closes itself once publishing succeeds.
        waitFor(nav::isFinishing);
        assertEquals("42", params(backend.requests("publishhouse").get(0)).get("houseUnitId").getAsString());
        Intent done = shadowOf(nav).getNextStartedActivity();
        assertEquals(PostSuccessActivity.class.getName(), done.getComponent().getClassName());
        // Publishing writes a committed model into the app-wide instance: `isCommittedUnit` is
        // true, the status is 3 and the guid is the served "u-42". `tearDown` puts back the model
        // from before.
        UserQualificationModel committed = AppInsntance.getInstance().getUserQualificationModel();
        assertTrue(committed.isCommittedUnit());
        assertEquals(3, committed.getCommittedUnitStatus());
        assertEquals("u-42", committed.getUnitGuid());
    }
}
