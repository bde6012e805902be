/*
 * Lets the user tick house services from a list loaded from static data and returns the ticked
 * values. The values selected earlier arrive in the data extra and preselect adapter items. When
 * either header button is pressed, they are overwritten with the adapter's selection and sent back
 * under result. The system back key is blocked with a toast while any ticked item is missing from
 * those values.
 */
package com.syvero.publishhouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.project.BaseActivity;
import com.syvero.project.view.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.FacilityAdapter;
import unnamed.StaticDataManager;
import unnamed.FacilityItem;

/**
 * @description 房屋服务与设施
 */

public class HouseServiceFacilityActivity extends BaseActivity {

    private TJCommonHeader commonHeader;
    private ListView listView;
    private FacilityAdapter facilityAdapter;
    private List<FacilityItem> facilities;
    /**
     * Serializable list of item values; the same list object is cleared, refilled on confirm and
     * returned.
     */
    private ArrayList<Integer> selectedIds;

    private String title;
    private Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_facility);
        mNeedLogin = false;
        readIntentData();
        initViews();
        setItemClickListener();
    }

    private void readIntentData() {
        // The title is fixed to the house services string.
        title = getString(R.string.house_services);
        extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("data") != null) {
            selectedIds = (ArrayList<Integer>) extras.getSerializable("data");
        } else {
            selectedIds = new ArrayList<>();
        }
    }

    private void initViews() {
        commonHeader = (TJCommonHeader) findViewById(R.id.sf_commonheader);
        listView = (ListView) findViewById(R.id.lv_supporting_facility);

        // Back and save both use confirmClickListener, so either header button saves. The field
        // initializer has already run, so the listener is not null here.
        commonHeader.initHeader(R.drawable.selector_btn_back, confirmClickListener, getString(R.string.btn_save), confirmClickListener, title);

        StaticDataManager.load(new StaticDataManager.Callback() {
            @Override
            public void onLoaded(StaticDataManager staticData) {
                // Items come from the static data stored under the key built from these two names.
                String[] itemKeys = new String[]{"houseExplanation", "enumServiceProvisions"};
                String items = StaticDataManager.buildKey(itemKeys);
                facilities = staticData.getEnumItems(items);
            }
        });

        facilityAdapter = new FacilityAdapter(this);
        facilityAdapter.setItems(facilities);
        // Preselection is applied only when earlier values exist.
        if (selectedIds != null && selectedIds.size() > 0) {
            facilityAdapter.setSelectedValues(selectedIds);
        }
        listView.setAdapter(facilityAdapter);
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                TASMDispatcher.dispatchVirtualMethod(this, adapterView, view, Integer.valueOf(i), Long.valueOf(l),
                        "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
                // Tapping a row flips the adapter's checked flag at that position.
                facilityAdapter.checkedStates[i] = !facilityAdapter.checkedStates[i];
                facilityAdapter.notifyDataSetChanged();
            }
        });
    }


    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            // Replaces the earlier values with the adapter's current selection in place before
            // returning them.
            selectedIds.clear();
            selectedIds.addAll(facilityAdapter.getSelectedValues());
            returnSelection();
        }
    };

    /**
     * Returns true as soon as a checked item's value, converted to Integer, is absent from
     * selectedIds. For example, saved values [3, 7] with items 3 and 5 checked give true because
     * of 5.
     */
    private boolean hasUnsavedChanges() {
        int count = facilityAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (facilityAdapter.checkedStates[i]) {
                int innerCount = selectedIds.size();
                boolean found = false;
                for (int j = 0; j < innerCount; j++) {
                    if (Integer.valueOf(facilityAdapter.getItems().get(i).value).equals(selectedIds.get(j))) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Stays on the screen with a toast when hasUnsavedChanges is true.
        if (hasUnsavedChanges()) {
            Toast.makeText(getContext(), "未保存", Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Returns selectedIds under result with RESULT_OK and closes the screen.
     */
    private void returnSelection() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", selectedIds);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

}
