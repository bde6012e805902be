/*
 * Opens the ticket page with the extras the booking form sends, adds one ticket through the
 * expandable list, and reads the total shown and the result handed back. The list holds one group
 * with one chosen-ticket child dated within the stay. The test expands the group, taps the plus
 * control, and confirms with the bottom button. Prices travel in hundredths: the 5000 special
 * price shows as 50 and comes back as 5000.
 */
package com.raltalia.android.shortrent.pages.order.submit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.ScenicspotItem;
import com.raltalia.android.shortrent.beans.order.SelectScenicSpotItem;
import com.raltalia.android.shortrent.pages.order.ScreenViews;
import com.raltalia.common.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The ticket page that the booking form opens lists the stay's scenic-spot tickets; adding
 * one ticket shows its price as the total, and confirming hands the chosen tickets and the total
 * back to the booking form.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenicSpotTicketActivityTest {

    @Test
    public void addsATicketAndHandsTheTotalBack() throws Exception {
        ScenicspotItem ticket = new ScenicspotItem();
        ticket.setId(31);
        ticket.setName("灵隐寺门票");
        // With havePrivilege set, the expected total of 50 matches this special price, not the
        // 8000 discount price or the 10000 original price.
        ticket.setSpecialprice(5000);
        ticket.setDiscountprice(8000);
        ticket.setOriginalprice(10000);
        ticket.setMaxNum(3);
        ArrayList<ScenicspotItem> groups = new ArrayList<ScenicspotItem>();
        groups.add(ticket);
        SelectScenicSpotItem choice = new SelectScenicSpotItem();
        // The child's use date falls between the stay's check-in and check-out, and no id or count
        // is set on it.
        choice.setUseDate("2027-01-11");
        ArrayList<SelectScenicSpotItem> choices = new ArrayList<SelectScenicSpotItem>();
        choices.add(choice);
        ArrayList<ArrayList<SelectScenicSpotItem>> children = new ArrayList<ArrayList<SelectScenicSpotItem>>();
        children.add(choices);

        // what the booking form sends (OrderSubmitFragment.startTicketsActivity)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicSpotTicketActivity.class);
        intent.putExtra("checkInDate", DateUtil.parseDate("2027-01-10"));
        intent.putExtra("checkOutDate", DateUtil.parseDate("2027-01-12"));
        intent.putExtra("havePrivilege", true);
        intent.putExtra("listScenicspotItem", groups);
        intent.putExtra("selectListScenicspot", children);
        Activity activity = Robolectric.buildActivity(ScenicSpotTicketActivity.class, intent).setup().get();
        // Moves the main looper's clock on by 20 ms so that tasks the page posted with a delay run
        // before the list is searched.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);

        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.ticket_list);
        View group = ScreenViews.withText(list, "灵隐寺门票");
        // withText may find a view nested inside the row, but performItemClick needs the row
        // itself, the direct child of the list, so the loop climbs until the parent is the list.
        while (group.getParent() != list) {
            group = (View) group.getParent();
        }
        // Position 0 is the only group, and clicking it expands it so that the child row with the
        // plus control gets laid out.
        list.performItemClick(group, 0, list.getItemIdAtPosition(0));
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        ScreenViews.tap(list, "+");
        // Runs the work the tap posted, so the total view is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // One ticket at 5000 hundredths gives 5000 / 100 = 50, shown without decimals.
        assertEquals("50", ((TextView) activity.findViewById(R.id.tv_scenic_spot_price_total)).getText().toString());

        activity.findViewById(R.id.btn_scenic_spot_bottom_action).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // The total comes back in hundredths: one ticket times 5000.
        assertEquals(5000L, result.getLongExtra("ticketTotalPrice", 0));
        ArrayList<ArrayList<SelectScenicSpotItem>> chosen =
                (ArrayList<ArrayList<SelectScenicSpotItem>>) result.getSerializableExtra("childArray");
        assertEquals(1, chosen.get(0).get(0).getBookNum());
        // The child was built without an id, so 31 shows the page copied the ticket's id into the
        // chosen entry, with a count of one from the single tap.
        assertEquals(31L, chosen.get(0).get(0).getId());
    }
}
