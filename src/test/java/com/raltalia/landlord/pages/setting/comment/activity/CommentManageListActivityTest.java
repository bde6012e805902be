/*
 * Opens CommentManageListActivity against a BackendStub with this test's answers and waits for the
 * comment list request. It checks the title, one room, a state and a guest name on screen. It then
 * clicks the row of a second room and checks that CommentDetailActivity is started with that row's
 * orderId, 7002.
 */
package com.raltalia.landlord.pages.setting.comment.activity;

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
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * The comments of the landlord's orders, each with its room, guest and state; one opens
 * its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommentManageListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CommentManageListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void listsTheCommentsAndOpensOne() throws Exception {
        CommentManageListActivity activity = Robolectric.buildActivity(CommentManageListActivity.class,
                new Intent(MayiApplication.getInstance(), CommentManageListActivity.class)).setup().get();
        // The texts are read only after the stub has seen the comment list request.
        ScreenTexts.awaitRequest(backend, "/api/comments/commentList");

        List<String> texts = ScreenTexts.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("评价管理"));
        assertTrue(texts.toString(), texts.contains("西湖边两居室"));
        assertTrue(texts.toString(), texts.contains("待评价"));
        assertTrue(texts.toString(), texts.contains("小李"));

        // A different room from the one checked above, so the intent must carry this row's own
        // orderId.
        assertTrue(ScreenTexts.clickRow(activity.getWindow().getDecorView(), "灵隐寺旁小院"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 is returned when the extra is missing, so an absent orderId fails here.
        assertEquals(7002, detail.getLongExtra("orderId", 0));
    }
}
