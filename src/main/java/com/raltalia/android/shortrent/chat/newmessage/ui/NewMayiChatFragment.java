/*
 * Runs a one-to-one chat screen between a guest and a landlord, and the isLandlord argument
 * switches its input bar, banner text and call route. onActivityCreated reads the conversation
 * identity from the fragment arguments, and the view setup methods then wire the message list,
 * input menus and navigation buttons to those fields. Outgoing text, voice and card messages go to
 * NewMessageUtils, while incoming ones arrive through chatManagerListener, are merged into the
 * application's in-memory message list and are redrawn by messageList. Pull-to-refresh pages older
 * history in from the local store and falls back to a server request whose result comes back as a
 * broadcast. Five broadcast receivers registered in onCreate carry feature switches, call mode,
 * history results, button locking and list refreshes, and onDestroy unregisters all five.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.raltalia.android.shortrent.Manifest;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.huanxin.controller.EaseUI;
import com.raltalia.android.shortrent.chat.huanxin.controller.MayiHXSDKHelper;
import com.raltalia.android.shortrent.chat.huanxin.message.ui.EaseBaseFragment;
import com.raltalia.android.shortrent.chat.huanxin.message.widget.ChatLandlordInputMenu;
import com.raltalia.android.shortrent.chat.huanxin.message.widget.EaseAlertDialog;
import com.raltalia.android.shortrent.chat.huanxin.message.widget.EaseChatInputMenu;
import com.raltalia.android.shortrent.chat.huanxin.message.widget.EaseVoiceRecorderView;
import com.raltalia.android.shortrent.chat.newmessage.bean.GetHistoryMessagesResponse;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiApiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatMessage;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiIMExtra;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiMsgExt;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.chat.newmessage.virtualnumber.VirtualNumActivity;
import com.raltalia.android.shortrent.chat.newmessage.widget.MayiChatMessageList;
import com.raltalia.android.shortrent.chat.newmessage.widget.NewChatMsgTopView;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.mextra.LandlordHomePageActivity;
import com.raltalia.android.shortrent.modules.login.MobileAuthActivity;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RoomDetail;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.RoomStateChangePop;
import com.raltalia.landlord.widget.wheelview.DatePickerView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Lifecycle order matters: onCreate registers the receivers, onActivityCreated fills the identity
 * fields before calling super, and setUpView relies on views that initView assigns
 * (chatMsgTopView, swipeRefreshLayout, tv_navigation_title), so initView must already have run
 * when setUpView is called. The chat manager listener is added in onResume and removed in
 * onDestroy.
 */
@NBSInstrumented
public class NewMayiChatFragment extends EaseBaseFragment implements View.OnClickListener {
	/**
	 * Request code passed when MobileAuthActivity is launched from a call button; onActivityResult
	 * reopens the call flow through showDialog170Phone only when this code comes back with
	 * RESULT_OK.
	 */
	private final static int ACTIVITY_REQUEST_CODE_MOBILE_AUTH = 0x00000004;
	protected static final String TAG = "NewMayiChatFragment";
	protected static final int REQUEST_CODE_MAP = 1;
	protected static final int REQUEST_CODE_CAMERA = 2;
	protected static final int REQUEST_CODE_LOCAL = 3;
	protected MayiChatMessageList messageList;//原消息列表，会进行重新处理
	protected EaseChatInputMenu inputMenu;//房客输入条
	protected ChatLandlordInputMenu landlordInputMenu;//房东输入条
	protected SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Read from the "isLandlord" argument (false when absent). It decides which of the two input
	 * menus is visible, which tip text imExtraReceiver uses, how many switches are pushed to the
	 * menu and which screen the second call mode opens.
	 */
	protected boolean isLandlord;
	private Button btn_navigation_back;//返回
	private ImageView iv_navigation_right;//房间详情
	private ImageView iv_navigation_right2;//房主详情
	private RelativeLayout iv_bg;
	private TextView tvNavigationRight;
	private TextView tv_navigation_title;//标题
	/**
	 * Found in the layout and hidden in initView. The room header that setUpView fills is the
	 * separate chatMsgTopView taken from messageList.
	 */
	private NewChatMsgTopView chat_msg_top_view;//聊天室顶部显示点击托管日历布局
	protected NewChatFragment.FirstMsgDialogListener firstMsgDialogListener;
	/**
	 * When true, initView replaces the two icon buttons with a text button that opens
	 * RobotAssistantSetUpActivity, and it removes the room header from the list.
	 */
	private boolean receiverIsRobot;//是否和托管机器人的聊天

	private RoomStateChangePop pop;
	/**
	 * startDate and endDate hold the range chosen in the room state popup. validateStartDate
	 * pushes endDate forward when the new start passes it, and validateEndDate rejects an end
	 * before startDate, so startDate never ends up after endDate.
	 */
	private Date startDate;
	private Date endDate;
	private PopupWindow popupStartWindow;
	private PopupWindow popupEndWindow;
	//开始日期
	private DatePickerView startDatePickerView;
	private TextView btnStartSure;
	private TextView btnStartCancel;
	//结束日期
	private DatePickerView endDatePickerView;
	private TextView btnEndSure;
	private TextView btnEndCancel;
	private View warningTipView;//聊天界面房客上方的黄色提醒View
	private TextView tv_top_room_list;//消息上方黄色文案内容
	private ImageView wranning_tip_clear;

	public void setFirstMsgDialogListener(NewChatFragment.FirstMsgDialogListener firstMsgDialogListener) {
		this.firstMsgDialogListener = firstMsgDialogListener;
	}


	static final int ITEM_TAKE_PICTURE = 1;
	static final int ITEM_PICTURE = 2;
	static final int ITEM_LOCATION = 3;

	protected Bundle fragmentArgs;
	protected int chatType;
	/**
	 * Conversation id from the "talkId" argument, 0 when absent; it is passed into every outgoing
	 * message built here.
	 */
	private long talkId;//im会话id
	protected String toChatUsername;
	private String senderId;
	private String roomId;
	private String nickName;
	private String headImageUrl;
	private String toNick;
	private String toIcon;

	protected EaseVoiceRecorderView voiceRecorderView;
	protected ListView listView;

	protected Handler handler = new Handler();
	protected File cameraFile;
	protected boolean isloading;
	/**
	 * Cleared only by GetHistoryMessageReceiver after the server has answered and the local store
	 * still yields fewer than pagesize messages. While false, pull-to-refresh only shows the "no
	 * more messages" toast.
	 */
	protected boolean haveMoreData = true;
	/**
	 * Page size for server history requests, and the count that GetHistoryMessageReceiver compares
	 * a local re-query against: a short page means the history is exhausted.
	 */
	protected int pagesize = 20;
	protected MayiChatSession conversation;
	protected InputMethodManager inputManager;
	protected ClipboardManager clipboard;

	protected EaseChatFragmentListener chatFragmentListener;
	protected MayiChatMessage contextMenuMessage;
	/**
	 * The list header that shows room information. setUpView hands it talkId, roomId, role and
	 * peer details, and initView removes it from the list for robot chats.
	 */
	private NewChatMsgTopView chatMsgTopView;
	/**
	 * Latch for the keyboard listener in initView: it is set false after the list has been
	 * scrolled to the last item once for an open keyboard, and set back to true when the keyboard
	 * closes. This keeps every layout pass while the keyboard stays open from scrolling the list
	 * again.
	 */
	private boolean isRefreshLast = true;//用于判断是否刷新listview最后一个条目

	/**
	 * Written by imExtraReceiver, by HXOrVirtualNumReceiver (-1 when its extra is missing) and by
	 * initView from an already received mayiIMExtra. The call buttons read it at click time, so
	 * the latest writer wins.
	 */
	private int callSwitchType;//通话方式：1环信通话，2 170虚拟号，其他为不可用

