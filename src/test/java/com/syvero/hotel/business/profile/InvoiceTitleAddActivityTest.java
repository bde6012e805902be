/*
 * Tests the invoice title add form and the title list screen against a stub backend with a
 * signed-in user. The add test first confirms an empty form and expects only a toast with no
 * request, then enters a title padded with spaces and checks that the trimmed name is sent and
 * that the saved title, with the id from the stub's reply, is returned. The list test waits for a
 * stub title anywhere in the window, then touches the add row and reads the intent that starts the
 * add form.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.model.user;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The invoice titles, shown on the screen with the add row above them; adding a title, where an empty one is refused before anything is sent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InvoiceTitleAddActivityTest {

    /**
     * Replaced for every test by setUp and stopped by tearDown.
     */
    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/InvoiceTitleAddActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(31, "token-31"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls done for up to 10000 ms, draining the paused main looper between checks, and fails
     * with "timed out" if it never holds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void savesTheTitleAndReturnsTheSavedOne() throws Exception {
        InvoiceTitleAddActivity activity = Robolectric.buildActivity(InvoiceTitleAddActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceTitleAddActivity.class)).setup().get();
        // Confirming with no title entered must not reach the server.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(0, backend.requests("/bingo/app/saveCustomerInvoicesHead").size());
        // Only the presence of a toast is checked here, not its wording.
        assertTrue(ShadowToast.getTextOfLatestToast() != null);

        ((EditText) activity.findViewById(R.id.title)).setText(" 星河旅行社有限公司 ");
        // The title was typed with a leading and a trailing space; the body read below must hold
        // it without them.
        activity.findViewById(R.id.btn_confirm).performClick();
        // The form finishes after the save reply is handled, so the request is recorded by now.
        waitFor(() -> activity.isFinishing());
        String body = backend.requests("/bingo/app/saveCustomerInvoicesHead").get(0).body;
        assertEquals("星河旅行社有限公司", JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("parameter").get("name").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The returned title's id 42 comes from the stub's reply, not from the form.
        InvoiceTitle saved = shadowOf(activity).getResultIntent().getParcelableExtra("extra_invoice_title");
        assertEquals(42, saved.id);
    }

    @Test
    public void theTitlesListShowsTheSavedTitlesAndTheAddRowThatOpensThisForm() throws Exception {
        InvoiceTitleActivity list = Robolectric.buildActivity(InvoiceTitleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvoiceTitleActivity.class)).setup().get();
        // Searching from the decor view covers every view in the window, including the list rows.
        View window = list.getWindow().getDecorView();
        // withText is treated as null until the text is shown, so this waits for the stub's titles
        // to be listed.
        waitFor(() -> ScreenViews.withText(window, "蓝海旅行社有限公司") != null);
        ScreenViews.assertShownWithWord(ScreenViews.withText(window, "蓝海旅行社有限公司"), "蓝海旅行社有限公司");
        // The add row is found by its label, next to the loaded titles.
        View add = ScreenViews.withText(window, "添加发票抬头");
        assertNotNull("the list has a 添加发票抬头 row", add);
        ScreenViews.touchShown(add, "添加发票抬头");
        // Robolectric records started activities instead of launching them; the next one must be
        // the add form.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(InvoiceTitleAddActivity.class.getName(), next.getComponent().getClassName());
    }
}
