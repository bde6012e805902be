/*
 * Lets the user switch an invoice on or off and choose an invoice title and a delivery address,
 * then returns them to the caller as parcelable extras. State is held in two pairs. The origin
 * pair starts as the values passed in and changes only when a picker returns RESULT_OK. The
 * selected pair is the current choice shown on screen. Tapping a panel opens a picker list when
 * the user is logged in, or otherwise an edit or add screen, and onActivityResult routes each
 * result by request code to a per-field handler. Confirm returns the selected pair, while finish
 * returns the origin pair only while the form is visible.
 */
package com.syvero.hotel.business.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.DeliveryAddressActivity;
import com.syvero.hotel.business.profile.DeliveryAddressAddActivity;
import com.syvero.hotel.business.profile.DeliveryAddressEditActivity;
import com.syvero.hotel.business.profile.InvoiceTitleActivity;
import com.syvero.hotel.business.profile.InvoiceTitleAddActivity;
import com.syvero.hotel.business.profile.InvoiceTitleEditActivity;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.InvoiceTitle;
import com.syvero.hotel.common.widget.TJCommonHeader;

public class InvoiceInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The request codes let onActivityResult tell a title result from an address result.
     */
    private static final int REQUEST_CODE_INVOICE_TITLE = 0;
    private static final int REQUEST_CODE_DELIVERY_ADDRESS = 1;

    static final long serialVersionUID = -2919560860354149030L;
    private ImageView trigger;
    private View invoiceForm;
    private View invoiceTitlePanel;
    private TextView invoiceTitle;
    private View deliveryAddressPanel;
    private TextView deliveryAddress;
    private Button confirmBtn;
    private TextView invoicePrompt;

    /**
     * The values passed in by the caller. They are replaced only by a picker's RESULT_OK result
     * and are what finish returns.
     */
    private InvoiceTitle originInvoiceTitle;
    private DeliveryAddress originDeliveryAddress;
    /**
     * The current choice shown in the form and returned by confirm.
     */
    private InvoiceTitle selectedInvoiceTitle;
    private DeliveryAddress selectedDeliveryAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_info_order);
        // init must come first, because getIntentData refreshes the text views and toggles the
        // form that init looks up.
        init();
        getIntentData();
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setTitleBarWithRightIcon(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, getString(R.string.text_i_invoice_info));

        trigger = (ImageView) findViewById(R.id.iv_trigger);
        trigger.setOnClickListener(this);

        invoiceForm = findViewById(R.id.invoice_form);
        invoiceTitlePanel = findViewById(R.id.invoice_title_panel);
        invoiceTitlePanel.setOnClickListener(this);
        invoiceTitle = (TextView) findViewById(R.id.invoice_title);

        deliveryAddressPanel = findViewById(R.id.delivery_address_panel);
        deliveryAddressPanel.setOnClickListener(this);
        deliveryAddress = (TextView) findViewById(R.id.delivery_address);

        confirmBtn = (Button) findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(this);

        invoicePrompt = (TextView) findViewById(R.id.invoice_prompt);
        String content = getString(R.string.invoice_prompt);
        SpannableString ss = new SpannableString(content);
        int color = getResources().getColor(R.color.tj_text_color_40);
        ForegroundColorSpan fcs = new ForegroundColorSpan(color);
        String keyword = "由途家开具";
        // The span runs from the keyword's first index to that index plus the keyword's length,
        // and colors only that part of the prompt with tj_text_color_40.
        int start = content.indexOf(keyword);
        int end = start + keyword.length();
        ss.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        invoicePrompt.setText(ss);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            originInvoiceTitle = intent.getParcelableExtra("extra_invoice_title");
            selectedInvoiceTitle = originInvoiceTitle;
            originDeliveryAddress = intent.getParcelableExtra("extra_delivery_address");
            selectedDeliveryAddress = originDeliveryAddress;
        }
        // A title and an address are kept only as a pair. If either is missing, both are cleared,
        // so the form starts switched off with empty fields.
        if (selectedInvoiceTitle == null || selectedDeliveryAddress == null) {
            selectedInvoiceTitle = null;
            selectedDeliveryAddress = null;
        }
        refreshInvoiceTitle();
        refreshDeliveryAddress();

        // After the clearing above, the form starts on only when both values were passed in.
        if (selectedInvoiceTitle != null && selectedDeliveryAddress != null) {
            turnOnInvoice();
        } else {
            turnOffInvoice();
        }
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
        case R.id.iv_trigger:
            switchInvoiceTrigger();
            break;

        case R.id.invoice_title_panel:
            // Logged-in users get the selectable list. Otherwise the existing title is edited, or
            // a new one is added when none is selected.
            if (SyveRoApplication.getInstance().isLoggedIn()) {
                toInvoiceTitleActivity();
            } else {
                if (selectedInvoiceTitle != null) {
                    toInvoiceTitleEditActivity();
                } else {
                    toInvoiceTitleAddActivity();
                }
            }

            break;

        case R.id.delivery_address_panel:
            // Uses the same rule as the title panel: the list when logged in, otherwise edit the
            // selected address or add a new one.
            if (SyveRoApplication.getInstance().isLoggedIn()) {
                toRecipientAddressActivity();
            } else {
                if (selectedDeliveryAddress != null) {
                    toRecipientAddressEditActivity();
                } else {
                    toRecipientAddressAddActivity();
                }

            }
            break;

        case R.id.confirm:
            createInvoice();
            break;
        }
    }

    private void switchInvoiceTrigger() {
        if (invoiceForm.getVisibility() == View.VISIBLE) {
            turnOffInvoice();
        } else {
            turnOnInvoice();
        }
    }

    private void turnOffInvoice() {
        trigger.setImageResource(R.drawable.i_invoice_off);
        invoiceForm.setVisibility(View.GONE);
    }

    private void turnOnInvoice() {
        trigger.setImageResource(R.drawable.i_invoice_on);
        invoiceForm.setVisibility(View.VISIBLE);
    }

    private void toInvoiceTitleActivity() {
        Intent intent = new Intent(this, InvoiceTitleActivity.class);
        intent.putExtra("extra_title", getString(R.string.text_select_invoice_title));
        // Both the selected and the origin title are sent, so the picker can return either one, as
        // read back in onSelectInvoiceTitleBack.
        intent.putExtra("extra_invoice_title", selectedInvoiceTitle);
        intent.putExtra("extra_invoice_title_origin", originInvoiceTitle);
        intent.putExtra("extra_is_selectable", true);
        startActivityForResult(intent, REQUEST_CODE_INVOICE_TITLE);
    }

    private void toInvoiceTitleAddActivity() {
        startActivityForResult(new Intent(this, InvoiceTitleAddActivity.class), REQUEST_CODE_INVOICE_TITLE);
    }

    private void toInvoiceTitleEditActivity() {
        Intent intent = new Intent(this, InvoiceTitleEditActivity.class);
        intent.putExtra("extra_invoice_title", selectedInvoiceTitle);
        startActivityForResult(intent, REQUEST_CODE_INVOICE_TITLE);
    }

    private void toRecipientAddressActivity() {
        Intent intent = new Intent(this, DeliveryAddressActivity.class);
        // The cast makes putExtra use its Parcelable overload for the address.
        intent.putExtra("extra_delivery_address", (android.os.Parcelable) selectedDeliveryAddress);
        // This key must match the one read in onSelectDeliveryAddressBack.
        intent.putExtra("extra_delivery_address_oringin", (android.os.Parcelable) originDeliveryAddress);
        intent.putExtra("extra_is_selectable", true);
        startActivityForResult(intent, REQUEST_CODE_DELIVERY_ADDRESS);
    }

    private void toRecipientAddressAddActivity() {
        startActivityForResult(new Intent(this, DeliveryAddressAddActivity.class), REQUEST_CODE_DELIVERY_ADDRESS);
    }

    private void toRecipientAddressEditActivity() {
        Intent intent = new Intent(this, DeliveryAddressEditActivity.class);
        intent.putExtra("extra_delivery_address", (android.os.Parcelable) selectedDeliveryAddress);
        startActivityForResult(intent, REQUEST_CODE_DELIVERY_ADDRESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code are ignored.
        switch (requestCode) {
        case REQUEST_CODE_INVOICE_TITLE:
            onSelectInvoiceTitleBack(resultCode, data);
            break;
        case REQUEST_CODE_DELIVERY_ADDRESS:
            onSelectDeliveryAddressBack(resultCode, data);
            break;
        }
    }

    /**
     * RESULT_OK replaces both the origin and the selected title. Code 3 replaces only the
     * selection, and code 2 clears it. Any other code, such as RESULT_CANCELED, keeps the current
     * state. The text is refreshed in every case.
     */
    private void onSelectInvoiceTitleBack(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            originInvoiceTitle = intent.getParcelableExtra("extra_invoice_title_origin");
            selectedInvoiceTitle = intent.getParcelableExtra("extra_invoice_title");
        } else if (resultCode == 3) {
            selectedInvoiceTitle = intent.getParcelableExtra("extra_invoice_title");
        } else if (resultCode == 2) {
            selectedInvoiceTitle = null;
        }
        refreshInvoiceTitle();
    }

    private void refreshInvoiceTitle() {
        if (selectedInvoiceTitle == null) {
            invoiceTitle.setText(null);
        } else {
            invoiceTitle.setText(selectedInvoiceTitle.name);
        }
    }

    /**
     * Uses the same result-code rules as the title handler, applied to the delivery address.
     */
    private void onSelectDeliveryAddressBack(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            originDeliveryAddress = intent.getParcelableExtra("extra_delivery_address_oringin");
            selectedDeliveryAddress = intent.getParcelableExtra("extra_delivery_address");
        } else if (resultCode == 3) {
            selectedDeliveryAddress = intent.getParcelableExtra("extra_delivery_address");
        } else if (resultCode == 2) {
            selectedDeliveryAddress = null;
        }
        refreshDeliveryAddress();
    }

    private void refreshDeliveryAddress() {
        if (selectedDeliveryAddress == null) {
            deliveryAddress.setText(null);
        } else {
            // The address is shown through its string conversion. Here it is non-null, so the
            // concatenation calls its toString.
            deliveryAddress.setText("" + selectedDeliveryAddress);
        }
    }

    /**
     * The title is checked before the address, so when both are missing only the title message is
     * shown.
     */
    private void createInvoice() {
        if (selectedInvoiceTitle == null) {
            showToast("发票抬头没有填写");
            return;
        }
        if (selectedDeliveryAddress == null) {
            showToast("邮寄地址没有填写");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("extra_invoice_title", selectedInvoiceTitle);
        intent.putExtra("extra_delivery_address", (android.os.Parcelable) selectedDeliveryAddress);
        setResult(RESULT_OK, intent);
        // This calls super.finish directly so that the overridden finish does not replace this
        // result with the origin values.
        super.finish();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        if (invoiceForm.getVisibility() == View.VISIBLE) {
            intent.putExtra("extra_invoice_title", originInvoiceTitle);
            intent.putExtra("extra_delivery_address", (android.os.Parcelable) originDeliveryAddress);
        }
        setResult(RESULT_OK, intent);
        super.finish();
    }
}
