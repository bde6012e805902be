package com.syvero.publishhouse.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syvero.project.BaseActivity;

/**
 * The discount prices of a house (route merchant_discount_price: houseGuid arrives as unitGuid,
 * and unitId): names the house whose discounts are set.
 */
public class ProductDiscountPriceActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        TextView view = new TextView(this);
        view.setText("优惠价格 · 房屋 " + extras.getLong("unitId") + " (" + extras.getString("unitGuid") + ")");
        setContentView(view);
    }
}
