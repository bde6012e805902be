/*
 * Opens a house's comment list against a BackendStub and checks both the header data and the
 * server-fed rows. The header score comes from the "unit" JSON extra, while the rows come from the
 * GetHouseComment reply. The test waits on the paused looper until the rows arrive, then checks
 * the unit id in the request body. It clicks like on the first comment and waits for the addlike
 * request and the row's selected state. Finally it checks the new count and the comment id that
 * was sent.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syvero.hotel.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import backend.BackendStub;

/** A house's comments: the list the server sends, and a like on one of them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommentListTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Starts the stub from this class's resource folder before each test; tearDown stops it.
        backend = BackendStub.start(new File(getClass().getResource("/backend/CommentListTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Idles the paused main looper and sleeps 10 ms per round, for up to 10 seconds, then asserts
     * the condition so a timeout fails.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void showsTheCommentsOfTheHouseAndCountsALike() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentList.class);
        intent.putExtra("unitid", 9001L);
        intent.putExtra("isLandlord", true);
        // The unit JSON supplies the overall score shown in the header and one comment tag.
        intent.putExtra("unit", "{\"overall\":4.7,\"scoreTitle\":\"超赞\",\"totalCount\":2,"
                + "\"commentTagVo\":[{\"topic\":\"干净\",\"count\":3,\"selectParam\":\"clean\",\"selected\":1}]}");
        ActivityController<CommentList> controller = Robolectric.buildActivity(CommentList.class, intent).setup();
        CommentList activity = controller.get();
        final ListView list = (ListView) activity.findViewById(R.id.listview_comments);
        // A count of 3 is taken as a header row plus the two comments the server returned.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // One more idle lets work posted after the data change run before views are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView score = (TextView) activity.findViewById(R.id.tv_all_score);
        assertEquals("4.7", score.getText().toString());
        String body = backend.requests("/bingo/app/GetHouseComment").get(0).body;
        // The unit id from the intent must be sent inside the request's "parameter" object.
        assertEquals(9001L, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("unitID").getAsLong());

        list.layout(0, 0, 1080, 4000);
        // Positions 1 and 2 hold the two comments; position 0 is the header.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("房间干净，交通方便", ((TextView) first.findViewById(R.id.comment_detail)).getText().toString());
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("房东回复：欢迎再来", ((TextView) second.findViewById(R.id.comment_reply)).getText().toString());

        first.findViewById(R.id.comment_like).performClick();
        waitFor(() -> !backend.requests("/bingo/app/addlike").isEmpty());
        // The row is rebuilt through the adapter on each check, so the check sees the state the
        // adapter holds after the like reply, not a view built before it.
        waitFor(() -> ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.comment_like)).isSelected());
        TextView like = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.comment_like);
        assertEquals("有用 6", like.getText().toString());
        String likeBody = backend.requests("/bingo/app/addlike").get(0).body;
        // The like request names comment 11, and the count shown afterwards must read 6.
        assertEquals(11, JsonParser.parseString(likeBody).getAsJsonObject().getAsJsonObject("parameter").get("commentId").getAsInt());
    }
}
