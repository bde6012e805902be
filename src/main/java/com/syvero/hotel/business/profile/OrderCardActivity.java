/*
 * Shows three rows: the gift-card total, the taste-voucher total and the red-packet count. They
 * are filled from ProfileRequests.getCardPackage on every onResume. The activity is the click
 * listener for all three rows and picks the list screen to open by comparing the clicked view. The
 * static amount helper formats money without a trailing .0, and RefuseDepositDeductActivity reuses
 * it.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.mayi.redpackage.MayiRedPackagesActivity;
import com.syvero.hotel.common.net.response.GetCardPacketResponse;

/**
 * The card holder (route cardholder): what the user's gift cards and taste vouchers hold and how
 * many red packets they have (ProfileRequests.getCardPackage); each row opens its list.
 */
public class OrderCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These rows also act as click targets; onClick tells them apart by reference.
     */
    private TextView giftView;
    private TextView voucherView;
    private TextView redPacketView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_card);
        giftView = (TextView) findViewById(R.id.card_gift);
        voucherView = (TextView) findViewById(R.id.card_voucher);
        redPacketView = (TextView) findViewById(R.id.card_redpacket);
        giftView.setOnClickListener(this);
        voucherView.setOnClickListener(this);
        redPacketView.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume rather than onCreate refreshes the totals each time the user
        // comes back from one of the lists.
        ProfileRequests.getCardPackage(this, "cardholder", new ProfileRequests.ProfileRequestCallback() {
            @Override
            public void afterRequest(boolean success, Object responseData, TJError error) {
                if (success) {
                    // The texts keep their layout values until a successful response arrives here.
                    GetCardPacketResponse.CardPacketData data = (GetCardPacketResponse.CardPacketData) responseData;
                    giftView.setText("礼品卡  ¥" + amount(data.giftCardAmount));
                    voucherView.setText("体验券  ¥" + amount(data.tasteVoucherAmount));
                    redPacketView.setText("红包  " + data.redPacketCount + "个");
                } else if (error != null) {
                    showToast(error.errorMessage);
                }
            }

            // Nothing needs to be prepared before the request.
            @Override
            public void beforeRequest(Object param) {
            }
        });
    }

    /** 12.0 shows as 12, 12.5 as 12.5. */
    static String amount(float value) {
        // Casting to long truncates the fraction, so equality means the value is whole. For
        // example, 12.0f becomes 12 and prints "12", while 12.5f becomes 12, which is not equal to
        // 12.5, so it prints "12.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    @Override
    public void onClick(View v) {
        // Reference comparison works because each row is a separate view instance.
        if (v == giftView) {
            startActivity(new Intent(this, GiftCardListActivity.class));
        } else if (v == voucherView) {
            startActivity(new Intent(this, TasteVoucherListActivity.class));
        } else if (v == redPacketView) {
            startActivity(new Intent(this, MayiRedPackagesActivity.class));
        }
    }
}
