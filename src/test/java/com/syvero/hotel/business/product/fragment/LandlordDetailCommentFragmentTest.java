/*
 * Runs the landlord comment fragment inside a bare FragmentActivity against a stub backend. It
 * checks that the first load asks for the landlord's id at page 0 and lists the comments with
 * their replies. It also checks that a later page that failed is asked for again once the list is
 * scrolled back to its end. Each test starts a stub from a resource directory in setUp and stops
 * it in tearDown. The looper is paused, so waitFor steps the main looper until its condition
 * holds, and findText walks the view tree to find rows by their text.
 */
package com.syvero.hotel.business.product.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.business.product.model.AppHotelData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The landlord page's comment list asks for the landlord's comments and lists the served
 * ones with the landlord's replies.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LandlordDetailCommentFragmentTest {

    /**
     * A test that needs other responses replaces this stub inside the test, so tearDown stops
     * whichever stub the field holds last.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        // Starts a new stub for every test, serving the responses stored under this test's
        // resource directory.
        backend = BackendStub.start(new File(getClass().getResource("/backend/LandlordDetailCommentFragmentTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls the condition until it holds or ten seconds pass, then asserts it. With the looper
     * paused, each round advances the main looper by 50 ms of simulated time so that posted
     * callbacks and response deliveries run. The short real sleep gives work on other threads time
     * to progress.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Calls the condition once more after the loop, so a condition met in the last round still
        // passes and a real timeout fails with "timed out".
        assertTrue("timed out", done.call());
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null when none matches. A null root also gives null, because instanceof is false for
     * null, so it can be polled before the fragment has a view.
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
    public void listsTheLandlordsComments() throws Exception {
        // Only hotelId is set on the landlord model passed under this argument key, and the
        // request check below expects that same id, 9.
        AppHotelData landlord = new AppHotelData();
        landlord.hotelId = 9;
        Bundle args = new Bundle();
        args.putSerializable("landlord_detail_model", landlord);
        final LandlordDetailCommentFragment fragment = LandlordDetailCommentFragment.newInstance(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Waits for one comment, then checks a second comment and a reply text in the same view,
        // so a comment is shown together with its reply.
        waitFor(() -> findText(fragment.getView(), "离地铁近，推荐") != null);
        assertNotNull(findText(fragment.getView(), "房东很热情，屋里干净"));
        assertNotNull(findText(fragment.getView(), "谢谢入住"));
        // The first recorded GetHotelComments request carries its values under "parameter"; id
        // must be the hotelId 9 set above, and the first page is index 0.
        JsonObject asked = JsonParser.parseString(backend.requests("/bingo/app/GetHotelComments").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(9, asked.get("id").getAsInt());
        assertEquals(0, asked.get("pageIndex").getAsInt());
    }

    @Test
    public void aFailedLaterPageIsAskedForAgain() throws Exception {
        // Switches to the response set whose first page is full, so that reaching the end of the
        // list asks for another page.
        File fullPage = new File(getClass().getResource("/backend/LandlordDetailCommentFragmentTest-fullPage").toURI());
        backend.stop();
        backend = BackendStub.start(fullPage);
        AppHotelData landlord = new AppHotelData();
        landlord.hotelId = 9;
        Bundle args = new Bundle();
        args.putSerializable("landlord_detail_model", landlord);
        final LandlordDetailCommentFragment fragment = LandlordDetailCommentFragment.newInstance(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> findText(fragment.getView(), "第1条评论，房间干净，交通方便") != null);
        // The comment text sits two levels under the RecyclerView, inside its row view, so its
        // grandparent is the list; a row layout with a different depth breaks this cast.
        final RecyclerView list = (RecyclerView) findText(fragment.getView(), "第1条评论，房间干净，交通方便").getParent().getParent();

        // the second page fails while the server is down
        backend.stop();
        // Clears earlier toasts, so the wait below passes only on a toast raised after the
        // second-page request met the stopped server.
        ShadowToast.reset();
        // Scrolling far past the content lands on the end of the list, which starts the next-page
        // request while no stub is running.
        list.scrollBy(0, 100000);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // scrolling to the end again asks for the second page again
        backend = BackendStub.start(fullPage);
        // After the restart, the list scrolls back a little before scrolling to the end again, so
        // it really moves and reaches the end anew; a further scroll while already at the bottom
        // would not move it.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000);
        // Exactly one request reaches the restarted stub, and it asks for pageIndex 1. This shows
        // that the failed page is asked for again, instead of being skipped to page 2 or the first
        // page being reloaded.
        waitFor(() -> backend.requests("/bingo/app/GetHotelComments").size() == 1);
        JsonObject asked = JsonParser.parseString(backend.requests("/bingo/app/GetHotelComments").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals(1, asked.get("pageIndex").getAsInt());
    }
}
