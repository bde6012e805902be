/*
 * Arranges RadioButton children in left-to-right rows that wrap when the next child would pass the
 * width inside the padding. onMeasure rebuilds the rows list of FlowRow objects from scratch and
 * sizes the group from the row heights. onLayout then places each child from that list, so it
 * depends on the measure pass before it. Joining a row also gives each child a click listener that
 * hands the button's trimmed text to the OnTextSelectedListener.
 */
package com.syvero.hotel.business.receipt.viewwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syvero.asm.dispatcher.TASMDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局的Radiogroup
 */
public class CustomRadioGroup extends RadioGroup {

    /**
     * Both defaults are raw pixels; only the setters convert from dp.
     */
    private int horizontalSpacing = 20;   //每个item横向间距
    private int verticalSpacing = 10;     //每个item纵向间距
    private Context context;
    private List<FlowRow> rows;           //存储所有的行
    private OnTextSelectedListener listener;

    /**
     * 设置水平间距
     */
    public void setmHorizontalSpacing(int mHorizontalSpacing) {
        // Converts with the context kept by the constructor; no new layout is requested, so the
        // change shows from the next measure pass.
        this.horizontalSpacing = dpToPx(this.context, mHorizontalSpacing);
    }

    /**
     * 设置竖直间距
     */
    public void setmVerticalSpacing(int mVerticalSpacing) {
        this.verticalSpacing = dpToPx(this.context, mVerticalSpacing);
    }

    public interface OnTextSelectedListener {
        void onTextSelected(String text);
    }

    public void setmListener(OnTextSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * dp转px
     *
     * @param dp dp值
     * @return px值
     */
    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 7 dp at density 1.5 gives
        // 10.5 + 0.5 = 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public CustomRadioGroup(Context context) {
        this(context, null);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rows = new ArrayList<>();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 清空行里面所有存储的子View，避免由于重新计算占成倍数增长
        rows.clear();

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        //宽度中减去padding值，剩下是真正给子View的控件。
        int specWidth = sizeWidth - getPaddingLeft() - getPaddingRight();

        FlowRow row = null;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            //为了获取控件的宽度
            child.measure(0, 0);

            if (row == null) {
                row = new FlowRow();
            }

            //第一个View
            if (row.getViews().size() == 0) {
                row.addView(child);
            } else if ((row.getWidth() + horizontalSpacing + child.getMeasuredWidth()) > specWidth) {
                //换行
                rows.add(row);
                // Wrap example: specWidth 300, spacing 20, row width 280; a 50 px child gives 280
                // + 20 + 50 = 350 > 300, so the full row is stored and the child opens a new one.
                row = new FlowRow();
                row.addView(child);
            } else {
                //直接添加
                row.addView(child);
            }

            //最后一个childView了
            if (i == getChildCount() - 1) {
                rows.add(row);
            }
        }

        //高度加上padding值
        int specHeight = getPaddingTop() + getPaddingBottom();
        // Height is the padding plus each row's tallest child plus one verticalSpacing between
        // rows: rows of 40 and 50 with spacing 10 and no padding give 100.
        for (int i = 0; i < rows.size(); i++) {
            specHeight += rows.get(i).getHeight();
        }

        //最后ViewGroup的宽高，其中高度要加上：每个item竖直的间距
        setMeasuredDimension(sizeWidth, specHeight + (rows.size() - 1) * verticalSpacing);
        //没有childView，那么高宽都为零
        if (getChildCount() == 0) {
            // With no children rows is empty and the formula above subtracts one verticalSpacing;
            // this later call replaces that with zero.
            setMeasuredDimension(0, 0);
        }
    }

    /**
     * 控件大小宽度映射过程
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int mTop = getPaddingTop();
        int mLeft = getPaddingLeft();

        for (int i = 0; i < rows.size(); i++) {
            FlowRow row = rows.get(i);

            if (i > 0) {
                FlowRow preRow = rows.get(i - 1);
                // Rows of 40 and 50 with spacing 10 start 0, 50 and 110 below the top padding.
                mTop += preRow.getHeight() + verticalSpacing;
            }

            List<View> views = row.getViews();
            for (int j = 0; j < views.size(); j++) {
                View child = views.get(j);
                if (j == 0) {
                    child.layout(mLeft, mTop, mLeft + child.getMeasuredWidth(), mTop + child.getMeasuredHeight());
                } else {
                    //前一个控件的right横向间距，top即前一个控件的top
                    View pre = views.get(j - 1);
                    // The previous child's right edge was set by its own layout call earlier in
                    // this loop, so a row's children must be placed in order.
                    int layoutL = pre.getRight() + horizontalSpacing;   //记录当前的左边界
                    int layoutT = pre.getTop();   //记录当前的上边界
                    int layoutR = layoutL + child.getMeasuredWidth();
                    // Each later view copies the previous view's top, so every view in a row
                    // shares the first view's top and uses its own measured height.
                    int layoutB = layoutT + child.getMeasuredHeight();
                    child.layout(layoutL, layoutT, layoutR, layoutB);
                }
            }
        }
    }

    class FlowRow {
        private int width;      //行宽
        private int height;     //行高
        private List<View> views = new ArrayList<>();

        public FlowRow() {
        }

        public List<View> getViews() {
            return views;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        /**
         * 添加进每一行
         *
         * @param child 行中的View
         */
        public void addView(View child) {
            // The contains check only guards this row; rows are rebuilt on every measure, so the
            // click listener is set again on each pass and replaces the one before.
            if (!views.contains(child)) {
                ((RadioButton) child).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        if (listener != null) {
                            // Every child must be a RadioButton, since both the listener setup and
                            // this handler cast to it; the label is passed with surrounding
                            // whitespace trimmed.
                            String itemValue = ((RadioButton) v).getText().toString().trim();
                            listener.onTextSelected(itemValue);
                        }
                    }
                });
                if (views.size() == 0) {
                    width = child.getMeasuredWidth();
                } else {
                    width += child.getMeasuredWidth() + horizontalSpacing;
                }
                height = Math.max(child.getMeasuredHeight(), height);
                views.add(child);
            }
        }
    }

}
