package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.model.CityModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeFilterController;

/**
 * The home's city picker (opened from the search box with request 23): "nearby" first, then the
 * domestic or overseas cities ("isFromOverseas") of the city database. A city becomes the home's
 * city (HomeFilterController, dropping the keyword); "nearby" answers extra_nearby, for which the
 * home locates the user again.
 */
public class HomeSearch4v6_5Activity extends BaseActivity {

    private final List<CityModel> cities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_city);
        boolean overseas = getIntent().getBooleanExtra("isFromOverseas", false);
        if (SyveRoApplication.getCityHelper() != null) {
            List<CityModel> list = SyveRoApplication.getCityHelper().getCityList(overseas);
            if (list != null) {
                cities.addAll(list);
            }
        }
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.home_search_nearby));
        for (CityModel city : cities) {
            names.add(city.getName());
        }
        ListView listView = (ListView) findViewById(R.id.home_search_city_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                if (position == 0) {
                    data.putExtra("extra_nearby", true);
                } else {
                    HomeFilterController.instance().setCity(cities.get(position - 1), true);
                    HomeFilterController.instance().setCityFixed(true);
                }
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
