/*
 * Draws a vertical wheel of items' toString values with the selected item centred, scaling text
 * size and alpha down with distance from the centre. Dragging changes a pixel offset; each time it
 * passes half an item spacing, the selection moves one item and the offset is reduced by a full
 * spacing. In loop mode the item list itself is rotated instead, keeping the selected index fixed.
 * When the finger lifts, a Timer task fires every 10 ms and posts to a Handler, which shrinks the
 * offset by 10 px per tick until it reaches zero and then reports the centred item to the
 * listener.
 */
package com.syvero.pms.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ColorUtils;
import unnamed.PmsResourceIds;

/**
 * As you can see, the View contains a list of data, which one of them will show in the center of the View. <br />
 * If it were scrolled, it will back to the center and show a center one larger than others.<br /><br />
 * Note that the <code>setOnSelectListener(OnSelectListener listener) </code>
 * contains the method to detect the center item which you should choose.<br />
 */
public class PMSDatePickerView extends View {
    /** if to set the list circularly. */
    private boolean loop = true;
    /** text size of the center item. */
    private float maxTextSize = 80;
    /** smallest text size of the items. */
    private float minTextSize = 40;

    /** width of the view. */
    private int viewWidth;
    /** height of the view. */
    private int viewHeight;
    /** the absolute number of each object. */
    private int selectedIndex;
    /** touch say: my y is here. */
    private float lastTouchY;
    private OnSelectListener listener;
    private Timer timer;
    /**
     * Holds the list passed to setData; in loop mode rotation reorders that same list in place.
     */
    private List<Object> items;

    private Paint selectedPaint;

    private Paint normalPaint;
    private ScrollTimerTask scrollTask;
    private Context context;
    /**
     * Pixel displacement of the whole wheel from its rest position; positive moves items downward.
     */
    private float offset = 0;// 弹性偏移量

    private boolean measured = false;
    /**
     * max alpha of the text.
     */
    private float maxAlpha = 255;
    /**
     * min alpha of the text.
     */
    private float minAlpha = 120;

    private boolean canScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * You can set a list to the object for showing.<br />
     * <b>The object's toString method must be override.<b/>
     */
    public interface OnSelectListener {
        /** when item selected, return the newest object. */
        void onSelect(Object date);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() { // 滚动停止时 返回选中的 item
        if (listener != null) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    public void setData(List items) {
        this.items = items;
        // Starts a quarter of the way into the list, e.g. item 3 of 12; the list must not be empty
        // before drawing, because drawItems reads items.get(selectedIndex).
        selectedIndex = items.size() / 4;
        invalidate();
    }

    public void setSelected(int selected) {
        selectedIndex = selected;
        // Loop mode rotates the list so the chosen item ends at index size/2. Example: 10 items,
        // selected 8: distance -3, three forward rotations move that item to index 5.
        if (loop) {
            int distance = items.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward(); // 循环滚动
                    selectedIndex--; // 索引是绝对的
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward(); // 循环滚动
                    selectedIndex++; // 索引是绝对的
                }
            }
        }
        invalidate();
    }

