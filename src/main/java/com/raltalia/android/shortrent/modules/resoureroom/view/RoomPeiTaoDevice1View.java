/*
 * Builds two facility lists for a room from a GetDetail. setValues rebuilds the first container
 * with rows of two FacilitiesBean entries each, marking every entry by its price. It fills the
 * second with one row per FacilitiesBeanDesc showing its name and price description, and hides the
 * layout_shoufei TextView when that list is null or empty. Every row is inflated from the same
 * item layout through layoutInflater, which only the two-argument constructor assigns, so the row
 * builders rely on the view having been created that way.
 */
package com.raltalia.android.shortrent.modules.resoureroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.FacilitiesBean;
import com.raltalia.android.shortrent.modules.detail.bean.FacilitiesBeanDesc;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.raltalia.android.shortrent.utils.AppUtil;

import java.util.ArrayList;

public class RoomPeiTaoDevice1View extends LinearLayout {
	private Context context;
	private LayoutInflater layoutInflater;
	
	private LinearLayout layoutPTDeviceView,layoutPTNoFreeDeviceView;
	private TextView layoutShoufei;

	public RoomPeiTaoDevice1View(Context context) {
		super(context);
	}

	public RoomPeiTaoDevice1View(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		LayoutInflater.from(context).inflate(R.layout.room_detail_peitao_device_bottom_item, this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		initViews();
	}

	private void initViews() {
		layoutPTDeviceView = (LinearLayout) findViewById(R.id.layout_item);
		layoutPTNoFreeDeviceView = (LinearLayout) findViewById(R.id.layout_item_nofree);
		layoutShoufei = (TextView) findViewById(R.id.layout_shoufei);
	}
	
	// Two facilities per row; an odd last item gets a row of its own.
	private void initDeviceItemIco(LinearLayout linearLayout,ArrayList<FacilitiesBean> list) {
		// Row count example: 6 items give 3 full rows, and 7 give 3 full rows plus a half row
		// holding item 6. A single item gets one half row.
		int remainder = list.size() % 2;
		int halfCount = list.size()/2;
		int total = list.size();
		// Clearing first means a repeated call replaces the rows instead of adding to them.
		linearLayout.removeAllViews();
		if(remainder == 0){
			for (int i = 0; i < halfCount; i++) {
				// With a null root the item's own layout_width and layout_height are not applied;
				// addView then gives the row the container's default layout parameters.
				View view = layoutInflater.inflate(R.layout.peitao_device_item_left_right_view, null);
				setDeviceItem(list, i, view);
				forItemSetBackGround(i, view);
				linearLayout.addView(view);
			}
		}else{
			// In this branch remainder is 1 and total is odd, so the nested checks always pass. On
			// the final loop pass, where i equals halfCount, the last item goes to hideImageView
			// instead of setDeviceItem.
			if(total % 2 != 0){
				for (int i = 0; i < halfCount + 1; i++) {
					View view = layoutInflater.inflate(R.layout.peitao_device_item_left_right_view, null);
					if(i == halfCount){
						if(remainder == 1){
							hideImageView(view, remainder, list);
						}
					}else{
						setDeviceItem(list, i, view);
					}
					linearLayout.addView(view);
				}
			}
		}
	}
	
	/**
	 * Lays out the priced facilities one per row with no pairing, so 3 entries give 3 rows, each
	 * using only the first column of the item layout.
	 */
	private void initDeviceItemIco2(LinearLayout linearLayout,ArrayList<FacilitiesBeanDesc> list) {
		int total = list.size();
		linearLayout.removeAllViews();
		for (int i = 0; i < total; i++) {
			View view = layoutInflater.inflate(R.layout.peitao_device_item_left_right_view, null);
			setDeviceItem2(list, i, view);
			forItemSetBackGround(i, view);
			linearLayout.addView(view);
		}
	}

	/**
	 * Fills row i with items 2i and 2i+1, so row 2 shows items 4 and 5; the caller must keep 2i+1
	 * below the list size. Both columns use one price rule. A price of 0 or more shows the check
	 * icon, and a positive price also appends the formatted daily price. A negative price hides
	 * the icon while keeping its space, shows the line view and switches the text color.
	 */
	private void setDeviceItem(ArrayList<FacilitiesBean> list, int i,
			View view) {
		TextView tv1 = (TextView) view.findViewById(R.id.common_room_instruction_image1);
		TextView tvLine1 = (TextView) view.findViewById(R.id.tv_line1);
		FacilitiesBean facilitiesBean1 = list.get(i * 2);
		tv1.setText(facilitiesBean1.getName());
		ImageView imageView1 = (ImageView) view.findViewById(R.id.imageview1);
		if(facilitiesBean1.getPrice() >= 0){
			if(facilitiesBean1.getPrice() > 0){
				tv1.setText(tv1.getText().toString()+"(" +AppUtil.priceOfValue(facilitiesBean1.getPrice()) + "元/天)");
			}
			imageView1.setBackgroundResource(R.drawable.btn_room_peitao_ok);
		}else{
			imageView1.setVisibility(View.INVISIBLE);
			tvLine1.setVisibility(View.VISIBLE);
			tv1.setTextColor(getResources().getColor(R.color.style_text_room_peitao));
		}
		
		TextView tv2 = (TextView) view.findViewById(R.id.common_room_instruction_image2);
		TextView tvLine2 = (TextView) view.findViewById(R.id.tv_line2);
		FacilitiesBean facilitiesBean2 = list.get(i * 2 + 1);
		tv2.setText(facilitiesBean2.getName());
		ImageView imageView2 = (ImageView) view.findViewById(R.id.imageview2);
		if(facilitiesBean2.getPrice() >= 0){
			if(facilitiesBean2.getPrice() > 0){
				tv2.setText(tv2.getText().toString()+"(" +  AppUtil.priceOfValue(facilitiesBean2.getPrice()) +"元/天)");
			}
			imageView2.setBackgroundResource(R.drawable.btn_room_peitao_ok);
		}else{
			imageView2.setVisibility(View.INVISIBLE);
			tvLine2.setVisibility(View.VISIBLE);
			tv2.setTextColor(getResources().getColor(R.color.style_text_room_peitao));
		}
	}

	/**
	 * Shows item i as "name : priceDesc" with the check icon always set. The second column is set
	 * to GONE, so the first takes the row alone.
	 */
	private void setDeviceItem2(ArrayList<FacilitiesBeanDesc> list, int i,
			View view) {
		TextView tv1 = (TextView) view.findViewById(R.id.common_room_instruction_image1);
		FacilitiesBeanDesc facilitiesBean1 = list.get(i);
		tv1.setText(facilitiesBean1.getName() + " : " + facilitiesBean1.getPriceDesc());
		ImageView imageView1 = (ImageView) view.findViewById(R.id.imageview1);
		imageView1.setBackgroundResource(R.drawable.btn_room_peitao_ok);
		view.findViewById(R.id.layout_peitao2).setVisibility(View.GONE);
	}

	private void forItemSetBackGround(int i, View view) {
	}

	/**
	 * Builds the half row for an odd-sized list from its last item, so with 5 items it shows item
	 * 4. The second column's text and icon are set to GONE rather than INVISIBLE, so they take no
	 * space in the row.
	 */
	private void hideImageView(View view, int remainder, ArrayList<FacilitiesBean> list) {
		int total = list.size();
		if(remainder == 1){
			TextView tv1 = (TextView) view.findViewById(R.id.common_room_instruction_image1);
			ImageView imageView1 = (ImageView) view.findViewById(R.id.imageview1);
			TextView tvLine1 = (TextView) view.findViewById(R.id.tv_line1);
			view.findViewById(R.id.common_room_instruction_image2).setVisibility(View.GONE);
			view.findViewById(R.id.imageview2).setVisibility(View.GONE);
			FacilitiesBean facilitiesBean1 = list.get(total - 1);
			tv1.setText(facilitiesBean1.getName());
			// Like setDeviceItem, a price of 0 or more gets the check icon, and a positive price
			// also appends the daily price.
			if(facilitiesBean1.getPrice() >= 0){
				if(facilitiesBean1.getPrice() > 0){
					tv1.setText(tv1.getText().toString()+"(" +AppUtil.priceOfValue(facilitiesBean1.getPrice()) + "元/天)");
				}
				imageView1.setBackgroundResource(R.drawable.btn_room_peitao_ok);
			}else{
				imageView1.setVisibility(View.INVISIBLE);
				tvLine1.setVisibility(View.VISIBLE);
				tv1.setTextColor(getResources().getColor(R.color.style_text_room_peitao));
			}
		}
	}

	public void setValues(GetDetail getDetail) {
		ArrayList<FacilitiesBean> facilitysFree = getDetail.getFacilities();
		// A null or empty free list leaves the container as it was, with no rows rebuilt and
		// nothing hidden.
		if(facilitysFree != null && facilitysFree.size() > 0){
			initDeviceItemIco(layoutPTDeviceView, facilitysFree);
		} 
		
		ArrayList<FacilitiesBeanDesc> facilitysNoFree = getDetail.getCostFacilities();
		if(facilitysNoFree != null && facilitysNoFree.size() > 0){
			initDeviceItemIco2(layoutPTNoFreeDeviceView, facilitysNoFree);
		}else{
			layoutShoufei.setVisibility(View.GONE);
		}
	}
}
