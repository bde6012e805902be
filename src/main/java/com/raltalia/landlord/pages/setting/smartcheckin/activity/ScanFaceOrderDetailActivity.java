/*
 * Shows one face-recognition check-in by passing the faceRecognitionId extra to a new
 * ScanFaceOrderDetailFragment. When the activity was started from a push, it reports that push
 * first.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.os.Bundle;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.common.activitys.BaseActivity;

/**
 * 刷脸入住详情: one face-recognition check-in (ScanFaceOrderDetailFragment), opened from the list
 * or from a push with the extra faceRecognitionId.
 */
public class ScanFaceOrderDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationBarView(R.layout.com_title);
		// -1 means no push. Only an intent that carries pushid is reported, and pushType falls
		// back to 0 when it is absent.
		int pushid = getIntent().getIntExtra("pushid", -1);
		if (pushid != -1) {
			ReportUtils.getInstance().reportPush(pushid, getIntent().getIntExtra("pushType", 0), 0L, 2);
		}
		ScanFaceOrderDetailFragment fragment = new ScanFaceOrderDetailFragment();
		Bundle args = new Bundle();
		// A missing faceRecognitionId extra reaches the fragment as 0.
		args.putLong("faceRecognitionId", getIntent().getLongExtra("faceRecognitionId", 0));
		fragment.setArguments(args);
		showFragment(fragment);
	}
}
