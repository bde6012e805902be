/*
 * Opens the profile screen and checks each field shown from the backend's personal-info answer. It
 * then taps the age row and follows the recorded intent into an age editor that the test builds by
 * hand. Picking a new age there sends a modify request and closes the editor, which the test
 * checks through the request body, the toast and isFinishing.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The landlord's profile shows what the server holds (nick, introduction, gender, age,
 * occupation, constellation) and the review state; the age row opens the age editor on the
 * current age, whose choice goes to the server as its code.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1000dp")
public class SettingPersonInfoActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SettingPersonInfoActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheProfileAndChangesTheAge() throws Exception {
        Intent start = new Intent(MayiApplication.getInstance(), SettingPersonInfoActivity.class);
        start.putExtra("from", "mine");
        start.putExtra("user_type", 2);
        SettingPersonInfoActivity activity = Robolectric.buildActivity(SettingPersonInfoActivity.class, start).setup().get();
        ScreenTexts.awaitRequest(backend, "/api/user/getPersonalInfo");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("张房东"));
        assertTrue(texts.toString(), texts.contains("热情好客"));
        assertTrue(texts.toString(), texts.contains("女"));
        assertTrue(texts.toString(), texts.contains("80后"));
        assertTrue(texts.toString(), texts.contains("教师"));
        assertTrue(texts.toString(), texts.contains("金牛座"));
        assertTrue(texts.toString(), texts.contains("资料审核中"));

        assertTrue(ScreenTexts.tap(activity.getWindow().getDecorView(), "年龄"));
        Intent ageIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingAgeActivity.class.getName(), ageIntent.getComponent().getClassName());
        // The editor receives the current age as its displayed text, not as a code.
        assertEquals("80后", ageIntent.getStringExtra("age"));

        // Robolectric does not launch the recorded intent, so the editor is built from it here and
        // carries the same extras.
        SettingAgeActivity age = Robolectric.buildActivity(SettingAgeActivity.class, ageIntent).setup().get();
        // Lets the editor draw its list before a row is looked up.
        ScreenTexts.settle();
        assertTrue(ScreenTexts.clickRow(age.getWindow().getDecorView(), "90后"));
        ScreenTexts.awaitRequest(backend, "/api/user/modifyPersonInfo");
        String body = backend.requests("/api/user/modifyPersonInfo").get(0).body;
        // A type of 3 marks the age field, and the 90后 choice travels as value 5. Both are sent as
        // JSON strings.
        assertTrue(body, body.contains("\"type\":\"3\"") && body.contains("\"value\":\"5\""));
        assertEquals("修改年龄成功", ShadowToast.getTextOfLatestToast());
        // A successful change finishes the editor. The profile screen is not checked again here.
        assertTrue(age.isFinishing());
    }
}
