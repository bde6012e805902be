/*
 * Shows the user's "mine" page: login state, avatar and nickname, badges for coupons and notices,
 * a credit label, a button to switch to the landlord side, and entry points to other screens.
 * onCreate registers listeners with the application's account and coupon managers and starts a
 * DownloadService check. onCreateView inflates and binds the views, and onActivityCreated fills
 * them and registers two broadcast receivers. onResume redraws, may launch one pending dialog
 * activity, and finishes a coupon flow interrupted by login. Nearly all data is read from and
 * written back to the MayiApplication singleton, and the fields currentFlag, isUserInfoAlter and
 * isClickSesameFlag carry a pending action from a click to the next resume or activity result.
 */
package com.raltalia.android.shortrent.pages.misc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.AppSwitchTabActivity;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ActivityObj;
import com.raltalia.android.shortrent.beans.ApprovedRespone;
import com.raltalia.android.shortrent.beans.CouponInfo;
import com.raltalia.android.shortrent.beans.CouponResponse;
import com.raltalia.android.shortrent.beans.DeductDepositDialogBean;
import com.raltalia.android.shortrent.manager.AccountManager;
import com.raltalia.android.shortrent.coupon.CouponManager;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.modules.beans.ReleaseInfo;
import com.raltalia.android.shortrent.modules.home.activity.AdvertisingActivity;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.coupon.activity.CouponReminderDialogActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.DeductDepositDialogActivity;
import com.raltalia.android.shortrent.pages.rooms.common.activity.NewCollectRoomListActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.service.DownloadService;
import com.raltalia.android.shortrent.share.IShareCallback;
import com.raltalia.android.shortrent.share.NewShareUtils;
import com.raltalia.android.shortrent.share.ShareModel;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.PxUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.common.views.ShareDialog;
import com.raltalia.landlord.beans.LandlordInfoResponse;
import com.raltalia.landlord.pages.setting.MineActivity;
import com.raltalia.landlord.pages.setting.personinfo.SettingPersonInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A single onClick serves every clickable view; it finds the action by comparing the clicked view
 * with the bound fields.
 */
