/*
 * Shows the requirements for one room, taken from a serialized PreferenceRoomConditionBean in the
 * intent extra "roomConditionObj", with no network request. A header holds the room image, scaled
 * to the screen width, and the title. A footer holds the condition explanation, and the condition
 * array is listed through PreferenceRequireListAdapter. The back row finishes the activity.
 */
package com.raltalia.landlord.pages.setting.landlordmanagement.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.views.roundedimageview.RoundedImageView;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.pages.setting.landlordmanagement.adapter.PreferenceRequireListAdapter;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceConditionBean;
import com.raltalia.landlord.pages.setting.landlordmanagement.data.PreferenceRoomConditionBean;

import java.util.ArrayList;
import java.util.List;

public class RoomRequireActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout llBack;
	private ListView listView;
	private RoundedImageView ivRoomImage;
	private TextView tvRoomTitle;
	private TextView tvConditionExplain;
	private PreferenceRequireListAdapter adapter = null;
	private List<PreferenceConditionBean> dataList = null;
	private PreferenceRoomConditionBean roomConditionObj = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_landlord_management_room_require);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The width is the default display's width in pixels and is used only to size the room
		// image.
		int screenWidth = wm.getDefaultDisplay().getWidth();
		roomConditionObj = (PreferenceRoomConditionBean) getIntent().getSerializableExtra("roomConditionObj");
		llBack = (LinearLayout) findViewById(com.raltalia.common.R.id.ll_back);
		llBack.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);
		LinearLayout viewHead = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_landlord_management_roomrequire_head, null);
		ivRoomImage = (RoundedImageView) viewHead.findViewById(R.id.iv_room_image);
		// The image height is 48% of the screen width, cut down to an int. For example, a width of
		// 1080 gives 518.4, so the height is 518, while the width fills the parent.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(screenWidth * 0.48));
		ivRoomImage.setLayoutParams(layoutParam);
		tvRoomTitle = (TextView) viewHead.findViewById(R.id.tv_room_title);
		// The header and footer are added before fillData sets the adapter. With no adapter, the
		// ListView draws neither of them.
		listView.addHeaderView(viewHead);
		LinearLayout viewFoot = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.view_landlord_management_preference_require_foot, null);
		tvConditionExplain = (TextView) viewFoot.findViewById(R.id.condition_explain);
		listView.addFooterView(viewFoot);
		if(roomConditionObj != null) {
			// The image is requested only for a non-empty URL. Otherwise the view keeps whatever
			// the layout gives it.
			if(!TextUtils.isEmpty(roomConditionObj.getImageUrl())) {
				String url = StringUtil.getImageUrlByArgAndQuality(roomConditionObj.getImageUrl(), 640, 460, true, 6);
				ImageUtils.loadImage(this, url, R.drawable.thumbnails_home_channel_item, ivRoomImage);
			}
			if(!TextUtils.isEmpty(roomConditionObj.getTitle())) {
				tvRoomTitle.setText(roomConditionObj.getTitle());
			} else {
				tvRoomTitle.setText("");
			}
			if(!TextUtils.isEmpty(roomConditionObj.getConditionExplain())) {
				tvConditionExplain.setText(roomConditionObj.getConditionExplain());
			} else {
				tvConditionExplain.setText("");
			}
			// A null object skips everything above and here, leaving the title, explanation and
			// list unset. A null or empty condition array likewise leaves the list without an
			// adapter, so nothing is drawn.
			fillData(roomConditionObj.getConditionList());
		}
	}
	
    /**
     * This works the same as LandlordRequireActivity's fillData. Empty input returns early.
     * Otherwise one list instance is cleared and refilled, and the adapter is created on the first
     * non-empty call and refreshed with notifyDataSetChanged after that.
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
		// Only the back row is handled, compared by reference.
		if(view == llBack) {
		  finish();
		}
	}
}
