/*
 * Shows a dialog for one order that offers face-scan check-in and a "don't show again" checkbox.
 * Its title and text come from the order's face recognition data during onCreate, so setData has
 * to run before the dialog is first shown. The scan button copies order fields into a
 * RelevanceOrderInfo, opens RelevanceCheckInOrderDetailActivity with it and closes the dialog. The
 * checkbox, its label and its row all flip one flag that is saved at once to shared preferences
 * under "no_more_show_scan_face_dialog".
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.landlord.beans.OrderDetailItem;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderInfo;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.ScanFaceRecognitionBean;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScanFaceDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private TextView tvDesc;
    private Button btnScanFace;
    /**
     * Null until setData; every read below checks it, so a dialog without data shows its layout
     * defaults and its scan button does nothing.
     */
    private OrderDetailItem orderDetailItem;
    private Context context;
    /**
     * Starts false on each new dialog and is not read back from preferences, so the box always
     * opens unchecked.
     */
    private boolean isAgree;
    private LinearLayout layoutNoMorePrompt;
    private CheckBox cbAgree;
    private TextView tvAgree;
    private View clickView1;

    public ScanFaceDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public ScanFaceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected ScanFaceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first because initView looks up views in that layout, and
        // initView must come before initData, which writes to the text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_face);
        initView();
        initData();
    }

    /**
     * Empty or null title and text are written as "", so layout placeholder text is replaced
     * whenever face recognition data is present.
     */
    private void initData() {
        if (orderDetailItem != null && orderDetailItem.getOrderDetail() != null) {
            ScanFaceRecognitionBean scanFaceRecognitionBean = orderDetailItem.getOrderDetail().getFaceRecognitionNew();
            if (scanFaceRecognitionBean != null) {
                String title = scanFaceRecognitionBean.getMcTitle();
                String desc = scanFaceRecognitionBean.getMcContent();
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                } else {
                    tvTitle.setText("");
                }
                if (!TextUtils.isEmpty(desc)) {
                    tvDesc.setText(desc);
                } else {
                    tvDesc.setText("");
                }
            }
        }
    }

    private void initView() {
        clickView1 = findViewById(R.id.view_1);
        btnScanFace = (Button) findViewById(R.id.btnScanFace);
        // The title id comes from another module's R class, not this one.
        tvTitle = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_title);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        layoutNoMorePrompt = (LinearLayout) findViewById(R.id.ll_no_more_prompt);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        btnScanFace.setOnClickListener(this);
        cbAgree.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
        layoutNoMorePrompt.setOnClickListener(this);
        clickView1.setOnClickListener(this);
        // The unchecked drawable matches isAgree starting as false.
        cbAgree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dialog_check_box_no_select, 0);
    }

    public void setData(OrderDetailItem orderDetailItem) {
        this.orderDetailItem = orderDetailItem;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the whole handler; no branch returns early, so onClickEventExit
        // runs on every click.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == btnScanFace) {
            // Without order details the tap is ignored and the dialog stays open.
            if (orderDetailItem != null && orderDetailItem.getOrderDetail() != null) {
                RelevanceOrderInfo relevanceOrderInfo = new RelevanceOrderInfo();
                if (orderDetailItem.getOrderDetail().getSubmiter() != null) {
                    relevanceOrderInfo.setMobile(orderDetailItem.getOrderDetail().getSubmiter().getMobile());
                }
                // The numeric dates are set to 0 and only the string check-in and check-out days
                // from the order are passed.
                relevanceOrderInfo.setCheckInDate(0);
                relevanceOrderInfo.setCheckOutDate(0);
                relevanceOrderInfo.setStrCheckInDate(orderDetailItem.getOrderDetail().getCheckinDay());
                relevanceOrderInfo.setStrCheckOutDate(orderDetailItem.getOrderDetail().getCheckoutDay());
                relevanceOrderInfo.setImgUrl(orderDetailItem.getOrderDetail().getRoomImageURL());
                relevanceOrderInfo.setLodgeunitId(orderDetailItem.getOrderDetail().getRoomId());
                relevanceOrderInfo.setOrderId(orderDetailItem.getOrderDetail().getId());
                relevanceOrderInfo.setRoomAddress(orderDetailItem.getOrderDetail().getRoomAddress());
                if (orderDetailItem.getOrderDetail().getFaceRecognitionNew() != null) {
                    relevanceOrderInfo.setSourceId(orderDetailItem.getOrderDetail().getFaceRecognitionNew().getSourceId());
                    relevanceOrderInfo.setSourceName(orderDetailItem.getOrderDetail().getFaceRecognitionNew().getSourceName());
                }
                relevanceOrderInfo.setTitle(orderDetailItem.getOrderDetail().getRoomName());

                Intent intent = new Intent(context, RelevanceCheckInOrderDetailActivity.class);
                intent.putExtra("relevanceOrderInfo", relevanceOrderInfo);
                if(orderDetailItem.getOrderDetail().getFaceRecognitionNew() != null) {
                    // Both URL extras are added only when face recognition data exists, so the
                    // opened screen may find them missing.
                    intent.putExtra("explianUrl", orderDetailItem.getOrderDetail().getFaceRecognitionNew().getExplainUrl());
                    intent.putExtra("faceScanBannerUrl", orderDetailItem.getOrderDetail().getFaceRecognitionNew().getFaceScanBannerUrl());
                }
                context.startActivity(intent);
                // Dismissing after startActivity closes the dialog once the next screen has been
                // requested.
                dismiss();

            }
        } else if (view == cbAgree || view == tvAgree || view == layoutNoMorePrompt) {
            // Any of the three views flips the same flag, so tapping the label or row acts like
            // tapping the box.
            setCheckBox();
        } else if (view == clickView1) {
            // Tapping view_1 closes the dialog without changing the saved preference.
            dismiss();
        }


        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Each call inverts isAgree and sets the checkbox, its drawable and the stored preference to
     * the new value.
     */
    private void setCheckBox() {
        isAgree = !isAgree;
        cbAgree.setChecked(isAgree);
        if (isAgree) {
            cbAgree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dialog_check_box_select, 0);
            // commit writes the preference synchronously, so the value is saved before this click
            // handler returns.
            MayiApplication.getSharedPreferences().edit().putBoolean("no_more_show_scan_face_dialog", true).commit();
        } else {
            cbAgree.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dialog_check_box_no_select, 0);
            MayiApplication.getSharedPreferences().edit().putBoolean("no_more_show_scan_face_dialog", false).commit();
        }
    }

}