    public void setSelected(String mSelectItem) {
        // Selects the first item whose equals matches the string; with no match the selection is
        // unchanged.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }

    private void rotateForward() {
        // Does nothing outside loop mode, so the touch code can call it unconditionally and move
        // selectedIndex instead.
        if (loop) {
            Object first = items.get(0); // 第一位手动放到最后一位消除item的空当
            items.remove(0);
            items.add(first);
        }
    }

    private void rotateBackward() {
        if (loop) {
            Object last = items.get(items.size() - 1); // 最后一位手动放到第一位消除item的空当
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    public PMSDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 取得宽度和高度
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Text sizes follow the height: 700 px gives a centre size of 100 and a minimum of about
        // 45.5, and an item spacing of minTextSize*2.8, about 127.3.
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2.2f;
        measured = true;
        invalidate();
    }

    private void initPaints() {
        timer = new Timer();
        items = new ArrayList<>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(ColorUtils.getColor(context, PmsResourceIds.color.grey_3));

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(ColorUtils.getColor(context, PmsResourceIds.color.grey_9));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes are only valid once onMeasure has run, so nothing is drawn before that.
        if (measured) {
            drawItems(canvas);
        }
    }

    /**
     * Here is to draw the center then the above and the below area of the view.<br />
     */
    private void drawItems(Canvas canvas) {
        // Falloff reaches zero at a quarter of the view height from the centre, so the centred
        // item shrinks as it is dragged away.
        float scale = computeScale(viewHeight / 4.0f, offset);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;

        selectedPaint.setTextSize(size);
        selectedPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offset);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Shifts the baseline by the midpoint of top and bottom so the glyphs are vertically
        // centred on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex).toString(), x, baseline, selectedPaint);

        // 绘制上方data
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // 绘制下方data
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * @param offsetItems 与中间项相隔的项数，每项间距为2.8倍文字大小。
     * @param type -1表示上方，1表示下方
     */
    private void drawItem(Canvas canvas, int offsetItems, int type) {
        // 控制上方和下方的偏移量，距离越远，偏移越大。
        float d = (minTextSize * 2.8f * offsetItems) + type * offset;
        // d is each item's distance from the centre, including the drag offset; type*d puts
        // above-items at centre - spacing*k + offset and below-items at centre + spacing*k +
        // offset.
        float scale = computeScale(viewHeight / 4.0f, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        normalPaint.setTextSize(size);
        normalPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + type * d);
        Paint.FontMetricsInt fmi = normalPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + type * offsetItems).toString(), (float) (viewWidth / 2.0), baseline, normalPaint);
    }

    private float computeScale(float max, float total) {
        // Quadratic falloff clamped at zero. With max 175 and distance 127.3, p ≈ 0.47, giving
        // size ≈ 71 and alpha ≈ 183; distances of 175 or more give the minimum size and alpha.
        float p = (float) (1 - Math.pow(total / max, 2));
        if (p < 0) {
            p = 0;
        }
        return p;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is disabled, touches are neither handled nor consumed.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method always returns true so the view keeps receiving the move and up events of a
        // gesture.
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                settle();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += (event.getY() - lastTouchY); // 与上次位移
                // Half a spacing is the threshold. E.g. with spacing 127.3, an offset of 70
                // selects the previous item and becomes -57.3, so the new centre item starts
                // slightly above centre.
                if (offset > (minTextSize * 2.8f / 2)) {// 触碰达到移动阈值
                    // At a non-loop end the offset keeps growing, but the selection stays.
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) {
                        selectedIndex--;
                    }
                    // In loop mode, moving the last item to the front makes the previous item the
                    // new centre at the same index.
                    rotateBackward();
                    offset -= (minTextSize * 2.8f);// 消除一段位移
                } else if (offset < (-minTextSize * 2.8f / 2)) {
                    if (!loop && selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        return true;
                    }
                    if (!loop) {
                        selectedIndex++;
                    }
                    rotateForward();
                    offset += (minTextSize * 2.8f);
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        // A new touch stops any settle animation, and the drag continues from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastTouchY = event.getY();
    }

    private void settle() {
        // A zero offset needs no animation, and the listener is not called.
        if (Math.abs(offset) < 0.0001) { // 没有偏移，不必处理
            offset = 0;
            return;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        scrollTask = new ScrollTimerTask(scrollHandler);
        // onDetachedFromWindow cancels and clears the timer, so it is recreated here if the view
        // is used again.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(scrollTask, 0, 10);
    }

    /**
     * Created with the constructing thread's Looper, so the timer thread's messages change offset
     * and invalidate on that thread.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick moves the offset 10 px toward zero, e.g. -57.3 → -47.3 … -7.3, then the
            // next tick sets it to 0.
            if (Math.abs(offset) < 10.0f) {// 剩余偏移小于10时停止滚动
                offset = 0;
                // The null check means a message still queued after cancellation cannot notify the
                // listener a second time.
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {// 以10个像素递减
                offset = offset - (offset / Math.abs(offset)) * 10;
            }
            invalidate();
        }
    };

    class ScrollTimerTask extends TimerTask {
        Handler handler;

        public ScrollTimerTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the periodic task and the timer's thread once the view leaves the window.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
