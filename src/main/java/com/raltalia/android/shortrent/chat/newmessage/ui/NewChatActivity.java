/*
 * Chat screen for one peer, whose id arrives as the "userId" extra and must parse as a long. When
 * the screen is created or resumed it sets the chat manager's talking user id to that peer, and it
 * resets that id to 0 on pause and destroy. It loads the session's recent messages into the
 * application's shared in-memory list and hosts NewChatFragment in R.id.container with the same
 * extras. The session is marked read on every resume. On stop, the fragment is asked to send the
 * session's highest message id to the server.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.common.activitys.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class NewChatActivity extends BaseActivity {
	private NewMayiChatFragment chatFragment;
	/**
	 * Peer id taken from the extras; missing extras throw before it is read, and Long.parseLong
	 * throws NumberFormatException if it is not numeric.
	 */
	String toChatUsername;
	/**
	 * Static handle set in onCreate and onNewIntent and cleared unconditionally in onDestroy.
	 */
	public static NewChatActivity activityInstance;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.em_activity_chat);
		activityInstance = this;

		// userId是对方的id
		toChatUsername = getIntent().getExtras().getString("userId");

		// 更改当前与哪个用户在聊天
		if(MayiApplication.getInstance().getAccount()!=null){
			// Skipped when no account is logged in, so the talking id is left unchanged.
			MayiApplication.getInstance().getMayiChatManager().setTalkingUserId(Long.parseLong(toChatUsername));
		}
		
		// 加载该会话最近的消息
		MayiChatSession chatSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
		if(chatSession!=null){
			List<MayiChatMessage> recentMsgs = MayiApplication.getInstance().getMayiChatManager().queryRecent20Messages(chatSession);
			if(recentMsgs!=null&&recentMsgs.size()>0){
				Log.d("00623","chatactivity    onCreate"+MayiApplication.getInstance().getMemMsgList().size());
				// The memory list is only replaced when the query returned messages; an empty or
				// null result leaves it as it was.
				MayiApplication.getInstance().setMemMsgList(recentMsgs, false);
			}
			
		}
		

		// 聊天的fragment
		chatFragment = new NewChatFragment();
		
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, chatFragment).commit();
		
		// Registered after the fragment is committed; a call with false runs setMarking, which
		// shows the hint at most once.
		chatFragment.setFirstMsgDialogListener(new  NewChatFragment.FirstMsgDialogListener() {
			
			@Override
			public void isFirst(boolean isfirst) {
				if(!isfirst){
					setMarking();
				}
			}

		
		});

	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes onCreate and onResume: the application's reference and the talking id are reset
		// and the shared in-memory message list is emptied.
		MayiApplication.getInstance().setNewChatActivity(null);
		activityInstance = null;
		if(MayiApplication.getInstance().getAccount()!=null){
			MayiApplication.getInstance().getMayiChatManager().setTalkingUserId(0);
		}
		// 清空该页面相关的内存消息
		MayiApplication.getInstance().getMemMsgList().clear();
		Log.d("0617","内存消息集合被清空了...");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		MayiApplication.getInstance().setNewChatActivity(this);
		// 如果要总是使用当前activity接受消息，需要更改talkingid
		if(MayiApplication.getInstance().getAccount()!=null){
			MayiApplication.getInstance().getMayiChatManager().setTalkingUserId(Long.parseLong(toChatUsername));
		}
		// onresume时，设置该session为全已读
		MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
		if(session!=null){
			// Runs on each resume, so messages that arrived while paused are marked read when the
			// screen returns.
			MayiApplication.getInstance().getMayiChatManager().makeAllMsgsAsRead(session);
		}
		
		
		// umeng
		MobclickAgent.onPageStart("NewChatActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 当前不与任何人聊天
		if(MayiApplication.getInstance().getAccount()!=null){
			MayiApplication.getInstance().getMayiChatManager().setTalkingUserId(0);
		}
		
		
		// umeng
		MobclickAgent.onPageEnd("NewChatActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		String username = intent.getStringExtra("userId");
		Log.d("0428", "chat      onNewIntent");
		// A null or different userId fails this check, so this instance finishes and the intent
		// starts a fresh chat screen; the same peer reloads its messages in place.
		if (toChatUsername.equals(username)) {
			super.onNewIntent(intent);
			setIntent(intent);
			activityInstance = this;
			toChatUsername = getIntent().getExtras().getString("userId");
			if(MayiApplication.getInstance().getAccount()!=null){
				MayiApplication.getInstance().getMayiChatManager().setTalkingUserId(Long.parseLong(toChatUsername));
			}
			MayiChatSession chatSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
			if(chatSession!=null){
				List<MayiChatMessage> recentMsgs = MayiApplication.getInstance().getMayiChatManager().queryRecent20Messages(chatSession);
				if(recentMsgs!=null&&recentMsgs.size()>0){
					Log.d("00623","chatactivity   onNewIntent  "+MayiApplication.getInstance().getMemMsgList().size());
					MayiApplication.getInstance().setMemMsgList(recentMsgs, false);
				}
			}
			chatFragment = new NewChatFragment();
			chatFragment.setArguments(getIntent().getExtras());
			// Uses replace rather than add, so the container keeps a single chat fragment.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.container, chatFragment).commit();
		} else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("0428", "chat      onStop");
		if (chatFragment != null) {
			MayiChatSession nowTalkingSession = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
			if(nowTalkingSession!=null){
				// 发送最新的消息到服务器
				long maxMsgId = MayiApplication.getInstance().getMayiChatManager().getMaxMsgIdInSession(nowTalkingSession);
				// Reports the highest message id held for this session, together with its talk id,
				// each time the screen stops.
				chatFragment.sendToldServerRequest(maxMsgId, nowTalkingSession.getTalkId());
			}
			
		}
	}

	@Override
	public void onBackPressed() {
		// Back handling is left to the fragment; the activity's own back behaviour is not called
		// here.
		chatFragment.onBackPressed();
	}

	/**
	 * 获取当前正在聊天的对象的userid
	 * @return
	 */
	public String getToChatUsername() {
		return toChatUsername;
	}
	
	public boolean isSingleActivity(Context context) {
        // getRunningTasks(1) asks for the top task only; the result is true when that task has
        // exactly one running activity.
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        return list.get(0).numRunning == 1;
}

	// 首次聊天时显示招呼语提示标记，只显示一次，用SharedPreferences记录
	public void setMarking() {

		SharedPreferences sp = MayiApplication.getSharedPreferences();
		SharedPreferences.Editor edit = sp.edit();
		// The flag defaults to true, so the hint image shows only on the first call, and false is
		// written on every call. For example, the first call shows icon_chat_marking and stores
		// false; any later call reads false and shows nothing.
		boolean marking_chat = sp.getBoolean("marking_chat", true);
		if (marking_chat) {
			
			setMarkingShow(R.drawable.icon_chat_marking);
	
		}

		edit.putBoolean("marking_chat", false);
		edit.commit();
		

	}


	
}
