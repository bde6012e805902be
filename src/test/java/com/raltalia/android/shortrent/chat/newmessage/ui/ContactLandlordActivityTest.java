/*
 * Sets the search filter's check-in and check-out dates and signs an account in, opens the contact
 * screen for one landlord and room, picks guests through the selection screen's result, then taps
 * the consult button. The checks follow the filter dates and the returned guest counts into the
 * labels and into the greeting passed to the chat screen as an extra.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.GregorianCalendar;
import android.view.View;

/**
 * Before booking, the tenant tells the landlord the dates and the guests. The greeting
 * composed from them opens the chat with the landlord, ready to be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactLandlordActivityTest {

    private ContactLandlordActivity activity;

    @Before
    public void setUp() {
        MayiAccount account = new MayiAccount();
        account.setUserId(1001);
        account.setTicket("T-1");
        MayiApplication.getInstance().getAccountManager().setAccount(account);
        // GregorianCalendar months count from zero, so month 4 shows as 05 below, and the days 1
        // and 3 give the stay length of 2 used in the greeting.
        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .setCheckinDate(new GregorianCalendar(2030, 4, 1).getTime());
        MayiApplication.getInstance().getFilterManager().getSearchFilter()
                .setCheckoutDate(new GregorianCalendar(2030, 4, 3).getTime());
        Intent intent = new Intent(MayiApplication.getContext(), ContactLandlordActivity.class)
                .putExtra("userId", "2002").putExtra("roomId", "3003").putExtra("senderId", "1001")
                .putExtra("toNick", "王房东");
        activity = Robolectric.buildActivity(ContactLandlordActivity.class, intent).setup().get();
        // Idling lets work posted during setup run before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenDatesAndGuestsBecomeTheFirstMessage() {
        assertEquals("2030年05月01日-2030年05月03日", ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());

        View guests = activity.findViewById(R.id.ll_people_count);
        // performClick works on a view of any size, so this first asserts that the row is actually
        // laid out with room to tap, and the failure message reports the real size.
        assertTrue("the guests row is " + guests.getWidth() + "x" + guests.getHeight(), guests.getWidth() >= 40 && guests.getHeight() >= 40);
        guests.performClick();
        // The row starts SelectPersonActivity for a result, and its intent is passed back so that
        // receiveResult matches the request code.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectPersonActivity.class.getName(), pick.getComponent().getClassName());
        // The extras come back as the selection screen would return them: 2 adults and 1 child.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra("personCount", 2).putExtra("childPersonCountValue", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2位成人,1位儿童", ((TextView) activity.findViewById(R.id.tv_person_count)).getText().toString());

        activity.findViewById(R.id.btn_Counseling).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("2002", chat.getStringExtra("userId"));
        // The default of true makes a missing extra fail the check.
        assertFalse(chat.getBooleanExtra("isLandlord", true));
        // The greeting combines the guests, 2 and 1, with the dates without the year, and counts
        // the stay as 3 − 1 = 2.
        assertEquals("您好，我们一行2位成人和1位儿童，想要预订05月01日-05月03日的房，共2天。请问这个时间方便接待吗？",
                chat.getStringExtra("from_contactlandlord_msg"));
        // The contact screen is expected to close once the chat opens.
        assertTrue(activity.isFinishing());
    }
}
