/*
 * Shows the detail page for one category of business data, chosen by the "type" intent extra.
 * Every onResume requests that category's detail. The response is parsed with Gson, and fillData
 * shows the explanation link when a URL is present, feeds the pie chart and installs a new adapter
 * for the index list. The pie chart sits inside a header view added to the list in onCreate, so it
 * scrolls with the list rows. Tapping the explanation records a statistics event for types 2, 3
 * and 4 and opens the URL in a web view.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.landlordmanagement.adapter.PieChartIndexListAdapter;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.LandlordManagementDetailResponse;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PieChartDataBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PieChartIndexItem;
import com.raltalia.landlord.pages.setting.landlordmanagement.view.PieChartView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务数据详情页面
 */
public class LandlordManagementDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvTitle;

	private LinearLayout llBack;

	private TextView tvExplain;

	private PieChartView pieChartView;

	private ListView listViewPieChartIndex;

	private String explainUrl;

	private String title;

	private ProgressUtils progressUtils;

	/**
	 * Rebuilt from each response that has pie entries; a response without entries leaves the chart
	 * showing earlier data.
	 */
	private List<PieChartDataBean> pieChartDataList = null;

	private List<PieChartIndexItem> pieChartIndexItems = null;

	/**
	 * Defaults to 0 when the extra is missing. It selects which detail is requested, is passed to
	 * the list adapter and picks the statistics event in onClick.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlord_management_detail);
		type = getIntent().getIntExtra("type", 0);
		title = getIntent().getStringExtra("title");

		llBack = (LinearLayout) findViewById(com.raltalia.common.R.id.ll_back);
		tvTitle = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_title);
		tvExplain = (TextView) findViewById(R.id.tv_explain);
		llBack.setOnClickListener(this);
		tvExplain.setOnClickListener(this);

		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
		} else {
			tvTitle.setText("");
		}

		listViewPieChartIndex = (ListView) findViewById(R.id.pie_chart_listview);

		// The header is inflated without a parent and added before any adapter is set, since older
		// Android versions require headers to be added before setAdapter.
		LinearLayout viewHead = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.view_landlord_management_detail_head, null);
		pieChartView = (PieChartView) viewHead.findViewById(R.id.pie_chart_view);
		listViewPieChartIndex.addHeaderView(viewHead);

		progressUtils = new ProgressUtils(LandlordManagementDetailActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LandlordManagementDetailActivity");
		MobclickAgent.onResume(this);

		// The request runs on every resume, not just on creation, so returning from the
		// explanation web view reloads the data.
		createGetLandlordManagementDetailRequest(type);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LandlordManagementDetailActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * A null response changes nothing. An empty explanation URL clears the field and hides the
	 * link, so onClick ignores taps on it.
	 */
	private void fillData(LandlordManagementDetailResponse detailResponse) {
		if (detailResponse != null) {
			if (TextUtils.isEmpty(detailResponse.getExplainUrl()) == true) {
				explainUrl = "";
				tvExplain.setVisibility(View.GONE);
			} else {
				explainUrl = detailResponse.getExplainUrl();
				tvExplain.setVisibility(View.VISIBLE);
			}

			// Null or empty arrays skip their section, keeping whatever the chart or list showed
			// before.
			PieChartDataBean[] tempPieDataList = detailResponse.getPieChartList();
			if (tempPieDataList != null && tempPieDataList.length > 0) {
				pieChartDataList = new ArrayList<PieChartDataBean>();
				for (PieChartDataBean dataBean : tempPieDataList) {
					pieChartDataList.add(dataBean);
				}
				fillPieChartData(pieChartDataList);
			}

			PieChartIndexItem[] tempItems = detailResponse.getIndexsList();
			if (tempItems != null && tempItems.length > 0) {
				pieChartIndexItems = new ArrayList<PieChartIndexItem>();
				for (PieChartIndexItem item : tempItems) {
					pieChartIndexItems.add(item);
				}
				fillIndexListData(pieChartIndexItems);
			}
		}
	}

	private void fillPieChartData(List<PieChartDataBean> dataList) {
		if (dataList != null && dataList.size() > 0) {
			pieChartView.setDataList(dataList);
		}
	}

	private void fillIndexListData(List<PieChartIndexItem> indexItems) {
		if (indexItems != null && indexItems.size() > 0) {
			// The adapter keeps the list it was built with, so each new list gets a new adapter.
			listViewPieChartIndex.setAdapter(new PieChartIndexListAdapter(LandlordManagementDetailActivity.this, type, indexItems));

		}

	}

	/**
	 * The progress dialog is recreated if missing, and closed on both success and failure.
	 */
	private void createGetLandlordManagementDetailRequest(int type) {
		HttpRequest httpRequest = LandlordRequestFactory.createGetLandlordManagementDetail(type);
		httpRequest.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(LandlordManagementDetailActivity.this);
				}
				progressUtils.showProgress("加载中...");
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				if (content != null) {
					try {
						// The content is parsed to a JSONObject, then turned back into text for
						// Gson; a JSONException is only logged and the page keeps its previous
						// data.
						JSONObject jsonResult = new JSONObject(content.toString());
						Gson gson = new Gson();
						LandlordManagementDetailResponse response = gson.fromJson(String.valueOf(jsonResult),
								LandlordManagementDetailResponse.class);
						fillData(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// On failure the exception message is shown as a short toast and the existing content
			// stays visible.
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				ToastUtils.showShortToast(LandlordManagementDetailActivity.this, error.getLocalizedMessage());
			}
		});
		httpRequest.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Back closes the page. The explanation opens only when a URL was received; types other than
	 * 2, 3 and 4 open it without logging an event, and the web view gets an empty title.
	 */
	@Override
	public void onClick(View view) {
		if (view == llBack) {
			finish();
		} else if (view == tvExplain) {
			if (!TextUtils.isEmpty(explainUrl)) {
				if (type == 2) {
					Statistics.onEvent(this, "ZS_OrderData_Instruction");
				} else if (type == 3) {
					Statistics.onEvent(this, "ZS_FulfillmentData_Instruction");
				} else if (type == 4) {
					Statistics.onEvent(this, "ZS_HouseData_Instruction");
				}
				IntentUtils.showWebViewActivity(LandlordManagementDetailActivity.this, "", explainUrl);
			}
		}

	}
}
