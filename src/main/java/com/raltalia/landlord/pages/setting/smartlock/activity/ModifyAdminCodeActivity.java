/*
 * Lets the landlord change a smart lock's admin password, confirmed by an SMS verification code
 * sent to the logged-in account's mobile. onCreate reads the lock, room and password ids and the
 * current code from the launching intent, builds the views, and shows a masked phone number. The
 * get-code button validates the mobile, requests a code and, on a clean success, is locked by a
 * 60-second countdown. Submit needs both a password and a code, then sends the change, broadcasts
 * a refresh of the password list and closes. The password input falls back to oldCode whenever it
 * loses focus holding fewer than six characters; the focus listener and dispatchTouchEvent both
 * apply this rule.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.smartlock.view.PwdInputView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改管理员密码
 */
public class ModifyAdminCodeActivity extends BaseActivity  implements View.OnClickListener{

    private ImageView iv_close;
    private TextView tv_desc;
    private EditText et_number;
    private TextView tvGetAuthCode;
    private PwdInputView password;
    private Button butnCommitSuggusion;

    /**
     * Last complete password. It starts as the intent extra, is replaced each time the input
     * reaches six characters, and is written back whenever the input is left incomplete.
     */
    private String oldCode;
    private String lockId;
    /**
     * Both ids are 0 when the intent carries no such extra.
     */
    private long roomId;
    private long passwordId;
    private String mobile;
    /**
     * Filled from the account; getAuthCodeReq sets it to "+86" when empty, and sendAuthCodeReq
     * sends it with the mobile.
     */
    private String areaCode;
    private ProgressUtils progressUtil;
    /**
     * True from the moment the countdown starts until its onFinish.
     */
    private boolean isRun = false;
    /**
     * Kept so onDestroy can cancel it; otherwise ticks would keep updating the button after the
     * screen is gone.
     */
    private AuthCountDown authCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_admin_code);

        if(getIntent()!=null){
            lockId = getIntent().getStringExtra("lockId");
            roomId = getIntent().getLongExtra("roomId", 0);
            oldCode = getIntent().getStringExtra("oldCode");
            passwordId = getIntent().getLongExtra("passwordId",0);
        }

        // initView must run first because initData writes into tv_desc and password.
        initView();
        initData();
    }

    private void initData(){
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
            mobile =  MayiApplication.getInstance().getAccountManager().getAccount().getMobile();
            areaCode = MayiApplication.getInstance().getAccountManager().getAccount().getAreaCode();
        }

        // Keeps the first three characters and everything from index 7 on, e.g. "13812345678"
        // becomes "138****5678"; numbers shorter than 11 characters leave the default hint.
        if (!android.text.TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            String maskNumber = mobile.substring(0, 3)
                    + "****" + mobile.substring(7, mobile.length());
            tv_desc.setText("我们会向" + maskNumber + "发送短信验证码");
        }
        // Pre-fills the input with the current code so an untouched field still submits a full
        // password.
        if(!android.text.TextUtils.isEmpty(oldCode)){
            password.setText(oldCode);
        }
    }
    private void initView(){
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        et_number = (EditText) findViewById(R.id.et_number);
        tvGetAuthCode = (TextView) findViewById(R.id.get_auth_code);
        password = (PwdInputView) findViewById(R.id.password);
        int screenWidth = WHUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = password.getLayoutParams();
        // The input's height is one sixth of the screen width less a 32 dp margin, e.g. a
        // 1080-pixel screen with a 96-pixel margin gives (1080 - 96) / 6 = 164 pixels.
        params.height = ((screenWidth - Utils.dipToPixel(this,32)) / 6);
        password.setLayoutParams(params);
        butnCommitSuggusion = (Button) findViewById(R.id.butnCommitSuggusion);

        iv_close.setOnClickListener(this);
        tvGetAuthCode.setOnClickListener(this);
        butnCommitSuggusion.setOnClickListener(this);
        progressUtil = new ProgressUtils(this);

        password.setOnCustomFocusChangedListener(new PwdInputView.onCustomFocusChangedListener() {
            @Override
            public void onFocusChanged(View view, boolean hasFocus) {
                // Gaining focus wipes the field so the new password is typed from scratch; losing
                // focus with an empty or under-six-character entry puts oldCode back.
                if(hasFocus) {
                    password.setText("");
                }else{
                    String passWord = password.getPasswordString();
                    if (TextUtils.isEmpty(passWord)
                            || (!TextUtils.isEmpty(passWord) && passWord.length() < 6)) {
                        password.setText(oldCode);
                    }
                }
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String passWord = password.getPasswordString();
                // At six characters the keyboard closes and the entry becomes oldCode before focus
                // is cleared, so the focus listener that then fires sees a full password and
                // leaves it in place.
                if(!TextUtils.isEmpty(passWord) && passWord.length() >=6){
                    hideSoftInput(password.getWindowToken());
                    oldCode = passWord;
                    password.clearFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and duration tracking, paired with the calls in onPause.
        MobclickAgent.onPageStart("ModifyAdminCodeActivity");
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyAdminCodeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (authCountDown != null) {
            authCountDown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by comparing the view against the stored widgets.
        if (view == iv_close) {
            finish();
        }else if(view == tvGetAuthCode){
            getAuthCodeReq();
        }else if(view == butnCommitSuggusion){
            String strAuthCode = et_number.getText().toString();
            String passWord = password.getPasswordString();
            // The password is checked before the verification code; if lockId is empty nothing is
            // sent and no message is shown.
            if (TextUtils.isEmpty(passWord)) {
                ToastUtils.showToast(this, "请输入密码");
            } else if (TextUtils.isEmpty(strAuthCode)) {
                ToastUtils.showToast(this, R.string.my_page_user_pwd_is_not_null);
            } else {
                if(!TextUtils.isEmpty(lockId)){
                    Statistics.onEvent(this,"ZS_InteligentLock_EditAdminPSW_Submit");
                    createSubmitAdminPasswordRequest(lockId,roomId,passwordId,passWord,strAuthCode);
                }
            }

        }
    }

    /**
     * 修改管理员密码
     */
    private void createSubmitAdminPasswordRequest(String lockId, long roomId, long passwordId, String password,String authCode){
        HttpRequest httpRequest = LandlordRequestFactory.createSubmitAdminPasswordRequest(lockId,roomId,passwordId,password,authCode);
        httpRequest.setResponseHandler(new ApiResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opens when the request starts and is closed in both
                // onSuccess and onFailure.
                if(progressUtil != null){
                    progressUtil.showProgress("正在修改...");
                }
            }
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if(progressUtil != null){
                    progressUtil.closeProgress();
                }
                // Only a non-null body counts as done: the password list is told to refresh by
                // broadcast, a toast confirms, and the screen closes. A null body leaves the
                // screen open.
                if(content != null){
                    StringBuffer stringBuffer = new StringBuffer(content.toString());
                    String strResult = stringBuffer.toString();
                    Log.i("17/08/04","createSubmitAdminPasswordRequest onSuccess:" + strResult);
                    Intent intent = new Intent("com.raltalia.landlord.refresh.smartlock.pwdlist");
                    MayiApplication.getInstance().sendBroadcast(intent);
                    ToastUtils.showToast(ModifyAdminCodeActivity.this,"修改成功");
                    finish();

                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if(progressUtil != null){
                    progressUtil.closeProgress();
                }
                // The exception's message is shown to the user as is.
                ToastUtils.showToast(ModifyAdminCodeActivity.this,error.getMessage());
                Log.i("17/08/04","createSubmitAdminPasswordRequest onFailure:" + error.getMessage());
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);
    }


    //获取验证码
    private void getAuthCodeReq() {

        boolean isValid = true;
        String mobileNum = mobile;
        // An empty mobile stops here with a toast and no request.
        if (TextUtils.isEmpty(mobileNum)) {
            isValid = false;
            ToastUtils.showToast(this, R.string.my_page_mobile_is_not_null);
        } else {
            // The default area code is stored in the field, so the later request uses it too. Only
            // "+86" numbers are checked against the mobile-number pattern; other area codes pass
            // unchecked.
            areaCode = TextUtils.isEmpty(areaCode) ? "+86" : areaCode;
            if (areaCode.equals("+86")) {
                isValid = RegexChecker.isMobileNum(mobileNum);
            }

            if (isValid) {
                sendAuthCodeReq(mobile);
            } else {
                ToastUtils.showToast(this, R.string.my_page_fill_mobile_num_isnovalide);
            }
        }
    }

    private void sendAuthCodeReq(String mobile){
        HttpRequest httpReq = LandlordRequestFactory.createAuthCodeRequest(mobile,areaCode);
        MyAuthCodeResponseHandler httpResponseHandler = new MyAuthCodeResponseHandler();
        httpReq.setResponseHandler(httpResponseHandler);
        // The request is started through the application's HTTP engine, with the inner handler
        // below receiving its callbacks.
        httpReq.start(MayiApplication.getInstance().getHttpEngine());
    }

    private class MyAuthCodeResponseHandler extends ApiResponseHandler{
        @Override
        public void onStart() {
            progressUtil.showProgress("正在获取验证码");
            super.onStart();
        }

        @Override
        public void onSuccess(Object content) {
            super.onSuccess(content);
            progressUtil.closeProgress();
            if(content != null){
                String result = "";
                String message = "";
                try {
                    // If parsing fails, result stays empty and the success branch below is
                    // skipped, so no countdown starts.
                    JSONObject jsonObject = new JSONObject(content.toString());
                    message = jsonObject.optString("message");
                    result = jsonObject.optString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A "success" result with a non-empty message only shows that message; only an
                // empty message disables the button and starts the 60-second countdown, ticking
                // every second.
                if(!TextUtils.isEmpty(result)
                        && "success".equals(result)){
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.showToast(ModifyAdminCodeActivity.this,message);
                    }else{
                        setGetAuthClickForNull(false);
                        //成功后倒计时60秒 可用
                        authCountDown = new AuthCountDown(60*1000, 1000);
                        authCountDown.start();
                        isRun = true;
                    }
                }
            }
        }

        @Override
        public void onFailure(Exception error) {
            super.onFailure(error);
            progressUtil.closeProgress();
            ToastUtils.showToast(ModifyAdminCodeActivity.this,error.getMessage());
        }
    }


    /**
     * true restores the green background and click handling; false switches to the transparent
     * background and removes the listener so repeated taps send nothing.
     */
    private void setGetAuthClickForNull(boolean isClick){
        if(isClick){
            tvGetAuthCode.setBackgroundResource(R.drawable.btn_smart_lock_green_bg);
            tvGetAuthCode.setOnClickListener(this);
        }else{
            tvGetAuthCode.setBackgroundResource(R.drawable.btn_smart_trans_bg);
            tvGetAuthCode.setOnClickListener(null);
        }
    }
    class AuthCountDown extends CountDownTimer {

        public AuthCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // At the end of the countdown the button is clickable again, its label is reset and it
            // gets 10 dp padding on every side.
            setGetAuthClickForNull(true);
            tvGetAuthCode.setText("获取验证码");
            int dp10 = Utils.dipToPixel(ModifyAdminCodeActivity.this, 10);
            tvGetAuthCode.setPadding(dp10,dp10,dp10,dp10);
            isRun = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Whole seconds remain, e.g. 59000 ms gives "59s" and the label "重新发送 59s"; the
            // listener is removed again on every tick.
            tvGetAuthCode.setText(formatHistoryTextChange(millisUntilFinished/1000 + "s"));
            tvGetAuthCode.setOnClickListener(null);
        }
    }

    private SpannableStringBuilder formatHistoryTextChange(String strTime){
        String part_1;
        String part_2;
        String part;
        StringBuffer filter = new StringBuffer();
        filter.append("重新发送 " + strTime);

        part_1 = "重新发送 ";
        part_2 = strTime;
        part = filter.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(part);
        // The prefix "重新发送 " is 5 characters, so for "59s" the full text is 8 long and both spans
        // cover indices 5 to 8: the seconds are drawn white and at 12 dp while the prefix keeps
        // the view's style.
        ssb.setSpan(new ForegroundColorSpan(Color.WHITE), part_1.length(), part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(12, true), part_1.length(), part_1.length() + part_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press-down is examined, and the event is always passed on afterwards, so the tap
        // still reaches whatever was touched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
                // Leaving the password input by tapping elsewhere applies the same fallback as the
                // focus listener: an empty or short entry is replaced by oldCode.
                if(v instanceof  PwdInputView){
                    v.clearFocus();
                    String passWord = password.getPasswordString();
                    if (TextUtils.isEmpty(passWord)
                            || (!TextUtils.isEmpty(passWord) && passWord.length() < 6)) {
                        password.setText(oldCode);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean isShouldHideInput = false;
        // Only an EditText with focus can trigger hiding; with no focused view or a non-EditText
        // the result is false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The focused view's window position is compared with the touch point using strict
            // bounds, so a touch exactly on an edge counts as outside and closes the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                isShouldHideInput = false;
            } else {
                isShouldHideInput = true;
            }
        }
        return isShouldHideInput;
    }

    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has no token, so the call is skipped; HIDE_NOT_ALWAYS
        // leaves a keyboard the user opened explicitly.
        if(token != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