@SuppressWarnings("deprecation")
public class MineFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Set in onCreateView, so it always points at the most recently created view of this fragment,
	 * and cleared when that view is destroyed. Code outside this class reaches it through this field.
	 */
	public static MineFragment instance;
	/**
	 * Request code for SettingPersonInfoActivity, matched again in onActivityResult.
	 */
	private static final int TYPE_RESULT_SET_PERSON_INFO = 1;
	/**
	 * Value for currentFlag when the coupon tile was tapped with no stored coupon response and no
	 * account, so the login screen opened first; onResume then opens the coupon manager if the
	 * user came back logged in.
	 */
	public static final int MINE_COUPON_FLAG = 1;
	/**
	 * Value for currentFlag when the local coupon screen was opened for an unbound coupon
	 * response; onResume opens the coupon manager only once that response reports isBind.
	 */
	public static final int MINE_COUPON_LOCAL_FLAG = 2;
	/** 标记被打断后将要执行的操作 -1 代表没有操作 */
	public int currentFlag = -1;
	private LinearLayout layout_mine_no_login, layout_mine_login;
	private FrameLayout fl_mine_tab_coupon, fl_mine_tab_gift, fl_mine_tab_collect,
			fl_mine_tab_free_deposit, fl_mine_tab_customer_service,
			fl_mine_tab_business_cooperation, fl_mine_tab_comment;
	private TextView tv_mine_name, tv_mine_coupon_badge, tv_notification_count, tv_versioin;
	private TextView tv_zhima_credit_score;
	private CircleImageView img_avatar;
	private ImageView iv_mine_top_picture, iv_icon_bad;
	private RelativeLayout layout_mine_avatar, layout_mine_recommond,
			layout_mine_feed_back, layout_mine_about, rl_notification;
	private Button btn_mine_login, app_changed_btn;
	/**
	 * Created lazily inside the approval request callbacks and reused by later requests.
	 */
	private ProgressUtils progress;
	/**
	 * Stays null until onActivityCreated, and onDestroyView checks for that before unregistering.
	 */
	private UpdateReceiver updateReceiver;

	/**
	 * Each listener is kept in a field so onDestroy can remove the same instance that onCreate
	 * added.
	 */
	private AccountManagerListenerImpl accountListenerImpl = new AccountManagerListenerImpl();
	private CouponManagerListenerImpl couponListenerImpl = new CouponManagerListenerImpl();
	/**
	 * 页面被摧毁,再次进入该页面是，是否应该更新用户信息 true代表需要更新
	 */
	private boolean isUserInfoAlter = false;
	/**
	 * Set when the free-deposit tile is tapped. The next onResume clears it and re-queries
	 * approval info instead of only redrawing the credit label, so the score is refreshed after
	 * the user returns from the credit page.
	 */
	private boolean isClickSesameFlag = false;
	/**
	 * Root of the inflated layout; every findViewById in initViews searches it, and getContainer
	 * returns it.
	 */
	private ViewGroup containerView;

	@Override
	public ViewGroup getContainer() {
		return containerView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same page code is sent to PageStatisticsUtils when the page becomes visible.
		MayiApplication.pageType = "CM";
		MayiApplication.getInstance().getAccountManager().addListener(accountListenerImpl);
		MayiApplication.getInstance().getCouponManager().addListener(couponListenerImpl);
		// A new service start is sent each time the fragment is created, with isOnlyCheck set to
		// true.
		Intent intent = new Intent(getActivity(), DownloadService.class);
		intent.putExtra("isOnlyCheck", true);
		getActivity().startService(intent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		instance = this;
		// Inflated with no parent and attachToRoot false; the fragment manager attaches the
		// returned view itself.
		containerView = (ViewGroup) inflater.inflate(R.layout.mine_fragment_new, null, false);
		// Must run before onActivityCreated, because the update methods there use the view fields
		// bound here.
		initViews();
		return containerView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// First fill of user info and both badges from the state already held by the application.
		updateUserInfo();
		updateMessageBadge();
		updateCouponBadge();

		// The audit refresh broadcast redraws user info and the credit label, and the landlord
		// broadcast reruns updateButton. Both receivers are unregistered in onDestroyView.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.raltalia.shortrent.audit.information.refresh");
		getActivity().registerReceiver(refreshAuditInformationReceiver, intentFilter);
		updateReceiver = new UpdateReceiver();
		getActivity().registerReceiver(updateReceiver, new IntentFilter("com.raltalia.shortrent.landlordbutton.refresh"));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reports the page only when it becomes visible, not when it is hidden.
		if (isVisibleToUser) {
			// 友盟统计
			PageStatisticsUtils.onPageEvent(getActivity(), "CM");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume and starts at most one dialog activity.
		showDeductDeposit();
		// After a tap on the free-deposit tile, approval info is fetched again and the label is
		// redrawn in the response callback; otherwise only the cached info is shown.
		if (isClickSesameFlag) {
			isClickSesameFlag = false;
			createIconQueryApprovedRequest();
		} else {
			showZhimaView();
		}
		// Set before a detour to login or other account screens, so the header is redrawn only
		// once after the user comes back.
		if (isUserInfoAlter) {
			isUserInfoAlter = false;
			updateUserInfo();
		}
		updateCouponBadge();
		updateMessageBadge();
		// Finishes a coupon tap that was interrupted by login. Example: logged out with no stored
		// response, the tap sets currentFlag to 1; on resume with an account and isFromCouponLogin
		// true, the coupon manager opens, the stored response is cleared, and both the flag and
		// fromCouponLogin are reset so it fires only once.
		if (currentFlag == MINE_COUPON_FLAG && MayiApplication.getInstance().getAccountManager().getAccount() != null
				&& MayiApplication.getInstance().getCouponManager().isFromCouponLogin()) {
			IntentUtils.showCouponManagerActivity(getActivity());
			MayiApplication.getInstance().getCouponManager().setCouponResponse(null);
			currentFlag = -1;
			MayiApplication.getInstance().getCouponManager().setFromCouponLogin(false);
		} else if (currentFlag == MINE_COUPON_LOCAL_FLAG && MayiApplication.getInstance().getAccountManager().getAccount() != null
				&& MayiApplication.getInstance().getCouponManager().getCouponResponse() != null
				&& MayiApplication.getInstance().getCouponManager().getCouponResponse().isBind()
				&& MayiApplication.getInstance().getCouponManager().isFromCouponLogin()) {
			IntentUtils.showCouponManagerActivity(getActivity());
			MayiApplication.getInstance().getCouponManager().setCouponResponse(null);
			currentFlag = -1;
			MayiApplication.getInstance().getCouponManager().setFromCouponLogin(false);
		}
	}

	@Override
	public void onDestroy() {
		// Removed in onDestroy, matching onCreate, so manager callbacks keep arriving while the
		// fragment exists, even between onDestroyView and onCreateView.
		MayiApplication.getInstance().getAccountManager().removeListener(accountListenerImpl);
		MayiApplication.getInstance().getCouponManager().removeListener(couponListenerImpl);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the static reference only if it still points here, so it does not wipe a fragment
		// created later.
		if (instance == this) {
			instance = null;
		}
		// Pairs with the registrations in onActivityCreated.
		if (refreshAuditInformationReceiver != null) {
			getActivity().unregisterReceiver(refreshAuditInformationReceiver);
		}
		if (updateReceiver != null) {
			getActivity().unregisterReceiver(updateReceiver);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			MayiApplication.pageType = "CM";
			PageStatisticsUtils.onPageEvent(getActivity(), "CM");
		}
		updateUserInfo();
	}

	/**
	 * Picks the header's avatar and name from the first source present: approval info, then
	 * landlord info, then the account itself. With approval info, the warning icon depends on the
	 * audit state and title.
	 */
	public void updateUserInfo() {
		final MayiAccount account = MayiApplication.getInstance().getAccount();
		if (account != null) {
			iv_mine_top_picture.setImageResource(R.drawable.mine_bg_login);
			layout_mine_login.setVisibility(View.VISIBLE);
			layout_mine_no_login.setVisibility(View.GONE);
			String imgUrl = null, nickName = null;
			ApprovedRespone approved = MayiApplication.getInstance().getApprovedObj();
			if (approved != null) {
				imgUrl = approved.getUserIconUrl();
				nickName = approved.getUserName();
				int auditState = approved.getAuditState();
				// State 0 hides the icon. With a non-empty audit title, state 1 hides it and state
				// 2 shows it, and any other state leaves it as it was. With an empty title it is
				// hidden.
				if (auditState == 0) {
					iv_icon_bad.setVisibility(View.GONE);
				} else {
					String auditinformationtitle = MayiApplication.getInstance().getApprovedObj()
							.getAuditinformationtitle();
					if (!TextUtils.isEmpty(auditinformationtitle)) {
						if (auditState == 1) {// 通过
							iv_icon_bad.setVisibility(View.GONE);
						} else if (auditState == 2) {
							iv_icon_bad.setVisibility(View.VISIBLE);
						}
					} else {
						iv_icon_bad.setVisibility(View.GONE);
					}
				}

			} else {
				iv_icon_bad.setVisibility(View.GONE);
				LandlordInfoResponse.LandlordInfo personalInfo = null;
				LandlordInfoResponse infoResponse = MayiApplication.getInstance().getLandlordInfoResponse();
				if (infoResponse != null) {
					personalInfo = infoResponse.getLandlordInfo();
				}
				if (personalInfo != null) {
					imgUrl = personalInfo.getHeadImgUrl();
					nickName = personalInfo.getNickName();
				} else {
					imgUrl = account.getHeadImageUrl();
					nickName = account.getNickName();
				}
			}
			// Asks StringUtil for an image URL sized to 70dp square in pixels for this screen; the
			// remaining two arguments are passed as given.
			imgUrl = StringUtil
					.getImageUrlByArgAndQuality(imgUrl, PxUtils.dip2px(getActivity(), 70), PxUtils.dip2px(getActivity(), 70), true, 4);
			if (!TextUtils.isEmpty(imgUrl)) {
				ImageUtils.loadImage(MayiApplication.getContext(), imgUrl, R.drawable.icon_mine_default_avtar, img_avatar);
			} else {
				setDefaultAvatar();
			}
			// An empty nickname leaves whatever text the view already had.
			if (!TextUtils.isEmpty(nickName)) {
				tv_mine_name.setText(nickName);
			}
		} else {
			// Logged out: default avatar, background and layout for logged-out users, and no
			// warning icon.
			setDefaultAvatar();
			iv_mine_top_picture.setImageResource(R.drawable.mine_bg);
			layout_mine_login.setVisibility(View.GONE);
			layout_mine_no_login.setVisibility(View.VISIBLE);
			iv_icon_bad.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void setDefaultAvatar() {
		Activity activity = getActivity();
		if (activity != null) {
			BitmapDrawable bd = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.icon_mine_default_avtar);
			img_avatar.setImageBitmap(bd.getBitmap());
		}
	}

	/**
	 * Binds every view from containerView and sets this fragment as click listener. updateButton
	 * and setVersion read application state, so the landlord button and version label are correct
	 * as soon as the view is built.
	 */
	private void initViews() {

		iv_mine_top_picture = (ImageView) containerView.findViewById(R.id.iv_mine_top_picture);
		rl_notification = (RelativeLayout) containerView.findViewById(R.id.rl_notification);
		tv_notification_count = (TextView) containerView.findViewById(R.id.tv_notification_count);
		rl_notification.setOnClickListener(this);
		layout_mine_avatar = (RelativeLayout) containerView.findViewById(R.id.layout_mine_avatar);
		img_avatar = (CircleImageView) containerView.findViewById(R.id.img_avatar);
		iv_icon_bad = (ImageView) containerView.findViewById(R.id.iv_icon_bad);
		layout_mine_avatar.setOnClickListener(this);
		layout_mine_login = (LinearLayout) containerView.findViewById(R.id.layout_mine_login);
		tv_mine_name = (TextView) containerView.findViewById(R.id.tv_mine_name);
		layout_mine_login.setOnClickListener(this);
		layout_mine_no_login = (LinearLayout) containerView.findViewById(R.id.layout_mine_no_login);
		btn_mine_login = (Button) containerView.findViewById(R.id.btn_mine_login);
		layout_mine_no_login.setOnClickListener(this);
		btn_mine_login.setOnClickListener(this);
		fl_mine_tab_coupon = (FrameLayout) containerView.findViewById(R.id.fl_mine_tab_coupon);
		fl_mine_tab_gift = (FrameLayout) containerView.findViewById(R.id.fl_mine_tab_gift);
		fl_mine_tab_collect = (FrameLayout) containerView.findViewById(R.id.fl_mine_tab_collect);
		fl_mine_tab_free_deposit = (FrameLayout) containerView.findViewById(R.id.fl_mine_tab_free_deposit);
		fl_mine_tab_customer_service = (FrameLayout) containerView.findViewById(R.id.fl_mine_tab_customer_service);
		fl_mine_tab_business_cooperation = (FrameLayout) containerView.findViewById(R.id.fl_mine_tab_business_cooperation);
		fl_mine_tab_comment = (FrameLayout) containerView.findViewById(R.id.fl_mine_tab_comment);
		tv_zhima_credit_score = (TextView) containerView.findViewById(R.id.tv_zhima_credit_score);
		fl_mine_tab_coupon.setOnClickListener(this);
		fl_mine_tab_gift.setOnClickListener(this);
		fl_mine_tab_collect.setOnClickListener(this);
		fl_mine_tab_free_deposit.setOnClickListener(this);
		fl_mine_tab_customer_service.setOnClickListener(this);
		fl_mine_tab_business_cooperation.setOnClickListener(this);
		fl_mine_tab_comment.setOnClickListener(this);
		tv_mine_coupon_badge = (TextView) containerView.findViewById(R.id.tv_mine_coupon_badge);

		app_changed_btn = (Button) containerView.findViewById(R.id.app_changed_btn);
		updateButton();
		app_changed_btn.setOnClickListener(this);
		layout_mine_recommond = (RelativeLayout) containerView.findViewById(R.id.layout_mine_more_recommond);
		layout_mine_feed_back = (RelativeLayout) containerView.findViewById(R.id.layout_mine_feed_back);
		layout_mine_about = (RelativeLayout) containerView.findViewById(R.id.layout_mine_more_about);
		tv_versioin = (TextView) containerView.findViewById(R.id.tv_versioin);
		layout_mine_recommond.setOnClickListener(this);
		layout_mine_feed_back.setOnClickListener(this);
		layout_mine_about.setOnClickListener(this);
		setVersion();
	}

	/**
	 * Shows the "new version" text only when release info exists and its version string is
	 * non-empty; a null release or empty version shows the up-to-date text.
	 */
	private void setVersion() {
		ReleaseInfo newReleaseInfo = MayiApplication.getInstance().getReleaseInfo();
		if (newReleaseInfo == null) {
			tv_versioin.setText("已是最新版");
		} else {
			String newVersion = newReleaseInfo.getVersion();
			if (!TextUtils.isEmpty(newVersion)) {
				tv_versioin.setText("发现新版本");
			} else {
				tv_versioin.setText("已是最新版");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Every return path calls onClickEventExit, so entry and exit stay paired for the tracing
		// library.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// A second tap inside the fast-click window is dropped before any navigation or state
		// change.
		if (SAppUtils.isFastDoubleClick()) {
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		if (v == rl_notification) {
			MobclickAgent.onEvent(getActivity(), "Mayi_My_NoticeList");
			IntentUtils.showSessionListActivity(getActivity());
		} else if (v == layout_mine_avatar || v == layout_mine_login) {
			if (MayiApplication.getInstance().getAccount() == null) {
				isUserInfoAlter = true;
				IntentUtils.showAccountParamsActivity(getActivity(), "请登录后查看我的需求");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			Intent intent = new Intent(getActivity(), SettingPersonInfoActivity.class);
			intent.putExtra("from", "mine");
			intent.putExtra("user_type", 1);
			startActivityForResult(intent, TYPE_RESULT_SET_PERSON_INFO);
		} else if (v == layout_mine_no_login || v == btn_mine_login) {// 登录
			MobclickAgent.onEvent(getActivity(), "home_sign_in");
			isUserInfoAlter = true;
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("jumpType", 1);
			startActivity(intent);
		} else if (v == fl_mine_tab_coupon) {// 优惠券
			MobclickAgent.onEvent(getActivity(), "home_coupon");
			PageStatisticsUtils.onUmengEvent(getActivity(), "CM-0301-1");

			CouponManager couponManager = MayiApplication.getInstance().getCouponManager();
			if (couponManager != null) {
				couponManager.clearUnreadCouponCount();

				CouponResponse couponResponse = couponManager.getCouponResponse();
				if (couponResponse != null) {
					couponResponse.setNum(0);
					couponManager.setCouponResponse(couponResponse);
				}
				tv_mine_coupon_badge.setVisibility(View.GONE);
			}

			// An unbound stored response opens the local coupon screen. Otherwise, with no
			// account, the login prompt opens and currentFlag is set so onResume can continue.
			// With an account, the coupon manager opens directly and the stored response is
			// dropped.
			if (MayiApplication.getInstance().getCouponManager().getCouponResponse() != null
					&& !MayiApplication.getInstance().getCouponManager().isBind()) {// 本地有优惠券
				IntentUtils.showCouponLocalActivity(getActivity());
				currentFlag = MINE_COUPON_LOCAL_FLAG;
			} else {
				if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
					isUserInfoAlter = true;
					IntentUtils.showAccountParamsActivity(getActivity(), "请登录后查看优惠信息");
					currentFlag = MINE_COUPON_FLAG;
				} else {
					IntentUtils.showCouponManagerActivity(getActivity());
					MayiApplication.getInstance().getCouponManager().setCouponResponse(null);
				}
			}
		} else if (v == fl_mine_tab_gift) {// 礼券
			MobclickAgent.onEvent(getActivity(), "Mayi_My_New");
			String url = "https://m.shortstay.example/coupon/getInvitee";
			// Logged out, LoginActivity gets jumpType 4; the other login entries on this page pass
			// 1 and 3.
			if (MayiApplication.getInstance().getAccount() == null) {
				isUserInfoAlter = true;
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("jumpType", 4);
				startActivity(intent);
			} else {
				IntentUtils.showWebViewActivity(getActivity(), "", url);
			}
		} else if (v == fl_mine_tab_collect) {// 收藏
			PageStatisticsUtils.onUmengEvent(getActivity(), "CM-05-1");
			Intent intent = new Intent(getActivity(), NewCollectRoomListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			getActivity().startActivity(intent);
		} else if (v == fl_mine_tab_free_deposit) {// 免押金
			MobclickAgent.onEvent(getActivity(), "My_Credit");
			// The flag is set before the account check, so it is consumed on the next resume
			// whichever branch runs.
			isClickSesameFlag = true;
			if (MayiApplication.getInstance().getAccount() != null) {
				// With cached approval info, its credit URL is opened if non-empty; without it,
				// the info is requested, and the response callback redraws the label and header.
				if (MayiApplication.getInstance().getApprovedObj() != null) {
					String linkURL = MayiApplication.getInstance().getApprovedObj().getCreditSesameUrl();
					if (!TextUtils.isEmpty(linkURL)) {
						IntentUtils.showWebViewActivity(getActivity(), "", linkURL, false);
					}
				} else {
					createIconQueryApprovedRequest();
				}
			} else {
				isUserInfoAlter = true;
				IntentUtils.showAccountActivity(getActivity());
			}
		} else if (v == fl_mine_tab_customer_service) {// 智能客服
			MobclickAgent.onEvent(getActivity(), "Mayi_My_contact");
			String url = "http://m.shortstay.example/help/question?rightNavType=100";
			if (!TextUtils.isEmpty(url)) {
				IntentUtils.showWebViewActivity(getActivity(), "", url);
			}
		} else if (v == fl_mine_tab_business_cooperation) {// 商务合作
			MobclickAgent.onEvent(getActivity(), "Mayi_My_Business");
			String url = "https://m.shortstay.example/tp_companyTravel/?rightNavType=1&ch=app&ca_s=self1";
			if (!TextUtils.isEmpty(url)) {
				IntentUtils.showWebViewActivityWhiteTitleBar(getActivity(), "", url, true);
			}
		} else if (v == fl_mine_tab_comment) {// 租客评价
			if (MayiApplication.getInstance().getAccount() == null) {
				isUserInfoAlter = true;
				IntentUtils.showAccountParamsActivity(getActivity(), "请登录后查看房东评价");
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			MobclickAgent.onEvent(getActivity(), "Mayi_My_Review");
			Intent intent = new Intent(getActivity(), CommentActivity.class);
			startActivity(intent);
		} else if (v == layout_mine_recommond) {// 推荐给小伙伴
			onShareAction();
		} else if (v == layout_mine_about) {// 关于
			IntentUtils.showAboutActivity(getActivity());
		} else if (v == layout_mine_feed_back) {// 意见反馈
			IntentUtils.showFeedBackActivity(getActivity());
		} else if (v == app_changed_btn) {// 切换到房东
			MobclickAgent.onEvent(getActivity(), "DZ_Mine_Switch");
			// Logged out, login opens with jumpType 3. Logged in, MineActivity is told to refresh
			// user info and AppSwitchTabActivity switches with argument 1; either static instance
			// may be null and is then skipped.
			if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				intent.putExtra("jumpType", 3);
				startActivity(intent);
			} else {
				if (MineActivity.instance != null) {
					MineActivity.instance.setUserInfoAlter(true);
				}
				if (AppSwitchTabActivity.instance != null) {
					AppSwitchTabActivity.instance.doSwitchApp(1);
				}
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 分享
	 */
	private void onShareAction() {
		// The share model is built once per dialog. Positions 1 to 4 map to four platforms, any
		// other position does nothing, and the last platform is checked as installed before
		// sharing.
		shareDialog = new ShareDialog(getActivity());
		shareDialog.setTitle("推荐途栖给朋友");

		String title = "途栖短租，家庭出游新选择！中国领先的短租民宿预订平台";
		String content = "途栖短租APP在手，家庭出游住宿不愁！手机下单，立享更多优惠！";
		String link = "https://m.shortstay.example/transfer";
		String imageUrl = "";
		String imagePath = "";
		final ShareModel shareModel = MayiApplication.getInstance().getShareManager().shareContent(getActivity(), title, content, link,
				imageUrl, imagePath);

		final NewShareUtils shareUtils = new NewShareUtils(getActivity());

		shareDialog.setItemListener(new ShareDialog.OnItemClickListener() {

			@Override
			public void onClick(int positon) {
				if (positon == 1) {
					shareUtils.share(SHARE_MEDIA.WEIXIN, shareModel, iShareCallback);
				} else if (positon == 2) {
					shareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, shareModel, iShareCallback);
				} else if (positon == 3) {
					shareUtils.share(SHARE_MEDIA.QQ, shareModel, iShareCallback);
				} else if (positon == 4) {
					if (shareUtils.isSinaInstalled()) {
						shareUtils.share(SHARE_MEDIA.SINA, shareModel, iShareCallback);
					} else {
						ToastUtils.showShortToast(getActivity().getApplicationContext(), "您还未安装此应用");
					}
				}
			}
		});

		shareDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. The person-info result redraws the credit label, the header
		// if flagged, both badges and the landlord button, because any of them may change while
		// that screen was open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TYPE_RESULT_SET_PERSON_INFO:
				boolean isLogout = data.getBooleanExtra("isLogout", false);
				if (isLogout) {

				}
				showZhimaView();
				if (isUserInfoAlter) {
					isUserInfoAlter = false;
					updateUserInfo();
				}
				updateMessageBadge();
				updateCouponBadge();
				updateButton();
			default:
				break;
			}
		}
	}

	/**
	 * Adds the unread count to either the push count or the stored response's num. Example: unread
	 * 2, num 3, push 0 gives 5; with push 4 the total is 2 + 4 = 6 and num is ignored. With no
	 * stored response both unread and num stay 0, so only the push count shows.
	 */
	private void updateCouponBadge() {

		// 登陆用户优惠卷未读数量
		int unreadCount = 0;
		// 未登陆用户优惠卷未读数量
		int responseNum = 0;
		CouponManager couponManager = MayiApplication.getInstance().getCouponManager();
		if (couponManager.getCouponResponse() != null) {
			// 登陆用户优惠卷未读数量
			unreadCount = MayiApplication.getInstance().getCouponManager().getUnreadCouponCount();
			// 未登陆用户优惠卷未读数量
			responseNum = couponManager.getCouponResponse().getNum();
		}

		// 从push取得的优惠卷未读数量
		int unreadCountPush = MayiApplication.getInstance().getUnreadNum().getUnReadCouponNum();

		int totalCount;
		if (unreadCountPush > 0) {
			totalCount = unreadCount + unreadCountPush;
		} else {
			totalCount = unreadCount + responseNum;
		}

		if (totalCount <= 0) {
			tv_mine_coupon_badge.setVisibility(View.GONE);
		} else {
			// StringUtil.getBadgeText decides how the number is displayed.
			tv_mine_coupon_badge.setText(StringUtil.getBadgeText(totalCount));
			tv_mine_coupon_badge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 更新消息badge的数量
	 */
	public void updateMessageBadge() {
		// The null check makes this a no-op until initViews has bound the badge, since it is
		// public and reachable through instance.
		if (tv_notification_count != null) {
			int total = MayiApplication.getInstance().getUnreadNoticeCount();
			if (total <= 0) {
				tv_notification_count.setVisibility(View.GONE);
			} else {
				tv_notification_count.setVisibility(View.VISIBLE);
				tv_notification_count.setText(StringUtil.getBadgeText(total));
			}
		}
	}

	/**
	 * Lets other classes ask for the header to be redrawn on the next resume or person-info
	 * result.
	 */
	public void setUserInfoAlter(boolean isUserInfoAlter) {
		this.isUserInfoAlter = isUserInfoAlter;
	}

	/**
	 * Login and logout both redraw the header and the notice badge; the coupon badge waits for
	 * onResume or a coupon callback.
	 */
	private class AccountManagerListenerImpl implements AccountManager.AccountManagerListener {

		@Override
		public void onUserLogedout() {
			updateUserInfo();
			updateMessageBadge();
		}

		@Override
		public void onUserLogedin() {
			updateUserInfo();
			updateMessageBadge();
		}

	}

	/**
	 * onRemoveCoupon hides the badge and clears the unread count directly instead of recomputing;
	 * the add callbacks recompute through updateCouponBadge.
	 */
	private class CouponManagerListenerImpl implements CouponManager.CouponManagerListener {

		@Override
		public void onRemoveCoupon() {
			tv_mine_coupon_badge.setVisibility(View.GONE);
			MayiApplication.getInstance().getCouponManager().clearUnreadCouponCount();
		}

		@Override
		public void onAddCoupon(CouponResponse couponResponse) {
			updateCouponBadge();
		}

		@Override
		public void updateCoupon() {

		}

		@Override
		public void onAddCouponPush(int num) {
			updateCouponBadge();
			updateMessageBadge();
		}

		@Override
		public void intent2Mine() {

		}

	}

	/**
	 * Each share outcome shows a short message through the application context.
	 */
	IShareCallback iShareCallback = new IShareCallback() {
		@Override
		public void onSuccess() {
			ToastUtils.showToast(getActivity().getApplicationContext(), "分享成功");

		}

		@Override
		public void onFailed() {
			ToastUtils.showToast(getActivity().getApplicationContext(), "分享失败");

		}

		@Override
		public void onCancel() {
			ToastUtils.showToast(getActivity().getApplicationContext(), "取消分享");

		}

	};
	private ShareDialog shareDialog;

	/**
	 * A score of 0 or less, or no approval info, shows the default credit text; otherwise the
	 * prefix is followed by the score, so 650 shows the prefix then 650.
	 */
	private void showZhimaView() {
		ApprovedRespone approved = MayiApplication.getInstance().getApprovedObj();
		if (approved != null) {
			if (approved.getCreditScore() <= 0) {
				tv_zhima_credit_score.setText("信用免押金");
			} else {
				tv_zhima_credit_score.setText("芝麻信用" + approved.getCreditScore());
			}
		} else {
			tv_zhima_credit_score.setText("信用免押金");
		}
	}

	/**
	 * 请求实名认证信息接口
	 */
	private void createIconQueryApprovedRequest() {
		String ticket = null;
		if (MayiApplication.getInstance().getAccount() != null) {
			ticket = MayiApplication.getInstance().getAccount().getTicket();
		}
		if (ticket != null) {
			HttpRequest request = MayiRequestFactory.createIconQueryApprovedRequest();
			request.setResponseHandler(new ApiResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					if (progress == null) {
						progress = new ProgressUtils(getActivity());
					}
					progress.isShowing();
				}

				@Override
				public void onSuccess(Object content) {
					super.onSuccess(content);
					if (progress == null) {
						progress = new ProgressUtils(getActivity());
					}
					progress.closeProgress();
					JSONObject jsonObject = (JSONObject) content;
					Gson gson = new Gson();
					ApprovedRespone response = gson.fromJson(jsonObject.toString(), ApprovedRespone.class);
					if (response != null) {
						MayiApplication.getInstance().setApprovedObj(response);
						if (response.getAuditState() == 0) {
							Utils.saveUserImageUrl(getActivity(), response.getUserIconUrl());
							MayiAccount localUser = MayiApplication.getInstance().getAccountManager().getAccount();
							localUser.setNickName(response.getUserName());
							localUser.setHeadImageUrl(response.getUserIconUrl());
							MayiApplication.getInstance().getAccountManager().setAccount(localUser);
						}
					}
					showZhimaView();
					updateUserInfo();
				}

				@Override
				public void onFailure(Exception error) {
					super.onFailure(error);
					if (progress == null) {
						progress = new ProgressUtils(getActivity());
					}
					progress.closeProgress();
				}

			});

			MayiApplication.getInstance().getHttpEngine().submitRequest(request);
		}
	}

	/**
	 * Redraws only for a logged-in user; the logged-out view does not show audit state or a score.
	 */
	BroadcastReceiver refreshAuditInformationReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
				updateUserInfo();
				showZhimaView();
			}
		}
	};

	/**
	 * 免押金信息弹框
	 */
	private void showDeductDeposit() {
		DeductDepositDialogBean deduct = MayiApplication.getInstance().getDeduct();
		CouponInfo[] couponList = MayiApplication.getInstance().getCouponList();
		ActivityObj activityObj = MayiApplication.getInstance().getActivityObj();
		long shortrent_activityId = MayiApplication.getSharedPreferences().getLong("shortrent_activityId", 0);
		if (deduct != null) {
			Intent intent = new Intent(getActivity(), DeductDepositDialogActivity.class);
			intent.putExtra("deduct", deduct);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		} else if (couponList != null) {
			// The array is copied into an ArrayList to be passed as the intent extra.
			ArrayList<CouponInfo> list = new ArrayList<CouponInfo>();
			for (CouponInfo couponInfo : couponList) {
				list.add(couponInfo);
			}
			Intent intent = new Intent(getActivity(), CouponReminderDialogActivity.class);
			intent.putExtra("couponList", list);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		} else if (activityObj != null && activityObj.getActivityId() != shortrent_activityId) {
			Intent intent = new Intent(getActivity(), AdvertisingActivity.class);
			intent.putExtra("activityObj", activityObj);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			startActivity(intent);
		}
	}

	public class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, Intent intent) {
			// updateButton is posted to the application handler instead of running inside
			// onReceive.
			MayiApplication.handler.post(new Runnable() {

				@Override
				public void run() {
					updateButton();
				}
			});

		}

	}

	/**
	 * Logged out, visibility follows the application's isShowLandlord. Logged in, the button shows
	 * only when landlord info and its control config exist and isShowIsLandlord is true. A null at
	 * any step hides it, and an exception is printed and leaves the visibility as it was.
	 */
	private void updateButton() {
		if (MayiApplication.getInstance().getAccountManager().getAccount() == null) {
			if (MayiApplication.getInstance().isShowLandlord()) {
				app_changed_btn.setVisibility(View.VISIBLE);
			} else {
				app_changed_btn.setVisibility(View.GONE);
			}
		} else {
			try {
				if (MayiApplication.getInstance().getLandlordInfoResponse() != null) {
					if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig() != null) {
						if (MayiApplication.getInstance().getLandlordInfoResponse().getLandlordControlConfig().isShowIsLandlord()) {
							app_changed_btn.setVisibility(View.VISIBLE);
						} else {
							app_changed_btn.setVisibility(View.GONE);
						}
					} else {
						app_changed_btn.setVisibility(View.GONE);
					}
				} else {
					app_changed_btn.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
