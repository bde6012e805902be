/*
 * Collects the caller's own phone number, asks the server for a virtual number that links the
 * caller to another user, and then offers to dial it. onCreate reads the target user, room,
 * message, names and type from the launching intent, fills the field with a stored number, and
 * builds the views. A tap on the call row checks the field and calls requestVirtualNumber. On
 * success, that request opens dialTel's confirmation dialog. Confirming starts the dialer, stores
 * the entered number for the next visit and, for type 1 only, sends a voice-call record into the
 * chat before the activity finishes.
 */
package com.raltalia.android.shortrent.chat.newmessage.virtualnumber;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DeviceUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.widget.CommonLayerActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class AxbCallActivity extends CommonLayerActivity
		implements
			View.OnClickListener {

	private EditText et_phone;
	private ImageView iv_delete;
	private LinearLayout ll_call;
	private TextView tv_top_desc;
	private TextView tv_call;
	private TextView tv_axb_tips;

	private ProgressUtils progressUtils;
	private String userId;
	private String roomId;
	private String msg;
	private String axbPhoneNumber;
	/**
	 * Selects which party is called and which texts are shown. Values 2 and 3 have their own
	 * branches in initView and requestVirtualNumber, and any other value uses the defaults. It
	 * starts at 1, which is also the default when the intent has no extra.
	 */
	private int type = 1;
	private String toNick;
	private String toIcon;
	private String axbFromText;
	private String axbToText;

	private boolean isLandlord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_axb_call_zs);
		setStateBarView(R.layout.common_state_bar);

		if (getIntent() != null) {
			this.userId = getIntent().getStringExtra("userId");
			this.roomId = getIntent().getStringExtra("roomId");
			this.msg = getIntent().getStringExtra("msg");
			this.toNick = getIntent().getStringExtra("toNick");
			this.toIcon = getIntent().getStringExtra("toIcon");
			this.axbFromText = getIntent().getStringExtra("axbFromText");
			this.axbToText = getIntent().getStringExtra("axbToText");
			this.isLandlord = getIntent().getBooleanExtra("isLandlord", false);
			this.type = getIntent().getIntExtra("type", 1);
		}

		// A number stored by an earlier confirmed call takes priority. The account's mobile is
		// used only if none is stored, and the field stays empty when neither exists.
		axbPhoneNumber = Utils.getAxbPhoneNumber(this);

		if (TextUtils.isEmpty(axbPhoneNumber)) {
			MayiAccount user = MayiApplication.getInstance()
					.getAccountManager().getAccount();
			if (user != null) {
				axbPhoneNumber = user.getMobile();
			}
		}

		// initView must run first because initDate writes into et_phone, which is looked up only
		// in initView.
		initView();
		initDate();
	}

	private void initDate() {
		if (!TextUtils.isEmpty(axbPhoneNumber)) {
			// setText also fires the text watcher, so a prefilled number makes the clear icon
			// visible straight away.
			et_phone.setText(axbPhoneNumber);
			SAppUtils.setSpannableSel(et_phone);
		} else {
			et_phone.setText("");
		}
	}

	private void initView() {
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/DINNextLTPro-Condensed.otf");

		iv_delete = (ImageView) findViewById(R.id.search_clear);
		et_phone = (EditText) findViewById(R.id.query);
		et_phone.setTypeface(typeFace);
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Logs the edit event whenever focus leaves the field, whether or not the text
				// actually changed.
				if (!hasFocus) {
					MobclickAgent.onEvent(AxbCallActivity.this,
							"170Call_EditNum");
				}
			}
		});
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the clear icon while the field is empty. INVISIBLE keeps the icon's space,
				// so the layout does not shift while typing.
				if (TextUtils.isEmpty(et_phone.getText().toString())) {
					iv_delete.setVisibility(View.INVISIBLE);
				} else {
					iv_delete.setVisibility(View.VISIBLE);
				}
			}
		});
		iv_delete.setOnClickListener(this);

		ll_call = (LinearLayout) findViewById(R.id.ll_call);
		ll_call.setOnClickListener(this);

		tv_top_desc = (TextView) findViewById(R.id.tv_top_desc);
		tv_call = (TextView) findViewById(R.id.tv_call);
		tv_axb_tips = (TextView) findViewById(R.id.tv_axb_tips);

		// Types 2 and 3 each get their own prompt, button text and tips resource. Type 1 and any
		// unknown value fall through to the default set.
		if (type == 2) {
			tv_top_desc.setText("拨打房东电话，请先输入本机号码");
			tv_call.setText("拨打房东电话");
			tv_axb_tips.setText(R.string.mutual_aid_clean_landlord_tips);
		} else if (type == 3) {
			tv_top_desc.setText("拨打服务商电话，请先输入本机号码");
			tv_call.setText("拨打服务商电话");
			tv_axb_tips.setText(R.string.mutual_aid_clean_provider_tips);
		} else {
			tv_top_desc.setText("拨打房客电话，请先输入本机号码");
			tv_call.setText("拨打房客电话");
			tv_axb_tips.setText(R.string.axb_tips);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These calls are paired with the ones in onPause, so page and duration tracking cover
		// only the time the screen is in front.
		MobclickAgent.onPageStart("AxbCallActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AxbCallActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == iv_delete) {
			et_phone.setText("");
		} else if (v == ll_call) {
			// Drops a second tap that follows too quickly, which would otherwise start a second
			// virtual-number request.
			if (SAppUtils.isFastDoubleClick())
				return;

			MobclickAgent.onEvent(this, "ZS_170Call_Call");

			String phoneNumber = "";
			if (TextUtils.isEmpty(et_phone.getText().toString())) {
				Toast.makeText(AxbCallActivity.this, "手机号为空", Toast.LENGTH_LONG)
						.show();
			} else {
				// Only text containing +86 is format-checked. After trimming and removing spaces,
				// the first three characters are dropped, so "+86 138 0000 0000" becomes
				// "13800000000" before the mobile check. Text without +86 goes straight on to the
				// network check.
				if (et_phone.getText().toString().contains("+86")) {
					phoneNumber = et_phone.getText().toString().trim()
							.replace(" ", "").substring(3);
					if (!RegexChecker.isMobileNum(phoneNumber)) {
						Toast.makeText(AxbCallActivity.this, "手机号格式错误",
								Toast.LENGTH_LONG).show();
						return;
					}
				}

				// With no network, only a toast is shown and nothing is sent, so the user can
				// simply tap again later.
				if (!DeviceUtil.isNetworkAvailable(MayiApplication.getContext())) {
					Toast.makeText(AxbCallActivity.this, "网络不可用，请稍后重试",
							Toast.LENGTH_LONG).show();
				} else {
					requestVirtualNumber(et_phone.getText().toString(), userId);
				}
			}
		}
	}

	public void requestVirtualNumber(String aPhone, String bUserId) {
		// Maps the screen type to the user type the server expects: type 2 sends 4, type 3 sends
		// 3, and type 1 or any other value sends 2.
		int userType = 2;

		if (type == 2) {
			userType = 4;
		} else if (type == 3) {
			userType = 3;
		}

		HttpRequest request = MayiRequestFactory.createVirtualPhoneRequest(
				aPhone, bUserId, userType);
		request.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				// The progress helper is created on the first request and reused afterwards, so
				// repeated requests share one instance.
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(AxbCallActivity.this);
				}
				if (progressUtils != null) {
					progressUtils.showProgress("loading...");
				}
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				// The progress display is closed in both the success and failure paths, so neither
				// outcome leaves it on screen.
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				JSONObject body = (JSONObject) content;
				// optBoolean and optString return false and an empty string for missing keys. A
				// body without these fields therefore goes to the toast branch, possibly with
				// empty text.
				boolean state = body.optBoolean("state");
				final String thirdPhone = body.optString("thirdPhone");
				final String errorMsg = body.optString("errorMsg");

				if (state) {
					// The number returned by the server, not the number typed by the user, is what
					// gets shown and dialed.
					dialTel(thirdPhone);
				} else {
					ToastUtils.showToast(AxbCallActivity.this, errorMsg);
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				ToastUtils.showToast(AxbCallActivity.this, error.getMessage());
			}
		});

		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void dialTel(final String phoneNumber) {
		final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(
				this);
		cActionAlertDialog.setTitle("电话拨通后，请说明来自蚂蚁短租");
		cActionAlertDialog.setContent(phoneNumber + "\n");
		cActionAlertDialog.setActionButton("呼叫", new CActionAlertDialog.CActionListener() {

			@Override
			public void onAction() {
				// 跳转呼叫界面
				IntentUtilsLandlord.showDialActivity(AxbCallActivity.this,
						phoneNumber);

				// The number is stored only after the user confirms, and this is what lets
				// onCreate prefill it on the next visit.
				Utils.saveAxbPhoneNumber(AxbCallActivity.this,
						et_phone.getText().toString());

				String senderId = ""
						+ MayiApplication.getInstance().getAccountManager()
								.getAccount().getUserId();
				MayiChatSession session = MayiApplication.getInstance()
						.getMayiChatManager().getSessionByUserId(userId);
				// Stays 0 when there is no chat session with this user yet, and that value is
				// passed on with the message.
				long talkId = 0;

				if (session != null) {
					talkId = session.getTalkId();
				}

				// Only type 1 records the call as a voice message in the chat. Types 2 and 3 just
				// dial.
				if (type == 1) {
					NewMessageUtils.sendAxBVoiceMessage(talkId,
							System.currentTimeMillis(), msg, roomId, senderId,
							userId, axbFromText, axbToText, toNick, toIcon,
							isLandlord);
				}

				// A confirmed call closes both the dialog and the activity. Cancelling only
				// dismisses the dialog, leaving the user on this screen to edit the number and try
				// again.
				cActionAlertDialog.dismiss();
				AxbCallActivity.this.finish();
			}
		});
		cActionAlertDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

			@Override
			public void onCancel() {
				cActionAlertDialog.dismiss();
			}
		});
		cActionAlertDialog.showCallTip();
	}
}
