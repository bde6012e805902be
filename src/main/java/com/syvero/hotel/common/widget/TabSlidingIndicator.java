/*
 * A row of equal-width title tabs built from a list of strings, with a rounded bar under the
 * current tab that slides to a clicked tab. setTitleText inflates one tab per title into
 * tabContainer and records each tab in tabViews and tabTextViews, which stay aligned by index.
 * TabClickListener notifies OnTabClickListener and then either jumps with setCurrentPosition or
 * starts a SlideAnimation that reposts itself each frame. The bar's left edge is currentX plus
 * indicatorOffset. updatePositions, animateTo, SlideAnimation and dispatchDraw all share these
 * values. dispatchDraw also draws dividers and sets every title's color.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ListUtils;
import unnamed.Logger;
import unnamed.R2;
import unnamed.ViewUtil;

public class TabSlidingIndicator extends FrameLayout {
    private OnTabClickListener onTabClickListener;
    private Paint textPaint;
    private Paint.FontMetricsInt fontMetrics;
    private int textHeight;
    private LinearLayout tabContainer;
    private List<View> tabViews;
    private List<TextView> tabTextViews;
    /**
     * This indexes both tab lists. During a slide it keeps the old tab until the animation
     * finishes.
     */
    private int currentPosition;
    private View.OnClickListener tabClickListener = new TabClickListener();
    private LayoutInflater inflater;
    private Paint indicatorPaint;
    private int indicatorColor;
    private RectF indicatorRect;
    /**
     * This is used as the bar's thickness, and its half as the corner radius, not as a horizontal
     * width.
     */
    private int indicatorWidth;
    private int cornerRadius;
    /**
     * 动画共用这个变量
     */
    private float indicatorOffset;

    /**
     * These are the bar's left edges under the from and to tabs, as set by updatePositions.
     */
    private int startX;
    private int endX;
    /**
     * This is the base left edge of the bar, and indicatorOffset is added to it when drawing.
     */
    private float currentX;

    private SlideAnimation slideAnimation;
    private AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
    private boolean animated;
    /**
     * 底部指示器的宽度
     */
    private int fixedIndicatorWidth;

    /**
     * true => 当前tab的宽
     * false => 指定宽
     */
    private boolean proportionalIndicatorWidth;

    /**
     * tabContainer的背景色
     */
    private int tabBackgroundColor;
    /**
     * 是否显示divider
     */
    private boolean showDividers;
    /**
     * The distance from the view's bottom to the top of the bar.
     */
    private int bottomOffset;
    private int selectedTextColor;
    private int textColor;

    public TabSlidingIndicator(Context context) {
        this(context, null, 0);
    }

    public TabSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabSlidingIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.SearchTabSlidingIndicator);
        indicatorColor = a.getColor(2, 0x00000000);
        indicatorWidth = a.getDimensionPixelSize(3, 0);
        fixedIndicatorWidth = a.getDimensionPixelSize(8, 0);
        // A fixed width of zero or less switches the bar to three quarters of the current tab's
        // width.
        if (fixedIndicatorWidth <= 0)
            //不是固定
            proportionalIndicatorWidth = true;
        tabBackgroundColor = a.getColor(1, getResources().getColor(2131099720));
        showDividers = a.getBoolean(5, true);
        bottomOffset = a.getDimensionPixelSize(4, 0);
        selectedTextColor = a.getColor(7, 0x00000000);
        textColor = a.getColor(6, 0x00000000);
        animated = a.getBoolean(0, true);
        a.recycle();

        init();
    }

    private void init() {
        indicatorRect = new RectF();
        inflater = LayoutInflater.from(getContext());
        // The layout is attached to this view, and tabContainer is looked up inside it.
        View v = inflater.inflate(2131494335, this, true);
        if (v.getLayoutParams() == null) {
            v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        tabContainer = ((LinearLayout) findViewById(2131301740));

        fontMetrics = new Paint.FontMetricsInt();
        tabViews = new ArrayList<View>();
        tabTextViews = new ArrayList<TextView>();

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(false);
        // Within this class textPaint only draws the dividers, so this color is the divider color.
        textPaint.setColor(getResources().getColor(2131100022));
        textHeight = fontMetrics.descent + fontMetrics.ascent;
        // A radius of half the thickness makes the bar's ends fully round.
        cornerRadius = indicatorWidth / 2;

        //绘制矩形的画笔
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        //给整个容器设置背景
        tabContainer.setBackgroundColor(tabBackgroundColor);
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // A currentX of 0 is treated as not yet positioned, so the bar is placed under the current
        // tab, measured from tab 0. At least one tab must exist before the first draw.
        if (currentX == 0) {
            updatePositions(0, currentPosition);
            // While a slide is running its offset is kept, and only the base position is reset.
            if (slideAnimation == null || !slideAnimation.running) {
                indicatorOffset = endX - startX;
            }
        }

        //画矩形
        // The bar is drawn at startX plus the animated offset. For example, startX 40,
        // distance 200 and eased 0.5 give left 140. The bar hangs indicatorWidth below height
        // - bottomOffset, so a bottomOffset smaller than the thickness puts part of it outside
        // the view.
        float moveDistance = currentX + indicatorOffset;
        indicatorRect.bottom = getHeight() - bottomOffset + indicatorWidth;
        indicatorRect.left = moveDistance;
        indicatorRect.right = moveDistance + getIndicatorWidth();
        indicatorRect.top = getHeight() - bottomOffset;
        Logger.log("TAG", "moveDistance:" + moveDistance);
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);

        //绘制分隔竖线
        if (showDividers) {
            int tabCount = tabContainer.getChildCount();
            // Dividers are inset 15dp from the top and bottom. Each one sits at the right edge of
            // every tab except the last.
            int padding = DensityUtil.dpToPx(getContext(), 15.0F);
            for (int i = 0; i < tabCount; i++) {
                //最后一个不处理
                if (i < tabCount - 1) {
                    View child = tabViews.get(i);
                    //HONEYCOMB 3.0
                    if (Build.VERSION.SDK_INT >= 11) {
                        canvas.drawLine(child.getRight(), padding, child.getRight(), getHeight() - padding, textPaint);
                    }
                }
            }
        }
        //设置文字颜色
        for (TextView tab : tabTextViews) {
            // Every draw resets all titles and then highlights currentPosition. The highlight
            // therefore moves only when a slide ends.
            tab.setTextColor(textColor);
        }
        tabTextViews.get(currentPosition).setTextColor(selectedTextColor);
    }

    /**
     * 底部指示器宽
     *
     * @return
     */
    private int getIndicatorWidth() {
        // In proportional mode, a 160 px tab gives a 120 px bar. With the width/8 start offset in
        // updatePositions, this centres the bar when the title fills the tab.
        return proportionalIndicatorWidth ? tabViews.get(currentPosition).getWidth() * 3 / 4 : fixedIndicatorWidth;
    }

    /**
     * 设置tab的正标题
     */
    public void setTitleText(List<String> textList) {
        // A list that ListUtils.isEmpty rejects raises NullPointerException and leaves the
        // existing tabs in place.
        if (ListUtils.isEmpty(textList)) {
            throw new NullPointerException("textList 为空");
        }
        int count = textList.size();
        tabContainer.removeAllViews();
        tabViews.clear();
        tabTextViews.clear();
        // The bar is placed again from the new tabs at the next draw.
        currentX = 0;
        // The selection is kept if it is still in range, otherwise it resets to the first tab.
        if (currentPosition >= count) {
            currentPosition = 0;
        }
        for (int i = 0; i < count; i++) {
            String title = textList.get(i);
            // Inflated with no parent, so addTab supplies the layout params.
            View tab = inflater.inflate(2131494334, null);
            addTab(tab, title);
        }
    }

    /**
     * Every tab shares one click listener and gets weight 1. Both lists grow together so index i
     * names the same tab in each.
     */
    private void addTab(View tab, String title) {
        TextView titleTV = (TextView) tab.findViewById(2131302047);
        titleTV.setText(title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        params.width = 0;
        tab.setLayoutParams(params);
        tab.setOnClickListener(tabClickListener);
        tabViews.add(tab);
        tabTextViews.add(titleTV);
        tabContainer.addView(tab);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * The position must be a valid tab index. The offset is measured from the old tab, e.g. startX
     * 40 to endX 440 gives offset 400 and a bar at 440. The tab click listener is not called.
     */
    public void setCurrentPosition(int position) {
        updatePositions(currentPosition, position);
        indicatorOffset = endX - startX;
        currentPosition = position;
        invalidate();
    }

    /**
     * fromX and toX are tab indexes. If a slide is interrupted, the old runnable is told to finish
     * with zero distance, and the new slide starts from where the bar is drawn.
     */
    private void animateTo(int fromX, int toX, boolean animateOnSelect) {
        boolean interrupted = slideAnimation != null && slideAnimation.running;
        float drawnX = currentX + indicatorOffset;
        if (interrupted) {
            // The running animation's next run sets currentPosition to its own target and stops
            // reposting, leaving the bar where it is drawn now.
            slideAnimation.finishing = true;
            slideAnimation.distance = 0;
        }

        updatePositions(fromX, toX);
        if (interrupted) {
            // The new slide starts from where the bar is currently drawn.
            startX = (int) drawnX;
            currentX = drawnX;
        }
        // The distance is measured from startX, which after an interruption is the bar's drawn
        // position rather than the from tab.
        int distance = endX - startX;
        SlideAnimation animation = new SlideAnimation()
                .setFromX(fromX).setToX(toX).setDistance(distance).start();
        animation.animateOnSelect = animateOnSelect;
        ViewUtil.postOnAnimation(this, animation);
        slideAnimation = animation;
        // Marking the slide as running lets a later click treat it as interrupted and keeps
        // dispatchDraw from overwriting its offset.
        slideAnimation.running = true;
    }

    /**
     * This sets the left edge to tab left plus title left, plus title width/8 in proportional
     * mode, or centred under the title in fixed mode. For example, tab left 200, title left 20,
     * title width 120 and fixed width 40 give 200 + 20 + 60 − 20 = 260. currentX is reset to
     * startX, so offsets are relative to the from tab.
     */
    private void updatePositions(int fromX, int toX) {
        if (proportionalIndicatorWidth) {
            startX = tabViews.get(fromX).getLeft() + tabTextViews.get(fromX).getLeft()
                    + tabTextViews.get(fromX).getWidth() / 8;
            endX = tabViews.get(toX).getLeft() + tabTextViews.get(toX).getLeft()
                    + tabTextViews.get(toX).getWidth() / 8;
        } else {
            startX = tabViews.get(fromX).getLeft() + tabTextViews.get(fromX).getLeft()
                    + tabTextViews.get(fromX).getWidth() / 2 - fixedIndicatorWidth / 2;
            endX = tabViews.get(toX).getLeft() + tabTextViews.get(toX).getLeft()
                    + tabTextViews.get(toX).getWidth() / 2 - fixedIndicatorWidth / 2;
        }
        currentX = startX;
    }

    public interface OnTabClickListener {
        void onTabClick(int position, View view);
    }

    /**
     * Tabs are matched by identity. The listener is called before the move, so getCurrentPosition
     * still returns the old tab inside the callback.
     */
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            for (int i = 0; i < tabViews.size(); i++) {
                if (v == tabViews.get(i)) {
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(i, v);
                    }
                    if (animated) {
                        animateTo(currentPosition, i, false);
                    } else {
                        //无动画直接切换
                        setCurrentPosition(i);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Reposted on each animation frame until the offset reaches its distance or a newer slide
     * marks it as finishing.
     */
    class SlideAnimation implements Runnable {

        private long duration;
        private long startTime;
        private boolean running;
        private boolean finishing;
        private boolean animateOnSelect;
        private int fromX;
        private int toX;
        private int distance;

        private SlideAnimation() {
        }

        public SlideAnimation setFromX(int fromX) {
            this.fromX = fromX;
            return this;
        }

        public SlideAnimation setToX(int toX) {
            this.toX = toX;
            return this;
        }

        public SlideAnimation setDistance(int distance) {
            this.distance = distance;
            return this;
        }

        public SlideAnimation start() {
            // 100 ms per tab moved, capped at 300, e.g. tab 0 to tab 2 gives 200.
            duration = Math.min(Math.abs(fromX - toX) * 100, 300);
            startTime = System.currentTimeMillis();
            return this;
        }

        @Override
        public void run() {
            // After an interruption, distance was zeroed by animateTo, so this leaves the offset
            // at 0 and records this slide's target tab.
            if (running && finishing) {
                currentPosition = toX;
                running = false;
                finishing = false;
                indicatorOffset = distance;
                invalidate();
                return;
            }

            // Progress runs over a fixed 300 ms and is clamped to 1. For example, 150 ms gives
            // 0.5, which the accelerate-decelerate curve maps to 0.5.
            float x = (float) (System.currentTimeMillis() - startTime) / 300.0F;
            x = x >= 1 ? 1 : x;
            float eased = interpolator.getInterpolation(x);

            indicatorOffset = eased * distance;
            // Within 5 px of the target the bar snaps to the full distance and stops. A distance
            // of 0 therefore ends on the first frame.
            if (Math.abs(indicatorOffset) >= Math.abs(distance) - 5.0F) {
                currentPosition = toX;
                running = false;
                finishing = false;
                indicatorOffset = distance;
                invalidate();
                return;
            }

            invalidate();
            ViewUtil.postOnAnimation(TabSlidingIndicator.this, this);
        }

    }
}
