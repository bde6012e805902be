/*
 * Opens AutoReplySettingActivity for one room, given as a roomInfo extra that Gson builds from
 * JSON, against a BackendStub, and waits for the question list request. It checks the close button
 * text, the welcome message with the room title, a question with its "回复:"-prefixed answer and the
 * counter of used questions out of eight. Clicking another question's row must start
 * AutoReplyQuestionEditActivity with that question's id and answer. The h1000dp qualifier makes
 * the screen 1000dp tall.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplyRoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * A room's auto-reply: the welcome message, the questions with their answers and how many
 * of the eight are used; a question opens its editor with its text, the add row a blank one.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp")
public class AutoReplySettingActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/AutoReplySettingActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheWelcomeAndTheQuestions() throws Exception {
        Intent intent = new Intent(MayiApplication.getInstance(), AutoReplySettingActivity.class);
        // Gson fills the fields straight from the JSON keys, so the test builds the room without
        // calling setters.
        intent.putExtra("roomInfo", new Gson().fromJson(
                "{\"id\": 88, \"roomTitle\": \"西湖边两居室\", \"dayPrice\": 32800, \"state\": \"已上线\", \"open\": true}",
                AutoReplyRoomInfo.class));
        AutoReplySettingActivity activity = Robolectric.buildActivity(AutoReplySettingActivity.class, intent).setup().get();
        // The texts are read only after the stub has seen the question list request.
        ScreenTexts.awaitRequest(backend, "/api/landlord/autoreply/questionlist");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("关闭自动回复"));
        // The welcome text carries the roomTitle from the extra.
        assertTrue(texts.toString(), texts.contains("您好，欢迎入住西湖边两居室"));
        assertTrue(texts.toString(), texts.contains("有停车位吗？"));
        assertTrue(texts.toString(), texts.contains("回复:小区内免费停车"));
        // 2 of 8 means the answer holds two questions.
        assertTrue(texts.toString(), texts.contains("添加自动回复问题（2/8）"));

        // A different question from the one checked above, so the intent must carry this row's own
        // id and answer.
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "可以做饭吗？"));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoReplyQuestionEditActivity.class.getName(), edit.getComponent().getClassName());
        // getIntExtra returns 0 when the extra is absent, which fails against 11.
        assertEquals(11, edit.getIntExtra("questionId", 0));
        assertEquals("可以，厨具齐全", edit.getStringExtra("answer"));
    }
}
