/*
 * Opens AutoReplySelectRoomActivity against a BackendStub with this test's answers and waits for
 * the auto-reply room list request. It checks the title, a room name, the on and off labels and an
 * offline state. It then clicks the row of a second room and checks that AutoReplySettingActivity
 * receives that room as the serializable roomInfo extra with id 89.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.ScreenTexts;
import com.raltalia.landlord.pages.setting.imautorepley.bean.AutoReplyRoomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The rooms whose IM auto-reply can be set, each with its price, state and whether the
 * auto-reply is on; a room opens its auto-reply setting.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AutoReplySelectRoomActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/AutoReplySelectRoomActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheRoomsAndOpensOnesSetting() throws Exception {
        AutoReplySelectRoomActivity activity = Robolectric.buildActivity(AutoReplySelectRoomActivity.class,
                new Intent(MayiApplication.getInstance(), AutoReplySelectRoomActivity.class)).setup().get();
        // The screen texts are read only after the stub has seen the room list request.
        ScreenTexts.awaitRequest(backend, "/api/landlord/autoreply/roomlist");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("选择房源"));
        assertTrue(texts.toString(), texts.contains("西湖边两居室"));
        // Both labels must appear, so the answer must hold at least one room with auto-reply on
        // and one with it off.
        assertTrue(texts.toString(), texts.contains("已开启"));
        assertTrue(texts.toString(), texts.contains("未开启"));
        assertTrue(texts.toString(), texts.contains("已下线"));

        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "灵隐寺旁小院"));
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(AutoReplySettingActivity.class.getName(), setting.getComponent().getClassName());
        // The extra is cast to AutoReplyRoomInfo; a missing extra gives null and a
        // NullPointerException on getId.
        assertEquals(89, ((AutoReplyRoomInfo) setting.getSerializableExtra("roomInfo")).getId());
    }
}
