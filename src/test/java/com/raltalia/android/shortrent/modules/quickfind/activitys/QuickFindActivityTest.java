/*
 * Drives the quick-find form end to end as a signed-in tenant with a two-night stay starting
 * tomorrow. The area row starts the location picker for a result, and the picker's result intent
 * is handed back to the form through receiveResult. The layout and guest fields are then filled
 * through their popups and a price is typed in. After submit, the test checks the captured submit
 * request body, the activity started next and that the form finishes. pick, tap and collect do the
 * view-tree work, and tap and collect only see views that are currently laid out.
 */
package com.raltalia.android.shortrent.modules.quickfind.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.mextra.SelectLocationActivity;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * A signed-in tenant posts a rental request for the stay of the search: the area from the
 * place picker, the rooms and guests from the pickers and a price; the request goes to the
 * landlords and the landlords' answers to it open.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickFindActivityTest {

    /**
     * The test reads the submit request it records through backend.stub() and waits on it with
     * waitForRequest.
     */
    @Rule
    public BackendRule backend = new BackendRule(QuickFindActivityTest.class);

    @Test
    public void postsTheRequestAndOpensTheAnswers() throws Exception {
        // The account is set before the activity is built, so it is already in place when setup()
        // runs onCreate.
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        RoomSearchFilter filter = MayiApplication.getInstance().getFilterManager().getSearchFilter();
        // 86400000 ms is one day, so check-in is now plus one day and check-out is check-in plus
        // two days, a two-night stay.
        Date checkin = new Date(System.currentTimeMillis() + 86400000L);
        filter.setCheckinDate(checkin);
        filter.setCheckoutDate(new Date(checkin.getTime() + 2 * 86400000L));
        QuickFindActivity form = Robolectric.buildActivity(QuickFindActivity.class).setup().get();

        form.findViewById(R.id.tv_district).performClick();
        // The same captured intent both builds the picker and keys receiveResult below, so the
        // result is matched to the request the area row made.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class, request.intent)
                .setup().get();
        // collect walks the fragment's views depth-first in child order, so index 1 is the second
        // ListView met; the wait holds until that list's adapter reports two rows.
        final List<ListView> lists = new ArrayList<ListView>();
        collect(picker.getSearchFragment1().getView(), lists);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lists.get(1).getCount() == 2;
            }
        });
        // Running the looper's pending work lays the rows out as children; tap searches only
        // children, so without this the row may not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        tap(lists.get(1), "西湖区");
        // The picker's result intent goes back to the form as if the picker had finished with
        // RESULT_OK.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        pick(form, R.id.tv_jushi);
        pick(form, R.id.tv_person_number);
        ((EditText) form.findViewById(R.id.tv_expect_price)).setText("300");
        // a moment to read the form: the page drops a tap that comes within half a second (of the
        // wall clock) after the area row's
        Thread.sleep(600);
        // The click must land more than half a second after the area row's tap, which the sleep
        // above provides.
        form.findViewById(R.id.btn_send_to_landlord).performClick();

        backend.waitForRequest("/api/quickFindRoomSubmit");
        // The first recorded submit request is checked; its body must carry both the picked area
        // text and t-1001.
        BackendStub.Request sent = backend.stub().requests("/api/quickFindRoomSubmit").get(0);
        assertTrue(sent.body, sent.body.contains("西湖区") && sent.body.contains("t-1001"));
        Intent answers = shadowOf(form).getNextStartedActivity();
        assertEquals(LandlordAnswerActiviy.class.getName(), answers.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing quickOrderId fails the check instead of
        // passing.
        assertEquals(5, answers.getIntExtra("quickOrderId", 0));
        assertTrue(form.isFinishing());
    }

    /** Opens the field's picker and confirms its choice. */
    private static void pick(Activity form, int field) {
        form.findViewById(field).performClick();
        // The popup shown by the click just above is the latest one the application shadow knows,
        // and its confirm button lives in its content view.
        PopupWindow popup = shadowOf(form.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_datetime_sure).performClick();
        // A non-empty field text shows that the confirm wrote the choice back to the form.
        assertTrue(((TextView) form.findViewById(field)).getText().length() > 0);
    }

    /**
     * Only rows that are laid-out children and are themselves TextViews can match.
     * getPositionForView turns the child index into an adapter position, which differs once the
     * list is scrolled or has headers. If no row matches, an AssertionError is thrown.
     */
    private static void tap(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Pre-order and depth-first; it stops at a ListView and does not descend into it, so lists
     * nested inside a list are not collected.
     */
    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
