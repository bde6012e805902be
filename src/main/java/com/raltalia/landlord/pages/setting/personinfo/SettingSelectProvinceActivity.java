/*
 * Shows a province list fetched from the server and hands the chosen province to
 * SettingSelectAreaActivity. onCreate reads the "isInland" flag, and initView wires up the list
 * and starts the request. The response handler parses the body with Gson into arrayList, creating
 * the adapter on the first success and refreshing it after that. A tap starts the area screen for
 * a result under REQUEST_CODE, and a RESULT_OK reply finishes this screen too, so the user returns
 * past both screens at once.
 */
package com.raltalia.landlord.pages.setting.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.landlord.pages.room.add.bean.LProvince;
import com.raltalia.landlord.pages.room.add.bean.LProvinceResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 故乡修改
 */
public class SettingSelectProvinceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button btnBack; // 左边按钮
	private TextView tvMainTitle; // 标题栏

    /**
     * Request code for the area screen; onActivityResult reacts only when both this code and
     * RESULT_OK match.
     */
    public static final int REQUEST_CODE = 1;

	private List<LProvince> arrayList;
	private SettingSelectProvinceListAdapter adapter;
	private ListView listView;

	private ProgressUtils progressUtils;
	/**
	 * Defaults to false when the extra is absent; it selects which province list the factory
	 * request asks for.
	 */
	private boolean isInland;  //是否国内房源

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_setting_hometown_zs);

		if (getIntent() != null) {
			isInland = getIntent().getBooleanExtra("isInland", false);
		}
		initTitle();
		initView();
	}

	private void initTitle() {
		btnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText("选择省份");
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listview);
		arrayList = new ArrayList<LProvince>();
		listView.setOnItemClickListener(this);
		progressUtils = new ProgressUtils(this);
		// The click listener and progress helper are set up before the request, so onStart and
		// item taps can use them.
		createProvinceListRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		LProvince province = (LProvince) parent.getAdapter().getItem(position);
		Intent intent = new Intent(SettingSelectProvinceActivity.this, SettingSelectAreaActivity.class);
		Bundle bundle = new Bundle();
		// The whole province goes as a serializable extra because the area screen reads its city
		// array from it; the id and name are also sent as separate extras.
		bundle.putSerializable("province", province);
		intent.putExtras(bundle);
		intent.putExtra("provinceId", province.getId());
		intent.putExtra("provinceName", province.getName());
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			finish();
		}
	}

	/***
	 * 获取省份列表
	 */
	private void createProvinceListRequest() {
		final HttpRequest id2Request = LandlordRequestFactory.createProvinceListRequest(isInland);

		id2Request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

				progressUtils.showProgress("");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);

				progressUtils.closeProgress();

				Gson gson = new Gson();
				try {
					// The handler expects a JSONObject body; Gson re-parses its string form into
					// LProvinceResponse.
					JSONObject json = (JSONObject)content;
					LProvinceResponse response = gson.fromJson(json.toString(), LProvinceResponse.class);
					// Clearing first stops repeated loads from duplicating rows; a null response
					// or a null province list leaves the list empty.
					arrayList.clear();
					if (response != null && response.getProvinceList() != null){
						for (LProvince lp : response.getProvinceList()) {
							arrayList.add(lp);
						}	
					}
					if (adapter == null) {
						adapter = new SettingSelectProvinceListAdapter(SettingSelectProvinceActivity.this, arrayList);
						listView.setAdapter(adapter);
					} else {
						adapter.refreshAdapter(SettingSelectProvinceActivity.this, arrayList);
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				// A failure only closes the progress indicator; no message is shown and the list
				// stays as it was.
				progressUtils.closeProgress();
			}
		});

		id2Request.start(MayiApplication.getInstance().getHttpEngine());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			finish();
		}
	}

	
}
