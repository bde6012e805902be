/*
 * Implements a pull-to-refresh header view that reacts to callbacks from PullToRefreshFrameLayout
 * by switching a status text and a loading animation. Drag movement arrives through
 * onUIPositionChange, which compares the current and last pull offsets with the container's
 * refresh offset to detect threshold crossings. Separately, it can compute how long ago a stored
 * last-update time was, reading it lazily from SharedPreferences under a settable key. An inner
 * Runnable shows that time and can repost itself every second, and detaching from the window stops
 * it.
 */
package com.syvero.hotel.common.widget.TjPullToRefresh.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.TjPullToRefresh.PullToRefreshFrameLayout;
import com.syvero.widget.emptyview.view.HeaderLoadingView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.PullToRefreshIndicator;
import unnamed.PullToRefreshUIHandler;

public class RefreshDefaultHeaderNew extends FrameLayout implements PullToRefreshUIHandler {

  private TextView statusText;
  private String lastUpdateTimeKey;
  private TextView lastUpdateText;
  private int headerHeight = 150;
  private HeaderLoadingView loadingView;
  /**
   * -1 means no time is known; getLastUpdateTime loads it from preferences on first need.
   */
  private long lastUpdateMillis = -1;
  private AutoUpdateTask updateTask = new AutoUpdateTask();
  private boolean showLastUpdate;
  /**
   * Static, so one formatter is shared by every instance; used only for gaps longer than 24 hours.
   */
  private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

  public RefreshDefaultHeaderNew(Context context) {
    super(context);
    // Each constructor funnels into initView; the attrs argument is not read there.
    initView(null);

  }

  public RefreshDefaultHeaderNew(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(attrs);

  }

  public RefreshDefaultHeaderNew(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView(attrs);

  }

  protected void initView(AttributeSet attrs) {
    // Passing this as root attaches the layout to this FrameLayout and returns it, so the lookups
    // below search the inflated children.
    View headerView = LayoutInflater.from(getContext()).inflate(R.layout.trip_header_default, this);
    statusText = (TextView) headerView.findViewById(R.id.statusText);
    loadingView = (HeaderLoadingView) headerView.findViewById(R.id.progressView);
    loadingView.stopLoading();
    resetHeader();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cancels any pending repost so the task stops running once the view leaves the window.
    if (updateTask != null) {
      updateTask.stopUpdating();
    }
  }

  public void setLastUpdateTimeKey(String key) {
    // An empty key is ignored, keeping any previously set key.
    if (TextUtils.isEmpty(key)) {
      return;
    }
    this.lastUpdateTimeKey = key;
  }

  public void setLastUpdateTimeRelateObject(Object object) {
    // Keying by class name makes every instance of the same class share one stored timestamp.
    setLastUpdateTimeKey(object.getClass().getName());
  }

  private void resetHeader() {
    loadingView.stopLoading();
  }

  @Override
  public void onUIReset(PullToRefreshFrameLayout container) {
    resetHeader();
  }

  @Override
  public void onUIRefreshPrepare(PullToRefreshFrameLayout container) {
    resetHeader();
    statusText.setVisibility(View.VISIBLE);
    // The prompt depends on the container's pull-to-refresh mode, the same rule updateStatusText
    // applies.
    if (container.isPullToRefresh()) {
      statusText.setText("\u677e\u624b\u5237\u65b0");
    } else {
      statusText.setText("\u4e0b\u62c9\u5237\u65b0");
    }
  }

  @Override
  public void onUIRefreshBegin(PullToRefreshFrameLayout container) {
    statusText.setText("\u6b63\u5728\u5237\u65b0");
    loadingView.startLoading();
  }

  @Override
  public void onUIRefreshComplete(PullToRefreshFrameLayout container) {
    resetHeader();
  }

  private void updateLastUpdateText() {
    // Hidden when no key is set or the show flag is off.
    if (TextUtils.isEmpty(lastUpdateTimeKey) || !showLastUpdate) {
      lastUpdateText.setVisibility(View.GONE);
    } else {
      String timeString = getLastUpdateTime();
      if (TextUtils.isEmpty(timeString)) {
        lastUpdateText.setVisibility(View.GONE);
      } else {
        lastUpdateText.setVisibility(View.VISIBLE);
        lastUpdateText.setText(timeString);
      }
    }
  }

