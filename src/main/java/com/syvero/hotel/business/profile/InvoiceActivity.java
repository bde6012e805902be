/*
 * Collects an invoice request made of an amount, invoice title, recipient name, phone, region and
 * detailed address. One shared TextWatcher on the six input fields copies the amount into a
 * currency label and enables the submit button only while every field is non-empty. The region
 * comes from a full-screen PopupWindow holding a LocationView picker. Title, name and phone can be
 * prefilled from an InvoiceInfo returned by UsedInvoiceInfoActivity through
 * startActivityForResult. The recipient name is filled from the logged-in user on create, or later
 * through RefreshForLogin when no user was logged in yet.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.InvoiceInfo;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.AppRuntimeFlags;
import unnamed.ActivityTracker;
import unnamed.StringUtils2;

public class InvoiceActivity extends BaseLoginRequiredActivity implements View.OnClickListener {

    static final long serialVersionUID = 6244548324049325178L;
    private TextView availableAmount;
    /**
     * Row that opens UsedInvoiceInfoActivity to pick saved invoice details.
     */
    private View selectedUsedInvoiceInfo;
    private TextView invoiceInputAmount;
    private TextView invoiceTitle;
    private TextView recipientName;
    private TextView recipientPhone;

    private TextView recipientLocation;

    private TextView recipientDetailAddress;
    private CheckBox saveInvoiceInfo;
    private TextView invoiceExtInfo;
    /**
     * Label showing the currency string followed by the entered amount, kept in sync by the
     * watcher.
     */
    private TextView amount;
    private View submitBtn;

    private PopupWindow locationWindow;
    private LocationView locationView;
    /**
     * Last InvoiceInfo returned by UsedInvoiceInfoActivity, null until a result arrives; it is
     * sent back as the extra each time that screen is opened again.
     */
    private InvoiceInfo selectedInvoiceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init must run first so the view fields exist; setup runs only when a user is logged in
        // because it reads the current user's real name.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_activity);
        init();
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            setup();
        }
    }

    @Override
    public void RefreshForLogin() {
        setup();
    }

    private void setup() {
        // Setting this text fires the shared watcher, so the amount label and the submit button
        // state are recomputed here as well.
        recipientName.setText(AppRuntimeFlags.getUser().getRealName());
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.json_page_header);
        header.setupHeader(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, "开发票");

        TextView rightBtn = (TextView) header.findViewById(R.id.header_right);
        rightBtn.setTextAppearance(this, R.style.style_14sp_white);
        rightBtn.setText("开票历史");
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                toInvoiceHistoryActivity();
            }
        });

        availableAmount = (TextView) findViewById(R.id.available_amount);
        selectedUsedInvoiceInfo = findViewById(R.id.selected_used_invoice_info);
        selectedUsedInvoiceInfo.setOnClickListener(this);
        invoiceInputAmount = (TextView) findViewById(R.id.invoice_input_amount);
        // The watcher field is initialized when the activity is constructed, before onCreate, so
        // it is already non-null when attached to each of the six fields.
        invoiceInputAmount.addTextChangedListener(watcher);
        invoiceTitle = (TextView) findViewById(R.id.invoice_title);
        invoiceTitle.addTextChangedListener(watcher);
        recipientName = (TextView) findViewById(R.id.recipient_name);
        recipientName.addTextChangedListener(watcher);
        recipientPhone = (TextView) findViewById(R.id.recipient_phone);
        recipientPhone.addTextChangedListener(watcher);
        // The container, not the region TextView, takes the click that opens the picker; the
        // TextView is written only by the picker's complete button.
        findViewById(R.id.recipient_location_container).setOnClickListener(this);
        recipientLocation = (TextView) findViewById(R.id.recipient_location);
        recipientLocation.addTextChangedListener(watcher);
        recipientDetailAddress = (TextView) findViewById(R.id.recipient_detail_address);
        recipientDetailAddress.addTextChangedListener(watcher);
        saveInvoiceInfo = (CheckBox) findViewById(R.id.save_invoice_info);
        invoiceExtInfo = (TextView) findViewById(R.id.invoice_ext_info);
        SpannableString ext = new SpannableString(getString(R.string.invoice_ext_info));
        // Colors the characters at indices 7 to 9 of the string resource orange; setSpan throws if
        // the resource is shorter than 10 characters.
        ext.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 7, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        invoiceExtInfo.setText(ext);

        amount = (TextView) findViewById(R.id.amount);

        submitBtn = findViewById(R.id.invoice_submit);
        submitBtn.setOnClickListener(this);

        initLocationView();
    }

    private void initLocationView() {
        View view = View.inflate(this, R.layout.cn_picker_layout, null);
        view.setOnClickListener(this);
        view.findViewById(R.id.cn_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.cn_picker_complete).setOnClickListener(this);
        locationView = (LocationView) view.findViewById(R.id.cn_picker);

        // Built once and reused by every show and hide; full-screen and focusable so it takes
        // touch and key input while shown.
        locationWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        // On older platform releases a focusable PopupWindow needs a background before it closes
        // on back press or an outside touch.
        locationWindow.setBackgroundDrawable(new BitmapDrawable());
        locationWindow.setAnimationStyle(R.style.anim_enter_from_bottom);
    }

    private void toInvoiceHistoryActivity() {
        Intent intent = new Intent(this, InvoiceHistoryActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Single dispatch point for the used-info row, the submit button, the region container and
        // the picker buttons, all registered with this activity as listener.
        switch (v.getId()) {
            case R.id.selected_used_invoice_info:
                toUsedInvoiceInfoActivity();
                break;
            case R.id.invoice_submit:
                submit();
                break;

            case R.id.recipient_location_container:// 底部菜单
                showLocationView();
                break;
            case R.id.cn_picker_cancel:
            case R.id.complete_container:
                hideLocationView();
                break;
            case R.id.cn_picker_complete:
                // Complete closes the picker only once LocationView reports a selection; otherwise
                // the popup stays open and the region label is unchanged.
                if (locationView.isLocationSelected()) {
                    recipientLocation.setText(locationView.getLocation());
                    hideLocationView();
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        String inputAmount = invoiceInputAmount.getText().toString();
        String title = invoiceTitle.getText().toString();
        String name = recipientName.getText().toString();
        String phone = recipientPhone.getText().toString();
        String location = recipientLocation.getText().toString();
        String address = recipientDetailAddress.getText().toString();
        try {
            // Example: "49.9" parses below 50 and is rejected, while an empty or non-numeric
            // string such as "abc" throws NumberFormatException and is caught below as a format
            // error. Each failed check moves focus to the offending field and stops.
            if (Float.parseFloat(inputAmount) < 50) {
                showToast("金额不能低于50");
                invoiceInputAmount.requestFocus();
                return;
            }
        } catch (Exception e) {
            showToast("金额输入格式有误");
            invoiceInputAmount.requestFocus();
            return;
        }
        // Length is measured on the untrimmed text, so 51 characters including spaces is rejected.
        if (title.length() > 50) {
            showToast("很抱歉，您输入的发票抬头名称过长");
            invoiceTitle.requestFocus();
            return;
        }
        showToast("还没接口");
    }

    private void toUsedInvoiceInfoActivity() {
        Intent intent = new Intent(this, UsedInvoiceInfoActivity.class);
        // The current selection travels with the request so the chooser can start from it; the
        // result comes back through onActivityResult under this request code.
        intent.putExtra("extra_invoice_info", this.selectedInvoiceInfo);
        startActivityForResult(intent, REQUEST_CODE_USED_INVOICE_INFO);
    }

    private void showLocationView() {
        // The keyboard is hidden first so it does not cover the picker sliding in from the bottom.
        ActivityTracker.hideSoftInput(this);
        locationWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private void hideLocationView() {
        if (locationWindow != null) {
            locationWindow.dismiss();
        }
    }

    /**
     * Request code 0x64, i.e. 100, ties the launch in toUsedInvoiceInfoActivity to its branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_USED_INVOICE_INFO = 0x64;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are only passed to super and otherwise ignored.
        switch (requestCode) {
            case REQUEST_CODE_USED_INVOICE_INFO:
                onSelectUsedInvoiceInfoBack(resultCode, data);
                break;
        }
    }

    private void onSelectUsedInvoiceInfoBack(int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                // On RESULT_OK the returned extra replaces the selection; if the extra is absent
                // the selection becomes null and the fields keep their text. Only title, receiver
                // and mobile are copied, so region and detailed address stay as typed.
                this.selectedInvoiceInfo = (InvoiceInfo) data.getSerializableExtra("extra_invoice_info");
                if (this.selectedInvoiceInfo != null) {
                    invoiceTitle.setText(this.selectedInvoiceInfo.invoiceTitle);
                    recipientName.setText(this.selectedInvoiceInfo.receiver);
                    recipientPhone.setText(this.selectedInvoiceInfo.mobile);
                }
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            // Runs after any of the six fields changes and re-reads all of them; an empty amount
            // shows as the currency string plus "0", and "120" shows as the currency string plus
            // "120".
            String amountStr = invoiceInputAmount.getText().toString();
            boolean is_enable;
            if (StringUtils2.isEmpty(amountStr)) {
                amount.setText(getString(R.string.rmb) + "0");
            } else
                amount.setText(getString(R.string.rmb) + amountStr);

            String title = invoiceTitle.getText().toString();
            String name = recipientName.getText().toString();
            String phone = recipientPhone.getText().toString();
            String location = recipientLocation.getText().toString();
            String address = recipientDetailAddress.getText().toString();
            // Only presence is checked here; the amount range and title length are validated in
            // submit.
            is_enable = StringUtils2.isNotEmpty(amountStr) && StringUtils2.isNotEmpty(title) && StringUtils2.isNotEmpty(name)
                    && StringUtils2.isNotEmpty(phone) && StringUtils2.isNotEmpty(location) && StringUtils2.isNotEmpty(address);
            submitBtn.setEnabled(is_enable);
        }
    };

}
