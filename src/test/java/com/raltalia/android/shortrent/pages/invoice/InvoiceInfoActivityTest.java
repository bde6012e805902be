/*
 * Tests saving an invoice for a submitted order as a signed-in tenant. The order id, submitted
 * flag and total price come in as extras. The page's info request must carry the total price.
 * After the title and e-mail are typed and the navigation bar's right text is clicked, the submit
 * body must hold the order id and a nested invoice JSON string. The page then shows a toast and
 * finishes with RESULT_OK.
 */
package com.raltalia.android.shortrent.pages.invoice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.BackendRule;
import com.raltalia.android.shortrent.modules.TestAccounts;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Asking for an electronic invoice for a paid order. The page loads what the order's
 * invoice holds (the amount comes from the booking page), the tenant gives a title and an e-mail
 * address and saves: the invoice goes to the server with the order, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceInfoActivityTest {

    /**
     * The test reads both recorded invoice requests through backend.stub().
     */
    @Rule
    public BackendRule backend = new BackendRule(InvoiceInfoActivityTest.class);

    @Test
    public void savesAnElectronicInvoice() throws Exception {
        MayiApplication.getInstance().getAccountManager().setAccount(TestAccounts.tenant());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceInfoActivity.class);
        // orderId and totalPrice are put as longs, yet the bodies are checked as strings, "5001"
        // and "60000".
        intent.putExtra("orderId", 5001L);
        intent.putExtra("isSubmitedOrder", true);
        intent.putExtra("totalPrice", 60000L);
        final InvoiceInfoActivity activity = Robolectric.buildActivity(InvoiceInfoActivity.class, intent).setup().get();
        // The info request is made while the page starts, so it is awaited before its body is
        // read.
        backend.waitForRequest("/api/invoice/getInvoiceInfo");
        JSONObject asked = new JSONObject(backend.stub().requests("/api/invoice/getInvoiceInfo").get(0).body);
        assertEquals("60000", asked.getString("totalPrice"));

        ((EditText) activity.findViewById(R.id.et_invoice_title)).setText("王房客");
        ((EditText) activity.findViewById(R.id.et_mail_address)).setText("fangke@example.com");
        activity.findViewById(R.id.tv_navigation_right).performClick();
        backend.waitForRequest("/api/invoice/submitInvoiceInfo");

        JSONObject sent = new JSONObject(backend.stub().requests("/api/invoice/submitInvoiceInfo").get(0).body);
        assertEquals("5001", sent.getString("orderId"));
        // invoiceInfo is a JSON string inside the body, so it is parsed a second time before its
        // fields are read.
        JSONObject invoice = new JSONObject(sent.getString("invoiceInfo"));
        assertEquals(2, invoice.getInt("type"));
        assertEquals("王房客", invoice.getString("title"));
        assertEquals("fangke@example.com", invoice.getString("email"));
        // The page finishes only after the submit answer is handled, so isFinishing is polled
        // rather than asserted at once.
        BackendRule.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("发票信息已保存", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
