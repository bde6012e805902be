/*
 * A pull-to-refresh header whose only child is a collapsible container; the container's layout
 * height is the header's visible height, and the full height comes from measurement at
 * construction. A RecyclerView feeds drag distances to onMove, which grows or shrinks the
 * container and moves state between 0 and 1 around headerHeight. onRelease either starts a refresh
 * by snapping to headerHeight, or collapses to 0. startRefresh and resetHeader end a refresh
 * through delayed Handler callbacks on the thread that calls them, collapsing first and returning
 * to state 0 later.
 */
package com.syvero.publishhouse.view.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import com.syvero.publishhouse.R;

public class RefreshHeader extends LinearLayout {

    /**
     * Inflated content whose layout height, not this view's, is changed while dragging and
     * animating.
     */
    private LinearLayout headerContainer;//头部容器
    private RefreshHeaderLoadingView loadingView;//加载中菊花图
    private Animation rotateUpAnimation;//箭头翻转逆向动画
    private Animation rotateDownAnimation;//箭头翻转动画
    /**
     * Values are 0 normal, 1 ready to refresh, 2 refreshing, 3 finished; only setState changes it.
     */
    private int state = 0;//当前头部布局的状态
    /**
     * Used both as the pull threshold for a refresh and as the height held while refreshing.
     */
    public int headerHeight;//头部原始高度
    private String refreshTimeKey = null;//下拉刷新控件对应的区分类型

    public RefreshHeader(Context context) {
        super(context);
        initView();
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 取消动画
     */
    public void cancelAnimations() {
        if (rotateUpAnimation != null) {
            rotateUpAnimation.cancel();
            rotateUpAnimation = null;
        }
        if (rotateDownAnimation != null) {
            rotateDownAnimation.cancel();
            rotateDownAnimation = null;
        }
    }

    /**
     * 自定义XRecyclerView刷新组件
     *
     * @param ur 标识
     */
    public void setXrRefreshTimeKey(String ur) {
        // A null key is ignored, so an earlier key stays in place.
        if (null != ur) {
            this.refreshTimeKey = ur;
        }
    }

    /**
     * init head view
     */
    private void initView() {
        headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_header_calendar_for_rv, null);
        loadingView = (RefreshHeaderLoadingView) headerContainer.findViewById(R.id.loading_header_claendar_view);
        //将自定义View填充布局
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);
        // Added at height 0 so the header starts fully collapsed until onMove grows it.
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
        //向上翻转180度动画
        rotateUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        rotateUpAnimation.setDuration(180L);
        rotateUpAnimation.setFillAfter(true);
        //向下翻转180度动画
        rotateDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        rotateDownAnimation.setDuration(180L);
        rotateDownAnimation.setFillAfter(true);
        //获取内容高度
        measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        headerHeight = getMeasuredHeight();
    }

    /**
     * 设置当前的状态
     */
    public void setState(int state) {
        // The early return stops repeated onMove calls in the same state from restarting the
        // loading animation.
        if (state == this.state) {
            return;
        }
        // Entering refresh always snaps the container to the full header height.
        if (state == 2) {
            animateVisibleHeight(headerHeight);
        }
        switch (state) {
            case 0://普通状态
                break;
            case 1://准备刷新状态
                if (this.state != 1) {
                    loadingView.startAnimation();
                }
                break;
            case 2://正在刷新
                loadingView.startAnimation();
                break;
            case 3://刷新标志退出
                loadingView.stopAnimation();
        }
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // State 3 stops the loading animation; 200 ms later resetHeader collapses the header.
        setState(3);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                resetHeader();
            }
        }, 200L);
    }

    /**
     * 设置头部可见高度
     */
    public void setVisibleHeight(int height) {
        // Negative heights from a fast upward drag are clamped, for example -5 becomes 0.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    /**
     * 获取当前可见高度
     */
    public int getVisibleHeight() {
        return ((LayoutParams) headerContainer.getLayoutParams()).height;
    }

    /**
     * 移动
     */
    public void onMove(float delta) {
        // A drag only counts once the header is already showing or the finger moves down, so plain
        // upward scrolling leaves it alone.
        if (getVisibleHeight() > 0 || delta > 0f) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // While refreshing or finished, the header follows the finger but keeps its state.
            // Example with headerHeight 120: visible 100 plus delta 30 gives 130, which is above
            // 120, so the state becomes 1.
            if (state <= 1) {//未处于刷新状态，更新箭头
                if (getVisibleHeight() > headerHeight)//大于头部原始大小
                    setState(1);//准备刷新状态
                else
                    setState(0);//普通状态
            }
        }
    }

    /**
     * 释放
     */
    public boolean onRelease() {
        boolean isRefresh = false;
        int height = getVisibleHeight();
        // A refresh starts only if the header is pulled past its full height and no refresh is
        // running; with headerHeight 120, releasing at 130 returns true, while releasing at 80
        // collapses to 0 and returns false.
        if (getVisibleHeight() > headerHeight && state < 2) {
            setState(2);
            isRefresh = true;
        }
        if (state == 2) {
            int destHeight = headerHeight;
        }
        if (state != 2) {
            animateVisibleHeight(0);
        }
        // A release during an ongoing refresh returns false but still springs the header back to
        // headerHeight.
        if (state == 2) {
            animateVisibleHeight(headerHeight);
        }
        return isRefresh;
    }

    /**
     * 重置头部布局
     */
    public void resetHeader() {
        // The 300 ms collapse ends before the 500 ms delayed reset to state 0, so the state never
        // shows normal while the header is still visible.
        animateVisibleHeight(0);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                setState(0);//恢复正常状态
            }
        }, 500L);
    }

    /**
     * header可见高度的属性动画
     *
     * @param height 目标高度
     */
    private void animateVisibleHeight(int height) {
        // Runs from the current visible height to the target over 300 ms, writing each frame
        // through setVisibleHeight.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(getVisibleHeight(), height);
        valueAnimator.setDuration(300).start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                setVisibleHeight(h);
            }
        });
        valueAnimator.start();
    }
}
