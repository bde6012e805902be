/*
 * Shows the user's orders in a pull-to-refresh list, in one of two modes chosen by a boolean
 * argument: a filtered mode with a status switcher, or a total mode with a back button. The
 * fragment is the view of MayiOrderPresenter. It asks the presenter to load a status, and the
 * presenter answers through onRefreshOrderList, onLoadMoreOrderList or one of the onRefreshNo
 * callbacks. Those callbacks swap between the loading view, the content list and the error view.
 * Pulls, retries, status picks, adapter callbacks and bus events all come back to loadOrderList.
 * The shared order summary steers the error view and the once-per-date comment reminder raised
 * after each successful refresh, and a cancel decrements it.
 */
package com.syvero.hotel.business.profile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.login.activity.LoginMobileActivity;
import com.syvero.hotel.business.profile.OrderListActivity;
import com.syvero.hotel.business.profile.comment.fragment.RemindCommentDlgFragment;
import com.syvero.hotel.common.widget.OrderErrorStatusView;
import com.syvero.hotel.common.widget.OrderListSwitchStatusView;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.hotel.common.widget.TjPullToRefresh.TjPullToRefreshLayout;
import com.syvero.hotel.model.NewOrderModel;
import com.syvero.hotel.model.OrderSummaryInfo;
import com.syvero.project.modle.AppInsntance;
import com.syvero.widget.emptyview.view.LoadingView;

import ctrip.android.devtools.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BusHelper;
import unnamed.CollectionUtils;
import unnamed.CommentOrderCache;
import unnamed.FragmentHost;
import unnamed.LoadMoreHelper;
import unnamed.MayiOrderPresenter;
import unnamed.NetworkUtils;
import unnamed.OrderListAdapter;
import com.syvero.hotel.business.profile.ProfileDataManager;
import unnamed.PendingCommentManager;
import unnamed.PrefsStore;
import unnamed.PullToRefreshHandler;
import unnamed.ScreenUtils;
import unnamed.TraceHelper;

