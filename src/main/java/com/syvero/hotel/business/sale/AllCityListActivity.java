/*
 * Shows domestic and overseas sale cities in two grids and reacts to a tap according to the
 * caller's from_where tag. startMeForResult puts the last selected city id and both lists, as JSON
 * strings, into the launching intent. onCreate then builds the header, unpacks these extras in
 * initData and binds the grids in initLayout. initLayout must run after initData because the
 * adapters are built over the lists that initData sets. A tap either opens the sale page for that
 * city or returns the chosen city to the caller as the activity result, and the screen then
 * closes.
 */
package com.syvero.hotel.business.sale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.sale.model.GlobalSaleGroup;
import com.syvero.hotel.common.widget.TJCommonHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.CityGridAdapter;
import unnamed.StringUtils2;

public class AllCityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code the caller receives in onActivityResult, so it can tell this screen's result
     * from others.
     */
    public static final int TO_ALL_CITY_REQUEST = 101;

    static final long serialVersionUID = 7158675281027053357L;
    private Context mContext = this;
    /**
     * Id of the city the caller already shows, 0 when the extra is absent. Picking the same id
     * again is answered with RESULT_CANCELED instead of a result.
     */
    private int lastSelectedCity; // 选择国内／海外特卖城市
    /**
     * Caller tag that selects the branch in onItemClick: sale_main, sale_list or today_sale_list.
     * Any other value, or none, just closes the screen.
     */
    private String fromWhere;
    /**
     * Both lists start empty so the adapters have data even when the caller passes no list and the
     * extra is never set.
     */
    private List<GlobalSaleGroup.GlobalSaleCity> cityList = new ArrayList<>();// 国内特卖城市
    private List<GlobalSaleGroup.GlobalSaleCity> cityListWW = new ArrayList<>();// 海外特卖城市

    // 控件
    private TJCommonHeader commonHeader;
    private GridView gvDomesticCity;
    private CityGridAdapter domesticCityAdapter;
    private GridView gvOverseaCity;
    private CityGridAdapter overseaCityAdapter;
    private TextView tvDomesticTitle;
    private TextView tvOverseaTitle;

    public static void startMeForResult(Activity activity, int lastSelectedCity, List<GlobalSaleGroup.GlobalSaleCity> cRegions,
            List<GlobalSaleGroup.GlobalSaleCity> cOverseaRegions, String fromWhere) {
        Intent mIntent = new Intent(activity, AllCityListActivity.class);
        mIntent.putExtra("selectedCity", lastSelectedCity);
        // A null list is left out of the intent, so initData keeps the empty default and
        // initLayout hides that section.
        if (cRegions != null) {
            mIntent.putExtra("cityList", StringUtils2.toJson(cRegions));
        }
        if (cOverseaRegions != null) {
            mIntent.putExtra("w_cityList", StringUtils2.toJson(cOverseaRegions));
        }
        mIntent.putExtra("from_where", fromWhere);
        activity.startActivityForResult(mIntent, TO_ALL_CITY_REQUEST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_all_city);
        initHeader();
        initData();
        initLayout();
    }

    private void initHeader() {
        commonHeader = (TJCommonHeader) findViewById(R.id.common_header);
        commonHeader.setHeader(R.drawable.topnav_backarrow_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                finish();
            }
        }, null, null, "选择城市");
    }

    private void initData() {
        Intent intent = getIntent();
        lastSelectedCity = intent.getIntExtra("selectedCity", 0);
        fromWhere = intent.getStringExtra("from_where");
        if (intent.hasExtra("cityList")) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson reads the
            // JSON back as GlobalSaleCity objects instead of untyped maps.
            cityList = StringUtils2.fromJson(intent.getStringExtra("cityList"), new TypeToken<List<GlobalSaleGroup.GlobalSaleCity>>() {
            }.getType());
        }

        if (intent.hasExtra("w_cityList")) {
            cityListWW = StringUtils2.fromJson(intent.getStringExtra("w_cityList"), new TypeToken<List<GlobalSaleGroup.GlobalSaleCity>>() {
            }.getType());
        }
    }

    private void initLayout() {
        gvDomesticCity = (GridView) findViewById(R.id.gv_domestic_city);
        gvOverseaCity = (GridView) findViewById(R.id.gv_oversea_city);
        tvDomesticTitle = (TextView) findViewById(R.id.tv_domestic_city_title);
        tvOverseaTitle = (TextView) findViewById(R.id.tv_oversea_city_title);
        domesticCityAdapter = new CityGridAdapter(mContext, cityList, true);
        overseaCityAdapter = new CityGridAdapter(mContext, cityListWW, true);
        gvDomesticCity.setAdapter(domesticCityAdapter);
        gvOverseaCity.setAdapter(overseaCityAdapter);
        // Both grids share this activity as item listener. onItemClick reads the city through the
        // tapped grid's own adapter, so it needs no check for which grid was used.
        gvDomesticCity.setOnItemClickListener(this);
        gvOverseaCity.setOnItemClickListener(this);
        // A section is shown only when its list is non-null and holds at least one city. Otherwise
        // its title and grid are both GONE, so no empty header is left behind.
        if (cityList != null && cityList.size() > 0) {
            tvDomesticTitle.setVisibility(View.VISIBLE);
            gvDomesticCity.setVisibility(View.VISIBLE);
            domesticCityAdapter.notifyDataSetChanged();
        } else {
            tvDomesticTitle.setVisibility(View.GONE);
            gvDomesticCity.setVisibility(View.GONE);
        }
        if (cityListWW != null && cityListWW.size() > 0) {
            tvOverseaTitle.setVisibility(View.VISIBLE);
            gvOverseaCity.setVisibility(View.VISIBLE);
            overseaCityAdapter.notifyDataSetChanged();
        } else {
            tvOverseaTitle.setVisibility(View.GONE);
            gvOverseaCity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        // The item comes from whichever grid was tapped, through that grid's adapter.
        GlobalSaleGroup.GlobalSaleCity city = (GlobalSaleGroup.GlobalSaleCity) parent.getItemAtPosition(position);
        // sale_main opens the sale page directly and sets no result, so the caller gets Android's
        // default RESULT_CANCELED when this screen finishes.
        if ("sale_main".equals(fromWhere)) {
            // 跳到sale_main页，城市上设置为绑定对应的cityid
            Bundle extras = new Bundle();
            extras.putString("from", "home-特卖");
            GlobalSaleActivity.startActivity(mContext, city.cityId, city.isww, extras);
        } else if ("sale_list".equals(fromWhere)) {
            // Example: with lastSelectedCity 5, tapping city 5 cancels, while tapping city 7
            // returns city 7 under the "city" extra with RESULT_OK.
            if (city == null || city.cityId == lastSelectedCity) {
                setResult(RESULT_CANCELED, null);
            } else {
                // 返回选择的城市
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
            }
        } else if ("today_sale_list".equals(fromWhere)) {
            // today_sale_list follows the same rule as sale_list: the same id or no city cancels,
            // and a different city is returned.
            if (city == null || city.cityId == lastSelectedCity) {
                setResult(RESULT_CANCELED, null);
            } else {
                // 返回选择的城市
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
            }
        }
        // Runs after every branch, including an unmatched fromWhere, which closes the screen with
        // no result set.
        finish();
    }
}
