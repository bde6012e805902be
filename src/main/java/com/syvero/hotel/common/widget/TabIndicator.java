/*
 * A horizontal tab strip that gives every child added through addView an equal share of the width
 * and keeps one child as the selected tab. addView pads each child's bottom for the lines and
 * installs a click handler that stores the clicked child in selectedTab. selectedTab is the shared
 * state read when recoloring tabs, when drawing, and by getCheckedPosition. dispatchDraw paints a
 * full-width bottom line, a thicker line under the selected tab, a small downward triangle in the
 * bottom padding reserved by the constructor, and vertical dividers between tabs. An attached
 * ArrowIndicator and the change listener are given the new index after a selection changes.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;

import unnamed.R2;

public class TabIndicator extends LinearLayout {

    //底部箭头
    Path path = new Path();
    /**
     * These starting values are replaced in the constructor by styled attributes or their dp
     * defaults.
     */
    int triangleSize = 12;
    int triangleColor = 12;
    //选中的tab线
    int selectedLineHeight = 8;
    int selectedLineColor = 8;
    //底部边界线
    int bottomLineHeight = 1;
    int bottomLineColor = 1;
    //分割线
    int dividerInset;
    int dividerColor;
    int dividerWidth;
    //文本颜色
    int selectedTextColor;
    int textColor;
    //选中背景
    Drawable selectedBackground, background;
    Paint paint;
    View selectedTab;
    ArrowIndicator arrowIndicator;
    OnTabChangedListener onTabChangedListener;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        //直接设置方向
        setOrientation(HORIZONTAL);

        // The numeric arguments are indexes into the styleable array. Each missing attribute falls
        // back to a dp default converted by dpToPx.
        TypedArray a = context.obtainStyledAttributes(attrs, R2.styleable.TabIndicator);
        triangleSize = a.getDimensionPixelSize(1, dpToPx(4));
        triangleColor = a.getColor(0, 0xFFCCCCCC);
        selectedLineHeight = a.getDimensionPixelSize(3, dpToPx(2));
        selectedLineColor = a.getColor(2, 0xFFCCCCCC);
        bottomLineHeight = a.getDimensionPixelSize(5, dpToPx(1));
        bottomLineColor = a.getColor(4, 0xFFCCCCCC);
        dividerInset = a.getDimensionPixelSize(9, dpToPx(8));
        dividerColor = a.getColor(8, 0xFFCCCCCC);
        dividerWidth = a.getDimensionPixelSize(10, dpToPx(1));
        selectedTextColor = a.getColor(7, 0xff000000);
        textColor = a.getColor(12, 0xFFCCCCCC);
        selectedBackground = a.getDrawable(6);
        background = a.getDrawable(11);

        //设置padding预留出空间
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + triangleSize);
        // Every attribute is read before recycling, since a recycled TypedArray must not be read
        // again.
        a.recycle();

        paint = new Paint();
    }

    /**
     * dp转px
     *
     * @param dp
     * @return px
     */
    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 4dp at density 2.625
        // gives 10.5 + 0.5 = 11 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                .getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void addView(View child, final int index, ViewGroup.LayoutParams params) {
        // The caller's width is overridden so every tab gets an equal share of the row. Non-null
        // params must be LinearLayout params or the cast fails.
        LayoutParams layoutParams = params == null ? generateDefaultLayoutParams() : (LayoutParams) params;
        //默认设置均分
        layoutParams.width = 0;
        layoutParams.weight = 1;

        //底部预留出空间
        child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom() + bottomLineHeight + selectedLineHeight);

        // The click reports the tab's current position among the children.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // selectedTab is updated before recoloring and before getCheckedPosition runs, so
                // the listener and the arrow receive the clicked tab's index.
                selectedTab = v;
                updateTabTextColors();
                if (onTabChangedListener != null)
                    onTabChangedListener.onTabSelected(v, getCheckedPosition());

                if (arrowIndicator != null)
                    arrowIndicator.setCheckedPosition(getCheckedPosition());

                invalidate();
            }
        });
        // The first child added becomes the selection, so drawing has a tab to mark as soon as any
        // child exists.
        if (selectedTab == null)
            selectedTab = child;

        // Colors are applied before the child is attached, based only on whether it is already the
        // selected tab.
        setTabTextColor(child);
        super.addView(child, index, params);
    }

    private void updateTabTextColors() {
        int tabCount = getChildCount();
        for (int i = 0; i < tabCount; i++) {
            View child = getChildAt(i);
            setTabTextColor(child);
        }
    }

    /**
     * Only TextView children get a text color, but every child gets a fresh background from the
     * selected or normal drawable.
     */
    private void setTabTextColor(View child) {
        if (child instanceof TextView) {
            if (child == selectedTab)
                ((TextView) child).setTextColor(selectedTextColor);
            else
                ((TextView) child).setTextColor(textColor);
        }
        if (child == selectedTab)
            child.setBackgroundDrawable(copyOf(selectedBackground));
        else
            child.setBackgroundDrawable(copyOf(background));
    }

    /**
     * A copy from the constant state, mutated, lets each tab hold its own drawable instead of
     * sharing one instance. A null drawable, or one with no constant state, is returned unchanged.
     */
    private Drawable copyOf(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null)
            return drawable;
        return drawable.getConstantState().newDrawable(getResources()).mutate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectedTab == null)
            return;

        canvas.save();// 保存画布当前状态
        //计算Y轴分界线
        int top, bottom;
        // The selected tab's bottom includes the padding added in addView. The triangle is 2 ×
        // triangleSize wide and points down into the padding the constructor reserved.
        bottom = selectedTab.getBottom();

        //绘制三角形
        path.reset();
        path.moveTo((selectedTab.getLeft() + selectedTab.getRight()) / 2 - triangleSize, bottom);
        path.lineTo((selectedTab.getLeft() + selectedTab.getRight()) / 2 + triangleSize, bottom);
        path.lineTo((selectedTab.getLeft() + selectedTab.getRight()) / 2, bottom + triangleSize);
        path.close();
        //绘制底部边界线
        if (bottomLineHeight % 2 == 0)
            top = bottom - bottomLineHeight / 2;
        else
            top = bottom - bottomLineHeight / 2 - 1;
        // A stroke is centred on its y, so top is placed to keep the line just above bottom. For
        // example, bottom 100 with height 2 gives top 99, a band from 98 to 100. With height 3 it
        // gives top 98, a band from 96.5 to 99.5.
        paint.setStrokeWidth(bottomLineHeight);
        paint.setColor(bottomLineColor);
        canvas.drawLine(0, top, getWidth(), top, paint);
        //绘制选中线
        if (selectedLineHeight % 2 == 0)
            bottom = top - selectedLineHeight / 2;
        else
            bottom = top - selectedLineHeight / 2 - 1;
        // The selected line sits on top of the bottom line by the same rule, e.g. top 99 with
        // height 4 gives y 97, a band from 95 to 99.
        paint.setStrokeWidth(selectedLineHeight);
        paint.setColor(selectedLineColor);
        canvas.drawLine(selectedTab.getLeft(), bottom, selectedTab.getRight(), bottom, paint);

        //绘制箭头
        paint.setColor(triangleColor);
        // The paint keeps its default fill style, so the triangle path is drawn filled.
        canvas.drawPath(path, paint);
        //绘制分割线
        int cn = getChildCount();
        // Each child except the last gets a divider at its right edge. The divider is shortened by
        // dividerInset at both ends and clears the line space reserved in addView.
        for (int i = 0; i < cn - 1; i++) {
            View child = getChildAt(i);
            paint.setStrokeWidth(dividerWidth);
            paint.setColor(dividerColor);
            canvas.drawLine(child.getRight(), child.getTop() + dividerInset, child.getRight(), child.getBottom() - bottomLineHeight - selectedLineHeight - dividerInset, paint);
        }
        canvas.restore();
    }

    /**
     * Out-of-range positions are clamped, e.g. 5 with three children selects index 2. Unlike a
     * click, this never calls onTabChangedListener, and it does nothing if that tab is already
     * selected.
     */
    public void setCheckedPosition(int position) {
        int cn = getChildCount();
        if (cn == 0)
            return;

        if (position < 0)
            position = 0;
        else if (position >= cn)
            position = cn - 1;

        View newSelectedTab = getChildAt(position);
        if (newSelectedTab != selectedTab) {
            selectedTab = newSelectedTab;
            updateTabTextColors();
            if (arrowIndicator != null) {
                arrowIndicator.setCheckedPosition(position);
            }
            invalidate();
        }
    }

    /**
     * The arrow is synced at once with the current child count and selection. Children added later
     * do not change its size here.
     */
    public void setArrowIndicator(ArrowIndicator arrowIndicator) {
        this.arrowIndicator = arrowIndicator;
        if (arrowIndicator != null) {
            arrowIndicator.setSize(getChildCount());
            arrowIndicator.setCheckedPosition(getCheckedPosition());
        }
    }

    /**
     * This is a linear search by identity. It returns 0 both when nothing is selected and when
     * selectedTab is no longer a child.
     */
    public int getCheckedPosition() {
        if (selectedTab == null)
            return 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == selectedTab)
                return i;
        }

        return 0;
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    /**
     * Called only from a tab click, after the selection and text colors have changed.
     */
    public interface OnTabChangedListener {
        void onTabSelected(View view, int position);
    }
}
