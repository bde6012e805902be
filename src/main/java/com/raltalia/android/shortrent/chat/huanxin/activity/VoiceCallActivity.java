/*
 * Runs one voice call screen, outgoing or incoming, on top of the Hyphenate call manager, with
 * state shared with the inherited CallActivity (handler, audioManager, soundPool, callingState,
 * isInComingCall). onCreate reads the intent extras, sets up one of two layouts, starts a
 * 60-second countdown that closes an unconnected screen, and registers a call state listener.
 * Button clicks set flags (is_cancel, is_refuese, endCallTriggerByMe) and post numbered messages
 * to the inherited handler. The listener's DISCONNNECTED branch reads those flags to pick the
 * final status text, then closes the page after a delay. A Home-key receiver posts an ongoing
 * notification while the screen is in front, and onResume and onDestroy cancel it.
 */
package com.raltalia.android.shortrent.chat.huanxin.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 语音通话页面
 */
public class VoiceCallActivity extends CallActivity implements View.OnClickListener {
	String st1 ;
	private LinearLayout comingBtnContainer;
	private String headImageUrl ;
	private Button refuseBtn;
	private Button answerBtn;
	private Button hangupBtn;
	private ImageView muteImage;
	private ImageView handsFreeImage;
	/**
	 * 判断是否是主动挂断
	 */
	private boolean endCallTriggerByMe = false;

	private Chronometer chronometer;
	private TextView callStateTextView;
	private TextView nickTextView;
	private TextView durationTextView;
	private TextView tv_from;
	private LinearLayout voiceContronlLayout;

