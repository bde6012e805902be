/*
 * Formats a GetDetail's room facts into a block of TextViews. The two-argument constructor
 * inflates the layout into this LinearLayout, and onFinishInflate caches the child views.
 * setValues then writes each fact, building combined strings for the room layout, bed types and
 * toilet types, and hiding some rows when their value is absent. Values that are empty but have no
 * row to hide are simply not written, so the layout's own text stays.
 */
package com.raltalia.android.shortrent.modules.resoureroom.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.BedType;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;

import java.util.ArrayList;

public class RoomDetailView extends LinearLayout {
	private Context context;
	private LayoutInflater layoutInflater;
	
	private TextView tvRoomType,tvRentType,tvRoomGeJu,tvCanLiveNum,tvRoomArea,layoutBedTypeItemView,layoutWsjItemView,tvLiveTime,tvLeaveTime;
	private TextView tvLessDays,tvMaxDays,tvIsProviceBill,tvDetailTime,tvToilet,tvBasement,tvDepositCash,tvForeigne;
	private View layoutDetailTime;
	private View layoutYajin,layoutBasement;

	public RoomDetailView(Context context) {
		super(context);
		this.context = context;
	}

	public RoomDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		LayoutInflater.from(context).inflate(R.layout.room_detail_bottom_item1, this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Until this runs every view field is null, so setValues must come after inflation has
		// finished.
		initViews();
	}

	private void initViews() {
		tvRoomType = (TextView) findViewById(R.id.tv_room_type);
		tvRentType = (TextView) findViewById(R.id.tv_rent_type);
		tvRoomGeJu = (TextView) findViewById(R.id.tv_room_geju);
		tvCanLiveNum = (TextView) findViewById(R.id.tv_can_live_num);
		tvRoomArea = (TextView) findViewById(R.id.tv_room_area);
		layoutBedTypeItemView = (TextView) findViewById(R.id.layout_bed_type_item);
		tvLiveTime = (TextView) findViewById(R.id.tv_live_time);
		tvLeaveTime = (TextView) findViewById(R.id.tv_leave_time);
		tvLessDays = (TextView) findViewById(R.id.tv_less_days);
		tvMaxDays = (TextView) findViewById(R.id.tv_max_days);
		tvIsProviceBill = (TextView) findViewById(R.id.tv_is_provide);
		tvDetailTime = (TextView) findViewById(R.id.tv_detail_time);
		tvToilet = (TextView) findViewById(R.id.tv_toilet);
		tvBasement = (TextView) findViewById(R.id.tv_basement);
		tvDepositCash = (TextView) findViewById(R.id.tv_depositCash);
		tvForeigne = (TextView) findViewById(R.id.tv_foreigne);
		
		layoutDetailTime = findViewById(R.id.layout_detail_time);
		layoutYajin = findViewById(R.id.layout_yajin);
		layoutBasement = findViewById(R.id.layout_basement);
	}

