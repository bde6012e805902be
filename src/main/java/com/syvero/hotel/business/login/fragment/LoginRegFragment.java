/*
 * Collects an area code and phone number for the quick-login dialog and starts the SMS request
 * through its LoginDialogCallback. The phone input reports each change through getCurrentPhone,
 * and the area dialog reports its choice through onAreaSelectOk. Both apply the same rule for
 * enabling the send button. Tapping send stores the login info in the callback, then asks it to
 * send the code, and shows a spinner until the dialog calls showSendButton. The account-login link
 * opens a separate activity and closes the dialog, and the callback must be set before any of
 * these taps.
 */
package com.syvero.hotel.business.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.business.login.activity.LoginAccountActivity;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.login.view.SplitPhoneEditText;
import com.syvero.tav.uelog.TavFragmentListener;
import com.syvero.widget.CircleLoadingView;

import unnamed.LoginDialogCallback;
import com.syvero.hotel.base.BaseFragment;

/**
 * 登录界面
 */

public class LoginRegFragment extends BaseFragment implements View.OnClickListener, AreaSelectDialog.OnAreaSelectListener, SplitPhoneEditText.CurrentPhoneListener {

    private View rootView;
    private Context context;
    private LoginDialogCallback callback;
    private LinearLayout areaSelector;
    private TextView areaCodeText;
    private SplitPhoneEditText phoneInput;
    private TextView sendButton;
    private TextView accountLoginText;
    private ImageView clearPhoneButton;
    private AreaSelectDialog areaDialog;
    /**
     * The latest number reported by the phone input; it is used for validation and sent as the
     * mobile.
     */
    private String currentPhone;

    //loading 动画
    private CircleLoadingView loadingView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public void setCallback(LoginDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login_reg, container, false);
        areaSelector = (LinearLayout) rootView.findViewById(R.id.layout_select_area);
        areaCodeText = (TextView) rootView.findViewById(R.id.area_code);
        phoneInput = (SplitPhoneEditText) rootView.findViewById(R.id.input_phone);
        sendButton = (TextView) rootView.findViewById(R.id.btn_send_verify);
        loadingView = (CircleLoadingView) rootView.findViewById(R.id.v_circle_loading);
        accountLoginText = (TextView) rootView.findViewById(R.id.text_account_login);
        clearPhoneButton = (ImageView) rootView.findViewById(R.id.btn_clear_phone);
        initViews();
        return rootView;
    }

    private void initViews() {
        // The button starts disabled and is enabled only by the length rules in the two listeners
        // below.
        sendButton.setEnabled(false);
        areaSelector.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        accountLoginText.setOnClickListener(this);
        clearPhoneButton.setOnClickListener(this);
        phoneInput.setCurrentPhoneListener(this);
        areaDialog = new AreaSelectDialog();
        areaDialog.setOnAreaSelectListener(this);
        // 设置有动画
        loadingView.setParams(getContext(), 4, 3, 3);
    }

    @Override
    public void onClick(View view) {
        TASMDispatcher.dispatchVirtualMethod(this, view,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        if (view == clearPhoneButton) {
            phoneInput.getText().clear();
        } else if (view == areaSelector) {
            // The isAdded check keeps quick repeated taps from showing the area dialog twice.
            if (!areaDialog.isAdded()) {
                areaDialog.show(getChildFragmentManager(), areaDialog.getClass().getName());
                // Passes the current "+code" text so the dialog can mark the present selection.
                areaDialog.setSelectedCode(areaCodeText.getText().toString());
            }
        } else if (view == accountLoginText) {
            // Opens account login, then asks the dialog to close itself.
            Intent intent = new Intent(context, LoginAccountActivity.class);
            intent.putExtra("extra_is_favorite", false);
            intent.putExtra("bizCode", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // 转账户密码登录，
            callback.onCloseRequested();
        } else if (view == sendButton) {
            // setLoginInfo runs before sendSmsCode because the dialog later resends using the
            // stored values.
            showSending();
            // substring(1) removes the leading "+" added in onAreaSelectOk, so "+852" is sent as
            // "852".
            callback.setLoginInfo(currentPhone, areaCodeText.getText().toString().substring(1), phoneInput.getText().toString());
            callback.sendSmsCode(currentPhone, areaCodeText.getText().toString().substring(1), null, null);
        }
    }

    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean areaCode) {
        // The code is shown with a "+" prefix. For +86 the number must be exactly 11 characters;
        // for any other code it needs more than 5, so 8 digits under +852 enable the button.
        areaCodeText.setText("+" + areaCode.code);
        if ("+86".equals(areaCodeText.getText().toString())) {
            sendButton.setEnabled(currentPhone != null && currentPhone.length() == 11);
        } else {
            sendButton.setEnabled(currentPhone != null && currentPhone.length() > 5);
        }
    }

    @Override
    public void getCurrentPhone(String currentPhone) {
        this.currentPhone = currentPhone;
        if (phoneInput.getText().toString().length() > 0) {
            clearPhoneButton.setVisibility(View.VISIBLE);
        } else {
            clearPhoneButton.setVisibility(View.INVISIBLE);
        }
        if ("+86".equals(areaCodeText.getText().toString())) {
            sendButton.setEnabled(currentPhone.length() == 11);
        } else {
            sendButton.setEnabled(currentPhone.length() > 5);
        }
    }

    /**
     * The spinner replaces the button text while the request runs.
     */
    public void showSending() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
        sendButton.setText("");

    }


    /**
     * Called by the dialog on each SMS reply to restore the label and stop the spinner.
     */
    public void showSendButton() {
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stop();
        sendButton.setText("发送验证码");

    }

    /**
     * These lifecycle overrides only forward each event to TavFragmentListener after the normal
     * handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TavFragmentListener.tryFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
