/*
 * Lets the landlord pick a city within the province chosen on the previous screen, and submits it
 * straight away as their hometown. onCreate reads the province id and the serialized province,
 * whose city array fills the list adapter. A tap marks the row, shows a progress indicator and
 * sends a modify request keyed "provinceId-cityId". The response handler closes the progress
 * indicator and, when "state" is true, sets RESULT_OK and finishes so the province screen can
 * close too.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.add.bean.LCity;
import com.raltalia.landlord.pages.room.add.bean.LProvince;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 修改地区列表
 */
public class SettingSelectAreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button btnBack; // 左边按钮
	private TextView tvMainTitle; // 标题栏

	private ListView listView;
	private SettingSelectAreaListAdapter adapter;
	/**
	 * -1 means no row is selected yet; it is passed to the adapter at construction and replaced by
	 * the tapped position.
	 */
	private int selectedId = -1; //选中项的索引
	private long provinceId;
	private String provinceName;

	private ProgressUtils progressUtils;
	
	/**
	 * Filled from the "province" extra; it may be null, in which case the list shows no rows.
	 */
	private LCity[] cityList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_select_area_zs);
		
		provinceId = getIntent().getLongExtra("provinceId", 0);
		provinceName = getIntent().getStringExtra("provinceName");
		
		// The caller must put a serializable "province" extra, because onCreate dereferences it
		// without a null check.
		LProvince province = (LProvince) getIntent().getSerializableExtra("province");
		cityList = province.getListCityItems();

		initTitle();
		initView();
	}

	private void initTitle() {
		btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("选择区域");
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listview);
		
		// Copies the array into a list for the adapter; a null city array gives an empty list.
		List<LCity> cityArray = new ArrayList<LCity>();
		if (cityList != null) {
			for (LCity city : cityList) {
				cityArray.add(city);
			}
		}
		
		adapter = new SettingSelectAreaListAdapter(this, cityArray, selectedId);
		listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        progressUtils = new ProgressUtils(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		// Shows the check mark on the tapped row at once, then refreshAdapter hands the new index
		// to the adapter so the rows are redrawn.
		ImageView img = (ImageView) view.findViewById(R.id.img_selected);
		img.setVisibility(View.VISIBLE);
		selectedId = position;
		adapter.refreshAdapter(selectedId);
		
		progressUtils.showProgress("");
		
		LCity city = (LCity) parent.getAdapter().getItem(position);
		String cityName = city.getName();
        long cityId = city.getId();
		// The id sent joins both ids with a dash: province 11 and city 1101 give "11-1101".
		// cityName is passed along, but the request built below uses only the combined id.
		createModifyLandlordInfoRequest(cityName, provinceId + "-" + cityId);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	/**
	 * 修改基本信息
	 */
	private void createModifyLandlordInfoRequest(String cityName, String cityId) {
		// The first argument 7 goes to the request factory as is, together with the combined id.
		final HttpRequest request = LandlordRequestFactory.createModifyPersonInfoRequest(7, cityId);
		
		request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);

                if (progressUtils != null) {
                	progressUtils.closeProgress(); 
                }
                
                // Stays false when the body is not valid JSON or has no boolean "state", so those
                // cases fall through to the failure toast.
                boolean state = false;
                try {
					state = new JSONObject(content.toString()).getBoolean("state");
                } catch (JSONException e) {
					e.printStackTrace();
				}
                
                if(state) {
                	ToastUtils.showToast(SettingSelectAreaActivity.this, "修改故乡成功");
                	
                	Intent intent = new Intent(SettingSelectAreaActivity.this, SettingSelectProvinceActivity.class);
                	// RESULT_OK is what SettingSelectProvinceActivity checks in onActivityResult
                	// to close itself as well.
                	setResult(RESULT_OK, intent);
                	finish();
                }
                else {
                	ToastUtils.showToast(SettingSelectAreaActivity.this, "修改失败");
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Shows the exception message and closes the progress indicator, leaving the
                // screen open so another city can be tapped.
                ToastUtils.showToast(SettingSelectAreaActivity.this, error.getMessage());

                if (progressUtils != null) {
                	progressUtils.closeProgress(); 
                }
              
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
	}	
}
