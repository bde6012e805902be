package com.syvero.hotel.business.product.unitdetail;

import android.os.Bundle;
import android.widget.TextView;

import com.syvero.hotel.base.BaseActivity;

import java.util.Locale;

/**
 * Where a unit lies (route unitmap, or the map of the unit detail page): the city and the
 * position. The map SDK is a stand-in that draws nothing, so the position is shown as text.
 */
public class UnitDetailMapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getIntent().getBundleExtra("data");
        double lat = data != null ? data.getDouble("latitude") : getIntent().getDoubleExtra("lat", 0);
        double lon = data != null ? data.getDouble("longitude") : getIntent().getDoubleExtra("lon", 0);
        String city = getIntent().getStringExtra("cityName");
        String name = data == null ? null : data.getString("unitName");
        TextView text = new TextView(this);
        text.setPadding(30, 30, 30, 30);
        text.setText((name == null ? "" : name + "\n") + (city == null ? "" : city + "\n")
                + String.format(Locale.US, "%.6f, %.6f", lat, lon));
        setContentView(text);
    }
}
