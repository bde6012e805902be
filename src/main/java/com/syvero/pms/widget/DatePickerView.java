/*
 * Shows a year-month column and a day column side by side, each a ListView padded with blank rows
 * so that the middle of five rows marks the chosen value. When a column stops scrolling,
 * ScrollHelper animates it so a whole row sits in the middle, using a Scroller stepped by a
 * Handler every 16 ms. After the animation it marks that column settled and, if the other column
 * is also settled, realigns the other column to agree. A single shared Calendar serves every date
 * computation, so each use first sets its time.
 */
package com.syvero.pms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import unnamed.PmsResourceIds;

/**
 * 使用两个listview实现的日期选择View
 * <br/><br/>
 * 暂时只有年月日选择的view。
 */
public class DatePickerView extends LinearLayout {
    private ListView monthList, dayList;
    /**
     * ARGB colours: the first for the row crossing the vertical middle, the second for every other
     * row, the third for the two divider lines.
     */
    private int selectedColor = 0xFF333333;
    private int normalColor = 0xFF999999;
    private int lineColor = 0xFFE9E9E9;
    private Paint linePaint;
    /**
     * Row height in pixels, set from 48dp in init; the fixed view height, the divider positions
     * and the snap distance all derive from it.
     */
    private int itemHeight;
    private ScrollHelper monthHelper;
    private ScrollHelper dayHelper;
    private MonthAdapter monthAdapter;
    private DayAdapter dayAdapter;
    private Date startDate, endDate;
    private Handler handler = new Handler();
    /**
     * Shared by setRange, the between-helpers, both adapters and the snap task; each use calls
     * setTime or set first, so its value after any call is scratch.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Blank rows placed before and after the real items in each list, so the first and last dates
     * can reach the middle row; with 2 the view shows five rows and list row first+2 is the
     * selection.
     */
    private int sideRows = 2;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 2*sideRows+1 rows plus vertical padding, whatever the
        // parent offers; with itemHeight 96 px and sideRows 2 that is 480 px of content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (sideRows * 2 + 1) + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the lines lie on top of the list rows.
        super.dispatchDraw(canvas);

