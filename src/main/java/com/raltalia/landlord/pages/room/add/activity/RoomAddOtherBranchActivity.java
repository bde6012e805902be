/*
 * Lets the user type a bank branch name by hand and passes it back through a broadcast instead of
 * an activity result. Save with non-empty text sends the name under the "branch" extra and closes
 * the screen. Back closes it without sending anything.
 */
package com.raltalia.landlord.pages.room.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 其他支行
 */
public class RoomAddOtherBranchActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvMainTitle;
	private Button butnBack;
	private Button butnRight;
	private TextView tvButnRight;
	private TextView tvBackLeft;
	private EditText et_branch_bank_name;
	private ProgressUtils progressUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room_add_other_branch_activity_zs);
		initTitle();
		initView();
		initParams();
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);

		// Save is this text view, not the butnRight button field, and onClick matches on
		// tvButnRight.
		tvButnRight = (TextView) findViewById(R.id.tvButnRight);
		tvButnRight.setText("保存");
		tvButnRight.setVisibility(View.VISIBLE);
		tvButnRight.setOnClickListener(this);

		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle
				.setText(getString(R.string.room_add_select_other_branch_title));
	}

	private void initView() {
		et_branch_bank_name = (EditText) findViewById(R.id.et_branch_bank_name);
	}

	private void initParams() {
		// Reads the current account; when no account is present the field is left untouched.
		MayiAccount user = MayiApplication.getInstance().getAccountManager()
				.getAccount();
		if (null != user) {
			if (TextUtils.isEmpty(user.getNickName())) {
				et_branch_bank_name.setText(user.getNickName());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onEvent(this, "RoomAddOtherBranchActivity");
		MobclickAgent.onPageStart("RoomAddOtherBranchActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RoomAddOtherBranchActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack) {
			this.finish();
		} else if (v == tvButnRight) {
			// TextUtils.isEmpty only tests for length zero, so a name made only of spaces passes
			// this check.
			if (TextUtils.isEmpty(et_branch_bank_name.getText().toString())) {
				ToastUtils.showToast(RoomAddOtherBranchActivity.this, "请输入支行名称");
			} else {
				// Only receivers registered for exactly this action string get the branch name.
				Intent intent = new Intent("com.raltalia.landlord.roomadd.close.branch");
				intent.putExtra("branch", et_branch_bank_name.getText()
						.toString());
				// The broadcast goes out before finish, so the name is delivered even though this
				// screen is closing.
				sendBroadcast(intent);
				this.finish();

				MayiApplication.getInstance().getSubmitRoomInfo();
			}
		}
	}
}
