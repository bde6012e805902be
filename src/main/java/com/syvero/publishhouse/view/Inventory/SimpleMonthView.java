/*
 * Rebuilds all its child views on each bind, using layout sizes and day data from its
 * SimpleMonthAdapter. The adapter calls bind with a position's year and month. Each day cell then
 * asks the adapter for the day's model, price text, order count and chosen state. bind and
 * getDayAt both use the adapter's leadingBlanks and rows helpers, so where a cell is drawn and
 * which day a touch finds agree. A tap passes the day to adapter.onDayClick, whose
 * notifyDataSetChanged rebinds the visible months with their new colours.
 */
package com.syvero.publishhouse.view.Inventory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.publishhouse.model.business.ProductInventoryModel;

/**
 * One month of the inventory calendar: the prompt band when shown, the month's title, the week
 * names and a row per week of day cells (number, price or "关房", holiday, orders). Chosen days are
 * orange, days without inventory grey; a tap goes to the adapter. It is its own tag, so the picker
 * finds the day under a touch through getDayAt.
 */
public class SimpleMonthView extends LinearLayout {

    /**
     * Sunday comes first to match leadingBlanks, which counts blank cells from Calendar.SUNDAY.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final SimpleMonthAdapter adapter;
    /**
     * Year and month (month from 0, as in Calendar) of the last bind; getDayAt needs them to turn
     * a touch into a day.
     */
    private int year;
    private int month;
    private boolean isShow;

    public SimpleMonthView(Context context, SimpleMonthAdapter adapter) {
        super(context);
        this.adapter = adapter;
        setOrientation(VERTICAL);
        // Because the view is its own tag, code that holds only a View can reach getDayAt and
        // getIsShow through getTag.
        setTag(this);
    }

    public void bind(int year, int month, boolean showPrompt) {
        this.year = year;
        this.month = month;
        this.isShow = showPrompt;
        // A recycled holder is bound again for another month, so the old rows are dropped first;
        // otherwise the new rows would stack under them.
        removeAllViews();
        if (showPrompt) {
            TextView band = cell(adapter.getPromptText());
            band.setBackgroundColor(Color.parseColor("#FFF4E5"));
            band.setTextColor(Color.parseColor("#FF6600"));
            addView(band, new LayoutParams(LayoutParams.MATCH_PARENT, adapter.bandHeight));
        }
        TextView title = cell(year + "年" + (month + 1) + "月");
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, adapter.titleHeight));
        LinearLayout week = row(adapter.weekHeight);
        for (String w : WEEK) {
            week.addView(cell(w), cellParams());
        }
        int blanks = SimpleMonthAdapter.leadingBlanks(year, month);
        int days = unnamed.DateUtils.daysInMonth(month, year);
        LinearLayout line = null;
        // rows * 7 cells fill whole weeks. For example, a 31-day month whose 1st is a Wednesday
        // has leadingBlanks 3 and rows (3 + 31 + 6) / 7 = 5, so 35 cells.
        for (int i = 0; i < SimpleMonthAdapter.rows(year, month) * 7; i++) {
            // i starts at 0, so a row exists before the first cell is added; row() also attaches
            // that row to this view.
            if (i % 7 == 0) {
                line = row(adapter.rowHeight);
            }
            // With 3 blanks, cells 0 to 2 give d of -2 to 0 and stay empty, and cell 3 is day 1;
            // cells past the last day are empty too.
            int d = i - blanks + 1;
            line.addView(d >= 1 && d <= days ? dayCell(adapter.dayOf(year, month, d)) : cell(""), cellParams());
        }
    }

    private TextView dayCell(final SimpleMonthAdapter.CalendarDay day) {
        StringBuilder text = new StringBuilder(String.valueOf(day.day));
        ProductInventoryModel model = day.getModel();
        if (model != null) {
            text.append('\n').append(adapter.priceText(model));
            if (model.getLocalHolidayName() != null) {
                text.append('\n').append(model.getLocalHolidayName());
            }
            int orders = adapter.orderCount(day);
            if (orders > 0) {
                text.append('\n').append("订").append(orders);
            }
        }
        TextView cell = cell(text.toString());
        // The chosen colour wins over the grey of closed or empty days; isSelected also counts
        // days inside a drag that adds days.
        if (adapter.isSelected(day)) {
            cell.setBackgroundColor(Color.parseColor("#FF6600"));
            cell.setTextColor(Color.WHITE);
        } else if (model == null || model.getStatus() == ProductInventoryModel.STATUS_CLOSED) {
            cell.setTextColor(Color.parseColor("#BBBBBB"));
        } else {
            cell.setTextColor(Color.parseColor("#333333"));
        }
        // The listener keeps this cell's own CalendarDay, built with the day's model at bind time.
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.onDayClick(SimpleMonthView.this, day);
            }
        });
        return cell;
    }

    /** Whether the prompt band sits above this month's title. */
    public boolean getIsShow() {
        return isShow;
    }

    /** The day at x, y (y from the top of the title, below any band), or null between days. */
    public SimpleMonthAdapter.CalendarDay getDayAt(float x, float y) {
        // A gridY of 0 is the top of the first week row.
        float gridY = y - adapter.titleHeight - adapter.weekHeight;
        if (x < 0 || gridY < 0 || getWidth() <= 0) {
            return null;
        }
        int row = (int) (gridY / adapter.rowHeight);
        if (row >= SimpleMonthAdapter.rows(year, month)) {
            return null;
        }
        // An x equal to the width would give column 7, so it is capped at the last column; width /
        // 7 matches the equal weights from cellParams.
        int column = Math.min(6, (int) (x / (getWidth() / 7.0F)));
        // Same mapping as bind: with 3 blanks, row 0 column 2 gives day 0 and so null, while row 1
        // column 0 gives day 5.
        int day = row * 7 + column - SimpleMonthAdapter.leadingBlanks(year, month) + 1;
        if (day < 1 || day > unnamed.DateUtils.daysInMonth(month, year)) {
            return null;
        }
        // A new CalendarDay that carries its model, so callers can test it with canSelect.
        return adapter.dayOf(year, month, day);
    }

    public boolean canSelect(SimpleMonthAdapter.CalendarDay day) {
        return adapter.canSelect(day);
    }

    private LinearLayout row(int height) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return row;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(11);
        return cell;
    }

    private static LayoutParams cellParams() {
        // Zero width with weight 1 splits a row into seven equal columns.
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }
}
