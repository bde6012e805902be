/*
 * The first test idles the main looper so the fragment of the opening tab is committed. It then
 * clicks each tab frame and checks both the selected flags and which fragment the shown helper
 * finds visible. The second test changes the badge only through the application's account and
 * order-count managers and never touches the view, so the badge must follow those managers. The
 * shown helper scans the support fragment manager for the first visible fragment.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;
import com.raltalia.android.shortrent.pages.misc.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tenant tab host. It opens on the home tab; tapping a tab shows that tab's page and
 * selects the tab; the order badge counts the orders waiting for payment, "99+" above 99.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Rule
    public BackendRule backend = new BackendRule(HomePageActivityTest.class);

    @Test
    public void opensOnHomeAndSwitchesTabsWhenTapped() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Fragment transactions started during setup run on the main looper, so without idling no
        // fragment would be visible yet.
        shadowOf(Looper.getMainLooper()).idle();

        View home = activity.findViewById(R.id.fl_home_tab_home);
        View search = activity.findViewById(R.id.fl_home_tab_search);
        View mine = activity.findViewById(R.id.fl_home_tab_mine);
        assertTrue(home.isSelected());
        assertTrue(shown(activity) instanceof HomeFragment);

        search.performClick();
        // Selection is exclusive: the tapped tab becomes selected and the previous one is cleared.
        assertTrue(search.isSelected() && !home.isSelected());
        assertTrue(shown(activity) instanceof HomeSearchFragment);
        assertEquals(HomePageActivity.TAB_HOME_SEARCH, activity.getCurrentTabIdx());

        mine.performClick();
        assertTrue(mine.isSelected() && !search.isSelected());
        assertTrue(shown(activity) instanceof MineFragment);
    }

    @Test
    public void orderBadgeShowsTheOrdersWaitingForPayment() {
        HomePageActivity activity = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TextView badge = (TextView) activity.findViewById(R.id.tv_order_badge);
        // Before any count is set, the badge is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());

        // The counts are set only after a tenant account is in place, and only the first of the
        // three counts is varied.
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        MayiApplication.getInstance().getOrderCountManager().setWaitPayOrderCount(7, 0, 0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("7", badge.getText().toString());

        MayiApplication.getInstance().getOrderCountManager().setWaitPayOrderCount(150, 0, 0);
        // Counts above 99 are capped in the text, so 150 shows as 99+, while 7 showed as the plain
        // number.
        assertEquals("99+", badge.getText().toString());

        MayiApplication.getInstance().getOrderCountManager().setWaitPayOrderCount(0, 0, 0);
        // A count of zero hides the badge again.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible,
     * which then makes the instanceof checks fail.
     */
    private static Fragment shown(HomePageActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }
}
