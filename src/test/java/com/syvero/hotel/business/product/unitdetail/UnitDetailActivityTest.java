package com.syvero.hotel.business.product.unitdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.ctrip.SyveroRNBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unit detail (P11.6): a list opens the unit detail screen, which hands the unit and the stay to
 * the CRN product page (syvero://crn?page=ProductPage…) and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitDetailActivityTest {

    private Activity list;

    @Before
    public void setUp() {
        list = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent openDetail(Intent start) {
        UnitDetailActivity detail = Robolectric.buildActivity(UnitDetailActivity.class, start).setup().get();
        assertTrue(detail.isFinishing());
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void opensTheProductPageOfTheUnitForTheStay() {
        UnitDetailActivity.startMe(list, 123L, "2027-01-10", "2027-01-12");
        Intent crn = openDetail(shadowOf(list).getNextStartedActivity());

        assertEquals(SyveroRNBaseActivity.class.getName(), crn.getComponent().getClassName());
        assertEquals("ProductPage", crn.getStringExtra("page"));
        assertEquals("rn_product_detail", crn.getStringExtra("module"));
        assertEquals("123", crn.getStringExtra("houseId"));
        assertEquals("2027-01-10", crn.getStringExtra("checkin"));
        assertEquals("2027-01-12", crn.getStringExtra("checkout"));
        assertEquals("false", crn.getStringExtra("housePreview"));
    }

    @Test
    public void halfAStayIsNotPassedOn() {
        Intent start = new Intent(list, UnitDetailActivity.class);
        start.putExtra("unitid", 77L);
        start.putExtra("checkInDate", "2027-01-10");
        start.putExtra("houseGuid", "g-77");
        Intent crn = openDetail(start);

        assertEquals("77", crn.getStringExtra("houseId"));
        assertEquals("", crn.getStringExtra("checkin"));
        assertEquals("", crn.getStringExtra("checkout"));
        assertEquals("g-77", crn.getStringExtra("houseGuid"));
    }
}
