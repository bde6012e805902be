/*
 * Renders a voice-call record in the chat and lets a tap on it start a call back. onSetUpView
 * strips the desktop-client notice from the content and, for received records, picks a missed-call
 * or answered icon. onBubbleClick fetches the landlord's extra attributes for the message's room.
 * When callSwitchType is 1, it sends the room id as a text message plus a "realVoiceLandlord"
 * command message to the conversation's receiver, then reports the call through
 * sendCallUserRequest. If the chat client is disconnected and stored login credentials exist, it
 * logs in first and sends from the login callback.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EaseChatRowRealVoice extends EaseChatRow {

	private TextView contentView;
	private ImageView iconView;
	/**
	 * Notice text removed from the content both before display and before the missed-call check.
	 */
	String pubStr=" pc暂不支持通话功能，请登录新版手机APP查看。";

	public EaseChatRowRealVoice(Context context, MayiChatMessage message, int position, BaseAdapter adapter,
                                MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		inflater.inflate(
				!message.isMsgDirection() ? R.layout.ease_row_received_message_real_voice
						: R.layout.ease_row_sent_message_real_voice, this);
	}

	@Override
	protected void onFindViewById() {
		contentView = (TextView) findViewById(R.id.tv_chatcontent);
		iconView = (ImageView) findViewById(R.id.iv_call_icon);
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		String msgContent = message.getMsgContent();
		// replace removes every occurrence of pubStr; content without it is shown unchanged.
		contentView.setText(msgContent.replace(pubStr,""));

		// Sent records get no icon or color change here; only received ones are styled.
		if (!message.isMsgDirection()){//接收的
			// A received record whose text contains 未接听 gets the missed-call icon and red text;
			// any other received record gets the answered icon.
			if (msgContent.replace(pubStr,"").contains("未接听")){
				iconView.setImageResource(R.drawable.im_icon_real_voice_no_jieting_receiver);
				contentView.setTextColor(Color.RED);
			}else{
				iconView.setImageResource(R.drawable.im_icon_real_voice_jieting);
			}
		}
	}

	@Override
	protected void onBubbleClick() {
		// If the room id is null, the concatenation yields the text "null", which fails the digits
		// check, so the tap is ignored.
		final String roomId = "" + message.getRoomId();
		// The digits check guards Long.parseLong below. No request is made for an empty or
		// non-numeric id, or when no account is signed in.
		if (!TextUtils.isEmpty(roomId)&&TextUtils.isDigitsOnly(roomId)){
			MayiApplication application = MayiApplication.getInstance();
			final MayiAccount user = application.getAccountManager().getAccount();
			if (user != null) {
				HttpRequest request = MayiRequestFactory.createLandlordExtraAttributeRequest(user, Long.parseLong(roomId));
				request.setResponseHandler(new ApiResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						// A null response does nothing. optInt returns 0 for a missing key, so a
						// response without callSwitchType falls through to the toast branch.
						if (content!=null){
							JSONObject json = (JSONObject) content;
							Log.d("0331", "聊天详情页面，获取房东的扩展属性success" + json);
							if (json != null) {

								boolean voiceSwitch = json.optBoolean("voiceSwitch");
								boolean callSwitch = json.optBoolean("callSwitch");
								if (json.optInt("callSwitchType") == 1) {

									String contentStr = message.getMsgContent();

									final String toUserId = conversation.getReceiverId();
									String nickName = conversation.getReceiverNick();
									String headUrl = conversation.getReceiverIcon();

									// Logs in only when disconnected and credentials are stored.
									// When disconnected without credentials, the else branch still
									// sends the messages without a login.
									if (!EMClient.getInstance().isConnected() && MayiApplication.getInstance().getImLoginObj() != null) {
										EMClient.getInstance().login(MayiApplication.getInstance().getImLoginObj().getUserName(), MayiApplication.getInstance().getImLoginObj().getPassWord(), new EMCallBack() {//回调
											@Override
											public void onSuccess() {
												Log.i("devuser", "login HX success    easechatrowrealvoice  ");
												// After login it reloads local conversations and
												// broadcasts the unread-count refresh action, then
												// runs the same send sequence as the connected
												// branch.
												EMClient.getInstance().chatManager().loadAllConversations();
												MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));

												final String toUserId = conversation.getReceiverId();
												String nickName = conversation.getReceiverNick();
												String headUrl = conversation.getReceiverIcon();

												// The text message body is just the room id. Both
												// messages carry the nickName, headImageUrl and
												// roomId attributes and isShow 10.
												EMMessage emessage = EMMessage.createTxtSendMessage(roomId, toUserId);
												//增加自己特定的属性
												emessage.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
												emessage.setAttribute("headImageUrl", Utils.loadUserImageUrl(MayiApplication.getContext()));
												emessage.setAttribute("roomId", roomId);
												Log.d("5566", "roomId=" + roomId);
												emessage.setAttribute("isShow", 10);

												EMClient.getInstance().chatManager().sendMessage(emessage);
												// The command message is created without a
												// recipient, so setTo addresses it to the receiver.
												// Its action realVoiceLandlord is what marks it.
												EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
												cmdMsg.setChatType(EMMessage.ChatType.Chat);
												cmdMsg.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
												cmdMsg.setAttribute("headImageUrl", Utils.loadUserImageUrl(MayiApplication.getContext()));
												cmdMsg.setAttribute("roomId", roomId);
												Log.d("5566", "roomId=" + roomId);
												cmdMsg.setAttribute("isShow", 10);

												String action = "realVoiceLandlord";//action可以自己定义，做为标志
												EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
												cmdMsg.setTo(toUserId);
												cmdMsg.addBody(cmdBody);
												EMClient.getInstance().chatManager().sendMessage(cmdMsg);
												// Reports the call with regType "1" only after both
												// messages have been handed to the chat manager.
												sendCallUserRequest(roomId, "" + MayiApplication.getInstance().getAccount().getUserId(), toUserId, MayiApplication.getInstance().getAccount().getNickName(), Utils.loadUserImageUrl(context), "1");
											}

											@Override
											public void onProgress(int progress, String status) {
											}

											@Override
											public void onError(int code, String message) {
												Log.i("du", "login HX onError     easechatrowrealvoice      " + message);
												Map<String, String> map_ekv=new HashMap<String, String>();
												map_ekv.put("errorCode", code+"");
												MobclickAgent.onEvent(MayiApplication.getContext(),"huanxin_failed",map_ekv);
												//code==204 说明失败是账号不存在
												if (code == 204) {
													NewMessageUtils.sendImUserNotFoundRequest(1,""+MayiApplication.getInstance().getAccount().getUserId());

												}
											}
										});
									}else {

										EMMessage emessage = EMMessage.createTxtSendMessage(roomId, toUserId);
										//增加自己特定的属性
										emessage.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
										emessage.setAttribute("headImageUrl", Utils.loadUserImageUrl(MayiApplication.getContext()));
										emessage.setAttribute("roomId", roomId);
										Log.d("5566", "roomId=" + roomId);
										emessage.setAttribute("isShow", 10);

										EMClient.getInstance().chatManager().sendMessage(emessage);

										EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
										cmdMsg.setChatType(EMMessage.ChatType.Chat);
										cmdMsg.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
										cmdMsg.setAttribute("headImageUrl", Utils.loadUserImageUrl(MayiApplication.getContext()));
										cmdMsg.setAttribute("roomId", roomId);
										Log.d("5566", "roomId=" + roomId);
										cmdMsg.setAttribute("isShow", 10);

										String action = "realVoiceLandlord";//action可以自己定义，做为标志
										EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
										cmdMsg.setTo(toUserId);
										cmdMsg.addBody(cmdBody);
										EMClient.getInstance().chatManager().sendMessage(cmdMsg);

										sendCallUserRequest(roomId, "" + MayiApplication.getInstance().getAccount().getUserId(), toUserId, MayiApplication.getInstance().getAccount().getNickName(), Utils.loadUserImageUrl(context), "1");
									}


								} else {
									// When callSwitchType is anything other than 1, the user only
									// sees a toast and nothing is sent.
									ToastUtils.showToast(context, "对方已经关闭通话功能");

								}

							}
						}

					}

					@Override
					public void onFailure(Exception error) {
						super.onFailure(error);
						// A failed attribute request is only logged.
						Log.d("0331", "获取房东的扩展属性failed" + error.getMessage());
					}


				});
				// This request is run with start on the engine, while sendCallUserRequest uses
				// submitRequest.
				request.start(MayiApplication.getInstance().getHttpEngine());
			}
		}
	}

	/**
	 * Fires the call-user request with the room id, caller id, other party id, caller name, caller
	 * avatar URL and regType. The outcome is not acted on, since each handler override only calls
	 * super.
	 */
	public void sendCallUserRequest(String roomId, String curId, String otheId, String curName, String curHeadUrl, String regType) {
		HttpRequest httpRequest = MayiRequestFactory.createHuanXinCallUserRequest(roomId, curId, otheId, curName, curHeadUrl, regType);
		httpRequest.setResponseHandler(new ApiResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);
	}
}
