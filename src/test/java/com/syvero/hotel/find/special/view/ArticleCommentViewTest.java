/*
 * Opens the article detail page for article 45 against a BackendStub and checks the comment block
 * built from the served comments: the title, the rows with user, text, time and place, the reply
 * preview and reply count, and the link to all comments. The comment request must ask for
 * PREVIEW_COMMENTS items. A click on the all-comments link and a click on a row's reply panel both
 * start FindCommentListActivity, and the test checks the extras each one passes.
 */
package com.syvero.hotel.find.special.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.find.v.activity.FindArticleDetailActivity;
import com.syvero.hotel.find.v.activity.FindCommentListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The first comments under an article, as served, and the way to all of them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ArticleCommentViewTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ArticleCommentViewTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls every 10 ms for at most 10 s and idles the paused main looper so that network answers
     * posted to it are handled. A final check fails the test if the condition still does not hold.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Reads the text of the TextView with the given id under the view; a missing id fails with a
     * NullPointerException and a view of another type with a ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServedCommentsUnderTheArticle() throws Exception {
        Intent intent = new Intent().putExtra(FindArticleDetailActivity.EXTRA_ARTICLE_ID, 45);
        FindArticleDetailActivity activity = Robolectric.buildActivity(FindArticleDetailActivity.class, intent).setup().get();
        // the comment block itself comes with the article's answer, which may come after setup
        waitFor(() -> activity.findViewById(R.id.find_article_comment_item_container) != null
                && ((LinearLayout) activity.findViewById(R.id.find_article_comment_item_container)).getChildCount() == 2);
        // Looked up again after the wait, because the container may not have existed before the
        // answer came.
        LinearLayout rows = (LinearLayout) activity.findViewById(R.id.find_article_comment_item_container);
        // The pageSize in the parameter of the first comment request must equal PREVIEW_COMMENTS,
        // so the page asks for only as many comments as the preview shows.
        assertEquals(FindArticleDetailActivity.PREVIEW_COMMENTS, JsonParser.parseString(backend.requests("/discoverSearchArticleComment").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter").get("pageSize").getAsInt());

        // The title is looked up from the decor view, since it sits outside the rows container.
        assertEquals("评论", text(activity.getWindow().getDecorView(), R.id.find_article_comment_title));
        assertEquals(View.GONE, activity.findViewById(R.id.find_article_no_comment_text).getVisibility());
        View first = rows.getChildAt(0);
        assertEquals("小林", text(first, R.id.find_article_comment_item_user_name));
        assertEquals("院子真好看", text(first, R.id.find_article_comment_item_content));
        assertEquals("05-01\u2002|\u2005浙江", text(first, R.id.find_article_comment_item_time));
        assertEquals("阿杰", text(first, R.id.layout_reply_list_item_tv_name));
        assertEquals("同感", text(first, R.id.layout_reply_list_item_tv_content));
        // The first comment has replies, so its panel shows the first reply and the count; the
        // second comment has none, so its panel is GONE.
        assertEquals("共2条回复", text(first, R.id.find_article_sub_comment_count));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.find_article_sub_comment_panel).getVisibility());

        // The all-comments link opens the list for the article with EXTRA_COMMENT_ID -1, whereas
        // the reply panel below passes the comment's own id, 501.
        TextView all = (TextView) activity.findViewById(R.id.find_article_comment_count);
        assertEquals("查看全部2条评论", all.getText().toString());
        all.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FindCommentListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(45, opened.getIntExtra(FindCommentListActivity.EXTRA_ARTICLE_ID, 0));
        assertEquals(-1, opened.getLongExtra(FindCommentListActivity.EXTRA_COMMENT_ID, 0));

        // Clicking the first row's reply panel opens the same list for comment 501, with
        // EXTRA_SHOW_REPLIES set to true.
        first.findViewById(R.id.find_article_sub_comment_panel).performClick();
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(501, opened.getLongExtra(FindCommentListActivity.EXTRA_COMMENT_ID, 0));
        assertTrue(opened.getBooleanExtra(FindCommentListActivity.EXTRA_SHOW_REPLIES, false));
    }
}
