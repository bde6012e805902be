/*
 * Shows a price entry box that switches among three displays: a prompt button, an open edit field
 * with the keyboard, and a green selected state. Focus, the keyboard's Done action, the back key
 * and a keyboard-hidden EventBus event all drive these changes through updateView, the one place
 * that sets visibility, colours and background. Text changes, focus changes and editor actions are
 * also passed on to optional outside listeners. getPrice reads the typed whole number and returns
 * it multiplied by 100 as cents.
 */
package com.raltalia.landlord.pages.setting.paycenter.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.landlord.pages.setting.paycenter.activity.PayCenterMainFragment;
import com.raltalia.landlord.pages.setting.paycenter.bean.PriceInputKeyboardChangeEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PriceInputView extends LinearLayout {
    private EditText editText;
    private TextView tv_rmb_symbol;
    private TextView btn;
    public final static int NORMAL_STATE = 1;// 正常状态。未输入，未选中
    public final static int INPUT_STATE = 2;// 输入状态；
    public final static int SELECTE_STATE = 3;// 选中状态；只要输入有数据。就切换到这个状态
    /**
     * Kept so updateView can show and hide the soft keyboard through InputMethodUtils.
     */
    private Context context;
    private LinearLayout ll_edit_layout;
    private boolean selected;

    public PriceInputView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public PriceInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public PriceInputView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PriceInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        // This view registers on the default EventBus in onAttachedToWindow. The
        // matching unregister is in onDetachedFromWindow.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true adds the layout as this view's child, so the returned
        // view is this LinearLayout and the lookups below search inside it.
        View view = inflater.inflate(R.layout.layout_price_input_view_zs,
                this, true);
        ll_edit_layout = view
                .findViewById(R.id.ll_edit_layout);
        tv_rmb_symbol = view.findViewById(R.id.tv_rmb_symbol);
        editText = view.findViewById(R.id.et);
        editText.setGravity(Gravity.CENTER);
        btn = view.findViewById(R.id.btn);
        // Only onTextChanged is forwarded, and it also fires for text set in code, such as the
        // clears in updateView and setText.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                if (inputChangeListener != null) {
                    inputChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens the edit field and keyboard; losing focus changes nothing
                // here, and the selected display comes only from Done, back or the keyboard-hidden
                // event.
                if (hasFocus) {
                    updateView(INPUT_STATE);
                }
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
                // The outside listener runs first and its return value is ignored, so it cannot
                // stop the Done handling below.
                if (editorActionListener != null) {
                    editorActionListener.onEditorAction(v, actionId, event);
                }

                // 如果输入完成之  后直接点击完成按钮。则切换到选中状态
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Returning true consumes Done, so the editor does not also run its default
                    // action for it.
                    updateView(SELECTE_STATE);
                    return true;
                }
                return false;
            }
        });

        //触发了监听，并不能说明点击了回退键
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.i("0920", "setOnKeyListener:" + event.toString());
                // Acting only on ACTION_UP gives one update per back press rather than two, since
                // key down also reaches this listener.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    updateView(SELECTE_STATE);

                    if (payCenterMainFragment != null) {
                        payCenterMainFragment.getFocus();
                    }
                }
                // Returning false lets the back event continue to its normal handling after the
                // state change.
                return false;
            }
        });

    }

    /**
     * 设置输入框内容，为空时清空
     */
    public void setText(String value) {
        // Null and empty values both leave the field empty, and either way the text watcher
        // reports the change.
        if (editText != null) {
            if (!TextUtils.isEmpty(value)) {
                editText.setText(value);
            } else {
                editText.setText("");
            }
        }
    }

    /**
     * 支付中心自定义价格键盘隐藏回调事件，清除自定义输入框的焦点
     * 
     * @param priceInputKeyboardChangeEventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PriceInputKeyboardChangeEventBus priceInputKeyboardChangeEventBus) {
        // Only a hidden-keyboard event on a view whose selected flag is set switches it; show
        // events and unselected views are ignored.
        if (priceInputKeyboardChangeEventBus != null && !priceInputKeyboardChangeEventBus.isShow() && isSelected()) {
            updateView(SELECTE_STATE);
        }
    }

    /**
     * 获取用户输入价格（单位：分）；
     */
    public long getPrice() {
        // Examples: "12" gives 1200, "007" gives 700, while "", "12.5" or "-3" fail the digits
        // check and give 0.
        long priceCent = 0;
        String strPrice = editText.getText().toString();
        if (!TextUtils.isEmpty(strPrice) && TextUtils.isDigitsOnly(strPrice)) {
            Log.i("0923", "getPrice:" + Long.parseLong(strPrice));
            return Long.parseLong(strPrice) * 100;
        }
        return priceCent;
    }

    /**
     * Each state sets every part it needs itself, so calls may come in any order; values other
     * than the three constants do nothing.
     */
    public void updateView(int state) {

        switch (state) {
            case NORMAL_STATE:
                ll_edit_layout.setVisibility(GONE);
                // Clearing the text here means a later getPrice returns 0.
                editText.setText("");
                tv_rmb_symbol.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                editText.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                btn.setVisibility(VISIBLE);
                btn.setText("输入金额");
                btn.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_transparent_greyborder_bg));
                break;
            case INPUT_STATE:
                ll_edit_layout.setVisibility(VISIBLE);
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                // Gaining focus here also reaches focusChangeListener through the listener set in
                // initView.
                editText.requestFocus();
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    // Moves the cursor to the end of existing text so typing appends to it.
                    editText.setSelection(editText.getText().toString().length());//输入框内光标移动
                }
                tv_rmb_symbol.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                editText.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));
                InputMethodUtils.disPlayInputMethod(editText, context);
                btn.setVisibility(GONE);
                setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_transparent_bg));
                break;
            case SELECTE_STATE:
                // Focus is cleared and the keyboard hidden before the text is checked, so the
                // field stays closed whichever branch follows.
                editText.clearFocus();
                InputMethodUtils.hideInputMethod(editText, context);
                tv_rmb_symbol.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
                editText.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    ll_edit_layout.setVisibility(VISIBLE);
                    btn.setVisibility(GONE);
                    if (TextUtils.isDigitsOnly(editText.getText().toString())) {
                        // "007" parses to 7 and is rewritten as "7"; "000" parses to 0 and is
                        // treated like empty input, showing the prompt button again.
                        int price = Integer.parseInt(editText.getText().toString());
                        if (price == 0) {
                            editText.setText("");
                            editText.clearFocus();
                            ll_edit_layout.setVisibility(GONE);
                            btn.setVisibility(VISIBLE);
                            btn.setText("输入金额");
                            btn.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
                        } else {
                            editText.setText(Integer.parseInt(editText.getText().toString()) + "");//去掉前面的0
                            editText.clearFocus();
                        }
                    }
                } else {
                    ll_edit_layout.setVisibility(GONE);
                    btn.setVisibility(VISIBLE);
                    btn.setText("输入金额");
                    btn.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
                }
                // The green background is set for every outcome of this state, empty input
                // included.
                setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_corner_green_bg));
                break;
            default:
                break;
        }
    }

    // 自定义监听事件

    public void setInputChangeListener(InputChangeListener listener) {
        // Each setter holds one listener and replaces any earlier one; null turns forwarding off.
        this.inputChangeListener = listener;
    }

    private InputChangeListener inputChangeListener;

    public void setFocusChangeListener(FocusChangeListener listener) {
        this.focusChangeListener = listener;
    }

    private FocusChangeListener focusChangeListener;

    public void setOnEditorActionListener(EditorActionListener listener) {
        this.editorActionListener = listener;
    }

    private EditorActionListener editorActionListener;
    /**
     * Stays null until setFragment is called, and the back-key handler then skips the getFocus
     * call.
     */
    private PayCenterMainFragment payCenterMainFragment;

    public interface InputChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface FocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface EditorActionListener {
        boolean onEditorAction(TextView v, int actionId, KeyEvent event);
    }

    public void setFragment(PayCenterMainFragment payCenterMainFragment) {
        this.payCenterMainFragment = payCenterMainFragment;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus register throws for a subscriber that is already registered, so the check lets
        // the view be attached again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }
}
