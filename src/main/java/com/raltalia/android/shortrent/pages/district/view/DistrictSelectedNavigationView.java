/*
 * Shows the total listing count and a two-tab switch between district mode and subway mode, with
 * district selected when the view is built. A tab click restyles both tabs and then runs the
 * matching callback set by the host. The host must set that callback first, because a click on a
 * tab with no callback changes nothing.
 */
package com.raltalia.android.shortrent.pages.district.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;

public class DistrictSelectedNavigationView extends LinearLayout implements View.OnClickListener{
	
	private TextView tvRoomTotalNum;
	
	private RadioButton rbDistrict;
	private RadioButton rbSubway;
	
	private Runnable showDistrictActionCallback;
	private Runnable showSubwayActionCallback;
	
	public DistrictSelectedNavigationView(Context context) {
		super(context);
		initView();
	}
	
	public DistrictSelectedNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
	}
	
	/**
	 * Inflates the layout into this view itself, so the widgets are then found by id on this view.
	 * The district tab starts checked and disabled, which stops it taking clicks while it is the
	 * active tab.
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_district_selected_resource_title, this, true);
		
		//房源总数量
		tvRoomTotalNum=(TextView)findViewById(R.id.tv_room_total_num);
		
		rbDistrict=(RadioButton)findViewById(R.id.rb_district_mode);
		rbDistrict.setOnClickListener(this);
		rbDistrict.setChecked(true);
		rbDistrict.setEnabled(false);
		rbDistrict.setTextColor(getResources().getColor(R.color.near_room_list_title_color));
		rbDistrict.setBackgroundResource(R.drawable.nearby_tab_l_hl);
		
		rbSubway=(RadioButton)findViewById(R.id.rb_subway_mode);
		rbSubway.setOnClickListener(this);
	}
	
	/**
	 * Zero or negative counts hide the label but keep its space (INVISIBLE, not GONE). For
	 * example, 12 is put into the format text, while -1 hides the label.
	 */
	public void updateRoomTotalNum(int totalNum){
		if(totalNum<=0){
			tvRoomTotalNum.setVisibility(View.INVISIBLE);
		}else{
			tvRoomTotalNum.setVisibility(View.VISIBLE);
			tvRoomTotalNum.setText(String.format("共%d套", totalNum));
		}
	}

	public Runnable getShowDistrictActionCallback() {
		return showDistrictActionCallback;
	}

	public void setShowDistrictActionCallback(Runnable showDistrictActionCallback) {
		this.showDistrictActionCallback = showDistrictActionCallback;
	}

	public Runnable getShowSubwayActionCallback() {
		return showSubwayActionCallback;
	}

	public void setShowSubwayActionCallback(Runnable showSubwayActionCallback) {
		this.showSubwayActionCallback = showSubwayActionCallback;
	}

	@Override
	public void onClick(View v) {
		// The tapped tab becomes checked, disabled and highlighted, and the other tab is
		// re-enabled with normal colours, so only one tab is active at a time. The callback runs
		// after this restyle.
		if(v==rbDistrict && showDistrictActionCallback!=null){
			//设置行政区域选中，地铁线路按钮不被选中
			rbDistrict.setChecked(true);
			rbDistrict.setEnabled(false);
			rbDistrict.setTextColor(getResources().getColor(R.color.near_room_list_title_color));
			rbDistrict.setBackgroundResource(R.drawable.nearby_tab_l_hl);
			
			rbSubway.setChecked(false);
			rbSubway.setEnabled(true);
			rbSubway.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbSubway.setBackgroundResource(R.drawable.nearby_tab_r);
			
			showDistrictActionCallback.run();
		}else if(v==rbSubway && showSubwayActionCallback!=null){
			//设置地铁线路选中，行政区域按钮不被选中
			rbSubway.setChecked(true);
			rbSubway.setEnabled(false);
			rbSubway.setTextColor(getResources().getColor(R.color.near_room_list_title_color));
			rbSubway.setBackgroundResource(R.drawable.nearby_tab_r_hl);
			
			rbDistrict.setChecked(false);
			rbDistrict.setEnabled(true);
			rbDistrict.setTextColor(getResources().getColor(R.color.high_green_statelist));
			rbDistrict.setBackgroundResource(R.drawable.nearby_tab_l);
			
			showSubwayActionCallback.run();
		}
	}
}
