/*
 * A chat screen that extends the base chat fragment and serves as its own event listener. During
 * view setup it reads a first-message preference and requests the chat partner's bad-behaviour
 * data. A successful response broadcasts the mark under ACTION, and the receiver registered in
 * onCreate stores it in the application and refreshes the message list. The response also stores a
 * report URL and the tenant home page URL used by avatar clicks, and it may launch the advertising
 * screen once. Avatar and bubble clicks open a web page, the landlord home page or the room
 * calendar.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.os.Build;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.mextra.LandlordHomePageActivity;
import com.raltalia.android.shortrent.modules.home.activity.AdvertisingActivity;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.room.detail.RoomCalenderActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class NewChatFragment extends NewMayiChatFragment implements
		NewMayiChatFragment.EaseChatFragmentListener {

	/**
	 * Request codes for onActivityResult; of these, onActivityResult compares only
	 * REQUEST_CODE_CONTEXT_MENU.
	 */
	private static final int REQUEST_CODE_SELECT_VIDEO = 11;
	private static final int REQUEST_CODE_SELECT_FILE = 12;
	private static final int REQUEST_CODE_GROUP_DETAIL = 13;
	private static final int REQUEST_CODE_CONTEXT_MENU = 14;
	/**
	 * Message types come in sent/received pairs with odd values for sent and even for received,
	 * covering 1 to 42 with no gaps; the pairs are declared out of order (15/16 after 17 to 20),
	 * so a new pair should take 43/44.
	 */
	public static final int MESSAGE_TYPE_SENT_VOICE_CALL = 1;
	public static final int MESSAGE_TYPE_RECV_VOICE_CALL = 2;
	public static final int MESSAGE_TYPE_SENT_VIDEO_CALL = 3;
	public static final int MESSAGE_TYPE_RECV_VIDEO_CALL = 4;

	public static final int MESSAGE_TYPE_SENT_TEXT_CALL = 5;
	public static final int MESSAGE_TYPE_RECV_TEXT_CALL = 6;

	public static final int MESSAGE_TYPE_SENT_RECOMMEND_CALL = 7;
	public static final int MESSAGE_TYPE_RECV_RECOMMEND_CALL = 8;

	// 发图  
	public static final int MESSAGE_TYPE_SENT_IMG_CALL = 9;
	public static final int MESSAGE_TYPE_RECV_IMG_CALL = 10;
	// 发区号 手机号  
	public static final int MESSAGE_TYPE_SENT_REALVOICE_CALL = 11;
	public static final int MESSAGE_TYPE_RECV_REALVOICE_CALL = 12;
	// 注意事项标记
	public static final int MESSAGE_TYPE_SENT_WARNTIPS_CALL = 13;
	public static final int MESSAGE_TYPE_RECV_WARNTIPS_CALL = 14;
	// 发AXB虚拟电话
	public static final int MESSAGE_TYPE_SENT_AXBVOICE_CALL = 17;
	public static final int MESSAGE_TYPE_RECV_AXBVOICE_CALL = 18;
	// 修改房态
	public static final int MESSAGE_TYPE_SENT_MODIFY_ROOM_STATE_CALL = 19;
	public static final int MESSAGE_TYPE_RECV_MODIFY_ROOM_STATE_CALL = 20;
	
	// 发送vip租约卡  
	public static final int MESSAGE_TYPE_SENT_LOCDATE_CALL = 15;
	public static final int MESSAGE_TYPE_RECV_LOCDATE_CALL = 16;
	// 了解更多
	public static final int MESSAGE_TYPE_SENT_LEARNMORE = 21;
	public static final int MESSAGE_TYPE_RECV_LEARNMORE = 22;
	// 推荐房源
	public static final int MESSAGE_TYPE_SENT_RECOMMENDROOMLIST = 23;
	public static final int MESSAGE_TYPE_RECV_RECOMMENDROOMLIST = 24;
	// 合租转整租
	public static final int MESSAGE_TYPE_SENT_CLEANROOM = 25;
	public static final int MESSAGE_TYPE_RECV_CLEANROOM = 26;
	// 接待 
	public static final int MESSAGE_TYPE_SENT_RECEPTION = 27;
	public static final int MESSAGE_TYPE_RECV_RECEPTION = 28;	
	// 求助
	public static final int MESSAGE_TYPE_SENT_MUTUALAID = 29;
	public static final int MESSAGE_TYPE_RECV_MUTUALAID = 30;	
	// 求助成功
	public static final int MESSAGE_TYPE_SENT_MUTUALSUCCESS = 31;
	public static final int MESSAGE_TYPE_RECV_MUTUALSUCCESS = 32;	
	// 文本完整信息
	public static final int MESSAGE_TYPE_SENT_TEXTEXT = 33;
	public static final int MESSAGE_TYPE_RECV_TEXTEXT = 34;
	// 自动回复
	public static final int MESSAGE_TYPE_SENT_AUTOREPLY = 35;
	public static final int MESSAGE_TYPE_RECV_AUTOREPLY = 36;
	// 机器人问答
	public static final int MESSAGE_TYPE_SENT_ROBOTQANDA = 37;
	public static final int MESSAGE_TYPE_RECV_ROBOTQANDA = 38;
	// 修改房态提示
	public static final int MESSAGE_TYPE_SEND_MODIFY = 39;
	public static final int MESSAGE_TYPE_RECV_MODIFY = 40;
	// 直接邀约回复 属于类型模板
	public static final int MESSAGE_TYPE_SEND_INVOKE = 41;
	public static final int MESSAGE_TYPE_RECV_INVOKE = 42;

	/**
	 * The one action the request callback broadcasts and the receiver accepts, so the two stay
	 * linked through this constant.
	 */
	protected static final String ACTION = "com.raltalia.landlordhelper.badBehaviorMark";
	/**
	 * Null until the bad-behaviour request succeeds; while it is empty, a landlord's avatar click
	 * only shows a toast.
	 */
	private String tenantHomePageUrl;

	/**
	 * Item ids that share the values 11 to 14 with the request codes above.
	 */
	private static final int ITEM_VIDEO = 11;
	private static final int ITEM_FILE = 12;
	private static final int ITEM_VOICE_CALL = 13;
	private static final int ITEM_VIDEO_CALL = 14;

	/**
	 * Defaults to true when the preference key is absent; a true value lets the advertising screen
	 * open.
	 */
	private boolean is_chat_first_message;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// Registered on the activity in onCreate and unregistered in onDestroy; the two calls must
		// stay paired or the second throws or the receiver leaks.
		// Receivers of the app's own broadcasts are not exported (required from API 33 for a
		// target of 34).
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(badBehaviorMarkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(badBehaviorMarkReceiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}
	
	
	
	/**
	 * Delegates unchanged to the base view creation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	
	/**
	 * The flag is read before the request is sent, so the asynchronous callback sees it. The
	 * listener is set before the base setup runs.
	 */
	@Override
	protected void setUpView() {
		is_chat_first_message = MayiApplication.getSharedPreferences().getBoolean("is_chat_first_message", true);
		createBadBehaviorRequest(toChatUsername);
		setChatFragmentListener(this);
		super.setUpView();
	}
	/**
	 * For the context-menu request no result code has its own branch, so every result falls
	 * through to the base handling.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CONTEXT_MENU) {
			switch (resultCode) {
			default:
				break;
			}
		}
	}

	/**
	 * Returning false leaves extend-menu item clicks to the base fragment.
	 */
	@Override
	public boolean onExtendMenuItemClick(int itemId, View view) {
		return false;
	}

	@Override
	public void onSetMessageAttributes(MayiChatMessage message) {
	}

	@Override
	public void onEnterToChatDetails() {

	}

	/**
	 * Only the chat partner's avatar reacts. On the landlord side it opens the tenant home page in
	 * a web view. On the other side it opens the landlord home page, adding landlordId only for an
	 * all-digit name: for example, "10086" becomes 10086L and "abc" adds no extra.
	 */
	@Override
	public void onAvatarClick(String username) {
		if (toChatUsername.equals(username)) {
			if(isLandlord){//toChatUsername得到租客id
				if (!TextUtils.isEmpty(tenantHomePageUrl)) {
						Intent intent = new Intent(getActivity(),WebViewActivity.class);
						intent.putExtra("extra_url", tenantHomePageUrl);
						intent.putExtra("extra_title", "房客主页");
						startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "暂时无法查看房客主页，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				return;
			}				
			Intent intent = new Intent(getActivity(),LandlordHomePageActivity.class);
			if (!TextUtils.isEmpty(this.toChatUsername)
					&& TextUtils.isDigitsOnly(this.toChatUsername)) {
				intent.putExtra("landlordId",
						Long.parseLong(this.toChatUsername));
			}
			getActivity().startActivity(intent);
		}
	}

	/**
	 * For modRent messages the calendar opens only when roomId is non-empty and all digits, and
	 * roomId is passed as a string. The method always returns false, so the base click handling
	 * still runs.
	 */
	@Override
	public boolean onMessageBubbleClick(MayiChatMessage message) {
		if(MayiChatMessage.MessageType.modRent.name().equals(message.getMsgType())){
			// 修改房态消息，进入房源日历页                                                                                              
			Intent intent = new Intent(getActivity(), RoomCalenderActivity.class);
			if(!TextUtils.isEmpty(message.getRoomId()) && TextUtils.isDigitsOnly(message.getRoomId())){
				intent.putExtra("roomId", message.getRoomId());
				intent.putExtra("from", "im");
				startActivity(intent);
			}
		}
		// 消息框点击事件，这里不做覆盖，如需覆盖，return true
		return false;
	}

	/**
	 * Only text messages react to a long press: the toast is shown and the text is put on the
	 * clipboard.
	 */
	@Override
	public void onMessageBubbleLongClick(MayiChatMessage message) {
		// 消息框长按
		if (MayiChatMessage.MessageType.text.name().equals(message.getMsgType())){
			ToastUtils.showShortToast(getActivity(), "消息复制成功");
			clipboard.setText(contextMenuMessage.getMsgContent());
		}
	}

	/**
	 * A missing extra reads as false. The mark is always stored in the application, but the
	 * message list is refreshed only when the mark is true.
	 */
	BroadcastReceiver badBehaviorMarkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION.equals(action)) {
				boolean badBehaviorMark = intent.getBooleanExtra(
						"badBehaviorMark", false);
				MayiApplication.getInstance().setBadBehaviorMark(
						badBehaviorMark);
				if(badBehaviorMark){
					messageList.refresh();
				}
				Log.i("0825","badBehaviorMarkReceiver  获取房客不良行为 "+badBehaviorMark);
			}
		}
	};
	
	/**
	 * Builds and submits the request asynchronously, so the handlers run later. optBoolean and
	 * optString return false and "" for missing keys, so a response without tenantHomePageUrl
	 * leaves the avatar click on its toast path. A JSONException skips every step of the block,
	 * and onFailure only logs, so tenantHomePageUrl then keeps its earlier value.
	 */
	private void createBadBehaviorRequest(String userId) {
		HttpRequest request = LandlordRequestFactory
				.createBadBehaviorRequest(userId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if (content != null ) {
					String result = content.toString();
					result = new StringBuffer(result).toString();
					Log.i("0825", "获取房客不良行为 success  " + result);
					try {
						JSONObject json = NBSJSONObjectInstrumentation.init(result);
						boolean badBehaviorMark = json
								.optBoolean("badBehaviorMark");
						String reportUrl = json.optString("reportUrl");
						tenantHomePageUrl = json.optString("tenantHomePageUrl");//房客主页连接地址
						String firstTalkLayer = json.optString("firstTalkLayer");//弹层广告地址
						// The mark goes out as a broadcast rather than a direct call, so
						// badBehaviorMarkReceiver stores it and refreshes the list the same way it
						// handles other senders of ACTION.
						MayiApplication
								.getInstance()
								.sendBroadcast(
										new Intent(ACTION)
												.putExtra(
														"badBehaviorMark",
														badBehaviorMark));
						MayiApplication.getInstance().setReportUrl(reportUrl);
						//弹层广告逻辑   只在第一次进入后展示
						if (!TextUtils.isEmpty(firstTalkLayer) && is_chat_first_message ) {
							if (firstMsgDialogListener != null) {
								firstMsgDialogListener.isFirst(true);
							}
							// The callback can arrive after the fragment has left its activity;
							// without an activity no intent is built, though the listener has
							// already been told true.
							if(getActivity() != null){
								Intent intent1 = new Intent(getActivity(),AdvertisingActivity.class);
								intent1.putExtra("firstTalkLayer", firstTalkLayer);
								// Launches with a new-task flag and the launcher category, passing
								// the ad address as the only extra.
								intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent1.addCategory(Intent.CATEGORY_LAUNCHER);
								startActivity(intent1);
							}
						} else {
							if (firstMsgDialogListener != null) {
								firstMsgDialogListener.isFirst(false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("0825", "获取房客不良行为  failed       " + error.getMessage());
			}
		});
		MayiApplication.getInstance().getHttpEngine().submitRequest(request);
	}
	/**
	 * The receiver is unregistered on the activity returned at destroy time.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(badBehaviorMarkReceiver);
	}
	 //判断是否是第一次进入聊天界面
	public interface FirstMsgDialogListener {
		/**
		 * Called with true when a non-empty ad address arrives while the first-message flag is
		 * set, and with false on every other parsed response.
		 */
		void isFirst(boolean isFirst);
	}
}
