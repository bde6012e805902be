/*
 * Runs the landlord home screen as an ActivityGroup whose TabHost embeds five child activities:
 * orders, order receiving, room list, chat sessions and the personal page. On creation it launches
 * at most one prompt screen, picked from the cached landlord info and shared-preference flags. It
 * then builds the tabs, registers the manager listeners and broadcast receivers that drive the tab
 * badges, selects a tab from the launching intent and may open a deposit-deduction dialog. Each
 * badge update also reports the badge state through ReportUtils. Everything registered in onCreate
 * is removed again in onDestroy.
 */
package com.raltalia.landlord.pages.home;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.manager.MayiChatManager;
import com.raltalia.android.shortrent.manager.LandlordOrderManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.manager.ReceiveOrderManager;
import com.raltalia.android.shortrent.modules.home.activity.AdvertisingActivity;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.report.ReportUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.beans.LandlordUnreadNum;
import com.raltalia.landlord.beans.OrderDetailTo;
import com.raltalia.landlord.beans.Setting;
import com.raltalia.landlord.pages.chat.huanxin.activity.SessionActivity;
import com.raltalia.landlord.pages.deductdeposit.DeductDepositDialogActivity;
import com.raltalia.landlord.pages.deductdeposit.ImproveLandlordInfoActivity;
import com.raltalia.landlord.pages.insurance.KnowledgeCompetitionActivity;
import com.raltalia.landlord.pages.insurance.RealPhotoActivity;
import com.raltalia.landlord.pages.order.activitys.TabOrderManagerActivity;
import com.raltalia.landlord.pages.receiveorder.activity.TabReceiveOrderManagerActivity;
import com.raltalia.landlord.pages.room.refundrules.activity.RefundRulesDialogAcitivity;
import com.raltalia.landlord.pages.roomlist.RoomListActivity;
import com.raltalia.landlord.pages.setting.MineActivity;
import com.raltalia.landlord.pages.setting.cleanService.activity.CleanCouponActivity;
import com.raltalia.landlord.pages.setting.landlordnotice.LandlordNoticeListActivity;
import com.raltalia.landlord.pages.setting.save_voice_phone.PromptSaveVoicePhoneAcitivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * Extends ActivityGroup so the TabHost can run child activities inside this window through
 * getLocalActivityManager().
 */
public class TabHostActivity extends ActivityGroup {

	private TabHost tabHost = null;
	private LayoutInflater mInflater = null;
	/**
	 * Badge views live inside the inflated tab indicator layouts, not in this activity's own
	 * layout, and are looked up there in onCreate.
	 */
	private TextView tvOrderBadge;
	private TextView tvMessageBadge;
	private TextView tvReceiveOrderBadge;
	private ImageView imgMineBadge;
	private ImageView imgRoomListBadge;

	private OrderCountUpdateReceiver orderCountUpdateReceiver;
	private SessionCountUpdateReceiver sessionCountUpdateReceiver;
	private RoomListBadgeUpdateReceiver roomListBadgeUpdateReceiver;
	private boolean isShowTip;
	/**
	 * Request code for the voice-phone prompt, the only screen started for a result;
	 * onActivityResult matches on it.
	 */
	private static final int ACTIVITY_REQUEST_CODE_PROMPT = 1;

	/**
	 * 判断是否从推送通知栏跳转过来
	 * */
	public static boolean isFromToast = false;
	/**
	 * 判断是否从聊天页面跳转过来
	 * */
	public static boolean isFromChat = false;
	/**
	 * 判断是否待点评的入口跳转过来
	 */
	public static boolean isToDoCommentOrderList = false;

