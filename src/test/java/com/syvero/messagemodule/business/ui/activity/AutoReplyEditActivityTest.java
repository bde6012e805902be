/*
 * Builds an AutoReplyDetail by hand, with group 8, a keyword, one house, and the id and text of
 * its first question, then opens AutoReplyEditActivity with it. Saving with no answer must show a
 * toast and send nothing. After an answer and a new keyword are typed, saving must finish the
 * activity with RESULT_OK. It must also send one request whose keyword, house ids, and question id
 * and content match what was entered.
 */
package com.syvero.messagemodule.business.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.messagemodule.business.ui.model.AutoReplyDetail;
import com.syvero.messagemodule.business.ui.model.IMUnitDetail;
import com.syvero.messagemodule.business.ui.model.Question;
import com.syvero.messagemodule.business.ui.view.QuestionView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The merchant edits a custom auto reply (keyword, houses, questions) and saves it. */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyEditActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/AutoReplyEditActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void checksTheQuestionsAndSavesTheRule() throws Exception {
        AutoReplyDetail detail = new AutoReplyDetail();
        detail.groupId = 8;
        detail.keyword = "入住";
        IMUnitDetail house = new IMUnitDetail();
        house.houseId = "31";
        house.houseName = "海边小屋";
        detail.houses.add(house);
        // A new AutoReplyDetail already holds one question, and the test fills it in rather than
        // adding one.
        Question saved = detail.questions.get(0);
        saved.questionId = 12;
        saved.question = "几点可以入住？";
        // as AutoReplyEditActivity.startEdit puts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoReplyEditActivity.class);
        intent.putExtra("auto_reply", detail);
        AutoReplyEditActivity activity = Robolectric.buildActivity(AutoReplyEditActivity.class, intent).setup().get();
        // The house name shown comes from the detail passed in the intent.
        assertEquals("海边小屋", ((TextView) activity.findViewById(R.id.tv_units)).getText().toString());
        // In the first QuestionView, the child at index 2 is the answer field that is typed into
        // below.
        QuestionView question = (QuestionView) ((LinearLayout) activity.findViewById(R.id.lly_questions_container)).getChildAt(0);

        // the answer is still missing: nothing is sent
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        // No request was recorded, so the missing answer stops the save before anything is sent.
        assertTrue(backend.requests("/savecustomautoresponse").isEmpty());

        ((EditText) question.getChildAt(2)).setText("14点以后");
        ((EditText) activity.findViewById(R.id.tv_keyword)).setText("几点入住");
        activity.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous; the activity finishing marks that the save has completed.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The keyword sent is the edited one, not the one passed in, and the question keeps id 12
        // with the typed answer as its content.
        JsonObject sent = JsonParser.parseString(backend.requests("/savecustomautoresponse").get(0).body).getAsJsonObject();
        assertEquals("几点入住", sent.get("keyword").getAsString());
        assertEquals("31", sent.getAsJsonArray("houseIds").get(0).getAsString());
        JsonObject q = sent.getAsJsonArray("questions").get(0).getAsJsonObject();
        assertEquals(12, q.get("questionId").getAsInt());
        assertEquals("14点以后", q.get("content").getAsString());
    }
}
