package com.syvero.project.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.R;

/**
 * The title bar of the merchant (project) screens: the syvero title bar with the calls these
 * screens make besides its five-argument set-ups: a transparent bar over a picture, a bar colour,
 * and a right text button that is shown or hidden on its own. The merchant screens look the right
 * text up as pms_header_right_title: a text set there shows on the right button.
 */
public class TJCommonHeader extends com.syvero.hotel.common.widget.TJCommonHeader {

    public TJCommonHeader(Context context) {
        this(context, null);
    }

    public TJCommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView rightTitle = new TextView(context);
        rightTitle.setId(R.id.pms_header_right_title);
        rightTitle.setVisibility(View.GONE);
        addView(rightTitle);
        rightTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setRightTitle(s.toString());
            }
        });
    }

    /** The bar with a right text button (see setup). */
    public void init(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    /** A transparent bar keeps its texts and drops the bottom line (true), or turns white again. */
    public void setTransparent(boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.WHITE);
        hideBottomShadow(transparent);
    }

    /** The transparent bar with white texts, for a bar laid over a dark picture. */
    public void setTransparentStyle(boolean transparent) {
        setLightStyle(!transparent);
        setTransparent(transparent);
    }

    public void setHeaderBgColor(int color) {
        setBackgroundColor(color);
    }

    /** Shows the right text button with the given text and click. */
    public void setRightTextButton(String text, OnClickListener listener) {
        TextView right = rightButton();
        right.setVisibility(View.VISIBLE);
        setRightTitle(text);
        setOnRightTitleClick(listener);
    }

    public void setupWithRightText(int leftRes, OnClickListener l, String rightText, OnClickListener r, String title) {
        setup(leftRes, l, rightText, r, title);
    }

    public void setupWithRightIcon(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void configure(int leftRes, OnClickListener l, int rightRes, OnClickListener r, String title) {
        setup(leftRes, l, rightRes, r, title);
    }

    public void hideRightButton() {
        rightButton().setVisibility(View.GONE);
    }

    private TextView rightButton() {
        return (TextView) findViewById(R.id.header_right);
    }

    /** The plain (not transparent) look of the merchant screens' bar. */
    public void initStyle() {
        setTransparentStyle(false);
    }
}
