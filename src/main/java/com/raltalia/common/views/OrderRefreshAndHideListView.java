/*
 * Adds a pull-down refresh header and an automatic load-more footer to a ListView. While the list
 * shows its top row, touch moves resize the header. Releasing past the loading height starts a
 * refresh, which calls onRefresh after a delay. A Scroller, stepped by computeScroll, animates the
 * header to the loading height or to zero. The class registers itself as the scroll listener,
 * passes events on to the caller's listener, and starts a load-more near the bottom. Click
 * wrappers hide the header and footer rows from callers, and callers end each cycle with
 * stopRefresh or stopLoadMore.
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
import android.view.ViewGroup;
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

/**
 * 可上下拉刷新，带有刷新Header
 */
@SuppressLint("NewApi")
public class OrderRefreshAndHideListView extends ListView implements
        AbsListView.OnScrollListener {

    /**
     * -1 means there is no previous touch point. onTouchEvent seeds it from the first event it
     * sees and resets it on UP or CANCEL.
     */
    private float mLastY = -1; // save event y
    /**
     * Animates the header's visible height back to zero or to the loading height; computeScroll
     * reads its current y on each frame.
     */
    private Scroller mScroller; // used for scroll back
    private OnScrollListener mScrollListener; // user's scroll listener
    // the interface to trigger refresh and load more.
    private IRefreshListViewListener mListViewListener;

    // -- header view
    private RefreshHeaderView mHeaderView;
    // -- footer view
    private RefreshFooterView mFooterView;
    // for mScroller, scroll back from header or footer.
    private int mScrollBack;
    private final static int SCROLLBACK_HEADER = 0;
    private final static int SCROLL_DURATION = 300; // scroll back duration
    private final static int REFRESH_CALLBACK_DELAY = 400; // 等待400毫秒再调用刷新回调
    /**
     * Finger travel is divided by this before it grows the header, so a 30 px drag opens the
     * header by 20 px.
     */
    private final static float OFFSET_RADIO = 1.5f; // support iOS like pull
    // feature.

    // total list items, used to detect is at the bottom of listview.
    private int mTotalItemCount;

    // is loading more.
    private boolean mPullLoading;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false; // is refresing.

    /**
     * Both flags start true and decide whether positions reported outward are shifted to skip the
     * header and footer rows.
     */
    private boolean mHasHeaderView = true;
    private boolean mEnablePullLoad = true;
    /**
     * Guards setAdapter so the footer row is added on the first call only.
     */
    private boolean mIsFooterReady = false;
    private boolean mHasFooterView = true;

    /**
     * Becomes true on the first ACTION_MOVE. Until then onScroll will not start a load-more, so
     * laying out a short list does not trigger loading on its own.
     */
    private boolean mCanLoadMore = false;
    /**
     * Main-thread handler used for the delayed onRefresh post; removing all its callbacks cancels
     * an earlier pending refresh.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Gates showFootTips and is false by default.
     */
    private boolean showFootTip = false;

    /**
     * Header height past which a release starts a refresh, and the height the header rests at
     * while refreshing; read from dimension resources in initWithContext.
     */
    private int mHeaderLoadingHeight;
    /**
     * Upper bound on the header's height during a drag.
     */
    private int mHeaderViewMaxHeight;

    private Context mContext;

    public OrderRefreshAndHideListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public OrderRefreshAndHideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public OrderRefreshAndHideListView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    /**
     * The scroll listener is registered through super because this class's setOnScrollListener
     * only stores the caller's listener. The header is added here so it is row 0, while the footer
     * waits for setAdapter.
     */
    private void initWithContext(Context context) {
        mContext = context;
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // this list view needs the scroll event, and it will dispatch the event to
        // user's listener (as a proxy).
        super.setOnScrollListener(this);

        // init header view
        mHeaderView = new RefreshHeaderView(context);
        addHeaderView(mHeaderView);

        mFooterView = new RefreshFooterView(context);

        mHeaderLoadingHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.refresh_listview_header_loading_height);
        mHeaderViewMaxHeight = mContext.getResources().getDimensionPixelSize(
                R.dimen.refresh_listview_header_max_height);

        // setOverScrollMode exists from API 9; turning overscroll off removes the platform edge
        // effect, so the pulled header is the only feedback at the top.
        if (Build.VERSION.SDK_INT >= 9) {
            int overmode = View.OVER_SCROLL_NEVER;
            setOverScrollMode(overmode);
        }
    }

    /**
     * On older platform versions, footer views must be added before setAdapter, so the footer is
     * attached just ahead of super.setAdapter.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure the footer view is added only once.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * Reports positions without the header row. The header (raw 0) and the first data row (raw 1)
     * both map to 0, and a raw 5 becomes 4.
     */
    @Override
    public int getFirstVisiblePosition() {
        int position = super.getFirstVisiblePosition();

        if (mHasHeaderView) {
            if (position <= 1) {
                return 0;
            } else {
                return position - 1;
            }
        }

        return position;
    }

    /**
     * Steps back past the footer row when it is the last visible row, then removes the header
     * offset. Example: 10 items give 12 rows, so raw 11 (the footer) becomes 10, then 9, the last
     * data index. This relies on mTotalItemCount as last set by onScroll.
     */
    @Override
    public int getLastVisiblePosition() {
        int position = super.getLastVisiblePosition();

        if (mHasFooterView && position == mTotalItemCount - 1) {
            --position;
        }

        if (mHasHeaderView) {
            if (position >= 1) {
                return position - 1;
            } else {
                return 0;
            }
        }

        return position;
    }

    /**
     * INVISIBLE hides the header's content but keeps its row in place at whatever height it
     * currently has.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!mEnablePullRefresh) {
            mHeaderView.setVisibility(View.INVISIBLE);
        } else {
            mHeaderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Description: get pull refresh enable
     */
    public boolean getPullRefreshEnable() {
        return mEnablePullRefresh;
    }

    /**
     * @Description: show or hide the FootView
     */
    public void setLoadMoreViewVisible(boolean visible) {
        if (visible) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    /**
     * Disabling goes through stopLoadMore, which puts the footer in STATE_END because the flag is
     * already false; the state check then shows the footer with the end hint. Enabling clears the
     * loading flag so onScroll can trigger again, and shows the footer in its normal state.
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.setState(RefreshFooterView.STATE_NORMAL);
            stopLoadMore();
            int state = mFooterView.getState();
            if (state == RefreshFooterView.STATE_END) {
                mFooterView.show();
            } else {
                mFooterView.hide();
            }
        } else {
            mPullLoading = false;
            mFooterView.setState(RefreshFooterView.STATE_NORMAL);
            mFooterView.show();
        }
    }

    // you can listen ListView.OnItemClickListener or
    // OnItemLongClickListener to handle list item click
    public void setRefreshListViewListener(IRefreshListViewListener listener) {
        mListViewListener = listener;
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
                                           long id) {
                boolean consumed = false;
                if (mHasHeaderView) {
                    // Positions passed on exclude the header. The header and footer rows are not
                    // passed on, and the listener's return value is reported as the result.
                    if (position < 1 || (mHasFooterView && position == mTotalItemCount - 1)) {
                        return false;
                    }
                    consumed = listener.onItemLongClick(adapterView, view, position - 1, id);
                } else {
                    // Without a header, positions pass through unchanged and only the footer row
                    // is filtered out.
                    if (mHasFooterView && position == mTotalItemCount - 1) {
                        return false;
                    } else {
                        consumed = listener.onItemLongClick(adapterView, view, position, id);
                    }
                }
                return consumed;
            }
        });
    }

    /**
     * Wraps the caller's listener: clicks on the header and footer rows are swallowed, and data
     * positions are shifted down by one, so raw 3 arrives as 2. Every path, including the early
     * return, closes the trace call opened on entry.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                if (mHasHeaderView) {
                    if (position < 1 || (mHasFooterView && position == mTotalItemCount - 1)) {
                        NBSEventTraceEngine.onItemClickExit();
                        return;
                    }
                    listener.onItemClick(adapterView, view, position - 1, id);
                } else {
                    if (!(mHasFooterView && position == mTotalItemCount - 1)) {
                        listener.onItemClick(adapterView, view, position, id);
                    }
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    /**
     * Interface implemented by owners of this list view who want to be
     * notified when an item has been clicked and held.
     */
    public interface OnItemLongClickListener {

        /**
         * Callback method to be invoked when an item in this list view has
         * been clicked and held.
         *
         * @param parent   The AbsListView where the click happened
         * @param view     The view within the AbsListView that was clicked
         * @param position The position of the item, not counting the header view
         * @param id       The row id of the item that was clicked
         * @return true if the callback consumed the long click, false otherwise
         */
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Interface implemented by owners of this list view who want to be
     * notified when an item has been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this list view has
         * been clicked.
         *
         * @param parent   The AbsListView where the click happened
         * @param view     The view within the AbsListView that was clicked
         * @param position The position of the item, not counting the header view
         * @param id       The row id of the item that was clicked
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Shows the refreshing header without calling onRefresh, so the caller starts the data load
     * itself and ends it with stopRefresh.
     */
    public void startRefreshWithSound() {
        startRefreshWithSound(false);
    }

    /**
     * @Description: start pull refresh automatically
     */
    private void startRefreshWithSound(boolean isNeedCallback) {
        // Ignored while a refresh runs or when pull refresh is off. mPullRefreshing is set before
        // resetHeaderHeight, which makes the scroller target the loading height instead of zero.
        // With a callback, onRefresh runs 400 ms later on the main thread, after any earlier
        // pending post is cancelled. The listener is checked again at that point because it may
        // have been set to null in the meantime.
        if (mEnablePullRefresh && !mPullRefreshing && null != mHeaderView) {
            mPullRefreshing = true;
            mHeaderView.setState(RefreshHeaderView.STATE_REFRESHING);
            if (isNeedCallback && mListViewListener != null) {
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
            resetHeaderHeight();
        }
    }

    /**
     * @Description: start pull refresh automatically
     */
    public void startRefreshNoSound() {
        // Same effect as startRefreshWithSound(), and it never calls onRefresh.
        if (mEnablePullRefresh && !mPullRefreshing && null != mHeaderView) {
            mPullRefreshing = true;
            mHeaderView.setState(RefreshHeaderView.STATE_REFRESHING);
            resetHeaderHeight();
        }
    }

    /**
     * @Description: start load more automatically
     */
    public void startLoadMore() {
        // onLoadMore is called synchronously. mPullLoading stays true, which blocks further
        // triggers from onScroll, until stopLoadMore or setPullLoadEnable(true) clears it.
        if (mEnablePullLoad && null != mFooterView) {
            mPullLoading = true;
            setLoadMoreViewVisible(true);
            mFooterView.setState(RefreshFooterView.STATE_LOADING);
            if (mListViewListener != null) {
                mListViewListener.onLoadMore();
            }
        }
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running. The flag is cleared first so resetHeaderHeight
        // collapses the header to zero over 300 ms.
        if (mPullRefreshing == true) {
            mPullRefreshing = false;
            resetHeaderHeight();
            mHeaderView.setState(RefreshHeaderView.STATE_PULL_DOWN);
        }
    }

    /**
     * @Description: stop load more, reset footer view.
     */
    public void stopLoadMore() {
        // The footer returns to the normal hint while loading stays enabled, or shows the end hint
        // once loading has been disabled.
        mPullLoading = false;
        if (mEnablePullLoad) {
            mFooterView.setState(RefreshFooterView.STATE_NORMAL);
        } else {
            mFooterView.setState(RefreshFooterView.STATE_END);
        }
    }

    /**
     * @param time 设置刷新时间
     * @Description: 设置刷新时间(已取消)
     */
    public void setLastRefreshTime(long time) {
    }

    private void updateHeaderHeight(float delta) {
        // Adds the damped delta to the current height and caps the result at the max; a negative
        // delta shrinks it, and setVisiableHeight floors it at 0. Example: height 40, delta 30 and
        // max 100 give 70.
        int height = (int) delta + mHeaderView.getVisiableHeight();
        if (height > mHeaderViewMaxHeight) {
            height = mHeaderViewMaxHeight;
        }
        mHeaderView.setVisiableHeight(height);
        // While refreshing, the header state is left alone so that dragging does not replace the
        // progress indicator.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisiableHeight() > mHeaderLoadingHeight) {
                mHeaderView.setState(RefreshHeaderView.STATE_PULL_UP);
            } else {
                mHeaderView.setState(RefreshHeaderView.STATE_PULL_DOWN);
            }
        }
        // Keeps the list pinned to the header row while the header grows, so the pull opens the
        // header rather than scrolling the list.
        setSelection(0);
        invalidate();
    }

    private void resetHeaderHeight() {
        int finalHeight = 0; // default: scroll back to dismiss header.
        // is refreshing, just scroll back to show all the header.
        if (mPullRefreshing) {
            finalHeight = mHeaderLoadingHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        // Stopping a running animation first lets the new one start from the height shown now.
        if (!mScroller.isFinished()) {
            mScroller.forceFinished(true);
        }
        // trigger computeScroll
        final int height = mHeaderView.getVisiableHeight();
        // Example: with a shown height of 150 and a loading height of 60, a refreshing header
        // scrolls by -90 and an idle one by -150. invalidate leads to computeScroll, which drives
        // the frames.
        mScroller.startScroll(0, height, 0, finalHeight - height,
                SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If the DOWN never reached this method, the first event seen seeds the last y, so its
        // delta is zero.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                mCanLoadMore = true;
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The override of getFirstVisiblePosition also maps row 1 to 0, so super is called
                // here: only a raw 0 means the header row is on screen. The inner check lets an
                // upward drag shrink an open header, but leaves it to normal scrolling when the
                // header is closed.
                if (super.getFirstVisiblePosition() == 0 && mEnablePullRefresh) {
                    if (mHeaderView.getVisiableHeight() > 0 || deltaY > 0) {
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mLastY = -1; // reset
                // A release past the loading height starts a refresh with the delayed onRefresh,
                // and a shorter pull collapses the header. While already refreshing, only an
                // over-pulled header is animated back to the loading height; a smaller one stays
                // as it is.
                if (super.getFirstVisiblePosition() == 0 && mEnablePullRefresh) {
                    if (!mPullRefreshing) {
                        // invoke refresh
                        if (mHeaderView.getVisiableHeight() > mHeaderLoadingHeight) {
                            startRefreshWithSound(true);
                        } else {
                            resetHeaderHeight();
                        }
                    } else {
                        // if is refreshing, just scroll back to show all the header.
                        if (mHeaderView.getVisiableHeight() > mHeaderLoadingHeight) {
                            resetHeaderHeight();
                        }
                    }
                }
                break;
        }
        // The list's own scrolling and click handling still receive every event.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // On each frame while the scroller runs, the header takes the scroller's current y as its
        // height, and postInvalidate schedules the next frame. Once computeScrollOffset returns
        // false, the updates stop.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Only stores the caller's listener. This view stays the registered listener and passes both
     * callbacks on.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Keeps the row count, header and footer included, for the footer checks in the position
        // methods and click wrappers.
        mTotalItemCount = totalItemCount;
        // send to user's listener
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
        // Fires when the last visible row reaches the second-to-last row or beyond. Example: first
        // 5, 6 visible and 12 rows give 11 >= 11, so a load starts if loading is enabled and idle,
        // a drag has occurred and no refresh is running.
        if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
            if (mEnablePullLoad && !mPullLoading && mCanLoadMore
                    && !mPullRefreshing) {
                startLoadMore();
            }
        }
    }

    /**
     * the component of the order refresh listView header(包括头部的抽动小人) *
     */
    public static class RefreshHeaderView extends LinearLayout {
        /**
         * INVISIBLE hides the content, PULL_DOWN shows the pull hint, PULL_UP shows the release
         * hint with the arrow flipped, and REFRESHING shows the progress bar.
         */
        public static final int STATE_INVISIBLE = 0;
        public static final int STATE_PULL_DOWN = 1;
        public static final int STATE_PULL_UP = 2;
        public static final int STATE_REFRESHING = 3;

        private LinearLayout mContainer;
        private ProgressBar mLoadingPb;// 加载指示器,转圈圈
        private ImageView mArrowImageView;// 上下拉的图标,主要是上下箭头
        private TextView mHintTextView;// 操作提示,向下拉此处显示"下拉刷新";向上拉此处显示"释放刷新"
        private Animation mRotateUpAnim;// 向上移动180度的动画,箭头朝上变成朝下
        private Animation mRotateDownAnim;// 向下移动180度的动画,箭头朝下变成朝上
        private final int ROTATE_ANIM_DURATION = 200;// 变化时常
        private int mState = STATE_INVISIBLE;// 当前状态
        private RelativeLayout mMayiDuanZu;// 小人部落图标

        /**
         * The view and its inflated layout both use the application context rather than the
         * context passed in.
         */
        public RefreshHeaderView(Context context) {
            super(context.getApplicationContext());
            initView(context.getApplicationContext());
        }

        public RefreshHeaderView(Context context, AttributeSet attrs) {
            super(context.getApplicationContext(), attrs);
            initView(context.getApplicationContext());
        }

        private void initView(Context context) {

            // 用来包含header view的所有内容
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.order_refresh_listview_header, null);
            // The container starts at height 0, so the header row begins collapsed. Its height
            // layout param is the value setVisiableHeight changes.
            addView(mContainer, lp);
            setGravity(Gravity.BOTTOM);

            // findViewById on this view reaches into the container added above.
            mArrowImageView = (ImageView) findViewById(R.id.refresh_listview_header_refresh_arrow_iv);

            mMayiDuanZu = (RelativeLayout) findViewById(R.id.mayi_duan_zu);
            // 操作提示
            mHintTextView = (TextView) findViewById(R.id.refresh_listview_header_hint_tv);
            // 进度转圈
            mLoadingPb = (ProgressBar) findViewById(R.id.refresh_listview_header_loading_pb);

            // 向上旋转的动画
            mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            // fillAfter keeps the arrow at its final angle after each rotation, so it stays
            // flipped while the header is in PULL_UP.
            mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateUpAnim.setFillAfter(true);
            // 向下旋转的动画
            mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                    0.5f);
            mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
            mRotateDownAnim.setFillAfter(true);
        }

        /**
         * Each transition depends on the previous state held in mState, which is updated after the
         * switch for any value, unknown values included.
         */
        public void setState(int state) {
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
                        // 从释放状态回到下拉状态，箭头转回
                        mArrowImageView.startAnimation(mRotateDownAnim);
                    }
                    // Leaving REFRESHING drops any rotation left on the arrow so it starts from
                    // its unrotated angle.
                    if (mState == STATE_REFRESHING) {
                        mArrowImageView.clearAnimation();
                    }
                    mHintTextView
                            .setText(R.string.refresh_listview_header_hint_normal);
                    break;
                case STATE_PULL_UP:
                    mMayiDuanZu.setVisibility(View.VISIBLE);
                    mContainer.setVisibility(View.VISIBLE);
                    mArrowImageView.setVisibility(View.VISIBLE);
                    mLoadingPb.setVisibility(View.GONE);
                    // The animation and hint change only on entering this state, so repeated
                    // PULL_UP calls during a drag do not restart the rotation.
                    if (mState != STATE_PULL_UP) {
                        // 为了防止frame丢失，清空一次再做animation
                        mArrowImageView.clearAnimation();
                        mArrowImageView.startAnimation(mRotateUpAnim);
                        mHintTextView
                                .setText(R.string.refresh_listview_header_hint_ready);
                    }
                    break;
                case STATE_REFRESHING:
                    mMayiDuanZu.setVisibility(View.INVISIBLE);
                    mContainer.setVisibility(View.VISIBLE);
                    mArrowImageView.clearAnimation();
                    mArrowImageView.setVisibility(View.GONE);
                    mLoadingPb.setVisibility(View.VISIBLE);
                    mHintTextView
                            .setText(R.string.refresh_listview_header_hint_loading);
                    break;
                default:
            }
            mState = state;
        }

        /**
         * Negative heights clamp to 0. Setting the layout params requests a new layout, so the
         * change shows on the next layout pass.
         */
        public void setVisiableHeight(int height) {
            if (height < 0) {
                height = 0;
            }
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
                    .getLayoutParams();
            lp.height = height;
            mContainer.setLayoutParams(lp);
        }

        /**
         * Returns the laid-out height, which can lag a value just set until layout runs.
         */
        public int getVisiableHeight() {
            return mContainer.getHeight();
        }

    }

    /**
     * the component of the order refresh listView footer(订单页面显示“正在加载”) *
     */
    private static class RefreshFooterView extends LinearLayout {
        public final static int STATE_NORMAL = 0;
        public final static int STATE_END = 1;
        public final static int STATE_LOADING = 2;
        private View mContentView;
        private ProgressBar mLoadingViewPb;
        private TextView mHintView;
        /**
         * Starts at 0, the normal state.
         */
        private int state = 0;

        public RefreshFooterView(Context context) {
            super(context.getApplicationContext());
            initView(context.getApplicationContext());
        }

        public RefreshFooterView(Context context, AttributeSet attrs) {
            super(context.getApplicationContext(), attrs);
            initView(context.getApplicationContext());
        }

        private void initView(Context context) {

            LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.order_refresh_and_hide_listview_footer, null);
            addView(moreView);
            moreView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mContentView = moreView.findViewById(R.id.refresh_listview_footer_content);
            mHintView = (TextView) moreView.findViewById(R.id.refresh_listview_footer_hint_textview);
            mLoadingViewPb = (ProgressBar) moreView.findViewById(R.id.refresh_listview_footer_loading_pb);

            // Only the content is hidden; the outer layout stays in the list as the footer row.
            hide();
        }

        /**
         * Unknown values change no views but are still stored.
         */
        public void setState(int state) {
            if (state == STATE_NORMAL) {
                mHintView
                        .setText(R.string.refresh_listview_footer_hint_normal);
                mLoadingViewPb.setVisibility(View.GONE);
            } else if (state == STATE_LOADING) {
                mHintView.setText(R.string.refresh_listview_footer_hint_loading);
                mLoadingViewPb.setVisibility(View.VISIBLE);
            } else if (state == STATE_END) {
                mHintView.setText(R.string.refresh_listview_the_end);
                mLoadingViewPb.setVisibility(View.GONE);
            }

            this.state = state;
        }

        public int getState() {
            return this.state;
        }

        public void hide() {
            mContentView.setVisibility(View.GONE);
        }

        public void show() {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onRefresh comes from a touch release after a 400 ms delay, while onLoadMore is called
     * directly inside startLoadMore.
     */
    public interface IRefreshListViewListener {
        /**
         * The user has initiated a refresh.
         */
        void onRefresh();

        /**
         * The user has initiated a load more request.
         */
        void onLoadMore();
    }

    public boolean isShowFootTip() {
        return showFootTip;
    }

    public void setShowFootTip(boolean showFootTip) {
        this.showFootTip = showFootTip;
    }

    public void showFootTips() {
        if (showFootTip) {
            mFooterView.show();
            // The footer shows the end text. This only happens after setShowFootTip(true).
            mFooterView.setState(RefreshFooterView.STATE_END);
        }
    }

    /**
     * Hides the footer content whatever the value of showFootTip.
     */
    public void hideFootTips() {
        mFooterView.hide();
    }

    /**
     * Absolute distances summed along x and y since the last DOWN.
     */
    private float mDX = 0.0f;
    private float mDY = 0.0f;
    /**
     * Last touch point, used to measure the step of each move.
     */
    private float mLX = 0.0f;
    private float mLY = 0.0f;

    /**
     * The last action that reached the end of onInterceptTouchEvent, or MOVE after a gesture is
     * judged horizontal.
     */
    int mLastAct = -1;

    /**
     * True once the current gesture has been judged horizontal.
     */
    boolean mIntercept = false;

    /**
     * Sums travel on both axes over the gesture. Once summed horizontal travel exceeds vertical,
     * moves are not intercepted, and the early returns keep the flags set, so later moves skip
     * interception even if they turn vertical. Example: a first move of dx 8 and dy 3 gives 8 > 3.
     * UP, DOWN and other actions reach the end, which clears mIntercept and defers to ListView.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDX = 0.0f;
                mDY = 0.0f;
                mLX = ev.getX();
                mLY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float tx = ev.getX();
                float ty = ev.getY();

                float dx = Math.abs(tx - mLX);
                float dy = Math.abs(ty - mLY);

                mDX += dx;
                mDY += dy;

                mLX = tx;
                mLY = ty;

                // mostly horizontal drags are left to the child views
                if(mIntercept && mLastAct == MotionEvent.ACTION_MOVE){
                    return false;
                }

                if(mDX > mDY){
                    mIntercept = true;
                    mLastAct = MotionEvent.ACTION_MOVE;
                    return false;
                }
                break;
        }
        // Reached only when no horizontal result was returned above.
        mLastAct = ev.getAction();
        mIntercept = false;
        return super.onInterceptTouchEvent(ev);
    }
}
