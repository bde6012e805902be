/*
 * Shows a dialog listing a room's toilet types, one row each, with a close icon that dismisses it.
 * setData stores the string array from GetDetail and onCreate builds the rows from it. So setData
 * must be called before the dialog is first shown.
 */
package com.raltalia.android.shortrent.mextra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class RoomDetailToiletDialog extends Dialog {

	private String[] list = null;
	private LinearLayout layoutToiletType;
	private ImageView imgExit;

	private Context context;

	public RoomDetailToiletDialog(Context context) {
		super(context);
		this.context = context;

	}

	public RoomDetailToiletDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public void setData(GetDetail getDetail) {
		list = getDetail.getToiletType();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Requested before setContentView, because window features cannot be added after content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_room_detail_toilet);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("卫生间信息");
		layoutToiletType = (LinearLayout) findViewById(R.id.layout_toilet_type);
		imgExit = (ImageView) findViewById(R.id.exit);
		setToiletType();
		imgExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}

	/**
	 * A null or empty array adds no rows. Every row except the last shows its split line. With
	 * three types, the lines under the first two are visible and the third is hidden, and a single
	 * type shows none.
	 */
	private void setToiletType() {
		layoutToiletType.removeAllViews();
		if (list != null && list.length > 0) {
			for (int i = 0; i < list.length; i++) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.view_room_detail_toilet_item, null);
				TextView tvToiletType = (TextView) view
						.findViewById(R.id.tv_toilet_type);
				ImageView ivSplitLines = (ImageView) view.findViewById(R.id.split_line);
				tvToiletType.setText(list[i]);
				// 最后一项不显示分割线
				if (i == list.length - 1) {
					ivSplitLines.setVisibility(View.GONE);
				} else {
					ivSplitLines.setVisibility(View.VISIBLE);
				}
				layoutToiletType.addView(view);
			}
		}
	}
}
