package com.syvero.hotel.business.profile.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.main.NewHomeMenuActivity;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The favourites tab of the home lists the signed-in user's favourite houses, and
 * taking a house out of them asks first, tells the server and drops it from the list.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollectFragmentTest {

    /**
     * Started fresh in each setUp, so the request lists read below hold only this test's calls.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CollectFragmentTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(77, "token-77"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to 10000 ms, moving the looper clock forward 50 ms per pass, and fails
     * with "timed out" if it never holds.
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
     * Depth-first search for the first TextView whose whole text equals text, or null; a null view
     * also gives null.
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

    @Test
    public void listsTheFavouriteHousesAndRemovesOneAfterAsking() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("syvero://main"));
        // setClassName pins the intent to the home activity, so it doesn't rely on link
        // resolution.
        intent.setClassName(RuntimeEnvironment.getApplication(), NewHomeMenuActivity.class.getName());
        final NewHomeMenuActivity home = Robolectric.buildActivity(NewHomeMenuActivity.class, intent).setup().get();
        // the home selects its first tab 50 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // This radio button switches the home to the favourites tab.
        home.findViewById(R.id.tj_widget_radio_2).performClick();
        // Runs the tab switch so the fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The home keeps the tab under this tag; a missing tab gives null, which fails the
        // instanceof check below.
        final Fragment tab = home.getSupportFragmentManager().findFragmentByTag("home_tab_6");
        assertTrue(tab instanceof CollectFragment);
        // one card fills the list's height: the second house shows once the first is removed
        waitFor(() -> tab.getView() != null && findText(tab.getView(), "后海四合院整套") != null);

        View root = tab.getView();
        assertNotNull(findText(root, "后海四合院整套"));
        // The count in brackets is the number of favourite houses, 2 before removal.
        assertEquals("全部城市(2)", ((TextView) root.findViewById(R.id.collect_house_city)).getText().toString());
        JsonObject asked = JsonParser.parseString(backend.requests("/bingo/app/getSearchHouseByHouseIdList").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        // The house ids are sent as a JSON array, compared as compact text.
        assertEquals("[101,102]", asked.get("houseIdList").toString());

        final ListView list = (ListView) root.findViewById(R.id.favorite_list);
        // The title's parent is the start point for climbing to the card.
        View card = (View) findText(list, "后海四合院整套").getParent();
        // Climbs parents until the view is the house card, so the remove control is taken from the
        // right card.
        while (!(card instanceof CollectHouseVH)) {
            card = (View) card.getParent();
        }
        // event_view inside the card is the control that asks to take the house out.
        card.findViewById(R.id.event_view).performClick();
        // Runs the click's work so the confirm dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        // The most recently shown dialog is the confirm prompt.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(findText(confirm.getWindow().getDecorView(), "确定取消收藏这个房屋吗"));
        // The confirm button is found by its label in the dialog's own view tree.
        findText(confirm.getWindow().getDecorView(), "确定").performClick();

        // The card goes only after the server's reply is handled, so this waits for it.
        waitFor(() -> findText(list, "后海四合院整套") == null);
        JsonObject removed = JsonParser.parseString(backend.requests("/bingo/app/DeleteFavorite").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        // The delete request names house 101, the first house listed.
        assertEquals(101L, removed.get("houseId").getAsLong());
        // With the first card gone, the second house now fits in the list.
        assertNotNull(findText(list, "国贸江景两居"));
        // The city count drops from 2 to 1 after the removal.
        assertEquals("全部城市(1)", ((TextView) root.findViewById(R.id.collect_house_city)).getText().toString());
    }
}
