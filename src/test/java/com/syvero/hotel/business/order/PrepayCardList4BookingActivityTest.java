/*
 * Starts the prepay card list with one serialized card and an amount of 300 to pay, and checks
 * that the no-prepay-card notice is hidden when the list is not empty. Setup runs the activity
 * through resume, so the visibility checked is the one set when the list is first loaded.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.VirtualPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The booking's prepay card list shows the cards it is given, without the no-card notice. */
@RunWith(RobolectricTestRunner.class)
public class PrepayCardList4BookingActivityTest {

    @Test
    public void aListWithACardHidesTheNoCardNotice() {
        VirtualPayInfo.PrepayCardSimpleInfo card = new VirtualPayInfo.PrepayCardSimpleInfo();
        // One card with 100 left against 300 to pay; only the notice is checked, not how that
        // shortfall is shown.
        card.CardNo = "PC-1";
        card.LeftAmount = 100f;
        ArrayList<VirtualPayInfo.PrepayCardSimpleInfo> cards = new ArrayList<>();
        cards.add(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrepayCardList4BookingActivity.class)
                .putExtra("prepayCardList", cards).putExtra("needPayAmount", 300f);
        PrepayCardList4BookingActivity screen = Robolectric.buildActivity(PrepayCardList4BookingActivity.class, intent).setup().get();

        assertEquals(View.GONE, screen.findViewById(R.id.view_no_prepay_card).getVisibility());
    }
}
