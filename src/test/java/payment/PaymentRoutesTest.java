/*
 * Opens the impayment route through RouterNavigator from a plain activity and reads the started
 * intent from Robolectric's record: with an orderId it must target PayOnlineActivity, and without
 * one nothing may be started.
 */
package payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syvero.hotel.business.pay.PayOnlineActivity;
import com.syvero.hotel.router.RouterNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's pay link (syvero://impayment?orderId=...) opens the cashier of that order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRoutesTest {

    private Activity chat;

    @Before
    public void setUp() {
        chat = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void payLinkOpensTheCashierOfTheOrderAndALinkWithoutOrderNothing() {
        RouterNavigator.openUrl(chat, "syvero://impayment?orderId=880012");
        Intent cashier = shadowOf(chat).getNextStartedActivity();
        assertEquals(PayOnlineActivity.class.getName(), cashier.getComponent().getClassName());
        // The orderId query value 880012 must arrive as an int extra under the lower-case key
        // "orderid".
        assertEquals(880012, cashier.getIntExtra("orderid", 0));

        RouterNavigator.openUrl(chat, "syvero://impayment");
        // The earlier getNextStartedActivity call already took the cashier intent off the record,
        // so null here means the bare link started nothing.
        assertNull(shadowOf(chat).getNextStartedActivity());
    }
}
