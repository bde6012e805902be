/*
 * A selectable row for one room type. It inflates its layout into itself and shows a type name and
 * an optional hot icon. Checkable calls go straight to the inner RadioButton, so a list that
 * treats rows as Checkable drives the radio state.
 */
package com.raltalia.landlord.pages.room.add.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.utils.image.ImageUtils;

/**
 * @Description: 单个房源库房间控件
 *
 */
public class RoomAddItemSingleView extends LinearLayout implements Checkable {

	private ImageView iv_room_add_hot_icon;
	private TextView tv_room_type_name;
	private RadioButton mCheckBox;// 选择按钮
	private TextView tv_coupon_type, tv_coupon_price, tv_coupon_time;
	private View rl_coupon_type;

	public RoomAddItemSingleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public RoomAddItemSingleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RoomAddItemSingleView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Every constructor calls this; the layout is attached to this view, so the looked-up children
	 * are descendants of this LinearLayout.
	 */
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.room_add_type_item_zs, this, true);

		iv_room_add_hot_icon = (ImageView) root
				.findViewById(R.id.iv_room_add_hot_icon);
		tv_room_type_name = (TextView) root
				.findViewById(R.id.tv_room_type_name);
		mCheckBox = (RadioButton) root.findViewById(R.id.rb_room_type_check); // 选择按钮
	}

	/**
	 * The checked state lives only in the RadioButton; this view keeps no flag of its own.
	 */
	@Override
	public void setChecked(boolean checked) {
		mCheckBox.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return mCheckBox.isChecked();
	}

	@Override
	public void toggle() {
		mCheckBox.toggle();
	}

	public void setTypeName(String typeName) {
		tv_room_type_name.setText(typeName);
	}

	/**
	 * A null or empty URL hides the icon with GONE so it takes no space; otherwise the image is
	 * loaded with the application context rather than this view's.
	 */
	public void setHotIcon(String iconUrl) {
		if (!TextUtils.isEmpty(iconUrl)) {
			iv_room_add_hot_icon.setVisibility(View.VISIBLE);
			ImageUtils.loadImage(MayiApplication.getContext(), iconUrl,
					iv_room_add_hot_icon);
		} else {
			iv_room_add_hot_icon.setVisibility(View.GONE);
		}
	}

}
