/*
 * Screen for choosing toilet counts. It sets up the shared title bar with a back button and a
 * right-hand text button, then adds two counter views, one to the self-toilet container and one to
 * the public-toilet container, each capped at 9. Only the back button acts on click, and it closes
 * the screen. Analytics page tracking starts in onResume and ends in onPause under the same page
 * name.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.view.SubAndAddView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

@NBSInstrumented
public class RoomAddToiletNumActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_self_toilet_num;
	private LinearLayout ll_public_toilet_num;

	private SubAndAddView saav;
	private SubAndAddView saav1;

	private Button butnBack;
	private TextView tvMainTitle;

	private Button butnRight;
	private TextView tvButnRight;
	private TextView tvBackLeft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_toilet_activity_zs);
		initTitle();
		initView();
	}

	private void initTitle() {
		butnBack = (Button) this.findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("取消");
		tvButnRight.setVisibility(View.VISIBLE);
		// The right-hand label becomes a click target routed to the shared onClick, which tells
		// the views apart by comparing against this field.
		tvButnRight.setOnClickListener(this);

		tvMainTitle = (TextView) this.findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.room_add_select_city_title));
	}

	private void initView() {

		ll_self_toilet_num = (LinearLayout) findViewById(R.id.ll_self_toilet_num);
		// Each counter is built in code rather than taken from the layout, and is appended to a
		// container found by id. Its upper limit of 9 is set before it is attached.
		saav = new SubAndAddView(this);
		saav.setMaxNum(9);
		ll_self_toilet_num.addView(saav);

		ll_public_toilet_num = (LinearLayout) findViewById(R.id.ll_public_toilet_num);
		saav1 = new SubAndAddView(this);
		saav1.setMaxNum(9);
		ll_public_toilet_num.addView(saav1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddToiletNumActivity");
		MobclickAgent.onPageStart("RoomAddToiletNumActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddToiletNumActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v == butnBack) {
			this.finish();

		} else if (v == tvButnRight) {
		}
		NBSEventTraceEngine.onClickEventExit();
	}

}