	/**
	 * Counter appended to each automatic test text that mHamdler sends while the timer from
	 * startTimer is running.
	 */
	private int count = 0;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the fragment. The TimerTask runs on the Timer's own thread, and sending what=1
	 * through this handler moves each send back onto that looper.
	 */
	private Handler mHamdler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					count++;
					NewMessageUtils.sendTextMessage(talkId, System.currentTimeMillis(), "a7s" + count, roomId, senderId, toChatUsername, toNick, toIcon, isLandlord, false);
					break;
			}
		}
	};

	/**
	 * Last extras received by imExtraReceiver, null until the first broadcast. initView applies it
	 * when it is already present, and the details button does nothing while it is null.
	 */
	private MayiIMExtra mayiIMExtra;
	/**
	 * Applies the chat extras broadcast: feature switches go to whichever input menu matches the
	 * role, if that menu already exists, and the yellow tip banner is shown or hidden. The menus
	 * are null before initView, so switches that arrive earlier are applied by initView from the
	 * stored mayiIMExtra instead.
	 */
	BroadcastReceiver imExtraReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("okm", "=====imExtraReceiver===");
			mayiIMExtra = (MayiIMExtra) intent.getSerializableExtra("extra");
			if (mayiIMExtra != null) {
				boolean voiceSwitch = mayiIMExtra.isVoiceSwitch();
				boolean recRoomSwitch = mayiIMExtra.isRecRoomSwitch();
				callSwitchType = mayiIMExtra.getCallSwitchType();
				boolean imOrderListSwitch = mayiIMExtra.isImOrderListSwitch();
				if (isLandlord) {
					if (landlordInputMenu != null) {//房东
						landlordInputMenu.setSwitch(voiceSwitch, recRoomSwitch, callSwitchType, imOrderListSwitch);//房东端
					}
				} else {
					if (inputMenu != null) {//房客
						inputMenu.setSwitch(voiceSwitch, callSwitchType);//房客端
					}
				}
				//黄色返回
				String tipsJumpUrl = mayiIMExtra.getTipsJumpUrl();
				// Landlord case: a non-empty landlord tip is shown only while the shared
				// preference flag is true. It gets an arrow icon and a click that opens the jump
				// URL in WebViewActivity when one is given, otherwise a delete icon and no click.
				// Guest case: the tip is shown only when it is non-empty and the flag is true, and
				// it never links anywhere.
				String chatWarningTip = "";
				if (isLandlord) {
					chatWarningTip = mayiIMExtra.getLandlordTips();
					if (!TextUtils.isEmpty(chatWarningTip)) {
						// "chat_msg_top_warntips_show" defaults to false here, and tapping
						// wranning_tip_clear stores false, so after one dismissal the banner stays
						// hidden in later chats until something else writes true.
						if (MayiApplication.getInstance().getSharedPreferences().getBoolean("chat_msg_top_warntips_show", false)) {
							warningTipView.setVisibility(View.VISIBLE);
							wranning_tip_clear.setVisibility(View.VISIBLE);
							tv_top_room_list.setText(chatWarningTip);
							if(!TextUtils.isEmpty(tipsJumpUrl)){
								wranning_tip_clear.setImageResource(R.drawable.enter_into_p);
								warningTipView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent = new Intent(getActivity(), WebViewActivity.class);
										intent.putExtra("extra_title", "");
										intent.putExtra("extra_url", tipsJumpUrl);
										intent.putExtra("flag", true);
										getActivity().startActivity(intent);
									}
								});
							}else{
								wranning_tip_clear.setImageResource(R.drawable.axb_delete);
								warningTipView.setOnClickListener(null);
							}
						} else {
							warningTipView.setVisibility(View.GONE);
						}
					} else {
						tv_top_room_list.setText("请勿以任何理由引导房客线下交易、提供或索要联系方式，否则可能造成房源下线。");
						wranning_tip_clear.setImageResource(R.drawable.axb_delete);
						warningTipView.setOnClickListener(null);
					}
				} else {
					chatWarningTip = mayiIMExtra.getShortrentTips();
					if (!TextUtils.isEmpty(chatWarningTip)) {
						if (MayiApplication.getInstance().getSharedPreferences().getBoolean("chat_msg_top_warntips_show", false)) {
							warningTipView.setVisibility(View.VISIBLE);
							wranning_tip_clear.setVisibility(View.VISIBLE);
							tv_top_room_list.setText(chatWarningTip);
							//房客不用跳转
						} else {
							warningTipView.setVisibility(View.GONE);
						}
					} else {
						warningTipView.setVisibility(View.GONE);
					}
				}
				Log.d("0912", "easechatfragment      chatWarningTip======" + chatWarningTip);
			}
		}
	};

	/**
	 * Each receiver is registered on the host activity and must be unregistered from the same
	 * activity with the same instance in onDestroy. The five actions cover list refresh, call
	 * mode, history results, button locking and chat extras.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册刷新消息列表广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.landlord.REFRESH_HXMSG_ACTION");
		registerAppReceiver(RefreshUIReceiver, intentFilter);
		//170拨号
		IntentFilter intentFilter1 = new IntentFilter();
		intentFilter1.addAction("com.raltalia.shortrent.callSwitchType");
		registerAppReceiver(HXOrVirtualNumReceiver, intentFilter1);
		//获取历史消息广播
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("com.raltalia.shortrent.msg.history.message");
		registerAppReceiver(GetHistoryMessageReceiver, intentFilter2);
		//点击抢房按钮变色按钮
		IntentFilter intentFilter3 = new IntentFilter();
		intentFilter3.addAction("com.raltalia.shortrent.disable.button");
		registerAppReceiver(ButtonIsUseReceiver, intentFilter3);
		//注册房源信息显示广播
		IntentFilter intentFilter4 = new IntentFilter();
		intentFilter4.addAction("com.raltalia.shortrent.chat.extra");
		registerAppReceiver(imExtraReceiver, intentFilter4);


		// Both fields point to one Date instance. That is fine because later code only reassigns
		// them and never mutates the object.
		startDate = endDate = new Date();
	}

	/**
	 * On API 33 and above the receiver is registered as not exported. Below that, the permission
	 * from the app's own Manifest class is required of any sender, and a null handler delivers
	 * onReceive on the main thread.
	 */
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(receiver, filter, Manifest.permission.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates the layout. Every view lookup happens later through getView() in initView,
		// so getView() must be non-null by then.
		return inflater.inflate(R.layout.ease_fragment_chat, container, false);
	}

	@Override
	protected void setUpView() {
		// Room information goes to the header only when roomId is non-empty; otherwise the user
		// gets a toast saying the listing may have been deleted. The title falls back to the raw
		// user id when toNick is empty.
		if(!TextUtils.isEmpty(roomId)){
			Log.i("okm","=====NewMayiChatFragment=========setUpView=======!TextUtils.isEmpty(roomId)=");
			if(chatMsgTopView != null){
				Log.i("okm","=====NewMayiChatFragment=========setUpView=======chatMsgTopView不为空=");
			}
			chatMsgTopView.setRoomId(talkId, roomId,isLandlord, toNick, toIcon, toChatUsername);
			Log.i("yyc1123", "22222222");
			Log.d("0428", "easechatfragment    roomid=" + roomId);
		}else{
			//房源详情信息
			ToastUtils.showShortToast(getActivity(), "房源信息不存在，可能已删除");
		}
		if(!TextUtils.isEmpty(toNick)){
			tv_navigation_title.setText(toNick);
		}else{
			tv_navigation_title.setText(toChatUsername);
		}

		// For chatType 3 the message list is never initialised, so isMessageListInited stays false
		// and RefreshUIReceiver ignores refresh broadcasts.
		if (chatType != 3){
			onConversationInit();
			onMessageListInit();//用于加载缓存中消息
		}

		//提醒服务消除未读数
		MayiChatSession session=MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
		if(session != null){
			sendToldServerRequest(MayiApplication.getInstance().getMayiChatManager().getMaxMsgIdInSession(session), session.getTalkId());
		}

		// Must run after initView, because the listener is attached to swipeRefreshLayout, which
		// initView takes from messageList.
		setRefreshLayoutListener();

	}

	/**
	 * init chat message list
	 */
	protected void onMessageListInit(){
		// Binds the list to this peer and chat type, attaches the item callbacks, and makes any
		// touch on the list hide the keyboard and, for guests, the extended menu. The touch
		// listener returns false so the list still scrolls. The flag set at the end lets
		// RefreshUIReceiver act.
		Log.i("aab","====onMessageListInit====");
		messageList.init(toChatUsername, chatType);
		setListItemClickListener();
		messageList.getListView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				if(!isLandlord){
					if(inputMenu != null){
						inputMenu.hideExtendMenuContainer();
					}
				}

				return false;
			}
		});
		isMessageListInited = true;
	}

	/**
	 * init view 初始化View
	 */
	@Override
	protected void initView() {
		// The overlay consumes every touch by returning true. ButtonIsUseReceiver shows it to
		// block the screen while the navigation buttons are disabled, and hides it again when they
		// are re-enabled.
		iv_bg = (RelativeLayout) getView().findViewById(R.id.iv_bg);
		iv_bg.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		voiceRecorderView = (EaseVoiceRecorderView) getView().findViewById(R.id.voice_recorder);
		chat_msg_top_view = (NewChatMsgTopView) getView().findViewById(R.id.chat_msg_top_view);//订单详情
		chat_msg_top_view.setVisibility(View.GONE);

		btn_navigation_back = (Button) getView().findViewById(R.id.btn_navigation_back);
		tv_navigation_title = (TextView) getView().findViewById(R.id.tv_navigation_title);
		tvNavigationRight= (TextView) getView().findViewById(R.id.tv_navigation_right);
		iv_navigation_right = (ImageView) getView().findViewById(R.id.iv_navigation_right);
		iv_navigation_right2 = (ImageView) getView().findViewById(R.id.iv_navigation_right2);
		btn_navigation_back.setOnClickListener(this);
		tvNavigationRight.setOnClickListener(this);
		iv_navigation_right.setOnClickListener(this);
		iv_navigation_right2.setOnClickListener(this);

		Log.i("dddd", "===receiverIsRobot======聊天室=====" + receiverIsRobot);
		// A robot chat gets only the text "设置" button. Both human roles get the same setup: the
		// details icon is visible and the landlord home page icon is hidden.
		if(receiverIsRobot){
			//托管机器人
			tvNavigationRight.setText("设置");
			tvNavigationRight.setVisibility(View.VISIBLE);
			iv_navigation_right.setVisibility(View.GONE);
			iv_navigation_right2.setVisibility(View.GONE);
		}else {
			if(isLandlord) {
				//房东
				iv_navigation_right.setBackgroundResource(R.drawable.icon_details);
				iv_navigation_right2.setBackgroundResource(R.drawable.icon_fangdong);
				iv_navigation_right.setVisibility(View.VISIBLE);
				iv_navigation_right2.setVisibility(View.GONE);
			}else{
				//房客
				iv_navigation_right.setBackgroundResource(R.drawable.icon_details);
				iv_navigation_right2.setBackgroundResource(R.drawable.icon_fangdong);
				iv_navigation_right.setVisibility(View.VISIBLE);
				iv_navigation_right2.setVisibility(View.GONE);
			}
		}

		warningTipView = getView().findViewById(R.id.top_view);
		tv_top_room_list = (TextView) getView().findViewById(R.id.tv_top_room_list);
		wranning_tip_clear = (ImageView) getView().findViewById(R.id.wranning_tip_clear);
		// The banner starts hidden. Only imExtraReceiver decides whether to show it, once the chat
		// extras arrive.
		warningTipView.setVisibility(View.GONE);
		wranning_tip_clear.setVisibility(View.VISIBLE);
		wranning_tip_clear.setOnClickListener(this);

		messageList = (MayiChatMessageList) getView().findViewById(R.id.message_list);
		// Sender nicknames are shown for every chat type except 1, which is also the default when
		// the argument is missing.
		if (chatType != 1)
			messageList.setShowUserNick(true);
		listView = messageList.getListView();
		chatMsgTopView = messageList.getChatMsgTopView();

		inputMenu = (EaseChatInputMenu) getView().findViewById(R.id.input_menu);
		landlordInputMenu = (ChatLandlordInputMenu) getView().findViewById(R.id.landlord_input_menu);
		// The header is removed only when the list has at least one header view, so robot chats
		// show messages without room information.
		if(receiverIsRobot){
			if(listView.getHeaderViewsCount()>0){
				listView.removeHeaderView(chatMsgTopView);
			}
		}

		// roomId and toChatUsername reach the landlord menu only when they are non-empty and all
		// digits, because the user id is passed through Long.parseLong. For example "10293" is
		// passed, while "u10293" is skipped and the menu keeps its default.
		if (isLandlord) {//房东端
			Log.i("dddd", "===isLandlord======当前角色房东=====" + isLandlord);
			inputMenu.setVisibility(View.GONE);
			landlordInputMenu.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(roomId) && TextUtils.isDigitsOnly(roomId)) {
				landlordInputMenu.setRoomId(roomId);
				Log.d("0504","EaseChatFragment landlordInputMenu  setRoomId ="+roomId);
			}
			if(!TextUtils.isEmpty(toChatUsername) && TextUtils.isDigitsOnly(toChatUsername)) {
				landlordInputMenu.setToChatUserId(Long.parseLong(toChatUsername));
				Log.d("0504","EaseChatFragment landlordInputMenu  setToChatUserId ="+roomId);
			}
			landlordInputMenu.init(isLandlord);
			// Applies extras that arrived before the menu existed. The receiver's null check on
			// landlordInputMenu skips them in that case.
			if(mayiIMExtra!=null){
				boolean voiceSwitch = mayiIMExtra.isVoiceSwitch();
				boolean recRoomSwitch = mayiIMExtra.isRecRoomSwitch();
				callSwitchType = mayiIMExtra.getCallSwitchType();
				boolean imOrderListSwitch = mayiIMExtra.isImOrderListSwitch();
				landlordInputMenu.setSwitch(voiceSwitch, recRoomSwitch, callSwitchType, imOrderListSwitch);//房东端
			}
			landlordInputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
				@Override
				public void onSendMessage(String content) {
					// The trimmed text is checked, so input made only of spaces gets the "empty
					// content" toast. The trimmed text is what gets sent, with the tip flag false.
					if (TextUtils.isEmpty(content.trim())) {
						ToastUtils.showShortToast(getActivity(), "发送内容不能为空");
						return;
					}
					NewMessageUtils.sendTextMessage(talkId, System.currentTimeMillis(), content.trim(), roomId, senderId, toChatUsername, toNick, toIcon, isLandlord, false);
				}

				@Override
				public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
					// The recorder view owns the press-and-hold gesture. A finished recording is
					// uploaded first, and the voice message is sent from the upload callback.
					return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
						@Override
						public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
							Log.d("0330", "EaseChatFragment 发送语音消息");
							sendVocieFileToService(voiceFilePath, voiceTimeLength);
						}
					});
				}

				@Override
				public void onHXVoiceCall() {
					// Call routing by callSwitchType: 1 starts an in-app call through callHX; 2
					// needs a bound mobile number, so an account without one goes to
					// MobileAuthActivity first and otherwise to showDialog170Phone. Any other
					// value, including -1 and 0, only shows a toast that the other side has turned
					// calling off.
					if(callSwitchType == 1){
						callHX();//环信 免费
					}else if(callSwitchType == 2){
						//没有绑定手机号时先去验证手机号
						MayiAccount account = MayiApplication.getInstance().getAccount();
						if (TextUtils.isEmpty(account.getMobile())) {
							Intent intent = new Intent(getActivity(), MobileAuthActivity.class);
							getActivity().startActivityForResult(intent,ACTIVITY_REQUEST_CODE_MOBILE_AUTH);
						} else {
							showDialog170Phone();
						}
					}else{
						ToastUtils.showToast(getActivity(),"对方已经关闭通话功能");
					}

				}

				@Override
				public void onSendRecommendRoom(RoomDetail room) {
					// The recommend card's sender is the logged-in account's user id, not the
					// senderId argument. The card's room is the recommended room, and roomId stays
					// the conversation's own room.
					String userId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "";
					NewMessageUtils.sendRecommendMessage(talkId, System.currentTimeMillis(), room.getRoomId() + "", roomId + "", userId, toChatUsername, toNick, toIcon, room, isLandlord);
				}

				@Override
				public void onChangeRoomState() {

				}
			});
		} else {//房客端
			Log.i("dddd", "===isLandlord======当前角色房客=====" + isLandlord);
			// The guest branch mirrors the landlord one, with three differences: the peer id is
			// not passed to the menu, only the voice and call switches apply, and the second call
			// mode also logs an analytics event before routing.
			inputMenu.setVisibility(View.VISIBLE);
			landlordInputMenu.setVisibility(View.GONE);

			if(!TextUtils.isEmpty(roomId) && TextUtils.isDigitsOnly(roomId)) {
				inputMenu.setRoomId(roomId);
				Log.d("0504","EaseChatFragment inputmenu  setRoomId ="+roomId);
			}
			inputMenu.init(isLandlord);
			if(mayiIMExtra!=null){
				boolean voiceSwitch = mayiIMExtra.isVoiceSwitch();
				callSwitchType = mayiIMExtra.getCallSwitchType();
				inputMenu.setSwitch(voiceSwitch, callSwitchType);//房客端
			}
			Log.i("yyc1123", "333333333");
			inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
				@Override
				public void onSendMessage(String content) {
					Log.d("0330", "EaseChatFragment 发送文本消息 ");
					if (TextUtils.isEmpty(content.trim())) {
						ToastUtils.showShortToast(getActivity(), "发送内容不能为空");
						return;
					}
					NewMessageUtils.sendTextMessage(talkId, System.currentTimeMillis(), content.trim(), roomId, senderId, toChatUsername, toNick, toIcon, isLandlord, false);
				}

				@Override
				public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
					return voiceRecorderView.onPressToSpeakBtnTouch(v, event, new EaseVoiceRecorderView.EaseVoiceRecorderCallback() {
						@Override
						public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
							Log.d("0330", "EaseChatFragment 发送语音消息");
							sendVocieFileToService(voiceFilePath, voiceTimeLength);
						}
					});
				}

				@Override
				public void onHXVoiceCall() {
					if(callSwitchType == 1){
						callHX();
					}else if(callSwitchType == 2){
						MobclickAgent.onEvent(getActivity(),"IMDetail_170Call");
						//没有绑定手机号时先去验证手机号
						MayiAccount account = MayiApplication.getInstance().getAccount();
						if (TextUtils.isEmpty(account.getMobile())) {
							Intent intent = new Intent(getActivity(), MobileAuthActivity.class);
							getActivity().startActivityForResult(intent,ACTIVITY_REQUEST_CODE_MOBILE_AUTH);
						} else {
							showDialog170Phone();
						}

					}else{
						ToastUtils.showToast(getActivity(),"对方已经关闭通话功能");
					}

				}

				@Override
				public void onSendRecommendRoom(RoomDetail room) {
					String userId = MayiApplication.getInstance().getAccountManager().getAccount().getUserId() + "";
					NewMessageUtils.sendRecommendMessage(talkId, System.currentTimeMillis(), room.getRoomId() + "", roomId + "", userId, toChatUsername, toNick, toIcon, room, isLandlord);
				}

				@Override
				public void onChangeRoomState() {

				}
			});
		}

		View rl_content = getView().findViewById(R.id.rl_content);
		//注册一个监听软键盘是否弹出的监听器
		rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				//获取root在窗体的可视区域
				final View rootView = rl_content;
				int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
				Log.i(TAG, "rl_content.getRootView().getHeight() = " + rootView.getRootView().getHeight());
				Log.i(TAG, "rl_content.getHeight() = " + rootView.getHeight());
				Log.i(TAG, "差值heightDiff = " + heightDiff);
				if (heightDiff > 100) {
					Log.i(TAG, "键盘弹出状态");
					if(isRefreshLast){
						if(messageList != null){
							messageList.refreshSelectLast();
							Log.i("aab","==rl_content.getViewTreeObserver()=== messageList.refreshSelectLast()=====");
							isRefreshLast = false;
						}
					}
				} else {
					Log.i(TAG, "键盘收起状态");
					isRefreshLast = true;
				}
			}
		});

		// The swipe layout is owned by messageList. Only the spinner colours are set here, and
		// setRefreshLayoutListener attaches its behaviour later.
		swipeRefreshLayout = messageList.getSwipeRefreshLayout();
		swipeRefreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);

		inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

		// Keeps the soft keyboard closed when the screen opens, even if the input field takes
		// focus.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The global isAutoSend flag starts the repeating test sender; onStop stops it through
		// stopTimer.
		if (BaseApplication.getInstance().isAutoSend){
			startTimer();
		}
	}


	/**
	 * Reuses an existing Timer and TimerTask when present and schedules the task after 500 ms,
	 * then every 500 ms. Each tick posts what=1 to mHamdler, which sends one text message.
	 */
	private void startTimer() {
		if (mTimer == null)
			mTimer = new Timer();
		if (mTimerTask == null){
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					Message msg = new Message();
					msg.what = 1;
					mHamdler.sendMessage(msg);
				}
			};
		}
		if (mTimer != null && mTimerTask != null)
			mTimer.schedule(mTimerTask, 500, 500);
	}


	/**
	 * Both objects are cancelled and set to null because a cancelled Timer or TimerTask cannot be
	 * scheduled again; the null fields let the next startTimer build fresh ones.
	 */
	private void stopTimer() {
		if (mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null){
			mTimerTask.cancel();
			mTimerTask = null;
		}

	}

	private void showDialog170Phone() {

		// When NewMessageUtils.isTime() is true, a confirmation dialog appears first, using a
		// separate dialog class for each role. Its action button "先去确认" only dismisses the dialog,
		// and its cancel button "继续拨打" is the one that dismisses it and proceeds with the call.
		// When isTime() is false, the call proceeds at once.
		if(NewMessageUtils.isTime()){
			if (!isLandlord) {
				final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(getActivity());
				cActionAlertDialog.setTitle("");
				cActionAlertDialog.setContent("现在是休息时间，请先确认房东方便接电话再去拨打。\n");
				cActionAlertDialog.setActionButton("先去确认", new CActionAlertDialog.CActionListener() {
					@Override
					public void onAction() {
						cActionAlertDialog.dismiss();
					}
				});
				cActionAlertDialog.setCancelButton("继续拨打", new CActionAlertDialog.CCancelListener() {
					@Override
					public void onCancel() {
						cActionAlertDialog.dismiss();
						// Guests proceed to VirtualNumActivity with the peer, sender, talk,
						// nickname, avatar, role and room as extras. Landlords proceed through
						// IntentUtilsLandlord.showAxbActivity with string resources for the
						// message and the from/to labels.
						startActivity(new Intent(getActivity(), VirtualNumActivity.class)
								.putExtra("toChatUsername", toChatUsername)
								.putExtra("senderId", senderId)
								.putExtra("talkId", talkId)
								.putExtra("nickName", toNick)
								.putExtra("headImageUrl", toIcon)
								.putExtra("isLandlord", isLandlord)
								.putExtra("roomId", roomId)
						);
					}
				});
				cActionAlertDialog.show170CallTip();
			}else {
				final com.raltalia.landlord.widget.CActionAlertDialog cActionAlertDialog = new com.raltalia.landlord.widget.CActionAlertDialog(getActivity());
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
						IntentUtilsLandlord.showAxbActivity(getActivity(), toChatUsername, roomId, getResources().getString(R.string.axb_huanxin_msg_text), toNick, toIcon, getResources().getString(R.string.axb_from_text), getResources().getString(R.string.axb_to_text), isLandlord);
					}
				});
				cActionAlertDialog.show170CallTip();
			}
		}else{
			if (!isLandlord) {
				startActivity(new Intent(getActivity(), VirtualNumActivity.class)
						.putExtra("toChatUsername", toChatUsername)
						.putExtra("senderId", senderId)
						.putExtra("talkId", talkId)
						.putExtra("nickName", toNick)
						.putExtra("headImageUrl", toIcon)
						.putExtra("isLandlord", isLandlord)
						.putExtra("roomId", roomId)
				);
			} else {
				IntentUtilsLandlord.showAxbActivity(getActivity(), toChatUsername, roomId, getResources().getString(R.string.axb_huanxin_msg_text), toNick, toIcon, getResources().getString(R.string.axb_from_text), getResources().getString(R.string.axb_to_text), isLandlord);
			}
		}
	}



	/**
	 * Does nothing here. setUpView calls it before list initialisation when chatType is not 3, so
	 * a subclass override runs at that point.
	 */
	protected void onConversationInit() {



	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The fragment must have arguments; getArguments() is used without a null check. Defaults
		// are chatType 1 and talkId 0, and the other string fields stay null when absent.
		fragmentArgs = getArguments();

		chatType = fragmentArgs.getInt("chatType", 1);
		toChatUsername = fragmentArgs.getString("userId");
		roomId = fragmentArgs.getString("roomId");
		senderId = fragmentArgs.getString("senderId");
		nickName = fragmentArgs.getString("nickName");
		headImageUrl = fragmentArgs.getString("headImageUrl");
		toNick = fragmentArgs.getString("toNick");
		toIcon = fragmentArgs.getString("toIcon");
		talkId= fragmentArgs.getLong("talkId",0);

		isLandlord = fragmentArgs.getBoolean("isLandlord");
		receiverIsRobot = fragmentArgs.getBoolean("receiverIsRobot");
        Log.i("yyc1123", "11111111");
		// Optional opening messages from the launching screen: the contact-landlord text is sent
		// with the tip flag true and the smart-lock text with it false, each only when non-empty.
		String from_contactlandlord_msg = fragmentArgs.getString("from_contactlandlord_msg");
		if (!TextUtils.isEmpty(from_contactlandlord_msg)) {
			NewMessageUtils.sendTextMessage(talkId, System.currentTimeMillis()
					, from_contactlandlord_msg, roomId, senderId, toChatUsername, toNick, toIcon, isLandlord, true);

		}
		String from_smart_lock_msg = fragmentArgs.getString("from_smart_lock_msg");
		if (!TextUtils.isEmpty(from_smart_lock_msg)) {
			NewMessageUtils.sendTextMessage(talkId, System.currentTimeMillis()
					, from_smart_lock_msg, roomId, senderId, toChatUsername, toNick, toIcon, isLandlord, false);

		}
		//互助消息类型：1-清房，2-交接钥匙，3-互助成功
		int mutualAid_type = fragmentArgs.getInt("mutualAid_type", 0);
		String mutualAid_msg = fragmentArgs.getString("mutualAid_msg");
		long seekId = fragmentArgs.getLong("seekId", -1);
		if (!TextUtils.isEmpty(mutualAid_msg)) {
			if(mutualAid_type==1){
				NewMessageUtils.sendCleanRoomMessage(talkId, System.currentTimeMillis()
						, mutualAid_msg, roomId, senderId, toChatUsername, toNick, toIcon, isLandlord,seekId);
			}else if(mutualAid_type==2){
				NewMessageUtils.sendReceptionMessage(talkId, System.currentTimeMillis()
						, mutualAid_msg, roomId, senderId, toChatUsername, toNick, toIcon, isLandlord,seekId);
			}else if(mutualAid_type==3){
				NewMessageUtils.sendMutualSuccessMessage(talkId, System.currentTimeMillis()
						, mutualAid_msg, roomId, senderId, toChatUsername, toNick, toIcon, isLandlord, seekId);
			}
		}
		Log.d("0330","easechatfragment    toChatUsername="+toChatUsername+"   roomId="+roomId+"   senderId="+senderId);
		// super is called last, so anything the base class does during this call already sees the
		// identity fields filled in.
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Set true only by onMessageListInit; RefreshUIReceiver checks it so a broadcast arriving
	 * before the list exists is ignored.
	 */
	private boolean isMessageListInited;
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from mobile verification with success, the call flow resumes at the rest-time
		// check. A cancelled verification leaves the call unstarted.
		if (resultCode == Activity.RESULT_OK && requestCode == ACTIVITY_REQUEST_CODE_MOBILE_AUTH) {
			showDialog170Phone();
		}
	}

	@Override
	public void onResume() {
		// Marks the stored session as read, puts the host activity on the EaseUI stack (onStop
		// pops it) and registers chatManagerListener, which stays registered until onDestroy. The
		// analytics page start here pairs with the page end in onPause.
		super.onResume();
		Log.d("0428","easechatfragment   onResumeonResume   roomid="+roomId);
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(getActivity());


		MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
		if(session != null) {
			MayiApplication.getInstance().getMayiChatManager().makeAllMsgsAsRead(session); //设置当前会话全部为已读
		}
		EaseUI.getInstance().pushActivity(getActivity());
		MayiApplication.getInstance().getMayiChatManager().addListener(chatManagerListener);
		Log.d("aab", "onResume   addListener   chatManagerListener ");
	}

	//实时监听房客房东发送的消息
	MayiChatManager.ChatManagerListener chatManagerListener=new MayiChatManager.ChatManagerListener() {
		@Override
		public void onChatManagerDidReceiveMessages(List<MayiApiChatSession> sessions) {
			MayiApiChatSession session = null;
			for (MayiApiChatSession aSession : sessions) {
				if(toChatUsername !=null && toChatUsername.equals(aSession.getReceiverId())){
					session=aSession;
				}
			}

			if (session != null) {
				Log.d("aab","new mayichatfragment receiver message");

				String username= session.getReceiverId();
				ArrayList<MayiChatMessage> messages=new ArrayList<>();
				// Incoming clean-room and reception messages each get a local mutualAid hint added
				// right after them. The hint's time is the original's plus one, so an original at
				// 1000 gets its hint at 1001 and it sorts directly after. It is marked SUCCESS and
				// incoming so it renders on the peer's side.
				for (MayiChatMessage aMessage : session.getMessages()) {
					messages.add(aMessage);
					//对方发来的清房、交接钥匙消息后追加一条互助提示
					if(!aMessage.isMsgDirection()){
						Log.i("a_xing","2017.4.10  newchatfragment    msgtype="+aMessage.getMsgType());
						if(MayiChatMessage.MessageType.cleanRoom.name().equals(aMessage.getMsgType())){
							MayiChatMessage mayiChatMessage = NewMessageUtils.buildMessage(aMessage.getTalkId(), aMessage.getMsgTime() + 1, getActivity().getResources().getString(R.string.mutual_aid_clean_receiver), MayiChatMessage.MessageType.mutualAid, aMessage.getRoomId(), aMessage.getReceiverId(), aMessage.getSenderId(), "", aMessage.isLandLord());
							mayiChatMessage.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);
							mayiChatMessage.setMsgDirection(false);
							messages.add(mayiChatMessage);
							Log.i("a_xing","2017.4.10cleanRoom  newchatfragment    "+ aMessage.getMsgType());
						}else if(MayiChatMessage.MessageType.reception.name().equals(aMessage.getMsgType())){
							MayiChatMessage mayiChatMessage = NewMessageUtils.buildMessage(aMessage.getTalkId(), aMessage.getMsgTime() + 1, getActivity().getResources().getString(R.string.mutual_aid_reception_receiver), MayiChatMessage.MessageType.mutualAid, aMessage.getRoomId(), aMessage.getReceiverId(), aMessage.getSenderId(), "", aMessage.isLandLord());
							mayiChatMessage.setMsgStatus(MayiChatMessage.MessageStatus.SUCCESS);
							mayiChatMessage.setMsgDirection(false);
							messages.add(mayiChatMessage);
							Log.i("a_xing","2017.4.10reception  newchatfragment   "+ aMessage.getMsgType());
						}
					}
				}
				Log.d("aab","new mayichatfragment receiver message   messages.size= "+messages.size());

				// Auto-scroll policy: if the last visible row equals the last index of the
				// in-memory list before merging (say row 29 of 30 items), the user was at the
				// bottom, so the new messages are merged and the list scrolls to the end.
				// Otherwise it scrolls only when the batch holds an autoReply message, and in
				// every other case it redraws in place so the reading position is kept.
				if (username.equals(toChatUsername)) {
					if(messageList.getListView().getLastVisiblePosition() == (MayiApplication.getInstance().getMemMsgList().size() - 1)){
						MayiApplication.getInstance().setMemMsgList(messages, false);
						messageList.refreshSelectLast();
						Log.d("aab"," messageList.getListView().getLastVisiblePosition() == (MayiApplication.getInstance().getMemMsgList().size() - 1)");
					}else{
						MayiApplication.getInstance().setMemMsgList(messages, false);
						boolean hasAutoReply = false;
						Log.d("aab"," !!!!messageList.getListView().getLastVisiblePosition() == (MayiApplication.getInstance().getMemMsgList().size() - 1)");
						for(int i = 0;i<messages.size();i++){
							if(MayiChatMessage.MessageType.autoReply.name().equals(messages.get(i).getMsgType())){
								hasAutoReply = true;
								break;
							}
						}
						if(hasAutoReply){
							messageList.refreshSelectLast();
						}else {
							messageList.refresh();
							Log.d("aab"," 非自动");
						}
					}

				}
			}
		}

		@Override
		public void onChatManagerDidSendMessage(MayiChatMessage message) {
		}

		@Override
		public void onChatManagerSendMessageFailed(MayiChatMessage message) {
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(getActivity());
	}
	
	@Override
	public void onStop() {
		// Pops the activity pushed in onResume and stops the auto-send timer, so no test messages
		// are sent while the screen is not visible.
		super.onStop();
		Log.d("0428","easechatfragment   onStoponStop   ");
		EaseUI.getInstance().popActivity(getActivity());
		stopTimer();
	}
	
	@Override
	public void onDestroy() {
		// Unregisters the five receivers from the same activity they were registered on. It then
		// reports the session's highest message id once more, so messages that arrived while the
		// screen was open are also counted as read, and finally detaches the chat manager
		// listener.
		super.onDestroy();
		if (RefreshUIReceiver != null) {
			getActivity().unregisterReceiver(RefreshUIReceiver);
		}
		if(HXOrVirtualNumReceiver != null){
			getActivity().unregisterReceiver(HXOrVirtualNumReceiver);
		}
		if(GetHistoryMessageReceiver != null){
			getActivity().unregisterReceiver(GetHistoryMessageReceiver);
		}
		if(ButtonIsUseReceiver != null){
			getActivity().unregisterReceiver(ButtonIsUseReceiver);
		}
		if(imExtraReceiver != null){
			getActivity().unregisterReceiver(imExtraReceiver);
		}
		//提醒服务消除未读数
		MayiChatSession session=MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toChatUsername);
		if(session != null){
			sendToldServerRequest(MayiApplication.getInstance().getMayiChatManager().getMaxMsgIdInSession(session), session.getTalkId());
		}
		Log.d("0428","easechatfragment   onDestroyonDestroy   ");
		MayiApplication.getInstance().getMayiChatManager().removeListener(chatManagerListener);
	}

	/**
	 * Finishes the activity only when the visible menu's onBackPressed returns true; on false the
	 * press goes no further than the menu.
	 */
	public void onBackPressed() {
		if(isLandlord){
			if (landlordInputMenu.onBackPressed()) {
				getActivity().finish();
			}
		}else{
			if (inputMenu.onBackPressed()) {
				getActivity().finish();
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v == btn_navigation_back) {
			//返回
			hideKeyboard();
			getActivity().finish();
		} else if (v == iv_navigation_right2) {
			//房主主页
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), R.string.tip_network_unavailable);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (SAppUtils.isFastDoubleClick()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}

			Intent intent = new Intent(getActivity(), LandlordHomePageActivity.class);
			PageStatisticsUtils.onUmengEvent(getActivity(), "MG-0102-1");
			if (!TextUtils.isEmpty(toChatUsername) && TextUtils.isDigitsOnly(toChatUsername)) {
				intent.putExtra("landlordId", Long.parseLong(toChatUsername));
			}
			getActivity().startActivity(intent);
		} else if (v == iv_navigation_right) {
			//详情
			if(mayiIMExtra==null){
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtils.showToast(getActivity(), R.string.tip_network_unavailable);
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if (TextUtils.isEmpty(roomId)) {
				ToastUtils.showShortToast(getActivity(), "房源信息不存在，可能已删除");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			if(MayiApplication.getInstance().getUserType() == 1){//房客
				StatisticsUtils.clickShowData(1100,6,0,Long.parseLong(roomId),0);
				StatisticsUtils.clickIntoRoomDetails(1100,6,0,Long.parseLong(roomId));
				Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
				long temp = Long.parseLong(roomId);
				intent.putExtra("room_id", temp);
				intent.putExtra("isfromNavigationBarToRoomDetail", true);
				intent.putExtra("saveHistory", true);
				getActivity().startActivity(intent);
			}else{//房东
				PageStatisticsUtils.onUmengEvent(getActivity(),"LL-0821-1");
				IntentUtils.showDetailActivityWithHistory(getActivity(),roomId, true,2);
			}

		}else if(v == tvNavigationRight){
			if (SAppUtils.isFastDoubleClick()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			Intent i = new Intent(getActivity(),RobotAssistantSetUpActivity.class);
			getActivity().startActivity(i);
		}else if(v == wranning_tip_clear){
			MayiApplication.getInstance().getSharedPreferences().edit().putBoolean("chat_msg_top_warntips_show", false).commit();
			warningTipView.setVisibility(View.GONE);
		}else if (v == btnStartSure) {
			validateStartDate();
		} else if (v == btnStartCancel) {
			cancelStartPopWindow();
		} else if (v == btnEndSure) {
			validateEndDate();
		} else if (v == btnEndCancel) {
			cancelEndPopWindow();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Needs inputManager from initView. The keyboard is hidden only when some view has focus,
	 * because hideSoftInputFromWindow needs that view's window token.
	 */
	protected void hideKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
			if(getActivity().getCurrentFocus()!=null)
				inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 设置聊天item条目监听
	 */
	protected void setListItemClickListener() {
		// Avatar and bubble clicks are forwarded to chatFragmentListener when one is set. A bubble
		// click returns false without one, so the list keeps its default handling. A long click
		// only records the message in contextMenuMessage.
		messageList.setItemClickListener(new MayiChatMessageList.MessageListItemClickListener() {

			@Override
			public void onUserAvatarClick(String username) {
				if (chatFragmentListener != null) {
					chatFragmentListener.onAvatarClick(username);
				}
			}

			@Override
			public void onResendClick(final MayiChatMessage message) {
				// Asks for confirmation first. Cancelling returns without touching the message,
				// and confirming rebuilds and resends it through resendMessage.
				new EaseAlertDialog(getActivity(), R.string.prompt, R.string.confirm_resend, null, new EaseAlertDialog.AlertDialogUser() {
					@Override
					public void onResult(boolean isConfirm, Bundle bundle) {
						if (!isConfirm) {
							return;
						}
						resendMessage(message);
					}
				}, true).show();
			}

			@Override
			public void onBubbleLongClick(MayiChatMessage message) {
				contextMenuMessage = message;
			}

			@Override
			public boolean onBubbleClick(MayiChatMessage message) {
				if (chatFragmentListener != null) {
					return chatFragmentListener.onMessageBubbleClick(message);
				}
				return false;
			}
		});
	}

	/**
	 * 添加消息列表下拉刷新事件
	 */
	protected void setRefreshLayoutListener() {
		Log.i("aab","====setRefreshLayoutListener=====");
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Runs 600 ms after the pull on a Handler bound to the current looper. It loads
				// only when the list is scrolled to the top, no load is in progress and more
				// history may exist; otherwise it shows the no-more-messages toast.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Log.i("aab","====setRefreshLayoutListener=====run");
						if (listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
							// The current oldest item is kept before the query because the server
							// fallback below needs its message id and talk id.
							MayiChatMessage msg = messageList.getItem(0);
							Log.i("aab","====setRefreshLayoutListener=====run======listView.getFirstVisiblePosition() == 0 && !isloading && haveMoreData");
						    List<MayiChatMessage> messages;
					        try {
					        	//先从数据库中查找消息，如果数据库中没有消息，则查询服务器
					            messages = MayiApplication.getInstance().getMayiChatManager().queryMore20Messages(messageList.getItem(0));
					             MayiApplication.getInstance().setMemMsgList(messages,true);
					        } catch (Exception e1) {
					        	swipeRefreshLayout.setRefreshing(false);
					        	return;
					        }
					        if (messages.size() > 0) {
						    	Log.d("06201909","setRefreshLayoutListener   数据库有历史消息"+messages.size());
					            // Seeking to the last new index keeps the previously first message
					            // in view: with 20 older messages loaded, the list seeks to
					            // position 19.
					            messageList.refreshSeekTo(messages.size() - 1);
					            if (messages.size() != pagesize) {
								}
					        } else {
							    Log.d("06201909","setRefreshLayoutListener   数据库没有历史消息"+messages.size());
								// When the local store has nothing older, the server is asked for
								// a page before the oldest message. Its answer arrives later
								// through GetHistoryMessageReceiver.
								getHistoryMessagesRequest(msg.getMsgId(), msg.getTalkId(), pagesize);
					        }
							isloading = false;
						} else {
							Log.i("aab","====setRefreshLayoutListener=====run======listView.getFirstVisiblePosition() == 0 &&\u83f2\u83f2\u6590 !isloading && haveMoreData");
							if(getActivity() != null){
								Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
							}
						}
						// Stops the spinner on every path except the query failure, which has
						// already stopped it before returning.
						swipeRefreshLayout.setRefreshing(false);
					}
				}, 600);
			}
		});
	}

	/**
	 * 重发消息
	 * @param message
	 */
	public void resendMessage(MayiChatMessage message) {
		// The nickname and avatar come from the stored session for the receiver, and are empty
		// strings when there is none. The message's ext JSON supplies the voice length, local file
		// path and call label texts, all empty when it does not parse.
		String toUserId = message.getReceiverId();
		MayiChatSession session = MayiApplication.getInstance().getMayiChatManager().getSessionByUserId(toUserId);
		String toNick = "";
		String toIcon = "";
		if (session != null) {
			toNick = session.getReceiverNick();
			toIcon = session.getReceiverIcon();
		}
		String msg = message.getMsgContent();
		String roomId = message.getRoomId();
		String senderId = message.getSenderId();
		String ext = message.getExt();
		long talkId = message.getTalkId();
		boolean landLord = message.isLandLord();
		MayiMsgExt mayiMsgExt = GsonMapper.getInstance().fromJson(ext, MayiMsgExt.class);
		String voiceLength = "";
		String filePath = "";
		String axbFromText = "";
		String axbToText = "";
		if (mayiMsgExt != null) {
			voiceLength = mayiMsgExt.getVoiceLength();
			filePath = mayiMsgExt.getFilePath();
			axbFromText = mayiMsgExt.getAxbFromText();
			axbToText = mayiMsgExt.getAxbToText();
		}
		// Nothing is resent for a message without a room. Each type is rebuilt with the current
		// time as a fresh send; the text type keeps its original tip flag, and the img, recommend
		// and locDate types send nothing.
		if (!TextUtils.isEmpty(roomId)) {
			if (MayiChatMessage.MessageType.realVoice.name().equals(message.getMsgType())) {
				NewMessageUtils.sendRealVoiceMessage(talkId, System.currentTimeMillis(), msg, roomId, senderId, toUserId, toNick, toIcon, landLord);
			} else if (MayiChatMessage.MessageType.text.name().equals(message.getMsgType())) {
				NewMessageUtils.sendTextMessage(talkId, System.currentTimeMillis(), msg, roomId, senderId, toUserId, toNick, toIcon, landLord, message.isShowTip());
			} else if (MayiChatMessage.MessageType.img.name().equals(message.getMsgType())) {

			} else if (MayiChatMessage.MessageType.voice.name().equals(message.getMsgType())) {
				// The content "null" is what sendVocieFileToService stores when the upload fails.
				// Such a message is uploaded again from its local file, while any other content is
				// taken to be the uploaded URL and is resent as is.
				if(!"null".equals(msg)){
					NewMessageUtils.sendVoiceMessage(talkId, System.currentTimeMillis(), msg, roomId, senderId, toUserId, voiceLength, filePath,toNick, toIcon, landLord);
				}else {
					sendVocieFileToService(filePath ,Integer.parseInt(voiceLength));
				}
			} else if (MayiChatMessage.MessageType.recommend.name().equals(message.getMsgType())) {

			} else if (MayiChatMessage.MessageType.warnTips.name().equals(message.getMsgType())) {
				NewMessageUtils.sendWarnTipsMessage(talkId, System.currentTimeMillis(), msg, roomId, senderId, toUserId, landLord);
			} else if (MayiChatMessage.MessageType.locDate.name().equals(message.getMsgType())) {
			} else if (MayiChatMessage.MessageType.axbVoice.name().equals(message.getMsgType())) {
				NewMessageUtils.sendAxBVoiceMessage(talkId, System.currentTimeMillis(), msg, roomId, senderId, toUserId, axbFromText, axbToText, toNick, toIcon, landLord);
			}
		}

	}
	/**
	 * Callbacks a host can install with setChatFragmentListener. In this class, only onAvatarClick
	 * and onMessageBubbleClick are invoked, both from the list item listener.
	 */
	public interface EaseChatFragmentListener {
		void onEnterToChatDetails();
		
		void onAvatarClick(String username);
		
		boolean onExtendMenuItemClick(int itemId, View view);

		boolean onMessageBubbleClick(MayiChatMessage message);

		void onMessageBubbleLongClick(MayiChatMessage message);

		void onSetMessageAttributes(MayiChatMessage message);
	}
	
	public void setChatFragmentListener(EaseChatFragmentListener chatFragmentListener){
	    this.chatFragmentListener = chatFragmentListener;
	}
	
	// 接收新消息的广播
	BroadcastReceiver RefreshUIReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 处理新来消息
			if(isMessageListInited) {
				messageList.refreshSelectLast();
				Log.i("aab","=====onReceive========= messageList.refreshSelectLast()====");
			}

		}
	};

	//上传语音文件，成功后发送语音消息
	private void sendVocieFileToService(final String voiceFilePath ,final int recodeTime){
		// Uploads the recording for the logged-in user and this peer. A success whose JSON carries
		// a non-empty "url" sends a voice message with that URL as content. A success without a
		// URL sends nothing.
		final File file = new File(voiceFilePath);
		HttpRequest request = MayiRequestFactory.createUploadVoiceRequest(MayiApplication.getInstance().getAccountManager().getAccount().getUserId()+"", toChatUsername+"", file, recodeTime);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				if(content!=null){
					Log.d("0330","上传语音文件 success");
					String url = ((JSONObject) content).optString("url");
					if(!TextUtils.isEmpty(url)){
						Log.d("0330","上传语音文件 onSuccess      url="+url);
						NewMessageUtils.sendVoiceMessage(talkId, System.currentTimeMillis(), url, roomId, senderId, toChatUsername, recodeTime+"",voiceFilePath, toNick, toIcon, isLandlord);
						if (isLandlord) {
						}
					}
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.d("0330","上传语音文件 failure "+error.getMessage());
				// On failure a voice message is still sent, with content "null" and the local path
				// and length, so it appears in the chat and resendMessage can later upload it
				// again.
				NewMessageUtils.sendVoiceMessage(talkId, System.currentTimeMillis(), "null", roomId, senderId, toChatUsername, recodeTime+"",voiceFilePath, toNick, toIcon, isLandlord);
			}
		});

		request.start(MayiApplication.getInstance().getHttpEngine());
	}

	private void callHX(){
		// Two paths do the same work: one runs right away when the chat client is connected, the
		// other runs after a logout and fresh login. The listener is installed before loginHuanXin
		// so the success callback cannot be missed. A failed login does nothing.
		hideKeyboard();
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			ToastUtils.showToast(getActivity(), R.string.tip_network_unavailable);
		}else{
			//和环信通话
			final MayiAccount user = MayiApplication.getInstance().getAccount();

			if (!EMClient.getInstance().isConnected()) {
				HuanXinUtil.getInstance().logoutHuanXin();
				HuanXinUtil.getInstance().setListener(new HuanXinUtil.HuanXinManagerListener() {

					@Override
					public void onHuanXinLogedinSuccess() {
						MayiHXSDKHelper.getInstance().sendText(roomId, toChatUsername, user.getNickName(),
								Utils.loadUserImageUrl(getActivity()));
						//发送环信命令  消息
						EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
						cmdMsg.setChatType(EMMessage.ChatType.Chat);
						cmdMsg.setAttribute("nickName", MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
						cmdMsg.setAttribute("headImageUrl", Utils.loadUserImageUrl(MayiApplication.getContext()));
						cmdMsg.setAttribute("roomId", roomId);
						Log.d("5566","roomId="+roomId);
						cmdMsg.setAttribute("isShow",10);
						String action = "realVoiceLandlord";// action可以自定义，在广播接收时可以收到
						EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
						cmdMsg.addBody(cmdBody);
						EMClient.getInstance().chatManager().sendMessage(cmdMsg);

						sendCallUserRequest(roomId, user.getUserId()+"", toChatUsername,user.getNickName(),Utils.loadUserImageUrl(getActivity()),"1");
					}

					@Override
					public void onHuanXinLogedinFailed() {

					}
				});
				HuanXinUtil.getInstance().loginHuanXin();
			} else {
				MayiHXSDKHelper.getInstance().sendText(roomId,toChatUsername,user.getNickName(),Utils.loadUserImageUrl(getActivity()));

				//发送环信命令  消息
				EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
				cmdMsg.setChatType(EMMessage.ChatType.Chat);
				cmdMsg.setAttribute("nickName",MayiApplication.getInstance().getAccountManager().getAccount().getNickName());
				cmdMsg.setAttribute("headImageUrl",Utils.loadUserImageUrl(MayiApplication.getContext()));
				cmdMsg.setAttribute("roomId",roomId);
				Log.d("5566","roomId="+roomId);
				cmdMsg.setAttribute("isShow",10);
				String action = "realVoiceLandlord";// action可以自定义，在广播接收时可以收到
				EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
				cmdMsg.addBody(cmdBody);
				EMClient.getInstance().chatManager().sendMessage(cmdMsg);

				sendCallUserRequest(roomId, user.getUserId()+"",toChatUsername,user.getNickName(),Utils.loadUserImageUrl(getActivity()),"1");
			}
		}


	}

	/**
	 * Fire-and-forget notice to the server about a call from the current user to the other user.
	 * Success and failure are only logged, and nothing is retried.
	 */
	public void sendCallUserRequest(String roomId,String curId,String otheId,String curName,String curHeadUrl,String regType){
		//上传给服务器：    roomid、curId、otheId、curName、curHeadUrl、regType
		HttpRequest request = MayiRequestFactory.createHuanXinCallUserRequest(roomId, curId, otheId, curName, curHeadUrl, regType);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Log.i("0504","easechatfragment  calluser  success");
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("0504","easechatfragment  calluser  onFailure");
			}
		});

		MayiApplication.getInstance().getHttpEngine().submitRequest(request);

	}

	/**
	 * messageId       在该登录用户作为接收者时，该消息id表示已收到
	 * talkId          会话ID
	 *
	 */
	public void sendToldServerRequest(long messageId,long talkId){
		//上传给服务器：    messageId、talkId
		HttpRequest request = MayiRequestFactory.createToldServerRequest(messageId, talkId);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Log.i("0603","newmayichatfragment  toldserver  success");
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				Log.i("0603","newmayichatfragment  toldserver  onFailure");
			}
		});

		MayiApplication.getInstance().getHttpEngine().submitRequest(request);

	}

	// 接收170拨号的广播
	BroadcastReceiver HXOrVirtualNumReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 处理环信电话消息
			callSwitchType = intent.getIntExtra("callSwitchType",-1);

			Log.d("0422","easechatfragment      callSwitchType======"+callSwitchType);
		}
	};

	/**
	 * messageId       也就是现在显示在第一条消息记录的id
	 * talkId          会话ID
	 * pagsize		   每页条数
	 */
	public void getHistoryMessagesRequest(long messageId,long talkId,int pagsize){
		//上传给服务器：    messageId、talkId
		HttpRequest request = MayiRequestFactory.createGetHistoryMessagesRequest(messageId, talkId, pagsize);
		request.setResponseHandler(new ApiResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Log.i("0603","newmayichatfragment  getHistoryMessagesRequest  success");
				Gson gson = GsonMapper.getInstance();

				try {
					GetHistoryMessagesResponse msgResponse = gson.fromJson(content.toString(), GetHistoryMessagesResponse.class);

					if (msgResponse != null) {
						ArrayList<MayiChatMessage> listMessage = msgResponse.getListMessage();
						if (listMessage != null && listMessage.size() > 0) {
							//接口消息放入数据库
							MayiApplication.getInstance().getMayiChatManager().saveMessages(listMessage);
						}
					}
					// Goes out through the application context to GetHistoryMessageReceiver, which
					// was registered in onCreate for this action.
					MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.msg.history.message").putExtra("response", true));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Exception error) {
				super.onFailure(error);
				MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.msg.history.message").putExtra("response", false));
				Log.i("0603","newmayichatfragment  getHistoryMessagesRequest  onFailure");
			}
		});

		MayiApplication.getInstance().getHttpEngine().submitRequest(request);

	}


	//接收获取历史消息接口的广播
	BroadcastReceiver GetHistoryMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
				List<MayiChatMessage> messages;
				try {
					//当数据库查到数据的时候==20的时候继续下拉刷新  如果数据库查不到==response==true=haveMoreData=false
					messages = MayiApplication.getInstance().getMayiChatManager().queryMore20Messages(messageList.getItem(0));
					MayiApplication.getInstance().setMemMsgList(messages,true);
				} catch (Exception e1) {
					swipeRefreshLayout.setRefreshing(false);
					return;
				}
				if (messages.size() > 0) {
					Log.d("06201909","GetHistoryMessageReceiver   请求历史消息接口"+messages.size());
					messageList.refreshSeekTo(messages.size() - 1);
					// A short page after a server answer ends paging. If the server returned 7
					// messages, the query yields 7, which is not 20, so with response true
					// haveMoreData becomes false. After a failed request it stays true so the user
					// can pull again. A full page of 20 leaves the flag unchanged.
					if (messages.size() != pagesize) {//<20的时候接口没数据了
						boolean response = intent.getBooleanExtra("response",false);
						if(response){
							haveMoreData = false;
						}else{
							haveMoreData = true;
						}
					}
				} else {
					Log.d("06201909","GetHistoryMessageReceiver   请求历史消息接口也没有消息了"+messages.size());
					boolean response = intent.getBooleanExtra("response",false);
					if(response){
						haveMoreData = false;
					}else{
						haveMoreData = true;
					}
					// With nothing older locally even after the server round trip, the toast is
					// shown. haveMoreData becomes false only when the server actually answered.
					Toast.makeText(getActivity(), getResources().getString(R.string.no_more_messages), Toast.LENGTH_SHORT).show();
				}
				isloading = false;
				Log.d("0607","newmayichatfragment      GetHistoryMessageReceiver======messages.size()"+messages.size());
		}
	};

	// 接收chat三个按钮背景变色广播
	BroadcastReceiver ButtonIsUseReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// is_use false disables the four navigation buttons and shows the iv_bg overlay that
			// swallows touches. is_use true enables them again and hides the overlay.
			boolean is_use = intent.getBooleanExtra("is_use", false);
			Log.i("bnm","===is_use===="+is_use);
			if (is_use) {
				//显示抢房dialog先显示点击按钮 不能用，抢房成功,关闭dialog OnDismissListener执行enable=true按钮可用
				btn_navigation_back.setEnabled(true);
				iv_navigation_right.setEnabled(true);
				iv_navigation_right2.setEnabled(true);
				tvNavigationRight.setEnabled(true);
				iv_bg.setVisibility(View.GONE);
			} else {
				//先点击按钮就执行enable=false按钮不可用，显示抢房dialog
				btn_navigation_back.setEnabled(false);
				iv_navigation_right.setEnabled(false);
				iv_navigation_right2.setEnabled(false);
				tvNavigationRight.setEnabled(false);
				iv_bg.setVisibility(View.VISIBLE);
			}
			Log.d("oomfq", "ButtonIsUseReceiver======is_use=" + is_use);
		}
	};




	public void showOneKeyChangeRoomState() {
		// Resets both dates to today before building the popup, so each opening starts from a
		// fresh range. The title comes from the chat extras' room info when extras have arrived;
		// both date fields start at DateUtil.getDate().
		startDate = endDate = new Date();
		pop = new RoomStateChangePop(getActivity());
		if(mayiIMExtra != null) {
			pop.setTitle(mayiIMExtra.getRoomInfo().getTitle());
		}
		pop.setStartDate(DateUtil.getDate());
		pop.setEndDate(DateUtil.getDate());
		pop.setClickStartDateRunnable(new Runnable() {
			@Override
			public void run() {
				showStartDatePopup();
			}
		});
		pop.setClickEndDateRunnable(new Runnable() {
			@Override
			public void run() {
				showEndDatePopup();
			}
		});
		pop.setClickNotRentRunnable(new Runnable() {
			@Override
			public void run() {
			}
		});
		pop.setClickRentRunnable(new Runnable() {
			@Override
			public void run() {
			}
		});
		pop.show();
	}

	private void showStartDatePopup() {
		// The picker's buttons go to this fragment's onClick, which calls validateStartDate or
		// cancelStartPopWindow. The picker is preset to startDate and offers dates from today up
		// to five months ahead; validateStartDate separately applies its six-month limit.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_time_zs, null);
		startDatePickerView = (DatePickerView) view.findViewById(R.id.datePickerView);
		btnStartSure = (TextView) view.findViewById(R.id.btn_datetime_sure);
		btnStartCancel = (TextView) view.findViewById(R.id.btn_datetime_cancel);
		btnStartSure.setOnClickListener(this);
		btnStartCancel.setOnClickListener(this);

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 5);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String toDay = format.format(cal.getTime());
		startDatePickerView.setDate(startDate, DateUtil.getDate(), toDay);
		popupStartWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupStartWindow.setBackgroundDrawable(new BitmapDrawable());//响应返回键必须的语句
		popupStartWindow.setOutsideTouchable(true);
		popupStartWindow.setFocusable(true);
		popupStartWindow.setAnimationStyle(R.style.AnimBottom1);
		popupStartWindow.showAtLocation(inputMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The dismiss listener goes through cancelStartPopWindow, which checks isShowing first, so
		// the dismissal that triggers it does not lead to a second dismiss call.
		popupStartWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelStartPopWindow();
			}
		});
		popupStartWindow.showAsDropDown(view);
	}

	private void showEndDatePopup() {
		// Same construction as showStartDatePopup, but it feeds endDatePickerView and the end
		// buttons, and the picker is preset to endDate.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_time_zs, null);
		endDatePickerView = (DatePickerView) view.findViewById(R.id.datePickerView);
		btnEndSure = (TextView) view.findViewById(R.id.btn_datetime_sure);
		btnEndCancel = (TextView) view.findViewById(R.id.btn_datetime_cancel);
		btnEndSure.setOnClickListener(this);
		btnEndCancel.setOnClickListener(this);

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 5);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String toDay = format.format(cal.getTime());
		endDatePickerView.setDate(endDate, DateUtil.getDate(), toDay);
		popupEndWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupEndWindow.setBackgroundDrawable(new BitmapDrawable());//响应返回键必须的语句
		popupEndWindow.setOutsideTouchable(true);
		popupEndWindow.setFocusable(true);
		popupEndWindow.setAnimationStyle(R.style.AnimBottom1);
		popupEndWindow.showAtLocation(inputMenu, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupEndWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				cancelEndPopWindow();
			}
		});
		popupEndWindow.showAsDropDown(view);
	}

	private void cancelStartPopWindow() {
		// Dismisses only while the window is showing, so calling it from the dismiss listener,
		// when the window is already closing, does nothing more.
		if (popupStartWindow != null && popupStartWindow.isShowing()) {
			popupStartWindow.dismiss();
		}
	}

	private void cancelEndPopWindow() {
		if (popupEndWindow != null && popupEndWindow.isShowing()) {
			popupEndWindow.dismiss();
		}
	}

	private void validateStartDate() {
		// Accepts a start date from today to six months ahead, compared on date strings parsed
		// back to dates. An accepted start updates the popup, closes the picker and moves endDate
		// up to the new start if the start is later: with end today and a start picked three days
		// ahead, the end becomes that same day. Dates outside the range get a toast and leave the
		// picker open.
		String startDateSelected = startDatePickerView.getSelectedDate();
		String toDay = DateUtil.getStringOfDate(new Date());

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 6);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String tempEndDate = format.format(cal.getTime());

		if (DateUtil.compareDate(DateUtil.parseDate(toDay), DateUtil.parseDate(startDateSelected)) <= 0
				&& DateUtil.compareDate(DateUtil.parseDate(startDateSelected), DateUtil.parseDate(tempEndDate)) <= 0) {
			if(pop != null) {
				pop.setStartDate(startDatePickerView.getSelectedDate());
			}
			startDate = DateUtil.parseDate(startDateSelected);

			cancelStartPopWindow();
			if (DateUtil.compareDate(startDate, endDate) > 0) {
				endDate = startDate;
				if(pop != null) {
					pop.setEndDate(DateUtil.getStringOfDate(endDate));
				}
			}
		} else if (DateUtil.compareDate(DateUtil.parseDate(toDay), DateUtil.parseDate(startDateSelected)) > 0) {
			Toast.makeText(getActivity(), "开始日期不能早于当前时间", Toast.LENGTH_SHORT).show();
		} else if (DateUtil.compareDate(DateUtil.parseDate(startDateSelected), DateUtil.parseDate(tempEndDate)) > 0) {
			Toast.makeText(getActivity(), "请选择最近6个月内的日期", Toast.LENGTH_SHORT).show();
		}

	}

	private void validateEndDate() {
		// The end must be no earlier than startDate and no later than six months from today. There
		// is no separate check against today, because startDate already has that floor. A rejected
		// date keeps the picker open with a toast.
		String endDateSelected = endDatePickerView.getSelectedDate();

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 6);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String tempEndDate = format.format(cal.getTime());

		if (DateUtil.compareDate(startDate, DateUtil.parseDate(endDateSelected)) <= 0
				&& DateUtil.compareDate(DateUtil.parseDate(endDateSelected), DateUtil.parseDate(tempEndDate)) <= 0) {
			if(pop != null) {
				pop.setEndDate(endDatePickerView.getSelectedDate());
			}
			endDate = DateUtil.parseDate(endDateSelected);
			cancelEndPopWindow();
		} else if (DateUtil.compareDate(startDate, DateUtil.parseDate(endDateSelected)) > 0) {
			Toast.makeText(getActivity(), "结束日期不能早于开始时间", Toast.LENGTH_SHORT).show();
		} else if (DateUtil.compareDate(DateUtil.parseDate(endDateSelected), DateUtil.parseDate(tempEndDate)) > 0) {
			Toast.makeText(getActivity(), "请选择最近6个月内的日期", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sorts the shared in-memory message list in place by its natural order and returns the id of
	 * the last element. It returns 0 for a null or empty list or a null last element. Callers
	 * should expect the application's list order to change as a side effect.
	 */
	private long getLastMessageID() {
		List<MayiChatMessage> memMsgList = MayiApplication.getInstance().getMemMsgList();
		if (memMsgList != null && memMsgList.size() > 0) {
			int n = memMsgList.size();
			Collections.sort(memMsgList);
			if (memMsgList.get(n - 1) != null) {
				return memMsgList.get(n - 1).getMsgId();
			} else {
				return 0;
			}
		} else {
			return 0;
		}
	}

}
