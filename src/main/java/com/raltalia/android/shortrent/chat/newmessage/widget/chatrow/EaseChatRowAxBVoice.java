/*
 * Renders a chat row for an AXB virtual-number call message and, when tapped, decides whether to
 * start a masked call. The layout is chosen by message direction, and onSetUpView fills the bubble
 * from the axbToText or axbFromText attribute. onBubbleClick checks the room id and the signed-in
 * account, then fetches the landlord's extra attributes over HTTP. Only a response with
 * callSwitchType 2 opens a call screen, and a rest-time confirmation dialog comes first when
 * NewMessageUtils.isTime() is true. Messages not marked as from a landlord go to
 * VirtualNumActivity with intent extras; landlord messages go through
 * IntentUtilsLandlord.showAxbActivity.
 */
package com.raltalia.android.shortrent.chat.newmessage.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.virtualnumber.VirtualNumActivity;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;

import org.json.JSONObject;

/**
 * AXB虚拟号
 */
public class EaseChatRowAxBVoice extends EaseChatRow {

	/**
	 * Bubble text view, assigned in onFindViewById and null until then.
	 */
	private TextView contentView;
	private ImageView iconView;
	String pubStr=" pc暂不支持通话功能，请登录新版手机APP查看。";

	public EaseChatRowAxBVoice(Context context, MayiChatMessage message,
			int position, BaseAdapter adapter, MayiChatSession conversation) {
		super(context, message, position, adapter, conversation);
	}

	@Override
	protected void onInflatView() {
		// A message whose isMsgDirection() is false uses the received layout, and true uses the
		// sent one. Each layout must contain tv_chatcontent, or setText in onSetUpView would hit a
		// null view.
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
		// Redraws the whole list through the owning adapter rather than refreshing this row alone.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onSetUpView() {
		// Both attributes default to an empty string, so a message lacking them shows an empty
		// bubble instead of failing.
		final String axbFromText = message.getStringAttribute("axbFromText", "");
		final String axbToText = message.getStringAttribute("axbToText","");
		// Received rows show axbToText and sent rows show axbFromText. For example, a sent message
		// whose axbFromText is "X" displays "X".
		if (!message.isMsgDirection()) {
			contentView.setText(axbToText);
		}else {
			contentView.setText(axbFromText);
		}
	}

