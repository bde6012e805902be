/*
 * Opens the detail of order 9007 against served data and checks four flows: showing and accepting
 * the order, refusing it with a reason, opening the deposit deduction page, and showing a channel
 * room name. Each test waits on a view filled from the detail answer before acting on it.
 * Accepting and refusing are checked through the body of the first confirm request. The channel
 * test swaps the backend for another data folder before the activity starts, and textOf collects
 * all TextView text on a page for loose checks.
 */
package com.syvero.order.merchantorder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.raltalia.android.shortrent.R;
import com.syvero.order.merchantorder.view.MorderFieldView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import backend.BackendStub;
import com.raltalia.landlord.ScreenTexts;

/** The host opens a merchant order, sees the order the server gives and accepts it. */
@RunWith(RobolectricTestRunner.class)
public class MOrderDetailActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/MOrderDetailActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls for up to 10000 ms, idling the main looper and sleeping 10 ms each round, then asserts
     * once more.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    @Test
    public void theDetailShowsTheServedOrderAndAcceptSendsTheConfirm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOrderDetailActivity.class);
        // orderNumber is expected back both in the detail request body and in the order number
        // field.
        intent.putExtra("orderID", "9007");
        intent.putExtra("orderNumber", "PMS20261218007");
        MOrderDetailActivity activity = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup().get();

        final MorderFieldView orderNo = (MorderFieldView) activity.findViewById(R.id.pms_order_orderNoTxt);
        // getData() is compared with contentEquals, which takes any CharSequence, so the field's
        // text need not be a String.
        waitFor(() -> "PMS20261218007".contentEquals(orderNo.getData()));
        assertTrue(backend.requests("/getorderdetail").get(0).body.contains("PMS20261218007"));

        TextView confirm = (TextView) activity.findViewById(R.id.pms_order_confirmBtn);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        assertTrue(ScreenTexts.onScreen(confirm));
        confirm.performClick();
        waitFor(() -> !backend.requests("/confirmorder").isEmpty());
        String body = backend.requests("/confirmorder").get(0).body;
        // The body is used as the assertion message, so a mismatch prints what was posted.
        assertTrue(body, body.contains("\"isAccept\":true") && body.contains("77"));
        // the detail reloads after the answer
        waitFor(() -> backend.requests("/getorderdetail").size() == 2);
    }

    @Test
    public void refusingSendsTheChosenReasonWithTheAnswerNo() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOrderDetailActivity.class);
        intent.putExtra("orderID", "9007");
        intent.putExtra("orderNumber", "PMS20261218007");
        final MOrderDetailActivity activity = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup().get();
        final TextView refuse = (TextView) activity.findViewById(R.id.pms_order_refuseBtn);
        // Refuse is waited on until it is visible, which takes the served detail.
        waitFor(() -> refuse.getVisibility() == View.VISIBLE);

        refuse.performClick();
        final String tag = com.syvero.order.merchantorder.fragment.RefuseOrderDialog.class.getName();
        // Both the fragment and its view must exist, because findViewById is called on the view
        // next.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        // Confirm is pressed without choosing an option, so the test expects the dialog's starting
        // choice, option 3, in remarkOptionId.
        dialog.findViewById(R.id.btn_confirm).performClick();

        waitFor(() -> !backend.requests("/confirmorder").isEmpty());
        String body = backend.requests("/confirmorder").get(0).body;
        assertTrue(body, body.contains("\"isAccept\":false") && body.contains("\"remarkOptionId\":3"));
    }

    @Test
    public void aRejectedDeductionOpensTheDeductionPageWithTheOrdersDeposit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOrderDetailActivity.class);
        intent.putExtra("orderID", "9007");
        intent.putExtra("orderNumber", "PMS20261218007");
        MOrderDetailActivity activity = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup().get();
        final TextView deposit = (TextView) activity.findViewById(R.id.pms_order_depositBtn);
        waitFor(() -> deposit.getVisibility() == View.VISIBLE);

        deposit.performClick();
        // The intent that the deposit click started is used to build the deduction page, so that
        // page sees exactly what the detail sent it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepositDeductionActivity.class.getName(), started.getComponent().getClassName());
        DepositDeductionActivity page = Robolectric.buildActivity(DepositDeductionActivity.class, started).setup().get();
        String shown = textOf(page.getWindow().getDecorView());
        // textOf gathers all the text, so the check does not depend on which view holds the item
        // name and the amount.
        assertTrue(shown, shown.contains("损坏台灯") && shown.contains("50.0"));
    }

    @Test
    public void anApiChannelOrderShowsItsRoomNameInTheRoomNameRow() throws Exception {
        // The backend is replaced before the activity starts, so even the first detail request
        // reaches the channel data.
        backend.stop();
        backend = BackendStub.start(new File(getClass().getResource("/backend/MOrderDetailActivityTest-channel").toURI()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MOrderDetailActivity.class);
        intent.putExtra("orderID", "9007");
        intent.putExtra("orderNumber", "PMS20261218007");
        MOrderDetailActivity activity = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup().get();
        final MorderFieldView orderNo = (MorderFieldView) activity.findViewById(R.id.pms_order_orderNoTxt);
        waitFor(() -> "PMS20261218007".contentEquals(orderNo.getData()));

        // the server shows the channel's room name, not its store name
        MorderFieldView roomName = (MorderFieldView) activity.findViewById(R.id.pms_order_channel_room_name);
        assertEquals(View.VISIBLE, roomName.getVisibility());
        assertEquals("湖景大床房A", roomName.getData().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pms_order_channel_store_name).getVisibility());
    }

    /**
     * Works depth-first: each TextView adds its text and a newline, each ViewGroup adds its
     * children's text in child order, and other views add nothing.
     */
    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                text.append(textOf(group.getChildAt(i)));
            }
        }
        return text.toString();
    }
}
