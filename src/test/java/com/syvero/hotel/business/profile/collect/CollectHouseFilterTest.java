/*
 * Checks that the favourite houses in the home screen's favourites tab can be narrowed to one city
 * and re-priced for new dates, against a backend stub that serves this class's fixture folder and
 * records each request. Both tests open the tab the same way and wait until the list's adapter
 * holds houses. Each then works a dialog, which it finds by type among the fragment manager's
 * fragments. Assertions read the list through its adapter, the labels through their ids, and the
 * request bodies as JSON from the stub. setUp also resets the shared search dates, so the date
 * test starts from today.
 */
package com.syvero.hotel.business.profile.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.base.util.DateUtils;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.unitBrief;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.AppSession;

/**
 * The favourite houses can be narrowed to one city (the city list counts the houses of
 * each city, and the server is asked for that city's houses only) and priced for picked dates.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectHouseFilterTest {

    /**
     * Started in setUp and stopped in tearDown; both tests read its request record to check what
     * was sent.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CollectHouseFilterTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(78, "token-78"));
        // the AppSession singleton outlives test classes (HomeCalendarActivityTest leaves today+10..+12), and a pick equal to it is not reloaded
        AppSession.getInstance().setCheckInDate(DateUtils.today());
        // Check-out one day after check-in, so the reset pair is a one-night stay starting today.
        AppSession.getInstance().setCheckOutDate(DateUtils.addDays(DateUtils.today(), 1));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Gives the paused looper 50 ms of work and the real threads 10 ms of sleep per round until
     * the condition holds or ten real seconds pass, then asserts the condition one last time.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Returns the first view in depth-first order whose text equals the string exactly, or null if
     * none does or the root is null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from a view to itself or the nearest ancestor with a click listener, since the
     * dialog's text may sit inside the row that takes the tap. It expects such an ancestor to
     * exist.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The houses that the favourites list holds (a list view makes only the rows on screen). */
    private static String shown(View root) {
        // Reads the adapter rather than child views, because rows off screen have no view to
        // search.
        Adapter adapter = ((ListView) root.findViewById(R.id.favorite_list)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Items that are not unitBrief are skipped, so no other kind of row shows up in the
            // names.
            if (adapter.getItem(i) instanceof unitBrief) {
                // Names are comma-joined in adapter order: three houses read "A,B,C", and an empty
                // adapter gives "".
                names.append(names.length() > 0 ? "," : "").append(((unitBrief) adapter.getItem(i)).unitName);
            }
        }
        return names.toString();
    }

    @Test
    public void narrowsTheFavouritesToTheCityPicked() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        intent.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        final NewHomeMenuActivity home = Robolectric.buildActivity(NewHomeMenuActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.tj_widget_radio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_6");
        // shown() needs a non-null view, so the null check comes first; a non-empty result means
        // the first load has filled the adapter.
        waitFor(() -> tab.getView() != null && shown(tab.getView()).length() > 0);
        final View root = tab.getView();
        assertEquals("后海四合院整套,国贸江景两居,外滩景观一居", shown(root));
        // Before any pick, the label counts all three houses in its brackets.
        assertEquals("全部城市(3)", ((TextView) root.findViewById(R.id.collect_house_city)).getText().toString());

        root.findViewById(R.id.city).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No tag is used for the dialog, so it is found by type; get() fails the test if none is
        // open.
        final DialogFragment cities = (DialogFragment) home.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CollectCityDialog).findFirst().get();
        // The dialog's entries fill in later, so the test waits for one before checking the
        // others.
        waitFor(() -> findText(cities.getView(), "上海(1)") != null);
        assertNotNull(findText(cities.getView(), "全部城市(3)"));
        assertNotNull(findText(cities.getView(), "北京(2)"));
        // Taps the row that holds the 上海(1) text, found through clickable(), not the bare text
        // view.
        clickable(findText(cities.getView(), "上海(1)")).performClick();

        // Only the one house of that city remains in the adapter.
        waitFor(() -> shown(root).equals("外滩景观一居"));
        assertEquals("上海(1)", ((TextView) root.findViewById(R.id.collect_house_city)).getText().toString());
        // The first request to the city-filtered endpoint is the one this pick made; its fields
        // sit inside a "parameter" object.
        JsonObject asked = JsonParser.parseString(backend.requests("/bingo/app/getSearchHouseByHouseIdListAndCityId").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(2L, asked.get("cityId").getAsLong());
        // The id list is compared as JSON text, so it must hold exactly the single id 103.
        assertEquals("[103]", asked.get("houseIdList").toString());
    }

    @Test
    public void asksForThePricesOfTheDatesPicked() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        intent.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        final NewHomeMenuActivity home = Robolectric.buildActivity(NewHomeMenuActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.findViewById(R.id.tj_widget_radio_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_6");
        waitFor(() -> tab.getView() != null && shown(tab.getView()).length() > 0);
        final View root = tab.getView();

        root.findViewById(R.id.date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dates = (DialogFragment) home.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof CollectDateDialog).findFirst().get();
        // Dates come from the device clock: check-in ten days ahead, check-out two days after
        // that.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 10);
        // The yyyy-MM-dd form is both the tag of the day cell to tap and the value expected in the
        // request, while MM.dd is the form the tab's date label shows. Locale.CHINA keeps the
        // formatting fixed whatever the default locale is.
        String in = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        String shownIn = new SimpleDateFormat("MM.dd", Locale.CHINA).format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 2);
        String out = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        String shownOut = new SimpleDateFormat("MM.dd", Locale.CHINA).format(day.getTime());
        // The check-in cell is tapped first, then the check-out cell, to pick the range.
        dates.getView().findViewWithTag(in).performClick();
        dates.getView().findViewWithTag(out).performClick();

        final TextView datesShown = (TextView) root.findViewById(R.id.collect_date);
        // The label shows both days in MM.dd form, joined by a hyphen.
        waitFor(() -> datesShown.getText().toString().equals(shownIn + "-" + shownOut));
        // get(1) skips the request from the first load and reads the one made after the pick.
        JsonObject asked = JsonParser.parseString(backend.requests("/bingo/app/getSearchHouseByHouseIdList").get(1).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(in, asked.get("checkInDate").getAsString());
        assertEquals(out, asked.get("checkOutDate").getAsString());
        // The same three houses remain; only the dates sent have changed.
        assertEquals("后海四合院整套,国贸江景两居,外滩景观一居", shown(root));
    }
}
