package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.util.Log;

import com.raltalia.landlord.pages.setting.paycenter.bean.PriceInputKeyboardChangeEventBus;
import com.raltalia.landlord.pages.setting.paycenter.view.KeyboardChangeListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Keyboard listener for PayCenterMainActivity. Only hide events are posted, so subscribers always
 * receive isShow == false.
 */
class PayCenterMainActivity$1 implements KeyboardChangeListener.KeyBoardListener {

    final PayCenterMainActivity activity;

    PayCenterMainActivity$1(PayCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        Log.i("0920", "oncreate::keyboardChange==" + isShow + "---" + String.valueOf(keyboardHeight));
        //键盘收起时通知价格输入框
        if (!isShow) {
            EventBus.getDefault().post(new PriceInputKeyboardChangeEventBus(isShow));
        }
    }
}
