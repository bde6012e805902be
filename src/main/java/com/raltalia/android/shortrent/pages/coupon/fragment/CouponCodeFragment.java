/*
 * Lets the user redeem a coupon code paired with a verification-code image fetched from the
 * server. Both text fields send a broadcast on each edit to a receiver registered for the
 * fragment's life, which greys out and disables the redeem button until both fields are non-empty.
 * Pressing the button checks lengths locally and then hands the pair to the application's
 * CouponManager; success may finish the host activity with the returned coupon type, while failure
 * clears the typed verification code and loads a new image. Tapping the refresh area also reloads
 * the image.
 */
package com.raltalia.android.shortrent.pages.coupon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.coupon.CouponManager;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class CouponCodeFragment extends BaseFragment {
    private View containerView;
    private Button btnCoupon;
    private EditText etInputCoupon;
    private EditText tv_verificationCode;
    private RelativeLayout layout_refresh;
    private ImageView img_verificationCode;
    /**
     * Holds the URL of the current verification image with the ticket query appended, not the text
     * the user types; the local of the same name in checkCouponCode shadows it.
     */
    private String verificationCode;
    /**
     * Coupon type from a successful redemption; stays 0 until then, and activityFinish acts only
     * when it is above 0.
     */
    private int couponType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raltalia.shortrent.CouponCodeFragment.button_state");
        // Paired with the unregister in onDestroy; the action string must match the one both text
        // watchers send.
        getActivity().registerReceiver(ButtonStateReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.coupon_code_page, null, false);
        btnCoupon = (Button) containerView.findViewById(R.id.btn_coupon);
        etInputCoupon = (EditText) containerView.findViewById(R.id.et_input_coupon);
        tv_verificationCode = (EditText) containerView.findViewById(R.id.tv_verificationCode);
        layout_refresh = (RelativeLayout) containerView.findViewById(R.id.layout_refresh);
        img_verificationCode = (ImageView) containerView.findViewById(R.id.img_verificationCode);
        btnCoupon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                checkCouponCode();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        layout_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getVerificationCode();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Loads the first verification image as soon as the views exist, so the user has a code to
        // type before the button can be enabled.
        getVerificationCode();

        etInputCoupon.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the button-state broadcast; the receiver, not this watcher,
                // decides the button's look and enabled state.
                Intent intent_1 = new Intent();
                intent_1.setAction("com.raltalia.shortrent.CouponCodeFragment.button_state");
                getActivity().sendBroadcast(intent_1);
            }
        });
        tv_verificationCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Intent intent_1 = new Intent();
                intent_1.setAction("com.raltalia.shortrent.CouponCodeFragment.button_state");
                getActivity().sendBroadcast(intent_1);
            }
        });

        return containerView;
    }

    /**
     * Enables the green button only when both fields hold at least one character; for example a
     * typed coupon with an empty verification field keeps it grey and disabled. Emptiness is
     * checked on the raw text, so spaces count here even though checkCouponCode trims them.
     */
    BroadcastReceiver ButtonStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(etInputCoupon.getText().toString()) || TextUtils.isEmpty(tv_verificationCode.getText().toString())) {
                btnCoupon.setBackgroundResource(R.drawable.btn_coupon_bg);
                btnCoupon.setEnabled(false);
                Log.d("2017/2/16", "应该置灰显示      ");
            } else {
                btnCoupon.setBackgroundResource(R.drawable.btn_coupon_green_bg);
                btnCoupon.setEnabled(true);
                Log.d("2017/2/16", "按钮高亮显示    ");
            }

        }
    };

    /**
     * Validates in order and toasts the first rule broken: coupon code non-empty and 5 to 12
     * characters after trimming, then verification code non-empty and at least 4 characters. For
     * example coupon "AB12" (4 characters) fails the range check before the verification code is
     * looked at; the server call is made only when all pass.
     */
    private void checkCouponCode() {
        String couponCode = etInputCoupon.getText().toString().trim();
        String verificationCode = tv_verificationCode.getText().toString().trim();
        if (couponCode.length() == 0) {
            ToastUtils.showToast(getActivity(), "请输入兑换码");
        } else if (couponCode.length() < 5 || couponCode.length() > 12) {
            ToastUtils.showToast(getActivity(), "兑换码输入错误");
        } else if (verificationCode.length() == 0) {
            ToastUtils.showToast(getActivity(), "请输入验证码");
        } else if (verificationCode.length() < 4) {
            ToastUtils.showToast(getActivity(), "验证码输入错误");
        } else {
            MayiApplication.getInstance().getCouponManager().getCheckCouponCode(getActivity(), couponCode, verificationCode, new CouponManager.OnHandleCouponCodeListener() {
                @Override
                public void onHandleSuccess(Object content) {
                    // A null result still toasts success; couponType then keeps its earlier value,
                    // 0 unless a previous redemption set it, so activityFinish leaves the activity
                    // open.
                    JSONObject jsonObject = (JSONObject) content;
                    if (jsonObject != null) {

                        try {
                            // If type is missing, getInt throws before the tips toast, the
                            // exception is only printed, and activityFinish still runs with
                            // whatever couponType holds.
                            couponType = jsonObject.getInt("type");
                            ToastUtils.showToast(getActivity(), jsonObject.getString("tips"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtils.showToast(getActivity(), "兑换成功");
                    }
                    activityFinish();
                }

                @Override
                public void onHandleFailed(Exception error) {
                    ToastUtils.showToast(getActivity(), error.getMessage().toString());
                    // Clears the typed verification code and fetches a fresh image so the next
                    // attempt uses a new pair.
                    if (tv_verificationCode != null) {
                        tv_verificationCode.setText("");
                    }
                    getVerificationCode();
                }
            });
        }
    }

    /**
     * Shows a loading placeholder, then asks the server for a verification code; the response's
     * verificationCode field is a URL that gets the account ticket added as a query string before
     * the image is loaded into the view, with a fallback drawable if loading fails. An empty field
     * leaves the loading placeholder showing.
     */
    private void getVerificationCode() {
        if (img_verificationCode != null) {
            img_verificationCode.setImageResource(R.drawable.icon_auth_code_loading);
        }
        HttpRequest request = MayiRequestFactory.createGetVerificationCode();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object jsonResult) {
                JSONObject jobject;
                try {
                    // The result is turned into its string form and reparsed as JSON; a parse
                    // error lands in the catch and is shown as a toast.
                    jobject = NBSJSONObjectInstrumentation.init(String.valueOf(jsonResult));
                    if (jobject != null) {
                        verificationCode = jobject.optString("verificationCode");
                        if (!TextUtils.isEmpty(verificationCode)) {
                            verificationCode = MayiRequestFactory.getUrlWithQueryString(verificationCode,
                                    MayiApplication.getInstance().getAccount()
                                            .getTicket());
                            ImageUtils.loadImage(
                                    MayiApplication.getContext(),
                                    verificationCode, R.drawable.icon_auth_code_load_fail,
                                    img_verificationCode);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getActivity(), e.getMessage().toString());
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                ToastUtils.showToast(getActivity(), error.getMessage().toString());

            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ButtonStateReceiver != null) {
            getActivity().unregisterReceiver(ButtonStateReceiver);
        }
    }

    /**
     * Sets RESULT_OK with a couponType extra and finishes the host activity, only when a positive
     * type was received and getActivity() is non-null.
     */
    public void activityFinish() {
        if (couponType > 0 && getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("couponType", couponType);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