	public void setValues(GetDetail getDetail) {
		String roomTypeName = getDetail.getRoomTypeName();
		if(!TextUtils.isEmpty(roomTypeName)){
			tvRoomType.setText(roomTypeName);
		}
		String leaseTypeName = getDetail.getLeaseTypeName();
		if(!TextUtils.isEmpty(leaseTypeName)){
			tvRentType.setText(leaseTypeName);
		}
		// Bedroom and parlor counts are always written, while kitchen and balcony counts are
		// appended only when above zero: 2 bedrooms, 1 parlor, 0 kitchens and 1 balcony give
		// "2室1厅1阳台".
		String roomGeJu = getDetail.getBedroomnum() + "室" + getDetail.getParlor() + "厅";
		if (getDetail.getKitchenNum() > 0) {
			roomGeJu += getDetail.getKitchenNum() + "厨";
		}
		if (getDetail.getBalconyNum() > 0) {
			roomGeJu += getDetail.getBalconyNum() + "阳台";
		}
		tvRoomGeJu.setText(roomGeJu);
		double area = getDetail.getArea();
		// The cast drops the fraction rather than rounding, so an area of 45.8 shows as "45平米".
		tvRoomArea.setText(String.format("%s平米", (int)area));
		int guestNum = getDetail.getGuestNum();
		tvCanLiveNum.setText(String.format("%s人", guestNum));
		setBedTypeItemValue(getDetail.getBedType());
		setWsjNumItemValue(getDetail.getToiletType());
		String checkinTime = getDetail.getCheckinTime();
		if(!TextUtils.isEmpty(checkinTime)){
			tvLiveTime.setText(checkinTime + "以后");
		}
		String checkoutTime = getDetail.getCheckoutTime();
		if(!TextUtils.isEmpty(checkoutTime)){
			tvLeaveTime.setText(checkoutTime + "以前");
		}
		int minDays = getDetail.getMinDays();
		tvLessDays.setText(String.format("%s天", minDays));
		int maxDays = getDetail.getMaxDays();
		// Zero or a negative maximum shows the no-limit label instead of a day count, while 30
		// shows "30天".
		if (maxDays <= 0) {
			tvMaxDays.setText("不限");
		} else {
			tvMaxDays.setText(String.format("%s天", maxDays));
		}
		if (getDetail.isInvoice()) {
			tvIsProviceBill.setText("提供");
		} else {
			tvIsProviceBill.setText("不提供");
		}
		getDetail.getDesc();
		if (getDetail.getReceptionTime() != null && getDetail.getReceptionTime().length() > 0) {
			tvDetailTime.setText(getDetail.getReceptionTime());
		} else {
			tvDetailTime.setText("无");
			layoutDetailTime.setVisibility(View.GONE);
		}
		
		// Only codes 0, 1 and 2 are handled: 0 hides the basement row, 1 and 2 pick a label, and
		// any other code leaves the row visible with the layout's own text.
		if(getDetail.getIsBasement() == 0){
			tvBasement.setText("否");
			layoutBasement.setVisibility(View.GONE);
		}else if(getDetail.getIsBasement() == 1){
			tvBasement.setText("地下室");
		}else if(getDetail.getIsBasement() == 2){
			tvBasement.setText("半地下室");
		}
		
		// Only null hides the deposit row; an empty deposit value is still written into a visible
		// row.
		if(getDetail.getDepositCash() != null){
			tvDepositCash.setText(getDetail.getDepositCash());
		}else{
			layoutYajin.setVisibility(View.GONE);
		}
		
		if(getDetail.isReceptionForeigners()){
			tvForeigne.setText("接待");
		}else{
			tvForeigne.setText("不接待");
		}
	}
	
	/**
	 * Joins the toilet types with the 、 separator, so ["A", "B", "C"] becomes "A、B、C"; the
	 * last-index check keeps a separator off the end. The result goes through Html.fromHtml, so
	 * markup inside a type name is interpreted rather than shown. A null or empty array leaves
	 * tvToilet unchanged.
	 */
	private void setWsjNumItemValue(String[] toiletType) {
		if(toiletType != null && toiletType.length > 0){
			StringBuffer sbf = new StringBuffer();
			for (int i = 0; i < toiletType.length; i++) {
				String toileType = toiletType[i];
				if(i != toiletType.length - 1){
					sbf.append(toileType).append("、");
				}else{
					sbf.append(toileType);
				}
			}
			tvToilet.setText(Html.fromHtml(sbf.toString()));
		}
	}

	/**
	 * Writes one "name*num" entry per bed type, separated by <br> so that after Html.fromHtml each
	 * sits on its own line. For example, A with 1 and B with 2 give "A*1<br>B*2", shown as two
	 * lines. A null or empty list leaves the text unchanged.
	 */
	private void setBedTypeItemValue(ArrayList<BedType> bedTypes) {
		if(bedTypes != null && bedTypes.size() > 0){
			StringBuffer sbf = new StringBuffer();
			for (int i = 0; i < bedTypes.size(); i++) {
				BedType bedType = bedTypes.get(i);
				if(i != bedTypes.size() - 1){
					sbf.append(String.format("%s*%s", bedType.getName(),bedType.getNum())).append("<br>");
				}else{
					sbf.append(String.format("%s*%s", bedType.getName(),bedType.getNum()));
				}
			}
			layoutBedTypeItemView.setText(Html.fromHtml(sbf.toString()));
		}
	}
}
