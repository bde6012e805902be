/*
 * Each test starts a local backend and launches ReportHouseActivity through its start method with
 * house 5501, then waits until served figures appear among the visible texts. The request bodies
 * are parsed to check what was asked: the summary with house id, category 1 and the last seven
 * days; the tab list with tab type 11; and the conversion summary once its tab is tapped. Dates
 * are computed with ReportDateModel in the test itself, so the expectations follow the current
 * day. The second test taps the earlier-range button and expects a second summary request and a
 * range label for the shifted range.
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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.merchantcenter.report.m.model.ReportDateModel;
import com.syvero.merchantcenter.report.m.model.ReportHouseModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The business report of a house shows the served figures of its tabs for a date range. */
@RunWith(RobolectricTestRunner.class)
public class ReportHouseActivityTest {

    private BackendStub backend;
    private ReportHouseActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/ReportHouseActivityTest").toURI()));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The third argument is an empty string. The intent this launches is taken back from the
        // host below, with its extras intact.
        ReportHouseActivity.start(host, new ReportHouseModel(5501, "海景大床房"), "");
        Intent started = shadowOf(host).getNextStartedActivity();
        activity = Robolectric.buildActivity(ReportHouseActivity.class, started).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheServedFiguresOfEachTab() throws Exception {
        waitFor(() -> texts().contains("营业额：3560.00"));
        List<String> shown = texts();
        assertTrue(shown.contains("海景大床房"));
        assertTrue(shown.contains("订单量：12"));
        assertTrue(shown.contains("2026-12-11  5"));

        // Built the same way the screen's default range is expected to be, so the start and end
        // strings match without fixed dates.
        ReportDateModel week = ReportDateModel.lastDays(7);
        // Index 0 is the first summary request, made when the screen opens.
        JsonObject tabs = parameter("/v1/getbusinesssummary", 0);
        assertEquals(5501, tabs.get("houseId").getAsInt());
        assertEquals(1, tabs.get("category").getAsInt());
        assertEquals(week.getStartDate(), tabs.get("startDate").getAsString());
        assertEquals(week.getEndDate(), tabs.get("endDate").getAsString());
        assertEquals(11, parameter("/v1/gettabdatalist", 0).get("tabType").getAsInt());

        // find fails unless exactly one visible view shows this label.
        find("流量转化").performClick();
        waitFor(() -> texts().contains("离店订单：9 (?)"));
        assertTrue(texts().contains("浏览量：640"));
        assertEquals(5501, parameter("/v1/gethouseconversionsummary", 0).get("houseId").getAsInt());
    }

    @Test
    public void anEarlierRangeLoadsTheShownTabAgain() throws Exception {
        waitFor(() -> texts().contains("订单量：12"));
        find("‹ 上一段").performClick();
        ReportDateModel before = ReportDateModel.lastDays(7).shift(-1);
        // Two summary requests: the one made on opening and the one for the earlier range, which
        // is read at index 1.
        waitFor(() -> backend.requests("/v1/getbusinesssummary").size() == 2);
        JsonObject again = parameter("/v1/getbusinesssummary", 1);
        assertEquals(before.getStartDate(), again.get("startDate").getAsString());
        assertEquals(before.getEndDate(), again.get("endDate").getAsString());
        assertTrue(texts().contains(before.getStartDate() + " ~ " + before.getEndDate()));
    }

    /**
     * Returns the parameter object from the body of the request sent to path at the given index.
     * An index past the requests made throws instead of returning null.
     */
    private JsonObject parameter(String path, int index) {
        String body = backend.requests(path).get(index).body;
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter");
    }

    private View find(String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found, new ArrayList<String>());
        assertEquals(1, found.size());
        return found.get(0);
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), null, new ArrayList<View>(), texts);
        return texts;
    }

    /**
     * One walk serves both helpers. texts passes null as wanted, and equals(null) is false, so
     * nothing is found. find passes a label and collects the matches. Both skip invisible views
     * with their subtrees.
     */
    private static void collect(View view, String wanted, List<View> found, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            texts.add(text);
            if (text.equals(wanted)) {
                found.add(view);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wanted, found, texts);
            }
        }
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }
}
