/*
 * Opens the common information screen against a stub backend and checks each of its two tabs. By
 * default the check-in person list loads one saved person. With KEY_TAB_ID set to the mail address
 * tab, that tab's list loads one address and the tab strip is visible. listOf finds the tab's
 * fragment in the activity's fragment manager and takes the ListView as the first child of its
 * root view. row reads an adapter item's string form.
 */
package com.syvero.hotel.business.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.fragment.MyCheckInManFragment;
import com.syvero.hotel.business.profile.fragment.MyMailAddressFragment;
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
import java.util.concurrent.Callable;

import backend.BackendStub;

/** The common information: the saved check-in persons and the mail addresses, as two tabs. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CommonUseInformationActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CommonUseInformationActivityTest").toURI()));
        SyveRoApplication.getInstance().setUser(new user(66, "token-66"));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * Returns null until a fragment of the given class has a view, so waitFor can poll it before
     * that page exists; it assumes the list is the first child of the fragment's root view.
     */
    private static ListView listOf(CommonUseInformationActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment) && fragment.getView() != null) {
                return (ListView) ((ViewGroup) fragment.getView()).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * Compares the adapter item's toString, not the rendered row, so the checks depend on the
     * item's string format.
     */
    private static String row(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    @Test
    public void showsTheSavedCheckInPersons() throws Exception {
        CommonUseInformationActivity activity = Robolectric.buildActivity(CommonUseInformationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonUseInformationActivity.class)).setup().get();
        // The null check has to come first, because listOf returns null before the fragment's view
        // exists; both parts are evaluated again in each round.
        waitFor(() -> listOf(activity, MyCheckInManFragment.class) != null
                && listOf(activity, MyCheckInManFragment.class).getAdapter().getCount() == 1);
        // The person's item text puts two spaces between the name and the phone number.
        assertEquals("李四  13700003333", row(listOf(activity, MyCheckInManFragment.class), 0));
    }

    @Test
    public void tabOneOpensOnTheMailAddresses() throws Exception {
        // Picks the mail address tab through the intent extra rather than by clicking a tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonUseInformationActivity.class)
                .putExtra(CommonUseInformationActivity.KEY_TAB_ID, CommonUseInformationActivity.KEY_TAB_ID_MAIL_ADDRESS);
        CommonUseInformationActivity activity = Robolectric.buildActivity(CommonUseInformationActivity.class, intent).setup().get();
        waitFor(() -> listOf(activity, MyMailAddressFragment.class) != null
                && listOf(activity, MyMailAddressFragment.class).getAdapter().getCount() == 1);
        // The address item puts the name and phone number on one line, separated by one space, and
        // the full address on the next line.
        assertEquals("王五 13800001111\n上海市上海市徐汇区漕溪北路88号", row(listOf(activity, MyMailAddressFragment.class), 0));
        // The tab strip stays visible when the screen opens on the address tab.
        assertEquals(View.VISIBLE, activity.findViewById(com.raltalia.android.shortrent.R.id.tab_layout).getVisibility());
    }
}
