/*
 * Runs a chat screen with one target user, optionally tied to a room, where the user sends text
 * and voice messages and starts voice calls. The intent extras "user_info", "room_info" and
 * "session_info" build a ChatMessageModel that backs the list adapter. initData must run before
 * initViews, because the views read the model and the list binds the adapter. Both run again on
 * every resume and new intent. Outgoing messages are stored, handed to the chat manager, then
 * added to the model, and the session manager's talking user id is reset to 0 whenever the screen
 * leaves.
 */
package com.raltalia.android.shortrent.chat.activity.message.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.api.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.UserSimpleInfo;
import com.raltalia.android.shortrent.chat.activity.message.data.ChatMessageModel;
import com.raltalia.android.shortrent.chat.activity.message.data.MessageListViewAdapter;
import com.raltalia.android.shortrent.chat.activity.message.view.ChatMsgBottomView;
import com.raltalia.android.shortrent.chat.activity.message.view.ChatMsgTopView;
import com.raltalia.android.shortrent.chat.activity.message.view.ListViewWrapper;
import com.raltalia.android.shortrent.chat.activity.message.view.LoadMoreMessagesView;
import com.raltalia.android.shortrent.chat.activity.message.view.SendHXVoiceMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.SendMessageView;
import com.raltalia.android.shortrent.chat.activity.message.view.SendVoiceMessageView;
import com.raltalia.android.shortrent.chat.entity.ChatMessage;
import com.raltalia.android.shortrent.chat.entity.ChatSession;
import com.raltalia.android.shortrent.chat.huanxin.activity.VoiceCallActivity;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.chat.manager.ChatManager;
import com.raltalia.android.shortrent.chat.manager.SessionManager;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.MessageIdGenerator;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.Logger;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class ChatMessageActivity extends BaseActivity {

	private static Logger logger = new Logger(ChatMessageActivity.class);
	private ChatMsgTopView chatMsgTopView;
	private ListViewWrapper listViewWrapper;
	private ChatMessageModel messageModel;
	private MessageListViewAdapter messageListAdapter;
	private ChatMsgBottomView chatMsgBottomView;
	private TextView tv_navigation_right;
	
	/**
	 * One resend listener instance is shared by all text message rows, while each voice row gets
	 * its own new listener in onCreateListItemView.
	 */
	private ResendMessageListenerImpl resendListenerImpl = new ResendMessageListenerImpl();
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	/**
	 * Kept in a field so onPause can cancel a delayed run that has not fired yet.
	 */
	private Runnable talkingUserRunnable;

	public ChatMessageModel getMessageModel() {
		return messageModel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatting_page);
		View view = View.inflate(this, R.layout.com_title, null);
		setNavigationBarView(view);
		tv_navigation_right = (TextView) view.findViewById(R.id.tv_navigation_right);
		tv_navigation_right.setVisibility(View.VISIBLE);
		tv_navigation_right.setText("房东主页");
		tv_navigation_right.setTextColor(Color.parseColor("#22bb62"));

		// Registered here and removed in onDestroy; its logout callback finishes this screen.
		MayiApplication.getInstance().getAccountManager()
				.addListener(accountListenerImpl);
		initData();
		initViews();
	}

	@Override
	protected void onBackAction() {
		// Back finishes only when the bottom view exists and the static RECODE_STATE is not 1; in
		// every other case the back action does nothing.
		if (chatMsgBottomView != null){
			if (ChatMsgBottomView.RECODE_STATE != 1){
				finish();
			}
			
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("ChatMessageActivity");
		MobclickAgent.onResume(this);
		// The model, adapter and view wiring are recreated from the intent extras each time the
		// screen comes back to the front.
		initData();
		initViews();
		if (chatMsgBottomView != null){
			chatMsgBottomView.onResume();
		}

		// The delayed runnable marks the target as the talking user and clears that user's unread
		// count; it is only scheduled when an account is logged in.
		if (MayiApplication.getInstance().getAccount() != null) {
			talkingUserRunnable = new Runnable() {

				@Override
				public void run() {
					ChatManager chatManager = MayiApplication.getInstance().getChatManager();
					chatManager
							.getSessionManager()
							.setTalkingUserId(
									messageModel.getTargetUserInfo()
											.getUserId());

					// 收到的相同的消息，会在进入聊天界面后，将未读消息清除
					SessionManager sessionManager = MayiApplication.getInstance().getChatManager()
							.getSessionManager();
					if (messageModel.getTargetUserInfo().getUserId() != 0) {
						ChatSession session = sessionManager
								.getSessionOfUser(messageModel
										.getTargetUserInfo().getUserId());
						if (session != null
								&& session.getUnreadMessageCount() > 0) {
							// Subtracts this session's unread count from the total before zeroing
							// it. For example, a total of 7 and a session count of 3 leave a total
							// of 4 and a session count of 0. The session is then saved and
							// listeners are notified.
							sessionManager
									.setTotalUnreadMessageCount((int) (sessionManager
											.getTotalUnreadMessageCount() - session
											.getUnreadMessageCount()));
							session.setUnreadMessageCount(0);
							chatManager.getChatStore().saveOrUpdateSession(
									session);
							sessionManager.notifySessionUpdated(session);
						}
					}
				}
			};
			// Runs 500 ms later on the shared handler; onPause removes it, so leaving within that
			// time never marks the user as talking.
			MayiApplication.handler.postDelayed(talkingUserRunnable, 500);
		}

		//清除通知
		long targetUserId = messageModel.getTargetUserInfo().getUserId();
		MayiApplication.getInstance().getNotificationManager().updateChatMessageNotificationForUser(targetUserId);
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A talking user id of 0 tells the session manager that no chat is in front. onPause,
		// onStop and onDestroy all set it, each only with a logged-in account.
		if (MayiApplication.getInstance().getAccount() != null) {
			MayiApplication.getInstance()
					.getChatManager().getSessionManager().setTalkingUserId(0);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChatMessageActivity");
		MobclickAgent.onPause(this);
		if (chatMsgBottomView != null){
			chatMsgBottomView.onPause();
			InputMethodUtils.hideInputMethod(chatMsgBottomView, this);
		}

		if (talkingUserRunnable != null) {
			MayiApplication.handler.removeCallbacks(talkingUserRunnable);
		}

		if (MayiApplication.getInstance().getAccount() != null) {
			MayiApplication.getInstance()
					.getChatManager().getSessionManager().setTalkingUserId(0);
		}
		
		// Also hides the soft keyboard through the focused view's window token, covering focus
		// held outside the bottom view; this is skipped when nothing has focus.
		InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        if(im != null && getCurrentFocus() != null){  
             IBinder windowToken = getCurrentFocus().getApplicationWindowToken();  
             if(windowToken != null){  
                 im.hideSoftInputFromWindow(windowToken,  
                         InputMethodManager.HIDE_NOT_ALWAYS);  
             }  
        }  

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent first so initData reads the new extras rather than those the
		// screen was started with.
		this.setIntent(intent);
		initData();
		initViews();
		// Sets the talking user at once, without the 500 ms delay used in onResume.
		if (MayiApplication.getInstance().getAccount() != null) {
			ChatManager chatManager = MayiApplication.getInstance().getChatManager();
			chatManager.getSessionManager().setTalkingUserId(
					messageModel.getTargetUserInfo().getUserId());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MayiApplication.getInstance().getAccountManager()
				.removeListener(accountListenerImpl);
		if (messageListAdapter != null) {
			messageListAdapter.release();
		}
		if (MayiApplication.getInstance().getAccount() != null) {
			MayiApplication.getInstance()
					.getChatManager().getSessionManager().setTalkingUserId(0);
		}
	}

	/**
	 * A missing extra gives null for that value. Each call replaces messageModel and releases the
	 * previous adapter before building a new one, so only one adapter is live at a time.
	 */
	private void initData() {
		UserSimpleInfo targetUserInfo = (UserSimpleInfo) getIntent()
				.getSerializableExtra("user_info");
		RoomSimpleInfo roomInfo = (RoomSimpleInfo) getIntent()
				.getSerializableExtra("room_info");
		ChatSession chatSession = (ChatSession)getIntent().getSerializableExtra("session_info");
		messageModel = new ChatMessageModel(chatSession,roomInfo, targetUserInfo);
		if (messageListAdapter != null) {
			messageListAdapter.release();
		}
		messageListAdapter = new MessageListViewAdapter(this, messageModel);

		// Every newly created list row passes through onCreateListItemView, which attaches the
		// load-more and resend handlers.
		messageListAdapter
				.setViewUpdateListener(new MessageListViewAdapter.ViewUpdateListener() {
					@Override
					public void onCreateView(View view, Object data) {
						onCreateListItemView(view);
					}

					@Override
					public void onWillDisplayView(View view, Object object) {
					}
				});
	}

	private void initViews() {

		// The title keeps its previous text when the nickname is null or empty.
		String targetUserName = messageModel.getTargetUserInfo().getNickName();
		if (!TextUtils.isEmpty(targetUserName)) {
			setNavigationTitle(targetUserName);
		}
		// Captured as final so the click handler opens the page of the user shown when initViews
		// ran.
		final long userId = messageModel.getTargetUserInfo().getUserId();
		tv_navigation_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isFastDoubleClick stops rapid taps from opening the web page twice; the
				// analytics event is logged only when the page opens.
				if(!SAppUtils.isFastDoubleClick()){
					IntentUtils.showWebViewActivity(ChatMessageActivity.this, "房东微店", "http://m.shortrent.example/landlord/landlordIndex/"+userId+"?client=true", true);
					MobclickAgent.onEvent(ChatMessageActivity.this, "IM_ViewHostShop");
				}
			}
		});

		// Binds the adapter created by initData to the list, so this must follow initData.
		initListView();
		chatMsgBottomView = (ChatMsgBottomView) findViewById(R.id.chat_msg_bottom_view);
		chatMsgBottomView.setTargetUser(messageModel.getTargetUserInfo());
		if (messageModel.getRoomInfo() != null) {
			chatMsgBottomView.setRoomInfo(messageModel.getRoomInfo());
		}

		chatMsgBottomView
				.setOnClickInputListener(new ChatMsgBottomView.OnClickInputListener() {
					@Override
					public void startInput() {
						// Layout changes are posted to the handler so they run after the current
						// input event finishes.
						MayiApplication.handler.post(new Runnable() {

							@Override
							public void run() {
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listViewWrapper.getLayoutParams();
								// While input is active, the list's bottom margin makes room for
								// the panel: 240 dp when the recommend panel shows, otherwise the
								// bottom pane height. The top room bar is hidden.
								if (chatMsgBottomView.isRecommendPanelShow()) {
									layoutParams
											.setMargins(
													0,
													0,
													0,
													PxUtils.dip2px(
															ChatMessageActivity.this,
															240));
								} else {
									layoutParams
											.setMargins(
													0,
													0,
													0,
													chatMsgBottomView
															.getBottomPanHeight());
								}
								listViewWrapper
										.setLayoutParams(layoutParams);
								chatMsgTopView.setVisibility(View.GONE);
								chatMsgTopView.requestLayout();
								listViewWrapper.requestLayout();
							}
						});

					}

					@Override
					public void endInput() {
						MayiApplication.handler.post(new Runnable() {

							@Override
							public void run() {
								// When input ends, the margin returns to a fixed 58 dp, and the
								// room bar is shown again only if the model has room info.
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listViewWrapper.getLayoutParams();
								layoutParams.setMargins(
										0,
										0,
										0,
										PxUtils.dip2px(
												ChatMessageActivity.this,
												58));
								listViewWrapper.setLayoutParams(layoutParams);
								if (messageModel.getRoomInfo() != null) {
									chatMsgTopView
											.updateWithRoomInfo(messageModel
													.getRoomInfo());
									chatMsgTopView
											.setVisibility(View.VISIBLE);
									chatMsgTopView.requestLayout();
								} else {
									chatMsgTopView.setVisibility(View.GONE);
								}
								listViewWrapper.requestLayout();

							}
						});

					}
				});
		chatMsgBottomView
				.setOnSendMessageListener(new ChatMsgBottomView.OnSendMessageListener() {

					@Override
					public void onSendTextMessage(String content) {
						// Text is wrapped into a new message, while a voice message arrives
						// already built; both then get the shared sender fields in sendMessage.
						sendMessage(messageFromContent(content));
					}
					
					@Override
					public void onSendVoiceMessage(ChatMessage message) {
						sendMessage(message);
					}
				});

		// Looked up after the input listener is set; the listener's posted callbacks that use it
		// run later on the handler.
		chatMsgTopView = (ChatMsgTopView) findViewById(R.id.chat_msg_top_view);
		if (messageModel.getRoomInfo() != null) {
			chatMsgTopView.updateWithRoomInfo(messageModel.getRoomInfo());
			chatMsgTopView.setVisibility(View.VISIBLE);
		} else {
			chatMsgTopView.setVisibility(View.GONE);
		}
	}

	private void initListView() {
		listViewWrapper = (ListViewWrapper) findViewById(R.id.listview);
		listViewWrapper.getListView().setAdapter(messageListAdapter);
	}

	private void onCreateListItemView(View view) {
		if (view instanceof LoadMoreMessagesView) {
			LoadMoreMessagesView loadMoreView = (LoadMoreMessagesView) view;
			// The load-more button click fetches earlier messages through loadMoreMessageAction.
			loadMoreView.loadMoreButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						onCreateListItemView(view);
						loadMoreMessageAction();
					}
				});
		}
		if (view instanceof SendMessageView) {
			SendMessageView sendMessageView = (SendMessageView) view;
			sendMessageView.setOnResendMessageListener(resendListenerImpl);
		}
		if (view instanceof SendVoiceMessageView) {
			SendVoiceMessageView sendVoiceMessageView = (SendVoiceMessageView) view;
			sendVoiceMessageView.setOnResendMessageListener(new ResendVoiceMessageListener());
		}
		
		if (view instanceof SendHXVoiceMessageView) {
			SendHXVoiceMessageView sendVoiceMessageView = (SendHXVoiceMessageView) view;
			sendVoiceMessageView.setOnResendMessageListener(new ResendHXVoiceMessageListener());
		}
	}

	/**
	 * Loads earlier messages, refreshes the list, then puts row loadCount - 1 at the top. For
	 * example, 5 loaded rows put row 4 at the top, and 0 loaded puts row 0 at the top.
	 */
	private void loadMoreMessageAction() {
		int loadCount = messageModel.loadMoreMessages();
		messageListAdapter.notifyDataSetChanged();
		if (loadCount > 0) {
			listViewWrapper.getListView().setSelectionFromTop(loadCount - 1, 0);
		} else {
			listViewWrapper.getListView().setSelectionFromTop(loadCount, 0);
		}
	}

	/**
	 * Builds a text message with a fresh id. The room id is 0 when no room is attached;
	 * sendMessage overwrites it when one is.
	 */
	private ChatMessage messageFromContent(String content) {
		ChatMessage message = new ChatMessage();
		message.setMessageType(ChatMessage.MessageType.TEXT);
		message.setMessageId(MessageIdGenerator.generateNewMessageId());
		message.setMessageContent(content);
		if (messageModel.getRoomInfo() != null) {
			message.setRelativeRoomId(messageModel.getRoomInfo().getRoomId());
		} else {
			message.setRelativeRoomId(0);
		}
		return message;
	}

	/**
	 * Fills the sender-side fields, marks the message UPLOADING and saves it before asking the
	 * chat manager to send, so a stored copy exists before sending starts.
	 */
	private void sendMessage(ChatMessage message) {
		message.setTargetUserId(messageModel.getTargetUserInfo().getUserId());
		message.setFromSelf(true);
		message.setTimeStamp(new Date().getTime());
		if (messageModel.getRoomInfo() != null) {
			message.setRelativeRoomId(messageModel.getRoomInfo().getRoomId());
		}

		message.setMessageStatus(ChatMessage.MessageStatus.UPLOADING);
		MayiApplication.getInstance().getChatManager().getChatStore()
				.saveOrUpdateMessage(message);
		MayiApplication.getInstance().getChatManager().sendMessage(message);

		// Always-scroll transcript mode makes the list scroll to the bottom when its data grows
		// with the new row.
		listViewWrapper.getListView().setTranscriptMode(
				ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		messageModel.addMessage(message);
	}
	
	/**
	 * Starts an outgoing voice call. It stops with a toast when the network is unavailable or when
	 * the bottom view's callSwitch is false; the keyboard is hidden before the callSwitch check.
	 */
	public void onClickHXVoiceMessage(){
		if (!NetworkUtil.isNetworkAvailable(this)) {
			ToastUtils.showToast(this, R.string.tip_network_unavailable);
			return;
		}
		
		final MayiAccount user = MayiApplication.getInstance().getAccount();
		InputMethodUtils.hideInputMethod(chatMsgBottomView, this);
		if (chatMsgBottomView != null && !chatMsgBottomView.callSwitch) {
			ToastUtils.showToast(this, "对方已经关闭通话功能");
			return;
		}

		
		if (messageModel != null){
			final UserSimpleInfo targetUserInfo = messageModel.getTargetUserInfo();
			if (targetUserInfo != null) {
				// When the call client is not connected, it logs out, sets a listener and logs in
				// again. The call starts only on login success; login failure does nothing.
				if (!EMClient.getInstance().isConnected()) {
					HuanXinUtil.getInstance().logoutHuanXin();
					HuanXinUtil.getInstance().setListener(new HuanXinUtil.HuanXinManagerListener(){

						@Override
						public void onHuanXinLogedinSuccess() {
							if (messageModel != null){
								if (messageModel.getRoomInfo() != null) {
									// With room info, a text carrying the room id, target id, own
									// nickname and avatar URL is sent first; without room info
									// only the call starts.
									MayiHXSDKHelper.getInstance().sendText(messageModel.getRoomInfo().getRoomId() +"", targetUserInfo.getUserId()+"", user.getNickName(), Utils.loadUserImageUrl(ChatMessageActivity.this));
									
								} 
							}
							// "username" carries the target id as text, and "isComingCall" false
							// marks the call as outgoing.
							startActivity(new Intent(ChatMessageActivity.this,VoiceCallActivity.class).putExtra("username", targetUserInfo.getUserId()+"").putExtra("nickName", targetUserInfo.getNickName()).putExtra("headImageUrl", targetUserInfo.getHeadimageurl())
									.putExtra("isComingCall", false));
							if(user != null){
								// Registers the call with the server using an empty room id and
								// regType "1".
								sendCallUserRequest("", user.getUserId()+"",targetUserInfo.getUserId()+"",user.getNickName(), Utils.loadUserImageUrl(ChatMessageActivity.this), "1");
							}
						}
						
						@Override
						public void onHuanXinLogedinFailed() {
							
						}
						
					});
					HuanXinUtil.getInstance().loginHuanXin();
				}else{
					if (messageModel != null){
						if (messageModel.getRoomInfo() != null) {
							MayiHXSDKHelper.getInstance().sendText(messageModel.getRoomInfo().getRoomId() +"", targetUserInfo.getUserId()+"", user.getNickName(), Utils.loadUserImageUrl(ChatMessageActivity.this));
							
						} 
					}
					startActivity(new Intent(ChatMessageActivity.this,VoiceCallActivity.class).putExtra("username", targetUserInfo.getUserId()+"").putExtra("nickName", targetUserInfo.getNickName()).putExtra("headImageUrl", targetUserInfo.getHeadimageurl())
							.putExtra("isComingCall", false));
					if(user != null){
						sendCallUserRequest("", user.getUserId()+"",targetUserInfo.getUserId()+"",user.getNickName(), Utils.loadUserImageUrl(ChatMessageActivity.this), "1");
					}
				}
			}
		}
	}

	/**
	 * Resends a voice message by uploading its local file again. The content is read as
	 * "<address>?localUrl=<path>&recodeTime=<n>"; a missing or non-numeric recodeTime makes
	 * parseInt throw NumberFormatException.
	 */
	public void reSendVoiceFile(final ChatMessage message) {
		// Stays 0 when the model has no target user.
		long toUser = 0;
		if (messageModel.getTargetUserInfo() != null) {
			toUser = messageModel.getTargetUserInfo().getUserId();
		}
		Uri uri = Uri.parse(message.getMessageContent());
		String localUrl = uri.getQueryParameter("localUrl");
		final int recodeTime = Integer.parseInt(uri.getQueryParameter("recodeTime"));
		message.getMessageContent().substring(0,message.getMessageContent().indexOf("?"));
		final File file = new File(localUrl);
		// If the local recording is gone, a toast is shown and nothing is uploaded or sent.
		if (!file.exists()) {

			ToastUtils.showToast(this, "该语音已被删除");
		} else {
			String fromUser = "" + MayiApplication.getInstance().getAccount().getUserId();
			final HttpRequest request = MayiRequestFactory.createUploadVoiceRequest(fromUser, toUser + "", file, recodeTime);
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if (content != null) {
						JSONObject jsonObject = (JSONObject) content;
						String url = jsonObject.optString("url");

						if (!TextUtils.isEmpty(url)) {
							// The first character of the returned url is dropped, e.g. "/v/a.amr"
							// becomes "v/a.amr", which reSendVoiceMessage then prefixes with the
							// API host.
							reSendVoiceMessage(message, url.substring(1, url.length()), file.getAbsolutePath(), recodeTime);
						}
					}
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					// On upload failure, the message is still rebuilt and sent, with no remote
					// address.
					reSendVoiceMessage(message, null, file.getAbsolutePath(), recodeTime);
				}

			});
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}
	
	/**
	 * Sends the message through the chat manager as it is, with no upload and no content change.
	 */
	public void reSendHXVoiceMessage(final ChatMessage message) {
		ChatManager chatManager = MayiApplication.getInstance().getChatManager();
		chatManager.sendMessage(message);
	}

	/** 重新发语音 */
	public void reSendVoiceMessage(ChatMessage msg, String data,
			String localUrl, int recodeTime) {
		// Rebuilds the content as "<address>?localUrl=<path>&recodeTime=<n>". An address starting
		// with "http" is kept as it is. Any other address is prefixed with the API base URL cut
		// just after the slash before "/api", so a base of "X/api/v2" gives "X/" + data. A base
		// without "/api" gives an empty prefix. Empty or null data puts the literal "null" in
		// place of the address.
		if (!TextUtils.isEmpty(data)) {
			
			if (data.startsWith("http")) {
				msg.setMessageContent(data + "?" + "localUrl=" + localUrl + "&" + "recodeTime=" + recodeTime);
			} else {
				String api = BaseApplication.getInstance().getConfig().getApiBaseUrl();
				
				msg.setMessageContent(api.substring(0, api.indexOf("/api") + 1)
						+ data + "?" + "localUrl=" + localUrl + "&"+ "recodeTime=" + recodeTime);
			}

		} else {
			msg.setMessageContent("null?"+ "localUrl=" + localUrl + "&" + "recodeTime=" + recodeTime);
		}

		// Saved before sending, as in sendMessage, though the message status is left as it was.
		MayiApplication.getInstance().getChatManager().getChatStore().saveOrUpdateMessage(msg);
		MayiApplication.getInstance().getChatManager().sendMessage(msg);
	}
	
	/**
	 * Posts a call-user request whose success and failure are only logged. It goes through
	 * submitRequest on the engine, whereas the upload in reSendVoiceFile starts its request
	 * itself.
	 */
	public void sendCallUserRequest(String roomId,String curId,String otheId,String curName,String curHeadUrl,String regType){
		Log.i("0120", "roomId:"+roomId+" curId:"+curId+" otheId:"+otheId+" curName:"+curName+" curHeadUrl:"+curHeadUrl+" regType:"+regType);
		HttpRequest request = MayiRequestFactory.createHuanXinCallUserRequest(roomId, curId, otheId, curName, curHeadUrl, regType);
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
			public void onFailure(final Exception error) {
				super.onFailure(error);
				Log.i("0120", "onFailure:"+error.getLocalizedMessage()+
						error.getMessage());
			}

		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		
	}
	
	/**
	 * A text resend hands the existing message back to the chat manager unchanged.
	 */
	private class ResendMessageListenerImpl implements SendMessageView.OnResendMessageListener {

		@Override
		public void onResendMessage(ChatMessage message) {
			ChatManager chatManager = MayiApplication.getInstance().getChatManager();
			chatManager.sendMessage(message);
		}
	}
	
	private class ResendVoiceMessageListener implements SendVoiceMessageView.OnResendVoiceMessageListener {

		@Override
		public void onResendMessage(ChatMessage message) {
			reSendVoiceFile(message);
		}
	}
	
	private class ResendHXVoiceMessageListener implements SendHXVoiceMessageView.OnResendHXVoiceMessageListener {
		@Override
		public void onResendMessage(ChatMessage message) {
			reSendHXVoiceMessage(message);
		}

		/**
		 * Tapping a call-voice row starts a new outgoing call through onClickHXVoiceMessage.
		 */
		@Override
		public void onClickMessage() {
			onClickHXVoiceMessage();
		}
	}
	
	private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {

		@Override
		public void onUserLogedin() {
		}

		/**
		 * Logging out closes the chat screen; logging in does nothing here.
		 */
		@Override
		public void onUserLogedout() {
			finish();
		}

	}
}
