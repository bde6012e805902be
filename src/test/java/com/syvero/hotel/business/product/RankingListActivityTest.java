/*
 * Runs the rankings screen against a stub backend and covers both a served list and a failed load.
 * The first test checks the city id in the request, the header text, the hidden error view, and
 * that tapping a row starts the detail screen with that ranking's id. The second test stops the
 * stub before the screen starts, so the request fails. tearDown skips the null that the failure
 * test leaves in backend.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The rankings of a city: the list that the server sends, and a ranking opened from it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RankingListActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/RankingListActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        // The field is null after aFailedLoadShowsTheRetryView, which has already stopped the
        // stub.
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Idles the paused main looper every 10 ms for up to ten seconds, then fails with "timed out"
     * if done is still false.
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
     * Depth-first search for any TextView with exactly this text, shown or not; returns true at
     * the first match.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsTheRankingsOfTheCityAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class);
        // City id 48 must reach the request body as parameter.cityID.
        intent.putExtra("extra_city_id", 48);
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ranking_list);
        // Waits until the reply has filled the list with two rows.
        waitFor(() -> list.getAdapter().getCount() == 2);

        String body = backend.requests("/bingo/app/GetLeaderboardByAddr").get(0).body;
        assertEquals(48, JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("cityID").getAsInt());
        assertTrue(showsText(activity.findViewById(R.id.nearby_header), "杭州民宿榜单"));
        assertEquals(View.GONE, activity.findViewById(R.id.xiong_netfaild_layout).getVisibility());

        // Builds the second row straight from the adapter, so the click below goes to the row's
        // own listener and not to the list's item click.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("亲子出游之选", ((TextView) second.findViewById(R.id.ranking_item_name)).getText().toString());
        second.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RankingDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The ranking id is passed as a string extra, "78" for the second row.
        assertEquals("78", opened.getStringExtra("extra_ranking_id"));
    }

    @Test
    public void aFailedLoadShowsTheRetryView() throws Exception {
        // Stopping the stub and clearing the field makes the screen's request fail, and it also
        // tells tearDown not to stop the stub again.
        backend.stop();
        backend = null;
        // No city extra is given here; only the failure path is checked.
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingListActivity.class)).setup().get();
        final View list = activity.findViewById(R.id.ranking_list);
        // On failure the list is hidden, the retry view is shown and the progress view is hidden.
        waitFor(() -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.xiong_netfaild_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());
    }
}
