/*
 * Lists the house ids from the comma-separated idList extra, one row each. Tapping a row opens
 * ProductInventoryActivity with that id as a long unitId extra. startMe launches the screen with
 * the idList extra set.
 */
package com.syvero.publishhouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syvero.project.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The calendar of the host's houses (route calendarTab, or the merchant home with an idList): one
 * row per house id of the comma-separated idList; a row opens that house's inventory.
 */
public class HouseCalendarActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * This list backs the adapter, so a row's position indexes straight into it.
     */
    private final List<String> ids = new ArrayList<>();

    public static void startMe(Context context, String idList) {
        Intent intent = new Intent(context, HouseCalendarActivity.class);
        intent.putExtra("idList", idList);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String idList = getIntent().getStringExtra("idList");
        if (!TextUtils.isEmpty(idList)) {
            // Spaces are trimmed and blank pieces dropped: "12, 34,,56" gives the rows 12, 34 and
            // 56.
            for (String id : idList.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ids));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ProductInventoryActivity.class);
        try {
            // An id that is not a whole number, such as "a1", opens nothing.
            intent.putExtra("unitId", Long.parseLong(ids.get(position)));
        } catch (NumberFormatException e) {
            return;
        }
        startActivity(intent);
    }
}
