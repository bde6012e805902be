/*
 * Drives the online pay screen against a BackendStub that replays recorded responses from a test
 * resource folder, either "ok" or "error". Because the looper is paused, main-thread work runs
 * only when waitFor idles it, while network replies arrive on other threads. Each test opens the
 * screen, directly or through a pay link, and waits for a visible result. It then checks the shown
 * views and the JSON bodies the stub recorded per path. The order of requests is order, then
 * cashier, then PayTogether, then the cashier submit. The happy path ends in a cancel toast, and
 * the error paths end in a dialog whose button closes the page.
 */
package com.syvero.hotel.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvero.hotel.business.pay.view.PaymentMethodView;
import com.syvero.hotel.router.RouterNavigator;
import com.syvero.hotel.paylibrary.PayManager;
import com.syvero.tutui.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The online pay screen loads the order and the cashier's methods (the first group shown,
 * the others folded), and paying sends the chosen method to PayTogether and the returned trade to
 * the pay cashier; the Alipay stand-in answers cancelled, so the screen stays with the cancel message.
 * An order the server refuses, or no order at all, only offers to close the page.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PayOnlineActivityTest {

    /**
     * Started by serve in each test; it stays null if a test never serves, which is why tearDown
     * checks it before stopping.
     */
    private BackendStub backend;

    private void serve(String data) throws Exception {
        // The folder name picks the recorded reply set, so "ok" and "error" map to sibling
        // resource folders of this class.
        backend = BackendStub.start(new File(getClass().getResource("/backend/PayOnlineActivityTest/" + data).toURI()));
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    /**
     * A null orderNo leaves the extra out entirely, which is the case the last test relies on.
     */
    private static PayOnlineActivity open(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayOnlineActivity.class);
        if (orderNo != null) {
            intent.putExtra("orderNo", orderNo);
        }
        return Robolectric.buildActivity(PayOnlineActivity.class, intent).setup().get();
    }

    /**
     * Under the paused looper, posted callbacks run only when the main looper is idled. The loop
     * idles, then sleeps 10 ms so background replies can land, for up to 10 seconds. The final
     * assert turns a timeout into a failure instead of a silent pass.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /**
     * The container holds one ViewGroup per method group, and each group's children are
     * PaymentMethodView rows; the nested loop flattens them in display order. The cast throws if
     * that two-level layout changes.
     */
    private static List<PaymentMethodView> methods(ViewGroup container) {
        List<PaymentMethodView> methods = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            ViewGroup group = (ViewGroup) container.getChildAt(i);
            for (int j = 0; j < group.getChildCount(); j++) {
                methods.add((PaymentMethodView) group.getChildAt(j));
            }
        }
        return methods;
    }

    @Test
    public void paysTheOrderWithTheChosenMethodAndStaysWhenThePaymentIsCancelled() throws Exception {
        serve("ok");
        // Waits until PayManager reports a payment parameter before the screen opens, so the
        // screen starts with it already set.
        waitFor(() -> PayManager.getInstance().getPaymentParam() != null);
        final PayOnlineActivity screen = open("SY20260501");
        final ViewGroup container = screen.findViewById(R.id.zxs_activity_pay_online_method_container);
        // Method rows appear only after the cashier reply is handled, so an empty container means
        // loading is still in progress.
        waitFor(() -> container.getChildCount() > 0);

        assertEquals("Sea View Loft", ((TextView) screen.findViewById(R.id.zxs_activity_pay_online_tv_name)).getText().toString());
        assertEquals("05月01日-05月03日 共2晚", ((TextView) screen.findViewById(R.id.zxs_activity_pay_online_tv_date)).getText().toString());
        assertEquals("￥588.00", ((TextView) screen.findViewById(R.id.zxs_activity_pay_online_tv_amount)).getText().toString());
        // The first recorded getcashier body is parsed as JSON and must carry cashierToken CT-77.
        assertEquals("CT-77", JsonParser.parseString(backend.requests("/bingo/app/getcashier").get(0).body)
                .getAsJsonObject().get("cashierToken").getAsString());

        // payType 46 is never shown; the first group comes first and the second stays folded
        List<PaymentMethodView> shown = methods(container);
        // Three rows in total, counted across groups; index 2 sits in the folded group and starts
        // as GONE until the reset view is clicked.
        assertEquals(3, shown.size());
        assertEquals("支付宝", shown.get(0).getData().name);
        assertTrue(shown.get(0).isChecked());
        assertEquals(View.GONE, shown.get(2).getVisibility());
        View reset = screen.findViewById(R.id.zxs_activity_pay_online_pmv_reset);
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        assertEquals(View.VISIBLE, shown.get(2).getVisibility());

        TextView pay = screen.findViewById(R.id.zxs_activity_pay_online_tv_pay);
        assertEquals("确认支付", pay.getText().toString());
        pay.performClick();
        // Both conditions are needed: the submit request proves the trade reached the cashier, and
        // the toast shows its result was handled.
        waitFor(() -> backend.requests("/pay-cashier/api/app/submit.do").size() > 0 && ShadowToast.getLatestToast() != null);

        // PayTogether gets the order number and the EnumPaymentType of the checked first method;
        // 11 is the value expected for that row.
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/PayTogether").get(0).body).getAsJsonObject();
        assertEquals("SY20260501", sent.get("orderNo").getAsString());
        assertEquals(11, sent.get("EnumPaymentType").getAsInt());
        JsonObject submitted = JsonParser.parseString(backend.requests("/pay-cashier/api/app/submit.do").get(0).body).getAsJsonObject();
        // The payTradeNo submitted to the cashier is expected to be T900, together with the
        // sdk_alipay scenario.
        assertEquals("T900", submitted.get("payTradeNo").getAsString());
        assertEquals("sdk_alipay", submitted.get("paymentScenario").getAsString());

        // On a cancelled result the screen shows the library's cancel text, does not finish, keeps
        // the pay button, and starts no other activity.
        assertEquals(screen.getString(com.syvero.hotel.paylibrary.R.string.pay_library_result_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, pay.getVisibility());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aChatsPayLinkPaysTheLoadedOrderByItsNumber() throws Exception {
        serve("ok");
        Activity chat = Robolectric.setupActivity(Activity.class);
        // The link goes through the app router from a plain activity; the intent the router starts
        // is then used to build the pay screen, so the test covers how the link's orderId reaches
        // it.
        RouterNavigator.openUrl(chat, "syvero://impayment?orderId=880012");
        final PayOnlineActivity screen = Robolectric.buildActivity(PayOnlineActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        final ViewGroup container = screen.findViewById(R.id.zxs_activity_pay_online_method_container);
        waitFor(() -> container.getChildCount() > 0);
        // The link's orderId is sent as a number to getorderforpay. The pay below uses the order
        // number from the loaded order, which the link does not contain.
        assertEquals(880012, JsonParser.parseString(backend.requests("/bingo/app/getorderforpay").get(0).body)
                .getAsJsonObject().get("orderId").getAsInt());

        screen.findViewById(R.id.zxs_activity_pay_online_tv_pay).performClick();
        waitFor(() -> backend.requests("/pay-cashier/api/app/submit.do").size() > 0 && ShadowToast.getLatestToast() != null);
        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/PayTogether").get(0).body).getAsJsonObject();
        assertEquals("SY20260501", sent.get("orderNo").getAsString());
    }

    @Test
    public void anOrderThatCanNotBePaidShowsTheServersReasonAndClosesThePage() throws Exception {
        serve("error");
        final PayOnlineActivity screen = open("SY20260502");
        // With the error replies, the order request fails and a dialog carries the server's
        // message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("订单已取消，无法支付", shadowOf(dialog).getMessage().toString());
        // A failed order load must stop the flow before the cashier is asked.
        assertTrue(backend.requests("/bingo/app/getcashier").isEmpty());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button click posts its work, so the looper is idled before checking that the page is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutAnOrderThePageAsksNothingAndOnlyOffersToClose() throws Exception {
        serve("error");
        PayOnlineActivity screen = open(null);
        // One idle is enough here because the dialog is expected without waiting on any reply.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("参数异常", shadowOf(dialog).getMessage().toString());
        // only the app's device-token binding, which runs on its own, may reach the stand-in
        for (BackendStub.Request r : backend.requests()) {
            assertTrue(r.path, r.path.endsWith("/pushapi/bindDevice.do"));
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
