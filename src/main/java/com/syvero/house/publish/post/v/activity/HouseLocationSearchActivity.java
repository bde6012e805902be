/*
 * Picks a city either from the stored history list or from a typed name. Both paths end in choose,
 * which saves the city through HouseLocationHistory, returns it as "city" and closes the screen.
 */
package com.syvero.house.publish.post.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvero.house.publish.post.m.model.HouseLocationHistoryCityModel;
import com.syvero.house.publish.post.presenter.HouseLocationHistory;
import com.syvero.project.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the city of a house (route selectCity): the cities searched lately, or a typed name. The
 * city chosen joins the history and goes back to the caller as "city".
 */
public class HouseLocationSearchActivity extends BaseActivity {

    private HouseLocationHistory history;
    /**
     * Loaded once in onCreate and read by list position, so its order must match the labels shown.
     */
    private List<HouseLocationHistoryCityModel> cities;
    EditText cityEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        history = new HouseLocationHistory(this);
        cities = history.loadHistory();
        // A null history is treated as empty, so the list starts with no rows.
        if (cities == null) {
            cities = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        cityEdit = new EditText(this);
        cityEdit.setHint("输入城市名称");
        root.addView(cityEdit);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A typed city gets only its label; value, latitude, longitude and searchTime keep
                // their defaults here.
                HouseLocationHistoryCityModel city = new HouseLocationHistoryCityModel();
                city.label = cityEdit.getText().toString().trim();
                // A blank or spaces-only entry does nothing.
                if (!city.label.isEmpty()) {
                    choose(city);
                }
            }
        });
        root.addView(ok);
        // Labels are copied in the same order as cities, so a tapped position maps back to
        // cities.get(position).
        List<String> labels = new ArrayList<>();
        for (HouseLocationHistoryCityModel city : cities) {
            labels.add(city.label);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(cities.get(position));
            }
        });
        // Height 0 with weight 1 lets the list fill the rest of the screen below the field and
        // button.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    void choose(HouseLocationHistoryCityModel city) {
        // Saved before the result is set, so a city picked from the history is saved again as
        // well.
        history.saveHistory(city);
        setResult(RESULT_OK, new Intent().putExtra("city", city));
        finish();
    }
}
