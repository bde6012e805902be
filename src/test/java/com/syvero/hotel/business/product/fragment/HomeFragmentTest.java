/*
 * Runs the home screen's first tab under bucket A against a stub backend, with one visible city
 * saved so the home has a fallback city. setUp forces bucket A; tearDown restores B and clears the
 * shared keyword, because both the bucket and HomeFilterController are reached through instance
 * accessors and keep their state between tests. openHomeTab starts the home through its main link,
 * advances the clock so the first tab gets selected, and returns that tab as a HomeFragment. The
 * tests then check the served content, the intents the search box starts, and how a result from
 * the keyword page updates the shared filter.
 */
package com.syvero.hotel.business.product.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.HomeSearch4v6_5Activity;
import com.syvero.hotel.business.product.KeyWordSearchActivity2;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconstitutionActivity;
import com.syvero.hotel.ctrip.CRNHomeABBucket;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.CityModel;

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
import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendStub;
import unnamed.HomeFilterController;

/**
 * In bucket A the home's first tab is the native home. It shows the served top banners
 * and "for you" sections, and its search box opens the city picker and the search list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeFragmentTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/HomeFragmentTest").toURI()));
        // openHomeTab expects a HomeFragment in the first tab, which the test ties to bucket A.
        CRNHomeABBucket.getInstance().refresh("A");
        // the city store; a home that cannot locate the user falls back to 北京 from it
        CityModel beijing = new CityModel();
        beijing.setId(12);
        beijing.setName("北京");
        beijing.visible = true;
        // The single saved city has id 12, the same desId the keyword in the search test uses.
        SyveRoApplication.getCityHelper().saveCities(Collections.singletonList(beijing), false);
    }

    @After
    public void tearDown() {
        // Clears the keyword that the tests put into the shared filter, so the next test starts
        // without one.
        HomeFilterController.instance().setKeyword(null);
        // Sets the bucket back to B after this class forced A.
        CRNHomeABBucket.getInstance().refresh("B");
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            // Unlike the other tests' waits, this one advances the paused clock by 50 ms each
            // round, so delayed posts also come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Depth-first match on exact text, including hidden views; returns null when nothing matches.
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
     * Set by openHomeTab; the tests read the intents the tab starts from this host activity.
     */
    private NewHomeMenuActivity home;

    private HomeFragment openHomeTab() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        intent.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        home = Robolectric.buildActivity(NewHomeMenuActivity.class, intent).setup().get();
        // the home selects its first tab 50 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_0");
        // If the first tab is another fragment or missing, the message shows what was found.
        assertTrue(String.valueOf(tab), tab instanceof HomeFragment);
        return (HomeFragment) tab;
    }

    @Test
    public void showsTheServedBannersAndRecommendSections() throws Exception {
        final HomeFragment tab = openHomeTab();
        // Waits for a served section title, which also proves the tab's view exists.
        waitFor(() -> tab.getView() != null && findText(tab.getView(), "周末去哪儿") != null);
        View root = tab.getView();
        assertNotNull(findText(root, "北京热门民宿"));
        final ViewPager banners = (ViewPager) root.findViewById(R.id.home_top_banner);
        // The banner adapter gets its own wait before its count is read; the stub serves two
        // banners.
        waitFor(() -> banners.getAdapter() != null);
        assertEquals(2, banners.getAdapter().getCount());
        assertEquals(View.GONE, root.findViewById(R.id.home_portal_failure).getVisibility());
    }

    @Test
    public void searchBoxOpensTheCityPickerAndTheSearchList() throws Exception {
        HomeFragment tab = openHomeTab();
        View root = tab.getView();

        root.findViewById(R.id.home_city).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeSearch4v6_5Activity.class.getName(), picker.getComponent().getClassName());
        // The from extra records where the picker was opened.
        assertEquals("home-搜索框", picker.getStringExtra("from"));

        KeywordSearchItem keyword = new KeywordSearchItem();
        keyword.label = "国贸";
        keyword.value = "国贸";
        keyword.desId = 12;
        keyword.desName = "北京";
        // Put straight into the shared filter before the search click, which carries it into the
        // search intent.
        HomeFilterController.instance().setKeyword(keyword);
        root.findViewById(R.id.home_search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultReconstitutionActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("北京", search.getStringExtra("cityName"));
        // The keyword travels as a Serializable extra, and its label must survive the round trip.
        assertEquals("国贸", ((KeywordSearchItem) search.getSerializableExtra("SearchKeywordOrLandmarkItem")).label);
    }

    @Test
    public void keywordChosenOnTheKeywordPageBecomesTheHomeKeyword() throws Exception {
        HomeFragment tab = openHomeTab();
        tab.getView().findViewById(R.id.home_bottomcontainer).performClick();
        Intent keywordPage = shadowOf(home).getNextStartedActivity();
        assertEquals(KeyWordSearchActivity2.class.getName(), keywordPage.getComponent().getClassName());

        // The keyword page is built from the exact intent the tab started, so its extras include
        // the city id that the last assertion compares against.
        KeyWordSearchActivity2 page = Robolectric.buildActivity(KeyWordSearchActivity2.class, keywordPage).setup().get();
        ((EditText) page.findViewById(R.id.keyword_search_edit)).setText("国贸");
        page.findViewById(R.id.keyword_search_confirm).performClick();
        assertTrue(page.isFinishing());
        // Robolectric does not pass results between activities that were built separately, so the
        // page's result intent is handed to the home by hand.
        shadowOf(home).receiveResult(keywordPage, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("国贸", HomeFilterController.instance().getSearchKey());
        // The new keyword's desId must equal the city id extra the tab passed, or -1 if it passed
        // none.
        assertEquals(keywordPage.getIntExtra("extra_city_id", -1), HomeFilterController.instance().getKeyword().desId);
    }
}
