/*
 * Opens HouseDescEditTextActivity for a house's location text through its static start, with the
 * looper paused so posted work runs only when waitFor idles it. Each test starts BackendStub on
 * its own resource subfolder, "accepted" or "rejected", for the sensitive-word check; tearDown
 * stops it if one was started. The first test adds a template through DescTemplateActivity and
 * feeds its result back, then tries a short text and a valid one. The second test expects the
 * check's rejection message on screen.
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
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.publishhouse.model.EnumDescType;
import com.syvero.publishhouse.model.response.HouseDescTemplate;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * A host edits the location text of a house: a template is added to it, a text out of the
 * 30-500 rule is refused at once, a text in the rule goes to the sensitive-word check and comes
 * back to the caller when the check accepts it, and stays with the check's message when it doesn't.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HouseDescEditTextActivityTest {

    /**
     * The sensitive-word check path, used to read the recorded request.
     */
    private static final String CHECK = "/merchant-web/bcunit/checksensitivewordfordescription";
    /**
     * Exactly 30 characters, punctuation included: the least the 30-500 rule allows.
     */
    private static final String TEXT = "步行五分钟可到地铁二号线，周边有多路公交车站，出行十分方便。";

    private BackendStub backend;

    @After
    public void tearDown() {
        // Null if a test stopped before startBackend ran.
        if (backend != null) {
            backend.stop();
        }
    }

    private void startBackend(String folder) throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HouseDescEditTextActivityTest/" + folder).toURI()));
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static HouseDescEditTextActivity openLocationEditor(Activity caller) {
        // The house starts with the location text "近地铁站" and one location template whose cn is
        // TEXT.
        HouseDescriptionVo model = new HouseDescriptionVo();
        model.houseUnitId = "u-7";
        model.locationIntroduction = "近地铁站";
        model.localShowLocation = true;
        HouseDescTemplate template = new HouseDescTemplate();
        template.descriptionTemplateId = "0";
        template.title = "交通";
        template.cn = TEXT;
        model.localTemplateModel = new HouseDescriptionVo.TemplateModel();
        model.localTemplateModel.locationList = new ArrayList<>();
        model.localTemplateModel.locationList.add(template);
        // The Location type selects the location field and its templates; the title reappears in
        // the length message.
        HouseDescEditTextActivity.start(caller, EnumDescType.Location.getValue(), model, "位置描述");
        // start only issues the intent from the caller; the editor is built from it.
        Intent edit = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(HouseDescEditTextActivity.class, edit).setup().get();
    }

    @Test
    public void aTemplateIsAddedAndTheCheckedTextGoesBackToTheCaller() throws Exception {
        startBackend("accepted");
        HouseDescEditTextActivity editor = openLocationEditor(Robolectric.setupActivity(Activity.class));
        EditText input = (EditText) editor.findViewById(R.id.post_house_desc_content);
        assertEquals("近地铁站", input.getText().toString());

        editor.findViewById(R.id.lly_post_house_temple).performClick();
        // The template button starts DescTemplateActivity for a result, carrying the template
        // list.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        DescTemplateActivity templates = Robolectric.buildActivity(DescTemplateActivity.class, pick).setup().get();
        ListView list = (ListView) templates.findViewById(R.id.post_house_template_list);
        assertEquals(1, list.getAdapter().getCount());
        // Clicking the template row returns it and finishes the template screen.
        list.getAdapter().getView(0, null, list).performClick();
        assertTrue(templates.isFinishing());
        // The result is handed back by hand; the editor appends the template after a newline to
        // the existing text.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        assertEquals("近地铁站\n" + TEXT, input.getText().toString());

        input.setText("太短了");
        // Three characters fail the rule on the spot.
        editor.findViewById(R.id.header_right).performClick();
        TextView hint = (TextView) editor.findViewById(R.id.textEmptyHouseArea);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // The message joins the title with the 30-500 range.
        assertEquals("位置描述需在30-500个字符间", hint.getText().toString());
        assertFalse(editor.isFinishing());

        input.setText(TEXT);
        editor.findViewById(R.id.header_right).performClick();
        // A text within the range goes to the check first; the editor finishes only after the
        // accepted answer arrives.
        waitFor(editor::isFinishing);
        // The request wraps its fields in "parameter"; the unit id comes from the model.
        JsonObject sent = JsonParser.parseString(backend.requests(CHECK).get(0).body).getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("u-7", sent.get("houseUnitId").getAsString());
        assertEquals(TEXT, sent.get("locationIntroduction").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The checked text goes back as "msg", with the description type as "type".
        assertEquals(TEXT, shadowOf(editor).getResultIntent().getStringExtra("msg"));
        assertEquals(EnumDescType.Location.getValue(), shadowOf(editor).getResultIntent().getIntExtra("type", 0));
    }

    @Test
    public void aTextTheCheckRejectsStaysWithTheCheckMessage() throws Exception {
        startBackend("rejected");
        final HouseDescEditTextActivity editor = openLocationEditor(Robolectric.setupActivity(Activity.class));
        ((EditText) editor.findViewById(R.id.post_house_desc_content)).setText(TEXT);
        editor.findViewById(R.id.header_right).performClick();
        final TextView hint = (TextView) editor.findViewById(R.id.textEmptyHouseArea);
        // The rejected answer arrives asynchronously, so the hint is awaited.
        waitFor(() -> hint.getVisibility() == View.VISIBLE);
        // The hint shows the message expected from the rejected check, and the editor stays open.
        assertEquals("描述中含有敏感词，请修改后再保存", hint.getText().toString());
        assertFalse(editor.isFinishing());
    }
}
