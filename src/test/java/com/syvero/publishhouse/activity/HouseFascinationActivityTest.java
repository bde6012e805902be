/*
 * Both tests run the labels screen against a BackendStub that is started from this class's
 * resource folder and stopped after each test. The first test drives a full edit and reads the
 * body recorded for updatehousecharacteristic. The second test rebuilds the activity while the
 * label picker is open. The main looper is paused, so waitFor idles it until the chosen-label list
 * has laid out or the screen has finished. Labels go in as ids 101 and 201 and are asserted by the
 * names the screen shows for them.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.publishhouse.model.response.HouseCharacteristicVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.LabelPickerDialog;

/**
 * A host edits the bright spot and labels of a house: the saved labels are shown by name,
 * dropping one and saving sends the texts and the remaining labels, and the edit goes back to the
 * caller.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseFascinationActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseFascinationActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Same polling helper as the other screen tests: up to 10000 ms of idling the main looper with
     * 10 ms sleeps. The last check of done decides pass or failure.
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
    public void savedLabelsAreShownAndTheEditIsSent() throws Exception {
        HouseCharacteristicVo data = new HouseCharacteristicVo();
        data.setHouseUnitId("u-9");
        // The input uses \r\n, while both the shown text and the sent brightSpot carry plain \n.
        // The screen therefore converts line endings before display and before saving.
        data.setBrightSpot("步行五分钟到地铁站\r\n楼下有超市");
        data.setHouseLables(new ArrayList<>(Arrays.asList(101, 201)));
        // Status 2 goes in, and the result read after saving has status 0.
        data.setStatus(2);
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseFascinationActivity.class)
                .putExtra("data", data).putExtra("uid", "u-9");
        HouseFascinationActivity screen = Robolectric.buildActivity(HouseFascinationActivity.class, intent).setup().get();
        final RecyclerView chosen = (RecyclerView) screen.findViewById(R.id.gv_house_choosed_label);
        // Both the adapter and two laid-out children are awaited, since the label names appear
        // only after the list is filled.
        waitFor(() -> chosen.getAdapter() != null && chosen.getChildCount() == 2);
        assertEquals("近地铁", ((TextView) chosen.getChildAt(0)).getText().toString());
        assertEquals("安静", ((TextView) chosen.getChildAt(1)).getText().toString());
        assertEquals("步行五分钟到地铁站\n楼下有超市",
                ((TextView) screen.findViewById(R.id.tv_house_fancy_description)).getText().toString());

        // Clicking the first chosen label, id 101, removes it. That leaves exactly [201] in the
        // sent houseLables.
        chosen.getChildAt(0).performClick();
        screen.findViewById(R.id.header_right).performClick();
        waitFor(screen::isFinishing);

        JsonObject sent = JsonParser.parseString(backend.requests("/updatehousecharacteristic").get(0).body).getAsJsonObject();
        assertEquals("u-9", sent.get("houseUnitId").getAsString());
        assertEquals("步行五分钟到地铁站\n楼下有超市", sent.get("brightSpot").getAsString());
        assertEquals(1, sent.getAsJsonArray("houseLables").size());
        assertEquals(201, sent.getAsJsonArray("houseLables").get(0).getAsInt());
        // The edited object comes back to the caller as the result intent's "result" extra.
        HouseCharacteristicVo saved = (HouseCharacteristicVo) shadowOf(screen).getResultIntent().getSerializableExtra("result");
        assertEquals(0, saved.getStatus());
    }

    @Test
    public void theLabelPickerStillWorksAfterTheScreenTurns() throws Exception {
        HouseCharacteristicVo data = new HouseCharacteristicVo();
        data.setHouseLables(new ArrayList<>(Arrays.asList(101, 201)));
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), HouseFascinationActivity.class).putExtra("data", data);
        ActivityController<HouseFascinationActivity> controller = Robolectric.buildActivity(HouseFascinationActivity.class, intent).setup();
        final RecyclerView before = (RecyclerView) controller.get().findViewById(R.id.gv_house_choosed_label);
        waitFor(() -> before.getChildCount() == 2);
        View labels = controller.get().findViewById(R.id.rl_house_label);
        // The row is opened by a synthetic ACTION_UP dispatched to the activity at the vertical
        // centre of rl_house_label, rather than by clicking the view.
        controller.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, (labels.getTop() + labels.getBottom()) / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity. The picker is then looked up by its tag in
        // the new instance's fragment manager, so it must have survived the rebuild.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HouseFascinationActivity screen = controller.get();
        AlertDialog dialog = (AlertDialog) ((LabelPickerDialog) screen.getFragmentManager().findFragmentByTag("LabelPickerDialog")).getDialog();
        ListView list = dialog.getListView();
        // At least two rows are needed so that row 0 exists and the ids 101 and 201 can both be
        // listed.
        assertTrue(list.getAdapter().getCount() >= 2);
        // unticks 近地铁 and confirms: the turned screen shows the pick
        list.performItemClick(list.getChildAt(0), 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final RecyclerView chosen = (RecyclerView) screen.findViewById(R.id.gv_house_choosed_label);
        // Confirming the picker must update the rebuilt screen's list, shrinking it from two
        // labels to one.
        waitFor(() -> chosen.getChildCount() == 1);
        assertEquals("安静", ((TextView) chosen.getChildAt(0)).getText().toString());
    }
}
