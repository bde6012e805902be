package com.syvero.base.core;

import androidx.fragment.app.FragmentActivity;

import com.syvero.base.util.ToastUtil;

/**
 * The lowest base of the syvero screens (the project and hotel base activities build on it).
 */
public class BaseActivity extends FragmentActivity {

    public void showToast(String message) {
        ToastUtil.showToast(this, message);
    }
}
