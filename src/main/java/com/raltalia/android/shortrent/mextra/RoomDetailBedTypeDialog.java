/*
 * Shows a dialog with a room's bed details: one row per bed type with its count, plus optional
 * description, explanation and tip sections. setData copies the values out of a GetDetail.
 * onCreate, which Dialog runs before the first show, builds the views from those copies, so
 * setData has to be called first. Sections with empty text are hidden, and the close icon
 * dismisses the dialog.
 */
package com.raltalia.android.shortrent.mextra;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.BedType;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class RoomDetailBedTypeDialog extends Dialog {
	private ArrayList<BedType> bedTypeList = null;
	private String strBedDesc;
	private String strBedEXplain;
	private String strBedWarningTip;
	private String strBedWarningTipTitle;
	private LinearLayout layoutBedType;
	private ImageView imgExit;
	private LinearLayout layoutBedDesc;
	private TextView tvBedDesc;
	private LinearLayout layoutBedExplain;
	private TextView tvBedExplain;
	private LinearLayout layoutBedWarnningTip;
	private TextView tvBedTipDesc;
	private TextView tvBedTipTitle;
	private Context context;
	private GetDetail getDetail;

	public RoomDetailBedTypeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public RoomDetailBedTypeDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	/**
	 * getDetail must not be null. The values are copied only here, so calling this after the
	 * dialog has been created does not change the views.
	 */
	public void setData(GetDetail getDetail) {
		this.getDetail = getDetail;
		bedTypeList = getDetail.getBedType();
		strBedDesc = getDetail.getBedDesc();
		strBedEXplain = getDetail.getBedExplain();
		strBedWarningTip = getDetail.getBedTipsDesc();
		strBedWarningTipTitle = getDetail.getBedTipsTitle();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_room_detail_bed_type);

		TextView title = (TextView) findViewById(R.id.title);
		title.setText("床信息");
		layoutBedType = (LinearLayout) findViewById(R.id.layout_bed_type);
		imgExit = (ImageView) findViewById(R.id.exit);

		layoutBedDesc = (LinearLayout) findViewById(R.id.layout_bed_desc);
		tvBedDesc = (TextView) findViewById(R.id.tv_bed_desc);

		layoutBedExplain = (LinearLayout) findViewById(R.id.layout_bed_explain);
		tvBedExplain = (TextView) findViewById(R.id.tv_bed_explain);

		layoutBedWarnningTip = (LinearLayout) findViewById(R.id.layout_bed_warnning_tip);
		tvBedTipDesc = (TextView) findViewById(R.id.tv_bed_tip_desc);
		tvBedTipTitle = (TextView) findViewById(R.id.tv_bed_tip);// 提示标题

		setBedType();

		if (TextUtils.isEmpty(strBedDesc)) {
			layoutBedDesc.setVisibility(View.GONE);
		} else {
			layoutBedDesc.setVisibility(View.VISIBLE);
			tvBedDesc.setText(strBedDesc);
		}

		if (TextUtils.isEmpty(strBedEXplain)) {
			layoutBedExplain.setVisibility(View.GONE);
		} else {
			layoutBedExplain.setVisibility(View.VISIBLE);
			tvBedExplain.setText(strBedEXplain);
		}

		// Whether the tip block shows depends only on the tip text. Its title falls back to a
		// fixed sentence when empty, and a title with no tip text is never shown.
		if (TextUtils.isEmpty(strBedWarningTip)) {
			layoutBedWarnningTip.setVisibility(View.GONE);
		} else {
			layoutBedWarnningTip.setVisibility(View.VISIBLE);
			tvBedTipDesc.setText(strBedWarningTip);
			if (!TextUtils.isEmpty(strBedWarningTipTitle)) {
				tvBedTipTitle.setText(strBedWarningTipTitle);
			} else {
				tvBedTipTitle.setText("房东很贴心，还免费提供了以下床型，供您参考：");
			}
		}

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
	 * Clears the container, then adds one inflated row per bed type. A null or empty list leaves
	 * the container empty. A type whose num is 2 shows as 2张.
	 */
	private void setBedType() {
		layoutBedType.removeAllViews();
		if (bedTypeList != null && bedTypeList.size() > 0) {
			for (BedType bedType : bedTypeList) {
				View view = LayoutInflater.from(context).inflate(
						R.layout.view_room_detail_bed_type_item, null);
				TextView tvBedType = (TextView) view
						.findViewById(R.id.tv_bed_type);
				TextView tvBedNum = (TextView) view.findViewById(R.id.tv_bed_num);
				tvBedType.setText(bedType.getName());
				tvBedNum.setText(bedType.getNum() + "张");
				layoutBedType.addView(view);
			}
		}
	}
}
