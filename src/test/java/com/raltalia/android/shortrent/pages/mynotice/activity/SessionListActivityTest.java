/*
 * Tests the message box against its own BackendStub. An account with a user id and ticket is set
 * before any activity is built. Once the request tracker settles, the test checks that the
 * notices' texts are shown and that the list request asked for a length of 10. It then clicks the
 * second notice and checks that a web page activity was started with that notice's URL.
 */
package com.raltalia.android.shortrent.pages.mynotice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.network.EngineRequests;
import com.raltalia.landlord.pages.webview.WebViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.BackendStub;

/**
 * The message box lists the user's notices from notice/list, text-only and with a picture;
 * a notice with a page opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListActivityTest {

    /**
     * Started before each test from this class's resource folder and stopped after it; the list
     * request is read back through requests().
     */
    private BackendStub backend;
    /**
     * The tracker is made after the account is set and is settled before the screen is read.
     */
    private EngineRequests requests;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/SessionListActivityTest").toURI()));
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setTicket("T-1");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        requests = EngineRequests.track();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Depth-first over the tree. A match needs equal text and isShown, so a hidden TextView with
     * the right words does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theNoticesAreListedAndOneWithAPageOpensIt() throws Exception {
        // The root is the decor view, so shows searches the whole window, not only the list.
        final SessionListActivity activity = Robolectric.buildActivity(SessionListActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();

        requests.settle();
        assertTrue(shows(root, "订单已确认") && shows(root, "五一特惠"));

        assertTrue(shows(root, "房东已接受您的预订"));
        // The first recorded notice/list request's body must ask for a length of 10.
        assertEquals(10, new JSONObject(backend.requests("/api/notice/list").get(0).body).getInt("length"));
        // the list's pull header is row 0, so the second notice is row 2
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Position and id are both passed as 2, the same value as the child index given.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The extra_url must be the page link of the notice at that row.
        assertEquals("https://m.rental.example/act/51", page.getStringExtra("extra_url"));
    }
}
