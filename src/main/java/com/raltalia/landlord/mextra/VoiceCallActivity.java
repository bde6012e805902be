package com.raltalia.landlord.mextra;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.huanxin.activity.CallActivity;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.MessageIdGenerator;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.landlord.beans.ChatMessage;
import com.raltalia.landlord.beans.RoomSimpleInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class VoiceCallActivity extends CallActivity implements View.OnClickListener{
	
	protected static final String TAG = "VoiceCallActivity";
	private CircleImageView iv_touxiang;
	private TextView nickTextView;
	private TextView tv_from;
	private TextView durationTextView;
	private String headImageurl;
	private String nickname;
    private String roomId;
    private RoomSimpleInfo roomDetail;
	private LinearLayout comingBtnContainer;
	private LinearLayout ll_hangup_call;
	private Button refuseBtn;
	private Button answerBtn;
	private Button hangupBtn;
	private ImageView muteImage;
	private ImageView handsFreeImage;
	private boolean isMuteState;
	private boolean isHandsfreeState = true;
	private TextView callStateTextView;
	private LinearLayout voiceContronlLayout;
	private Chronometer chronometer;
	private LinearLayout ll_mianti;
	private LinearLayout ll_jingyin;
	private TextView tvtvtv_cancle;
	private TextView tv_refuse_call;

    private boolean endCallTriggerByMe = false;

    private Handler tempHandler = new Handler();
	private TimeCount time;
    private String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
	private boolean is_cancel = false;
	private boolean is_refuese;
	private int offCount = 0;
	private boolean is_answer = false;
	private int count = 0;
	private boolean homeKeyReceiverRegistered = false;
	
	public static final int CALL_NO_RESPONSE = 1;
	public static final int CALL_TO_REFUSED = 2;
	public static final int CALL_TO_CANCELLED = 3;
	public static final int CALL_TO_END = 4;
	public static final int CALL_TO_OFFLINE = 5;
	public static final int CALL_TO_BUSYING = 6;
	@SuppressLint("HandlerLeak")
	private Handler mHandler  =new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CALL_NO_RESPONSE:
				if(!isInComingCall){
					Toast.makeText(VoiceCallActivity.this, "对方手机可能不在身边，建议通过文字或语音留言",
							Toast.LENGTH_LONG).show();
				}
			break;

			default:
				break;
			}
			
		};
	};
	private Timer timer;
	
	
	String st1;

	// 对手机home键的监听
	private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
		String SYSTEM_REASON = "reason";
		String SYSTEM_HOME_KEY = "homekey";
		String SYSTEM_HOME_KEY_LONG = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
					Log.i("mfq", "home 表示按了home键,程序到了后台 ");
					MayiApplication.getInstance().getNotificationManager()
							.sendVoiceCallNotification("蚂蚁房东助手正在语音通话中...");
				} else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
					Log.i("mfq", "home 表示长按home键,显示最近使用的程序列表");
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (savedInstanceState != null) {// 后台切换页面回来时直接关闭
			finish();
		} else {

			setContentView(R.layout.activity_voice_call_zs);
			callType = 0;

			if (getIntent() != null) {
				int pushid = getIntent().getIntExtra("pushid", -1);
				int pushType = getIntent().getIntExtra("pushType", 0);
				if (pushid != -1) {
					ReportUtils.getInstance().reportPush(pushid, pushType, 0, 2);
				}
			}

			// 对手机home键的监听
			registerReceiver(mHomeKeyEventReceiver, new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
			homeKeyReceiverRegistered = true;

			username = getIntent().getStringExtra("username");
			if (TextUtils.isEmpty(username)) {
                finish();
            } else {
                comingBtnContainer = (LinearLayout) findViewById(R.id.ll_coming_call);
                refuseBtn = (Button) findViewById(R.id.btn_refuse_call);
                answerBtn = (Button) findViewById(R.id.btn_answer_call);
                hangupBtn = (Button) findViewById(R.id.btn_hangup_call);
                ll_hangup_call = (LinearLayout) findViewById(R.id.ll_hangup_call);
                muteImage = (ImageView) findViewById(R.id.iv_mute);
                handsFreeImage = (ImageView) findViewById(R.id.iv_handsfree);
                ll_mianti = (LinearLayout) findViewById(R.id.ll_mianti);
                ll_jingyin = (LinearLayout) findViewById(R.id.ll_jingyin);
                callStateTextView = (TextView) findViewById(R.id.tv_call_state);
                tv_from = (TextView) findViewById(R.id.tv_from);
                iv_touxiang = (CircleImageView) findViewById(R.id.swing_card);
                nickTextView = (TextView) findViewById(R.id.tv_nick);
                durationTextView = (TextView) findViewById(R.id.tv_calling_duration);
                chronometer = (Chronometer) findViewById(R.id.chronometer);
                voiceContronlLayout = (LinearLayout) findViewById(R.id.ll_voice_control);
                tvtvtv_cancle = (TextView) findViewById(R.id.tvtvtv_cancle);
                tv_refuse_call = (TextView) findViewById(R.id.tv_refuse_call);

                refuseBtn.setOnClickListener(this);
                answerBtn.setOnClickListener(this);
                hangupBtn.setOnClickListener(this);
                ll_hangup_call.setOnClickListener(this);
                muteImage.setOnClickListener(this);
                handsFreeImage.setOnClickListener(this);
                ll_mianti.setOnClickListener(this);
                ll_jingyin.setOnClickListener(this);

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                addCallStateListener();
                msgid = UUID.randomUUID().toString();
                isInComingCall = getIntent().getBooleanExtra("isComingCall", false);
                roomId = getIntent().getStringExtra("roomId");
                Log.d("VoiceCallActivity", "roomId=" + roomId);
                roomDetail = (RoomSimpleInfo) getIntent().getSerializableExtra("roomDetail_");

                Log.i("mfq", "VoiceCallActivity roomDetail" + roomDetail);
                time = new TimeCount(60 * 1000, 1000);
                time.start();

                if (roomDetail != null && TextUtils.isEmpty(roomId)) {
                    roomId = roomDetail.getRoomId() + "";
                }
                nickname = getIntent().getStringExtra("nickname");
                headImageurl = getIntent().getStringExtra("headImageurl");

                int iconWidth = Utils.dipToPixel(this, 85);
                int iconHeight = Utils.dipToPixel(this, 85);
                String headImgUrl = StringUtil.getImageUrlByArgAndQuality(headImageurl, iconWidth, iconHeight, true, 4);
                ImageUtils.loadImage(this, headImgUrl,
                        R.drawable.default_avtar, iv_touxiang);
                if (isInComingCall) {
                    tv_from.setText(R.string.from_mayi);
                } else {
                    tv_from.setText(R.string.mayi_shortrent);
                }
                if (!TextUtils.isEmpty(nickname)) {
                    nickTextView.setText(nickname);
                } else {
                    nickTextView.setText(username);
                }
                if (!isInComingCall) {// outgoing call
                    soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
                    outgoing = soundPool.load(this, R.raw.outgoing, 1);
                    comingBtnContainer.setVisibility(View.INVISIBLE);
                    hangupBtn.setVisibility(View.VISIBLE);
                    ll_hangup_call.setVisibility(View.VISIBLE);
                    st1 = getResources().getString(R.string.Are_connected_to_each_other);
                    callStateTextView.setText(getResources().getString(R.string.huan_xin_tips_1));
                    handler.sendEmptyMessage(1);
                } else {
                    voiceContronlLayout.setVisibility(View.INVISIBLE);
                    callStateTextView.setText(getResources().getString(R.string.huan_xin_tips_5));
                    tv_refuse_call.setText("拒绝");
                    Uri ringUri = RingtoneManager
                            .getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    audioManager.setMode(AudioManager.MODE_RINGTONE);
                    audioManager.setSpeakerphoneOn(true);
                    ringtone = RingtoneManager.getRingtone(this, ringUri);
                    ringtone.play();
                }
            }
		}
	}
	
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	
	void addCallStateListener() {
        callStateListener = new EMCallStateChangeListener() {
            
            @Override
            public void onCallStateChanged(CallState callState, final CallError error) {
                switch (callState) {
				case CONNECTING: {
					Log.d("5566", "connecting CONNECTING connecting");
					// 30秒后提示对方可能不在身边
					timer = new Timer();
					timer.schedule(new TimerTask() {
						
						@Override
						public void run() {
							 Message msg = Message.obtain(mHandler, CALL_NO_RESPONSE);
							 mHandler.sendMessage(msg);
						}
					}, 30 * 1000);
				   
				   runOnUiThread(new Runnable() {
				    
				    @Override
				    public void run() {
				    	if(!isInComingCall){
				    		if(!is_cancel){
				    			callStateTextView.setText(getResources().getString(
					    				  R.string.huan_xin_tips_1));
						     
				    		}
				    		}else{
					    		
								callStateTextView.setText(getResources().getString(
					    				  R.string.huan_xin_tips_5));
					    	}
				     
				    }
				   });
				   
				   break;
				         
				  }
				  
				  case CONNECTED:// is responding
					  cancelTimeCount();
					  
				   runOnUiThread(new Runnable() {
				    
				    @Override
				    public void run() {
				     ToastUtils.showShortToast(VoiceCallActivity.this, getResources().getString(R.string.huan_xin_tips_2));
				     voiceContronlLayout.setVisibility(View.VISIBLE);
				     handsFreeImage.setImageResource(R.drawable.icon_mianti_press);
				     openSpeakerOn();
				    }
				   });
				   break;
				  case ACCEPTED: // call is formally
					  cancelTimer();
					  cancelTimeCount();
					  runOnUiThread(new Runnable() {
				    
				   	    @Override
				   	    public void run() {
				   	    tvtvtv_cancle.setText("挂断");
				   	    try {
				   	    	if (soundPool != null) {
				   	    		soundPool.stop(streamID);
				   	    		}
				   	    }
				   	    catch (Exception e) {}
				   	    if(!isHandsfreeState){//主动取消免提
				   	    	closeSpeakerOn();
					     }
				   	    
				   	    ((TextView)findViewById(R.id.tv_is_p2p)).setText(EMClient.getInstance().callManager().isDirectCall()
				   	    		? R.string.direct_call : R.string.relay_call);
				   	    chronometer.setVisibility(View.VISIBLE);
				   	    chronometer.setBase(SystemClock.elapsedRealtime());
				   	    chronometer.start();
				   	    getResources().getString(R.string.In_the_call);
				   	    callStateTextView.setText(getResources().getString(R.string.huan_xin_tips_3));
				   	    callingState = CallingState.NORMAL;
				   	   }
				   	  });
				   	  break;
				  
				  case DISCONNNECTED:{
				   cancelTimer();
				   final CallError fError = error;
				   runOnUiThread(new Runnable() {
				    
				    private void postDelayedCloseMsg() {
				   tempHandler.postDelayed(new Runnable() {

					@Override
					public void run() {

					 Animation animation = new AlphaAnimation(1.0f, 0.0f);
					 animation.setDuration(800);
					 findViewById(R.id.root_layout).startAnimation(animation);
					 finish();
					}
					}, 1200);
				  }
				    
				 @Override
				 public void run() {
					 chronometer.stop();
				     callDruationText = chronometer.getText().toString();
					 String st2 = getResources().getString(R.string.The_other_party_refused_to_accept);
				     String st3 = getResources().getString(R.string.Connection_failure);
					 String st4 = getResources().getString(R.string.The_other_party_is_not_online);
					 String st5 = getResources().getString(R.string.The_other_is_on_the_phone_please);
					 String st6 = getResources().getString(R.string.The_other_party_did_not_answer_new);
					 getResources().getString(R.string.hang_up);
					 String st8 = getResources().getString(R.string.The_other_is_hang_up);
					 String st9 = getResources().getString(R.string.did_not_answer);
					 String st10 = getResources().getString(R.string.Has_been_cancelled);
					 String st11 = getResources().getString(R.string.hang_up);

					
				    if (fError == CallError.REJECTED) {
				     callingState = CallingState.BEREFUESD;
				     callStateTextView.setText(st2);
				      if(isInComingCall){
				    	  sendMessage("通话已拒绝,点击重拨"+pubStr, true);
				      }
				      Log.d("mmfq", "语音通话结束状态1："+String.valueOf(fError));
				    } else if (fError == CallError.ERROR_TRANSPORT) {
				     callStateTextView.setText(st3);
				     Log.d("mmfq", "语音通话结束状态2："+String.valueOf(fError));
				    } else if (fError == CallError.ERROR_INAVAILABLE) {
				    	if(offCount<1){
	                		 callingState = CallingState.OFFLINE;
	      				     callStateTextView.setText(st4);// 用户不在线
	                	}
	                	offCount++;
				    
				     Log.d("mmfq", "语音通话结束状态3："+String.valueOf(fError));
				    } else if (fError == CallError.ERROR_BUSY) {
				     callingState = CallingState.BUSY;
				     callStateTextView.setText(st5);// 对方正在通话中
				     		if(!isInComingCall){
				     			sendMessage("正在通话中,点击重拨"+pubStr, false);
						     }
				     
				     Log.d("mmfq", "语音通话结束状态4："+String.valueOf(fError));
				    } else if (fError == CallError.ERROR_NORESPONSE) {
				     callingState = CallingState.NORESPONSE;
				     callStateTextView.setText(st6);// 对方无应答
				     Log.d("mmfq", "语音通话结束状态5："+String.valueOf(fError));
				     if(!isInComingCall){
				    	sendMessage("未接听,点击重拨"+pubStr, true);
				     }
				    }else if (isAnswered) {
				     
				     Log.d("mmfq", "语音通话结束状态6："+String.valueOf(fError));
		             callingState = CallingState.NORMAL;
		               if (!endCallTriggerByMe) {     
		                   callStateTextView.setText(st8);
		               }
		               
		               if(!isInComingCall){
		            	   sendMessage("通话结束 "+callDruationText+pubStr, true);
		               }
		               ToastUtils.showShortToast(VoiceCallActivity.this, getResources().getString(R.string.huan_xin_tips_4));  
		              }
				    else {
				     if (isInComingCall) {
				      Log.d("mmfq", "语音通话结束状态7："+String.valueOf(fError));
				      callingState = CallingState.UNANSWERED;
				      callStateTextView.setText(st9);// 声音通话 未接听
				     
				    }else if(callingState != CallingState.NORMAL){
				    	  Log.d("mmfq", "语音通话结束状态8："+String.valueOf(fError));
				    	callingState = CallingState.CANCED;
					    callStateTextView.setText(st10);  //已取消
					    if(!is_cancel){
							sendMessage("未接听,点击重拨"+pubStr, true);
						    
							}else{ 
								sendMessage("通话已取消,点击重拨"+pubStr, true);
								}
					}else {
				     Log.d("mmfq", "语音通话结束状态9："+String.valueOf(fError));
				     if (!isInComingCall) {
				      sendMessage("通话结束 "+callDruationText+pubStr, true);
				     }
				     
				     callStateTextView.setText(st11);
				    }
				    }
				   if (fError == CallError.ERROR_INAVAILABLE) {// 未连接，对方不在线
				   		 
				    if(is_cancel){
					      sendMessage("未接听,点击重拨"+pubStr, true);
						  postDelayedCloseMsg();
						  Log.d("5566", "我按下挂断， 对方不在线状态。。。");
					 }else{
						  Log.d("5566", "语音通话结束       对方不在线");
						  sendMyBaseInfo(); 
						  handler.sendEmptyMessage(1);
					  } 
				   }else{
				    	  Log.d("5566", "DDDDDDDDDDDD");
				    	  postDelayedCloseMsg();
				    	  }
				  }
				 });
				 break;
				   }
				  default:
				   break;
				  }
            }
        };
        
        EMClient.getInstance().callManager().addCallStateChangeListener(callStateListener);
    }
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_handsfree:
			if(isHandsfreeState){ // 免提切换到非免提
				handsFreeImage.setImageResource(R.drawable.icon_mianti_normal);
				closeSpeakerOn();
				isHandsfreeState = false;
				
			}else{  // 非免提切换到免提
				handsFreeImage.setImageResource(R.drawable.icon_mianti_press);
				openSpeakerOn();
				isHandsfreeState = true;
			}
			break;
		case R.id.iv_mute:  // 静音开关
			if (isMuteState) {
			// 切换到非静音状态
				  muteImage.setImageResource(R.drawable.icon_jingyin_normal);
				  audioManager.setMicrophoneMute(false);
				  isMuteState = false;
			
			} else {
			// 切换到静音状态
				  muteImage.setImageResource(R.drawable.icon_jingyin_press);
				  audioManager.setMicrophoneMute(true);
				  isMuteState = true;
			}
			break;
		case R.id.btn_hangup_call:  // hang up
			// 挂断
			Log.d("5566", "按下挂断");
			if(getResources().getString(R.string.dl_cancel).equals(tvtvtv_cancle.getText())){
	    		   MobclickAgent.onEvent(this, "call_cancel");
	    	   }else{
	    		   MobclickAgent.onEvent(this, "call_hang_up");
	    	   }
			 is_cancel = true;
			hangupBtn.setEnabled(false);
			chronometer.stop();
			endCallTriggerByMe = true;
			callStateTextView.setText(getResources().getString(R.string.hanging_up));
			handler.sendEmptyMessage(4);
			
			break;
		case R.id.btn_refuse_call:  // decline
			// 拒绝通话
			 MobclickAgent.onEvent(this, "call_refuse");
			refuseBtn.setEnabled(false);
			handler.sendEmptyMessage(3);
			callingState = CallingState.REFUESD;
			is_refuese = true;
			break;
		case R.id.btn_answer_call: // answer
			// 接听通话
			 MobclickAgent.onEvent(this, "call_answer");
			 is_answer = true;
			answerBtn.setEnabled(false);
			handler.sendEmptyMessage(2);
			comingBtnContainer.setVisibility(View.INVISIBLE);
			hangupBtn.setVisibility(View.VISIBLE);
			ll_hangup_call.setVisibility(View.VISIBLE);
			voiceContronlLayout.setVisibility(View.VISIBLE);
			closeSpeakerOn();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
    	super.onDestroy();
		is_cancel = false;
    	cancelTimer();
    	cancelTimeCount();
    	if (mHomeKeyEventReceiver != null && homeKeyReceiverRegistered) {
    		unregisterReceiver(mHomeKeyEventReceiver);
    		homeKeyReceiverRegistered = false;
    	}
    	
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VoiceCallActivity");
        MobclickAgent.onResume(this);
        Log.d("0129", "onResume  onResume   onResume");
    }
	
	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MobclickAgent.onPageEnd("VoiceCallActivity");
        MobclickAgent.onPause(this);
        Log.d("0129", "onNewIntent  onNewIntent   onNewIntent   " + username);
    }
	
	
	/**
	 * Back Key cannot be used during a call
	 */
    @Override  
    public void onBackPressed() {
    	
    }
	
	
	private void sendMessage(String msg , boolean send) {
		Log.i("mfq", msg+"username:"+username+"roomId:"+roomId+"nickName:"+nickname+"url:"+headImageurl);
    }


	private ChatMessage getMessage(String msg) {
		ChatMessage message = new ChatMessage();
		message.setMessageType(ChatMessage.MessageType.VOICE_CALL);
		message.setMessageId(MessageIdGenerator.generateNewMessageId());
		message.setMessageContent(msg);
		return message;
	}

	private void sendMyBaseInfo(){
		
		 if (roomDetail != null) {
			 	 EMMessage message = EMMessage.createTxtSendMessage(roomDetail.getRoomId()+"", username);
				 message.setAttribute("nickName", nickname);
				 message.setAttribute("headImageUrl",headImageurl);
				 message.setAttribute("roomId", roomDetail.getRoomId()+"");
				 Log.d("5566", "roomId=" + roomDetail.getRoomId());
				 message.setAttribute("address", roomDetail.getShowAddress());
				 message.setAttribute("title", roomDetail.getName());
				 message.setAttribute("mainImageUrl", roomDetail.getImageUrl());
				 message.setAttribute("cityId", roomDetail.getCityId()+"");
				 message.setAttribute("roomType", roomDetail.getRoomtype());
				 message.setAttribute("leaseType", roomDetail.getLeasetype());
				 message.setAttribute("dayPrice", roomDetail.getDayPrice());
				 message.setAttribute("isShow", 10);
				 message.setReceipt(username);
		 		// 发送到服务器
		 		EMClient.getInstance().chatManager().sendMessage(message);
				 }
	}

	private void cancelTimeCount(){
		if(time!=null){
			time.cancel();
		}
	}


	class TimeCount extends CountDownTimer{
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {//计时完毕时触发
			saveCallRecord();

			Animation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(800);
			findViewById(R.id.root_layout).startAnimation(animation);
			finish();

		}

		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示

			Log.d("5566", "计时过程显示    millisUntilFinished="+millisUntilFinished/1000 + "秒");
			if(millisUntilFinished/1000==1) {
                sendMessage("对方不在线,点击重拨" + pubStr, true);
            }
			if(millisUntilFinished/1000==30){
				if(!isInComingCall)
				    Toast.makeText(VoiceCallActivity.this, "对方手机可能不在身边，建议通过文字或语音留言",
					    Toast.LENGTH_LONG).show();
			}

		}
	}


}
