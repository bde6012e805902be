/*
 * Shows a city picker for a photo wall filter and hands the chosen city back through a shared
 * callback instead of through an activity result. Callers start it with a bundle holding a JSON
 * list of condition groups. onCreate parses that list, takes the first group's conditions as the
 * cities, sorts them by pinyin, prepends an all-cities entry and binds them to a list with an
 * index side bar. A tap on a row reaches onCityFilterItemClick, which reports the value to the
 * callback held by FilterResultManager and closes the page.
 */
package com.syvero.hotel.business.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.model.PhotoWallListItem;
import com.syvero.hotel.common.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CityFilterAdapter;
import unnamed.FilterResultCallback;
import unnamed.FilterResultManager;
import unnamed.ListUtils;
import unnamed.StringUtils2;
import unnamed.PageContainer;

public class PhotoWallCityFilterActivity extends BaseActivity implements
        CityFilterAdapter.OnItemClickListener {

    static final long serialVersionUID = 3767977124450876166L;

    CityFilterAdapter photoWallCityFilterAdapter;

    private ListView cityLV;
    private SideBar sideBar;
    private TextView centerText;

    private List<PhotoWallListItem.CategoryItem> cityConditions;

    private Intent intent;

    private String selectedFilterValue;

    private List<PhotoWallListItem.ConditionItem> list;

    /**
     * The bundle must carry the condition JSON under "extra_photo_wall_filter_conditions" and may
     * carry "selectedFilterValue"; if the first group has no conditions, the page cancels itself
     * at once.
     */
    public static void startActivityForResult(PageContainer fragment, Bundle bundle, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), PhotoWallCityFilterActivity.class);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(PageContainer fragment, Bundle bundle) {
        Intent intent = new Intent(fragment.getActivity(), PhotoWallCityFilterActivity.class);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        getWindow().setBackgroundDrawableResource(R.color.half_transparent);
        setContentView(R.layout.activity_photowallcity_filter);
        getWindow().getDecorView().setBackgroundResource(R.color.half_transparent);
        intent = getIntent();
        // Exits before any layout binding; super.finish() is called here and below, so the
        // fade-out transition added by the overriding finish is skipped on these early exits.
        if (intent == null) {
            setResult(RESULT_CANCELED);
            super.finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        String itemsJson = bundle.getString("extra_photo_wall_filter_conditions");
        // Only the first group supplies the cities; any later groups in the JSON are read but not
        // used.
        list = (List) StringUtils2.fromJson(itemsJson, new TypeToken<List<PhotoWallListItem.ConditionItem>>() {
        }.getType());
        selectedFilterValue = bundle.getString("selectedFilterValue", "");
        if (ListUtils.isEmpty(list) || ListUtils.isEmpty(list.get(0).conditions)) {
            setResult(RESULT_CANCELED);
            super.finish();
            return;
        }
        cityConditions = list.get(0).conditions;
        // Sorting runs before initAllCity inserts its entry, so that entry stays at index 0
        // whatever its pinyin. Every parsed item needs a non-null pinyin for compareTo to succeed.
        Collections.sort(cityConditions, new PinyinComparator());
        this.initAllCity();
        initViews();
    }

    private void initViews() {
        ((ImageButton) findViewById(R.id.ib_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.ib_next).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tj_title_city);
        findViewById(R.id.content_view).setBackgroundResource(R.color.white);
        cityLV = (ListView) findViewById(R.id.tj_simple_listview);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        centerText = (TextView) findViewById(R.id.dialog);
        initCityListView();
    }

    private void initCityListView() {
        // Passes the previous selection along with this activity as the row click listener, so
        // taps arrive at onCityFilterItemClick.
        photoWallCityFilterAdapter = new CityFilterAdapter(this, cityConditions,
                selectedFilterValue, this);
        cityLV.setAdapter(photoWallCityFilterAdapter);
        sideBar.setListView(cityLV);
        sideBar.setTextView(centerText);
        sideBar.setHasLocationItem(true, true);
    }

    // Prepends the "all cities" entry to the list.
    private void initAllCity() {
        PhotoWallListItem.CategoryItem categoryItem = new PhotoWallListItem.CategoryItem();
        // An empty value stands for no city restriction; choosing this row sends an empty value
        // list to the callback.
        categoryItem.value = "";
        categoryItem.pinyin = "cityAll";
        categoryItem.label = "全部城市";
        cityConditions.add(0, categoryItem);
    }

    @Override
    public void finish() {
        super.finish();
        // An enter animation of 0 means none, so only the outgoing page fades.
        overridePendingTransition(0, R.anim.tj_activity_animation_alpha_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class PinyinComparator implements Comparator<PhotoWallListItem.CategoryItem> {

        @Override
        public int compare(PhotoWallListItem.CategoryItem o1,
                           PhotoWallListItem.CategoryItem o2) {
            return comparePinyin(o1, o2);
        }

        public int comparePinyin(PhotoWallListItem.CategoryItem lhs, PhotoWallListItem.CategoryItem rhs) {
            // Plain String ordering: "beijing" sorts before "shanghai", and uppercase letters sort
            // before lowercase.
            return lhs.pinyin.compareTo(rhs.pinyin);
        }
    }

    @Override
    public void onCityFilterItemClick(PhotoWallListItem.CategoryItem item) {
        FilterResultCallback callback = FilterResultManager.getInstance().getCallback();
        if (callback != null && item != null) {
            ArrayList<String> selectedValues = new ArrayList<>();
            // Example: the all-cities row has value "", so the callback receives an empty list
            // plus that item; any other row gives a one-element list.
            if (StringUtils2.isNotEmpty((CharSequence) item.value)) {
                selectedValues.add(item.value);
            }
            callback.onResult(selectedValues, item);
        }
        // Runs even when no callback is registered or item is null, so the page always closes
        // without setting a result code.
        finish();
    }
}
