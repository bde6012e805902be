/*
 * Inflates the bar's layout into itself, keeps the tab buttons and the dots of tabs 3 to 5 in
 * fields, and registers itself as the RadioGroup's listener. A tab can be checked by a touch or by
 * one of the check methods. Either way the check ends in onCheckedChanged, which forwards the
 * newly checked id to the single registered OnHomeBottomTabClickListener. The other methods set a
 * tab's text, the bar's background colour and whether each dot shows.
 */
package com.syvero.hotel.common.widget.hometablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * The five-tab bottom bar of the home screen: a RadioGroup of tabs tj_widget_radio_1 to _5, each
 * with a dot that can show a count or a word. A check, by touch or by code, is handed to the
 * OnHomeBottomTabClickListener.
 */
public class HomeBottomTabLayout extends FrameLayout implements RadioGroup.OnCheckedChangeListener {

    public interface OnHomeBottomTabClickListener {
        void onTabClick(RadioGroup radioGroup, int checkedId);
    }

    protected RadioGroup radioGroup;
    protected RadioButton radio1, radio2, radio3, radio4, radio5;
    protected TextView dot3, dot4, dot5;
    protected View bottomLayout;
    private OnHomeBottomTabClickListener listener;

    public HomeBottomTabLayout(Context context) {
        this(context, null);
    }

    public HomeBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout with this view as its root. Each id looked up below must be in that
        // layout, or its field stays null.
        inflate(context, com.syvero.hotel.R.layout.home_bottom_tab_layout, this);
        bottomLayout = findViewById(com.syvero.hotel.R.id.home_bottom_tab_bg);
        radioGroup = (RadioGroup) findViewById(com.syvero.hotel.R.id.home_bottom_radio_group);
        radio1 = (RadioButton) findViewById(com.syvero.hotel.R.id.tj_widget_radio_1);
        radio2 = (RadioButton) findViewById(com.syvero.hotel.R.id.tj_widget_radio_2);
        radio3 = (RadioButton) findViewById(com.syvero.hotel.R.id.tj_widget_radio_3);
        radio4 = (RadioButton) findViewById(com.syvero.hotel.R.id.tj_widget_radio_4);
        radio5 = (RadioButton) findViewById(com.syvero.hotel.R.id.tj_widget_radio_5);
        dot3 = (TextView) findViewById(com.syvero.hotel.R.id.home_bottom_dot_3);
        dot4 = (TextView) findViewById(com.syvero.hotel.R.id.home_bottom_dot_4);
        dot5 = (TextView) findViewById(com.syvero.hotel.R.id.home_bottom_dot_5);
        radioGroup.setOnCheckedChangeListener(this);
    }

    public void setOnHomeBottomTabClickListener(OnHomeBottomTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // RadioGroup reports the button that lost the check too (as -1 or a button that is no
        // longer checked); only the newly checked tab is handed on.
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null || !button.isChecked()) {
            return;
        }
        // With no listener set, the selected tab still changes; the change just isn't reported.
        if (listener != null) {
            listener.onTabClick(group, checkedId);
        }
    }

    public void check1() {
        // A check made in code goes through the same onCheckedChanged path as a touch, so the
        // listener hears it too. RadioGroup ignores a check of the id that is already checked, so
        // selecting the current tab again reports nothing.
        radioGroup.check(radio1.getId());
    }

    public void check2() {
        radioGroup.check(radio2.getId());
    }

    public void check3() {
        radioGroup.check(radio3.getId());
    }

    public void check4() {
        radioGroup.check(radio4.getId());
    }

    public void check5() {
        radioGroup.check(radio5.getId());
    }

    public boolean isCheckHome() {
        return radio1.isChecked();
    }

    public RadioButton getRadio4() {
        return radio4;
    }

    public void setRadio3Name(String name) {
        radio3.setText(name);
    }

    public void setBottomLayoutBackgroundColor(String color) {
        try {
            // Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a colour name such as
            // "red"; for example, "#FF0000" paints the bar red.
            bottomLayout.setBackgroundColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // an unknown colour leaves the bar as it is
        }
    }

    protected void showDot(TextView dot, boolean show, String text) {
        // A null text is shown as an empty dot rather than passed on. GONE, unlike INVISIBLE, also
        // frees the dot's space in the layout.
        dot.setText(text == null ? "" : text);
        dot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showDotText3(boolean show, String text) {
        showDot(dot3, show, text);
    }

    public void showDot4(boolean show, String text) {
        showDot(dot4, show, text);
    }

    public void showDot5(boolean show, String text) {
        showDot(dot5, show, text);
    }
}
