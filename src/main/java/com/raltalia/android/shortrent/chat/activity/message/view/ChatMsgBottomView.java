/*
 * Builds the chat screen's bottom input bar, which has a text box with a send button, a
 * hold-to-talk recorder that uploads voice clips, and a voice-call button. Touches on the talk
 * button drive a static three-value recording state that a background thread shares. That thread
 * counts elapsed time in 0.2 s steps, samples microphone amplitude and posts to a main-thread
 * handler, which updates the level image or ends the recording at the time cap. A finished clip is
 * uploaded and then handed to OnSendMessageListener as a voice ChatMessage, and typed text goes to
 * the same listener. A room-keyed server request decides whether the voice and call buttons
 * appear; keyboard show and hide are inferred from layout height changes and reported through
 * OnClickInputListener.
 */
package com.raltalia.android.shortrent.chat.activity.message.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatRoom;
import com.raltalia.android.shortrent.chat.huanxin.activity.VoiceCallActivity;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.AudioRecorder;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.MessageIdGenerator;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SDeviceUtil;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ChatMsgBottomView extends BaseItemView implements
		View.OnClickListener {

	/** 录音标识 */
	private static int MAX_TIME = 60;// 最长录制时间，单位秒，0为无时间限制
	/**
	 * A clip shorter than this, checked on ACTION_UP, is deleted instead of sent.
	 */
	private static int MIN_TIME = 1;// 最短录制时间，单位秒，0为无时间限制，建议设为1
	public static int RECORD_NO = 0; // 不在录音
	public static int RECORD_ING = 1;// 正在录音
	public static int RECODE_ED = 2;// 完成录音
	/**
	 * Static, so every instance of the view and the timer thread read and write the same value; it
	 * holds RECORD_NO, RECORD_ING or RECODE_ED.
	 */
	public static int RECODE_STATE = 0;// 录音的状态
	/**
	 * Advanced by the timer thread and read when recording ends, both for the too-short check and,
	 * truncated to whole seconds, as the clip length sent with the upload.
	 */
	private static float recodeTime = 0.0f;// 录音的时间
	private static double voiceValue = 0.0;// 麦克风获取的音量值
	/**
	 * Set from the server response; when true and the input is empty, the call button takes the
	 * place of the send button.
	 */
	public boolean callSwitch;// 语音电话开关
				
	private Dialog dialog;// 录音时显示Dialog
	private ImageView dialog_img;

	private AudioRecorder ar;

	private Thread recordThread;

	/**
	 * Timestamp taken on ACTION_DOWN, used as the recorder name and to rebuild the path
	 * mayi/<date>.amr under external storage wherever the clip is deleted or uploaded.
	 */
	private String date = "";

	private Button btn_keyboard;
	private View ll_keyboard;
	// 录音按钮
	private View btn_press_to_speak;

	// 录音状态
	private TextView tv_voice_status;

	private Button btn_voice;

	private View ll_voice;

	private View ll_bottom_pan;

	private Logger logger = new Logger(ChatMsgBottomView.class);

	private EditText etInputContent;

	private View ll_root;

	public Button btnSendText;

	private OnSendMessageListener onSendMessageListener;

	public LayoutInflater layoutInflater;
	
	public LinearLayout ll_send;
	private View ll_voice_huanxin;
	private Button btn_huanxin;
	
	/**
	 * Runs on recordThread while a recording is in progress. Its Handler is created with the
	 * no-argument constructor during view construction, so it binds to the constructing thread's
	 * looper and its messages are handled there, where the views may be touched.
	 */
	private Runnable ImgThread = new Runnable() {

		@SuppressLint("HandlerLeak")
		Handler imgHandle = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Message 0 means the time cap was reached, and message 1 means a new amplitude
				// sample is ready for the level image.
				switch (msg.what) {
				case 0:
					// At the cap the loop keeps posting 0 until the state changes, and the user
					// may also have released the button already; this check makes only the first
					// message stop and send.
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						try {
							ar.stop();
							voiceValue = 0.0;
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (recodeTime < 1.0) {
							showWarnToast();
							tv_voice_status.setText("按住 说话");
							RECODE_STATE = RECORD_NO;
							// The short clip is discarded from disk, using the same path rebuilt
							// from date.
							File file = new File(Environment
									.getExternalStorageDirectory(), "mayi/"
									+ date + ".amr");
							if (file != null)
								file.delete();
						} else {
							sendVoiceFile();
						}

					}
					break;
				case 1:
					setDialogImage();
					break;
				default:
					break;
				}
			}
		};

		// Resets the shared timer, then loops while the state stays RECORD_ING. Each pass sleeps
		// 200 ms and adds 0.2, so with MAX_TIME 60 the cap is hit after about 300 passes.
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				// A MAX_TIME of 0 disables the cap, so only a state change ends the loop.
				if (recodeTime >= MAX_TIME && MAX_TIME != 0) {
					imgHandle.sendEmptyMessage(0);
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2;
						// The state is checked again because ACTION_UP or onPause may have stopped
						// the recorder during the sleep.
						if (RECODE_STATE == RECORD_ING) {
							voiceValue = ar.getAmplitude(); // 获取麦克风的音量
							imgHandle.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}
	};

	private OnClickInputListener onClickInputListener;

	/**
	 * Largest bottom edge seen in onLayout, taken as the height with the keyboard closed.
	 */
	private int maxHeight = 0;

	/**
	 * Bottom edge from the previous layout pass, used to report a keyboard opening only once per
	 * height change.
	 */
	private int oldTop = 0;

	private boolean mIsKeyboardHide = true;
	
	private Context context;
	
	ChatRoom roomInfo;
	
	private UserSimpleInfo targetUserInfo;
	

	/**
	 * Inflates the bar's layout directly into this view; initView must come after, because it
	 * looks up the inflated children by id.
	 */
	public ChatMsgBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.chatting_bottom_item, this, true);
		initView();
	}

	public ChatMsgBottomView(Context context) {
		this(context,null);
		this.context  = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs during inflation, before any caller can call setRoomInfo on this instance, so the
		// room check inside normally skips the request; setRoomInfo issues it again once the room
		// is known.
		createVoiceSwitchRequest();
	}

	/**
	 * 创建语音电话总开关判断请求
	 */
	private void createVoiceSwitchRequest() {
		MayiAccount user = MayiApplication.getInstance().getAccountManager().getAccount();
		// Both a logged-in account and a room are required; without either, the buttons keep the
		// state initView gave them.
		if(user != null && roomInfo !=null){
			HttpRequest request = MayiRequestFactory.createLandlordExtraAttributeRequest(user,roomInfo.getRoomId());
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}
				
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if(content!= null){
						JSONObject json = (JSONObject)content;
						if(json!=null){
							// optBoolean yields false for a missing key, so the voice button stays
							// hidden unless the server enables it.
							boolean voiceSwitch = json.optBoolean("voiceSwitch");
							if(voiceSwitch && btn_voice != null){
								btn_voice.setVisibility(View.VISIBLE);
							}
							
							callSwitch = json.optBoolean("callSwitch");
							// When calls are allowed the call button replaces the send area, even
							// if text is already typed; the text watcher swaps back on the next
							// edit.
							if(callSwitch){
								if(ll_voice_huanxin!=null && ll_send!=null){
									ll_send.setVisibility(View.GONE);
									ll_voice_huanxin.setVisibility(View.VISIBLE);
								}
							}else{
								ll_send.setVisibility(View.VISIBLE);
								ll_voice_huanxin.setVisibility(View.GONE);
								// With calls off, the send button is enabled and shown in green
								// only when the input holds text, otherwise it is disabled and
								// grey.
								if(!TextUtils.isEmpty(etInputContent.getText().toString())){
									btnSendText.setEnabled(true);
									btnSendText.setTextColor(ChatMsgBottomView.this.context.getResources().getColor(R.color.green));
									btnSendText.setBackgroundResource(R.drawable.seng_message_btn_enable);
								}else{
									btnSendText.setEnabled(false);
									btnSendText.setTextColor(ChatMsgBottomView.this.context.getResources().getColor(R.color.low_gray));
									btnSendText.setBackgroundResource(R.drawable.seng_message_btn_disable);
								}
							}
						}
					}
				}

				// On failure the bar falls back to text only: the voice button is hidden and the
				// send button follows the same enable rule as when calls are off.
				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					
					if(btn_voice != null){
						btn_voice.setVisibility(View.GONE);
					}
					
					ll_send.setVisibility(View.VISIBLE);
					ll_voice_huanxin.setVisibility(View.GONE);
					//控制发送按钮的颜色
					if(!TextUtils.isEmpty(etInputContent.getText().toString())){
						btnSendText.setEnabled(true);
						btnSendText.setTextColor(ChatMsgBottomView.this.context.getResources().getColor(R.color.green));
						btnSendText.setBackgroundResource(R.drawable.seng_message_btn_enable);
					}else{
						btnSendText.setEnabled(false);
						btnSendText.setTextColor(ChatMsgBottomView.this.context.getResources().getColor(R.color.low_gray));
						btnSendText.setBackgroundResource(R.drawable.seng_message_btn_disable);
					}
					
				}
			});
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	private void mythread() {
		// A new thread is started for each recording; it ends by itself once the state leaves
		// RECORD_ING.
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	// 录音时显示Dialog
	@SuppressLint("InflateParams")
	private void showVoiceDialog() {
		// A new dialog is built for each recording. It is not cancelable, so the back key cannot
		// close it mid-recording, and dialog_img is the image that setDialogImage swaps.
		dialog = new Dialog(context, R.style.VoiceDialogStyle);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.voice_dialog);
		dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
		
		dialog.show();
	 }

	 private void showWarnToast() {
		 // Builds a custom toast from code with an image over a centred white label, shown in the
		 // middle of the screen.
		 Toast toast = new Toast(context);
		 LinearLayout linearLayout = new LinearLayout(context);
		    linearLayout.setOrientation(LinearLayout.VERTICAL);
		    linearLayout.setPadding(20, 20, 20, 20);
		  //定义一个ImageView
		    ImageView imageView = new ImageView(context);
		    imageView.setImageResource(R.drawable.voice_to_short);
		  //定义一个TextView
		    TextView mTv = new TextView(context);
		    mTv.setText("时间过短");
		    mTv.setTextSize(14);
		    mTv.setTextColor(Color.WHITE);
		    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    lp.gravity = Gravity.CENTER_HORIZONTAL;
		    mTv.setLayoutParams(lp);
		    linearLayout.addView(imageView);
		    linearLayout.addView(mTv);
		   //设置toast的布局
		    linearLayout.setGravity(Gravity.CENTER);
		    linearLayout.setBackgroundResource(R.drawable.record_bg);
		    toast.setView(linearLayout);
		  //设置toast的显示位置，居中
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();
		 }

	 /* 切换Dialog图片 */
	 private void setDialogImage() {
		 // Maps the amplitude sample to one of twelve level images in bands that roughly double;
		 // for example 900 falls in the 800 to 1600 band and shows image 4, while anything over
		 // 20000 shows image 12.
		 if (voiceValue < 200.0) {
			 dialog_img.setImageResource(R.drawable.record_animate_1);
		 } else if (voiceValue > 200.0 && voiceValue < 400) {
			 dialog_img.setImageResource(R.drawable.record_animate_2);
		 } else if (voiceValue > 400.0 && voiceValue < 800) {
			 dialog_img.setImageResource(R.drawable.record_animate_3);
		 } else if (voiceValue > 800.0 && voiceValue < 1600) {
			 dialog_img.setImageResource(R.drawable.record_animate_4);
		 } else if (voiceValue > 1600.0 && voiceValue < 3200) {
			 dialog_img.setImageResource(R.drawable.record_animate_5);
		 } else if (voiceValue > 3200.0 && voiceValue < 5000) {
			 dialog_img.setImageResource(R.drawable.record_animate_6);
		 } else if (voiceValue > 5000.0 && voiceValue < 7000) {
			 dialog_img.setImageResource(R.drawable.record_animate_7);
		 } else if (voiceValue > 7000.0 && voiceValue < 10000.0) {
			 dialog_img.setImageResource(R.drawable.record_animate_8);
		 } else if (voiceValue > 10000.0 && voiceValue < 14000) {
			 dialog_img.setImageResource(R.drawable.record_animate_9);
		 } else if (voiceValue > 14000.0 && voiceValue < 17000) {
			 dialog_img.setImageResource(R.drawable.record_animate_10);
		 } else if (voiceValue > 17000.0 && voiceValue < 20000.0) {
			 dialog_img.setImageResource(R.drawable.record_animate_11);
		 } else if (voiceValue > 20000.0 && voiceValue < 24000) {
			 dialog_img.setImageResource(R.drawable.record_animate_12);
		 } else if (voiceValue > 24000.0 && voiceValue < 28000.0) {
			 dialog_img.setImageResource(R.drawable.record_animate_12);
		 } else if (voiceValue > 28000.0) {
			 dialog_img.setImageResource(R.drawable.record_animate_12);
		 }
	 }
	 
	 public void showAuthorityDialog() {
			// Shown whenever the recorder fails to start or stop, or produces an empty file, using
			// the record_authority strings; its single button only closes it.
			CActionPromptDialog authorityDiaog = new CActionPromptDialog(context);
			authorityDiaog.setTitle(context.getString(R.string.record_authority_title));
			authorityDiaog.setContent("\n" + context.getString(R.string.record_authority_tips) + "\n");
			authorityDiaog.setActionButton("我知道了", new CActionPromptDialog.CActionListener() {
				
				@Override
				public void onAction() {
					
				}
			});
			authorityDiaog.showTip();
		}

	/**
	 * Looks up and wires every child; the voice button starts hidden until the server response
	 * shows it.
	 */
	public void initView() {

		
		ll_voice = this.findViewById(R.id.ll_voice);
		ll_voice.setOnClickListener(this);
		
		btn_voice = (Button) findViewById(R.id.btn_voice);
		btn_voice.setVisibility(View.GONE);
		btn_voice.setOnClickListener(this);
		
		ll_voice_huanxin = this.findViewById(R.id.ll_voice_huanxin);
		ll_voice_huanxin.setOnClickListener(this);
		
		btn_huanxin = (Button) findViewById(R.id.btn_huanxin);
		btn_huanxin.setOnClickListener(this);	

		ll_keyboard = this.findViewById(R.id.ll_keyboard);
		ll_keyboard.setOnClickListener(this);

		btn_keyboard = (Button) findViewById(R.id.btn_keyboard);
		btn_keyboard.setOnClickListener(this);

		btn_press_to_speak = this.findViewById(R.id.btn_press_to_speak);
		// A touch listener instead of a click listener, because recording needs the separate down,
		// up and cancel events.
		btn_press_to_speak.setOnTouchListener(new PressToSpeakListen());

		tv_voice_status = (TextView) this.findViewById(R.id.tv_voice_status);
		ll_bottom_pan = this.findViewById(R.id.ll_bottom_pan);
		
		ll_send = (LinearLayout)this.findViewById(R.id.ll_send);
		btnSendText = (Button)this.findViewById(R.id.btn_send);
		btnSendText.setOnClickListener(this);
		etInputContent = (EditText) this.findViewById(R.id.input_content);
		etInputContent.addTextChangedListener(new MyTextWatcher());
		etInputContent.setOnClickListener(this);
	}

	/**
	 * 发送文字消息
	 * 
	 */
	private void sendText() {
		// The text is trimmed before the check, so a whitespace-only message triggers the toast
		// and clears the box. When no listener is set, the text is left in place rather than
		// cleared.
		String sendContent = etInputContent.getText().toString().trim();
		if (!TextUtils.isEmpty(sendContent)) {
			if (null != onSendMessageListener) {
				etInputContent.setText("");
				onSendMessageListener.onSendTextMessage(sendContent);
			}
		} else {
			Toast.makeText(context, "不能发送空白消息", Toast.LENGTH_SHORT).show();
			etInputContent.setText("");
		}
	}

	/**
	 * 聊天输入框获取焦点事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on the bar's own background hides the keyboard, returns focus to the input and
		// reports the end of input.
		InputMethodUtils.hideInputMethod(btnSendText, this.context);
		isRequestFoucse(true);
		
		if (onClickInputListener != null) {
			onClickInputListener.endInput();
		}

		return super.onTouchEvent(event);
	}

	private void isRequestFoucse(boolean isRequestFocuse) {
		// Passing false makes the input unfocusable, so the requestFocus that follows cannot give
		// it focus; voice mode relies on this.
		etInputContent.setFocusable(isRequestFocuse);
		etInputContent.setFocusableInTouchMode(isRequestFocuse);
		etInputContent.requestFocus();
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The bottom edge stands in for height. For example, with maxHeight 1800 a layout at 1100
		// reports the keyboard shown with 700, and a later layout back at 1800 reports it hidden.
		int height = b;

		if (maxHeight <= height) {
			maxHeight = height;

			// The hide callback fires only after a show was reported, so repeated full-height
			// layouts stay silent.
			if (mIsKeyboardHide == false) {
				onKeyBoardHide();
				mIsKeyboardHide = true;
			}

		} else {
			if (height != oldTop) {
				onKeyBoardShow(oldTop - height);
				mIsKeyboardHide = false;
				oldTop = height;
			}
		}

		oldTop = height;

		super.onLayout(changed, l, t, r, b);
	}

	private void onKeyBoardHide() {
		logger.i("onKeyBoardHide");
		if (onClickInputListener != null) {
			onClickInputListener.endInput();
		}
	}

	private void onKeyBoardShow(int height) {
		logger.i("onKeyBoardShow");
		if (onClickInputListener != null) {
			onClickInputListener.startInput();
		}

	}

	@Override
	public void onClick(View view) {
		// Every click first broadcasts the stop intent, so any voice clip that is playing stops.
		sendStopReceiver();
		// Switches to voice mode: the text box gives way to the talk button, the keyboard closes
		// if open, and the voice toggle becomes a keyboard toggle.
		if (ll_voice == view || btn_voice == view) {
			isRequestFoucse(false);
			
			etInputContent.setVisibility(View.GONE);
			btn_press_to_speak.setVisibility(View.VISIBLE);
			
			boolean isOpen = InputMethodUtils.isOpenInputMethod(this.context);
			this.closeMorePanel(isOpen);
			
			ll_voice.setVisibility(View.GONE);
			ll_keyboard.setVisibility(View.VISIBLE);
		} else if (ll_keyboard == view || btn_keyboard == view) {
			// Reverse of voice mode; the keyboard is only closed here, and it opens again when the
			// input itself is clicked.
			isRequestFoucse(true);
			
			boolean isOpen = InputMethodUtils.isOpenInputMethod(this.context);

			etInputContent.setVisibility(View.VISIBLE);
			btn_press_to_speak.setVisibility(View.GONE);
			this.closeMorePanel(isOpen);
			ll_keyboard.setVisibility(View.GONE);
			ll_voice.setVisibility(View.VISIBLE);
		} else if (view == etInputContent) {
			isRequestFoucse(true);
			
			InputMethodUtils.disPlayInputMethod(view, context);
			if (onClickInputListener != null) {
				onClickInputListener.startInput();
			}

		} else if (view == btnSendText) {
			sendText();
		} else if(view == ll_voice_huanxin || view == btn_huanxin){
			InputMethodUtils.hideInputMethod(btn_huanxin, context);
			MayiAccount user = MayiApplication.getInstance().getAccount();
			Log.i("0127", "nick:"+user.getNickName());
			if(!NetworkUtil.isNetworkAvailable(context)){
				ToastUtils.showToast(context, R.string.tip_network_unavailable);
				return;
			}
			if(targetUserInfo!=null){
				// When the chat SDK client is connected, the call proceeds at once. It sends a
				// text notice, opens VoiceCallActivity as an outgoing call, disables the call
				// button until onResume, and reports the call to the server with type "1".
				if(EMClient.getInstance().isConnected()){
					Log.i("0127", "环信已登录。。。");
					MayiHXSDKHelper.getInstance().sendText(roomInfo.getRoomId()+"", targetUserInfo.getUserId()+"", user.getNickName(), Utils.loadUserImageUrl(context));
					context.startActivity(new Intent(context, VoiceCallActivity.class).putExtra("username", targetUserInfo.getUserId()+"").putExtra("nickName", targetUserInfo.getNickName()).putExtra("headImageUrl", targetUserInfo.getHeadimageurl()).putExtra("targetUserInfo", targetUserInfo).putExtra("roomInfo", roomInfo).putExtra("isComingCall", false));
					// Disabling runs on the main thread because the same code is also reached from
					// the login callback.
					MayiApplication.getInstance().runOnMainThread(new Runnable() {
						
						@Override
						public void run() {
							ll_voice_huanxin.setEnabled(false);
							btn_huanxin.setEnabled(false);
						}
					});
					if(user!=null){
						sendCallUserRequest(roomInfo.getRoomId()+"", user.getUserId()+"", targetUserInfo.getUserId()+"", user.getNickName(), Utils.loadUserImageUrl(context), "1");
					}
				}else{
					Log.i("0127", "环信未登录。。。");
					// When not connected, it logs out and registers the listener before logging in
					// again, so the success callback is in place when login completes; it then
					// repeats the connected steps, and a failed login does nothing.
					HuanXinUtil.getInstance().logoutHuanXin();
					HuanXinUtil.getInstance().setListener(new HuanXinUtil.HuanXinManagerListener() {
						
						@Override
						public void onHuanXinLogedinSuccess() {
							Log.i("0127", "环信登录成功回调。。。");
							MayiHXSDKHelper.getInstance().sendText(roomInfo.getRoomId()+"", targetUserInfo.getUserId()+"", user.getNickName(), Utils.loadUserImageUrl(context));
							context.startActivity(new Intent(context, VoiceCallActivity.class).putExtra("username", targetUserInfo.getUserId()+"").putExtra("nickName", targetUserInfo.getNickName()).putExtra("targetUserInfo", targetUserInfo).putExtra("roomInfo", roomInfo).putExtra("headImageUrl", targetUserInfo.getHeadimageurl()).putExtra("isComingCall", false));
							MayiApplication.getInstance().runOnMainThread(new Runnable() {
								
								@Override
								public void run() {
									ll_voice_huanxin.setEnabled(false);
									btn_huanxin.setEnabled(false);
								}
							});
							if(user!=null){
								sendCallUserRequest(roomInfo.getRoomId()+"", user.getUserId()+"", targetUserInfo.getUserId()+"", user.getNickName(), Utils.loadUserImageUrl(context), "1");
							}
						}
						
						@Override
						public void onHuanXinLogedinFailed() {
							
						}
					});
					HuanXinUtil.getInstance().loginHuanXin();
				}
			}
		}
	}

	/**
	 * Acts only when the keyboard was open: it hides the keyboard and reports the end of input.
	 */
	private void closeMorePanel(boolean isOpen) {
		if (isOpen == true) {
			InputMethodUtils.hideInputMethod(etInputContent, this.context);
			if (onClickInputListener != null) {
				onClickInputListener.endInput();
			}
		}
	}

	public OnSendMessageListener getOnSendMessageListener() {
		return onSendMessageListener;
	}

	public void setOnSendMessageListener(
			OnSendMessageListener onSendMessageListener) {
		this.onSendMessageListener = onSendMessageListener;
	}

	public OnClickInputListener getOnClickInputListener() {
		return onClickInputListener;
	}

	public void setOnClickInputListener(
			OnClickInputListener onClickInputListener) {
		this.onClickInputListener = onClickInputListener;
	}

	public boolean isRecommendPanelShow() {
		return false;
	}

	public int getBottomPanHeight() {
		return ll_bottom_pan.getHeight();
	}

	/**
	 * startInput fires when the keyboard appears, when the input is clicked and after every text
	 * edit; endInput fires when the keyboard hides or the bar background is touched.
	 */
	public static interface OnClickInputListener {
		public void startInput();

		public void endInput();

	}

	public static interface OnSendMessageListener {

		public void onSendTextMessage(String content);

		public void onSendVoiceMessage(ChatMessage message);

	}

	/*
	 * 录音
	 */
	class PressToSpeakListen implements View.OnTouchListener {
		/**
		 * Stops playback on every touch event, including moves, and then handles down, up and
		 * cancel.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			sendStopReceiver();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				btn_press_to_speak.setBackgroundDrawable(context
						.getResources().getDrawable(
								R.drawable.chat_press_speak_btn_pressed));
				Log.i("yyc0731", "down");
				// Missing storage only shows a toast; recording is still attempted.
				if (!Utils.isSdPresent()) {
					Toast.makeText(context, "发送语音需要sdcard支持",
							Toast.LENGTH_SHORT).show();
				}
				SDeviceUtil.getDeviceModel();
				// Guards against a second down while recording, which would otherwise replace the
				// recorder and date in use.
				if (RECODE_STATE != RECORD_ING) {

					// The name has one-second resolution, so two recordings started within the
					// same second share a file name.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yy-MM-dd-HH-mm-ss", Locale.getDefault());
					date = sdf.format(new Date());
					ar = new AudioRecorder(date);
					RECODE_STATE = RECORD_ING;
					tv_voice_status.setText("松开 发送");
					// The order is recorder, then dialog, then timer thread. If start throws, the
					// dialog and thread are skipped, the state goes back to RECORD_NO and the
					// access dialog explains the failure.
					try {
						Log.i("888", "111");
						ar.start();
						showVoiceDialog();
						mythread();
						Log.i("888", "222");
					} catch (IllegalStateException e) {
						RECODE_STATE = RECORD_NO;
						showAuthorityDialog();
					} catch (Exception e) {
						RECODE_STATE = RECORD_NO;
						showAuthorityDialog();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				btn_press_to_speak.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.chat_press_speak_btn));
				Log.i("yyc0731", "up");
				// The state moves to RECODE_ED before stopping, so the timer thread and the cap
				// handler stop acting on this recording.
				if (RECODE_STATE == RECORD_ING) {
					RECODE_STATE = RECODE_ED;
					if ( dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// If stop throws, break skips the send, but finally still restores the label;
					// the state stays RECODE_ED, which is not RECORD_ING, so a new down can start
					// again.
					try {
						ar.stop();
						voiceValue = 0.0;
					} catch (IllegalStateException e) {
						showAuthorityDialog();
						break;
					} catch (Exception e) {
						showAuthorityDialog();
						break;
					} finally {
						tv_voice_status.setText("按住 说话");
					}
					// With MIN_TIME 1, a release at 0.8 s shows the short-time toast and deletes
					// the file.
					if (recodeTime < MIN_TIME) {
						showWarnToast();
						RECODE_STATE = RECORD_NO;
						File file = new File(Environment
								.getExternalStorageDirectory(), "mayi/" + date
								+ ".amr");
						if (file != null)
							file.delete();
					} else {
						sendVoiceFile();
					}
				}
				break;
			// Cancel discards a running recording: the recorder stops and the file is deleted
			// instead of sent.
			case MotionEvent.ACTION_CANCEL:
				Log.i("yyc0731", "cancel");
				if ( dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (RECODE_STATE == RECORD_ING) {
					RECODE_STATE = RECODE_ED;
					try {
						ar.stop();
						voiceValue = 0.0;
					} catch (Exception e) {
						e.printStackTrace();
					}
					tv_voice_status.setText("按住 说话");
					File file = new File(Environment
							.getExternalStorageDirectory(), "mayi/" + date
							+ ".amr");
					file.delete();
				}
				btn_press_to_speak.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.chat_press_speak_btn));
				break;
			}
			// Consuming every event keeps the up and cancel events coming to this listener after a
			// down.
			return true;
		}
	}
	private class MyTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Relayout lets onLayout re-check the keyboard height; startInput also fires here when
			// sendText clears the box.
			ChatMsgBottomView.this.requestLayout();
			if (onClickInputListener != null) {
				onClickInputListener.startInput();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Any text shows the enabled send button whatever callSwitch is, and an empty box
			// shows the call button if calls are allowed, otherwise a disabled send button.
			if(!TextUtils.isEmpty(s)){
				ll_send.setVisibility(View.VISIBLE);
				ll_voice_huanxin.setVisibility(View.GONE);
				btnSendText.setEnabled(true);
				btnSendText.setTextColor(ChatMsgBottomView.this.context.getResources().getColor(R.color.green));
				btnSendText.setBackgroundResource(R.drawable.seng_message_btn_enable);
			}else{
				if(callSwitch){
					if(ll_voice_huanxin!=null && ll_send!=null){
						ll_send.setVisibility(View.GONE);
						ll_voice_huanxin.setVisibility(View.VISIBLE);
					}
				}else{
					btnSendText.setEnabled(false);
					btnSendText.setTextColor(ChatMsgBottomView.this.context.getResources().getColor(R.color.low_gray));
					btnSendText.setBackgroundResource(R.drawable.seng_message_btn_disable);
				}
			}
		}
	}

	/**
	 * Discards an in-progress recording instead of sending it: the dialog closes, the recorder
	 * stops and the file is deleted. Any exception is only printed.
	 */
	public void onPause() {

		try {
			sendStopReceiver();
			if (ar != null && RECODE_STATE == RECORD_ING) {
				RECODE_STATE = RECODE_ED;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				ar.stop();
				File file = new File(Environment.getExternalStorageDirectory(),
						"mayi/" + date + ".amr");
				if (file != null)
					file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void sendVoiceFile() {

		// Without a target user, the clip is uploaded addressed to user 0.
		long toUser = 0;
		if (this.targetUserInfo != null) {
			toUser = this.targetUserInfo.getUserId();
		}
		final File file = new File(Environment.getExternalStorageDirectory(),
				"mayi/" + date + ".amr");
		// An existing but empty file means the recorder captured nothing, so the access dialog is
		// shown; a file that does not exist still goes to upload.
		if (file != null && file.exists() && file.length() == 0) {
			showAuthorityDialog();
		} else {
			// Records an analytics event before the upload.
			MobclickAgent.onEvent(context,"chat_message_voice_send");
			String fromUser = "" + MayiApplication.getInstance().getAccount().getUserId();
			// Truncated toward zero, so a 3.8 s recording is sent as 3.
			final int voiceTime = (int) recodeTime;
			HttpRequest request = MayiRequestFactory.createUploadVoiceRequest(
					fromUser, "" + toUser, file, voiceTime);
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if (content != null) {
						JSONObject json = (JSONObject) content;
						String url = json.optString("url");
						if (!TextUtils.isEmpty(url)) {
							// Drops the first character of the returned path, for example
							// "/v/a.amr" becomes "v/a.amr"; an empty url sends nothing.
							sendVoiceMessage(url.substring(1, url.length()),
									file.getAbsolutePath(), voiceTime);
						}
					}
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					// A failed upload still delivers the message, with no remote path, so the
					// local file can be shown.
					sendVoiceMessage(null, file.getAbsolutePath(),
							voiceTime);
				}
			});
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

	public void setTargetUser(UserSimpleInfo targetUserInfo) {
		this.targetUserInfo = targetUserInfo;
	}

	public void sendVoiceMessage(String data, String localUrl, int recodeTime) {
		// Content is the remote address followed by a query carrying the local path and the clip
		// length in seconds.
		ChatMessage message = new ChatMessage();
		message.setMessageType(ChatMessage.MessageType.VOICE);
		message.setMessageId(MessageIdGenerator.generateNewMessageId());
		if (!TextUtils.isEmpty(data)) {
			if(data.startsWith("http")){
				message.setMessageContent(data+"?localUrl="+localUrl+"&recodeTime="+recodeTime);
			}else{
				String api = BaseApplication.getInstance().getConfig().getApiBaseUrl();
				// A relative path is prefixed with the API base cut just after the slash before
				// "/api"; for a base shaped X/api/v1 the prefix is X/. If "/api" is absent,
				// indexOf gives -1 and the prefix is empty.
				api = api.substring(0, api.indexOf("/api") + 1);
				
				message.setMessageContent(api + data+"?localUrl="+localUrl+"&recodeTime="+recodeTime);
			}
			
		}else{
			// With no remote path, the literal "null" stands in its place, and the query still
			// carries the local file.
			message.setMessageContent("null?localUrl="+localUrl+"&recodeTime="+recodeTime);
		}
		 if (null != onSendMessageListener) {
			 onSendMessageListener.onSendVoiceMessage(message);
		 }
	}

	public void sendStopReceiver() {
		// Broadcasts the stop-playback action to any receiver registered for it; nothing is sent
		// while context is null.
		Intent intent = new Intent("com.raltalia.stopplay");
		if (context != null) {
			context.sendBroadcast(intent);
		}
	}

	/**
	 * @param roomInfo the roomInfo to set
	 */
	public void setRoomInfo(ChatRoom roomInfo) {
		// The room is stored first because createVoiceSwitchRequest reads it; each call issues a
		// new switch request.
		this.roomInfo = roomInfo;
		createVoiceSwitchRequest();
	}
	
	/**
	 * Notifies the server that a call is starting. It is queued with submitRequest rather than
	 * started directly, and its result is only logged.
	 */
	public void sendCallUserRequest(String roomId,String curId,String otheId,String curName,String curHeadUrl,String regType) {
		Log.i("0120", "roomId:"+roomId+" curId:"+curId+" otheId:"+otheId+" curName:"+curName+" curHeadUrl:"+curHeadUrl+" regType:"+regType);
		HttpRequest request = MayiRequestFactory.createHuanXinCallUserRequest(roomId,curId,otheId,curName,curHeadUrl,regType);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Log.i("0120", "onSuccess content:"+content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("0120", "onFailure:"+error.getLocalizedMessage()+error.getMessage());
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	
	/**
	 * Re-enables the call button, which was disabled when a call was started.
	 */
	public void onResume() {
		ll_voice_huanxin.setEnabled(true);
		btn_huanxin.setEnabled(true);
	}
}
