/*
 * Confirms a successful binding, shows the message passed by the caller and returns RESULT_OK when
 * left. getData must run before initView, because the success text is set from succedMessage while
 * the views are set up. The header back action, the back button and the system back key all go
 * through onBackPressed, so each ends the screen the same way.
 */
package com.syvero.hotel.business.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.model.UserInfo;

public class SuccessKaBindingActivity extends BaseActivity {

	static final long serialVersionUID = -8637379498575954702L;

	private TJCommonHeader header;
	private TextView successTv;
	private Button backButton;
	private UserInfo userInfo;
	private String succedMessage;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(2131494353);
		getData();
		initView();
	}

	private void initView() {
		header = (TJCommonHeader) findViewById(2131297892);
		header.setHeader(2131230840, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TASMDispatcher.dispatchVirtualMethod(this, view,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				onBackPressed();
			}
		}, 0, null, "大客户绑定");

		successTv = (TextView) findViewById(2131301690);
		// A missing "message" extra leaves succedMessage null, which shows as empty text.
		successTv.setText(succedMessage);
		backButton = (Button) findViewById(2131296543);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TASMDispatcher.dispatchVirtualMethod(this, v,
						"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
				onBackPressed();
			}
		});
	}

	public void getData() {
		Intent intent = getIntent();
		userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
		succedMessage = intent.getStringExtra("message");

	}

	@Override
	public void onBackPressed() {
		// Every back press sets RESULT_OK and then finishes directly, without calling super.
		setResult(RESULT_OK);

		finish();
	}
}