	@Override
	protected void onBubbleClick() {
		// Ignores the tap when SAppUtils.isFastDoubleClick() reports a rapid repeat, so quick
		// repeated taps don't each start a request.
		if (!SAppUtils.isFastDoubleClick()) {
			// String concatenation turns the room id into text, for example 12345 becomes "12345".
			// The digit check below then guards the later parse.
			final String roomId = message.getRoomId()+"";
			final String senderId = message.getSenderId();
			// These values are captured as finals so that the response handler and dialog
			// callbacks can still read them after this method has returned.
			final boolean isLandlord = message.isLandLord();
			// Long.parseLong below only ever receives a digit-only string. An empty or non-numeric
			// id ends the tap silently.
			if(TextUtils.isEmpty(roomId)||!TextUtils.isDigitsOnly(roomId)){
				return;
			}
			final MayiAccount user = MayiApplication.getInstance().getAccountManager()
					.getAccount();
			// Without a signed-in account, no request is sent and the tap does nothing.
			if (user == null) {
				return;
			}
			// The request asks for the landlord's extra attributes for this room, and its response
			// drives every branch below.
			final HttpRequest request = MayiRequestFactory
					.createLandlordExtraAttributeRequest(user, Long.parseLong(roomId));
			request.setResponseHandler(new ApiResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					// The body is cast to JSONObject. A null body is ignored, so nothing visible
					// happens.
					if (content != null) {
						JSONObject object = (JSONObject) content;
						Log.d("0331",
								"聊天详情页面，获取房东的扩展属性success"
										+ object.toString());
						if (object != null) {
							final boolean hasCallSwitch = object.optBoolean("voiceSwitch");
							final boolean callSwitch = object.optBoolean("callSwitch");

							// optInt returns 0 when callSwitchType is absent or not numeric, and 0
							// falls into the toast branch.
							int callSwitchType = object.optInt("callSwitchType");
							// 2：AXB虚拟号
							if (callSwitchType == 2) {
									// The recipient's id, nickname, icon and talk id are read from
									// the conversation, so they describe the other party of this
									// chat, not the message sender.
									final String toUserId=conversation.getReceiverId();
									final String toNick=conversation.getReceiverNick();
									final String toIcon=conversation.getReceiverIcon();
									final long talkId = conversation.getTalkId();
									// When NewMessageUtils.isTime() is true, a confirmation dialog
									// is shown before calling. Otherwise the call screen opens
									// directly.
									if(NewMessageUtils.isTime()){
										// Non-landlord messages use the app's CActionAlertDialog
										// and continue to VirtualNumActivity.
										if(!message.isLandLord()) {
											final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(context);
											cActionAlertDialog.setTitle("");
											cActionAlertDialog.setContent("现在是休息时间，请先确认房东方便接电话再去拨打。\n");
											// The action button only closes the dialog, so the
											// user can check with the landlord before calling.
											cActionAlertDialog.setActionButton("先去确认", new CActionAlertDialog.CActionListener() {
												@Override
												public void onAction() {
													cActionAlertDialog.dismiss();
												}
											});
											// Although this is wired as the cancel button, it
											// proceeds with the call. It dismisses the dialog and
											// starts VirtualNumActivity with the same extras as
											// the direct path.
											cActionAlertDialog.setCancelButton("继续拨打", new CActionAlertDialog.CCancelListener() {
												@Override
												public void onCancel() {
													cActionAlertDialog.dismiss();
													context.startActivity(new Intent(context, VirtualNumActivity.class).
															putExtra("toChatUsername", toUserId).
															putExtra("talkId", talkId).
															putExtra("senderId", senderId).
															putExtra("nickName", toNick).
															putExtra("headImageUrl", toIcon).
															putExtra("isLandlord", isLandlord).
															putExtra("roomId", roomId));
												}
											});
											cActionAlertDialog.show170CallTip();
										}else{
											// Landlord messages use the landlord widget's dialog
											// class with the same two-button flow. Its continue
											// button hands off to
											// IntentUtilsLandlord.showAxbActivity, passing text
											// taken from string resources.
											final com.raltalia.landlord.widget.CActionAlertDialog cActionAlertDialog = new com.raltalia.landlord.widget.CActionAlertDialog(context);
											cActionAlertDialog.setTitle("");
											cActionAlertDialog.setContent("现在是休息时间，请先确认房客方便接电话再去拨打。\n");
											cActionAlertDialog.setActionButton("先去确认", new com.raltalia.landlord.widget.CActionAlertDialog.CActionListener() {
												@Override
												public void onAction() {
													cActionAlertDialog.dismiss();
												}
											});
											cActionAlertDialog.setCancelButton("继续拨打", new com.raltalia.landlord.widget.CActionAlertDialog.CCancelListener() {
												@Override
												public void onCancel() {
													cActionAlertDialog.dismiss();
													IntentUtilsLandlord.showAxbActivity(context, toUserId, roomId, getResources().getString(R.string.axb_huanxin_msg_text), toNick, toIcon,getResources().getString(R.string.axb_from_text), getResources().getString(R.string.axb_to_text), isLandlord);

												}
											});
											cActionAlertDialog.show170CallTip();
										}
									}else{
										if(!message.isLandLord()) {
											// These are the same extras as in the dialog path.
											// roomId travels as the digit string, not as a long.
											context.startActivity(new Intent(context, VirtualNumActivity.class).
													putExtra("toChatUsername", toUserId).
													putExtra("talkId", talkId).
													putExtra("senderId", senderId).
													putExtra("nickName", toNick).
													putExtra("headImageUrl", toIcon).
													putExtra("isLandlord", isLandlord).
													putExtra("roomId", roomId));
										}else{
											IntentUtilsLandlord.showAxbActivity(context, toUserId, roomId, getResources().getString(R.string.axb_huanxin_msg_text), toNick, toIcon,getResources().getString(R.string.axb_from_text), getResources().getString(R.string.axb_to_text), isLandlord);

										}
									}
							}else{
								// Any callSwitchType other than 2 shows a toast saying the other
								// side has turned off virtual calling.
								ToastUtils.showToast(context,"对方已经关闭虚拟电话功能");
							}
						}
					}

				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					// Failures are only logged, and the user sees no message.
					Log.d("0331", "获取房东的扩展属性failed"
							+ error.getMessage());
				}
			});
			// The request runs on the application's shared HTTP engine, and the handler above
			// reacts when it completes.
			request.start(MayiApplication.getInstance().getHttpEngine());
		}
	}

}
