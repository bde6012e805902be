/*
 * Shows the landlord's message settings: a sound status label plus shake and order-push toggles,
 * all read from the Setting object fetched from SettingManager in onCreate. The shake toggle flips
 * locally and saves at once. The order-push toggle first sends a request with the opposite state.
 * Only when the server answers with a true state does it update the flag and post message 1 to the
 * handler, which swaps the icon and saves the setting. Views are rebound from that same object on
 * every resume. The activity joins the application's stack in onCreate and leaves it in onDestroy.
 */
package com.raltalia.landlord.pages.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.SettingManager;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.Setting;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private Setting setting;
	private SettingManager settingManager;
	private Button butnBack;
	private TextView tvBackLeft;
	private TextView tvMainTitle;
	private TextView tvMsgMusic;
	private ImageView tbMsgShake;
	private ImageView tbMsgReceiveOrderPush;
	private ProgressUtils progressUtils;
	/**
	 * Boxed flags mirror the toggles; initViews sets the first two only when setting is non-null,
	 * and setAcceptHelpSwitch alone sets the last two.
	 */
	private Boolean isReceiveOrderPush, isShake, isCleanRoom, isReception;
	
	/**
	 * The handler is created with the activity, so handleMessage runs on the main thread; only
	 * what == 1 has an action here.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1){//房东接单设置
				// Reads the flag that onSuccess assigned just before sending this message.
				if (isReceiveOrderPush) {
					tbMsgReceiveOrderPush.setBackgroundResource(R.drawable.bg_check_opened);
					setting.setEnableReceivedOrder(true);
					saveSetting();
				} else {
					tbMsgReceiveOrderPush.setBackgroundResource(R.drawable.bg_check_closed);
					setting.setEnableReceivedOrder(false);
					saveSetting();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_page_zs);
		// 获取房东设置参数
		settingManager = MayiApplication.getInstance().getSettingManager();
		// setting may be null, and initViews then leaves the labels and toggle flags untouched.
		setting = settingManager.getSetState();
		initTitle();
		MayiApplication.pushStack(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, finding the views and setting listeners again, so the labels follow
		// any change to the held setting object.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MayiApplication.popStack(this);
	}

	/**
	 * Writes the whole setting object back through the manager; it does nothing when no manager
	 * was obtained.
	 */
	private void saveSetting() {
		if (settingManager != null) {
			settingManager.setSettingState(setting);
		}
	}

	private void initViews() {
		tvMsgMusic = (TextView) findViewById(R.id.tv_music);
		tbMsgShake = (ImageView) findViewById(R.id.msg_shake);
		tbMsgReceiveOrderPush = (ImageView) findViewById(R.id.msg_receive_order_push);
		tvMsgMusic.setOnClickListener(this);
		tbMsgShake.setOnClickListener(this);
		tbMsgReceiveOrderPush.setOnClickListener(this);

		if (setting != null) {
			if (setting.isEnableSound()) {
				tvMsgMusic.setText("已开启");
			} else {
				tvMsgMusic.setText("未开启");
			}

			if (setting.isEnableShake()) {
				isShake = true;
				tbMsgShake.setBackgroundResource(R.drawable.bg_check_opened);
			} else {
				isShake = false;
				tbMsgShake.setBackgroundResource(R.drawable.bg_check_closed);
			}
			if (setting.isEnableReceivedOrder()) {
				isReceiveOrderPush = true;
				tbMsgReceiveOrderPush.setBackgroundResource(R.drawable.bg_check_opened);
			} else {
				isReceiveOrderPush = false;
				tbMsgReceiveOrderPush.setBackgroundResource(R.drawable.bg_check_closed);
			}
		}
	}

	private void initTitle() {
		butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
		tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvBackLeft.setOnClickListener(this);
		tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.set_msg_setting));
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v == butnBack || v == tvBackLeft) {
			finish();
		} else if (v == tvMsgMusic) {
			Intent intent = new Intent(SettingActivity.this,SettingSoundActivity.class);
			startActivity(intent);
		} else if (v == tbMsgShake) {
			// Shake is applied and saved locally only, with no server call.
			if (isShake) {
				isShake = false;
				tbMsgShake.setBackgroundResource(R.drawable.bg_check_closed);
				setting.setEnableShake(false);
				saveSetting();
			} else {
				isShake = true;
				tbMsgShake.setBackgroundResource(R.drawable.bg_check_opened);
				setting.setEnableShake(true);
				saveSetting();
			}
		} else if (v == tbMsgReceiveOrderPush) {
			if (isReceiveOrderPush) {
				MobclickAgent.onEvent(SettingActivity.this, "IMSetting_CloseRentalDemand");
			}else {
				MobclickAgent.onEvent(SettingActivity.this, "IMSetting_OpenRentalDemand");
			}
			// Requests the opposite of the current state, and the icon stays as it is until the
			// server confirms. Example: the flag is true, so false is sent; on a true state, the
			// flag becomes false and message 1 shows the closed icon.
			setDemandPush(isReceiveOrderPush ? false : true);
		}
	}
	
	/**
	 * 求租推送开关
	 * @param isOn 是否开启
	 */
	private void setDemandPush(final boolean isOn) {
		HttpRequest request = LandlordRequestFactory.createDemandPushRequest(isOn);
		request.setResponseHandler(new ApiResponseHandler() {
			public void onStart() {
				super.onStart();
				// ProgressUtils is created lazily on the first request and then reused.
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(SettingActivity.this);
				}
				progressUtils.showProgress("");
			};

			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				JSONObject json = (JSONObject) content;
				if (json != null) {
					// optBoolean returns false when "state" is missing, so a body without it ends
					// in the failure toast.
					boolean status = json.optBoolean("state");
					if (status) {
						isReceiveOrderPush = isOn;
						Message msg = Message.obtain(handler, 1);
						handler.sendMessage(msg);
					} else {
						ToastUtils.showToast(SettingActivity.this, "操作失败!");
					}
				}
			};

			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				// The toast shows the exception's own message.
				ToastUtils.showToast(SettingActivity.this, error.getMessage());
			};
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
	
	/**
	 * 帮助开关设置
	 * @param isOn 是否开启
	 * @param type 1 清理房源，2 接待住客
	 */
	private void setAcceptHelpSwitch(final boolean isOn, final int type) {
		HttpRequest request = LandlordRequestFactory.createAcceptHelpSwitchRequest(isOn, type);
		request.setResponseHandler(new ApiResponseHandler() {
			public void onStart() {
				super.onStart();
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(SettingActivity.this);
				}
				progressUtils.showProgress("");
			};
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				JSONObject json = (JSONObject) content;
				if (json != null) {
					boolean status = json.optBoolean("status");
					if (status) {
						if (type == 1) { // 帮助清理房源
							isCleanRoom = isOn;
							Message msg = Message.obtain(handler, 2);
							handler.sendMessage(msg);
						} else if (type == 2) { // 帮助接待住客
							isReception = isOn;
							Message msg = Message.obtain(handler, 3);
							handler.sendMessage(msg);
						}
					} else {
						ToastUtils.showToast(SettingActivity.this, "操作失败!");
					}
				}
			};
			public void onFailure(Exception error) {
				super.onFailure(error);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				ToastUtils.showToast(SettingActivity.this, error.getMessage());
			};
		});
		request.start(MayiApplication.getInstance().getHttpEngine());
	}
}
