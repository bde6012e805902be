/*
 * Fills a set of labelled text rows for a room listing from the description object inside a
 * GetDetail. The two-argument constructor inflates the row layout into this LinearLayout.
 * onFinishInflate then looks up each TextView and its enclosing row. setValues copies six
 * description strings into those cached fields and hides any row whose string is null or empty.
 */
package com.raltalia.android.shortrent.modules.resoureroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.detail.bean.DetailDesc;
import com.raltalia.android.shortrent.modules.detail.bean.GetDetail;

public class RoomDescribeView extends LinearLayout {
	private Context context;
	private LayoutInflater layoutInflater;
	
	private TextView tvDetailDesc;
	private TextView tvDetailAddress;
	private TextView tvDetailTraffic;
	private TextView tvDetailLive;
	private TextView tvDetailUserule;
	private TextView tvDetailOther;
	private TextView tvDetailTime;
	
	private View layoutDetailDesc,layoutDetailAddress,layoutDetailTraffic,layoutDetailLive,layoutDetailUserule,layoutDetailOther,layoutDetailTime;


	public RoomDescribeView(Context context) {
		super(context);
		this.context = context;
	}

	public RoomDescribeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		// Passing true attaches the inflated views as children of this LinearLayout, which is why
		// initViews can reach them with findViewById on this view.
		LayoutInflater.from(context).inflate(R.layout.room_describe_bottom_item1, this, true);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// Until this runs the TextView and row fields are null, so setValues must not be called
		// before inflation of this view has finished.
		initViews();
	}

	private void initViews() {
		tvDetailDesc = (TextView) findViewById(R.id.tv_detail_desc);
		tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address);
		tvDetailTraffic = (TextView) findViewById(R.id.tv_detail_traffic);
		tvDetailLive = (TextView) findViewById(R.id.tv_detail_live);
		tvDetailUserule = (TextView) findViewById(R.id.tv_detail_userule);
		tvDetailOther = (TextView) findViewById(R.id.tv_detail_other);
		
		layoutDetailDesc = findViewById(R.id.layout_detail_desc);
		layoutDetailAddress = findViewById(R.id.layout_detail_address);
		layoutDetailTraffic = findViewById(R.id.layout_detail_traffic);
		layoutDetailLive = findViewById(R.id.layout_detail_live);
		layoutDetailUserule = findViewById(R.id.layout_detail_userule);
		layoutDetailOther = findViewById(R.id.layout_detail_other);
	}

	/**
	 * Both getDetail and its getDesc() result must be non-null; neither is checked. Every field
	 * follows the same rule: a value with length 1 or more is shown as is, while null or "" gets
	 * the fallback text and its whole row set to GONE. For example, a null traffic value removes
	 * the traffic row from the layout entirely.
	 */
	public void setValues(GetDetail getDetail) {
		DetailDesc descDetail = getDetail.getDesc();
		if (descDetail.getIntro() != null && descDetail.getIntro().length() > 0) {
			tvDetailDesc.setText(descDetail.getIntro());
		} else {
			tvDetailDesc.setText("无");
			layoutDetailDesc.setVisibility(View.GONE);
		}
		if (descDetail.getLandmark() != null && descDetail.getLandmark().length() > 0) {
			tvDetailAddress.setText(descDetail.getLandmark());
		} else {
			tvDetailAddress.setText("无");
			layoutDetailAddress.setVisibility(View.GONE);
		}
		if (descDetail.getTraffic() != null && descDetail.getTraffic().length() > 0) {
			tvDetailTraffic.setText(descDetail.getTraffic());
		} else {
			tvDetailTraffic.setText("无");
			layoutDetailTraffic.setVisibility(View.GONE);
		}
		if (descDetail.getSurroundings() != null && descDetail.getSurroundings().length() > 0) {
			tvDetailLive.setText(descDetail.getSurroundings());
		} else {
			tvDetailLive.setText("无");
			layoutDetailLive.setVisibility(View.GONE);
		}
		if (descDetail.getUseRule() != null && descDetail.getUseRule().length() > 0) {
			tvDetailUserule.setText(descDetail.getUseRule());
		} else {
			tvDetailUserule.setText("无");
			layoutDetailUserule.setVisibility(View.GONE);
		}
		if (descDetail.getOtherInfo() != null && descDetail.getOtherInfo().length() > 0) {
			tvDetailOther.setText(descDetail.getOtherInfo());
		} else {
			tvDetailOther.setText("无");
			layoutDetailOther.setVisibility(View.GONE);
		}
	}
}