  private String getLastUpdateTime() {

    // Reads once; if the key has no stored value the result stays -1, so later calls read again.
    if (lastUpdateMillis == -1 && !TextUtils.isEmpty(lastUpdateTimeKey)) {
      lastUpdateMillis = getContext().getSharedPreferences("classic_last_update", Context.MODE_PRIVATE)
          .getLong(lastUpdateTimeKey, -1);
    }

    if (lastUpdateMillis == -1) {
      return null;
    }

    long diffTime = new Date().getTime() - lastUpdateMillis;
    int seconds = (int) (diffTime / 1000);
    // Future timestamps and gaps under one second both give null, hiding the text.
    if (diffTime < 0) {
      return null;
    }

    if (seconds <= 0) {
      return null;
    }
    StringBuilder timeString = new StringBuilder();


    // Only the number is produced, without a unit. Example: a 190-minute gap gives 11400 seconds,
    // 190 minutes, then 3 hours, so "3".
    if (seconds < 60) {
      timeString.append(seconds);
    } else {
      int minutes = seconds / 60;
      // Strict comparisons: exactly 60 minutes still shows "60", and the full date appears from 25
      // hours on.
      if (minutes > 60) {
        int hours = minutes / 60;
        if (hours > 24) {
          Date date = new Date(lastUpdateMillis);
          timeString.append(timeFormat.format(date));
        } else {
          timeString.append(hours);
        }
      } else {
        timeString.append(minutes);
      }
    }

    return timeString.toString();
  }


  /**
   * Description: 根据相对下拉距离做动画
   */
  @Override
  public void onUIPositionChange(PullToRefreshFrameLayout pullFrameLayout, boolean enterFrom, int doState, PullToRefreshIndicator positionInfo) {
    // Each branch below acts only while enterFrom is true and doState is 2.
    final int offsetToRefresh = pullFrameLayout.getOffsetToRefresh();
    int mOffsetY = positionInfo.getCurrentPosY();
    int mFooterOffsetY = positionInfo.getLastPosY();
    final int statusTextHeight = statusText.getMeasuredHeight();
    if (mOffsetY < offsetToRefresh && mFooterOffsetY >= offsetToRefresh) {//下拉刷新
      // Here the pull has dropped from at or past the refresh offset to below it.
      if (enterFrom && doState == 2) {
        updateStatusText(pullFrameLayout);
        loadingView.startLoading();
      }

    } else if (mOffsetY > offsetToRefresh && mFooterOffsetY <= offsetToRefresh) {
      // Here the pull has just passed beyond the refresh offset from at or below it.
      if (enterFrom && doState == 2) {
        showReleaseToRefresh(pullFrameLayout);
        loadingView.stopLoading();
      }

    } else if (mOffsetY > statusTextHeight && mOffsetY < offsetToRefresh && mFooterOffsetY <= statusTextHeight) {
      // Here the pull sits between the status text height and the refresh offset, having come from
      // at or below that height.
      if (enterFrom && doState == 2) {

        // In pull-to-refresh mode the text is left unchanged.
        if (!pullFrameLayout.isPullToRefresh()) {
          statusText.setVisibility(View.VISIBLE);
          statusText.setText("继续下拉");
        }
        loadingView.stopLoading();

      }
    }
  }


  private void showReleaseToRefresh(PullToRefreshFrameLayout pullFrameLayout) {
    if (!pullFrameLayout.isPullToRefresh()) {
      statusText.setVisibility(View.VISIBLE);
      statusText.setText("松手刷新");
    }
  }


  private void updateStatusText(PullToRefreshFrameLayout pullFrameLayout) {
    statusText.setVisibility(View.VISIBLE);
    if (pullFrameLayout.isPullToRefresh()) {
      statusText.setText("\u677e\u624b\u5237\u65b0");
    } else {
      statusText.setText("\u4e0b\u62c9\u5237\u65b0");
    }
  }

  class AutoUpdateTask implements Runnable {

    /**
     * While true, run reposts itself every second.
     */
    private boolean keepUpdating = false;

    private AutoUpdateTask() {
    }

    private void stopUpdating() {
      keepUpdating = false;
      // removeCallbacks on the enclosing view drops a queued run of this task.
      removeCallbacks(this);
    }


    @Override
    public void run() {
      updateLastUpdateText();
      if (keepUpdating) {
        postDelayed(this, 1000);
      }
    }
  }
}