        // The two lines mark the top and bottom edges of the middle row: with sideRows 2 they sit
        // at paddingTop + 2 and + 3 rows.
        float fromX = this.getPaddingLeft(), toX = this.getWidth() - getPaddingRight(), y = getPaddingTop() + sideRows * itemHeight;
        canvas.drawLine(fromX, y, toX, y, linePaint);
        y += itemHeight;
        canvas.drawLine(fromX, y, toX, y, linePaint);

    }

    private void init() {
        monthList = createListView();
        monthHelper = new ScrollHelper(monthList);
        monthAdapter = new MonthAdapter();
        monthList.setAdapter(monthAdapter);
        monthList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // 0 is the idle state: the finger is up and any fling has ended, so the column can
                // be snapped; any other state cancels a pending snap and clears settled, making
                // getSelectedDate return null.
                if (i == 0) {
                    monthHelper.startSnap();
                } else {
                    monthHelper.stopSnap();
                    monthHelper.settled = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                updateItemColors(absListView);
            }
        });
        dayList = createListView();
        dayHelper = new ScrollHelper(dayList);
        dayAdapter = new DayAdapter();
        dayList.setAdapter(dayAdapter);
        dayList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == 0) {
                    dayHelper.startSnap();
                } else {
                    dayHelper.stopSnap();
                    dayHelper.settled = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i2, int i3) {
                updateItemColors(absListView);
            }
        });

        // Computed after the lists are created but before any layout, so adapters and onMeasure
        // see it from the first pass.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);

        // The default range runs from 1 January 1970 to 31 December 2099 at local midnight; the
        // milliseconds are cleared because set does not touch them.
        calendar.set(1970, 0, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date from = calendar.getTime();
        calendar.set(2099, 11, 31, 0, 0, 0);
        Date to = calendar.getTime();
        setRange(from, to);
    }

    private void updateItemColors(AbsListView absListView) {
        TextView view;
        int cnt = absListView.getChildCount();
        for (int i = 0; i < cnt; i++) {
            view = (TextView) absListView.getChildAt(i);
            // Half the content height; a child whose top and bottom enclose it is the middle row
            // and gets the selected colour.
            int mid = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            if (view.getTop() <= mid && view.getBottom() >= mid) {
                view.setTextColor(selectedColor);
            } else {
                view.setTextColor(normalColor);
            }
        }
    }

    private ListView createListView() {
        ListView listView = new ListView(getContext());
        listView.setVerticalScrollBarEnabled(false);
        //取消默认的cacheColor
        listView.setCacheColorHint(0);
        // Transparent zero-height dividers keep rows stacked at exact multiples of itemHeight,
        // which the snap distance and getFirstVisiblePosition()+sideRows arithmetic rely on.
        listView.setDivider(getResources().getDrawable(android.R.color.transparent));
        listView.setDividerHeight(0);
        // Zero width with weight 1 splits the width evenly; the month list is added first, so it
        // sits on the left.
        LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
        addView(listView, params);
        return listView;
    }

    /**
     * 设置可选的日期范围
     */
    public void setRange(Date from, Date to) {
        // Each adapter counts one row per day or month, inclusive of both ends, plus the blank
        // rows at each end.
        startDate = from;
        endDate = to;
        calendar.setTime(from);
        long end = to.getTime();
        int days = 0, month = -1, months = 0, preMonth;
        // The do-while counts at least one day even when to is before from. Example: from 30 Jan
        // to 2 Feb counts days 30, 31, 1, 2 (4) and months Jan, Feb (2), giving 8 day rows and 6
        // month rows.
        do {
            days++;
            preMonth = calendar.get(Calendar.MONTH);
            if (month != preMonth) {
                months++;
                month = preMonth;
            }
            calendar.add(Calendar.DATE, 1);
        } while (calendar.getTimeInMillis() <= end);
        monthAdapter.count = months + sideRows * 2;
        dayAdapter.count = days + sideRows * 2;
        monthAdapter.notifyDataSetChanged();
        dayAdapter.notifyDataSetChanged();
    }

    public void setSelection(Date date) {
        // setSelection puts row n at the top, so row n+sideRows, which is month n and day n, lands
        // in the middle.
        int n = monthsBetween(startDate, date);
        monthList.setSelection(n);
        n = daysBetween(startDate, date);
        dayList.setSelection(n);
    }

    /**
     * 取得当前选中的日期
     */
    public Date getSelectedDate() {
        // Returns null while either column is moving or snapping, because until both settle the
        // two columns may disagree.
        if (dayHelper.settled && monthHelper.settled) {
            // With rows aligned, the middle row is first visible + sideRows; getDateAt subtracts
            // sideRows again, so first visible 10 gives startDate + 10 days.
            return dayAdapter.getDateAt(dayList.getFirstVisiblePosition() + sideRows);
        } else {
            return null;
        }
    }

    /**
     * Counts whole days stepped from `from` without passing `to`. It gives 0 when `to` is less
     * than one day later than `from`. It overwrites the shared calendar.
     */
    private int daysBetween(Date from, Date to) {
        Calendar c = calendar;
        c.setTime(from);
        c.add(Calendar.DATE, 1);
        int days = 0;
        long end = to.getTime();
        while (c.getTimeInMillis() <= end) {
            days++;
            c.add(Calendar.DATE, 1);
        }
        return days;
    }

    /**
     * Uses only the year and month fields. Example: November 2019 to February 2021 has a year gap
     * of 2, giving 1*12 + (11-10) + 1 + 1 = 15.
     */
    private int monthsBetween(Date from, Date to) {
        Calendar c = calendar;
        c.setTime(from);
        int fromYear = c.get(Calendar.YEAR), fromMonth = c.get(Calendar.MONTH);
        c.setTime(to);
        int toYear = c.get(Calendar.YEAR), toMonth = c.get(Calendar.MONTH);

        int months = 0;
        // Gaps over one year add whole middle years, the rest of the start year and the months up
        // to and including toMonth; a gap of zero takes the plain month difference.
        if ((toYear - fromYear) > 1) {
            months += (toYear - fromYear - 1) * 12 + (11 - fromMonth) + toMonth + 1;
        } else if ((toYear - fromYear) == 1) {
            months += (11 - fromMonth) + toMonth + 1;
        } else {
            months += (toMonth - fromMonth);
        }
        return months;
    }

    class MonthAdapter extends BaseAdapter {
        int count;

        private MonthAdapter() {
        }

        @Override
        public Object getItem(int i) {
            return getMonthAt(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getCount() {
            return count;
        }

        public Date getMonthAt(int n) {
            // Rows inside the leading or trailing blank band return null and render as empty text.
            if (n < sideRows) {
                return null;
            } else if (n < (count - sideRows)) {
                calendar.setTime(startDate);
                // Counts months from startDate's own day of month; Calendar.add keeps the day but
                // pins it to the last valid day, so a 31 January start shows February's last day
                // for row sideRows+1.
                calendar.add(Calendar.MONTH, n - sideRows);
                return calendar.getTime();
            } else {
                return null;
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView item;
            if (view != null) {
                item = (TextView) view;
            } else {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                item = (TextView) inflater.inflate(PmsResourceIds.layout.pms_order_date_picker_item, viewGroup, false);
            }
            // Recycled or freshly inflated, each row is forced to itemHeight so every row has the
            // same height.
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = itemHeight;
                item.requestLayout();
            }
            Date date = getMonthAt(i);
            if (date == null) {
                item.setText(null);
            } else {
                calendar.setTime(date);
                item.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                item.append("年");
                // MONTH is zero-based; the month is padded to two digits, so the text reads like
                // 2021年03月.
                int month = (calendar.get(Calendar.MONTH) + 1);
                if (month < 10) {
                    item.append("0");
                }
                item.append(String.valueOf(month));
                item.append("月");
            }
            return item;
        }
    }

    class DayAdapter extends BaseAdapter {
        int count;

        private DayAdapter() {
        }

        @Override
        public Object getItem(int i) {
            return getDateAt(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getCount() {
            return count;
        }

        public Date getDateAt(int n) {
            if (n < sideRows) {
                return null;
            } else if (n < (count - sideRows)) {
                calendar.setTime(startDate);
                // Day rows step one calendar day at a time from startDate, so row sideRows is
                // startDate itself.
                calendar.add(Calendar.DATE, n - sideRows);
                return calendar.getTime();
            } else {
                return null;
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView item;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                item = (TextView) inflater.inflate(PmsResourceIds.layout.pms_order_date_picker_item, viewGroup, false);
            } else {
                item = (TextView) view;
            }
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = itemHeight;
                item.requestLayout();
            }
            Date date = getDateAt(i);
            if (date == null) {
                item.setText(null);
            } else {
                calendar.setTime(date);
                int day = calendar.get(Calendar.DATE);
                // The day of month is padded to two digits, so the text reads like 05日.
                if (day < 10) {
                    item.setText("0");
                } else {
                    item.setText(null);
                }
                item.append(String.valueOf(day));
                item.append("日");
            }
            return item;
        }
    }

    /**
     * 用于处理ListView滑动之后自动对齐到某个item的问题。
     * 使用Scroller和Handler实现对齐的滑动。
     */
    class ScrollHelper {
        ListView listView;
        /**
         * OvershootInterpolator lets the snap pass the aligned row slightly and spring back.
         */
        Scroller scroller = new Scroller(getContext(), new OvershootInterpolator());
        SnapRunnable snapTask = new SnapRunnable();
        /**
         * True until the first drag; cleared when the column starts moving and set again when the
         * snap animation ends.
         */
        boolean settled = true;

        public ScrollHelper(ListView listView) {
            this.listView = listView;
        }

        /**
         * With no children there is nothing to align, so the column stays unsettled.
         */
        private void startSnap() {
            if (listView.getChildCount() > 0) {
                // The first visible row's top is zero or negative: the part of it scrolled out
                // above the list.
                int top = listView.getChildAt(0).getTop();
                scroller.abortAnimation();
                snapTask.stopped = false;
                snapTask.startPosition = listView.getFirstVisiblePosition();
                int dist = -top;
                // If more than half of the first row is hidden, snap forward to the next row,
                // otherwise back. With itemHeight 96: top -60 animates y from -60 to -96 and
                // targets the next position; top -30 animates from -30 to 0 and keeps the same
                // position.
                if (dist > itemHeight / 2) {
                    scroller.startScroll(0, top, 0, dist - itemHeight, 400);
                    snapTask.targetPosition = snapTask.startPosition + 1;
                } else {
                    scroller.startScroll(0, top, 0, dist, 400);
                    snapTask.targetPosition = snapTask.startPosition;
                }
                // Runs on the Handler's thread; each frame reposts itself until the Scroller
                // finishes.
                handler.post(snapTask);
            }
        }

        private void stopSnap() {
            // The flag stops a run already taken off the queue; removeCallbacks drops any queued
            // one.
            snapTask.stopped = true;
            handler.removeCallbacks(snapTask);
        }

        class SnapRunnable implements Runnable {
            boolean stopped;
            int startPosition, targetPosition;

            private SnapRunnable() {
            }

            @Override
            public void run() {
                if (stopped) return;
                if (scroller.computeScrollOffset()) {
                    // Each frame keeps the start row fixed and moves only its top offset to the
                    // Scroller's current y.
                    listView.setSelectionFromTop(startPosition, scroller.getCurrY());
                    handler.postDelayed(this, 16);
                } else {
                    // Ends on an exact row so getFirstVisiblePosition()+sideRows names the middle
                    // row.
                    listView.setSelection(targetPosition);
                    settled = true;
                    if (listView == dayList) {//当前滚动的是日列表
                        if (monthHelper.settled) {//当月列表也处于稳定状态，则将月列表滚动到正确位置。
                            // Day column moved: move the month column so its middle row shows the
                            // month of the new middle day. This is skipped if the month column is
                            // still moving, so the two snaps do not fight.
                            Date target = dayAdapter.getDateAt(targetPosition + sideRows);
                            int months = monthsBetween(startDate, target);
                            monthList.setSelection(months);
                        }
                    } else {
                        if (dayHelper.settled) {
                            //如果日列表处于稳定状态，则应该检查日期是否合法并挪动日列表位置
                            Date month = monthAdapter.getMonthAt(targetPosition + sideRows);
                            calendar.setTime(month);
                            int y = calendar.get(Calendar.YEAR), m = calendar.get(Calendar.MONTH);

                            month = dayAdapter.getDateAt(dayList.getFirstVisiblePosition() + sideRows);
                            calendar.setTime(month);
                            int d = calendar.get(Calendar.DAY_OF_MONTH);
                            // set changes only year, month and day, keeping the time of day of the
                            // current day row, so the step-by-day loops below can meet it exactly.
                            calendar.set(y, m, d);//这个函数会自动处理无效日期。如果y、m、d都没变，则表明日期合法。

                            // A lenient Calendar rolls an impossible day into the next month; e.g.
                            // 31 moved to February 2021 becomes 3 March.
                            if (y != calendar.get(Calendar.YEAR) || m != calendar.get(Calendar.MONTH)) {//日期不合法，最终得到的是无效日期，需要根据上次最终有效日期调整ListView位置
                                // Falls back to the last day of month m: the 1st, plus one month,
                                // minus one day, e.g. 28 February 2021.
                                calendar.set(y, m, 1); //无效日期是下个月的某天，利用此法直接算出前一个月的最后一天
                                calendar.add(Calendar.MONTH, 1);
                                calendar.add(Calendar.DATE, -1);
                            }
                            // adjust counts the day steps from the current middle day to the
                            // target; e.g. 31 January to 28 February gives +28 rows, and going
                            // back a month gives a negative count.
                            int adjust = 0;
                            if (calendar.getTimeInMillis() < month.getTime()) {//最后一天小于当前位置，需要往前拉（负值）
                                while (calendar.getTimeInMillis() < month.getTime()) {
                                    adjust--;
                                    calendar.add(Calendar.DATE, 1);
                                }
                            } else {//最后一天大于当前位置，需要往后拉（正值）
                                while (calendar.getTimeInMillis() > month.getTime()) {
                                    adjust++;
                                    calendar.add(Calendar.DATE, -1);
                                }
                            }
                            // Applied to the first visible row, which keeps the target in the
                            // middle row.
                            dayList.setSelection(dayList.getFirstVisiblePosition() + adjust);
                        }
                    }
                }
            }
        }
    }
}
