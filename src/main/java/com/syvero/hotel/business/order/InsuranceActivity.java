/*
 * Displays the details of one insurance policy, taken from an InsuranceInfo passed as the
 * serializable extra "extra_insurance". onCreate reads the extra first and finishes at once when
 * there is no intent or no info; otherwise init binds the views and listeners and refreshView
 * fills them. Every listener and refreshView read mInfo, so they all depend on that non-null
 * check. The header's right text opens a description dialog built from mInfo.detail, the copy
 * button puts the order number on the clipboard, and the dial button calls the policy phone.
 */
package com.syvero.hotel.business.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.InsuranceInfo;
import com.syvero.hotel.common.widget.TJCommonHeader;

import unnamed.CallHelper;
import unnamed.CollectionUtils;
import unnamed.StringUtils;

public class InsuranceActivity extends BaseActivity {

    static final long serialVersionUID = 1010036190675925825L;

    private InsuranceInfo mInfo;

    private TextView mStatus;
    private TextView mInsuranceName;
    private View mInsuranceIDPanel;
    private TextView mInsuranceID;
    private TextView mInsuranceGuest;
    private TextView mInsuranceGuestID;
    private TextView mInsuranceCompany;
    private TextView mInsuranceAmount;
    private TextView mInsurancePeriod;
    private TextView mInsurancePhone;

    private DescriptionDialogFragment mDescriptionDialogFragment;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        // Kept so the anonymous click listeners can pass the activity to CallHelper.call.
        mContext = this;
        // init must run before refreshView, because refreshView writes to the TextViews that init
        // looks up.
        if (getIntentData()) {
            init();
            refreshView();
        } else {
            finish();
        }
    }

    /**
     * Returns true only when an intent exists and its "extra_insurance" extra deserializes to a
     * non-null InsuranceInfo.
     */
    private boolean getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        mInfo = (InsuranceInfo) intent.getSerializableExtra("extra_insurance");
        return mInfo != null;
    }

    private void init() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.header);
        header.setTitleBarWithRightText(R.drawable.ic_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, "关于保险", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showInsuranceDesc();
            }
        }, "住宿意外险");

        mStatus = (TextView) findViewById(R.id.status);
        mInsuranceName = (TextView) findViewById(R.id.name);
        mInsuranceIDPanel = findViewById(R.id.id_panel);
        mInsuranceID = (TextView) findViewById(R.id.id);
        findViewById(R.id.copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // When no clipboard service is returned, nothing is copied, but the "copied" toast
                // is still shown.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The clip is plain text with a null label, holding only the order number.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, mInfo.insuranceOrderNumber));
                }

                showToast("已复制");
            }
        });
        mInsuranceGuest = (TextView) findViewById(R.id.guest);
        mInsuranceGuestID = (TextView) findViewById(R.id.guest_id);
        mInsuranceCompany = (TextView) findViewById(R.id.company);
        mInsuranceAmount = (TextView) findViewById(R.id.amount);
        mInsurancePeriod = (TextView) findViewById(R.id.period);
        mInsurancePhone = (TextView) findViewById(R.id.phone);

        findViewById(R.id.dial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Dialing is skipped when the policy phone is null or empty. The number is passed
                // both as the number and as its display text.
                if (!TextUtils.isEmpty(mInfo.insurancePhone)) {
                    CallHelper.call(mContext, mInfo.insurancePhone, mInfo.insurancePhone, null, null);
                }
            }
        });

    }

    /**
     * The dialog fragment is built on the first tap and reused afterwards, so its text reflects
     * mInfo as it was when first opened.
     */
    private void showInsuranceDesc() {
        if (mDescriptionDialogFragment == null) {
            StringBuilder sb = new StringBuilder();
            if (CollectionUtils.isNotEmpty(mInfo.detail)) {
                // Lines are joined with a newline and the trailing one is removed. For example,
                // detail ["A", "B"] becomes "A\nB\n" and then "A\nB". A null or empty detail gives
                // an empty description.
                for (String str : mInfo.detail) {
                    sb.append(str).append("\n");
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }

            mDescriptionDialogFragment = DescriptionDialogFragment.newInstance(mInfo.insuranceName, sb.toString());
        }

        mDescriptionDialogFragment.show(getSupportFragmentManager(), "InsuranceDetail");
    }

    private void refreshView() {
        mStatus.setText(mInfo.insuranceOrderStatus);
        mInsuranceName.setText(mInfo.insuranceName);
        // The order-number panel is hidden when the number is null or empty; otherwise it is shown
        // and filled.
        if (StringUtils.isEmpty(mInfo.insuranceOrderNumber)) {
            mInsuranceIDPanel.setVisibility(View.GONE);
        } else {
            mInsuranceIDPanel.setVisibility(View.VISIBLE);
            mInsuranceID.setText(mInfo.insuranceOrderNumber);
        }

        mInsuranceGuest.setText(mInfo.policyHolderName);
        mInsuranceGuestID.setText(mInfo.policyHolderIDCardNumber);
        mInsuranceCompany.setText(mInfo.insuranceCompany);
        // The money_suffix resource string is placed in front of the amount formatted by
        // StringUtils.formatMoney.
        mInsuranceAmount.setText(getResources().getString(R.string.money_suffix) + StringUtils.formatMoney(mInfo.insuranceMoney));
        mInsurancePeriod.setText(mInfo.insuranceValidity);
        mInsurancePhone.setText(mInfo.insurancePhone);
    }
}
