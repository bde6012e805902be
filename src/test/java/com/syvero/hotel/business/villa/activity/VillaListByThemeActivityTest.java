/*
 * Drives the theme villa list against the stub backend, finding views by their visible text. It
 * checks the first search request and the banner and villas that come back, then picks a sort and
 * a city in the filter bar and reads the search each pick sends. Finally it opens a villa and
 * checks the unit detail intent. findText walks the view tree depth-first and matches only shown
 * TextViews, and the size of searches() tells how many searches have been sent.
 */
package com.syvero.hotel.business.villa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The villas of a theme: the theme's banner and villas from the server, a new sort chosen in the
 * filter bar asked of the server, and a villa opened in the unit detail.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VillaListByThemeActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/VillaListByThemeActivityTest").toURI()));
    }

    /**
     * backend is still null if BackendStub.start threw in setUp.
     */
    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * Unlike the other screen tests, this uses idleFor, which also moves the paused looper's clock
     * 20 ms each round, so tasks posted with a delay come due as well as ready ones.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Returns the first shown TextView, in child order, whose text equals text exactly, or null if
     * there is none. isShown requires the view and all of its ancestors to be visible, so hidden
     * copies of a label are skipped.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every request the stub logged under the theme search name, in the order they were sent.
     */
    private List<BackendStub.Request> searches() {
        return backend.requests("SearchVillaByVillaChannelTheme");
    }

    @Test
    public void showsTheVillasOfTheThemeSortsThemAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VillaListByThemeActivity.class);
        intent.putExtra("extra_villa_theme_id", 12);
        VillaListByThemeActivity activity = Robolectric.buildActivity(VillaListByThemeActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        final ListView list = (ListView) activity.findViewById(R.id.listview);

        // Cliff House, Harbour Villa and Sea Villas come from the fixture reply; once one villa
        // name appears, the first search has been answered.
        waitFor(() -> findText(root, "Cliff House") != null);
        assertNotNull(findText(root, "Harbour Villa"));
        assertNotNull(findText(root, "Sea Villas"));
        String first = searches().get(0).body;
        // The first search asks for page 0 of theme 12 and asks for filter conditions, which fill
        // the filter bar.
        assertTrue(first, first.contains("\"themeId\":12") && first.contains("\"pageIndex\":0"));
        assertTrue(first, first.contains("\"returnFilterConditions\":true"));

        // the sort tab of the bar opens the sorts the server sent; one of them is asked of the server
        final View bar = activity.findViewById(R.id.select_filter);
        // The tab is found by its string resource, so the test follows the label's translation.
        findText(bar, activity.getString(R.string.filter_sort)).performClick();
        waitFor(() -> findText(root, "Lowest price") != null);
        ((View) findText(root, "Lowest price").getParent()).performClick();
        waitFor(() -> searches().size() == 2);
        String sorted = searches().get(1).body;
        // The chosen sort goes back with the label and value the server sent, and paging restarts
        // at page 0.
        assertTrue(sorted, sorted.contains("\"label\":\"Lowest price\"") && sorted.contains("\"value\":\"2\""));
        assertTrue(sorted, sorted.contains("\"pageIndex\":0"));

        // a villa opens in the unit detail
        waitFor(() -> findText(list, "Harbour Villa") != null);
        ((View) findText(list, "Harbour Villa").getParent()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnitDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 9002 is the fixture's unit id for Harbour Villa.
        assertEquals(9002L, detail.getLongExtra("unitid", 0));
    }

    @Test
    public void aCityPickedInTheCityPanelIsAskedOfTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VillaListByThemeActivity.class);
        intent.putExtra("extra_villa_theme_id", 12);
        VillaListByThemeActivity activity = Robolectric.buildActivity(VillaListByThemeActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "Cliff House") != null);

        // the city tab opens the theme's cities, all cities first
        findText(activity.findViewById(R.id.select_filter), activity.getString(R.string.filter_city)).performClick();
        final View panel = activity.findViewById(R.id.orderdialog);
        waitFor(() -> findText(panel, "Sanya") != null);
        assertNotNull(findText(panel, "Beihai"));
        // The panel also holds the escaped label entry next to the fixture's cities.
        assertNotNull(findText(panel, "\u5168\u90e8\u57ce\u5e02"));

        findText(panel, "Sanya").performClick();
        waitFor(() -> searches().size() == 2);
        String byCity = searches().get(1).body;
        // The city pick is sent as a condition of type 1 carrying the city's value, which is 48
        // for Sanya in the fixture, and the panel is hidden after the pick.
        assertTrue(byCity, byCity.contains("\"type\":1") && byCity.contains("\"value\":\"48\""));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
