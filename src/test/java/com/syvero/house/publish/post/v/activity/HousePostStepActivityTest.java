/*
 * Each test builds an overview with `base_in_data` "42" only so that a step has an activity to be
 * launched from. It calls one of the step launchers, takes the intent that launcher started, and
 * builds the step from it. The test waits for the step to load, edits its form, then taps the
 * page's last child as the save button. Saved fields are read from the `parameter` object of the
 * recorded request body. For the location step, the launcher is given a whole house object, so the
 * city and address shown come from that object rather than from a load request.
 */
package com.syvero.house.publish.post.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.house.publish.post.m.content.HouseViewContent;
import com.syvero.project.config.AppConfigCleaner;
import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.publishhouse.model.response.HousePosition;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.syvero.project.widget.form.ListEditText;
import com.syvero.project.widget.form.ListTextView;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * A step of house publishing opened by its launcher from the publish overview (house 42):
 * the location step shows the house's city and address, the host types the house number, confirms
 * that the address locks after review, and the position is checked and updated;
 * the description step loads the house's description, the host types a name and an introduction
 * and saves; the details step shows the house's layout, the host changes the area and confirms
 * the locked-after-review notice; the facilities step lists the publish rules' facilities with the
 * house's ticked and saves the host's choice; each part goes to the merchant API with the house's id.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HousePostStepActivityTest {

    /**
     * A fresh stub is started for each test in `setUp` and stopped in `tearDown`.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // All cases in this class are served from this one folder.
        backend = BackendStub.start(new File(getClass().getResource("/backend/HousePostStepActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10 seconds, idling the paused main looper and then sleeping 10 ms on each
     * pass. The last check re-reads the condition, so a condition met only at the deadline still
     * passes.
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
    public void theDescriptionStepSavesWhatTheHostTyped() throws Exception {
        HousePostNavActivity overview = Robolectric.buildActivity(HousePostNavActivity.class,
                new Intent().putExtra("base_in_data", "42")).setup().get();
        // The launcher only starts the step from the given activity. The step's intent is then
        // read from that activity's record of started activities.
        HousePostStepActivity.launchDescriptionStep(overview, "42");
        Intent started = shadowOf(overview).getNextStartedActivity();
        assertEquals(HousePostStepActivity.class.getName(), started.getComponent().getClassName());

        // Building the step from the recorded intent passes it exactly the extras the launcher
        // set.
        HousePostStepActivity step = Robolectric.buildActivity(HousePostStepActivity.class, started).setup().get();
        // The house's description is loaded and shown: the name counter then reads n/20.
        TextView nameCounter = step.findViewById(R.id.post_house_name_counter);
        // The counter's text is compared only by its "/20" ending, because its left part depends
        // on the length of the loaded name.
        waitFor(() -> nameCounter.getText().toString().endsWith("/20"));
        // Exactly one load means that opening the step does not ask for the description twice.
        assertEquals(1, backend.requests("queryhousedescription").size());

        EditText name = step.findViewById(R.id.post_house_name_et);
        EditText introduction = step.findViewById(R.id.post_house_introduction_content);
        name.setText("酒仙桥近将台地铁文艺两居");
        introduction.setText("房子在地铁站旁边，出门五分钟就是商场和公园，屋里有两间卧室和一个大客厅。");
        // The step page: its title, the form, and its submit button last.
        ViewGroup page = (ViewGroup) ((ViewGroup) step.findViewById(android.R.id.content)).getChildAt(0);
        // The save button is found by position as the page's last child. It would be missed if
        // another view came after it.
        Button save = (Button) page.getChildAt(page.getChildCount() - 1);
        assertTrue(save.isEnabled());
        save.performClick();

        waitFor(() -> !backend.requests("updatehousedescription").isEmpty());
        List<BackendStub.Request> saved = backend.requests("updatehousedescription");
        // The fields travel inside a `parameter` object, not at the top level of the body.
        JsonObject description = JsonParser.parseString(saved.get(0).body).getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("42", description.get("houseUnitId").getAsString());
        assertEquals("酒仙桥近将台地铁文艺两居", description.get("name").getAsString());
        // A successful save closes the step.
        waitFor(step::isFinishing);
    }

    @Test
    public void theFacilitiesStepTicksTheHousesFacilitiesAndSavesTheChoice() throws Exception {
        HousePostNavActivity overview = Robolectric.buildActivity(HousePostNavActivity.class,
                new Intent().putExtra("base_in_data", "42")).setup().get();
        HousePostStepActivity.launchFacilityStep(overview, "42");
        HousePostStepActivity step = Robolectric.buildActivity(HousePostStepActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        // The step page: its title, the facility list, and its submit button last.
        ViewGroup page = (ViewGroup) ((ViewGroup) step.findViewById(android.R.id.content)).getChildAt(0);
        // The facility list sits in the second slot of the page, after the title.
        ListView list = (ListView) page.getChildAt(1);
        // The adapter is set only once the facilities have loaded.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, backend.requests("queryhousefacility").size());
        list.measure(0, 0);
        // Robolectric runs no layout pass for this list by itself. Without an explicit measure and
        // layout it has no row views, and `getChildAt` would return null.
        list.layout(0, 0, 480, 1600);
        // The publish rules serve eight facilities.
        assertEquals(8, list.getAdapter().getCount());
        CheckedTextView air = (CheckedTextView) list.getChildAt(1);
        assertEquals("空调", air.getText().toString());
        // The served choice ticks the first row and leaves the second row, "空调", unticked.
        assertTrue(((CheckedTextView) list.getChildAt(0)).isChecked() && !air.isChecked());
        // Tapping the row toggles its check mark. The idle lets the tap's posted work run.
        air.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Button save = (Button) page.getChildAt(page.getChildCount() - 1);
        assertTrue(save.isEnabled());
        save.performClick();
        waitFor(() -> !backend.requests("updatehousefacility").isEmpty());
        JsonObject saved = JsonParser.parseString(backend.requests("updatehousefacility").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("42", saved.get("houseUnitId").getAsString());
        // Compared as JSON text, so the ids must be in this order and format, with no spaces.
        assertEquals("[1,2,6]", saved.get("enumHouseFacilities").toString());
    }

    @Test
    public void theDetailsStepSavesTheChangedAreaAfterTheHostConfirms() throws Exception {
        HousePostNavActivity overview = Robolectric.buildActivity(HousePostNavActivity.class,
                new Intent().putExtra("base_in_data", "42")).setup().get();
        HousePostStepActivity.launchDetailsStep(overview, "42");
        Intent started = shadowOf(overview).getNextStartedActivity();
        HousePostStepActivity step = Robolectric.buildActivity(HousePostStepActivity.class, started).setup().get();

        // The house's details are loaded: the layout reads 2室1卫 and the area 80.
        ListEditText area = step.findViewById(R.id.post_house_area_edt);
        // `ListEditText.getText` returns a String, so `equals` is used. The area reads "80" only
        // after the details have loaded.
        waitFor(() -> "80".equals(area.getText()));
        assertEquals(1, backend.requests("queryhousedetails").size());
        ListTextView layout = step.findViewById(R.id.post_house_model_type_ltv);
        // The layout row's value is its second child.
        assertTrue(((TextView) layout.getChildAt(1)).getText().toString().equals("2室1卫"));

        // The new value is written straight into the row's inner value view.
        area.getTxvItemValue().setText("95");
        ViewGroup page = (ViewGroup) ((ViewGroup) step.findViewById(android.R.id.content)).getChildAt(0);
        Button save = (Button) page.getChildAt(page.getChildCount() - 1);
        save.performClick();
        // The idle shows the lock-after-review confirmation.
        shadowOf(Looper.getMainLooper()).idle();

        // Rent style, layout and count lock after review: nothing is sent before the host confirms.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(backend.requests("updatehousedetails").isEmpty());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> !backend.requests("updatehousedetails").isEmpty());
        JsonObject details = JsonParser.parseString(backend.requests("updatehousedetails").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("42", details.get("houseUnitId").getAsString());
        // The typed "95" is sent as the integer `grossArea`.
        assertEquals(95, details.get("grossArea").getAsInt());
    }

    @Test
    public void theLocationStepSavesTheHouseNumberAfterTheHostConfirms() throws Exception {
        // The step reads the app-wide qualification model, and this case marks the host's unit as
        // committed.
        UserQualificationModel qualification = new UserQualificationModel();
        qualification.setCommittedUnit(true);
        AppInsntance.getInstance().setUserQualificationModel(qualification);
        // A default config is saved before the step opens.
        AppConfigCleaner.saveConfig(new ConfigContent());

        // The position is filled in by hand. The step shows this object's city and address without
        // loading them.
        HousePosition position = new HousePosition();
        position.houseUnitId = "42";
        position.countryId = 414;
        position.cityId = 12;
        position.customLocalOfCity = "北京";
        position.address = "朝阳区酒仙桥路10号";
        position.latitude = 39.97;
        position.longitude = 116.49;
        HouseViewContent house = new HouseViewContent();
        house.setHouseUnitId("42");
        house.setHousePositionVo(position);

        HousePostNavActivity overview = Robolectric.buildActivity(HousePostNavActivity.class,
                new Intent().putExtra("base_in_data", "42")).setup().get();
        // This launcher takes the whole house, not its id.
        HousePostStepActivity.launchLocationStep(overview, house);
        Intent started = shadowOf(overview).getNextStartedActivity();
        assertEquals(HousePostStepActivity.class.getName(), started.getComponent().getClassName());
        HousePostStepActivity step = Robolectric.buildActivity(HousePostStepActivity.class, started).setup().get();
        // The idle lets the step's posted setup run before its fields are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("北京", ((TextView) step.findViewById(R.id.city)).getText().toString());
        assertEquals("朝阳区酒仙桥路10号", ((TextView) step.findViewById(R.id.address_select)).getText().toString());
        ((EditText) step.findViewById(R.id.houseNo)).setText("3号楼2单元501");

        ViewGroup page = (ViewGroup) ((ViewGroup) step.findViewById(android.R.id.content)).getChildAt(0);
        Button save = (Button) page.getChildAt(page.getChildCount() - 1);
        assertTrue(save.isEnabled());
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(backend.requests("updatehouseposition").isEmpty());
        // The position request is sent only after this confirmation.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> !backend.requests("updatehouseposition").isEmpty());
        // A sensitive-word check is sent exactly once along the way.
        assertEquals(1, backend.requests("checksensitivewordforposition").size());
        JsonObject saved = JsonParser.parseString(backend.requests("updatehouseposition").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("42", saved.get("houseUnitId").getAsString());
        // The typed house number is sent as `doorplate`.
        assertEquals("3号楼2单元501", saved.get("doorplate").getAsString());
        waitFor(step::isFinishing);
    }

    @Test
    public void theAddressPickedInTheSearchComesBackToTheLocationStep() throws Exception {
        // A fresh model, with nothing marked committed, replaces the app-wide one for this case.
        AppInsntance.getInstance().setUserQualificationModel(new UserQualificationModel());
        AppConfigCleaner.saveConfig(new ConfigContent());
        // Unlike the case above, no coordinates are set. Only the city and the address are needed
        // here.
        HousePosition position = new HousePosition();
        position.houseUnitId = "42";
        position.countryId = 414;
        position.cityId = 12;
        position.customLocalOfCity = "北京";
        position.address = "朝阳区酒仙桥路10号";
        HouseViewContent house = new HouseViewContent();
        house.setHouseUnitId("42");
        house.setHousePositionVo(position);
        HousePostNavActivity overview = Robolectric.buildActivity(HousePostNavActivity.class,
                new Intent().putExtra("base_in_data", "42")).setup().get();
        HousePostStepActivity.launchLocationStep(overview, house);
        HousePostStepActivity step = Robolectric.buildActivity(HousePostStepActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The address row opens the address search with the house's position.
        step.findViewById(R.id.ll_address_select).performClick();
        // The search screen's intent is read from the step's record of started activities.
        Intent search = shadowOf(step).getNextStartedActivity();
        assertEquals(HouseAddressSearchActivity.class.getName(), search.getComponent().getClassName());
        HouseAddressSearchActivity searchScreen = Robolectric.buildActivity(HouseAddressSearchActivity.class, search).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The search box starts with the house's current address.
        assertEquals("朝阳区酒仙桥路10号", ((EditText) searchScreen.findViewById(R.id.et_searchInput)).getText().toString());

        // The address picked there comes back and shows in the step.
        android.os.Bundle picked = new android.os.Bundle();
        // These keys carry the picked address, its uid and its coordinates as a map `LatLng`.
        picked.putString("RESULT_BUNDLE_ADDRESS", "朝阳区将台路5号");
        picked.putString("RESULT_BUNDLE_UID", "u1");
        picked.putParcelable("RESULT_BUNDLE", new com.baidu.mapapi.model.LatLng(39.98, 116.48));
        // The result is delivered against the search intent, so the step receives it as the answer
        // to that request.
        shadowOf(step).receiveResult(search, android.app.Activity.RESULT_OK, new Intent().putExtras(picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("朝阳区将台路5号", ((TextView) step.findViewById(R.id.address_select)).getText().toString());
    }
}
