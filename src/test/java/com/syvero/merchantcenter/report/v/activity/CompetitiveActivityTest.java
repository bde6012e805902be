/*
 * Opens CompetitiveActivity the way its start method asks, with house id 5501 and a house name,
 * against a local backend started from one of two fixture folders. With the full data, the test
 * checks the request's house id, the shown name and scores, the help and loading panels, and the
 * card list. It then checks that folding the radar lets each card show its details. With the
 * sparse data, the data panel stays hidden and the empty holder shows its two texts. The card list
 * is measured and laid out by hand, because RecyclerView has no rows before layout.
 */
package com.syvero.merchantcenter.report.v.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The competitiveness report of a house shows the scores and dimension cards served. */
@RunWith(RobolectricTestRunner.class)
public class CompetitiveActivityTest {

    private BackendStub backend;

    @After
    public void tearDown() {
        // The backend starts inside open, so a test that fails before that point leaves the field
        // null.
        if (backend != null) {
            backend.stop();
        }
    }

    private CompetitiveActivity open(String data) throws Exception {
        // data picks the fixture subfolder, full or sparse, so each test serves its own responses.
        backend = BackendStub.start(new File(getClass().getResource("/backend/CompetitiveActivityTest/" + data).toURI()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CompetitiveActivity.start(host, "5501", "海景大床房");
        // Robolectric records the intent instead of launching it. Building the activity from that
        // intent keeps the extras as start put them.
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CompetitiveActivity.class, started).setup().get();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServedScoresAndCards() throws Exception {
        final CompetitiveActivity activity = open("full");
        final View data = activity.findViewById(R.id.pms_center_competitive_data_panel);
        waitFor(() -> data.getVisibility() == View.VISIBLE);

        // The first request to this path must carry parameter.houseId 5501, the id that was passed
        // to start.
        String body = backend.requests("/v1/queryhoursecompertitiondata").get(0).body;
        assertEquals("5501", JsonParser.parseString(body).getAsJsonObject()
                .getAsJsonObject("parameter").get("houseId").getAsString());
        assertEquals("海景大床房", text(activity, R.id.pms_center_competitive_unit_name));
        assertEquals("82.5", text(activity, R.id.text_day_count));
        assertEquals("80.0", text(activity, R.id.text_rate_check_in));
        assertEquals("2.5", text(activity, R.id.text_order_refuse));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pms_center_competitive_help).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_panel).getVisibility());

        RecyclerView cards = (RecyclerView) activity.findViewById(R.id.pms_center_competitive_list_view);
        // Three cards are served here; the sparse test covers the not-yet-rated state that fewer
        // cards bring.
        assertEquals(3, cards.getAdapter().getItemCount());
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 600);
        View first = cards.getChildAt(0);
        assertEquals("价格", ((TextView) first.findViewById(R.id.pms_center_competitive_item_dimension)).getText().toString());
        TextView details = (TextView) first.findViewById(R.id.pms_center_competitive_item_details);
        // While the radar is shown, card details stay GONE.
        assertEquals(View.GONE, details.getVisibility());

        // folding the radar away lets the cards list their details
        activity.findViewById(R.id.pms_center_competitive_switch_panel).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.pms_center_competitive_radar_view).getVisibility());
        // Measured and laid out again so the rows are rebound after the switch. The first row is
        // fetched anew, because rebinding may give a different view.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 600);
        details = (TextView) cards.getChildAt(0).findViewById(R.id.pms_center_competitive_item_details);
        assertEquals(View.VISIBLE, details.getVisibility());
        // The details show two lines joined by a newline.
        assertEquals("周边均价 320\n本房 288", details.getText().toString());
    }

    @Test
    public void fewerThanThreeCardsShowTheNotYetRatedState() throws Exception {
        final CompetitiveActivity activity = open("sparse");
        final ViewGroup holder = (ViewGroup) activity.findViewById(R.id.empty_view_holder);
        // In the sparse case, the empty holder becoming visible marks the end of loading.
        waitFor(() -> holder.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pms_center_competitive_data_panel).getVisibility());
        assertTrue(containsText(holder, "此房屋竞争指数暂未评估，请下周查看"));
        assertTrue(containsText(holder, "暂无数据"));
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly. Unlike the other
     * helpers, it looks into every child regardless of visibility.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
