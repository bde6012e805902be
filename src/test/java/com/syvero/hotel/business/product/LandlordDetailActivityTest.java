/*
 * Checks that the landlord screen only forwards its extras to SyveroRNBaseActivity and finishes
 * during setup. The shared open helper asserts the finish, the target class and the LandLordPage
 * page, then returns the forwarded intent. Each test then checks the string extras in that intent.
 * Numeric extras arrive as strings, and a stay without a check-out date is replaced by today to
 * tomorrow.
 */
package com.syvero.hotel.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.ctrip.SyveroRNBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/**
 * The landlord page: the landlord screen hands the landlord, the unit and the stay to the CRN
 * landlord page (syvero://crn?page=LandLordPage…) and closes; without a whole stay it asks for today
 * to tomorrow.
 */
@RunWith(RobolectricTestRunner.class)
public class LandlordDetailActivityTest {

    /**
     * The screen finishes within setup, so the forwarded intent is already recorded when setup
     * returns.
     */
    private Intent open(Intent start) {
        LandlordDetailActivity landlord = Robolectric.buildActivity(LandlordDetailActivity.class, start).setup().get();
        assertTrue(landlord.isFinishing());
        Intent crn = shadowOf(landlord).getNextStartedActivity();
        assertEquals(SyveroRNBaseActivity.class.getName(), crn.getComponent().getClassName());
        assertEquals("LandLordPage", crn.getStringExtra("page"));
        return crn;
    }

    @Test
    public void opensTheLandlordPageForTheUnitAndStay() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LandlordDetailActivity.class);
        // The int 501 and the long 77 must come through as the strings "501" and "77".
        start.putExtra("extra_hotel_id", 501);
        start.putExtra("unitid", 77L);
        start.putExtra("checkInDate", "2027-03-01");
        start.putExtra("checkOutDate", "2027-03-04");
        Intent crn = open(start);

        assertEquals("501", crn.getStringExtra("id"));
        assertEquals("77", crn.getStringExtra("unitId"));
        assertEquals("2027-03-01", crn.getStringExtra("startDate"));
        assertEquals("2027-03-04", crn.getStringExtra("endDate"));
    }

    @Test
    public void aLinkNamesTheLandlordByIdAndHalfAStayBecomesTodayToTomorrow() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LandlordDetailActivity.class);
        start.putExtra(Routers.KEY_RAW_URL, "syvero://landlordDetail?id=602");
        // The expected id is 602, the value in both the link and the "id" extra; EXTRA_HOTEL_ID 9
        // must not be used.
        start.putExtra("EXTRA_HOTEL_ID", 9);
        start.putExtra("id", 602);
        start.putExtra("conversationId", 3003L);
        // Only a check-in is given, so the expected stay is today to tomorrow and the given
        // check-in is dropped.
        start.putExtra("checkInDate", "2027-03-01");
        Intent crn = open(start);

        assertEquals("602", crn.getStringExtra("id"));
        assertEquals("3003", crn.getStringExtra("conversationId"));
        // LocalDate.toString gives ISO yyyy-MM-dd, the same form the extras carry.
        assertEquals(LocalDate.now().toString(), crn.getStringExtra("startDate"));
        assertEquals(LocalDate.now().plusDays(1).toString(), crn.getStringExtra("endDate"));
    }
}
