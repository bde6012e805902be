/*
 * A ListView with a pull-down header that starts a refresh and a footer that loads more rows as
 * the list nears its end. Vertical drags in onTouchEvent resize the header; on release, the header
 * height decides whether to start a refresh or collapse. Every collapse or settle is animated by a
 * Scroller that computeScroll reads each frame. onScroll records the row count that the click
 * wrappers and visible-position overrides use to skip the header and footer rows, and it starts
 * load more. The refreshing and loading states stay set until stopRefresh or stopLoadMore is
 * called.
 */
package com.raltalia.common.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.raltalia.common.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

@SuppressLint("NewApi")
public class RefreshOrderListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * mDX and mDY add up the absolute X and Y travel since ACTION_DOWN in onInterceptTouchEvent;
	 * mLX and mLY hold the previous coordinates so each move adds only its own step.
	 */
	private float mDX;
	private float mDY;
	private float mLY;
	private float mLX;
	// scroll back duration
	private static final int SCROLL_DURATION = 300;
	// divide the pull distance for the sensibility
	private static final float OFFSET_RADIO = 1.5f;
	// scroll back for refresh over
	private static final int SCROLLBACK_HEADER = 0;

	// refresh call back delay millis
	private static final int REFRESH_CALLBACK_DELAY = 400;

	/**
	 * -1 means no gesture is in progress, and onTouchEvent reseeds it from the next event so that
	 * event's delta is zero.
	 */
	private float mLastY = -1; // save event y

	/**
	 * The scroller's Y value is the header height itself: resetHeaderHeight starts it at the
	 * current height and computeScroll copies getCurrY into the header.
	 */
	private Scroller mScroller; // used for scroll back

	/**
	 * The view always registers itself as the real scroll listener; the caller's listener is kept
	 * here and forwarded to.
	 */
	private OnScrollListener mScrollListener; // user's scroll listener

	// the interface to trigger refresh and load more.
	private IRefreshListViewListener mListViewListener;

	// 头部文件的高度 -- mHeaderView的高度
	private int mHeaderLoadingHeight;
	/**
	 * Upper bound for the header height while dragging; mHeaderLoadingHeight is both the release
	 * threshold for a refresh and the height the header settles at while refreshing.
	 */
	private int mHeaderViewMaxHeight;

	// -- header view
	private RefreshHeaderView mHeaderView;
	private boolean mEnablePullRefresh = true;
	// is refreshing.
	private boolean mPullRefreshing = false;
	/**
	 * Only SCROLLBACK_HEADER is ever assigned, so computeScroll always applies the scroller to the
	 * header.
	 */
	private int mScrollBack;
	/**
	 * Never reassigned in this class, so every position mapping assumes the header occupies
	 * adapter position 0.
	 */
	private boolean mHasHeaderView = true;

	// -- footer view
	private RefreshFooterView mFooterView;
	// load more.
	private boolean mEnablePullLoad = true;
	/**
	 * Set while a load is running; onScroll checks it so that repeated scroll callbacks near the
	 * end start only one load.
	 */
	private boolean mPullLoading;
	// true if footerview is created
	private boolean mIsFooterReady = false;
	// add footerView
	private boolean mHasFooterView = true;

	// total list items, used to detect is at the bottom of listview.
	private int mTotalItemCount;

	// set once the user has dragged the list, allows automatic load more.
	private boolean mCanLoadMore = false;

	/**
	 * Runs the delayed onRefresh callback posted by startRefreshWithSound; it is used nowhere
	 * else, so clearing it cancels only those posts.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Context mContext;

	/**
	 * Gates showFootTips; the end-of-list footer text appears only when this is true.
	 */
	private boolean showFootTip = false;

	public RefreshOrderListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public RefreshOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public RefreshOrderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	/**
	 * Registers this view with super.setOnScrollListener, because the overridden
	 * setOnScrollListener only stores the caller's listener. Adding the header here makes it
	 * adapter position 0 before any adapter is set; the footer waits for setAdapter.
	 */
	private void initWithContext(Context context) {
		mContext = context;
		mScroller = new Scroller(context, new DecelerateInterpolator());

		super.setOnScrollListener(this);

		// init header view
		mHeaderView = new RefreshHeaderView(context);
		addHeaderView(mHeaderView);

		// init footer view
		mFooterView = new RefreshFooterView(context);

		// init header height
		mHeaderLoadingHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.refresh_listview_header_loading_height);

		mHeaderViewMaxHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.refresh_listview_header_max_height);

		// Turns off the platform edge effect so a pull at the top shows only the stretching
		// header.
		if (Build.VERSION.SDK_INT >= 9) {
			// Android提供了一个让ListView或者ScrollView在横向或者竖向无法在
			// 滚动的时候去除弹出效果的解决方案
			// 方案中有两个关键点需要提出 ：
			// (1)布局文件属性： android:overScrollMode="never"
			// (2)代码：
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// make sure RefreshFooterView is the last footer view, and only add
		// once.
		if (mIsFooterReady == false) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 获取第一个可见的item -- 此处是减去mHeaderView
	 */
	@Override
	public int getFirstVisiblePosition() {
		// Maps the raw position to a data index by removing the header row: raw 0 (header) and raw
		// 1 both give 0, raw 5 gives 4.
		int firstVisible = super.getFirstVisiblePosition();

		// 减去mHeaderView
		if (mHasHeaderView) {
			firstVisible = firstVisible <= 1 ? 0 : firstVisible - 1;
		}

		return firstVisible;
	}

	@Override
	public int getLastVisiblePosition() {
		// With 10 data rows the raw total is 12 (header, rows, footer); a raw last position of 11
		// is the footer, so it becomes 10, then 9 after removing the header. mTotalItemCount comes
		// from onScroll, so this mapping depends on a prior scroll callback.
		int lastVisible = super.getLastVisiblePosition();

		// 减去mFooterView
		if (mHasFooterView) {
			lastVisible = (lastVisible == mTotalItemCount - 1) ? lastVisible - 1 : lastVisible;
		}

		// 减去mHeaderView
		if (mHasHeaderView) {
			lastVisible = lastVisible >= 1 ? lastVisible - 1 : 0;
		}

		return lastVisible;
	}

	/**
	 * set last refresh time
	 * 
	 * @param time
	 */
	public void setLastRefreshTime(long time) {
	}

	/**
	 * set HeaderView pull refresh enable.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		// INVISIBLE hides the header but keeps its space, so any height it already has still takes
		// room in the list.
		mEnablePullRefresh = enable;
		if (true == mEnablePullRefresh) {
			mHeaderView.setVisibility(View.VISIBLE);
		} else {
			mHeaderView.setVisibility(View.INVISIBLE);
		}
	}

	public boolean getPullRefreshEnable() {
		return mEnablePullRefresh;
	}

	/**
	 * show or hide the footer view.
	 * 
	 * @param visible
	 */
	public void setLoadMoreViewVisible(boolean visible) {
		if (visible) {
			mFooterView.show();
		} else {
			mFooterView.hide();
		}
	}

	/**
	 * set Footer pull load more enable.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		// When disabling, stopLoadMore sets STATE_END because mEnablePullLoad is already false.
		// The next line then replaces it with STATE_NORMAL, and the footer is hidden.
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			stopLoadMore();
			mFooterView.setState(RefreshFooterView.STATE_NORMAL);
			// make sure "pull up" don't show a line in bottom when listview
			// with one page
			mFooterView.hide();
		} else {
			// Clearing the loading flag lets onScroll start a new load once the list nears the end
			// again.
			mPullLoading = false;
			mFooterView.setState(RefreshFooterView.STATE_NORMAL);
			mFooterView.show();
		}
	}

	public void setRefreshListViewListener(IRefreshListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * 为list的item设置长按监听。 隐藏header view 向前移动position
	 */
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {

		// Wraps the caller's listener so it receives data indexes and never sees the header or
		// footer rows; for those rows the press is reported as not consumed.
		super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {

				boolean handled = false;
				if (mHasHeaderView) {
					// With a header, callers get positions shifted down by one so that 0 is the
					// first data row. The header's and footer's positions are filtered out. The
					// listener's result is reported as whether the long press was consumed.
					if (pos >= 1 && (!mHasFooterView || pos != mTotalItemCount - 1)) {
						handled = listener.onItemLongClick(parent, view, pos - 1, id);
					}
				} else if (!mHasFooterView || pos != mTotalItemCount - 1) {
					handled = listener.onItemLongClick(parent, view, pos, id);
				}
				return handled;
			}
		});
	}

	/**
	 * 为list的item设置点击监听。 隐藏header view 向前移动position
	 */
	public void setOnItemClickListener(final OnItemClickListener listener) {

		// With 12 raw rows, position 0 (header) and 11 (footer) are dropped and position 3 reaches
		// the caller as 2. The trace exit call also runs on the early return, so each enter call
		// is matched by an exit.
		super.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, pos, this);

				if (mHasHeaderView) {
					if (pos < 1 || (mHasFooterView && pos == mTotalItemCount - 1)) {
						NBSEventTraceEngine.onItemClickExit();
						return;
					}
					listener.onItemClick(parent, view, pos - 1, id);
				} else if (!mHasFooterView || pos != mTotalItemCount - 1) {
					listener.onItemClick(parent, view, pos, id);
				}
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	/**
	 * start refresh, show the header view in loading state.
	 */
	public void startRefreshWithSound() {
		startRefreshWithSound(false);
	}

	/**
	 * isClick is true only when a touch release starts the refresh. The public no-argument
	 * overload passes false, so, like startRefreshNoSound, it shows the refreshing header without
	 * calling onRefresh.
	 */
	private void startRefreshWithSound(boolean isClick) {
		if (mEnablePullRefresh && !mPullRefreshing && (null != mHeaderView)) {
			mPullRefreshing = true;
			mHeaderView.setState(RefreshHeaderView.STATE_REFRESHING);
			if (isClick) {
				if (mListViewListener != null) {
					// Drops any earlier pending callback, so refreshes triggered again within 400
					// ms produce a single delayed onRefresh.
					mHandler.removeCallbacksAndMessages(null);
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mListViewListener != null) {
								mListViewListener.onRefresh();
							}
						}
					}, REFRESH_CALLBACK_DELAY);
				}
			}
			// mPullRefreshing was set first, so the header animates to the loading height rather
			// than to zero.
			resetHeaderHeight();
		}
	}

	/**
	 * start refresh without notifying the listener.
	 */
	public void startRefreshNoSound() {
		if (mEnablePullRefresh && !mPullRefreshing && (null != mHeaderView)) {
			mPullRefreshing = true;
			mHeaderView.setState(RefreshHeaderView.STATE_REFRESHING);
			resetHeaderHeight();
		}
	}

	/**
	 * start load more, show footer in loading state.
	 */
	public void startLoadMore() {
		// mPullLoading is set before onLoadMore is called synchronously, so scroll callbacks
		// raised while the listener runs do not start a second load.
		if (mEnablePullLoad && mFooterView != null) {
			mPullLoading = true;
			setLoadMoreViewVisible(true);
			mFooterView.setState(RefreshFooterView.STATE_LOADING);
			if (mListViewListener != null) {
				mListViewListener.onLoadMore();
			}
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		// The flag is cleared before resetHeaderHeight so the animation targets zero height;
		// calling this when no refresh is running does nothing.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
			mHeaderView.setState(RefreshHeaderView.STATE_PULL_DOWN);
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		// After a load, the footer shows the normal hint while loading is enabled and the end text
		// once it has been disabled.
		mPullLoading = false;
		if (mEnablePullLoad) {
			mFooterView.setState(RefreshFooterView.STATE_NORMAL);
		} else {
			mFooterView.setState(RefreshFooterView.STATE_END);
		}
	}

	/**
	 * 根据y轴滑动距离更新头部高度
	 * 
	 * @param delta
	 */
	private void updateHeaderHeight(float delta) {
		// Adds the drag step to the current height and caps it at the maximum: with a max of 150,
		// current 100 and step 30 give 130, while current 140 and step 30 give 150. A negative
		// step shrinks the header, and setVisiableHeight clamps the result at zero.
		int newHeight = (int) delta + mHeaderView.getVisiableHeight();
		newHeight = newHeight > mHeaderViewMaxHeight ? mHeaderViewMaxHeight : newHeight;
		mHeaderView.setVisiableHeight(newHeight);

		// During a refresh the arrow state is left alone, so dragging cannot replace the spinner.
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (mHeaderView.getVisiableHeight() > mHeaderLoadingHeight) {
				mHeaderView.setState(RefreshHeaderView.STATE_PULL_UP);
			} else {
				mHeaderView.setState(RefreshHeaderView.STATE_PULL_DOWN);
			}
		}
		// Keeps the list pinned to its top row so the growing header pushes rows down instead of
		// scrolling them.
		setSelection(0); // scroll to top each time

		invalidate();
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {
		// The target is the loading height while refreshing, otherwise zero. From a current height
		// of 180 with a loading height of 60, the scroll runs from y 180 with dy -120 over 300 ms.
		// Any running animation is stopped first so the new one starts from the real height.
		int height = 0;
		if (mPullRefreshing) {
			height = mHeaderLoadingHeight;
		} else {
			height = 0;
		}
		mScrollBack = SCROLLBACK_HEADER;
		if (!mScroller.isFinished()) {
			mScroller.forceFinished(true);
		}
		int delta = mHeaderView.getVisiableHeight();

		// trigger computeScroll
		mScroller.startScroll(0, delta, 0, height - delta, SCROLL_DURATION);
		invalidate();

	}

	// 滑动
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset seeds mLastY, so a gesture whose DOWN went elsewhere still
		// starts with a zero delta.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			mCanLoadMore = true;
			// Raw screen Y is used, and the step is divided by 1.5 in the call below, so a 30 px
			// finger move changes the header by 20 px.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The raw super position is used because the override maps both 0 and 1 to 0; only raw
			// 0 means the header row is at the top.
			if ((super.getFirstVisiblePosition() == 0) && mEnablePullRefresh) {
				// The header opens only on a downward move, but once open it follows both
				// directions so an upward drag can close it.
				if ((mHeaderView.getVisiableHeight() > 0) || (deltaY > 0)) {
					updateHeaderHeight(deltaY / OFFSET_RADIO);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1; // reset
			// When not refreshing, a release above the loading height starts a refresh that
			// notifies the listener after a delay; otherwise the header collapses. When already
			// refreshing, only an over-pulled header is brought back to the loading height.
			if (super.getFirstVisiblePosition() == 0 && mEnablePullRefresh) {
				if (!mPullRefreshing) {
					// invoke refresh
					if (mHeaderView.getVisiableHeight() > mHeaderLoadingHeight) {
						startRefreshWithSound(true);
					} else {
						resetHeaderHeight();
					}
				} else {
					if (mHeaderView.getVisiableHeight() > mHeaderLoadingHeight) {
						resetHeaderHeight();
					}
				}
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and item clicks keep working
		// alongside the header logic.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame sets the header height and posts another invalidate,
		// which calls computeScroll again until the animation ends.
		if (mScroller.computeScrollOffset()) {
			// mScroller 滑动时更新头部高度
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Only stores the listener; the registration made in initWithContext stays in place so
		// onScroll keeps tracking counts.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The stored total includes the header and footer rows. The end test fires once the last
		// visible raw index reaches total minus 2: with total 12, first 5 and 6 visible, 11 <= 11
		// holds. mCanLoadMore is first set by a drag, so a list that already fits does not load
		// before the user touches it.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		if (totalItemCount - 1 <= firstVisibleItem + visibleItemCount) {
			// to avoid multiple calls for canLoadMore
			if (mEnablePullLoad && !mPullLoading && mCanLoadMore && !mPullRefreshing) {
				startLoadMore();
			}
		}
	}

	/**
	 * callback to trigger refresh and load more.
	 */
	public interface IRefreshListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * you can listen ListView.OnItemLongClickListener or this one. it will
	 * invoke onItemLongClick when list's item is long clicked.
	 */
	public interface OnItemLongClickListener {
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * you can listen ListView.OnItemClickListener or this one. it will invoke
	 * onItemClick when list's item is clicked.
	 */
	public interface OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * The container starts at zero height, and its height is the header's visible height; the
	 * outer layout uses bottom gravity. setState switches between arrow, spinner and hint text.
	 */
	public static class RefreshHeaderView extends LinearLayout {

		public static final int STATE_INVISIBLE = 0;// 隐藏
		public static final int STATE_PULL_DOWN = 1;// 下拉刷新
		public static final int STATE_PULL_UP = 2;// 下拉到一定范围箭头反转向上
		public static final int STATE_REFRESHING = 3;// 正在刷新

		private LinearLayout mContainer;
		private ImageView mArrowImageView; // 左边圆圈内部的箭头图标
		private RelativeLayout mMayiDuanZu; // 左边圆圈的View
		private ProgressBar mLoadingPb; // 圆圈进度
		private TextView mHintTextView;
		private Animation mRotateUpAnim; // 箭头向上转动
		private Animation mRotateDownAnim; // 箭头向下转动
		private int mState = STATE_INVISIBLE;
		private final int ROTATE_ANIM_DURATION = 200; // 动画执行的时间

		public RefreshHeaderView(Context context) {
			// Views are created with the application context instead of the context passed in.
			super(context.getApplicationContext());
			initView(context.getApplicationContext());
		}

		public RefreshHeaderView(Context context, AttributeSet attrs) {
			super(context.getApplicationContext(), attrs);
			initView(context.getApplicationContext());
		}

		private void initView(Context context) {
			// 初始情况，设置下拉刷新view高度为0
			LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
			// The inflated layout is added with a zero-height parameter, so the header starts
			// collapsed until a drag or the scroller sets a height.
			mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_listview_header, null);
			addView(mContainer, lp);
			setGravity(Gravity.BOTTOM);
			mArrowImageView = (ImageView) findViewById(R.id.refresh_listview_header_refresh_arrow_iv);
			mMayiDuanZu = (RelativeLayout) findViewById(R.id.mayi_duan_zu);
			mHintTextView = (TextView) findViewById(R.id.refresh_listview_header_hint_tv);
			mLoadingPb = (ProgressBar) findViewById(R.id.refresh_listview_header_loading_pb);

			// 箭头向上旋转的动画
			mRotateUpAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			// The up animation turns the arrow from 0 to -180 degrees about its centre and the
			// down animation reverses it; fill-after keeps the final angle after each one ends.
			mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
			mRotateUpAnim.setFillAfter(true);

			// 箭头向下旋转的动画
			mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
			mRotateDownAnim.setFillAfter(true);

		}

		/**
		 * 更改箭头状态
		 * 
		 * @param state
		 */
		@SuppressLint("NewApi")
		public void setState(int state) {
			// Transitions depend on the previous mState: the arrow turns down only when leaving
			// PULL_UP and turns up only on first entering PULL_UP, so calls repeated on every drag
			// step do not restart the animation.
			switch (state) {
			case STATE_INVISIBLE:
				mContainer.setVisibility(View.INVISIBLE);
				break;
			case STATE_PULL_DOWN:
				mMayiDuanZu.setVisibility(View.INVISIBLE);
				mContainer.setVisibility(View.VISIBLE);
				mArrowImageView.setVisibility(View.VISIBLE);
				mLoadingPb.setVisibility(View.GONE);

				if (mState == STATE_PULL_UP) {
					mArrowImageView.startAnimation(mRotateDownAnim);
				}

				if (mState == STATE_REFRESHING) {
					mArrowImageView.clearAnimation();
				}

				mHintTextView.setText(R.string.refresh_listview_header_hint_normal);
				break;
			case STATE_PULL_UP:
				mMayiDuanZu.setVisibility(View.VISIBLE);
				mContainer.setVisibility(View.VISIBLE);
				mArrowImageView.setVisibility(View.VISIBLE);
				mLoadingPb.setVisibility(View.GONE);

				if (mState != STATE_PULL_UP) {
					mArrowImageView.clearAnimation();
					mArrowImageView.startAnimation(mRotateUpAnim);
					mHintTextView.setText(R.string.refresh_listview_header_hint_ready);
				}
				break;
			case STATE_REFRESHING:
				mMayiDuanZu.setVisibility(View.INVISIBLE);
				mContainer.setVisibility(View.VISIBLE);
				mArrowImageView.clearAnimation();
				mArrowImageView.setVisibility(View.GONE);
				mLoadingPb.setVisibility(View.VISIBLE);
				mHintTextView.setText(R.string.refresh_listview_header_hint_loading);
				break;
			default:
			}
			// Any value is stored, including values that match no case and change no view.
			mState = state;
		}

		public void setVisiableHeight(int height) {
			// updateHeaderHeight can pass a negative sum when an upward drag exceeds the current
			// height, so it is clamped to zero.
			if (height < 0) {
				height = 0;
			}
			LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
			lp.height = height;
			mContainer.setLayoutParams(lp);
		}

		public int getVisiableHeight() {
			// Returns the laid-out height of the container, not the height last written to its
			// layout parameters.
			return mContainer.getHeight();
		}
	}

	/**
	 * Footer row whose content starts hidden; setState swaps the hint text and spinner for normal,
	 * loading and end.
	 */
	private static class RefreshFooterView extends LinearLayout {

		public static final int STATE_NORMAL = 0;
		public static final int STATE_END = 1;
		public static final int STATE_LOADING = 2;
		private TextView mHintView;
		private ProgressBar mLoadingViewPb;
		private View mContentView;

		public RefreshFooterView(Context context) {
			super(context.getApplicationContext());
			initView(context.getApplicationContext());
		}

		public RefreshFooterView(Context context, AttributeSet attrs) {
			super(context.getApplicationContext(), attrs);
			initView(context.getApplicationContext());
		}

		private void initView(Context context) {
			LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.refresh_and_hide_listview_footer, null);
			addView(moreView);
			moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

			mContentView = moreView.findViewById(R.id.refresh_listview_footer_content);
			mHintView = (TextView) moreView.findViewById(R.id.refresh_listview_footer_hint_textview);
			mLoadingViewPb = (ProgressBar) moreView.findViewById(R.id.refresh_listview_footer_loading_pb);
			// Starts hidden so the footer row takes no visible space until show is called.
			hide();
		}

		/**
		 * footer更新状态
		 */
		public void setState(int state) {
			// Values other than the three constants leave the footer unchanged.
			if (state == STATE_NORMAL) {
				mHintView.setText(R.string.refresh_listview_footer_hint_normal);
				mLoadingViewPb.setVisibility(View.GONE);
			} else if (state == STATE_LOADING) {
				mHintView.setText(R.string.refresh_listview_footer_hint_loading);
				mLoadingViewPb.setVisibility(View.VISIBLE);
			} else if (state == STATE_END) {
				mHintView.setText(R.string.refresh_listview_the_end);
				mLoadingViewPb.setVisibility(View.GONE);
			}
		}

		/**
		 * 隐藏footer
		 */
		public void hide() {
			// Only the inner content becomes GONE; the outer layout stays in the list as the
			// footer row, which the position mapping still counts.
			mContentView.setVisibility(View.GONE);
		}

		/**
		 * 显示footer
		 */
		public void show() {
			mContentView.setVisibility(View.VISIBLE);
		}
	}

	public boolean isShowFootTip() {
		return showFootTip;
	}

	public void setShowFootTip(boolean showFootTip) {
		this.showFootTip = showFootTip;
	}

	/**
	 * Shows the end text only when showFootTip is set; otherwise the footer is left as it is.
	 */
	public void showFootTips() {
		if (showFootTip) {
			mFooterView.show();
			mFooterView.setState(RefreshFooterView.STATE_END);
		}
	}

	public void hideFootTips() {
		mFooterView.hide();
	}

	/**
	 * Together these record that the previous MOVE was left to the children as a horizontal drag.
	 */
	int mLastAct = -1;
	boolean mIntercept = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returns false (do not intercept) for a MOVE once the total horizontal travel since DOWN
		// exceeds the vertical travel. For example, steps of (5,2) and then (4,3) give mDX 9 and
		// mDY 5, so the gesture stays with the child views.
		boolean superDispatch = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下时，先清空数据
			mDY = 0;
			mDX = 0;
			mLX = ev.getX();
			mLY = ev.getY();

			break;
		case MotionEvent.ACTION_MOVE: // 如果是ACTION MOVE
			float curX = ev.getX();
			float curY = ev.getY();
			mDX += Math.abs(curX - mLX);
			mDY += Math.abs(curY - mLY);
			mLX = curX;
			mLY = curY;

			// Once a move has been left to the children, later moves return false without
			// consulting ListView, even if vertical travel later catches up.
			if (mIntercept && (mLastAct == MotionEvent.ACTION_MOVE)) {
				return superDispatch;
			}

			// mostly horizontal drag: leave the event to the children
			if (mDX > mDY) {
				mIntercept = true;
				mLastAct = MotionEvent.ACTION_MOVE;
				return superDispatch;
			}
			break;
		}
		// For every other action, and for vertical moves, the action is recorded, the flag is
		// cleared, and ListView decides.
		mLastAct = ev.getAction();

		mIntercept = false;
		superDispatch = super.onInterceptTouchEvent(ev);

		return superDispatch;
	}
}
