/*
 * Drives ReplyCommentActivity, started with commentId 7002, against a BackendStub. A submit with
 * the field empty must only show a toast and send nothing. After text is typed, a second submit
 * must post the comment id and the content to /api/comments/replyComment, show a success toast,
 * set RESULT_OK and finish.
 */
package com.raltalia.landlord.pages.setting.comment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.ScreenTexts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackendStub;

/**
 * Replying to a comment: an empty reply is refused on the spot; a reply goes to the server
 * with the comment's id, and the saved reply comes back to the comment's page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReplyCommentActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ReplyCommentActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void sendsTheReplyOfTheComment() throws Exception {
        ReplyCommentActivity activity = Robolectric.buildActivity(ReplyCommentActivity.class,
                new Intent(MayiApplication.getInstance(), ReplyCommentActivity.class).putExtra("commentId", 7002L)).setup().get();
        assertTrue(ScreenTexts.texts(activity.getWindow().getDecorView()).contains("回复评价"));

        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "提交"));
        assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
        // ScreenTexts.settle runs before the check, so the empty submit has had its chance to
        // send.
        ScreenTexts.settle();
        assertTrue(backend.requests("/api/comments/replyComment").isEmpty());

        ((EditText) activity.findViewById(R.id.evaluate_back_content)).setText("感谢入住，欢迎再来");
        // The second submit, now with the reply text set.
        assertTrue(ScreenTexts.click(activity.getWindow().getDecorView(), "提交"));
        ScreenTexts.awaitRequest(backend, "/api/comments/replyComment");

        String body = backend.requests("/api/comments/replyComment").get(0).body;
        // Both values are sent as JSON strings, the id included.
        assertTrue(body, body.contains("\"commentId\":\"7002\"") && body.contains("\"content\":\"感谢入住，欢迎再来\""));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The result code and the finishing state are read after the success toast, once the
        // answer has been handled.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
