/*
 * Edits the welcome greeting for one room. The room id and the current greeting arrive as intent
 * extras and are shown in a text box limited to maxLength characters, with a live counter. Saving
 * sends the room id and the text to the server. On success the activity broadcasts the new text
 * with type 1 and closes. Both back paths ask whether to save whenever the box is not empty.
 * initView must run before fillData, because setting the text fires the watcher, which writes to
 * tv_text_length.
 */
package com.raltalia.landlord.pages.setting.imautorepley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class AutoReplyWelcomeEditActivity extends BaseActivity implements View.OnClickListener {

	private ProgressUtils pu;
	private EditText et_greeting;
	private TextView tv_text_length; // 实时字数显示
	private Button btn_save;
	private String greeting;

	/**
	 * Stays -1 when the launching intent carries no "roomId" extra; that value is still sent with
	 * the save request.
	 */
	private long roomId;
	/**
	 * Upper bound checked by the text watcher and shown as the denominator of the counter, e.g.
	 * "37/200".
	 */
	private int maxLength = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_reply_welcome_edit_activity);
		setNavigationBarView(R.layout.com_title);
		setNavigationTitle("编辑欢迎语");

		if (getIntent() != null) {
			roomId = getIntent().getLongExtra("roomId", -1);
			greeting = getIntent().getStringExtra("greeting");
		}

		initView();

		fillData();
	}

	private void initView() {
		pu = new ProgressUtils(this);
		et_greeting = (EditText) findViewById(R.id.et_greeting);
		et_greeting.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;
			private CharSequence temp;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// When the text exceeds maxLength, the character before the cursor is removed and the
			// shortened text is set back with the cursor restored. The new text passes through
			// this watcher again, which then refreshes the counter. For example, typing a 201st
			// character at the end deletes range 200..201, leaves 200 characters and shows
			// "200/200".
			@Override
			public void afterTextChanged(Editable s) {
				editStart = et_greeting.getSelectionStart();
				editEnd = et_greeting.getSelectionEnd();
				temp = s.toString();

				if (!TextUtils.isEmpty(temp)) {
					if (temp.length() > maxLength) {
						s.delete(editStart - 1, editEnd);
						int tempSelection = editStart;
						et_greeting.setText(s);
						et_greeting.setSelection(tempSelection);
					} else {
						int number = temp.length();
						tv_text_length.setText(number + "/" + maxLength);
					}
				} else {
					tv_text_length.setText("0/" + maxLength);
				}
			}
		});

		// The watcher registered above only reads this field once text changes, which first
		// happens in fillData after this assignment.
		tv_text_length = (TextView) findViewById(R.id.tv_text_length);
		btn_save = (Button) findViewById(R.id.btn_save);

		btn_save.setOnClickListener(this);
	}

	/**
	 * A null or empty greeting leaves the box blank and the counter as the layout defines it.
	 * Otherwise the cursor goes to the end and focus is cleared.
	 */
	private void fillData() {
		if (!TextUtils.isEmpty(greeting)) {
			et_greeting.setText(greeting);
			et_greeting.setSelection(greeting.length());
			et_greeting.clearFocus();
		}

	}

	@Override
	public void onClick(View v) {
		// Ignores taps that follow the previous one too quickly, so the save request is not sent
		// twice.
		if (SAppUtils.isFastDoubleClick()) {
			return;
		}

		if (v == btn_save) {
			if (validateData()) {
				createCommitGreetingRequest();
			}
		}
	}

	/**
	 * The toolbar back action offers the same choice as onBackPressed. "Save" submits, and the
	 * activity closes only if that request succeeds. "Don't save" closes at once. An empty box
	 * falls through to the default behaviour.
	 */
	@Override
	protected void onBackAction() {
		if (!TextUtils.isEmpty(et_greeting.getText().toString())) {
			final CActionAlertDialog dialog = new CActionAlertDialog(this);
			dialog.setTitle("\n提示\n");
			dialog.setContent("是否保存当前内容？\n");

			dialog.setActionButton("保存", new CActionAlertDialog.CActionListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
					createCommitGreetingRequest();
				}
			});

			dialog.setCancelButton("不保存", new CActionAlertDialog.CCancelListener() {
				@Override
				public void onCancel() {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		} else {
			super.onBackAction();
		}
	}

	@Override
	public void onBackPressed() {
		if (!TextUtils.isEmpty(et_greeting.getText().toString())) {
			final CActionAlertDialog dialog = new CActionAlertDialog(this);
			dialog.setTitle("\n提示\n");
			dialog.setContent("是否保存当前内容？\n");

			dialog.setActionButton("保存", new CActionAlertDialog.CActionListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
					createCommitGreetingRequest();
				}
			});

			dialog.setCancelButton("不保存", new CActionAlertDialog.CCancelListener() {
				@Override
				public void onCancel() {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Blocks saving an empty greeting from the button and shows a toast instead.
	 */
	private boolean validateData() {
		if (et_greeting != null && TextUtils.isEmpty(et_greeting.getText().toString())) {
			ToastUtils.showToast(this, "内容不可为空");
			return false;
		}
		return true;
	}

	/**
	 * Sends whatever the box holds at call time; the success handler reads the box again for the
	 * broadcast.
	 */
	private void createCommitGreetingRequest() {
		HttpRequest httpRequest = LandlordRequestFactory
				.createCommitGreetingRequest(roomId, et_greeting.getText().toString());

		httpRequest.setResponseHandler(new ApiResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				if (pu != null) {
					pu.showProgress("");
				}
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (pu != null) {
					pu.closeProgress();
				}
				if (content != null) {
					JSONObject jsonObject = (JSONObject) content;
					if (jsonObject != null) {
						jsonObject.optInt("state");
						String errorMessage = jsonObject.optString("errorMessage");

						// A non-empty errorMessage counts as a rejected save: it is shown and the
						// page stays open. Otherwise listeners of the update action receive type 1
						// and the new text before the activity finishes.
						if (!TextUtils.isEmpty(errorMessage)) {
							ToastUtils.showToast(AutoReplyWelcomeEditActivity.this, errorMessage);
						} else {
							Intent i = new Intent("com.raltalia.andriod.autoreply.question.update");
							i.putExtra("type",1);
							i.putExtra("greeting",et_greeting.getText().toString());
							sendBroadcast(i);
							finish();
						}
					}
				}
			}

			// On a network or parse failure the progress indicator is closed and the exception
			// message is shown; the edited text stays in place for a retry.
			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (pu != null) {
					pu.closeProgress();
				}
				ToastUtils.showToast(AutoReplyWelcomeEditActivity.this, error.getLocalizedMessage());
			}
		});
		httpRequest.start(MayiApplication.getInstance().getHttpEngine());
	}

	/**
	 * Page tracking starts here and is closed in onPause, so each visible period is counted once.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AutoReplyWelcomeEditActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AutoReplyWelcomeEditActivity");
		MobclickAgent.onPause(this);
	}
}
