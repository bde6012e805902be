/*
 * Loads the signed-in account's commissioner list from the server and shows it in a list, or an
 * empty layout when nothing comes back. onCreate reads an optional title extra, builds the title
 * bar, then sends the request with the user id. The response handler shows progress on start, and
 * on success hands the JSON text to parseResponseData. That method fills a list kept across calls
 * and binds it to an adapter. On failure the progress is closed and the empty layout replaces the
 * list.
 */
package com.raltalia.landlord.pages.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.landlord.beans.CommissionerBean;
import com.raltalia.landlord.beans.CommissionerListResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MayiCommissionerActivity extends BaseActivity{
	private Button butnBack; 
	private TextView tvMainTitle;
	private String title;
	private ListView listview;
	private CommissionerListResponse commissionerListResponse;
	private MayiCommissionerListAdapter adapter;
	private ProgressUtils pu;  
	private LinearLayout layoutNull;
	private List<CommissionerBean> commissionerList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mayi_commissioner_zs);
		if(getIntent() != null){
			// The title may stay null, and initTitle then falls back to its fixed default text.
			title = getIntent().getStringExtra("title");
		}
		initTitle();
		listview = (ListView) findViewById(R.id.listview);
		layoutNull = (LinearLayout) findViewById(R.id.layout_null);
		pu = new ProgressUtils(this);
		// The user id is turned into a string by concatenation with an empty string, whatever its
		// type.
		String userId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "";
		createGetCommissionerListRequest(userId);
	}

	private void initTitle(){
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft) ;
		butnBack.setVisibility(View.VISIBLE);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		// An empty or null title extra both select the default title.
		if(!TextUtils.isEmpty(title)){
			tvMainTitle.setText(title);
		}else {
			tvMainTitle.setText("我的区域经理");
		}
		butnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void createGetCommissionerListRequest(String userId){
		HttpRequest request = LandlordRequestFactory.createGetCommissionerListRequest(userId);
		request.setResponseHandler(new ApiResponseHandler() {
			public void onStart() {
				super.onStart();
				if(pu != null){
					pu.showProgress("请稍等...");
				}
			};
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// A null body is ignored and the list and empty views stay as they were. A parse
				// exception is logged and the empty layout is shown.
				JSONObject json = (JSONObject) content;
				if (json != null) {
					try {
						parseResponseData(json.toString());
					} catch (Exception e) {
						e.printStackTrace();
						onFailure(e);
					}
				}
			};
			public void onFailure(Exception error) {
				super.onFailure(error);
				if(pu != null){
					pu.closeProgress();
				}
				listview.setVisibility(View.GONE);
				layoutNull.setVisibility(View.VISIBLE);
			};
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	/**
	 * The progress dialog is closed first, so it closes whether the result is empty or not. The
	 * same list instance is cleared and refilled on each call. The adapter is created on the first
	 * non-empty result and keeps that list, and later results go through refreshAdapter. Gson or
	 * null-response exceptions are thrown to the caller, which routes them to onFailure.
	 */
	protected void parseResponseData(String content) {
		if(pu != null){
			pu.closeProgress();
		}
		Gson gson = new Gson();
		commissionerListResponse = gson.fromJson(content, CommissionerListResponse.class);
		CommissionerBean[] cmomissioners = commissionerListResponse.getCommissioners();
		if (commissionerList == null) {
			commissionerList = new ArrayList<CommissionerBean>();
		}
		commissionerList.clear();
		// A null commissioners array is treated like an empty one and leads to the empty layout.
		if (cmomissioners != null) {
			for (CommissionerBean bean : cmomissioners) {
				commissionerList.add(bean);
			}
		}
		if(commissionerList != null && commissionerList.size() > 0){
			listview.setVisibility(View.VISIBLE);
			layoutNull.setVisibility(View.GONE);
			if (adapter == null) {
				adapter = new MayiCommissionerListAdapter(this,commissionerList);
				listview.setAdapter(adapter);
			} else {
				adapter.refreshAdapter(commissionerList);
			}
		}else {
			listview.setVisibility(View.GONE);
			layoutNull.setVisibility(View.VISIBLE);
		}
	}
}
