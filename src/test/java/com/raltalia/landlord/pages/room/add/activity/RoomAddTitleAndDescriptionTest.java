/*
 * Runs the title and description editor under Robolectric against a recording HTTP stub, with an
 * online room preset on the application singleton as the room being edited. The screen reads its
 * starting title from that room. Saving posts the room id, a section type and the title section to
 * the stub, then finishes with an OK result. The refusal case checks that validation stops the
 * save before any request goes out.
 */
package com.raltalia.landlord.pages.room.add.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.landlord.pages.room.add.bean.LRoomTitleInfo;
import com.raltalia.landlord.pages.room.add.bean.LSubmitRoomInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * Editing a listing step by step; here the title and description step of an online room.
 * The room's title shows, the new one is sent to the server as the room's title section (type 3),
 * and a short title is refused first.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomAddTitleAndDescriptionTest {

    /**
     * A full description shared by both tests, so in the refusal case the short title is the only
     * input that differs from the passing one.
     */
    private static final String DESCRIPTION = "房间朝南，采光很好，步行五分钟到地铁站，周边有超市和餐馆，"
            + "适合家庭出游和商务出差入住，房东热情好客，欢迎入住。";

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RoomAddTitleAndDescriptionTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(3003);
        account.setTicket("T-3");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // Goes into the submit-room slot, not the temporary draft slot, and its id 88 and online
        // state are what the save request is later checked against.
        LSubmitRoomInfo room = new LSubmitRoomInfo();
        room.setId(88);
        room.setIsOnLine(LSubmitRoomInfo.RoomEnum.online);
        LRoomTitleInfo title = new LRoomTitleInfo();
        title.setTitle("西湖边两居室");
        room.setRoomTitleInfo(title);
        MayiApplication.getInstance().setSubmitRoomInfo(room);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Idles the main looper and sleeps 10 ms per round, gives up after ten seconds, then asserts
     * once more so a late success still passes.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    @Test
    public void theNewTitleOfAnOnlineRoomIsSaved() throws Exception {
        final RoomAddTitleAndDescription activity = Robolectric.buildActivity(RoomAddTitleAndDescription.class).setup().get();
        EditText title = (EditText) activity.findViewById(R.id.et_room_title);
        assertEquals("西湖边两居室", title.getText().toString());
        title.setText("西湖边安静两居室带阳台");
        ((EditText) activity.findViewById(R.id.et_room_special)).setText(DESCRIPTION);
        assertTrue(activity.findViewById(R.id.tvButnRight).performClick());

        // The recorded request is read only after the screen finishes, by which point the save has
        // been sent.
        waitFor(() -> activity.isFinishing());
        JSONObject sent = new JSONObject(backend.requests("/api/room/modifyRoomInfo").get(0).body);
        assertEquals(88, sent.getLong("id"));
        assertEquals(3, sent.getInt("type"));
        // The title section is sent as a JSON string nested inside the body, so it is read as a
        // string and parsed a second time.
        JSONObject titleInfo = new JSONObject(sent.getString("roomTitleInfo"));
        assertEquals("西湖边安静两居室带阳台", titleInfo.getString("title"));
        assertEquals(DESCRIPTION, titleInfo.getString("specialDesc"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTitleShorterThanFiveIsRefused() throws Exception {
        RoomAddTitleAndDescription activity = Robolectric.buildActivity(RoomAddTitleAndDescription.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_room_title)).setText("两居");
        ((EditText) activity.findViewById(R.id.et_room_special)).setText(DESCRIPTION);
        // Two characters is under the five the toast asks for, so the save is refused.
        activity.findViewById(R.id.tvButnRight).performClick();
        // Idling once runs anything the click posted, so the toast is present before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("请输入5-22个字数标题", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("modifyRoomInfo").isEmpty());
    }
}