	/**
	 * Listener instances are held in fields so that onDestroy can remove the same objects that
	 * onCreate registered.
	 */
	private OrderListUpdateListener orderListUpdateListener = new OrderListUpdateListener();
	private MayiChatManager.SessionListUpdateListener sessionListUpdateListener = new SessionListUpdateListener();
	private ReceiveOrderListUpdateListener receiveOrderListUpdateListener = new ReceiveOrderListUpdateListener();
	/**
	 * Last count shown on each badge. When a new count of zero arrives, a previous value above
	 * zero means the badge went from visible to hidden, and only then is the disappear reason
	 * reported.
	 */
	private int unReadIMCountTemp = 0;
	private int unReadReceiveOrderCountTemp = 0;
	private int unReadOrderCountTemp = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tabhost_zs);

		MayiApplication.getInstance().saveUserType(2);
		// Prompt selection needs the cached landlord info; without it no prompt is shown and the
		// tab setup below still runs.
		if(MayiApplication.getInstance().getLandlordInfoResponse() != null){
			String refundRuleUrl = MayiApplication.getInstance().getLandlordInfoResponse().getRefundRuleUrl();
			// cleanCouponId stays 0 when the server sends no coupon. With a coupon, the prompt
			// shows only if its id differs from the stored landlord_cleanCouponId (default 0):
			// server id 15 with stored 0 shows it, stored 15 skips it.
			long cleanCouponId = 0;
			long landlord_cleanCouponId = MayiApplication.getSharedPreferences().getLong("landlord_cleanCouponId", 0);
			LandlordInfoResponse.CleanCouponInfo cleanCoupon = MayiApplication.getInstance().getLandlordInfoResponse().getCleanCoupon();
			if(cleanCoupon != null){
				cleanCouponId = cleanCoupon.getCouponId();
			}
			// Same stored-id comparison as the coupon, applied to the activity object against
			// landlord_activityId.
			long activityId = 0;
			long shortrent_activityId = MayiApplication.getSharedPreferences().getLong("landlord_activityId", 0);
			ActivityObj  activityObj= MayiApplication.getInstance().getLandlordInfoResponse().getActivityObj();
			if(activityObj != null){
				activityId = activityObj.getActivityId();
			}

			boolean knowledgeFlag = false;
			// These preference flags default to false, so their prompts appear only after a true
			// value has been stored for them.
			boolean isFirstKnowledge = MayiApplication.getSharedPreferences().getBoolean("knowledge_competition", false);
			LandlordInfoResponse.KnowledgeCompetition knowledgeCompetition =  MayiApplication.getInstance().getLandlordInfoResponse().getKnowledgeCompetition();
			if(knowledgeCompetition != null){
				knowledgeFlag = knowledgeCompetition.isKnowledgeFlag();
			}
			
			boolean virtualNumberBox = MayiApplication.getInstance().getLandlordInfoResponse().isVirtualNumberBox();
			boolean isFirstShowSave = MayiApplication.getSharedPreferences().getBoolean("sava_voice_phone", false);
			boolean realShotFlag = MayiApplication.getInstance().getLandlordInfoResponse().isRealShotFlag();
			boolean isFirstReal = MayiApplication.getSharedPreferences().getBoolean("real_photo_apply", false);
			boolean improveLandroidInfo = MayiApplication.getInstance().getLandlordInfoResponse().getLandlordInfo().isImproveLandlordInfo();
			boolean isFirstImprove = MayiApplication.getSharedPreferences().getBoolean("improve_landlord_info", false);
			
			
			//退款规则
			if(!TextUtils.isEmpty(refundRuleUrl)){
				showRefundRuleActivity(refundRuleUrl);
		              //保洁优惠券活动
			}else if(cleanCoupon != null && cleanCouponId != landlord_cleanCouponId){
				showCleanCouponActivity(cleanCoupon);
			}else if(activityObj != null && activityId != shortrent_activityId){
				showActivityTip(activityObj);
			}else if(knowledgeFlag && isFirstKnowledge){
				showKonwledgeCompetitionActivity();
			}else if(virtualNumberBox && isFirstShowSave){
				showPromptSaveVoicePhoneActivity();
			}else if(realShotFlag && isFirstReal){
				showRealPhotoActivity();
			}else if(improveLandroidInfo && isFirstImprove){
				showImproveLandlordInfoActivity();
			}
		}
		mInflater = LayoutInflater.from(this);
		MayiApplication.pushStack(this);
		tabHost = (TabHost) findViewById(R.id.mytabhost);
		// setup must receive the LocalActivityManager before any tab whose content is an Intent is
		// added, or addTab throws.
		tabHost.setup(getLocalActivityManager());

		// Tabs are added in the order orders, receive orders, room list, messages, personal. That
		// gives indexes 0 to 4, which state_flag and setCurrentIndex use; the tab ids tab1 to tab5
		// do not follow this order.
		Intent intent = new Intent(this, TabOrderManagerActivity.class);
		View tab3Spec = mInflater.inflate(R.layout.tab_order_spec_zs, null);
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(tab3Spec)
				.setContent(intent));

		Intent intent1 = new Intent(this, TabReceiveOrderManagerActivity.class);
		View tab2Spec = mInflater.inflate(R.layout.tab_receiveorder_spec_zs, null);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(tab2Spec)
				.setContent(intent1));
		
		Intent intent2 = new Intent(this, RoomListActivity.class);
		View tab1Spec = mInflater.inflate(R.layout.tab_home_spec_zs, null);
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(tab1Spec)
				.setContent(intent2));

		Intent intent3 = new Intent(this, SessionActivity.class);
		View tab4Spec = mInflater.inflate(R.layout.tab_message_spec_zs, null);
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator(tab4Spec)
				.setContent(intent3));
		
		
		Intent intent4 = new Intent(this, MineActivity.class);
		View tab5Spec = mInflater.inflate(R.layout.tab_mine_spec_zs, null);
		tabHost.addTab(tabHost.newTabSpec("tab5").setIndicator(tab5Spec).setContent(intent4));

		// Only switching to tab5 triggers work: the profile approval request.
		tabHost.setOnTabChangedListener(new MyOnTabChangeListener());

		// The indicator views inflated above are the ones inside the TabHost, so badge views found
		// in them update the visible tabs.
		tvReceiveOrderBadge = (TextView) tab2Spec.findViewById(R.id.tv_receive_order_badge);
		tvOrderBadge = (TextView) tab3Spec.findViewById(R.id.tv_order_badge);
		tvMessageBadge = (TextView) tab4Spec.findViewById(R.id.tv_message_badge);
		imgMineBadge = (ImageView) tab5Spec.findViewById(R.id.img_mine_badge);
        imgRoomListBadge = (ImageView) tab1Spec.findViewById(R.id.img_roomlist_badge);
        // 消息列表监听
        MayiApplication.getInstance().getMayiChatManager().addListener(sessionListUpdateListener);
		// Listeners are registered before the receive-order list is requested, so the completion
		// callback can set the receive-order badge.
		MayiApplication.getInstance().getOrderManager2().addOrderListUpdateListener(orderListUpdateListener);
		MayiApplication.getInstance().getReceiveOrderManager().addOrderListUpdateListener(receiveOrderListUpdateListener);
		MayiApplication.getInstance().getReceiveOrderManager().getReceiveOrderList();

		orderCountUpdateReceiver = new OrderCountUpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.raltalia.landlord.REFRESH_ORDER_BADGE_ACTION");
		// The order badge is driven only by this broadcast, which carries the count in its
		// order_count extra.
		registerReceiver(orderCountUpdateReceiver, filter);
		
		sessionCountUpdateReceiver = new SessionCountUpdateReceiver();
		registerReceiver(sessionCountUpdateReceiver, new IntentFilter("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));
		// Sets the initial message badge; the argument is ignored and the count is read from the
		// chat manager.
		updateUnreadMessageCount(0);

		roomListBadgeUpdateReceiver = new RoomListBadgeUpdateReceiver();
		IntentFilter roomListFilter = new IntentFilter();
		roomListFilter.addAction("com.raltalia.landlord.REFRESH_ROOMLIST_BADGE_ACTION");
		registerReceiver(roomListBadgeUpdateReceiver, roomListFilter);
		// Here the flag defaults to false when absent; the receiver reads the same key with a
		// default of true.
		updateRoomListBadge(MayiApplication.getSharedPreferences().getBoolean("apply_real_photo_roomlist", false));

		// 首先判断当前是否来自推送通知栏的跳转
		initCurrentTab();
		
		//扣除押金
		showDeductDeposit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TabHostActivity");
		MobclickAgent.onResume(this);
	    // The receive-order badge is cleared on every resume while receiving orders is disabled,
	    // whatever count the manager last reported.
	    Setting setting = MayiApplication.getInstance().getSettingManager().getSetState();
		if(setting.isEnableReceivedOrder()==false){
			updateReceiveOrderCount(0);
		}
		// Recomputed from the current preference flags on each resume; the argument is not used.
		updateMineBadge(1);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the page-start and resume analytics calls in onResume.
		MobclickAgent.onPageEnd("TabHostActivity");
		MobclickAgent.onPause(this);
	
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent would keep returning the first launching intent and
		// initCurrentTab would read stale extras.
		setIntent(intent);
		initCurrentTab();
	}

	/**
	 * Index follows the tab order from onCreate: 0 orders, 1 receive orders, 2 room list, 3
	 * messages, 4 personal.
	 */
	public void setCurrentIndex(int index) {
		tabHost.setCurrentTab(index);
	}


	/**
	 * 判断是否点击通知进入页面，然后initCurrentTab
	 * */
	private void initCurrentTab() {
		if (getIntent() != null) {
			// -1 means no tab switch was requested. With state_flag 4 and isNotice true, the
			// personal tab is selected and the notice list is opened on top; state_flag 3 only
			// selects the messages tab.
			int state_flag = getIntent().getIntExtra("state_flag", -1);
			boolean isNotice = getIntent().getBooleanExtra("isNotice", false);
			isFromChat = getIntent().getBooleanExtra("isFromChat", false);
			isToDoCommentOrderList = getIntent().getBooleanExtra("isToDoCommentOrderList", false);
			if (state_flag != -1) {
				isFromToast = true;
				Log.i("0401","onNewIntent....");
				if (tabHost != null) {
					//0 订单页面 1接订单页面 2房源列表 3消息页面 4我的页面
					tabHost.setCurrentTab(state_flag);
					
					if (state_flag == 4 && isNotice) {
						Intent intent = new Intent(this, LandlordNoticeListActivity.class);
						startActivity(intent);
					} 
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes exactly what onCreate added, so the managers and the system stop calling back
		// into this destroyed activity.
		MayiApplication.popStack(this);
		MayiApplication.getInstance().getMayiChatManager().removeListener(sessionListUpdateListener);
		MayiApplication.getInstance().getOrderManager2().removeOrderListUpdateListener(orderListUpdateListener);
		MayiApplication.getInstance().getReceiveOrderManager().removeOrderListUpdateListener(receiveOrderListUpdateListener);
		if (sessionCountUpdateReceiver != null)
			unregisterReceiver(sessionCountUpdateReceiver);
		if (orderCountUpdateReceiver != null)
			unregisterReceiver(orderCountUpdateReceiver);
		if (roomListBadgeUpdateReceiver != null)
			unregisterReceiver(roomListBadgeUpdateReceiver);
	}
	/**
	 * 获得未读消息数
	 * @return
	 */
	public int getUnReadMSgCount(){
		MayiChatManager  mayiChatManager = MayiApplication.getInstance().getMayiChatManager();
		// Returns 0 when no chat manager exists, which hides the message badge.
		return mayiChatManager != null ? mayiChatManager.getTotalUnreadMessageCount() : 0;
	}
	

	private void updateUnreadMessageCount(int count1) {
		
		String reason = "";
		String event = "1";
		// The parameter is ignored; the total always comes from the chat manager, so every caller
		// gets the same result.
		int count = getUnReadMSgCount();
		if (count <= 0) {
			
			tvMessageBadge.setVisibility(View.GONE);
			event = "0";
			if(unReadIMCountTemp > 0){
				reason = ReportUtils.getInstance().reseanClickDisappear;
			}
		} else {
			if(count > 99){
				tvMessageBadge.setText("99+");
			}else{
				tvMessageBadge.setText(count > 99 ? "99+" : ""+count);
				
			}
			tvMessageBadge.setVisibility(View.VISIBLE);
			// The last setText decides the text. Because this check is count < 99, a count of
			// exactly 99 shows "99+": 98 shows "98", 99 and 150 show "99+".
			if(count < 99){
				tvMessageBadge.setText("" + count);}
			else{
				tvMessageBadge.setText("99+");
			}
			event = StringUtil.getBadgeText(count);
		}
		unReadIMCountTemp = count;
		// A report is sent on every update, including repeated zero counts; reason is non-empty
		// only on the transition to hidden.
		ReportUtils.getInstance().organizeObj(ReportUtils.getInstance().imTabLandlord, "1", event, reason);
	}

	private void updateOrderCount(int count) {
		
		String reason = "";
		String event="1";
		// Zero or negative counts hide the badge. For example 5 shows "5" and 120 shows "99+"; 99
		// also shows "99+" because the check is count < 99.
		if (count <= 0) {
			tvOrderBadge.setVisibility(View.GONE);
			event="0";
			if(unReadOrderCountTemp > 0){
				reason = ReportUtils.getInstance().reseanClickDisappear;
			}
		} else {
			tvOrderBadge.setVisibility(View.VISIBLE);
			if(count<99){
				tvOrderBadge.setText("" + count);
			}else{
				tvOrderBadge.setText("99+");
			}
			event = StringUtil.getBadgeText(count);
		}
		unReadOrderCountTemp = count;
		ReportUtils.getInstance().organizeObj(ReportUtils.getInstance().orderLandlordTab, "1", event, reason);
	}
	private void updateReceiveOrderCount(int count) {
		
		String reason = "";
		String event = "1";
		// Same rules as the order badge; the receive-order caller passes 0 whenever receiving
		// orders is disabled.
		if (count <= 0) {
			tvReceiveOrderBadge.setVisibility(View.GONE);
			event = "0";
			if(unReadReceiveOrderCountTemp > 0){
				reason = ReportUtils.getInstance().reseanClickDisappear;
			}
		} else {
			tvReceiveOrderBadge.setVisibility(View.VISIBLE);
			if(count<99){
				tvReceiveOrderBadge.setText("" + count);
			}else{
				tvReceiveOrderBadge.setText("99+");
			}
			event = StringUtil.getBadgeText(count);
		}
		
		unReadReceiveOrderCountTemp = count;
		ReportUtils.getInstance().organizeObj(ReportUtils.getInstance().receiveOrderLandlord, "1", event, reason);
	}
	
	private void updateMineBadge(int count) {
		// Counts red-dot sources, and any non-zero total shows the dot. Most flags default to
		// true, so the dot stays visible until those preferences are stored as false. For example,
		// all flags false and zero unread comments hide it; unread comments alone show it.
		int unReadNum = 0;
		// The quick-book flag only counts while the application reports quick book as shown.
		if (MayiApplication.getInstance().isQuickBookShow()) {
			boolean quick_book_reddot = MayiApplication.getSharedPreferences().getBoolean("quick_book", true);
			if (quick_book_reddot) {
				unReadNum++;
			}
		}
		boolean isShowLandlordManagementSystemRedDot=MayiApplication.getSharedPreferences().getBoolean("landlord_management_system_red_dot", true);
		if(isShowLandlordManagementSystemRedDot){
			unReadNum++;	
		}
		boolean isShowEvaluateRedDot=MayiApplication.getSharedPreferences().getBoolean("landlord_comment_manage_list_red_dot", true);
		if(isShowEvaluateRedDot){
			unReadNum++;
		}
		LandlordUnreadNum landlordUnreadNum=MayiApplication.getInstance().getLandlordUnreadNum();
		if(landlordUnreadNum!=null){
			// Unread comments add at most one to the total, however many there are.
			int commentUnreadNum=landlordUnreadNum.getLandlordCommentUnreadNum();
			if(commentUnreadNum>0){
				unReadNum++;
			}
		}
		//自定义回复红点
		boolean landlord_autoreply_red_dot=MayiApplication.getSharedPreferences().getBoolean("landlord_autoreply_red_dot", true);
		if(landlord_autoreply_red_dot){
			unReadNum++;
		}
		
		Log.i("0720", "landlord_autoreply_red_dot:"+landlord_autoreply_red_dot);

		Log.i("0720","成长体系红点:"+isShowLandlordManagementSystemRedDot+"评价管理红点："+isShowEvaluateRedDot+"评价个数："+(landlordUnreadNum != null ? landlordUnreadNum.getLandlordCommentUnreadNum() : 0));
		if (unReadNum != 0) {
			imgMineBadge.setVisibility(View.VISIBLE);
		} else {
			imgMineBadge.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * 更新房源管理红点
	 * @param isShow
	 */
	private void updateRoomListBadge(boolean isShow){
		
		String event = "y";
		String reason = "";
		// Hiding always reports the disappear reason, even if the badge was already hidden.
		if (isShow) {
			imgRoomListBadge.setVisibility(View.VISIBLE);
			event = "y";
			
		} else {
			imgRoomListBadge.setVisibility(View.GONE);
			event = "n";
			reason = ReportUtils.getInstance().reseanClickDisappear;
			
		}
		ReportUtils.getInstance().organizeObj(ReportUtils.getInstance().roomLandlordTab, "1", event, reason);
	}
	
	/**
	 * Runs on every switch to the personal tab, so the approval request is sent again each time
	 * that tab is selected.
	 */
	class MyOnTabChangeListener implements TabHost.OnTabChangeListener {

		@Override
		public void onTabChanged(String tabId) {

			if (tabId.equals("tab5")) {
				createIconQueryApprovedRequest();
			}
		}

	}

	/**
	 * Only the total-count callback matters for the badge. Its newCount is not passed through,
	 * because updateUnreadMessageCount reads the total itself.
	 */
	private class SessionListUpdateListener implements MayiChatManager.SessionListUpdateListener {

		@Override
		public void onSessionUpdate(MayiChatSession session, int idx) {
		}

		@Override
		public void onNewSession(MayiChatSession session, int idx) {
		}

		@Override
		public void onSessionIndexChanged(MayiChatSession session, int fromIdx, int toIdx) {
		}

		@Override
		public void onTotalUnreadMessageCountChanged(int newCount) {
			updateUnreadMessageCount(newCount);
		}
	}

	/**
	 * Registered with the order manager only for its notification answer; the list callbacks do
	 * nothing here.
	 */
	private class OrderListUpdateListener implements LandlordOrderManager.OnOrderListUpdateListener {

		@Override
		public void onOrderListUpdateCompleted(List<OrderDetailTo> orders) {
		}

		@Override
		public boolean shouldPostNewOrderNotification() {
			// Answers true whenever the order manager asks whether to post a new-order
			// notification.
			return true;
		}

		@Override
		public void onOrderListUpdateFailed(Exception error) {

		}

		@Override
		public void onOrderListUpdateCompleted(int total) {
			
		}

		@Override
		public void onOrderListUpdateCompleted(boolean isShowTip) {
			
		}
	}
	
	private class ReceiveOrderListUpdateListener implements ReceiveOrderManager.OnReceiveOrderListUpdateListener{

		@Override
		public void onReceiveOrderListUpdateCompleted(int totalOrders) {
			// The setting is checked on each callback, so a disabled order-receiving setting keeps
			// the badge hidden whatever the total is.
			Setting setting = MayiApplication.getInstance().getSettingManager().getSetState();
			if(setting.isEnableReceivedOrder()==false){
				updateReceiveOrderCount(0);
			}else{
				updateReceiveOrderCount(totalOrders);
			}
		}

		@Override
		public void onNewReceiveOrderListUpdate() {
			
		}
		
	}
	
	public class MineBadgeUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action before recomputing the personal-page badge.
			if (intent.getAction().equals("com.raltalia.landlord.REFRESH_MINE_BADGE_ACTION")) {
				updateMineBadge(1);
			}
		}
	}

	public class OrderCountUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.raltalia.landlord.REFRESH_ORDER_BADGE_ACTION")) {
				// A broadcast without the order_count extra counts as 0 and hides the order badge.
				updateOrderCount(intent.getIntExtra("order_count", 0));
			}
		}
	}

	public class SessionCountUpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// No action check here; the receiver is registered with a single-action filter and
			// recounts from the chat manager.
			updateUnreadMessageCount(0);
		}
	}
	
	public class RoomListBadgeUpdateReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Defaults to true when the key is absent, so a broadcast sent before the flag is
			// stored shows the dot.
			boolean apply_real_photo_roomlist = MayiApplication.getSharedPreferences().getBoolean("apply_real_photo_roomlist", true);
			Log.i("0908", "TabHostActivity   RoomListBadgeUpdateReceiver    "+apply_real_photo_roomlist);
			updateRoomListBadge(apply_real_photo_roomlist);
		}
		
	}
	
	private void showDeductDeposit(){
		Log.i("0723", "TabHostActivity   showDeductDeposit");
		// The dialog opens only when the application holds a deduction bean, which is passed along
		// in the deduct extra.
		DeductDepositDialogBean deduct = MayiApplication.getInstance().getDeduct2();
		if(deduct != null){
			Intent intent = new Intent(this, DeductDepositDialogActivity.class);
			intent.putExtra("deduct", deduct);
			// The prompt launchers below use FLAG_ACTIVITY_NEW_TASK with the launcher category;
			// only the voice-phone prompt is started for a result instead.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		}
	}

	private void showImproveLandlordInfoActivity(){
		Log.i("0723", "TabHostActivity   showImproveLandlordInfoActivity");
		Intent intent = new Intent(this, ImproveLandlordInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}
	
	private void showRealPhotoActivity(){
		Intent intent = new Intent(this, RealPhotoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}
	
	private void showPromptSaveVoicePhoneActivity(){
		Intent intent = new Intent(this,PromptSaveVoicePhoneAcitivity.class);
		// Started for a result so that onActivityResult can show the permission hint when the user
		// chose to save.
		startActivityForResult(intent,ACTIVITY_REQUEST_CODE_PROMPT);
	}
	
	private void showKonwledgeCompetitionActivity(){
		
		Intent intent = new Intent(this,KnowledgeCompetitionActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}
	
	private void showActivityTip(ActivityObj activityObj){
		Intent intent = new Intent(this,AdvertisingActivity.class);
		if(activityObj != null){
			// Sets from to 2 on the cached object itself before putting it in the intent.
			activityObj.setFrom(2);
		}
		intent.putExtra("activityObj", activityObj);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}
	
	private void showCleanCouponActivity(LandlordInfoResponse.CleanCouponInfo cleanCoupon){
		Intent intent = new Intent(this,CleanCouponActivity.class);
		intent.putExtra("cleanCoupon", cleanCoupon);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}
	
	private void showRefundRuleActivity(String refundRuleUrl){
		Intent intent = new Intent(this,RefundRulesDialogAcitivity.class);
		intent.putExtra("refundRuleUrl", refundRuleUrl);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
	}
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, and only for the voice-phone prompt's request code.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case ACTIVITY_REQUEST_CODE_PROMPT:
				boolean isSave = data.getBooleanExtra("isSave", false);
				// A non-cancelable dialog explains where saving can be done later; its button only
				// closes the dialog.
				if(isSave){
					//弹出提示dialog
					new AlertDialog.Builder(this).setMessage("保存号码库需要获取您的通讯录访问权限，请您自行前往【我的】页面，点击“保存语音电话号码库”进行保存。")
			        .setPositiveButton("我知道了", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
			        })
			        .setCancelable(false)
			        .show();
				}
				break;
			}
		}
	}
	
	private void createIconQueryApprovedRequest() {

		// The request is sent only when an account exists and has a ticket; otherwise selecting
		// the tab does nothing.
		String ticket = null;
		if (MayiApplication.getInstance().getAccount() != null) {
			ticket = MayiApplication.getInstance().getAccount().getTicket();
		}
		if (ticket != null) {
			HttpRequest request = MayiRequestFactory.createIconQueryApprovedRequest();

			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);

					JSONObject jsonObject = (JSONObject) content;
					Gson gson = new Gson();
					// The JSON content is re-serialized and mapped by Gson onto ApprovedRespone,
					// then kept on the application.
					ApprovedRespone response = gson.fromJson(jsonObject.toString(), ApprovedRespone.class);
					if (response != null) {
						MayiApplication.getInstance().setApprovedObj(response);
						int iAuditState = response.getAuditState();
						// Only audit state 0 copies the returned name and icon URL into the stored
						// account and the saved image URL.
						if (iAuditState == 0) {
							Utils.saveUserImageUrl(TabHostActivity.this, response.getUserIconUrl());
							MayiAccount localUser = MayiApplication.getInstance().getAccountManager().getAccount();
							localUser.setNickName(response.getUserName());
							localUser.setHeadImageUrl(response.getUserIconUrl());
							MayiApplication.getInstance().getAccountManager().setAccount(localUser);
						}
					}
					// The refresh broadcast goes out after every successful response, even when
					// parsing produced no object.
					TabHostActivity.this.sendBroadcast(new Intent("com.raltalia.shortrent.audit.information.refresh"));
				}

				@Override
				public void onFailure(Exception error) {
					// Failures only reach the base handler; no badge or account data changes.
					super.onFailure(error);
				}
			});
			MayiApplication.getInstance().getHttpEngine().submitRequest(request);

		}
	}

	

}
