/*
 * Checks the unit fee detail screen and two fee-breakdown dialogs. The activity gets two nights, a
 * unit name and a booking count of 2. It must show each night's date, price and room count, and a
 * total equal to the nightly prices times the rooms. Each dialog test sets a fee detail object
 * before show, then idles the main looper so the dialog is attached and its views bound. It then
 * checks only that one row is shown.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import unnamed.DailyFee;

/**
 * The fee detail lists each night with its price and the rooms booked, and totals the
 * nights times the rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class UnitFeeDetailTest {

    /**
     * clear() drops the current time, so every field not set below is zero and the shown date
     * depends only on the day passed in.
     */
    private static DailyFee night(int day, float amount) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.clear();
        calendar.set(2026, Calendar.MAY, day, 12, 0);
        DailyFee fee = new DailyFee();
        fee.Date = calendar.getTime();
        fee.Amount = amount;
        return fee;
    }

    @Test
    public void listsTheNightsAndTotalsThemTimesTheRooms() {
        ArrayList<DailyFee> nights = new ArrayList<>();
        nights.add(night(1, 300f));
        nights.add(night(2, 350f));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnitFeeDetail.class);
        intent.putExtra("extra_unit_fee_detail", nights);
        intent.putExtra("extra_name", "Sea View Loft");
        intent.putExtra("extra_booking_count", 2);
        UnitFeeDetail screen = Robolectric.buildActivity(UnitFeeDetail.class, intent).setup().get();

        assertEquals("Sea View Loft", ((TextView) screen.findViewById(R.id.unit_name)).getText().toString());
        // (300 + 350) × 2 rooms = 1300, shown with no decimal part.
        assertEquals("1300", ((TextView) screen.findViewById(R.id.total_amount_id)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.unit_detail_list);
        assertEquals(2, list.getAdapter().getCount());
        // The row at position 1 is the second night: its date in year-month-day form, its price
        // 350, and the count 2 with the set unit.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2026-05-02", ((TextView) second.findViewById(R.id.time_first_row)).getText().toString());
        assertEquals("350", ((TextView) second.findViewById(R.id.purple_content)).getText().toString());
        assertEquals("2套", ((TextView) second.findViewById(R.id.black_small_content1)).getText().toString());
    }

    /** The booking form's fee breakdown draws the fee detail that it is given. */
    @Test
    public void theBookingBreakdownShowsTheGivenFees() {
        UnitFeeDetail4CreateOrderDialogFragment.FeeDetail fees = new UnitFeeDetail4CreateOrderDialogFragment.FeeDetail();
        fees.prepaid = true;
        fees.roomFee = 500f;
        UnitFeeDetail4CreateOrderDialogFragment dialog = new UnitFeeDetail4CreateOrderDialogFragment();
        // The fee detail is handed over before show(), so it is in place when the dialog's view is
        // built on the idle below.
        dialog.setFeeDetail(fees);
        dialog.show(Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager(), "fees");
        shadowOf(Looper.getMainLooper()).idle();

        TextView room = (TextView) dialog.getDialog().findViewById(R.id.room_fee);
        // The failure message is the row's text, so a failing run reports what the row held;
        // isShown needs the row and each of its parents visible.
        assertTrue(room.getText().toString(), room.isShown() && room.getText().toString().contains("500"));
    }

    /** An order's fee detail with only rent and a deposit still shows its rows. */
    @Test
    public void anOrderWithOnlyRentAndDepositStillShowsItsFees() {
        // Only rent and a deposit are given, no other fees, and the deposit row must still be
        // visible.
        UnitFeeDetail4OrderDetailDialogFragment.FeeDetail fees = new UnitFeeDetail4OrderDetailDialogFragment.FeeDetail();
        fees.dailyRentTotal = 600f;
        fees.dailyRentPrice = 600f;
        fees.depositAmount = 200f;
        UnitFeeDetail4OrderDetailDialogFragment dialog = UnitFeeDetail4OrderDetailDialogFragment.newInstance();
        dialog.setFeeDetail(fees);
        dialog.show(Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager(), "fees");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.getDialog().findViewById(R.id.tv_deposit).isShown());
    }
}
