/*
 * Shows two switches, system sound and voice broadcast, and keeps them in step with both the
 * server and the locally stored settings. onCreate loads the Setting object from the application's
 * SettingManager, and initViews draws each switch from it. A tap sends the toggled value for one
 * switch together with the current value of the other. Only after the server answers with a true
 * status does the matching flag change. A Handler message then redraws that switch, updates
 * Setting and saves it through saveSetting.
 */
package com.raltalia.landlord.pages.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.json.JSONObject;

public class SettingSoundActivity extends BaseActivity implements View.OnClickListener {

	
	private Button butnBack;
	private TextView tvMainTitle, tvBackLeft;
	
	private ImageView imgSystemSound, imgVoiceBroadcastSound;
	private LinearLayout llVoiceBroadcastSound;
	
	private ProgressUtils progressUtils;
	
	/**
	 * These hold the last confirmed values; after initViews they change only in onSuccess, not
	 * when a switch is tapped.
	 */
	private boolean isSystemSound, isVoiceBroadcastSound;
	
	private SettingManager settingManager;private Setting setting;
	
	/**
	 * These are message codes for the handler; soundSwitch's value 1 is also the number onSuccess
	 * compares the request type against.
	 */
	private static int soundSwitch = 1, voiceBcSoundSwitch = 2;
	
	/**
	 * Redraws the switch named by msg.what from its already updated flag, writes that flag into
	 * setting and persists it. Turning system sound off also hides the voice broadcast row.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == soundSwitch ){
				
				if(isSystemSound){
					imgSystemSound.setBackgroundResource(R.drawable.bg_check_opened);
					llVoiceBroadcastSound.setVisibility(View.VISIBLE);
					
				}else{
					
					imgSystemSound.setBackgroundResource(R.drawable.bg_check_closed);
					llVoiceBroadcastSound.setVisibility(View.GONE);
				}
				setting.setEnableSound(isSystemSound);
				saveSetting();
				
			}else if(msg.what == voiceBcSoundSwitch){
				
				if(isVoiceBroadcastSound){
					imgVoiceBroadcastSound.setBackgroundResource(R.drawable.bg_check_opened);
				}else{
					imgVoiceBroadcastSound.setBackgroundResource(R.drawable.bg_check_closed);
				}
				setting.setEnableSoundVoice(isVoiceBroadcastSound);
				saveSetting();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.set_sound_page_zs);
		
		settingManager = MayiApplication.getInstance().getSettingManager();
		setting = settingManager.getSetState();
		initTitle();
		initViews();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitle(){
		butnBack = (Button)findViewById(com.raltalia.common.R.id.butnLeft);
		tvBackLeft = (TextView) findViewById(R.id.tvButnLeft);
		butnBack.setOnClickListener(this);
		butnBack.setVisibility(View.VISIBLE);
		tvBackLeft.setOnClickListener(this);
		tvMainTitle = (TextView)findViewById(com.raltalia.common.R.id.mainTitle);
		tvMainTitle.setVisibility(View.VISIBLE);
		tvMainTitle.setText(getString(R.string.set_msg_setting));
	}
	
	private void initViews(){
		imgSystemSound = (ImageView) findViewById(R.id.system_sound);
		llVoiceBroadcastSound = (LinearLayout) findViewById(R.id.ll_voice_broadcast_sound);
		imgVoiceBroadcastSound = (ImageView) findViewById(R.id.voice_broadcast_sound);
		imgSystemSound.setOnClickListener(this);
		imgVoiceBroadcastSound.setOnClickListener(this);
		
		// The voice broadcast row shows only while system sound is on, but its own icon is still
		// drawn from its stored flag.
		isSystemSound = setting.isEnableSound();
		isVoiceBroadcastSound = setting.isEnableSoundVoice();
		if(isSystemSound ){
			imgSystemSound.setBackgroundResource(R.drawable.bg_check_opened);
			llVoiceBroadcastSound.setVisibility(View.VISIBLE);
		}else{
			imgSystemSound.setBackgroundResource(R.drawable.bg_check_closed);
			llVoiceBroadcastSound.setVisibility(View.GONE);
		}
		
		if(isVoiceBroadcastSound){
			imgVoiceBroadcastSound.setBackgroundResource(R.drawable.bg_check_opened);
		}else{
			imgVoiceBroadcastSound.setBackgroundResource(R.drawable.bg_check_closed);
		}
		
	}

	@Override
	public void onClick(View v) {
		if (v == butnBack || v == tvBackLeft) {
			finish();
		}else if (v == imgSystemSound) {
			// Both flags are sent on every tap: the tapped one inverted and the other unchanged,
			// so the server receives the full pair.
			createSetSoundSwitchRequest(soundSwitch, isSystemSound?false:true, isVoiceBroadcastSound);
		}else if (v == imgVoiceBroadcastSound) {
			createSetSoundSwitchRequest(voiceBcSoundSwitch, isSystemSound, isVoiceBroadcastSound?false:true);
		}
	}
	
	private void saveSetting(){
		// settingManager is assigned in onCreate from the application; the null check guards the
		// write.
		if(settingManager!=null){
			settingManager.setSettingState(setting);
		}
	}
	
	private void createSetSoundSwitchRequest(final int type, final boolean soundState, final boolean voiceBcState){
		// type, soundState and voiceBcState are final so the anonymous handler can read them when
		// the response arrives.
		HttpRequest request = LandlordRequestFactory.createSetSoundSwitchRequest(soundState, voiceBcState);
		request.setResponseHandler(new ApiResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				if (progressUtils == null) {
					progressUtils = new ProgressUtils(SettingSoundActivity.this);
					progressUtils.showProgress("");
				}
			}

			@Override
            public void onSuccess(Object content) {
				super.onSuccess(content);
				if (progressUtils != null) {
					progressUtils.closeProgress();
				}
				
				final JSONObject json = (JSONObject) content;
				if(json!=null){
					
					
					// This response is read from a status key. optBoolean gives false when the key
					// is absent, which shows the failure toast and leaves both switches as they
					// were.
					boolean status = json.optBoolean("status");
					if(status){
						
						// Type 1 is the soundSwitch code; any other type is handled as the voice
						// broadcast switch.
						if(type == 1){
							isSystemSound = soundState;
							// The flag is set before the message is sent, so handleMessage redraws
							// from the new value.
							Message message = Message.obtain(handler, soundSwitch);
							handler.sendMessage(message);
						}else {
							isVoiceBroadcastSound = voiceBcState;
							Message message = Message.obtain(handler, voiceBcSoundSwitch);
							handler.sendMessage(message);
						}
						
					}else{
						ToastUtils.showToast(SettingSoundActivity.this, "操作失败!");
					}
					
				}
            }
			
            @Override
            public void onFailure(Exception error) {
            		super.onFailure(error);
            		if (progressUtils != null) {
    					progressUtils.closeProgress();
    				}
					// The toast shows the exception's message, and both switches keep their
					// previous state.
					ToastUtils.showToast(SettingSoundActivity.this, error.getMessage());
             }
        });
		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	
}
