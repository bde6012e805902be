/*
 * Shows the landlord requirements handed over by the launching screen, with no network request.
 * The serialized condition object from the intent extra "landlordConditionObj" supplies two
 * things. Its explanation text goes into a footer under the list, and its condition array is
 * copied into a list that a PreferenceRequireListAdapter displays. The back row finishes the
 * activity.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.setting.landlordmanagement.adapter.PreferenceRequireListAdapter;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceConditionBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceLandlordConditionBean;

import java.util.ArrayList;
import java.util.List;

public class LandlordRequireActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout llBack;
	private ListView listView;
	private PreferenceRequireListAdapter adapter = null;
	private TextView tvConditionExplain;
	private List<PreferenceConditionBean> dataList = null;
	private PreferenceLandlordConditionBean landlordConditionObj = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlord_management_landlord_require);
		// The extra can be null, for example when PreferencePrivilageActivity had no landlord
		// condition to send. In that case the footer text is never set and no adapter is attached.
		landlordConditionObj = (PreferenceLandlordConditionBean) getIntent().getSerializableExtra("landlordConditionObj");
		llBack = (LinearLayout) findViewById(com.raltalia.common.R.id.ll_back);
		llBack.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		LinearLayout viewFoot = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_landlord_management_preference_require_foot, null);
		tvConditionExplain = (TextView) viewFoot.findViewById(R.id.condition_explain);
		// The footer is added here, before fillData attaches the adapter. Until an adapter is set,
		// the ListView draws neither rows nor this footer, so an empty condition array leaves the
		// screen blank.
		listView.addFooterView(viewFoot);
		if(landlordConditionObj != null) {
			if(!TextUtils.isEmpty(landlordConditionObj.getConditionExplain())) {
				tvConditionExplain.setText(landlordConditionObj.getConditionExplain());
			} else {
				tvConditionExplain.setText("");
			}
			fillData(landlordConditionObj.getConditionList());
		}
	}
	
    /**
     * A null or empty array returns at once and leaves any earlier rows in place. Otherwise the
     * same list instance is cleared and refilled. That lets an adapter already bound to it pick up
     * the new rows through notifyDataSetChanged, and the adapter is created only on the first
     * non-empty call.
     */
    private void fillData(PreferenceConditionBean[] conditionList) {
    	if(conditionList != null && conditionList.length > 0) {
    		if(dataList == null){
    			dataList = new ArrayList<PreferenceConditionBean>();
    		}else{
    			dataList.clear();
    		}
    		for(PreferenceConditionBean bean : conditionList) {
    			dataList.add(bean);
    		}
    		if(adapter == null){
    			adapter = new PreferenceRequireListAdapter(this, dataList);
    			listView.setAdapter(adapter);
    		}else{
    			adapter.notifyDataSetChanged();
    		}
    	}
    }

	@Override
	public void onClick(View view) {
		// Views are compared by reference, so only the back row reacts.
		if(view == llBack) {
		  finish();
		}
	}
}
