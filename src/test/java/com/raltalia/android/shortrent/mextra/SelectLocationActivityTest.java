/*
 * Runs the place picker between two screens. With the test tenant signed in, the quick-find form
 * is built and its area row clicked. The recorded for-result intent then builds
 * SelectLocationActivity, whose search fragment holds three ListViews for place kind, line and
 * station. After a row is tapped in each list, the picker's result is handed back to the form
 * through receiveResult, and the form's area row must show the station.
 */
package com.raltalia.android.shortrent.mextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.modules.quickfind.activitys.QuickFindActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Choosing the place of a stay. The area row of the quick-find request opens the place
 * picker with the kinds of place the room API serves for the city; a subway line's station goes
 * back to the request form.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLocationActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(SelectLocationActivityTest.class);

    @Test
    public void aChosenStationReachesTheRequestForm() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        QuickFindActivity form = Robolectric.buildActivity(QuickFindActivity.class).setup().get();
        form.findViewById(R.id.tv_district).performClick();
        // Keeps both the request intent and its request code; the same intent is passed to
        // receiveResult below so that the form's result matches its request.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectLocationActivity.class.getName(), request.intent.getComponent().getClassName());

        SelectLocationActivity picker = Robolectric.buildActivity(SelectLocationActivity.class, request.intent)
                .setup().get();
        backend.waitForRequest("/api/roomAddrCondition");
        // Filled once from the fragment's view tree; it is final so that the anonymous Callable
        // can read it.
        final List<ListView> lists = new ArrayList<ListView>();
        // collect appends ListViews depth-first, so indexes 0, 1 and 2 follow their order in the
        // layout.
        collect(picker.getSearchFragment1().getView(), lists);
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready when all three lists exist and the first holds the two place kinds served
                // for the city.
                return lists.size() == 3 && lists.get(0).getCount() == 2;
            }
        });
        // The taps go kind, then line, then station; each tap idles the looper first, so rows
        // filled by the previous tap are present.
        tap(lists.get(0), "地铁线");
        tap(lists.get(1), "1号线");
        tap(lists.get(2), "龙翔桥");

        // The station tap finishes the picker with RESULT_OK, and the picker's result intent is
        // what the form receives.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("龙翔桥", ((TextView) form.findViewById(R.id.tv_district)).getText().toString());
    }

    /** A tap on the row of the list that shows the text. */
    private static void tap(ListView list, String text) throws Exception {
        // Idles first, so that rows bound by an earlier tap or answer are attached before the
        // search.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Only attached children that are themselves TextViews are checked; a scrolled-off or
        // wrapped row is not found, and the method throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof TextView && text.equals(((TextView) row).getText().toString())) {
                // Converts the child back to its adapter position, which performItemClick and
                // getItemIdAtPosition need because the child index and the position differ once
                // the list has scrolled.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * Depth-first; it does not descend into a ListView it has collected, so lists nested inside
     * one are left out.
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

