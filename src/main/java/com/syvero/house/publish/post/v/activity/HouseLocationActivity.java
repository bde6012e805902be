/*
 * Collects a city and a street address and returns them together. Tapping the city line opens
 * HouseLocationSearchActivity, and its result sets both the city field and the label. confirm
 * finishes only once a city and a non-blank address are both present.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.house.publish.post.m.model.HouseLocationHistoryCityModel;
import com.syvero.project.BaseActivity;

/**
 * The position of a house (route posthouse_new_position_v1): its city, picked through
 * HouseLocationSearchActivity, and its street address. Confirm hands both back to the caller
 * ("city", "address"); with no map drawn, the city's point stands for the house's.
 */
public class HouseLocationActivity extends BaseActivity {

    /**
     * Request code of the city picker; onActivityResult ignores any other.
     */
    static final int REQUEST_CITY = 1;

    /**
     * Null until a city comes back from the picker, and confirm refuses to finish while it is
     * null.
     */
    private HouseLocationHistoryCityModel city;
    TextView cityView;
    EditText addressEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cityView = new TextView(this);
        cityView.setText("选择城市");
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(HouseLocationActivity.this, HouseLocationSearchActivity.class), REQUEST_CITY);
            }
        });
        root.addView(cityView);
        addressEdit = new EditText(this);
        addressEdit.setHint("街道、小区、门牌号");
        root.addView(addressEdit);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(ok);
        setContentView(root);
    }

    void confirm() {
        String address = addressEdit.getText().toString().trim();
        // Both are required. For example, a picked city with an address of only spaces trims to
        // empty and shows the toast instead of returning.
        if (city == null || address.isEmpty()) {
            Toast.makeText(this, "请填写城市和详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        // The city goes back as the whole HouseLocationHistoryCityModel. A city from the history
        // carries whatever code and centre it was stored with, while a typed city carries only its
        // label.
        setResult(RESULT_OK, new Intent().putExtra("city", city).putExtra("address", address));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, keeps the earlier city and label.
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK && data != null) {
            city = (HouseLocationHistoryCityModel) data.getSerializableExtra("city");
            cityView.setText(city.label);
        }
    }
}
