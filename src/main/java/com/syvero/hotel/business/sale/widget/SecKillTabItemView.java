/*
 * A single flash-sale tab cell: a vertically centered stack of two text views, time above state,
 * which always share one text color. The color comes from two flags. checked is set both by
 * setChecked and by focus changes. pending is set by setState. Each path that changes a flag ends
 * in updateColors, the only place colors reach the views.
 */
package com.syvero.hotel.business.sale.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.hotel.business.sale.model.EnumSecKillState;

public class SecKillTabItemView extends LinearLayout {

    private DisplayMetrics displayMetrics;
    private TextView timeView;
    private TextView stateView;
    private int checkedColor = Color.parseColor("#fd8238");
    private int pendingColor = Color.parseColor("#333333");
    private int doneColor =Color.parseColor("#999999");
    /**
     * Starts false, so a new cell shows doneColor until setState is called with a state other than
     * HAVE_DONE.
     */
    private boolean pending = false;
    private boolean checked = false;
    /**
     * Position of this cell in its row, assigned by the owning tab view and read back inside its
     * click listener.
     */
    public int index;

    public SecKillTabItemView(Context context) {
        super(context);
        init();
    }

    public SecKillTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecKillTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Children are added time first, then state, which fixes their vertical order; updateColors
     * runs last so the starting flags take effect.
     */
    private void init() {
        displayMetrics = getResources().getDisplayMetrics();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setFocusable(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeView = new TextView(getContext());
        timeView.setTextAppearance(getContext(), 2131755855);
        stateView = new TextView(getContext());
        stateView.setTextAppearance(getContext(), 2131755839);
        addView(timeView, layoutParams);
        addView(stateView, layoutParams);
        updateColors();
    }

    /**
     * Gaining or losing focus writes the same checked flag that setChecked writes, so whichever
     * happens last decides the color.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        this.checked = gainFocus;
        updateColors();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateColors();
    }

    /**
     * Only stores the three colors; they appear on the next setChecked, setState or focus change.
     */
    public void setStateColor(int checked, int pending,int done) {
        this.checkedColor = checked;
        this.pendingColor = pending;
        this.doneColor = done;
    }

    /**
     * Every state except HAVE_DONE counts as pending, so an unchecked cell shows pendingColor for
     * those and doneColor for HAVE_DONE.
     */
    public void setState(EnumSecKillState state) {
        stateView.setText(state.text);
        if(state==EnumSecKillState.HAVE_DONE){
            pending=false;
        }else{
            pending=true;
        }
        updateColors();
    }

    public void setTime(String time) {
        timeView.setText(time);
    }

    private void updateColors() {
        // Checked takes priority over both pending and done colors.
        if (checked) {
            timeView.setTextColor(checkedColor);
            stateView.setTextColor(checkedColor);
        } else {
            timeView.setTextColor(pending ? pendingColor : doneColor);
            stateView.setTextColor(pending ? pendingColor : doneColor);
        }
    }
}
