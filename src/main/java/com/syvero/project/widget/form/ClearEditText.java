/*
 * Edit text that shows a clear icon in its right compound drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. It registers itself as
 * its own focus and text listener. The public setOnFocusChangeListener only stores an outside
 * listener, which onFocusChange forwards to, and finished text changes go to an optional
 * TextChangeListener.
 */
package com.syvero.project.widget.form;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import unnamed.DisplayUtils;
import unnamed.ProjectResources;

/**
 * 输入框控件. 可直接设置文本改变对应的监听器.
 * <p>
 * 自定义输入框控件。
 * 实现如下功能：
 * 1、可设置清空按钮；
 * 2、设置获得焦点之后，显示清除按钮
 */
public class ClearEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener {

    private Drawable clearIcon;       //清除图标
    private boolean clearIconShown;
    private View.OnFocusChangeListener focusChangeListener;
    private Context context;
    private TextChangeListener textChangeListener;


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


    /**
     * 初始化。
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        // Index 2 of the compound drawables is the right one; a drawable set in XML is reused
        // before falling back to the default resource.
        clearIcon = this.getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(ProjectResources.DrawableRes.input_error);
        }
        // setCompoundDrawables draws with these bounds, so the default icon is fixed at 15dp
        // square.
        clearIcon.setBounds(0, 0, DisplayUtils.dp2px(context,15), DisplayUtils.dp2px(context,15));
        setClearIconVisible(false);

        // Calls super because this class's override only stores the listener instead of
        // registering it.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 替换图标
     *
     * @param resId
     */
    public void setClearIcon(int resId) {
        clearIcon = getResources().getDrawable(resId);
        // A replaced icon is sized 10dp square, smaller than the 15dp default.
        clearIcon.setBounds(0, 0, DisplayUtils.dp2px(context,10),
                DisplayUtils.dp2px(context,10));
        setClearIconVisible(false);
        super.setOnFocusChangeListener(this);


    }


    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，记录焦点状态，失去焦点时隐藏清除图标
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        clearIconShown = hasFocus;
        if (hasFocus == false) {
            setClearIconVisible(false);
        }
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
    }


    /**
     * 设置焦点改变的监听器
     *
     * @param l
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The icon follows the text length only while focused, as recorded by onFocusChange.
        if (clearIconShown == true) {
            setClearIconVisible(s.length() > 0);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        if (textChangeListener != null) {
            textChangeListener.onTextChange(s);
        }
    }


    /**
     * 当手指抬起的位置在清除按钮的区域，我们将此视为进行清除操作
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area spans from the start of the right drawable to the inner edge of the
                // right padding; with width 300, total right padding 50 and padding 10, x must lie
                // between 250 and 290.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.setText("");
                }
            }

            // Every release resets the icon to match the text length, even without focus.
            this.setClearIconVisible(getText().length() > 0);
        }
        // The event still reaches EditText, so normal cursor and focus handling runs.
        return super.onTouchEvent(event);
    }


    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface TextChangeListener{
        void onTextChange(Editable editable);
    }
}
