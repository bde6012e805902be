/*
 * Builds the guide activity, checks that its pager holds a single page, and clicks the action
 * view. The activity must then finish, and the "merchant_profile_first_enter_tag" key in the
 * "merchant_profile_first_enter_type" preferences must hold the string "false" to mark the guide
 * as seen.
 */
package com.syvero.merchantcenter.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.raltalia.android.shortrent.R;
import com.syvero.project.utils.CacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The merchant centre's first-run guide shows its page and, once read, is not due again. */
@RunWith(RobolectricTestRunner.class)
public class MerchantGuideActivityTest {

    @Test
    public void theActionOnTheLastPageClosesTheGuideAndMarksItSeen() {
        MerchantGuideActivity activity = Robolectric.buildActivity(MerchantGuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_merchant_guide_view_pager_container);
        assertEquals(1, pager.getAdapter().getCount());

        activity.findViewById(R.id.activity_merchant_guide_iv_action).performClick();
        assertTrue(activity.isFinishing());
        // The flag is stored as the string "false" rather than a boolean, so it is read with
        // getString; the null default would mean it was never written.
        assertEquals("false", CacheUtil.prefs("merchant_profile_first_enter_type")
                .getString("merchant_profile_first_enter_tag", null));
    }
}