	/**
	 * Mirrors the microphone mute set through audioManager, so each tap of the mute icon flips it.
	 */
	private boolean isMuteState;
	/**
	 * Tracks speaker routing: set true when the call connects, flipped by the handsfree icon, and
	 * read on ACCEPTED.
	 */
	private boolean isHandsfreeState;
	/**
	 * Set only for incoming calls once ACCEPTED arrives; the disconnect branch uses it to tell an
	 * answered call from a missed one.
	 */
	private boolean isAnswered;
	private CircleImageView iv_user_icon ;
	private String nickName ;
	private UserSimpleInfo targetUserInfo ;
	private String roomId;
	private HomeKeyEventBroadCastReceiver receiver;//home监听
	/**
	 * Holds the single 30-second "peer may be away" reminder; it is scheduled only for outgoing
	 * calls.
	 */
	private Timer timer;
	private TimerTask timerTask;
	private Handler handler_vc = new Handler();
	private int count;
	private boolean isOnResume ;//是否在前台
	/**
	 * Wall-clock time of the latest CONNECTING callback; NORESPONSE subtracts it from the current
	 * time for a log line.
	 */
	private long start;
	private String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
	/**
	 * Set when the local user taps hang up; it stops CONNECTING from overwriting the status text
	 * and chooses the cancelled or unavailable outcome on disconnect.
	 */
	private boolean is_cancel = false;
	/**
	 * Set by the refuse button and read when an incoming call ends unanswered.
	 */
	private boolean is_refuese;
	private TimeCount time;
	/**
	 * Counts ERROR_INAVAILABLE disconnects so only the first one changes callingState and the
	 * status text.
	 */
	private int offLineCount;
	/**
	 * Counts CONNECTING callbacks so the reminder task is scheduled at most once.
	 */
	private int reConnCount;
	/**
	 * Notification id; it stays 0 until the Home-key receiver posts a notification, and cancelling
	 * an id that was never posted has no effect.
	 */
	private int uniqueKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance finishes at once, so the screen is only ever built from a fresh
		// launch intent; fields such as receiver, timer and time stay null, which onDestroy allows
		// for.
		if (savedInstanceState != null) {
			finish();
		} else {
			setContentView(R.layout.activity_voice_call);
			callType = 0;
			// Shared flag on the helper singleton; onDestroy sets it back to false.
			MayiHXSDKHelper.getInstance().isVoiceCalling = true;
			comingBtnContainer = (LinearLayout) findViewById(R.id.ll_coming_call);
			refuseBtn = (Button) findViewById(R.id.btn_refuse_call); // 拒绝接听
			answerBtn = (Button) findViewById(R.id.btn_answer_call); // 接听
			hangupBtn = (Button) findViewById(R.id.btn_hangup_call); // 挂机
			muteImage = (ImageView) findViewById(R.id.iv_mute); // 麦克风静音
			handsFreeImage = (ImageView) findViewById(R.id.iv_handsfree);
			callStateTextView = (TextView) findViewById(R.id.tv_call_state);
			nickTextView = (TextView) findViewById(R.id.tv_nick);
			durationTextView = (TextView) findViewById(R.id.tv_calling_duration);
			chronometer = (Chronometer) findViewById(R.id.chronometer);
			voiceContronlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
			tv_from = (TextView) findViewById(R.id.tv_from);
			iv_user_icon = (CircleImageView) findViewById(R.id.swing_card);

			refuseBtn.setOnClickListener(this);
			answerBtn.setOnClickListener(this);
			hangupBtn.setOnClickListener(this);
			muteImage.setOnClickListener(this);
			handsFreeImage.setOnClickListener(this);

			// 锁屏时也显示通话页面并保持屏幕常亮
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			
			// 注册home键监听
			receiver = new HomeKeyEventBroadCastReceiver();
			// The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra; the receiver
			// acts only when that reason is the Home key. onDestroy unregisters it.
			registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			// 主叫---对方30秒未接听时提示

			timer = new Timer();
			// Timer threads are not the UI thread, so the toast is posted to the main thread. A
			// TimerTask can be scheduled only once, which the reConnCount guard respects.
			timerTask = new TimerTask() {
				@Override
				public void run() {

					MayiApplication.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showLongToast(VoiceCallActivity.this, "对方手机可能不在身边，建议通过文字或语音留言");
						}
					});
				}
			};
			// 60秒后自动结束通话页面
			time = new TimeCount(60000, 1000);
			// CONNECTED, ACCEPTED and onDestroy each cancel this countdown, so only a call that
			// never connects reaches onFinish and closes after 60 seconds.
			time.start();

			// Callbacks come from the SDK, not the UI thread, which is why every view change
			// inside the listener goes through runOnUiThread.
			addCallStateListener();
		
			// Gives each call screen its own random id.
			msgid = UUID.randomUUID().toString();
			//获取用户昵称
			nickName = getIntent().getStringExtra("nickName");
			username= getIntent().getStringExtra("username");
			// 获取头像信息
			headImageUrl = getIntent().getStringExtra("headImageUrl");
			roomId = getIntent().getStringExtra("roomId");

			targetUserInfo = (UserSimpleInfo) getIntent().getSerializableExtra("targetUserInfo");
			// A null or empty URL falls back to the bundled default avatar.
			if(!TextUtils.isEmpty(headImageUrl)){
				ImageUtils.loadImage(this, headImageUrl, R.drawable.avatar, iv_user_icon);
			}else{
				iv_user_icon.setBackgroundDrawable(getResources().getDrawable(R.drawable.avatar));
			}
			
			// 获取是否来电标示
			isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
			// 去电显示
			if (!isInComingCall) {
				tv_from.setText("蚂蚁短租");
				if(!TextUtils.isEmpty(nickName)){
					nickTextView.setText(nickName);
				}else{
					nickTextView.setText(username);
				}
				// One stream on the ring channel; ACCEPTED stops the inherited streamID in this
				// pool.
				soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
				outgoing = soundPool.load(this, R.raw.outgoing, 1);
				comingBtnContainer.setVisibility(View.INVISIBLE);
				hangupBtn.setVisibility(View.VISIBLE);
				st1 = getResources().getString(R.string.Are_connected_to_each_other);
				String st2 = getResources().getString(R.string.huan_xin_tips_1);
				String st5 = getResources().getString(R.string.huan_xin_tips_5);
				if(isInComingCall){
					callStateTextView.setText(st5);
				}else{
					callStateTextView.setText(st2);
				}
				String st3 = getResources().getString(R.string.Is_not_yet_connected_to_the_server);
				// Message 1 goes to the inherited handler. The same message is sent again when the
				// peer is unavailable and the user has not cancelled.
				handler.sendEmptyMessage(1);
				voiceContronlLayout.setVisibility(View.INVISIBLE);
			} else {
				// 来电显示
				tv_from.setText("来自蚂蚁短租");
				if(!TextUtils.isEmpty(nickName)){
					nickTextView.setText(nickName);
				}else{
					nickTextView.setText(username);
				}
				String st2 = getResources().getString(R.string.huan_xin_tips_1);
				String st5 = getResources().getString(R.string.huan_xin_tips_5);
				if(isInComingCall){
					callStateTextView.setText(st5);
				}else{
					callStateTextView.setText(st2);
				}
				voiceContronlLayout.setVisibility(View.INVISIBLE);
				String st10 = getResources().getString(R.string.Refuse);
				refuseBtn.setText(st10);
				// 播放来电铃声
				Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				// Ringtone mode plus speaker makes the incoming ring audible before the user
				// answers.
				audioManager.setMode(AudioManager.MODE_RINGTONE);
				audioManager.setSpeakerphoneOn(true);
				ringtone = RingtoneManager.getRingtone(this, defaultRingtoneUri);
				ringtone.play();
			}
		}
	}

	/**
	*  通过反射设置铃声循环播放
	*/
	private void setRingtoneRepeat(Ringtone ringtone)
	{
		// Reaches Ringtone's private mAudio player through reflection and sets it to loop; any of
		// the three reflection exceptions is printed and leaves the ringtone unchanged.
		Class<Ringtone> cls = Ringtone.class;
		Field field;
	    try
	    {
	    	field = cls.getDeclaredField("mAudio");
	    	field.setAccessible(true);
	    	MediaPlayer mediaPlayer = (MediaPlayer)field.get(ringtone);
	    	mediaPlayer.setLooping(true);
	    } 
	    catch (NoSuchFieldException e)
	    { 
	    	e.printStackTrace();
	    } 
	    catch (IllegalArgumentException e)
	    { 
	    	e.printStackTrace();
	    } 
	    catch (IllegalAccessException e)
	    { 
	    	e.printStackTrace();
	    }
	}
	/**
	 * Builds one listener that maps Hyphenate call states to UI changes, then registers it with
	 * the call manager.
	 */
	void addCallStateListener() {
		callStateListener = new EMCallStateChangeListener() {

			@Override
			public void onCallStateChanged(CallState callState, CallError error) {
				Log.i("0120", "callState:"+callState.name());
				switch (callState) {
				case CONNECTING: // 正在连接对方
					Log.d("5566", "connecting CONNECTING connecting");
					// Overwritten on each reconnect, so NORESPONSE measures from the most recent
					// CONNECTING.
					start = System.currentTimeMillis();
					Log.d("5566", "conn00000");
					//主叫---定时器30s后提示对方手机可能不在身边
					if(timer != null && timerTask != null){
						if(!isInComingCall ){
							// Scheduling the same TimerTask twice throws IllegalStateException, so
							// only the first CONNECTING (count 0) schedules it; later heartbeat
							// reconnects only increment the counter.
							if(reConnCount<1){//防止按照心跳情况不停的调整
								timer.schedule(timerTask, 30000);
							}
						}
					}
					
					reConnCount++;
					Log.d("5566", "conn11111");
					Log.i("0120", "start:"+start);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							String st2 = getResources().getString(R.string.huan_xin_tips_1);
							String st5 = getResources().getString(R.string.huan_xin_tips_5);
							// After a hang-up tap the screen keeps showing the hanging-up text
							// rather than going back to the dialing text.
							if(!is_cancel){//不是取消状态
								if(isInComingCall){
									callStateTextView.setText(st5);
								}else{
									callStateTextView.setText(st2);
								}
							}
						}

					});
					break;
				case CONNECTED: // 双方已经建立连接
					// The peers are connected, so the 60-second auto-close no longer applies.
					cancelTimeCount();//取消计数
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							String st2 = getResources().getString(R.string.huan_xin_tips_2);
							voiceContronlLayout.setVisibility(View.VISIBLE);
							Toast.makeText(VoiceCallActivity.this, st2, Toast.LENGTH_SHORT).show();
							// 切换到免提相关
							handsFreeImage.setImageResource(R.drawable.icon_mianti_press);
							// Speaker is on by default at connect, and the icon and flag are set
							// to match it.
							openSpeakerOn();
							isHandsfreeState = true;
						}

					});
					break;

			
				case ACCEPTED: // 电话接通成功
				
					// Drops the pending 30-second reminder; incoming calls never scheduled it.
					if(timer != null ){
						if(!isInComingCall ){
							timer.cancel();
						}
					}
					cancelTimeCount();//取消计数
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							try {
								// Stopping the outgoing tone may fail if the pool was never used,
								// as on incoming calls, so errors are ignored.
								if (soundPool != null)
									soundPool.stop(streamID);

							} catch (Exception e) {
							}
							
							// Only routes audio back to the earpiece if the user turned handsfree
							// off between connect and accept.
							if (!isHandsfreeState)
								closeSpeakerOn();

							((TextView) findViewById(R.id.tv_is_p2p)).setText(EMClient
									.getInstance()
									.callManager()
									.isDirectCall() ? R.string.direct_call
									: R.string.relay_call);
							chronometer.setVisibility(View.VISIBLE);
							// Basing the chronometer on elapsedRealtime makes it count from 00:00
							// at acceptance; the disconnect branch reads its text as the call
							// duration.
							chronometer
									.setBase(SystemClock.elapsedRealtime());

							// 启动语音通话计时
							chronometer.start();
							
							 String st2 = getResources().getString(R.string.huan_xin_tips_3);
								callStateTextView.setText(st2);
							 callingState = CallingState.NORMAL;
							 String st10 = getResources().getString(R.string.hang_up);
								refuseBtn.setText(st10);
								// Only incoming calls set isAnswered; an answered outgoing call is
								// recognised on disconnect through callingState being NORMAL.
								if(isInComingCall){
									isAnswered = true;
									hangupBtn.setText(st10);
								}else{
									hangupBtn.setText(st10);
								}
						}

					});
					break;
				case DISCONNNECTED: // 电话已断开

					runOnUiThread(new Runnable() {

						// Waits 1200 ms so the final status text stays visible, then cancels the
						// caller's timer, saves the call record, starts an 800 ms fade and
						// finishes.
						private void postDelayedCloseMsg() {
							// 延迟关闭通话页面
							handler_vc.postDelayed(new Runnable() {
								@Override
								public void run() {
									// 主叫时取消定时器
									if(timer != null ){
										if(!isInComingCall ){
											timer.cancel();
										}
									}
									// 将记录加入到通话记录中
									saveCallRecord();
									
									AlphaAnimation anim = new AlphaAnimation(1,0);
									anim.setDuration(800);
									findViewById(R.id.root_layout).startAnimation(anim);

									VoiceCallActivity.this.finish();
								}
							}, 1200);
						}

						@Override
						public void run() {
							// Freezes the timer and keeps its text; for a call that was never
							// accepted this is whatever the chronometer showed before.
							chronometer.stop();
							callDruationText = chronometer
									.getText().toString();
							String st2 = getResources().getString(R.string.The_other_party_refused_to_accept);
							String st3 = getResources().getString(R.string.Connection_failure);
							String st4 = getResources().getString(R.string.The_other_party_is_not_online);
							String st5 = getResources().getString(R.string.The_other_is_on_the_phone_please);
							String st6 = getResources().getString(R.string.The_other_party_did_not_answer_new);
							final String st7 = getResources().getString(R.string.hang_up);
							final String st8 = getResources().getString(R.string.The_other_is_hang_up);
							final String st9 = getResources().getString(R.string.did_not_answer);
							final String st10 = getResources().getString(R.string.Has_been_cancelled);
							final String st11 = getResources().getString(R.string.hang_up);

							// Each named error sets its own callingState and text. No error, or
							// any other error, falls through to the last branch, which decides by
							// isAnswered and the call direction.
							if (error == CallError.REJECTED) {
								callingState = CallingState.BEREFUESD;
								
								callStateTextView.setText(st2);
								
								if(isInComingCall ){
									sendMessage("通话已拒绝," + "点击回拨"+pubStr, true);
									Log.i("0405", "CallError   1");
								}
								
								

							} else if (error == CallError.ERROR_TRANSPORT) {
								callStateTextView.setText(st3);
								sendMessage("通话连接失败," + "点击回拨"+pubStr, true);
									Log.i("0405", "CallError   2");
								
							} else if (error == CallError.ERROR_INAVAILABLE) {
								// Repeated unavailable callbacks only raise the counter, so the
								// state and text come from the first one.
								if(offLineCount<1){//防止按照心跳情况不停的调整
									callingState = CallingState.OFFLINE;
									callStateTextView.setText(st4);
								}
								offLineCount++;
									Log.i("0405", "CallError   3");

							} else if (error == CallError.ERROR_BUSY) {
								callingState = CallingState.BUSY;
								callStateTextView.setText(st5);
								if(!isInComingCall){
									sendMessage("正在通话中,"+"点击回拨"+pubStr, false);
									Log.i("0405", "CallError   4");
									}

							} else if (error == CallError.ERROR_NORESPONSE) {
								callingState = CallingState.NORESPONSE;
								callStateTextView.setText(st6);
								long end = System.currentTimeMillis();
								Log.i("0120", "end:"+end);
								// Elapsed milliseconds since the last CONNECTING, used only for
								// logging.
								long count = end - start;
								Log.i("0120", count +"");
								
								if (!isInComingCall) {
									sendMessage("未接听,"+"点击回拨"+pubStr, true);
									Log.i("0405", "CallError   5");
								}
								
							} else {
								// Answered incoming call: if the peer ended it, the status says
								// so; when endCallTriggerByMe is set, the text stays as the
								// hang-up handler left it.
								if (isAnswered) {
									callingState = CallingState.NORMAL;
									if (endCallTriggerByMe) {
										Log.i("0126", "自己挂断371");
									} else {
										callStateTextView.setText(st8);
										Log.i("0126", "对方已经挂断375");
									}
									sendMessage("通话结束 " + callDruationText+pubStr, true);
										Log.i("0405", "CallError   6");
									runOnUiThread(new Runnable(){

										@Override
										public void run() {
											String st2 = getResources().getString(R.string.huan_xin_tips_4);
											Toast.makeText(VoiceCallActivity.this, st2, Toast.LENGTH_SHORT).show();
										}
										
									});
									Log.i("0126", "通话挂断380");
								} else {
									if (isInComingCall) {
										callingState = CallingState.UNANSWERED;
										callStateTextView.setText(st9);
										Log.i("0126", "来电---自己 未接听386");
										if(is_refuese){
										sendMessage("通话已拒绝,"+"点击回拨"+pubStr, true);
											Log.i("0405", "CallError   7");
										}else{
											Log.i("0405", "CallError   8");
										}
									} else {
										// For outgoing calls callingState becomes NORMAL only on
										// ACCEPTED. Example: the caller taps hang up while it is
										// still ringing, so the state is not NORMAL and is_cancel
										// is true, giving the cancelled outcome. Without the tap
										// it is treated as unanswered.
										if (callingState != CallingState.NORMAL) {
											callingState = CallingState.CANCED;
											callStateTextView.setText(st10);
											Log.i("0126", "去电---取消393");
											if (is_cancel) {
												sendMessage("通话已取消,"+"点击回拨"+pubStr, true);
											} else {
												sendMessage("未接听,"+"点击回拨"+pubStr, true);
											}
												Log.i("0405", "CallError   9");
										} else {
											Log.i("0126", "去电---挂断398");
											callStateTextView.setText(st11);
											sendMessage("通话结束 " + callDruationText+pubStr, true);
												Log.i("0405", "CallError   10");
										}
									}
								}

							}
// An unavailable peer without a user cancel keeps the page open: a text goes to roomId through the
// helper and message 1 is sent again. Every other outcome schedules the delayed close.
if (error == CallError.ERROR_INAVAILABLE ){
	if(is_cancel){
		sendMessage("未接听,"+"点击回拨"+pubStr, true);
		postDelayedCloseMsg();
		Log.d("5566", "我按下挂断， 对方不在线状态。。。");
	}else{
		
		
		Log.d("5566", "语音通话结束       对方不在线");
		MayiAccount user = MayiApplication.getInstance().getAccount();
		MayiHXSDKHelper.getInstance().sendText(roomId+"",username,user.getNickName(),Utils.loadUserImageUrl(VoiceCallActivity.this));
		handler.sendEmptyMessage(1);
		Log.d("5566", "重新拨打电话0000。。。");
		}

	
}else{
	Log.d("5566", "DDDDDDDDDDDD");
	postDelayedCloseMsg();
}
							
						}

					});

					break;
				default:
					break;
				}

			}

		};

		EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
	}

	/**
	 * 通话结果消息，当前不发送
	 * 
	 * @param str
	 * @param issend
	 */
	private void sendMessage(String str, boolean issend) {
	}

	/**
	 * Marks the screen as in front for the Home-key receiver and removes the ongoing-call
	 * notification when the user comes back.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VoiceCallActivity");
		MobclickAgent.onResume(this);
		  isOnResume = true;
		// 取消
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(uniqueKey);
	}
	/**
	 * While paused, Home-key broadcasts are ignored, so no notification is posted from the
	 * background.
	 */
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VoiceCallActivity");
		MobclickAgent.onPause(this);
        isOnResume = false;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_handsfree: // 在打通语音后，才能点击
			// Each tap flips speaker routing and swaps the icon to match the new state.
			if (isHandsfreeState) {
				handsFreeImage.setImageResource(R.drawable.icon_mianti_normal);
				closeSpeakerOn();
				isHandsfreeState = false;
			} else {
				handsFreeImage.setImageResource(R.drawable.icon_mianti_press);
				openSpeakerOn();
				
				isHandsfreeState = true;
			}
			break;

		case R.id.iv_mute:
			// The microphone is muted through the shared audioManager, and the icon shows the new
			// state.
			if (isMuteState) {
				// 关闭静音
				muteImage.setImageResource(R.drawable.icon_jingyin_normal);
				audioManager.setMicrophoneMute(false);
				isMuteState = false;
				
			} else {
				
				// 打开静音
				muteImage.setImageResource(R.drawable.icon_jingyin_press);
				audioManager.setMicrophoneMute(true);
				isMuteState = true;
				
			}
			break;
		// The analytics event is chosen by comparing the button label to the literal "取消"; after
		// ACCEPTED the label is the hang_up string.
		case R.id.btn_hangup_call:
			// 挂机
			if(hangupBtn.getText().toString().equals("取消")){
				MobclickAgent.onEvent(this, "call_cancel");// 取消电话
			}else{
				MobclickAgent.onEvent(this, "call_hang_up");// 挂断电话

			}
			
			// The flags must be set before message 4 so the disconnect branch sees a
			// user-initiated end. Disabling the button stops repeat taps.
			is_cancel = true ;
			hangupBtn.setEnabled(false);
			endCallTriggerByMe = true;
			callStateTextView.setText(getResources().getString(R.string.hanging_up));

			chronometer.stop();

			handler.sendEmptyMessage(4);

			break;
		case R.id.btn_refuse_call:
			// 拒绝接听
			MobclickAgent.onEvent(this, "call_refuse");// 拒绝接听
			// is_refuese is read later when the incoming call ends unanswered.
			is_refuese = true;
			refuseBtn.setEnabled(false);
			handler.sendEmptyMessage(3);
			break;
		case R.id.btn_answer_call:
			// 接听
			MobclickAgent.onEvent(this, "call_answer");// 来电接听
			answerBtn.setEnabled(false);
			// Only an incoming call sends message 2; the layout switch to in-call controls below
			// runs either way.
			if (isInComingCall) {
				
				callStateTextView.setText("正在接听...");
				handler.sendEmptyMessage(2);
				}
			
			

			comingBtnContainer.setVisibility(View.INVISIBLE);
			hangupBtn.setVisibility(View.VISIBLE);
			voiceContronlLayout.setVisibility(View.VISIBLE);
			
			closeSpeakerOn();
			
			
			break;
		default:
			break;
		}

	}

	/**
	 * Back is swallowed, so the screen closes only through disconnect handling or the countdown.
	 */
	@Override
	public void onBackPressed() {
		// 通话页面屏蔽返回键
	}

	/**
	 * Cancels the countdown and reminder timer and the notification, and clears the shared calling
	 * flag. The null checks cover an instance that finished in onCreate before creating them.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	
		MayiHXSDKHelper.getInstance().isVoiceCalling = false;
		is_cancel = false ;
		cancelTimeCount();
		if (timer != null) {
			timer.cancel();
		}
// 关闭监听
		
		if (receiver != null) {
			  // Nulling the field after unregistering prevents a second unregister, which would
			  // throw.
			  unregisterReceiver(receiver);
			  receiver = null;
			 }
		 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	        notificationManager.cancel(uniqueKey);
	
	}
	
	/**
	 * Reacts to the system-dialog broadcast only when the activity is in front and the reason is
	 * the Home key. It then posts a non-clearable ongoing notification whose intent reopens the
	 * activity class with SINGLE_TOP.
	 */
	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {

		 final String SYSTEM_DIALOG_REASON_KEY = "reason";
		 final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		 @Override
		 public void onReceive(Context context, Intent intent) {
		  String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
		  if(isOnResume){
			  
		   if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
			   Log.i("0126", "按下Home键");
			   
			// 实例化通知
				 NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
				 Notification notification = new Notification();
				 // 通知不可被清除
				 notification.flags |= Notification.FLAG_NO_CLEAR;
				 notification.icon = R.drawable.mayi_navigation_bar;
				 notification.when = System.currentTimeMillis();
				 notification.tickerText = "蚂蚁短租";
				 // 正在进行的事件
				 notification.flags |= Notification.FLAG_ONGOING_EVENT;
				 // 显示指示灯
				 notification.flags |= Notification.FLAG_SHOW_LIGHTS;
				 // 使用默认灯光效果
				 notification.defaults = Notification.DEFAULT_LIGHTS;
				 // 设置通知栏的消息内容
			
				 try {
					 Intent it = new Intent(context, context.getClass());
					 it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					 PendingIntent pIntent = PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
					 notification.setLatestEventInfo(MayiApplication.getContext(), MayiApplication.getContext().getString(R.string.app_name), "蚂蚁短租实时语音通话中...", pIntent);
					 // 发出通知
					     uniqueKey = System.identityHashCode(VoiceCallActivity.class);
					 nm.notify(uniqueKey, notification);

					} catch (Exception e) {
					 e.printStackTrace();
					}
		   }
		  }
		 }
		}

	/**
	 * Countdown that closes the page if no connection is made. onFinish saves the record, fades
	 * and finishes, like the delayed close after a disconnect.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			// 将记录加入到通话记录中
			saveCallRecord();
			
			AlphaAnimation anim = new AlphaAnimation(1,0);
			anim.setDuration(800);
			findViewById(R.id.root_layout).startAnimation(anim);

			VoiceCallActivity.this.finish();
	

		}

		@Override
		public void onTick(long millisUntilFinished){//计时过程显示
			Log.d("5566", "计时过程显示    millisUntilFinished="+millisUntilFinished/1000+"秒");
			// Integer division truncates: a tick at 1990 ms remaining gives 1, so the offline
			// message is built near the final second.
			if((millisUntilFinished/1000) ==1){
				sendMessage("对方不在线,"+"点击回拨"+pubStr, true);
				
			}
		}
	}

	/**
	 * Null check is needed because a recreated instance finishes before time is created, yet
	 * onDestroy still calls this.
	 */
	private void cancelTimeCount() {
		if (time != null) {
			time.cancel();
		}
	}

}
