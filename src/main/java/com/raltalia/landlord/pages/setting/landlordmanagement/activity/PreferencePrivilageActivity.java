/*
 * Shows the detail of one landlord privilege, chosen by the intent extras "type" and "title".
 * onCreate wires the title bar, an explanation link and a list header holding the privilege state
 * and a landlord-requirement row, then requests the detail for that type. The response is mapped
 * with Gson to PrivilegeDetailResponse. fillData then sets the explanation URL, the state icon,
 * text and colour, the landlord state line and the room-condition rows. Clicks open the
 * explanation in a web view, or open LandlordRequireActivity with the landlord condition kept from
 * the response. Umeng analytics times the page between onResume and onPause.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.raltalia.landlord.pages.setting.landlordmanagement.adapter.PreferencePrivilegeListAdapter;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceLandlordConditionBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferencePrivilegeResponse;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceRoomConditionBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PrivilegeDetailResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferencePrivilageActivity extends BaseActivity implements View.OnClickListener {
	
	private int type; // 类型
	private String title; // 标题
	private String explainUrl; // 规则说明路径
	private LinearLayout llBack;
	private TextView tvTitle;
	private TextView tvExplain;
	private ListView listView;
	private ImageView ivStateIcon;
	private TextView tvStateDesc;
	private TextView tvStateTip;
	private TextView tvLandlordState;
	private ProgressUtils progressUtils;
	private LinearLayout llLandlordRequire;
	private List<PreferenceRoomConditionBean> roomConditionList = null;
	private PreferencePrivilegeListAdapter adapter = null;
	private PreferenceLandlordConditionBean landlordConditionObj = null; // 房东条件
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlord_management_preference_privilege);
		// A missing "type" extra defaults to 0, and that 0 is still sent with the request.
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
		listView = (ListView) findViewById(R.id.preference_privilage_listview);
		LinearLayout viewHead = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_landlord_management_preference_privilege_head, null);
		ivStateIcon = (ImageView) viewHead.findViewById(R.id.icon_state);
		tvStateDesc = (TextView) viewHead.findViewById(R.id.state_desc);
		tvStateTip = (TextView) viewHead.findViewById(R.id.state_tip);
		llLandlordRequire = (LinearLayout) viewHead.findViewById(R.id.ll_landlord_require);
		llLandlordRequire.setOnClickListener(this);
		tvLandlordState = (TextView) viewHead.findViewById(R.id.landlord_state);
		// The header shows only once fillData attaches an adapter. If the response has no room
		// conditions, the ListView draws neither the header nor any rows.
		listView.addHeaderView(viewHead);
		progressUtils = new ProgressUtils(this);
		createGetPrivilegeDetailRequest(type);
	}

	/**
	 * The page name must match the one passed to onPageEnd in onPause, so the analytics library
	 * can pair the start and end of each visit.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PreferencePrivilageActivity");
		MobclickAgent.onResume(this);
	}
	
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PreferencePrivilageActivity");
		MobclickAgent.onPause(this);
	}
	
	private void fillData(PrivilegeDetailResponse privilegeDetail) {
		if(privilegeDetail != null) {
			PreferencePrivilegeResponse privilegeResponse = privilegeDetail.getPreferencePrivilegeObj();
			if(privilegeResponse != null) {
				// An empty or missing URL stores "" and hides the link. onClick also checks for
				// emptiness, because explainUrl is null until a response arrives.
				if(TextUtils.isEmpty(privilegeResponse.getExplainUrl())) {
					explainUrl = "";
					tvExplain.setVisibility(View.GONE);
				} else {
					explainUrl = privilegeResponse.getExplainUrl();
					tvExplain.setVisibility(View.VISIBLE);
				}
				// Only a state of exactly 1 counts as met and gets the green icon and text. Any
				// other value, including a missing field mapped to 0, gets the red icon and the
				// tip asking to meet the requirements.
				if(privilegeResponse.getState() == 1) {
					ivStateIcon.setImageResource(R.drawable.icon_fh);
					if(!TextUtils.isEmpty(privilegeResponse.getStateDesc())) {
						tvStateDesc.setText(privilegeResponse.getStateDesc());
					} else {
						tvStateDesc.setText("");
					}
					tvStateDesc.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
					tvStateTip.setText("请继续保持，确保下次仍然获得特权");
				} else {
					ivStateIcon.setImageResource(R.drawable.icon_bfh);
					if(!TextUtils.isEmpty(privilegeResponse.getStateDesc())) {
						tvStateDesc.setText(privilegeResponse.getStateDesc());
					} else {
						tvStateDesc.setText("");
					}
					tvStateDesc.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_red));
					tvStateTip.setText("请努力达成以下开通要求，争取下次获得此权限");
				}
				// 房东条件
				landlordConditionObj = privilegeResponse.getLandlordCondition();
				if(landlordConditionObj != null) {
					// A landlord state of 1 shows the green "meets requirements" text. Any other
					// value shows the red one.
					if(landlordConditionObj.getLandlordState() == 1) {
					    tvLandlordState.setText("您本期表现已符合房东要求");
						tvLandlordState.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.new_green));
					} else {
					    tvLandlordState.setText("您本期表现不符合房东要求");
						tvLandlordState.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_red));
					}
				}
				// 房源条件
				PreferenceRoomConditionBean[] tempRoomList = privilegeResponse.getRoomConditionList();
				// Uses the same refill pattern as the other screens. The same list instance is
				// cleared and refilled, so an existing adapter only needs notifyDataSetChanged. A
				// null or empty array leaves earlier rows untouched.
				if(tempRoomList != null && tempRoomList.length > 0) {
					if(roomConditionList == null) {
						roomConditionList = new ArrayList<PreferenceRoomConditionBean>();
					} else {
						roomConditionList.clear();
					}
					for(PreferenceRoomConditionBean bean : tempRoomList) {
						roomConditionList.add(bean);
					}
					if(adapter == null) {
						adapter = new PreferencePrivilegeListAdapter(this, roomConditionList);
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	
	/**
	 * The parameter shadows the field of the same name. onCreate passes the field's value, so the
	 * two agree.
	 */
	private void createGetPrivilegeDetailRequest(int type){
		HttpRequest request = LandlordRequestFactory.createGetPrivilegeDetail(type);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if(progressUtils == null){
					progressUtils = new ProgressUtils(PreferencePrivilageActivity.this);
				}
				progressUtils.showProgress("加载中...");
			}
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if(progressUtils != null){
					progressUtils.closeProgress();
				}
				// A null body skips fillData, and the progress dialog is already closed. A body
				// that is not a JSON object throws JSONException, which is only printed.
				if(content != null){
					try {
						JSONObject jsonResult = new JSONObject(content.toString());
						Gson gson = new Gson();
						PrivilegeDetailResponse response = gson.fromJson(String.valueOf(jsonResult), PrivilegeDetailResponse.class);
						fillData(response);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if(progressUtils != null){
					progressUtils.closeProgress();
				}
				// The failure path shows the exception's localized message in a short toast after
				// closing the dialog.
				ToastUtils.showShortToast(PreferencePrivilageActivity.this, error.getLocalizedMessage());
			}
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	@Override
	public void onClick(View view) {
		if(view == llBack) {
			finish();
		} else if(view == tvExplain) {
			// The analytics event is logged on every tap, even when there is no URL to open.
			Statistics.onEvent(this, "ZS_BestHousePrivilege_Instruction");
			if(!TextUtils.isEmpty(explainUrl)) {
				// The web view gets an empty title and the URL from the last response.
				IntentUtils.showWebViewActivity(this, "", explainUrl);
			}
		} else if(view == llLandlordRequire) {
			Statistics.onEvent(this, "ZS_BestHousePrivilege_HostRequirement");
			Intent intent = new Intent(this, LandlordRequireActivity.class);
			// LandlordRequireActivity reads this back with getSerializableExtra under the same
			// key, so the key strings must stay identical. Tapping before the response arrives
			// sends null.
			intent.putExtra("landlordConditionObj", landlordConditionObj);
			startActivity(intent);
		}
	}
}
