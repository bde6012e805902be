/*
 * Drives the extra-package selection screen through Robolectric. Each test builds an order-form
 * response and starts the activity with the bundle keys the order form uses. It ticks rows by
 * clicking the first child of a row view built by the adapter, then presses submit. A submit with
 * incomplete input must leave the screen open and show a toast. A complete one finishes with
 * RESULT_OK and a serialized ExtraPackageTemp holding the ticked items and each item's details.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.business.order.model.GiftDetailVo;
import com.syvero.hotel.business.order.model.ServiceDetailVo;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * The extra products offered with a booking (services, tickets, gifts) are ticked on their
 * own page, checked, and handed back to the order form.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtraPackage4CreateOrderActivityTest {

    /**
     * Builds one station pick-up service with product id 11; being a pick-up service, submitting
     * it requires a vehicle number in the first test.
     */
    private static ServiceDetailVo service() {
        ServiceDetailVo service = new ServiceDetailVo();
        service.productId = 11;
        service.name = "接站服务";
        service.serviceType = ServiceDetailVo.STATION_PICK_UP;
        return service;
    }

    /** Opened as the order form opens it (toTyingGoods). */
    private static ActivityController<ExtraPackage4CreateOrderActivity> open(OrderTyingGoodsFormsResponse forms) {
        // The two dates, person count 2 and the serialized forms response go under the keys the
        // activity reads; setup() runs it through create, start and resume so its views and
        // adapters exist before the test touches them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtraPackage4CreateOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkInDate", new Date());
        bundle.putSerializable("checkOutDate", new Date());
        bundle.putInt("personCount", 2);
        bundle.putSerializable("extra_package_data", forms);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(ExtraPackage4CreateOrderActivity.class, intent).setup();
    }

    /**
     * Builds a fresh row view straight from the adapter instead of finding it on screen; the
     * header count is added so position 0 means the first data row, not a header.
     */
    private static View row(ListView list, int position) {
        ListView measured = list;
        return measured.getAdapter().getView(position + measured.getHeaderViewsCount(), null, measured);
    }

    @Test
    public void aTickedServiceGoesBackOnceItsVehicleNumberIsGiven() {
        OrderTyingGoodsFormsResponse forms = new OrderTyingGoodsFormsResponse();
        forms.setServiceDetailList(new ArrayList<>(Collections.singletonList(service())));
        ExtraPackage4CreateOrderActivity page = open(forms).get();
        ListView list = page.findViewById(R.id.singleTabListView);

        ((ViewGroup) row(list, 0)).getChildAt(0).performClick();
        assertEquals("(1)", ((TextView) page.findViewById(R.id.select_count)).getText().toString());

        // A ticked pick-up service with no vehicle number is refused: the screen stays open and
        // the vehicle hint toast is shown.
        page.findViewById(R.id.submit).performClick();
        assertFalse(page.isFinishing());
        assertEquals(page.getString(R.string.extra_package_station_vehicle_hint), ShadowToast.getTextOfLatestToast());

        // The row is rebuilt after the click and still shows checked, so the tick is kept in the
        // adapter's data rather than only in the first view; the row's last child is the vehicle
        // number field.
        ViewGroup ticked = (ViewGroup) row(list, 0);
        assertTrue(((CheckBox) ticked.getChildAt(0)).isChecked());
        ((EditText) ticked.getChildAt(ticked.getChildCount() - 1)).setText("G1234");
        page.findViewById(R.id.submit).performClick();

        // Now the result carries the service back, and its pick number 1 and typed vehicle number
        // are looked up in ExtraPackageTemp by the service object itself.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ExtraPackage4CreateOrderActivity.ExtraPackageTemp chosen = (ExtraPackage4CreateOrderActivity.ExtraPackageTemp)
                shadowOf(page).getResultIntent().getSerializableExtra("ExtraPackageTempData");
        ServiceDetailVo back = (ServiceDetailVo) chosen.checkedSet.iterator().next();
        assertEquals(11, back.productId);
        assertEquals(1, chosen.getPickNumber(back));
        assertEquals("G1234", chosen.getVehicleNo(back));
    }

    @Test
    public void aGiftTabCountsItsTicksAndNeedsAReceiver() {
        GiftDetailVo gift = new GiftDetailVo();
        gift.productId = 21;
        gift.name = "欢迎果盘";
        OrderTyingGoodsFormsResponse forms = new OrderTyingGoodsFormsResponse();
        forms.setServiceDetailList(new ArrayList<>(Collections.singletonList(service())));
        forms.setGiftDetailList(new ArrayList<>(Collections.singletonList(gift)));
        ExtraPackage4CreateOrderActivity page = open(forms).get();
        // With services and gifts both present the tab strip holds two tabs, the gift tab second.
        PagerSlidingTabStrip tabs = page.findViewById(R.id.tabs);
        assertEquals(2, tabs.getChildCount());

        // Clicking the gift tab and idling the main looper lets the pager attach the second
        // fragment, whose root view is the gift list.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView giftList = (ListView) page.getSupportFragmentManager().getFragments().get(1).getView();
        ((ViewGroup) row(giftList, 0)).getChildAt(0).performClick();
        // The gift tab title carries its own tick count, here "礼品(1)" for one ticked gift.
        assertEquals("礼品(1)", ((TextView) tabs.getChildAt(1)).getText().toString());

        // A ticked gift with no receiver blocks submit, and the toast names both the tab and the
        // gift.
        page.findViewById(R.id.submit).performClick();
        assertFalse(page.isFinishing());
        assertEquals("礼品: \"欢迎果盘\"需要选择收件人信息", ShadowToast.getTextOfLatestToast());
    }
}
