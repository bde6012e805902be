package com.syvero.publishhouse.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.syvero.project.BaseActivity;

/**
 * The inventory of one product of a house (route pms_publish_inventory: productId, vacantCount,
 * cityId, unitId): which house and product, and how many rooms stay free.
 */
public class ProductInventoryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        TextView view = new TextView(this);
        view.setText("房屋 " + extras.getLong("unitId") + " · 产品 " + extras.getInt("productId")
                + "\n可售 " + extras.getInt("vacantCount") + " 间");
        setContentView(view);
    }
}
