package com.syvero.publishhouse.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.syvero.house.publish.post.v.fragment.HouseCalendarFragment;
import com.syvero.project.BaseActivity;

/**
 * The inventory of one product of a house (route pms_publish_inventory: productId, vacantCount,
 * cityId, unitId): which house and product, and how many rooms stay free, above the house's
 * inventory calendar (HouseCalendarFragment for the house unitId).
 */
public class ProductInventoryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView view = new TextView(this);
        view.setText("房屋 " + extras.getLong("unitId") + " · 产品 " + extras.getInt("productId")
                + "\n可售 " + extras.getInt("vacantCount") + " 间");
        root.addView(view);
        FrameLayout calendar = new FrameLayout(this);
        calendar.setId(R.id.product_inventory_calendar);
        root.addView(calendar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("houseId", extras.getLong("unitId"));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.product_inventory_calendar, HouseCalendarFragment.newInstance(args)).commit();
        }
    }
}
