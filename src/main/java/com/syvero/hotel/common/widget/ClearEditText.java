/*
 * An EditText with a clear icon in its right compound-drawable slot. The icon is shown while the
 * field is focused and has text, and a tap inside the icon's horizontal band empties the text. The
 * view registers itself as its own focus listener and text watcher, and forwards focus changes to
 * any external listener. When editable is false, every touch is swallowed.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import unnamed.DensityUtil;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    //删除按钮的引用
    private Drawable clearDrawable;

    private Context context;

    private boolean hasFocus;
    private OnFocusChangeListener focusListener;

    /***
     * 是否可以编辑,默认是可以的
     */
    private boolean editable = true;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Index 2 is the right drawable; when the layout sets none, a drawable resource is used
        // instead.
        clearDrawable = getCompoundDrawables()[2];
        if (null == clearDrawable) {
            clearDrawable = getResources().getDrawable(2131233926);
        }
        // setCompoundDrawables needs bounds on the drawable, so it is sized here to 15dp square.
        clearDrawable.setBounds(0, 0, DensityUtil.dip2px(this.context, 15.0F), DensityUtil.dip2px(this.context, 15.0F));
        setClearIconVisible(false);

        //这一步很重要,覆盖输入框默认的OnFocusChangeListener
        //使得onFocusChange方法中，还能继续调用外部通过setOnFocusChangeListener设置的OnFocusChangeListener。
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 设置删除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param visible
     */
    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // The left, top and bottom drawables are kept; only the right slot is changed.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - edittext左侧图标的宽度  更好的办法是 EditText 的宽度 - 图标到控件右边的间距 - 图标的宽度 和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch without passing it to EditText, so it cannot place the
        // cursor or clear the text.
        if (!editable) return true;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                // The hit band is between the start of the right compound padding and the inner
                // padding edge, and the vertical position is ignored; width 300, total right
                // padding 40 and right padding 10 give x in (260, 290).
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (isInnerWidth) {
                    setText("");
                }
            }
            // After any release, the icon visibility is set to match whether there is text.
            setClearIconVisible(getText().length() > 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The focus state is kept so that onTextChanged shows the icon only while focused.
        this.hasFocus = hasFocus;
        if (!hasFocus) {
            setClearIconVisible(false);
        }

        if (null != focusListener) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The external listener is stored instead of replacing this view's own listener, and
        // onFocusChange calls it.
        focusListener = l;
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count,
                              int after) {
        // While unfocused, text changes leave the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
