/*
 * Builds a two-part badge as a horizontal LinearLayout, with a label TextView on the left and a
 * value TextView on the right. Colors, text size, corner radius and texts come from field defaults
 * or, with the attribute constructor, from styled attributes. They must be set before initViews
 * runs, because it reads them once to build both children. The label's fill is rounded on its left
 * corners and the value's on its right, with a one pixel outline in the label's background color,
 * so the two join into one shape. Afterwards only the texts can change, through setLabel and
 * setValue.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jdpaysdk.author.R;

import unnamed.R2;

public class PriceReturnView extends LinearLayout {

    private int labelTextColor = Color.WHITE;// 文本颜色
    private int valueTextColor = Color.BLACK;// 文本颜色
    private int labelBackgroundColor = 0xffff9900;// 背景
    private int valueBackgroundColor = Color.WHITE;// 背景色
    /**
     * In pixels; the plain constructor uses this 5 px as is, while the attribute constructor's
     * default is 2 dp.
     */
    private int cornerRadius = 5;// 圆角

    private String labelText;
    private String valueText;
    private int textSize;
    private TextView labelView;
    private TextView valueView;

    public PriceReturnView(Context context) {
        super(context);
        // 12 sp in pixels; this constructor sets no label or value text, so both views start empty
        // until setLabel or setValue is called.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics());
        initViews(context);
    }

    public PriceReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = context.getResources();
        final int default_label_text_color = r.getColor(R.color.white);
        final int default_value_text_color = r.getColor(2131100410);
        // Attributes are read by their index in the styleable array, so the numbers below must
        // follow the order of its entries.
        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.PriceReturnView, 0, 0);
        labelText = a.getString(0);
        valueText = a.getString(1);

        textSize = a.getDimensionPixelSize(2,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, r.getDisplayMetrics())
        );
        labelTextColor = a.getColor(5, default_label_text_color);
        valueTextColor = a.getColor(7, default_value_text_color);
        labelBackgroundColor = a.getColor(4, default_value_text_color);
        valueBackgroundColor = a.getColor(6, default_label_text_color);
        cornerRadius = a.getDimensionPixelSize(3, // 圆角
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, r.getDisplayMetrics())
        );
        // The TypedArray is recycled once every value is read; nothing may be read from it after
        // this.
        a.recycle();


        initViews(context);
    }

    private void initViews(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 1.5 dp of bottom padding used on both views; at density 2 it becomes 3 px after the int
        // cast.
        int paddingApatil = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                metrics);

        labelView = new TextView(context);
        labelView.setText(labelText);
        // textSize already holds pixels, so the pixel unit is given to keep it from being scaled a
        // second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelView.setTextColor(labelTextColor);

        labelView.setPadding(0, 0, 0, paddingApatil);
        labelView.setGravity(Gravity.CENTER);
        int minWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                metrics);

        labelView.setMinWidth(minWidth);

        final GradientDrawable shape1 = new GradientDrawable();// 矩形
        shape1.setColor(labelBackgroundColor);// 设置背景色
        // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two left corners are rounded here.
        shape1.setCornerRadii(new float[]// 四个角的半径
                {cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}
        );

        labelView.setBackgroundDrawable(shape1);

        valueView = new TextView(context);
        valueView.setText(valueText);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        valueView.setTextColor(valueTextColor);

        int paddingSide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                metrics);

        valueView.setPadding(paddingSide, 0, paddingSide, paddingApatil);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinWidth(minWidth);

        final GradientDrawable shape2 = new GradientDrawable();// 矩形
        shape2.setColor(valueBackgroundColor);// 设置背景色
        // The mirror of the label's array: only the top-right and bottom-right corners are
        // rounded, so the two backgrounds meet on straight edges.
        shape2.setCornerRadii(new float[]// 四个角的半径
                {0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}
        );
        // The outline width is one raw pixel, not scaled by density.
        shape2.setStroke(1, labelBackgroundColor);
        valueView.setBackgroundDrawable(shape2);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        // 左侧标签
        addView(labelView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // 右侧数值
        addView(valueView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

    }

    public void setValue(final String string) {
        // Only the text changes; colors and backgrounds stay as they were built.
        valueView.setText(string);
    }

    public void setLabel(final String string) {
        labelView.setText(string);
    }
}