public class MayiOrderListFragment extends BaseFragment implements
		View.OnClickListener, MayiOrderPresenter.OrderListView {
	/**
	 * Argument key read in initView. When true and the API level is KITKAT or higher, the header
	 * view is sized to the status bar height; in every other case it is hidden.
	 */
	public static final String SHOW_STATUS_BAR = "showStatusBar";
	private View mRootView;
	private RelativeLayout mOrderListContentLayout;
	private ViewGroup mOrderListStatusRootLayout;
	private OrderListSwitchStatusView mOrderListSwitchStatusView;
	private ImageView mLeftBackBtn;
	private TextView mHeadTitle;
	private ImageView mSwitchIcon;
	private TextView mSwitchStatusTv;
	private TjPullToRefreshLayout mPullToRefresh;
	private ListView mListView;

	private LoadingView mLoadingView;
	private OrderErrorStatusView mErrorStatusView;
	private TjPullToRefreshLayout mErrorPullToRefresh;

	private OrderListAdapter mAdapter;

	private Context mContext;
	public RelativeLayout mOrderNoLogin;
	private Button mBtnOrderLogin;
	/**
	 * Summary taken once per view creation from ProfileDataManager. Its totalOrderCount decides
	 * whether the switcher shows on errors and whether the comment reminder may appear, and
	 * onCancel decrements it in place.
	 */
	private OrderSummaryInfo mOrderInfo;
	private MayiOrderPresenter mPresenter;

	/**
	 * True for the total-orders mode. It is read in onCreate and assigned again by setTitleView.
	 */
	private boolean mIsTotalType;
	/**
	 * The starting status only. setTitleView copies it into the switch view, and from then on
	 * loads read the switch view's current status instead.
	 */
	private int mOrderType;
	static final long serialVersionUID = -1363741455120367269L;

	public static MayiOrderListFragment newInstance(
			Bundle bundle) {
		MayiOrderListFragment c = new MayiOrderListFragment();
		c.setArguments(bundle);
		// Clearing the shared pending comment means check() has nothing to remind about until it
		// is set again.
		CommentOrderCache.pendingComment = null;
		return c;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On first creation the arguments supply the mode; after recreation, the values saved by
		// onSaveInstanceState take over. The int key and the boolean key differ only in the case
		// of the L.
		if (savedInstanceState == null) {
			savedInstanceState = getArguments();
		}
		mOrderType = savedInstanceState.getInt("extra_order_List_type");
		mIsTotalType = savedInstanceState.getBoolean("extra_order_list_type");
		// Built in onCreate so it exists before initUILoad in onCreateView calls it.
		mPresenter = new MayiOrderPresenter(getContext());
		mPresenter.setView(this);
		mPresenter.setOrderType(mOrderType);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("extra_order_List_type", mOrderType);
		outState.putBoolean("extra_order_list_type", mIsTotalType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getContext();
		mRootView = inflater.inflate(2131493978,
				container, false);
		// initView has to run first, because setTitleView and initUILoad use the views it looks
		// up.
		initView();
		setTitleView(mIsTotalType, mOrderType);
		// Paired with the unregister in onDestroy; both onEvent methods only receive events
		// between the two.
		BusHelper.register(this);
		initUILoad();
		return mRootView;
	}

	private void initUILoad() {
		// Checks run in order. With no network, error code 8 is shown whatever the login state.
		// With a network but no login, the login prompt is shown. Otherwise the loading view
		// appears and the switcher's current status is requested.
		if (NetworkUtils.isConnected(getContext())) {
			if (AppInsntance.getInstance().isLogin()) {
				hideNoLoginView();
				showLoadingView();
				mPresenter.loadOrderList(mOrderListSwitchStatusView.getCurrentStatusType());
			} else {
				showNoLoginView();
			}
		} else {
			refreshError(8);
		}
	}

	private void setTitleView(boolean isTotalType, int currentStatus) {
		mIsTotalType = isTotalType;
		if (isTotalType) {
			mLeftBackBtn.setVisibility(View.VISIBLE);
			mHeadTitle.setText("全部订单");
			mOrderListSwitchStatusView.setVisibility(View.GONE);
			mSwitchIcon.setVisibility(View.GONE);
			mSwitchStatusTv.setVisibility(View.GONE);
			// In total mode the status is still written to the hidden switcher, because every
			// later load reads it back from there.
			mOrderListSwitchStatusView.setCurrentStatusType(currentStatus);
		} else {
			mLeftBackBtn.setVisibility(View.GONE);
			mHeadTitle.setText("订单");
			mOrderListSwitchStatusView.setVisibility(View.VISIBLE);
			mSwitchIcon.setVisibility(View.VISIBLE);
			mSwitchStatusTv.setVisibility(View.VISIBLE);
			mOrderListSwitchStatusView.setCurrentStatusType(currentStatus);
			String pagFilterName = mOrderListSwitchStatusView.getStatusName(currentStatus);
			mSwitchStatusTv.setText(pagFilterName);
		}
	}

	@Override
	public void onRefreshOrderList(List<NewOrderModel> list, int currentStatus,
			int togPosition) {
		refreshContentList(list, currentStatus);
		// The reminder dialog needs an attached host, so it is skipped once the fragment is
		// detached or its activity is finishing.
		if (isAdded() && !isActivityFinished()) {
			check(this);
		}
	}

	@Override
	public void onLoadMoreOrderList(List<NewOrderModel> list) {
		loadMoreData(list);
	}

	@Override
	public void onRefreshNoService() {
		refreshError(4);
	}

	@Override
	public void onRefreshNoData() {
		refreshError(16);
	}

	@Override
	public void onRefreshNoNetwork() {
		refreshError(8);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		Bundle bundle = getArguments();
		// Missing arguments and a missing key both leave the status-bar header hidden.
		boolean showStatusBar = false;
		if (bundle != null) {
			if (bundle.containsKey(SHOW_STATUS_BAR)) {
				showStatusBar = bundle.getBoolean(SHOW_STATUS_BAR);
			} else {
				showStatusBar = false;
			}
		}
		View header = mRootView.findViewById(R.id.header);
		if (showStatusBar) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				header.setVisibility(View.GONE);
			} else {
				header.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)header.getLayoutParams();
				params.height = ScreenUtils.getStatusBarHeight(mContext);
				header.setLayoutParams(params);
			}
		} else {
			header.setVisibility(View.GONE);
		}
		mLeftBackBtn = (ImageView)mRootView.findViewById(R.id.order_switch_back_btn);
		mSwitchIcon = (ImageView)mRootView.findViewById(R.id.order_switch_status_img);
		mSwitchStatusTv = (TextView)mRootView.findViewById(R.id.order_switch_status_tv);
		mHeadTitle = (TextView)mRootView.findViewById(R.id.tv_title);
		mLeftBackBtn.setOnClickListener(this);
		mSwitchIcon.setOnClickListener(this);
		mSwitchStatusTv.setOnClickListener(this);

		mOrderListStatusRootLayout = (ViewGroup)mRootView
				.findViewById(R.id.order_list_status_root_layout);
		mOrderListSwitchStatusView = (OrderListSwitchStatusView)mRootView
				.findViewById(R.id.order_list_switch_status_layout);
		mOrderListSwitchStatusView
				.setRootLayout(mOrderListStatusRootLayout);
		mOrderListSwitchStatusView
				.setOnStatusTypeItemClick(new OrderListSwitchStatusView.OnStatusTypeItemClickListener() {
					@Override
					public void onItemClick(View view, int statusType, int token,
								  String title) {
						// Picking a status updates the label, toggles the switch panel, logs the
						// pick and reloads the list for that status behind the loading view.
						mSwitchStatusTv.setText(title);
						doShowOrHideStatusSwitch();
						TraceHelper.Order.OrderList.clickStatusItem((BaseActivity)getActivity(),token,title);
						showLoadingView();
						mPresenter.loadOrderList(statusType);
					}
				});
		mOrderListContentLayout = (RelativeLayout)mRootView
				.findViewById(R.id.order_list_content_layout);
		mListView = (ListView)mRootView.findViewById(R.id.order_list_list_view);

		// 初始化刷新控件

		mPullToRefresh = (TjPullToRefreshLayout)mRootView
				.findViewById(R.id.order_list_pull_to_refresh);
		mPullToRefresh.setHandler(new PullToRefreshHandler() {
			@Override
			public void onRefresh(PullToRefreshFrameLayout frame) {
				mPresenter.loadOrderList(mOrderListSwitchStatusView.getCurrentStatusType());
				// The pull indicator is stopped right after the request is made. The list itself
				// changes later, when the presenter calls back.
				mPullToRefresh.refreshComplete();
			}
		});
		mErrorPullToRefresh = (TjPullToRefreshLayout)mRootView
				.findViewById(R.id.order_list_pull_to_refresh_error);
		mErrorStatusView = (OrderErrorStatusView)mRootView
				.findViewById(R.id.order_list_error_status_view);
		mErrorPullToRefresh.setHandler(new PullToRefreshHandler() {

			@Override
			public void onRefresh(PullToRefreshFrameLayout frame) {
				mPresenter.loadOrderList(mOrderListSwitchStatusView.getCurrentStatusType());
				mErrorPullToRefresh.refreshComplete();
			}
		});

		mErrorStatusView
				.setOnErrorClickListener(new OrderErrorStatusView.OnErrorClickListener() {

					@Override
					public void onRetryClick() {
						showLoadingView();
						mPresenter.loadOrderList(mOrderListSwitchStatusView.getCurrentStatusType());
					}

					@Override
					public void onAllOrdersClick() {
						Intent intent = new Intent(getActivity(),OrderListActivity.class);
						intent.putExtra("extra_order_list_type",true);
						getActivity().startActivity(intent);
						TraceHelper.Order.OrderList.clickEmptyItem((BaseActivity)getActivity(),4,"列表空");
					}
				});

		mLoadingView = (LoadingView)mRootView.findViewById(R.id.loading_view);
		mLoadingView.startLoading();
		mOrderNoLogin = (RelativeLayout)mRootView
				.findViewById(R.id.tv_order_no_login_content);
		mBtnOrderLogin = (Button)mRootView
				.findViewById(R.id.btn_order_btn_login_click);
		mBtnOrderLogin.setOnClickListener(this);

		// Snapshot of the summary; later changes elsewhere are only picked up when the view is
		// created again.
		mOrderInfo = ProfileDataManager.getInstance().getOrderSummary();
	}

	private void refreshContentList(List<NewOrderModel> list, int currentStatus) {
		// 隐藏加载动画
		hideLoadingView();
		// A null or empty list goes to refreshError(16), the same code onRefreshNoData uses.
		if (CollectionUtils.isNotEmpty(list)) {
			// 显示内容列表
			mPullToRefresh.setVisibility(View.VISIBLE);
			mErrorPullToRefresh.setVisibility(View.GONE);
			// Every refresh replaces the adapter. The old one is released first, just as onDestroy
			// releases the last one.
			if (mAdapter != null) {
				mAdapter.release();
			}
			// The adapter starts empty and is handed listeners before addData fills it, so its
			// loaded count begins with this page.
			mAdapter = new OrderListAdapter(this, new ArrayList<NewOrderModel>(), currentStatus);
			mAdapter.setOnMoreListener(mOnMoreListener);
			mAdapter.setTotalType(mIsTotalType);
			mAdapter.setOnCountDownListener(mOnCountDownListener);
			mAdapter.setOnCancelListener(mOnCancelListener);
			// The list type is then chosen. Total mode gives 1; otherwise the switch status maps 0
			// to 5, 1 to 2, 6 to 6, 4 to 4 and 2 to 3, and any other status keeps the adapter's
			// default. For example, status 2 ends in setListType(3).
			mAdapter.addData(list);

			// 设置显示类型
			if (mIsTotalType) {
				mAdapter.setListType(1);
			} else if (mOrderListSwitchStatusView.getCurrentStatusType() == 0) {
				mAdapter.setListType(5);
			} else if (mOrderListSwitchStatusView.getCurrentStatusType() == 1) {
				mAdapter.setListType(2);
			} else if (mOrderListSwitchStatusView.getCurrentStatusType() == 6) {
				mAdapter.setListType(6);
			} else if (mOrderListSwitchStatusView.getCurrentStatusType() == 4) {
				mAdapter.setListType(4);
			} else if (mOrderListSwitchStatusView.getCurrentStatusType() == 2) {
				mAdapter.setListType(3);
			}

			mListView.setAdapter(mAdapter);

			// The switcher controls are restored in filtered mode, since refreshError may have
			// hidden them while the order count was zero.
			if (mIsTotalType) {
				mSwitchStatusTv.setVisibility(View.GONE);
				mSwitchIcon.setVisibility(View.GONE);
			} else {
				mSwitchStatusTv.setVisibility(View.VISIBLE);
				mSwitchIcon.setVisibility(View.VISIBLE);
			}
		} else {
			// 显示空提示
			refreshError(16);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) {
			mPresenter.destroy();
		}
		if (mAdapter != null) {
			mAdapter.release();
		}
		BusHelper.unregister(this);
	}

	/**
	 * Paging stops when the adapter's loaded count reaches its total: with a total of 25, reaching
	 * 25 ends it. Below the total, a page under 10 items also ends paging, so a 7-item page stops
	 * it and a 10-item page keeps it open. An empty page always ends paging.
	 */
	private void loadMoreData(List<NewOrderModel> list) {
		if (CollectionUtils.isNotEmpty(list)) {
			mAdapter.addData(list);
			if (mAdapter.getLoadedCount() >= mAdapter.getTotalCount()) {
				mAdapter.setNoMore(true);
				mAdapter.notifyDataSetChanged();
			} else {
				boolean end = false;
				if (!CollectionUtils.isEmpty(list)) {
					end = list.size() >= 10 ? false : true;
				} else {
					end = true;
				}
				mAdapter.setNoMore(end);
			}
		} else {
			// 没有更多数据
			mAdapter.setNoMore(true);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Handed to every adapter built in refreshContentList.
	 */
	private OrderListAdapter.OnCancelListener mOnCancelListener = new OrderListAdapter.OnCancelListener() {

		@Override
		public void onCancel() {
			// Reloads the list with the current status; an empty result shows the empty state
			// through onRefreshNoData.
			if (mOrderInfo != null) {
				// The shared summary is lowered in place. Once it reaches zero, refreshError hides
				// the switcher and check() no longer raises a reminder.
				mOrderInfo.totalOrderCount--;
			}

			mPresenter.loadOrderList(mOrderListSwitchStatusView.getCurrentStatusType());
		}
	};

	private LoadMoreHelper.OnMoreListener mOnMoreListener = new LoadMoreHelper.OnMoreListener() {

		@Override
		public void onLoadMore() {
			mPresenter.loadMore();
		}
	};

	/**
	 * Handed to every adapter built in refreshContentList, as are the other two listeners.
	 */
	private OrderListAdapter.OnCountDownListener mOnCountDownListener = new OrderListAdapter.OnCountDownListener() {

		@Override
		public void onCountDown(NewOrderModel model) {
			// 当有一个订单的时间到了，就刷新整个列表
			mPresenter.loadOrderList(mOrderListSwitchStatusView
					.getCurrentStatusType());
		}
	};

	/**
	 * 点评
	 */
	private void check(FragmentHost fragmentHost) {
		// The current date, formatted, is compared with the date string saved after the last
		// reminder, so the reminder appears at most once for each distinct formatted value.
		String now = SyveRoApplication.dateFormat.format(new Date());
		String prefs = PrefsStore.getString("order_comment",
				"remind_write_comment", "");
		if (!now.equals(prefs) && mOrderInfo != null
				&& mOrderInfo.totalOrderCount > 0 && null != CommentOrderCache.pendingComment) {
			// Also skipped while PendingCommentManager has any comment pending or uploading.
			if (PendingCommentManager.getInstance().getPendingCount() == 0
					&& PendingCommentManager.getInstance().getUploadingCount() == 0) {
				RemindCommentDlgFragment dialog = RemindCommentDlgFragment
						.newInstance(CommentOrderCache.pendingComment);
				// Shown through the host's child fragment manager. The date is stored only after a
				// show, so a refresh skipped here leaves later refreshes free to try again.
				dialog.show(fragmentHost.getChildFragmentManager(), dialog
						.getClass().getName());
				PrefsStore
						.putString("order_comment", "remind_write_comment", now);
			}
		}
	}

	private void showLoadingView() {
		mLoadingView.setVisibility(View.VISIBLE);
		mPullToRefresh.setVisibility(View.GONE);
	}

	private void hideLoadingView() {
		mLoadingView.setVisibility(View.GONE);
		mPullToRefresh.setVisibility(View.VISIBLE);
	}

	private void refreshError(int status) {
		// 隐藏 loading
		hideLoadingView();
		// hideLoadingView has just made the content list visible, so it is hidden again here and
		// only the error view shows.
		mPullToRefresh.setVisibility(View.GONE);
		// 显示 errorStatusView
		mErrorPullToRefresh.setVisibility(View.VISIBLE);
		// The switcher stays visible on errors only in filtered mode and only when the summary
		// counts at least one order. That lets a user with orders move away from an empty status.
		if (mOrderInfo != null && mOrderInfo.totalOrderCount > 0
				&& !mIsTotalType) {
			mSwitchStatusTv.setVisibility(View.VISIBLE);
			mSwitchIcon.setVisibility(View.VISIBLE);
		} else {
			mSwitchStatusTv.setVisibility(View.GONE);
			mSwitchIcon.setVisibility(View.GONE);
		}
		// Filtered mode passes the current status and whether any orders exist. Total mode passes
		// the fixed status 100 with no such flag.
		if (!mIsTotalType) {
			mErrorStatusView.setStatus(mOrderListSwitchStatusView
							.getCurrentStatusType(),
					status,
					(null == mOrderInfo || 0 >= mOrderInfo.totalOrderCount) ? false
							: true);
		} else {
			mErrorStatusView.setStatus(
					100, status);
		}
	}

	private void showNoLoginView() {
		mHeadTitle.setText("订单");
		mLeftBackBtn.setVisibility(View.GONE);
		mSwitchIcon.setVisibility(View.GONE);
		mSwitchStatusTv.setVisibility(View.GONE);
		hideStatusSwitchLayout();
		mOrderListContentLayout.setVisibility(View.GONE);
		mOrderNoLogin.setVisibility(View.VISIBLE);
	}

	private void hideNoLoginView() {
		if (mIsTotalType) {
			mLeftBackBtn.setVisibility(View.VISIBLE);
			mSwitchIcon.setVisibility(View.GONE);
			mSwitchStatusTv.setVisibility(View.GONE);
		} else {
			mLeftBackBtn.setVisibility(View.GONE);
			mSwitchIcon.setVisibility(View.VISIBLE);
			mSwitchStatusTv.setVisibility(View.VISIBLE);
		}
		mOrderNoLogin.setVisibility(View.GONE);
		mOrderListContentLayout.setVisibility(View.VISIBLE);
		hideLoadingView();
		// Both the loading view and the list end up hidden here; initUILoad calls showLoadingView
		// right after this.
		mPullToRefresh.setVisibility(View.GONE);
	}

	private void showStatusSwitchLayout() {
		mOrderListSwitchStatusView.show();
		mSwitchIcon.setImageResource(2131233794);
	}

	/**
	 * The panel and the switch icon's image change together, so the icon always matches the
	 * panel's state.
	 */
	private void hideStatusSwitchLayout() {
		mOrderListSwitchStatusView.hide();
		mSwitchIcon.setImageResource(2131233795);
	}

	private void doShowOrHideStatusSwitch() {
		if (mOrderListSwitchStatusView.isShowing()) {
			hideStatusSwitchLayout();
		} else {
			showStatusSwitchLayout();
		}
	}

	@Override
	public void onClick(View v) {
		TASMDispatcher.dispatchVirtualMethod(this, v,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		switch (v.getId()) {
			case R.id.order_switch_status_img:
			case R.id.order_switch_status_tv:

				doShowOrHideStatusSwitch();
				break;
			case R.id.order_switch_back_btn:
				getActivity().finish();
				TraceHelper.Order.OrderList.clickBack((BaseActivity)getActivity());
				break;
			case R.id.btn_order_btn_login_click:
				getActivity().startActivity(
						new Intent(mContext, LoginMobileActivity.class));
				break;
		}
	}

	public void onEvent(BusHelper.BusStatusEvent event) {
		int type = event.getType();
		// Type 11 runs the whole initial check again, with network, login and load.
		if (type == 11) {
			initUILoad();
		}
	}


	public void onEvent(BusHelper.BusEvent event) {
		int type = event.getType();
		switch (type) {
			//统一处理更新列表的事件
			case 5:
			case 6:
			case 26:
				// Reloads with the presenter's own current status rather than the switcher's.
				mPresenter.loadOrderList(mPresenter.getCurrentStatusType());
				break;
			case 27:
				initUILoad();
				break;
		}
	}

}
