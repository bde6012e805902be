/*
 * Runs the main screen as four tabs: home, search, order list and "mine". showFragmentAtIndex is
 * the single path that marks a tab selected, logs an event and swaps in that tab's fragment.
 * Listeners registered with the account, coupon, order-count, chat-session and quick-find managers
 * call back into the badge methods. Those methods rebuild the order badge and the combined "mine"
 * badge from the managers' counts. The activity also starts a location fix whose city goes to the
 * filter manager, and it needs two back presses to exit.
 */
package com.raltalia.android.shortrent.modules.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.amap.AmapLocationManager;
import com.raltalia.android.shortrent.beans.CouponResponse;
import com.raltalia.android.shortrent.chat.entity.ChatSession;
import com.raltalia.android.shortrent.chat.manager.ChatManager;
import com.raltalia.android.shortrent.chat.manager.SessionManager;
import com.raltalia.android.shortrent.coupon.CouponManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.quickfind.manager.QuickFindManager;
import com.raltalia.android.shortrent.manager.OrderCountManager;
import com.raltalia.android.shortrent.pages.misc.MineFragment;
import com.raltalia.android.shortrent.pages.orderlist.activity.OrderListFragment;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.ChannelUtil;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;

public class HomePageActivity extends BaseActivity implements View.OnClickListener,
		AmapLocationManager.OnLocationInitListener {

	/**
	 * Holds the tab to open. Values are the TAB_ constants, and any value outside 0 to 3,
	 * including TAB_CHAT_SESSION_LIST, is ignored by showFragmentAtIndex.
	 */
	public static final String EXTRA_TARGET_TAB = "extra_target_tab";
	public static final int TAB_HOME = 0;
	public static final int TAB_HOME_SEARCH = 1;
	public static final int TAB_ORDER_LIST = 2;
	public static final int TAB_MINE = 3;
	public static final int TAB_CHAT_SESSION_LIST = 999;

	/**
	 * Stays -1 until a tab is shown, so the first showFragmentAtIndex(TAB_HOME) is not skipped as
	 * a repeat.
	 */
	private int currentTabIdx = -1;
	/**
	 * Holds the tab that onResume's posted task should open; it is -1 whenever no tab is pending.
	 */
	private int targetTabIdx = -1;

	private HomeFragment homeFragment;
	private HomeSearchFragment homeSearchFragment;
	private OrderListFragment orderListFragment;
	private MineFragment mineFragment;
	private FrameLayout flTabHome, flTabSearch, flTabOrder, flTabMine;
	private TextView tvBadgeOrder, tvBadgeMessage;

	/**
	 * Each listener is kept in a field so that onDestroy can remove the same instance it
	 * registered.
	 */
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	private CouponManagerListenerImpl couponListenerImpl = new CouponManagerListenerImpl();
	private OrderCountChangeListenerImpl orderCountListenerImpl = new OrderCountChangeListenerImpl();
	public TabSessionListUpdateListener sessionListUpdateListener = new TabSessionListUpdateListener();
	public QuickFindCountChangeListenerImpl quickFindCountListenerImpl = new QuickFindCountChangeListenerImpl();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(null);

		// Must run before any tab is shown, because showFragmentAtIndex calls setSelected on the
		// tab views that initViews looks up.
		initViews();

		// Home is shown first so that a screen is always present. A target of -1 or 0 then does
		// nothing, and any other valid target replaces home.
		showFragmentAtIndex(TAB_HOME, null);
		int targetTab = getIntent().getIntExtra(EXTRA_TARGET_TAB, -1);
		showFragmentAtIndex(targetTab, null);

		MayiApplication.getInstance().getAccountManager()
				.addListener(accountListenerImpl);
		MayiApplication.getInstance().getCouponManager()
				.addListener(couponListenerImpl);
		MayiApplication.getInstance().getOrderCountManager()
				.setOnCountChangeListener(orderCountListenerImpl);

		// Logged-out users have no session listener; onUserLogedin adds it later.
		if (MayiApplication.getInstance().getAccount() != null) {
			MayiApplication.getInstance().getChatManager().getSessionManager()
					.addListener(sessionListUpdateListener);
		}

		MayiApplication.getInstance().getQuickFindManager()
				.addListener(quickFindCountListenerImpl);

		AnalyticsConfig.setChannel(ChannelUtil
				.getChannel(getApplicationContext()));

		// The badges are drawn from cached counts now. The listeners registered above are in place
		// before the refresh calls, so any change those refreshes report also reaches the badges.
		updateOrderBadge();
		updateMineBadge();
		MayiApplication.getInstance().getOrderCountManager()
				.refreshOrderCount();
		MayiApplication.getInstance().getQuickFindManager()
				.refreshQuickFindCount();

		AmapLocationManager amapLocationManager = MayiApplication.getInstance()
				.getAmapLocationManager();
		amapLocationManager.setOnLocationInitListener(this);
		amapLocationManager.initAmapLocation(this);
		MayiApplication.getInstance().saveOrderListPowerInfo(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The order-count manager holds only one listener, so it is cleared by setting it to null
		// rather than by removing it.
		MayiApplication.getInstance().getOrderCountManager()
				.setOnCountChangeListener(null);
		MayiApplication.getInstance().getAccountManager()
				.removeListener(accountListenerImpl);
		MayiApplication.getInstance().getCouponManager()
				.removeListener(couponListenerImpl);
		ChatManager chatManager = MayiApplication.getInstance()
				.getChatManager();
		// The chat manager may be null, and getMessageBadge guards against the same case.
		if (chatManager != null) {
			chatManager.getSessionManager()
					.removeListener(sessionListUpdateListener);
		}
		MayiApplication.getInstance().getQuickFindManager()
				.removeListener(quickFindCountListenerImpl);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void initViews() {
		// The view is inflated without a parent, so it has no layout params yet. addView gives it
		// default RelativeLayout params, which is why the cast below does not fail on null.
		RelativeLayout flTab = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.home_tab_page, null, false);

		// 添加视图层级
		RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rl_page_root);
		rlRoot.addView(flTab);

		// 调整位置
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) flTab
				.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The bar is 60dp tall while the content's bottom margin is only 54dp, so the bar overlaps
		// the content's lowest 6dp. Turning off clipping lets the tab children draw beyond the
		// bar's bounds.
		lp.height = Utils.dipToPixel(this, 60);
		flTab.setLayoutParams(lp);

		flTab.setClipChildren(false);

		FrameLayout flContent = (FrameLayout) findViewById(R.id.fl_activity_content);
		RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) flContent
				.getLayoutParams();
		lp1.setMargins(lp1.leftMargin, 0, lp1.rightMargin,
				Utils.dipToPixel(this, 54));
		flContent.setLayoutParams(lp1);

		flTabHome = (FrameLayout) findViewById(R.id.fl_home_tab_home);
		flTabSearch = (FrameLayout) findViewById(R.id.fl_home_tab_search);
		flTabOrder = (FrameLayout) findViewById(R.id.fl_home_tab_order);
		flTabMine = (FrameLayout) findViewById(R.id.fl_home_tab_mine);

		flTabHome.setOnClickListener(this);
		flTabSearch.setOnClickListener(this);
		flTabOrder.setOnClickListener(this);
		flTabMine.setOnClickListener(this);

		tvBadgeOrder = (TextView) findViewById(R.id.tv_order_badge);
		tvBadgeMessage = (TextView) findViewById(R.id.tv_message_badge);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Posting runs this after the current message, once resume has finished. A pending tab
		// opens only for a logged-in account, and it is cleared either way so that it fires at
		// most once.
		MayiApplication.handler.post(new Runnable() {

			@Override
			public void run() {
				if (targetTabIdx >= 0
						&& MayiApplication.getInstance().getAccount() != null) {
					showFragmentAtIndex(targetTabIdx, null);
				}
				targetTabIdx = -1;
			}
		});

		updateOrderBadge();
		updateMineBadge();

		StatisticsUtils.logEvent("home_search_appear");
		// The page and session timing started here is ended by the matching calls in onPause.
		MobclickAgent.onPageStart("HomePageActivity"); //统计页面
		MobclickAgent.onResume(this); //统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("HomePageActivity"); //统计页面
		MobclickAgent.onPause(this);
	}

	public int getCurrentTabIdx() {
		return currentTabIdx;
	}

	public void showFragmentAtIndex(int idx, Bundle bundle) {
		// A repeat of the current tab does nothing, and so does an index that matches no branch.
		// Each branch sets currentTabIdx before showing the fragment, so getCurrentTabIdx reflects
		// the new tab.
		if (idx == currentTabIdx) {
			return;
		} else if (idx == TAB_HOME) {
			currentTabIdx = idx;
			flTabHome.setSelected(true);
			flTabSearch.setSelected(false);
			flTabOrder.setSelected(false);
			flTabMine.setSelected(false);

			MobclickAgent.onEvent(this, "home_page_click");

			showFragment(getHomeFragment());
		} else if (idx == TAB_HOME_SEARCH) {
			currentTabIdx = idx;
			flTabHome.setSelected(false);
			flTabSearch.setSelected(true);
			flTabOrder.setSelected(false);
			flTabMine.setSelected(false);

			MobclickAgent.onEvent(this, "order_form_click");

			if (!isFinishing()) {
				// The search fragment is built anew with the given bundle on every switch, unlike
				// the other tabs, which reuse theirs.
				showFragment(getHomeSearchFragment(bundle));
			}
		} else if (idx == TAB_ORDER_LIST) {
			currentTabIdx = idx;
			flTabHome.setSelected(false);
			flTabSearch.setSelected(false);
			flTabOrder.setSelected(true);
			flTabMine.setSelected(false);

			MobclickAgent.onEvent(this, "personal_home_page_click");

			showFragment(getOrderListFragment());
		} else if (idx == TAB_MINE) {
			currentTabIdx = idx;
			flTabHome.setSelected(false);
			flTabSearch.setSelected(false);
			flTabOrder.setSelected(false);
			flTabMine.setSelected(true);

			MobclickAgent.onEvent(this, "search_button");

			showFragment(getMineFragment());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A new intent to this running activity can switch tabs; when the extra is missing, -1
		// leaves the current tab as it is.
		int targetTab = intent.getIntExtra(EXTRA_TARGET_TAB, -1);
		showFragmentAtIndex(targetTab, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 友盟sso授权回调
		// 根据requestCode获取对应的SsoHandler
		UMSocialService mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

		if (resultCode == RESULT_OK) {
			// On success the keyboard is hidden and the result goes only to the fragment currently
			// shown.
			if (currentFragment != null && currentFragment.getView() != null) {
				InputMethodUtils.hideInputMethod(currentFragment.getView(),
						this);
			}

			currentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press while exit is true finishes the activity. The coupon token is
			// deleted before finish.
			if (exit) {
				MayiApplication.getInstance().getCouponManager().deleteToken();
				finish();
			} else {
				confirmExit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean exit = false;

	public void confirmExit() {
		// 再按一次, 退出程序
		Utils.showToast(this, R.string.msg_exit_message);
		exit = true;
		// exit is cleared 2500 ms later, so the second press has to come within that window. The
		// handler is created on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				exit = false;
			}
		}, 2500);
	}

	public void updateOrderBadge() {
		// The badge is hidden with INVISIBLE, which keeps its space in the layout. For example, a
		// count of 5 shows "5", 120 shows "99+", and 0 or less hides it.
		if (MayiApplication.getInstance().getAccount() == null) {
			tvBadgeOrder.setVisibility(View.INVISIBLE);
		} else {
			int count = MayiApplication.getInstance().getOrderCountManager()
					.getWaitPayOrderCount();
			if (count <= 0) {
				tvBadgeOrder.setVisibility(View.INVISIBLE);
			} else {
				tvBadgeOrder.setVisibility(View.VISIBLE);
				String badge;
				if (count <= 99) {
					badge = String.format("%d", count);
				} else {
					badge = "99+";
				}
				tvBadgeOrder.setText(badge);
			}
		}
	}

	/**
	 * 获取消息中心的角标.
	 * 
	 * @return 返回值说明 int：未读消息的个数
	 */
	private int getMessageBadge() {
		ChatManager chatManager = MayiApplication.getInstance()
				.getChatManager();
		int count = 0;
		// With no chat manager the count is 0.
		if (chatManager != null) {
			count = chatManager.getSessionManager()
					.getTotalUnreadMessageCount();
		}
		return count;
	}

	/**
	 * 获取领取优惠券的角标（包含所有的接口）.
	 * 
	 * @return 返回值说明 int：角标
	 */
	private int getCouponBadge() {
		CouponManager couponManager = MayiApplication.getInstance()
				.getCouponManager();
		int countByApi = 0;
		int countByToken = 0;
		// The API and token counts are read only when a coupon response exists; the pushed count
		// is always added. For example, 2 + 1 + 0 = 3.
		if (couponManager.getCouponResponse() != null) {
			countByApi = MayiApplication.getInstance().getCouponManager()
					.getUnreadCouponCount();
			countByToken = couponManager.getCouponResponse().getNum();
		}
		int countByPush = MayiApplication.getInstance().getCouponManager()
				.getUnreadCouponNum();

		int countBadges = countByApi + countByToken + countByPush;
		String badge;
		if (countBadges <= 99) {
			badge = String.format("%d", countBadges);
		} else {
			badge = "99+";
		}

		// This writes the message badge too, but updateMineBadge then passes the full total to
		// setMineBadge, which overwrites it.
		if (countBadges <= 0) {
			tvBadgeMessage.setVisibility(View.GONE);
		} else {
			tvBadgeMessage.setText(badge);
			tvBadgeMessage.setVisibility(View.VISIBLE);
		}
		return countBadges;
	}

	/**
	 * 获取公告未读数.
	 * 
	 * @return 返回值说明 int：未读公告消息
	 */
	private int getNoticeBadge() {
		return MayiApplication.getInstance().getUnreadNoticeCount();
	}

	/**
	 * 获取快速找房消息未读数.
	 * 
	 * @return 返回值说明 int： 未读消息个数
	 */
	private int getQuickFindBadge() {
		int countQuickFind = 0;
		QuickFindManager quickFindManager = MayiApplication.getInstance()
				.getQuickFindManager();
		// With no quick-find manager the count is 0.
		if (quickFindManager != null) {
			countQuickFind = quickFindManager.getUnReadCount();
		}
		return countQuickFind;
	}

	/**
	 * 设置“我的”标签上的角标.
	 * 
	 * @param countBadges 未读总数
	 */
	private void setMineBadge(int countBadges) {
		String badge;
		if (countBadges <= 99) {
			badge = String.format("%d", countBadges);
		} else {
			badge = "99+";
		}

		// GONE removes the badge from the layout, unlike the INVISIBLE used by the order badge.
		if (countBadges <= 0) {
			tvBadgeMessage.setVisibility(View.GONE);
		} else {
			tvBadgeMessage.setText(badge);
			tvBadgeMessage.setVisibility(View.VISIBLE);
		}
	}

	private void updateMineBadge() {
		// Logged out, only the coupon and notice counts are added. Chat and quick-find counts need
		// an account.
		if (MayiApplication.getInstance().getAccount() == null) {
			setMineBadge(getCouponBadge() + getNoticeBadge());
		} else {
			Log.i("yyc", "sdf...." + getQuickFindBadge());
			setMineBadge(getMessageBadge() + getCouponBadge()
					+ getNoticeBadge() + getQuickFindBadge());
		}
	}

	/**
	 * 更新领取红包通知栏badge.
	 */
	private void updateCouponLocalBadge() {
		CouponManager coupouManager = MayiApplication.getInstance()
				.getCouponManager();
		int countByApi = 0;
		int countByToken = 0;
		if (coupouManager.getCouponResponse() != null) {
			countByApi = coupouManager.getUnreadCouponCount();
			countByToken = coupouManager.getCouponResponse().getNum();
		}
		int countByPush = MayiApplication.getInstance().getUnreadCouponCount();
		int countBadges = countByApi + countByPush + countByToken;
		String badge;
		if (countBadges <= 99) {
			badge = String.format("%d", coupouManager.getCouponResponse()
					.getNum()
					+ countByApi);
		} else {
			badge = "99+";
		}

		String countStr = tvBadgeMessage.getText().toString();
		if (TextUtils.isEmpty(countStr)) {
			tvBadgeMessage.setText(badge);
			tvBadgeMessage.setVisibility(View.VISIBLE);
		} else {
			if (badge.equals("99+")) {
				tvBadgeMessage.setText("99+");
				tvBadgeMessage.setVisibility(View.VISIBLE);
			} else {
				int count = Integer.parseInt(countStr);
				int num2 = Integer.parseInt(badge);
				String totalCount = String.valueOf((count + num2));
				tvBadgeMessage.setText(totalCount);
			}
		}
	}

	private void updateQuickFindBadge(String reason) {
		if (MayiApplication.getInstance().getAccount() == null) {
			tvBadgeMessage.setVisibility(View.INVISIBLE);
		} else {
			int countBadges = MayiApplication.getInstance()
					.getQuickFindManager().getUnReadCount();
			Log.i("yyy", "updateQuickFindBadge..." + countBadges + "::::"
					+ reason);
			if (countBadges > 0) {
				String badge;
				if (countBadges <= 99) {
					badge = countBadges + "";
				} else {
					badge = "99+";
				}

				String countStr = tvBadgeMessage.getText().toString();
				if (TextUtils.isEmpty(countStr)) {
					tvBadgeMessage.setText(badge);
				} else {
					if (badge.equals("99+")) {
						tvBadgeMessage.setText("99+");
						tvBadgeMessage.setVisibility(View.VISIBLE);
					} else {
						int count = Integer.parseInt(countStr);
						Log.i("yyy", "genggai...." + count);
						String totalCount = String.valueOf((count + Integer.parseInt(badge)));
						tvBadgeMessage.setVisibility(View.VISIBLE);
						tvBadgeMessage.setText(totalCount);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == flTabHome) {
			logTabClickEvent(currentTabIdx, TAB_HOME);
			showFragmentAtIndex(TAB_HOME, null);
		} else if (v == flTabSearch) {
			logTabClickEvent(currentTabIdx, TAB_HOME_SEARCH);
			showFragmentAtIndex(TAB_HOME_SEARCH, null);
		} else if (v == flTabOrder) {
			logTabClickEvent(currentTabIdx, TAB_ORDER_LIST);
			showFragmentAtIndex(TAB_ORDER_LIST, null);
		} else if (v == flTabMine) {
			logTabClickEvent(currentTabIdx, TAB_MINE);
			showFragmentAtIndex(TAB_MINE, null);
		}
	}

	private void logTabClickEvent(int fromIdx, int toIdx) {
		// A click on the tab already shown logs nothing.
		if (fromIdx == toIdx) {
			return;
		}
		String[] ACTION_NAMES = { "home_search_tab_clk", "home_order_tab_clk",
				"home_message_tab_clk", "home_mine_tab_clk" };
		String[] FROM_PAGES = { "search", "order", "message", "mine" };
		HashMap<String, Object> args = new HashMap<String, Object>();
		// Both arrays are indexed by tab number. For example, going from TAB_HOME (0) to TAB_MINE
		// (3) logs "home_mine_tab_clk" with from_page "search".
		args.put("from_page", FROM_PAGES[fromIdx]);
		StatisticsUtils.logEvent(ACTION_NAMES[toIdx], args);
	}

	public OrderListFragment getOrderListFragment() {
		if (orderListFragment == null) {
			orderListFragment = new OrderListFragment();
		}
		// initListView runs on every call, not only when the fragment is first created.
		orderListFragment.initListView();
		return orderListFragment;
	}

	public HomeFragment getHomeFragment() {
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
		}
		return homeFragment;
	}

	public HomeSearchFragment getHomeSearchFragment(Bundle bundle) {
		homeSearchFragment = (HomeSearchFragment) Fragment.instantiate(this,
				HomeSearchFragment.class.getName(), bundle);
		return homeSearchFragment;
	}

	public MineFragment getMineFragment() {
		if (mineFragment == null) {
			mineFragment = new MineFragment();
		}
		// setUserInfoAlter(true) is applied on every call, each time the tab is shown.
		mineFragment.setUserInfoAlter(true);
		return mineFragment;
	}

	private class AccountManagerListenerImpl implements
			AccountManager.AccountManagerListener {

		@Override
		public void onUserLogedin() {
			// Adds the session listener that onCreate skipped when there was no account, so unread
			// chat counts update the badge after login.
			MayiApplication
					.getInstance()
					.getChatManager()
					.getSessionManager()
					.addListener(
							HomePageActivity.this.sessionListUpdateListener);
			HomePageActivity.this.updateOrderBadge();
			HomePageActivity.this.updateMineBadge();
		}

		@Override
		public void onUserLogedout() {
			// Leaving the order tab (2) moves to the search tab (1). The order fragment is then
			// destroyed and its field cleared, so the next visit builds a fresh one.
			if (HomePageActivity.this.currentTabIdx == 2) {
				HomePageActivity.this.showFragmentAtIndex(1, null);
			}

			HomePageActivity.this.updateOrderBadge();
			HomePageActivity.this.updateMineBadge();
			if (HomePageActivity.this.orderListFragment != null) {
				HomePageActivity
						.this.destroyFragment(HomePageActivity.this.orderListFragment);
				HomePageActivity.this.orderListFragment = null;
			}
		}

	}

	private class CouponManagerListenerImpl implements
			CouponManager.CouponManagerListener {

		@Override
		public void onRemoveCoupon() {
			MayiApplication.getInstance().getCouponManager()
					.clearUnreadCouponCount();
		}

		@Override
		public void onAddCoupon(CouponResponse couponResponse) {
			HomePageActivity.this.updateMineBadge();
		}

		@Override
		public void onAddCouponPush(int unread) {
			System.out.println("unread" + ":" + "home");
			HomePageActivity.this.updateMineBadge();
		}

		@Override
		public void intent2Mine() {
			// The target is cleared right after the tab is shown, so the task posted in onResume
			// does not show it again. currentFlag is set on the same instance that getMineFragment
			// returned.
			HomePageActivity.this.targetTabIdx = 3;
			HomePageActivity
					.this.showFragmentAtIndex(
							HomePageActivity.this.targetTabIdx, null);
			HomePageActivity.this.targetTabIdx = -1;
			HomePageActivity.this.getMineFragment().currentFlag = 2;
		}

		@Override
		public void updateCoupon() {
			MayiApplication.getInstance().getCouponManager()
					.getCouponByTokenNotice2(HomePageActivity.this);
		}
	}

	private class OrderCountChangeListenerImpl implements
			OrderCountManager.OrderCountManagerListener {

		@Override
		public void onOrderCountChanged(int newCount, int waitCommentCount, int waitCheckCount) {
			HomePageActivity.this.updateOrderBadge();
		}

	}

	private class QuickFindCountChangeListenerImpl implements
			QuickFindManager.QuickFindManagerListener {

		@Override
		public void onQuickFindUnReadCountChanged(int NewCount) {
			HomePageActivity.this.updateMineBadge();
		}

	}

	private class TabSessionListUpdateListener implements
			SessionManager.SessionListUpdateListener {

		@Override
		public void onSessionUpdate(ChatSession session, int position) {

		}

		@Override
		public void onNewSession(ChatSession session, int idx) {
		}

		@Override
		public void onSessionIndexChanged(ChatSession session, int fromIdx,
				int toIdx) {
		}

		@Override
		public void onTotalUnreadMessageCountChanged(int newCount) {
			HomePageActivity.this.updateMineBadge();
		}

	}

	/**
	 * 定位成功时候的回调方法.
	 * 
	 * @param aMapLocation
	 */
	@Override
	public void onLocationSuccess(AMapLocation aMapLocation) {
		// The city of the fix becomes the filter manager's current city.
		String mCityName = aMapLocation.getCity();
		FilterManager filterManager = MayiApplication.getInstance()
				.getFilterManager();
		filterManager.setCurrentCity(mCityName);
	}

	/**
	 * 定位失败时候的回调方法.
	 */
	@Override
	public void onLocationFailed() {
	}

}
