/*
 * A ListView that adds a pull-down refresh header and a floating panel that follows the scroll
 * thumb. The view registers itself as its own scroll listener and forwards events to any listener
 * a caller sets. It uses onScroll to record the first visible row, which the touch handler needs,
 * and to place the panel beside the row under the thumb. Touch moves drive a header state machine
 * held in headerState, which resizes the header through its top padding and calls the refresh
 * listener on a release past the threshold. Pull handling stays off until setonRefreshListener is
 * called.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.devtools.R;

import java.util.Date;

import unnamed.R2;
import unnamed.LogUtil;

public class ExtendedListView extends ListView implements AbsListView.OnScrollListener {

  /**
   * The caller's listener. setOnScrollListener only stores it here, because this view itself stays
   * registered with the superclass; both scroll callbacks forward to it.
   */
  private AbsListView.OnScrollListener scrollListener = null;

  private View scrollBarPanel = null;
  /**
   * Top of the panel in list coordinates. onScroll sets it and onLayout reuses it, so a relayout
   * keeps the panel where the last scroll put it.
   */
  private int panelTop = 0;
  /**
   * Adapter position last reported to the position listener. Starting at -1 means the first row
   * found under the thumb always triggers a callback.
   */
  private int lastPosition = -1;

  private Animation showAnimation = null;
  private Animation hideAnimation = null;

  private final Handler handler = new Handler();
  private final Runnable hideRunnable = new Runnable() {

    @Override
    public void run() {
      final Animation animation = hideAnimation;
    }
  };
  private RefreshListener refreshListener;

  private LoadListener loadListener;

  /**
   * Builds the header: inflates it, measures it before it has been laid out so its height is
   * known, and hides it with a top padding of minus that height. A 60 px header, for example, gets
   * top padding -60. Adding it as a non-selectable header keeps it at list position 0.
   */
  private void initHeader(Context context) {
    setCacheColorHint(Color.TRANSPARENT);
    inflater = LayoutInflater.from(context);
    headerView = (LinearLayout) inflater.inflate(2131493857, null);

    arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
    arrowImage.setMinimumWidth(70);
    arrowImage.setMinimumHeight(50);
    progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
    tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
    lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

    measureView(headerView);
    headerHeight = headerView.getMeasuredHeight();
    headerWidth = headerView.getMeasuredWidth();
    headerView.setPadding(0, -1 * headerHeight, 0, 0);
    headerView.invalidate();

    LogUtil.e("size", "width:" + headerWidth + " height:" + headerHeight);
    addHeaderView(headerView, null, false);

    // fillAfter keeps the arrow at its end angle after each rotation, so the next rotation starts
    // from the flipped pose.
    rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                            0.5f);
    rotateUpAnimation.setInterpolator(new LinearInterpolator());
    rotateUpAnimation.setDuration(250);
    rotateUpAnimation.setFillAfter(true);
    rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                                              0.5f);
    rotateDownAnimation.setInterpolator(new LinearInterpolator());
    rotateDownAnimation.setDuration(200);
    rotateDownAnimation.setFillAfter(true);
    // The header starts hidden and idle; refreshEnabled stays false until a refresh listener is
    // set.
    headerState = REFRESHDONE;
    refreshEnabled = false;

    // 初始化动画效果
    fadeInAnimation = new AlphaAnimation(0.0f, 1f);
    fadeInAnimation.setDuration(500);
    fadeInAnimation.setFillAfter(true);
    fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
    fadeOutAnimation.setDuration(500);
    fadeOutAnimation.setFillAfter(true);
  }

  /**
   * Layout that onScrollStateChanged shows while the list scrolls and hides when it goes idle.
   */
  public void setColok(RelativeLayout colok) {
    indicatorLayout = colok;
  }

  private LayoutInflater inflater;
  private LinearLayout headerView;
  private boolean pullStarted;
  private boolean refreshEnabled;
  private int touchStartY;
  private boolean readyToRefresh;
  private int firstVisibleItem;
  private int headerWidth;
  private int headerHeight;
  private TextView tipsText;
  private TextView lastUpdatedText;
  private ImageView arrowImage;
  private ProgressBar progressBar;
  private RelativeLayout indicatorLayout;
  /**
   * Header states held in headerState; onTouchEvent decides which of them leads to a refresh.
   */
  private final static int PULL_To_REFRESH = 0;
  private final static int RELEASE_To_REFRESH = 1;
  private final static int REFRESHING = 2;
  private final static int REFRESHDONE = 3;
  private final static int LOADMOREING = 4;
  public int headerState;
  private AlphaAnimation fadeInAnimation;
  private AlphaAnimation fadeOutAnimation;
  private RotateAnimation rotateUpAnimation;
  private RotateAnimation rotateDownAnimation;

  private PositionListener positionListener;

  public ExtendedListView(Context context) {
    this(context, null);
  }

  public ExtendedListView(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.listViewStyle);
  }

  public ExtendedListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initHeader(context);
    // Registered through super, because the overridden setOnScrollListener only stores the
    // caller's listener.
    super.setOnScrollListener(this);

    // Indices 0, 1 and 2 of the styleable are the panel layout, the show animation and the hide
    // animation. -1 marks a missing panel, while the two animations fall back to built-in
    // resources.
    TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.ExtendedListView);
    int scrollBarPanelId =
        a.getResourceId(0, -1);
    int showAnimationId = a.getResourceId(1,
      2130772052);
    int hideAnimationId = a.getResourceId(2,
      2130772055);

    a.recycle();

    if (scrollBarPanelId != -1) {
      setScrollBarPanel(scrollBarPanelId);
    }

    // 当前滚动条淡出的延时时间
    final int fadeDelay = ViewConfiguration.getScrollBarFadeDuration();
    if (showAnimationId > 0) {
      showAnimation = AnimationUtils.loadAnimation(getContext(), showAnimationId);
    }

    if (hideAnimationId > 0) {
      hideAnimation = AnimationUtils.loadAnimation(getContext(), hideAnimationId);
      // The hide animation lasts as long as the system scrollbar fade. Its end listener sets the
      // panel GONE, so dispatchDraw stops drawing it.
      hideAnimation.setDuration(fadeDelay);
      hideAnimation.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          if (scrollBarPanel != null) {
            scrollBarPanel.setVisibility(GONE);
          }
        }
      });
    }
  }

  /**
   * Runs the pull logic only when refresh is enabled, and always passes the event on to ListView
   * so normal scrolling continues.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {

    if (refreshEnabled) {
      switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A pull can start only while row 0 is the first visible row; the Y of that touch is the
        // origin for every later delta.
        if (firstVisibleItem == 0 && !pullStarted) {
          pullStarted = true;
          touchStartY = (int) event.getY();
        }
        break;

      case MotionEvent.ACTION_MOVE:
        int touchY = (int) event.getY();
        // Also starts a pull on a move, for gestures that began lower and have scrolled the list
        // to the top.
        if (!pullStarted && firstVisibleItem == 0) {
          pullStarted = true;
          touchStartY = touchY;
        }

        // Moves during a refresh or a load leave the header untouched.
        if (headerState == REFRESHING) {
          break;
        }

        if (headerState == LOADMOREING) {
          break;
        }

        // The drag delta is divided by 3 so the header grows more slowly than the finger moves.
        // With a 60 px header, a 150 px drag gives 50 < 60 and RELEASE_To_REFRESH. A 200 px drag
        // gives 66 >= 60 and PULL_To_REFRESH, the state that starts a refresh on release. Dragging
        // back to or above the start point returns to REFRESHDONE.
        if (pullStarted) {
          if (headerState == PULL_To_REFRESH) {
            setSelection(0);
            if (((touchY - touchStartY) / 3 < headerHeight) && (touchY - touchStartY) > 0) {
              headerState = RELEASE_To_REFRESH;
              refreshHeaderView();
            } else if (touchY - touchStartY <= 0) {
              headerState = REFRESHDONE;
              refreshHeaderView();
            }
          }

          // Crossing the threshold sets readyToRefresh. If the finger then goes back below it,
          // refreshHeaderView plays the reverse arrow rotation once.
          if (headerState == RELEASE_To_REFRESH) {
            setSelection(0);
            if (((touchY - touchStartY) / 3) >= headerHeight) {
              headerState = PULL_To_REFRESH;
              readyToRefresh = true;
              refreshHeaderView();
            } else if ((touchY - touchStartY) <= 0) {
              headerState = REFRESHDONE;
              refreshHeaderView();
            }

          }

          // A new pull from the idle state enters RELEASE_To_REFRESH. The checks run in sequence,
          // so one move event can pass through several states.
          if (headerState == REFRESHDONE) {
            if (touchY - touchStartY > 0) {
              headerState = RELEASE_To_REFRESH;
              refreshHeaderView();
            }
          }

          // The header's top padding follows the finger as -headerHeight + delta/3. That is -60 +
          // 50 = -10 px, still partly hidden, or 66 - 60 = 6 px beyond full height.
          if (headerState == RELEASE_To_REFRESH) {
            headerView.setPadding(0, -1 * headerHeight + (touchY - touchStartY) / 3, 0, 0);
          }
          if (headerState == PULL_To_REFRESH) {
            headerView.setPadding(0, (touchY - touchStartY) / 3 - headerHeight, 0, 0);
          }
        }
        break;
      // On release, a pull short of the threshold hides the header again. A pull past it shows the
      // progress state and calls the refresh listener.
      case MotionEvent.ACTION_UP:
        if (headerState != REFRESHING && headerState != LOADMOREING) {
          int i = headerState;
          if (headerState == RELEASE_To_REFRESH) {
            headerState = REFRESHDONE;
            refreshHeaderView();
          }
          if (headerState == PULL_To_REFRESH) {
            headerState = REFRESHING;
            refreshHeaderView();
            triggerRefresh();
          }

        }

        // Reset on every release so the next gesture must start a fresh pull.
        pullStarted = false;
        readyToRefresh = false;
        break;
      }
    }
    return super.onTouchEvent(event);
  }

  /**
   * Sets the header views to match headerState. The REFRESHING and REFRESHDONE cases also set the
   * padding, showing the whole header or hiding it.
   */
  private void refreshHeaderView() {
    switch (headerState) {
    case PULL_To_REFRESH:
      arrowImage.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
      tipsText.setVisibility(View.VISIBLE);
      lastUpdatedText.setVisibility(View.VISIBLE);
      arrowImage.clearAnimation();
      arrowImage.startAnimation(rotateUpAnimation);
      tipsText.setText("松开刷新");
      break;
    case RELEASE_To_REFRESH:
      progressBar.setVisibility(View.GONE);
      tipsText.setVisibility(View.VISIBLE);
      lastUpdatedText.setVisibility(View.VISIBLE);
      arrowImage.clearAnimation();
      arrowImage.setVisibility(View.VISIBLE);
      // readyToRefresh is consumed here, so the reverse rotation plays only on the first drop back
      // below the threshold.
      if (readyToRefresh) {
        readyToRefresh = false;
        arrowImage.clearAnimation();
        arrowImage.startAnimation(rotateDownAnimation);
        tipsText.setText("下拉刷新");
      } else {
        tipsText.setText("下拉刷新");
      }
      break;
    case REFRESHING:
      headerView.setPadding(0, 0, 0, 0);
      progressBar.setVisibility(View.VISIBLE);
      arrowImage.clearAnimation();
      arrowImage.setVisibility(View.GONE);
      tipsText.setText("正在刷新...");
      lastUpdatedText.setVisibility(View.VISIBLE);
      break;

    case REFRESHDONE:
      headerView.setPadding(0, -1 * headerHeight, 0, 0);
      progressBar.setVisibility(View.GONE);
      arrowImage.clearAnimation();
      arrowImage.setImageResource(2131230839);
      tipsText.setText("下拉刷新");
      lastUpdatedText.setVisibility(View.VISIBLE);
      break;
    }
  }

  /**
   * Overloads setAdapter for BaseAdapter arguments. It stamps the last-updated text with the
   * current time before handing the adapter to ListView.
   */
  public void setAdapter(BaseAdapter adapter) {

    lastUpdatedText.setText("最近更新:" + new Date().toLocaleString());
    super.setAdapter(adapter);
  }

  public void setonLoadListener(LoadListener loadListener) {
    this.loadListener = loadListener;
  }

  /**
   * Setting a refresh listener is what turns on pull handling in onTouchEvent.
   */
  public void setonRefreshListener(RefreshListener refreshListener) {
    this.refreshListener = refreshListener;
    refreshEnabled = true;
  }

  public interface LoadListener {

  }

  public interface RefreshListener {

    public void onRefresh();
  }

  private void triggerRefresh() {
    if (refreshListener != null) {
      refreshListener.onRefresh();
    }
  }

  /**
   * Measures a view that has no parent yet. Missing layout params default to MATCH_PARENT by
   * WRAP_CONTENT. A positive fixed height is measured EXACTLY; any other height is UNSPECIFIED, so
   * the view takes its natural height.
   */
  private void measureView(View child) {
    ViewGroup.LayoutParams myparams = child.getLayoutParams();
    if (myparams == null) {
      myparams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT);
    }
    int widthMeasureSpec =
        ViewGroup.getChildMeasureSpec(0, 0, myparams.width);
    int heightMeasureSpec;
    int tempheight = myparams.height;
    if (tempheight > 0) {
      heightMeasureSpec =
          MeasureSpec.makeMeasureSpec(tempheight,
            MeasureSpec.EXACTLY);
    } else {
      heightMeasureSpec =
          MeasureSpec.makeMeasureSpec(0,
            MeasureSpec.UNSPECIFIED);
    }

    child.measure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 设置一个ListView滚动点位置变更监听接口实现类对象,用以在滚动条的滚动点在某个Item的范围内移动时,允许获取所在Item的信息。
   */
  public void setOnPositionChangedListener(PositionListener listener) {
    positionListener = listener;
  }

  /**
   * Stores the listener instead of registering it, because this view must stay the registered
   * listener to track the first visible row and place the panel.
   */
  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener l) {
    scrollListener = l;
  }

  /**
   * The panel is never added as a child. It starts GONE and is measured, laid out and drawn by
   * this view's own overrides.
   */
  public void setScrollBarPanel(View panel) {
    scrollBarPanel = panel;
    scrollBarPanel.setVisibility(View.GONE);

    requestLayout();
  }

  /**
   * Inflated with this view as parent only to get layout params; it is not attached.
   */
  public void setScrollBarPanel(int resId) {
    View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
    setScrollBarPanel(view);
  }

  public View getScrollBarPanel() {
    return scrollBarPanel;
  }

  /**
   * The external listener is called first. Then the indicator layout from setColok is hidden when
   * scrolling stops and shown otherwise.
   */
  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
    if (indicatorLayout != null) {
      if (scrollState == SCROLL_STATE_IDLE) {
        indicatorLayout.setVisibility(View.INVISIBLE);
      } else {
        indicatorLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // Kept for onTouchEvent, which only starts a pull while row 0 is first.
    this.firstVisibleItem = firstVisibleItem;
    if (positionListener != null) {
      if (scrollBarPanel != null && totalItemCount > 0) {
        int width = getVerticalScrollbarWidth();
        // Thumb height is the list height scaled by extent over range, plus 30. With height 1000,
        // extent 200 and range 1000, this is 200 + 30 = 230.
        int thumbHeight = Math.round((float) getMeasuredHeight() * computeVerticalScrollExtent() / computeVerticalScrollRange());
        thumbHeight += 30;
        LogUtil.print("cktest", String.valueOf(thumbHeight));
        // The offset spreads the scroll position over the height the thumb can travel. With the
        // numbers above and a scroll offset of 400, (1000 - 230) * 400 / 800 = 385.
        int thumbOffset = Math.round((float) (getMeasuredHeight() - thumbHeight)
            * computeVerticalScrollOffset()
            / (computeVerticalScrollRange() - computeVerticalScrollExtent()));
        LogUtil.print("cktest", "thumbOffset________"+String.valueOf(thumbOffset));
        width = width * 2;
        int count = getChildCount();
        // Finds the visible child whose top and bottom enclose the thumb offset; its adapter
        // position is firstVisibleItem plus the child index.
        for (int i = 0; i < count; i++) {
          View target = getChildAt(i);
          if (target == null) {
            continue;
          }
          if (thumbOffset > target.getTop() && thumbOffset < target.getBottom()) {
            // Reports only changes of row. It then remeasures the panel with the specs saved by
            // onMeasure, since the listener may have changed the panel's content.
            if (lastPosition != (firstVisibleItem + i)) {
              lastPosition = firstVisibleItem + i;
              positionListener.onPositionChanged(this, lastPosition, scrollBarPanel);
              measureChild(scrollBarPanel, measureWidthSpec, measureHeightSpec);
            }
            break;
          }
        }

        // 由于可能需要随着target进行偏移,所以这里需要重新计算布局位置
        panelTop = thumbOffset - scrollBarPanel.getMeasuredHeight() / 2;
        // Right-aligns the panel just left of the scrollbar; the top computed above centres it on
        // the thumb offset.
        int left = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
        scrollBarPanel.layout(left, panelTop, left + scrollBarPanel.getMeasuredWidth(),
          panelTop + scrollBarPanel.getMeasuredHeight());

        positionListener.onThumbOffsetChanged(this, panelTop);
      }
    }
    // The caller's listener is forwarded after the panel update, and also when no position
    // listener is set.
    if (scrollListener != null) {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

  }

  /**
   * When the scrollbars actually wake and a panel exists, the pending hide runnable is removed and
   * posted again for startDelay ms from now. Only one is ever queued, and repeated scrolling keeps
   * pushing it back.
   */
  @Override
  protected boolean awakenScrollBars(final int startDelay, final boolean invalidate) {
    boolean flag = super.awakenScrollBars(startDelay, invalidate);
    if (flag && scrollBarPanel != null) {
      if (scrollBarPanel.getVisibility() == GONE) {
        final Animation animation = showAnimation;
      }

      handler.removeCallbacks(hideRunnable);
      handler.postAtTime(hideRunnable,
        AnimationUtils.currentAnimationTimeMillis() + startDelay);
    }

    return flag;
  }

  private int measureWidthSpec;
  private int measureHeightSpec;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The specs are kept for remeasuring the panel in onScroll; the panel is not measured until an
    // adapter is set.
    if (scrollBarPanel != null && getAdapter() != null) {
      measureWidthSpec = widthMeasureSpec;
      measureHeightSpec = heightMeasureSpec;
      measureChild(scrollBarPanel, widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Places the panel again after each list layout, using panelTop from the last scroll.
    super.onLayout(changed, left, top, right, bottom);
    if (scrollBarPanel != null) {
      left = getMeasuredWidth() - scrollBarPanel.getMeasuredWidth() - getVerticalScrollbarWidth();
      scrollBarPanel.layout(left, panelTop, left + scrollBarPanel.getMeasuredWidth(),
        panelTop + scrollBarPanel.getMeasuredHeight());
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The list content is drawn first, so the panel, drawn only while VISIBLE, sits on top.
    super.dispatchDraw(canvas);
    // 直接在列表内容之后绘制滚动条面板
    if (scrollBarPanel != null) {
      int visibility = scrollBarPanel.getVisibility();

      if (visibility == VISIBLE) {
        drawChild(canvas, scrollBarPanel, getDrawingTime());
      }
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Drops any queued hide runnable so it cannot run after the view leaves the window.
    handler.removeCallbacks(hideRunnable);
  }

  /**
   * Callbacks fired from onScroll. onPositionChanged runs when the thumb moves onto a different
   * row and passes the panel to fill. onThumbOffsetChanged passes the new panel top on every
   * qualifying scroll.
   */
  public interface PositionListener {

    public void onPositionChanged(ExtendedListView watchedListView, int position,
        View scrollBarPanel);

    void onThumbOffsetChanged(View watchedListView, int offsetY);
  }
}
