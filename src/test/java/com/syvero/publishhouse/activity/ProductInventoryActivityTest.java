/*
 * Robolectric tests open the inventory screen through its route, wait for a calendar filled from a
 * BackendStub, then select days by taps or by a drag on the DayPickerView and check the price and
 * day-state requests the stub records. Cells are found by their exact text, which joins the day,
 * the price or state, and any holiday with line breaks, searching from the decor view that open
 * saves. waitFor advances the main looper's clock as it polls, which lets delayed work such as the
 * later refetch run.
 */
package com.syvero.publishhouse.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.publishhouse.view.Inventory.DayPickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The route pms_publish_inventory opens the house's inventory calendar, which shows the
 * served days with their prices, closed days and holidays; days tapped get a new price, or are
 * opened, and the calendar shows the days fetched again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductInventoryActivityTest {

    /**
     * A fresh stub is started for each test; root is set in open and read by find(String).
     */
    private BackendStub backend;
    private View root;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ProductInventoryActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Each pass idles the main looper for 50 ms of its clock, so delayed posts come due, and about
     * 20 passes move it one second; the 10 ms sleep lets replies from the stub arrive, and after
     * ten seconds the final check fails with "timed out".
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private TextView find(String text) {
        return find(root, text);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string;
     * partial matches don't count, and null means no such view exists yet, which the waitFor
     * conditions rely on.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, returning the first view of the given type, the starting view
     * included.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The centre of a view in the coordinates of an ancestor. */
    private static float[] centreIn(View view, View ancestor) {
        // Starts from the view's own centre and adds, for each view up to but not including the
        // ancestor, its offset in its parent less that parent's scroll. For example, a 100 by 60
        // cell at left 20, top 0 in a row at top 300 of an unscrolled picker gives (70, 330). The
        // ancestor must be on the parent chain, or the walk runs past the root.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        for (View v = view; v != ancestor; v = (View) v.getParent()) {
            x += v.getLeft() - ((View) v.getParent()).getScrollX();
            y += v.getTop() - ((View) v.getParent()).getScrollY();
        }
        return new float[]{x, y};
    }

    /**
     * All events of one gesture share the down time; each event is recycled after dispatch because
     * obtain takes it from a pool.
     */
    private static void touch(View view, long down, int action, float[] at) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private ProductInventoryActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Opening the route only records an intent on the application; the activity is then built
        // from that intent, so the route's query values reach the screen through it.
        assertTrue(Routers.open(app, "syvero://pms_publish_inventory?unitId=88&productId=3&vacantCount=2&cityId=1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        ProductInventoryActivity screen = Robolectric.buildActivity(ProductInventoryActivity.class, started).setup().get();
        root = screen.getWindow().getDecorView();
        return screen;
    }

    /**
     * Parses the body of the request at the given index on the path as a JSON object.
     */
    private JsonObject body(String path, int index) {
        return JsonParser.parseString(backend.requests(path).get(index).body).getAsJsonObject();
    }

    @Test
    public void theCalendarShowsPricesAndSendsNewPricesAndStates() throws Exception {
        open();
        // The header is built from the route's unit id, product id and vacant count.
        assertNotNull(find("房屋 88 · 产品 3\n可售 2 间"));

        // The holiday cell appears only once the inventory reply is shown, so it marks the
        // calendar as loaded; that request carries the route's unit id as houseId.
        waitFor(() -> find("25\n¥399\n圣诞节") != null);
        assertEquals(88, body("/getproductlistandinventory", 0).get("houseId").getAsLong());
        assertNotNull(find("平日价 ¥299  周末价 ¥359"));
        assertNotNull(find("24\n¥299"));
        assertNotNull(find("26\n关房"));
        assertNotNull(find("2026年12月"));

        find("24\n¥299").performClick();
        find("25\n¥399\n圣诞节").performClick();
        waitFor(() -> find("已选2天") != null);
        // The price field is the second child of the parent of the selection count.
        EditText price = (EditText) ((ViewGroup) find("已选2天").getParent()).getChildAt(1);
        price.setText("420");
        find("改价").performClick();
        waitFor(() -> !backend.requests("/updateprice").isEmpty());
        JsonObject sent = body("/updateprice", 0).getAsJsonObject("parameter");
        // Updates carry unit id 5501, not the route's 88, and the dates come in calendar order.
        assertEquals(5501, sent.get("unitId").getAsLong());
        assertEquals("420", sent.get("price").getAsString());
        JsonArray dates = sent.getAsJsonArray("dates");
        assertEquals(2, dates.size());
        assertEquals("2026-12-24", dates.get(0).getAsString());
        assertEquals("2026-12-25", dates.get(1).getAsString());
        // After a price change the selection is cleared.
        assertNotNull(find("已选0天"));

        // the days are fetched again a second later and shown with their new prices
        waitFor(() -> find("24\n¥420") != null);
        // The refetch also uses 5501.
        assertEquals(5501, body("/getinventory", 0).get("unitId").getAsLong());

        find("26\n关房").performClick();
        // Opening a closed day sends status 0; closing sends status 1, as the next test checks.
        find("开房").performClick();
        waitFor(() -> !backend.requests("/updatedaystatus").isEmpty());
        JsonObject opened = body("/updatedaystatus", 0);
        assertEquals(5501, opened.get("unitId").getAsLong());
        assertEquals(0, opened.get("status").getAsInt());
        assertEquals("2026-12-26", opened.getAsJsonArray("dates").get(0).getAsString());
    }

    @Test
    public void aSidewaysDragChoosesTheDaysBetweenAndNoDayNoChange() throws Exception {
        open();
        waitFor(() -> find("26\n关房") != null);
        find("关房").performClick();
        // With no day selected, the state buttons show a toast and send nothing.
        assertEquals("请先选择日期", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/updatedaystatus").isEmpty());

        DayPickerView picker = find(root, DayPickerView.class);
        float[] from = centreIn(find("24\n¥299"), picker);
        float[] to = centreIn(find("26\n关房"), picker);
        long down = SystemClock.uptimeMillis();
        // Down on the 24th, the move reported twice at the 26th, then up there; the drag selects
        // every day between its ends inclusive, so 24 to 26 gives three days.
        touch(picker, down, MotionEvent.ACTION_DOWN, from);
        touch(picker, down, MotionEvent.ACTION_MOVE, to);
        touch(picker, down, MotionEvent.ACTION_MOVE, to);
        touch(picker, down, MotionEvent.ACTION_UP, to);
        waitFor(() -> find("已选3天") != null);

        find("关房").performClick();
        waitFor(() -> !backend.requests("/updatedaystatus").isEmpty());
        JsonObject closed = body("/updatedaystatus", 0);
        assertEquals(1, closed.get("status").getAsInt());
        JsonArray dates = closed.getAsJsonArray("dates");
        assertEquals(3, dates.size());
        // The middle date, the 25th, was never touched directly.
        assertEquals("2026-12-25", dates.get(1).getAsString());
    }
}
