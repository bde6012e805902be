/*
 * Shows a fixed list of 26 room facility names as a grid with two names per row. Each name gets a
 * green icon when the detail data lists a facility of exactly that name, and a gray icon
 * otherwise. The two-argument constructor inflates the container layout and keeps an inflater, and
 * onFinishInflate then finds the row container. setValues passes the facilities from a GetDetail
 * to initDeviceItemIco, which clears the container and inflates one row per pair.
 * setRoomAboutState and isHasDevice do the name lookups, and hideImageView fills a leftover single
 * item.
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
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;

import java.util.ArrayList;

public class RoomPeiTaoDeviceView extends LinearLayout{

	/**
	 * Order matters here: row i shows entries i*2 and i*2+1, and each entry is matched against
	 * FacilitiesBean names by exact string equality. With 26 entries, the even branch builds 13
	 * rows.
	 */
	private String[] deviceArray = {"冰箱", "早餐", "洗衣机", "保安", "空调",
			"门禁" , "游池", "宠物", "24h宽带", "酒水", "健身房", "接机", "银行",
			"可以吸烟", "马桶", "浴巾毛巾", "拖鞋" , "电梯", "浴缸", "洗漱用品"
			, "叫早", "特殊服务", "厨房", "24h热水" , "有线电视", "商务服务"};
	
	private LayoutInflater layoutInflater;
	private LinearLayout layoutPTDeviceView;
	private Context context;
	
	/**
	 * This constructor does not inflate the layout and does not set layoutInflater or context.
	 * Rows can be built only when the view comes from the two-argument constructor.
	 */
	public RoomPeiTaoDeviceView(Context context) {
		super(context);
	}
	
	public RoomPeiTaoDeviceView(Context context,AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		//初始化布局
		layoutInflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this view, so findViewById in initViews can later locate
		// layout_item.
		LayoutInflater
				.from(context)
				.inflate(
						R.layout.room_detail_peitao_device_bottom_item,
						this, true);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews() {
		layoutPTDeviceView = (LinearLayout) findViewById(R.id.layout_item);
	}
	
	/**
	 * Clears layoutView first, so repeated calls replace the rows instead of adding to them. Odd
	 * example: a size of 5 gives row 2 and remainder 1, so rows 0 and 1 show entries 0-1 and 2-3,
	 * and row 2 shows one entry. A size of 1 adds nothing after the clear.
	 */
	private void initDeviceItemIco(LinearLayout layoutView,
			int pTDeviceArrSize, String[] deviceArray, ArrayList<FacilitiesBean> facilitys) {
		int remainder = pTDeviceArrSize % 2;
		int row = pTDeviceArrSize / 2;
		layoutView.removeAllViews();
		if (remainder == 0) {// 偶数则循环row次
			for (int i = 0; i < row; i++) {
				View view = layoutInflater.inflate(
						R.layout.peitao_device_item_left_right_view, null);
				TextView deviceView1 = (TextView) view
						.findViewById(R.id.common_room_instruction_image1);
				deviceView1.setText(deviceArray[i * 2]);
				TextView deviceView2 = (TextView) view
						.findViewById(R.id.common_room_instruction_image2);
				deviceView2.setText(deviceArray[i * 2 + 1]);
				//根据是否有某项以及添加对应颜色
				setRoomAboutState(deviceArray, facilitys, i, view);
				//设置背景颜色
				forItemSetBackGround(i, view);
				layoutView.addView(view);
			}
		} else {// 奇数则循环row + 1次
			if (pTDeviceArrSize > 2) {// 大于有两项时，无图片数多过一行时
				if (pTDeviceArrSize % 2 != 0) {
					for (int i = 0; i < row + 1; i++) {
						View view = layoutInflater.inflate(
								R.layout.peitao_device_item_left_right_view, null);
						// The extra last row gets its single item from hideImageView, which reads
						// the final entry of deviceArray rather than an entry indexed from
						// pTDeviceArrSize.
						if (i == row) {
							if (remainder == 1) {// 有一项时
									hideImageView(view, remainder,
											deviceArray,true,facilitys);
							}
						} else {
							TextView deviceView1 = (TextView) view
									.findViewById(R.id.common_room_instruction_image1);
							deviceView1.setText(deviceArray[i * 2]);
							TextView deviceView2 = (TextView) view
									.findViewById(R.id.common_room_instruction_image2);
							deviceView2.setText(deviceArray[i * 2 + 1]);
							//根据是否有某项以及添加对应颜色
							setRoomAboutState(deviceArray, facilitys, i, view);
						}
						layoutView.addView(view);
					}
				}
			}
		}
	}
	/**
	 * 单数，偶数设置背景颜色
	 * @param i
	 * @param view
	 */
	private void forItemSetBackGround(int i, View view) {
		// Rows 0, 2, 4 and so on get the striped background; odd rows keep the default one.
		if (i % 2 == 0) {
			view.setBackgroundResource(R.drawable.room_detail_bg);
		}
	}
	
	/**
	 * 设置图片及TextView
	 * @param remainder
	 */
	private void hideImageView(View view , int remainder , 
			String[] deviceArray , boolean isJnum , ArrayList<FacilitiesBean> facilitys) {
		// Uses the array's own length, so the name shown is always the array's last entry.
		// facilitys must be non-null here, since the loop below iterates it without a check.
		int jlen = deviceArray.length;
		TextView deviceView1 = null;
		ImageView imageView = null;
		if(remainder == 1){
			deviceView1 = (TextView) view.findViewById(R.id.common_room_instruction_image1);
			imageView = (ImageView)view.findViewById(R.id.imageview1);
			ImageView imageView2 = (ImageView) view.findViewById(R.id.imageview2);
			TextView deviceView2 = (TextView) view.findViewById(R.id.common_room_instruction_image2);
			deviceView2.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			if(!isJnum){
				deviceView1.setText(deviceArray[jlen-1]);
			}else{
				deviceView1.setText(deviceArray[jlen-1]);
			}
			
			boolean ishas = false;
			for (int i = 0; i < facilitys.size(); i++) {
				FacilitiesBean fBean = facilitys.get(i);
				if(deviceArray[jlen-1].equals(fBean.getName()))
				{	
					ishas = true;
					break;
				}
			}
			if(ishas)
			{
				imageView.setBackgroundResource(R.drawable.green_icon);			
			}else{
				imageView.setBackgroundResource(R.drawable.gray_icon);
			}
		}
	}
	/**
	 * 根据是否有该设施设置图标
	 * @param deviceArray
	 * @param facilitys
	 * @param i
	 */
	private void setRoomAboutState(String[] deviceArray, ArrayList<FacilitiesBean> facilitys, int i , View view) {
		// This sets imageview1's and imageview2's backgrounds green or gray depending on whether
		// entries i*2 and i*2+1 appear in facilitys.
		ImageView imageView1 = (ImageView) view.findViewById(R.id.imageview1);
		ImageView imageView2 = (ImageView) view.findViewById(R.id.imageview2);
		// isHasDevice covers the left cell (index i*2); the loop below does the same lookup for
		// the right cell (index i*2+1).
		boolean ishas = isHasDevice(deviceArray, facilitys, i);
		if (ishas) {
			imageView1.setBackgroundResource(R.drawable.green_icon);
		}else{
			imageView1.setBackgroundResource(R.drawable.gray_icon);
		}
		boolean ishas2 = false;
		for (int j = 0; null != facilitys && j < facilitys.size(); j++) {
			if (facilitys.get(j).getName().equals(deviceArray[i * 2 + 1])) {
				ishas2 = true;
				break;
			}
		}
		imageView2.setBackgroundResource(ishas2 ? R.drawable.green_icon : R.drawable.gray_icon);
	}
	
	/**
	 * Returns true at the first facility whose name equals deviceArray[i*2]. A null or empty list
	 * gives false.
	 */
	private boolean isHasDevice(String[] deviceArray, ArrayList<FacilitiesBean> facilitys, int i) {
		boolean ishas = false;
		if (null != facilitys && facilitys.size() > 0) {
			for (int j = 0; j < facilitys.size(); j++) {
				FacilitiesBean fb = facilitys.get(j);
				if (fb.getName().equals(deviceArray[i * 2])) {
					return ishas = true;
				}
			}
		}
		return ishas;
	}
	
	/**
	 * A null or empty facility list skips the rebuild, so any rows built earlier stay as they are.
	 * layoutPTDeviceView must already have been set by onFinishInflate.
	 */
	public void setValues(GetDetail getDetail) {
		ArrayList<FacilitiesBean> facilitys = getDetail.getFacilities();
		if (null != facilitys && facilitys.size() > 0) {
			initDeviceItemIco(layoutPTDeviceView, deviceArray.length, deviceArray, facilitys);
		}
	}
}
