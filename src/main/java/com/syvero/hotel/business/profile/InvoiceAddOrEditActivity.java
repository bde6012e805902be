/*
 * Lets the user add or edit one set of invoice details: title, recipient name, phone, region and
 * detailed address. An InvoiceInfo passed as the "extra_invoice_info" extra puts the screen into
 * edit mode, which changes the header title and prefills the text fields. The region is chosen in
 * a full-screen PopupWindow with a LocationView, opened from the region container and closed by
 * the picker buttons. The header's right button validates the trimmed inputs and reports the first
 * problem by toast.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.InvoiceInfo;
import com.syvero.hotel.common.view.LocationView;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.ActivityTracker;
import unnamed.StringUtils2;

/**
 * 
 * 添加或编辑发票信息
 * 
 */
public class InvoiceAddOrEditActivity extends BaseLoginRequiredActivity implements OnClickListener {
    static final long serialVersionUID = -1678831691825495786L;

    private TextView invoiceTitle;
    private TextView recipientName;
    private TextView recipientPhone;
    private TextView recipientLocation;
    private TextView recipientDetailAddress;

    private PopupWindow locationWindow;
    private LocationView locationView;

    /**
     * Null in add mode; set from the launching intent before any view is built.
     */
    private InvoiceInfo editingInvoiceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_add_or_edit_fragment);
        // Order matters: getIntentData sets editingInvoiceInfo, init reads it to pick the header
        // title, and setup needs the views that init looks up.
        getIntentData();
        init();
        setup();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // An intent without the extra leaves editingInvoiceInfo null, so the screen stays in add
        // mode.
        if (intent != null) {
            this.editingInvoiceInfo = (InvoiceInfo) intent.getSerializableExtra("extra_invoice_info");
        }
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.json_page_header);
        // The header title follows the mode: the add wording when no InvoiceInfo was passed, the
        // edit wording otherwise.
        String headerName = this.editingInvoiceInfo == null ? "添加发票信息" : "编辑发票信息";
        header.setupHeader(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, 0, null, headerName);

        TextView rightBtn = (TextView) header.findViewById(R.id.header_right);
        rightBtn.setTextAppearance(this, R.style.style_14sp_white);
        rightBtn.setText("保存");
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                saveInvoiceInfo();
            }
        });

        invoiceTitle = (TextView) findViewById(R.id.invoice_title);
        recipientName = (TextView) findViewById(R.id.recipient_name);
        recipientPhone = (TextView) findViewById(R.id.recipient_phone);
        // The container, not the region TextView, takes the click that opens the picker.
        findViewById(R.id.recipient_location_container).setOnClickListener(this);
        recipientLocation = (TextView) findViewById(R.id.recipient_location);
        recipientDetailAddress = (TextView) findViewById(R.id.recipient_detail_address);

        initLocationView();
    }

    private void setup() {
        if (this.editingInvoiceInfo != null) {
            // The region label is not prefilled, so in edit mode it must be picked again before
            // save gets past the region check.
            this.invoiceTitle.setText(this.editingInvoiceInfo.invoiceTitle);
            this.recipientName.setText(this.editingInvoiceInfo.receiver);
            this.recipientPhone.setText(this.editingInvoiceInfo.mobile);
            this.recipientDetailAddress.setText(this.editingInvoiceInfo.address);
            //TODO 省  市  区 
        }
    }

    private void initLocationView() {
        View view = View.inflate(this, R.layout.cn_picker_layout, null);
        view.setOnClickListener(this);
        view.findViewById(R.id.cn_picker_cancel).setOnClickListener(this);
        view.findViewById(R.id.cn_picker_complete).setOnClickListener(this);
        locationView = (LocationView) view.findViewById(R.id.cn_picker);

        // Built once and reused by each show and hide; full-screen and focusable so it takes input
        // while shown.
        locationWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        locationWindow.setBackgroundDrawable(new BitmapDrawable());
        locationWindow.setAnimationStyle(R.style.anim_enter_from_bottom);
    }

    private void saveInvoiceInfo() {
        // Every value is trimmed, so input made only of spaces counts as empty.
        String title = this.invoiceTitle.getText().toString().trim();
        String name = this.recipientName.getText().toString().trim();
        String phone = this.recipientPhone.getText().toString().trim();
        String location = this.recipientLocation.getText().toString().trim();
        String address = this.recipientDetailAddress.getText().toString().trim();
        // Checks run in field order and stop at the first failure; a blank title together with a
        // blank phone reports only the title.
        if (StringUtils2.isEmpty(title)) {
            showToast("发票抬头不能为空");
            this.invoiceTitle.requestFocus();
            return;
        }
        if (StringUtils2.isEmpty(name)) {
            this.recipientName.requestFocus();
            showToast("收件人姓名不能为空");
            return;
        }
        if (StringUtils2.isEmpty(phone)) {
            this.recipientPhone.requestFocus();
            showToast("联系电话不能为空");
            return;
        }
        // The format check through StringUtils2.isInvalidPhone runs only after the phone is known
        // to be non-empty.
        if (StringUtils2.isInvalidPhone(phone)) {
            this.recipientPhone.requestFocus();
            showToast("请填写正确的手机号码");
            return;
        }
        // No focus request here because the region is set only through the picker, not typed.
        if (StringUtils2.isEmpty(location)) {
            showToast("地区不能为空");
            return;
        }
        if (StringUtils2.isEmpty(address)) {
            this.recipientDetailAddress.requestFocus();
            showToast("详细地址不能为空");
            return;
        }
        // Reached only when all six checks pass; the branch separates a new entry from an edit of
        // editingInvoiceInfo.
        if (editingInvoiceInfo == null) {
            showToast("添加debug");

        } else
            showToast("编辑debug");
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch (v.getId()) {
            case R.id.recipient_location_container:
                showLocationView();
                break;
            case R.id.complete_container:
            case R.id.cn_picker_cancel:// 底部菜单
                hideLocationView();
                break;
            case R.id.cn_picker_complete:
                // Complete closes the picker only once LocationView reports a selection; otherwise
                // it stays open with the label unchanged.
                if (locationView.isLocationSelected()) {
                    recipientLocation.setText(locationView.getLocation());
                    hideLocationView();
                }
                break;
            default:
                break;
        }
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
}
