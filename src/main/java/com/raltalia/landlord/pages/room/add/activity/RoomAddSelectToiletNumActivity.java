/*
 * Lets the user set private and public toilet counts with two step counters, each capped at 9, and
 * returns both as the activity result. The counters are seeded from intent extras, and each
 * counter's change listener copies its value into a matching field. Saving rejects a total of zero
 * and otherwise returns both numbers under the same keys they arrived with. initView must run
 * before initParams, because initParams sets values on the counters that initView creates and adds
 * to the layout.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.landlord.pages.room.add.view.SubAndAddView;
import com.umeng.analytics.MobclickAgent;

public class RoomAddSelectToiletNumActivity extends BaseActivity implements
		View.OnClickListener {

	private Button butnBack;
	private Button butnRight;

	private TextView tvBackLeft;
	private TextView tvButnRight;
	private TextView tvMainTitle;
	private LinearLayout ll_self_toilet_num;
	private LinearLayout ll_public_toilet_num;
	/**
	 * Hold the counters' current values: set from the intent in initParams, overwritten by each
	 * counter's change listener and read when saving.
	 */
	private int private_toilet_num;
	private int public_toilet_num;
	SubAndAddView subAndAddView;
	SubAndAddView subAndAddView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_toilet_activity_zs);
		initTitle();
		initView();
		initParams();
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle
				.setText(getString(R.string.room_add_select_toilet_num_title));
	}

	private void initView() {
		ll_self_toilet_num = (LinearLayout) findViewById(R.id.ll_self_toilet_num);
		subAndAddView = new SubAndAddView(RoomAddSelectToiletNumActivity.this);
		// Caps the counter at 9, so neither count can be raised above 9 from this screen.
		subAndAddView.setMaxNum(9);
		ll_self_toilet_num.addView(subAndAddView);
		subAndAddView
				.setOnNumChangeListener(new SubAndAddView.OnNumChangeListener() {

					@Override
					public void onNumChange(View view, int num) {
						private_toilet_num = num;
					}

				});

		ll_public_toilet_num = (LinearLayout) findViewById(R.id.ll_public_toilet_num);
		subAndAddView1 = new SubAndAddView(RoomAddSelectToiletNumActivity.this);
		subAndAddView1.setMaxNum(9);
		ll_public_toilet_num.addView(subAndAddView1);
		subAndAddView1
				.setOnNumChangeListener(new SubAndAddView.OnNumChangeListener() {

					@Override
					public void onNumChange(View view, int num) {
						public_toilet_num = num;
					}

				});
	}

	private void initParams() {
		Intent intent = getIntent();
		if (intent != null) {
			// Each extra is cast to Integer and unboxed into an int field, so the launching screen
			// must supply both "private_toilet_num" and "public_toilet_num".
			private_toilet_num = (Integer) intent
					.getSerializableExtra("private_toilet_num");
			public_toilet_num = (Integer) intent
					.getSerializableExtra("public_toilet_num");
			// The counters are set only after both fields are read, so they open showing the
			// values passed in.
			subAndAddView.setNum(private_toilet_num);
			subAndAddView1.setNum(public_toilet_num);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddSelectToiletNumActivity");
		MobclickAgent.onPageStart("RoomAddSelectToiletNumActivity"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddSelectToiletNumActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			finish();
		} else if (v == tvButnRight) {
			// Save needs at least one toilet in total: 0 private and 1 public passes, while 0 and
			// 0 shows a toast and keeps the screen open.
			if (private_toilet_num + public_toilet_num <= 0) {
				Toast.makeText(RoomAddSelectToiletNumActivity.this, "请选择卫生间数",
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("private_toilet_num", private_toilet_num);
				intent.putExtra("public_toilet_num", public_toilet_num);
				// The result code is 1, not RESULT_OK (which is -1), so the receiving screen has
				// to compare against 1.
				setResult(1, intent);
				finish();
			}

		}
	}

}
