/*
 * Covers the booking form from its opening through order creation, the payment handoff and the
 * invoice form, under Robolectric with the main looper paused. setUp starts BackendStub on the
 * test's resource directory, and tearDown stops it. openForm builds CreateOrderActivity with the
 * extras the unit page supplies and waits for the priced form, so every test begins from a loaded
 * screen. Results from other screens are fed back with receiveResult, each started Intent is built
 * into the next activity, and recorded request bodies are parsed to check what each screen sent.
 */
package com.syvero.hotel.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltalia.android.shortrent.R;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.receipt.activity.FillInvoiceActivity;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.model.ProductModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import backend.BackendStub;

/**
 * The booking form opens as the unit page opens it (unit and product models, the dates),
 * loads the form (house, price), takes a guest and a phone, and the order it creates goes on to
 * OrderRedirect, which gathers the payment types and opens PayOnline with the order.
 * Its invoice line opens the invoice form.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CreateOrderActivityTest {

    private BackendStub backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/CreateOrderActivityTest").toURI()));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Same polling as elsewhere: up to 10 s, idling the paused main looper every 10 ms, then
     * failing with "timed out".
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
     * Gson builds the models from small JSON, so only unitId, unitName, id and name are set. The
     * dates give a two-night stay.
     */
    private static CreateOrderActivity openForm() throws Exception {
        Gson gson = new Gson();
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.syvero.hotel.business.order.CreateOrderActivity");
        intent.putExtra("unitModel", gson.fromJson("{\"unitId\":4242,\"unitName\":\"Sea View Loft\"}", UnitDetailModel.class));
        intent.putExtra("product", gson.fromJson("{\"id\":77,\"name\":\"Whole flat\"}", ProductModel.class));
        intent.putExtra("from", "detail");
        intent.putExtra("checkInDate", "2027-05-01");
        intent.putExtra("checkOutDate", "2027-05-03");
        CreateOrderActivity screen = Robolectric.buildActivity(CreateOrderActivity.class, intent).setup().get();
        final TextView total = screen.findViewById(R.id.id_7f090ca0);
        final TextView invoiceTip = screen.findViewById(R.id.id_7f0908f3);
        // contentEquals compares the CharSequence without toString and stays false until the form
        // reply fills both views; waiting for both the total and the invoice tip means the whole
        // reply has been applied.
        waitFor(() -> "¥588.00".contentEquals(total.getText()) && "可开具发票".contentEquals(invoiceTip.getText()));
        return screen;
    }

    @Test
    public void fillsTheFormAndCreatesTheOrder() throws Exception {
        Gson gson = new Gson();
        final CreateOrderActivity screen = openForm();
        // The unit name shown comes straight from the unitModel extra.
        assertEquals("Sea View Loft", ((TextView) screen.findViewById(R.id.id_7f0916e1)).getText().toString());

        // the guest comes back from the guest list, as the user picks one there
        View chooser = screen.findViewById(R.id.id_7f090e19), submit = screen.findViewById(R.id.id_7f090d28);
        // Both views must be laid out at 40 px or more; the failure message includes the measured
        // sizes, so a collapsed layout shows its numbers.
        assertTrue("the guest chooser is " + chooser.getWidth() + "x" + chooser.getHeight() + ", 提交订单 " + submit.getHeight() + " px high",
                chooser.getWidth() >= 40 && chooser.getHeight() >= 40 && submit.getHeight() >= 40);
        chooser.performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckInManListActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<QueryContactListResponse.ContactDetailData> guests = new ArrayList<>();
        guests.add(gson.fromJson("{\"contactId\":5,\"name\":\"张三\",\"idTypeInfo\":{\"idNumber\":\"110101199001011234\"}}",
                QueryContactListResponse.ContactDetailData.class));
        // Hands the pick Intent back with RESULT_OK and one guest, contactId 5, under the key the
        // guest list uses for its result.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_check_in_man_info_list", guests));
        ((TextView) screen.findViewById(R.id.id_7f090e0b)).setText("13800138000");

        screen.findViewById(R.id.id_7f090d28).performClick();
        // The screen finishes only once createorder succeeds, so this wait covers that round trip.
        waitFor(() -> screen.isFinishing());

        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/createorder").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        // houseId comes from the unitId extra (4242) and totalAmount from the priced form (588).
        // cacheKey CK-1 is set nowhere in the test, so it must come from a backend reply.
        assertEquals(4242, sent.getAsJsonObject("houseProductInfo").get("houseId").getAsLong());
        assertEquals(588, sent.getAsJsonObject("houseProductInfo").get("totalAmount").getAsInt());
        assertEquals("13800138000", sent.getAsJsonObject("securityCheck").get("currentMobile").getAsString());
        assertEquals("CK-1", sent.getAsJsonObject("securityCheck").get("cacheKey").getAsString());
        assertEquals("张三", sent.getAsJsonArray("guests").get(0).getAsJsonObject().get("name").getAsString());
        Intent redirect = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderRedirect.class.getName(), redirect.getComponent().getClassName());
        // The order id 9001 likewise comes from the createorder reply; isNewOrder must be true.
        assertEquals(9001L, redirect.getLongExtra("orderid", 0));
        assertTrue(redirect.getBooleanExtra("isNewOrder", false));

        // OrderRedirect loads the order and the allowed payment types, then hands them on to PayOnline
        final OrderRedirect redirecting = Robolectric.buildActivity(OrderRedirect.class, redirect).setup().get();
        // OrderRedirect starts PayOnline only after its own requests return, so this waits for
        // that start.
        waitFor(() -> shadowOf(redirecting).peekNextStartedActivity() != null);
        Intent pay = shadowOf(redirecting).getNextStartedActivity();
        assertEquals(PayOnline.class.getName(), pay.getComponent().getClassName());
        // The payment types 11 and 20 come from the backend and are passed on as an Integer list;
        // PayOnline's list then holds 2 entries, matching the two types.
        assertEquals(Arrays.asList(11, 20), pay.getIntegerArrayListExtra("extra_payment_type"));
        PayOnline payScreen = Robolectric.buildActivity(PayOnline.class, pay).setup().get();
        // PayOnline shows ¥588 without decimals, unlike the form's ¥588.00.
        assertEquals("¥588", ((TextView) payScreen.findViewById(R.id.id_7f090ca0)).getText().toString());
        assertEquals(2, ((ListView) payScreen.findViewById(R.id.id_7f090df6)).getAdapter().getCount());
    }

    /** The invoice line opens the invoice form, whose new title and email are saved. */
    @Test
    public void theInvoiceLineOpensTheInvoiceFormAndSavesANewTitle() throws Exception {
        CreateOrderActivity screen = openForm();
        screen.findViewById(R.id.id_7f0908eb).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent fill = shadowOf(screen).getNextStartedActivity();
        assertEquals(FillInvoiceActivity.class.getName(), fill.getComponent().getClassName());

        final FillInvoiceActivity form = Robolectric.buildActivity(FillInvoiceActivity.class, fill).setup().get();
        // the reply reaches the main looper some time after the stand-in has the request
        waitFor(() -> backend.requests("/bingo/app/getCustomerInvoices").size() > 1
                && "住宿费".contentEquals(((TextView) form.findViewById(R.id.tv_invoice_content)).getText()));
        // The wait needs more than one getCustomerInvoices request, so the form makes at least two
        // such calls before the content is shown.
        assertEquals("住宿费", ((TextView) form.findViewById(R.id.tv_invoice_content)).getText().toString());
        View titleForm = form.findViewById(R.id.invoice_title_view);
        // The title form must be visible before it is filled in.
        assertTrue(titleForm.isShown());
        ((TextView) titleForm.findViewById(R.id.et_invoice_title)).setText("Blue Sea Travel Co.");
        ((TextView) titleForm.findViewById(R.id.et_invoice_company_tax_no)).setText("91110000abc12345");
        ((TextView) form.findViewById(R.id.ll_invoice_receipt_email)).setText("li@example.com");
        ((TextView) form.findViewById(R.id.ll_invoice_receipt_phone)).setText("13800138000");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(() -> form.isFinishing());

        JsonObject title = JsonParser.parseString(backend.requests("/bingo/app/saveinvoicetitle").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("Blue Sea Travel Co.", title.get("title").getAsString());
        // The tax number is sent upper-cased: the typed 91110000abc12345 becomes 91110000ABC12345.
        assertEquals("91110000ABC12345", title.get("taxNo").getAsString());
        // Only the email's presence in the raw body is checked.
        assertTrue(backend.requests("/bingo/app/saveCustomerInvoices").get(0).body.contains("li@example.com"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void withoutAGuestNoOrderIsSent() throws Exception {
        CreateOrderActivity screen = openForm();
        ((TextView) screen.findViewById(R.id.id_7f090e0b)).setText("13800138000");
        screen.findViewById(R.id.id_7f090d28).performClick();
        // A single idle is enough, because the guest check runs before any request would be sent.
        shadowOf(Looper.getMainLooper()).idle();

        // Without a guest, the click shows 请选择入住人, sends no createorder and leaves the form open.
        assertEquals("请选择入住人", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests("/bingo/app/createorder").isEmpty());
        assertFalse(screen.isFinishing());
    }

    /** After a date change the form keeps the number of flats the user picked, which it was priced for. */
    @Test
    public void aDateChangeKeepsTheNumberOfFlats() throws Exception {
        final CreateOrderActivity screen = openForm();
        final View loading = screen.findViewById(R.id.id_7f0916db);
        final TextView flats = screen.findViewById(R.id.id_7f090e0c).findViewById(R.id.tv_number);
        // One tap on plus; the later checks show the count is then 2. idleFor advances the paused
        // clock by 600 ms so that delayed work posted by the tap can run, which appears as the
        // second GetOrderForm.
        screen.findViewById(R.id.id_7f090e0c).findViewById(R.id.btn_plus).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // loading turning GONE shows that the reply has been applied, not just requested.
        waitFor(() -> backend.requests("/bingo/app/GetOrderForm").size() == 2 && loading.getVisibility() == View.GONE);

        screen.findViewById(R.id.id_7f0916d9).performClick();
        // The date view's popup is found as Robolectric's latest popup window, and one item inside
        // it is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.id_7f091a95).performClick();
        waitFor(() -> backend.requests("/bingo/app/GetOrderForm").size() == 3 && loading.getVisibility() == View.GONE);

        // The third request carries "bookingCount":2 in compact JSON, and the view still reads 2套,
        // so the date change did not reset the count.
        assertTrue(backend.requests("/bingo/app/GetOrderForm").get(2).body.contains("\"bookingCount\":2"));
        assertEquals("2套", flats.getText().toString());
    }

    /** The title and address that the invoice form hands back are kept, and the form does not open again. */
    @Test
    public void theTitleFromTheInvoiceFormIsKept() throws Exception {
        final CreateOrderActivity screen = openForm();
        CheckBox invoice = screen.findViewById(R.id.id_7f0908eb);
        invoice.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent fill = shadowOf(screen).getNextStartedActivity();
        Gson gson = new Gson();
        // The Parcelable cast selects the putExtra overload for Parcelable; the keys are the ones
        // the invoice form uses for its result.
        shadowOf(screen).receiveResult(fill, Activity.RESULT_OK, new Intent()
                .putExtra("invoice_title_data", gson.fromJson("{\"title\":\"Blue Sea Travel Co.\"}", InvoiceTitleModel.class))
                .putExtra("delviery_address_data", (Parcelable) gson.fromJson("{\"id\":31,\"email\":\"li@example.com\"}", DeliveryAddress.class)));
        // About a second of idling replaces a condition wait, because the check is that nothing
        // happens: no second invoice form is started.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(shadowOf(screen).getNextStartedActivity());
        // The checkbox stays checked after the result is received.
        assertTrue(invoice.isChecked());
    }

    /** The invoice form opened again with the title and address picked shows that title. */
    @Test
    public void theInvoiceFormOpenedAgainShowsTheTitlePicked() throws Exception {
        final CreateOrderActivity screen = openForm();
        screen.findViewById(R.id.id_7f0908eb).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent fill = shadowOf(screen).getNextStartedActivity();
        Gson gson = new Gson();
        shadowOf(screen).receiveResult(fill, Activity.RESULT_OK, new Intent()
                .putExtra("invoice_title_data", gson.fromJson("{\"title\":\"Blue Sea Travel Co.\"}", InvoiceTitleModel.class))
                .putExtra("delviery_address_data", (Parcelable) gson.fromJson("{\"id\":31,\"email\":\"li@example.com\"}", DeliveryAddress.class)));
        shadowOf(Looper.getMainLooper()).idle();

        // A view other than the checkbox reopens the invoice form with the picked data.
        screen.findViewById(R.id.id_7f0908ef).performClick();
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(FillInvoiceActivity.class.getName(), again.getComponent().getClassName());
        FillInvoiceActivity form = Robolectric.buildActivity(FillInvoiceActivity.class, again).setup().get();
        // There is no single change to wait on here, so the looper is idled for about a second.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(form.findViewById(R.id.rl_invoice_info).isShown());
        // The info row's text view shows the title handed back earlier.
        assertEquals("Blue Sea Travel Co.", ((TextView) form.findViewById(R.id.tv_invoice_info_address)).getText().toString());
    }

    /** A paper invoice's new address, whose region the user picks last, is saved with that region. */
    @Test
    public void aPaperInvoiceAddressWithTheRegionPickedLastIsSaved() throws Exception {
        CreateOrderActivity screen = openForm();
        screen.findViewById(R.id.id_7f0908eb).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        final FillInvoiceActivity form = Robolectric.buildActivity(FillInvoiceActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        waitFor(() -> backend.requests("/bingo/app/getCustomerInvoices").size() > 1
                && "住宿费".contentEquals(((TextView) form.findViewById(R.id.tv_invoice_content)).getText()));
        // Switching to paper makes a further getCustomerInvoices request, so the next wait is for
        // a third one.
        form.findViewById(R.id.radio_paper).performClick();
        waitFor(() -> backend.requests("/bingo/app/getCustomerInvoices").size() > 2);
        // Half a second of idling lets that reply redraw the form before the fields are filled.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View titleForm = form.findViewById(R.id.invoice_title_view);
        ((TextView) titleForm.findViewById(R.id.et_invoice_title)).setText("Blue Sea Travel Co.");
        ((TextView) titleForm.findViewById(R.id.et_invoice_company_tax_no)).setText("91110000abc12345");
        View address = form.findViewById(R.id.delivery_receipt_address_view);
        assertTrue(address.isShown());
        ((TextView) address.findViewById(R.id.et_receipt_receiver)).setText("李四");
        ((TextView) address.findViewById(R.id.et_receipt_phone)).setText("13800138000");
        ((TextView) address.findViewById(R.id.et_receipt_address_detail)).setText("南京西路1号");
        // Opens the region picker in a popup, found as the latest popup window.
        address.findViewById(R.id.ll_receipt_address).performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((LocationView) picker.findViewById(R.id.invoice_receipt_address_picker_view)).setLocation(310000, 310100, 310104);
        picker.findViewById(R.id.invoice_receipt_address_picker_confirm).performClick();
        form.findViewById(R.id.btn_save).performClick();
        // The form finishes only after its save requests return.
        waitFor(() -> form.isFinishing());

        JsonObject sent = JsonParser.parseString(backend.requests("/bingo/app/saveCustomerInvoices").get(0).body)
                .getAsJsonObject().getAsJsonObject("parameter");
        assertEquals("李四", sent.get("receiver").getAsString());
        // areaID is the last of the three values given to setLocation, so the region picked last
        // still reaches the save request.
        assertEquals(310104, sent.get("areaID").getAsInt());
    }
}
