/*
 * Lets a landlord create or edit a six-digit smart-lock password, set its validity window, guest
 * name and mobile number, and submit it to the server. onCreate reads the intent extras, initView
 * binds views and listeners, and resetData fills the form, choosing create mode when passwordId is
 * 0 and modify mode otherwise. The checkIn and checkOut dates are shared by the two time pickers
 * and the submit path, and oldCode holds the last complete code so that an unfinished entry can be
 * restored. Each save button sets jumpType before createSubmitPasswordRequest runs; its success
 * handler reads jumpType to decide whether to refresh the list only or also open the send screen,
 * and then finishes.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockOrderInfo;
import com.raltalia.landlord.pages.setting.smartlock.view.PwdInputView;
import com.raltalia.landlord.pages.setting.smartlock.view.wheel.util.Util;
import com.raltalia.landlord.pages.setting.smartlock.view.wheel.view.TimePickerView;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateOrModifyCodeActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_close;
    private TextView tv_title;
    private LinearLayout ll_random;
    private RelativeLayout rl_check_in_time;
    private TextView tv_check_in_time;
    private RelativeLayout rl_check_out_time;
    private TextView tv_check_out_time;
    private EditText et_name;
    private EditText et_mobile;
    private Button btnSave;
    private Button btnSaveAndSend;

    private PwdInputView password;

    /** 保存后的处理方式 1代表只保存，2代表保存并发送 */
    private int jumpType;
    /**
     * Comes from orderInfo when one was passed; otherwise it stays 0 and is submitted as 0.
     */
    private long orderId;
    /**
     * Holds the most recently opened picker so that onKeyDown can dismiss it on back.
     */
    private TimePickerView pvTime;
    /**
     * Null until prefilled or picked; both save paths refuse to submit while either date is null.
     */
    private Date checkIn;
    private Date checkOut;
    private String lockId;
    /**
     * A value of 0, which is also the extra's default, selects create mode in resetData.
     */
    private long passwordId;
    private long roomId;
    /**
     * The last complete six-digit code. It is restored into the input whenever focus leaves with
     * fewer than six digits, and it is updated as soon as six are typed.
     */
    private String oldCode;
    /**
     * Prefixed to the guest nickname only in create mode.
     */
    private String label = "蚂蚁房客-";
    /**
     * Minute-precision pattern used for display, for parsing picker results and for the date
     * strings sent to the server, so all three must stay in the same format.
     */
    private String format = "yyyy.MM.dd HH:mm";
    private TimePickerView.Type type = TimePickerView.Type.ALL;
    private ProgressUtils progressUtil;
    /**
     * Arrives in seconds and is multiplied by 1000 in resetData; 0 means no existing window.
     */
    private long validCheckInDate;
    private long validCheckOutDate;

    private SmartLockOrderInfo orderInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_or_modify_code);

        // Missing extras leave the defaults: 0 for the long values and null for orderInfo, lockId
        // and oldCode.
        if (getIntent() != null){
            orderInfo = (SmartLockOrderInfo) getIntent().getSerializableExtra("orderInfo");
            passwordId = getIntent().getLongExtra("passwordId", 0);
            lockId = getIntent().getStringExtra("lockId");
            roomId = getIntent().getLongExtra("roomId", 0);
            oldCode = getIntent().getStringExtra("oldCode");
            validCheckInDate = getIntent().getLongExtra("validCheckInDate", 0);
            validCheckOutDate = getIntent().getLongExtra("validCheckOutDate", 0);
        }

        if (orderInfo != null){
            orderId = orderInfo.getOrderId();
        }

        // initView must run first, because resetData writes into the views that it looks up.
        initView();
        resetData();

    }

    /**
     * Fills the form from the intent data. Create mode generates a random code and prefixes the
     * nickname with label; modify mode shows oldCode, locks the name field and takes dates from
     * the validCheck* extras instead of the order.
     */
    private void resetData() {
        if (passwordId == 0){//新建密码进入
            // Storing the generated code in oldCode gives the focus-loss restore a value even
            // before the user types anything.
            oldCode = getN() + "";
            password.setText(oldCode);

            tv_title.setText("新建密码");
            et_name.setEnabled(true);
            et_name.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));

            if (orderInfo != null){
                String mobile = orderInfo.getMobile();
                String nickName = orderInfo.getNickName();
                String areaCode = orderInfo.getAreaCode();

                DateFormat dateFormat = new SimpleDateFormat(format);
                // Order dates are treated as seconds since the epoch and converted to milliseconds
                // for Date.
                long checkInDate = orderInfo.getCheckInDate() * 1000;
                long checkOutDate = orderInfo.getCheckOutDate() * 1000;
                // If either date is 0, both stay null, the time rows stay empty and saving asks
                // for a time to be picked.
                if (checkInDate != 0 && checkOutDate != 0){
                    checkIn = new Date(checkInDate);
                    checkOut = new Date(checkOutDate);
                }

                if (checkIn != null && checkOut != null){
                    tv_check_in_time.setText(dateFormat.format(checkIn));
                    tv_check_out_time.setText(dateFormat.format(checkOut));
                }

                if (!TextUtils.isEmpty(nickName)){
                    // The prefixed name is cut to 10 characters plus "...". For example, a
                    // 5-character prefix plus an 8-character nickname makes 13 characters, so the
                    // first 10 are shown followed by "...".
                    nickName = label + nickName;
                    if (nickName.length() > 10) {
                        et_name.setText(nickName.substring(0, 10) + "...");
                    } else {
                        et_name.setText(nickName);
                    }
                } else {
                    et_name.setText("");
                }

                // The mobile is prefilled only when the area code is "86"; any other region leaves
                // the field empty for manual entry.
                if (!TextUtils.isEmpty(mobile) && "86".equals(areaCode)){
                    et_mobile.setText(mobile);
                } else {
                    et_mobile.setText("");
                }

            }


        } else {
            // The name field is disabled and greyed, so in modify mode the submitted nickname is
            // whatever resetData put there.
            tv_title.setText("修改密码");
            password.setText(oldCode);
            et_name.setEnabled(false);
            et_name.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));

            DateFormat dateFormat = new SimpleDateFormat(format);
            // Same seconds-to-milliseconds conversion as in create mode, but the source is the
            // intent extras.
            if (validCheckInDate != 0 && validCheckOutDate != 0){
                checkIn = new Date(validCheckInDate * 1000);
                checkOut = new Date(validCheckOutDate * 1000);
            }

            if (checkIn != null && checkOut != null){
                tv_check_in_time.setText(dateFormat.format(checkIn));
                tv_check_out_time.setText(dateFormat.format(checkOut));
            }

            if (orderInfo != null){
                String mobile = orderInfo.getMobile();
                String nickName = orderInfo.getNickName();
                String areaCode = orderInfo.getAreaCode();

                // No label prefix is added here, unlike in create mode.
                if (!TextUtils.isEmpty(nickName)){
                    if (nickName.length() > 10) {
                        et_name.setText(nickName.substring(0, 10) + "...");
                    } else {
                        et_name.setText(nickName);
                    }
                } else {
                    et_name.setText("");
                }

                if (!TextUtils.isEmpty(mobile) && "86".equals(areaCode)){
                    et_mobile.setText(mobile);
                } else {
                    et_mobile.setText("");
                }

            }
        }
    }


    /**
     * Binds the views, routes all taps to onClick and installs the password and name listeners.
     */
    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);

        tv_title = (TextView) findViewById(com.raltalia.pushlib.R.id.tv_title);

        password = (PwdInputView) findViewById(R.id.password);
        int screenWidth = WHUtils.getScreenWidth(this);
        ViewGroup.LayoutParams layoutParams = password.getLayoutParams();
        // The input height is one sixth of the screen width minus 32dp. For example, a width of
        // 1080 px at density 3 gives (1080 - 96) / 6 = 164 px.
        layoutParams.height = (screenWidth - Utils.dipToPixel(this,32))/6;
        password.setLayoutParams(layoutParams);

        ll_random = (LinearLayout) findViewById(R.id.ll_random);
        rl_check_in_time = (RelativeLayout) findViewById(R.id.rl_check_in_time);
        tv_check_in_time = (TextView) findViewById(R.id.tv_check_in_time);
        rl_check_out_time = (RelativeLayout) findViewById(R.id.rl_check_out_time);
        tv_check_out_time = (TextView) findViewById(R.id.tv_check_out_time);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSaveAndSend = (Button) findViewById(R.id.btnSaveAndSend);

        iv_close.setOnClickListener(this);
        ll_random.setOnClickListener(this);
        rl_check_in_time.setOnClickListener(this);
        rl_check_out_time.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnSaveAndSend.setOnClickListener(this);

        // Gaining focus clears the input for fresh entry; losing it with an empty or incomplete
        // code puts oldCode back.
        password.setOnCustomFocusChangedListener(new PwdInputView.onCustomFocusChangedListener() {
            @Override
            public void onFocusChanged(View v, boolean hasFocus) {
                if (hasFocus){
                    password.setText("");
                } else {
                    String passwordString = password.getPasswordString();
                    // Evaluates to true when the string is empty or shorter than 6 characters.
                    if (TextUtils.isEmpty(passwordString) || !TextUtils.isEmpty(passwordString) && passwordString.length()<6){
                        password.setText(oldCode);
                    }
                }
            }
        });

        /**
         * 密码设置
         */
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once six digits are present the code is committed to oldCode before focus is
                // cleared, so the restore check that runs on focus loss keeps the new code.
                String passwordString = password.getPasswordString();
                if (!TextUtils.isEmpty(passwordString) && passwordString.length() >= 6) {
                    hideSoftInput(password.getWindowToken());
                    oldCode = passwordString;
                    password.clearFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        /**
         * 房客姓名设置
         */
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Caps the name at 10 characters. The setText call fires this watcher again, but
                // the text is then exactly 10, so the branch does not repeat. The cursor is
                // clamped, for example from 11 to 10 after an 11th character is typed at the end.
                Editable editable = et_name.getText();
                int len = editable.length();

                int maxLen = 10;
                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLen);
                    et_name.setText(newStr);
                    editable = et_name.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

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
        // Page and session tracking started here is ended in onPause.
        MobclickAgent.onPageStart("CreateOrModifyCodeActivity"); //手动统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CreateOrModifyCodeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one clickable view.
        if (v == iv_close){
            this.finish();
        } else if (v == ll_random) {
            // Replaces the code with a new random one and makes it the restore value.
            oldCode = getN() + "";
            password.setText(oldCode);
        } else if (v == rl_check_in_time){
            //弹出时间选择器
            String title = "设定生效时间";
            // The picker opens at the current check-in. A choice is rejected when
            // compareDate1(checkOut, choice) is 0 or less, a check that runs only if a check-out
            // is already set.
            pvTime = Util.alertTimerPicker(this, type,format,title, checkIn, new Util.TimerPickerCallBack(){

                @Override
                public void onTimeSelect(String date) {
                    Date checkInTime = DateUtil.getDateByStr(date, format);
                    if (checkOut != null && DateUtil.compareDate1(checkOut,checkInTime)<=0){
                        ToastUtils.showToast(CreateOrModifyCodeActivity.this,"密码失效时间不能早于生效时间");
                    } else {
                        tv_check_in_time.setText(date);
                        checkIn = checkInTime;
                    }
                }

            });
        } else if (v == rl_check_out_time){
            String title = "设定失效时间";
            // Checks the displayed check-in text rather than the checkIn field; both are only ever
            // set together.
            String s = tv_check_in_time.getText().toString();
            if (TextUtils.isEmpty(s)){
                ToastUtils.showToast(this,"请先选择密码生效时间");
            } else {
                pvTime = Util.alertTimerPicker(this, type,format,title, checkOut, new Util.TimerPickerCallBack(){

                    @Override
                    public void onTimeSelect(String date) {
                        Date checkOutTime = DateUtil.getDateByStr(date, format);
                        // Checked in order: the choice must compare above checkIn, then above the
                        // current time; the first failing check shows its toast.
                        if (DateUtil.compareDate1(checkOutTime,checkIn)<=0){
                            ToastUtils.showToast(CreateOrModifyCodeActivity.this,"密码失效时间不能早于生效时间");
                        } else if (DateUtil.compareDate1(checkOutTime,new Date())<=0) {
                            ToastUtils.showToast(CreateOrModifyCodeActivity.this,"密码失效时间不能早于当前时间");
                        } else {
                            checkOut = DateUtil.getDateByStr(date, format);
                            tv_check_out_time.setText(date);
                        }
                    }

                });
            }
        }  else if (v == btnSave){// 只保存密码
            // jumpType is set before validation, so a later successful request uses the most
            // recently pressed button.
            jumpType = 1;
            // This path requires only that both dates be present; it does not compare check-out
            // with the current time.
            if (checkIn == null) {
                ToastUtils.showToast(this, "请先选择密码生效时间");
            } else if (checkOut == null) {
                ToastUtils.showToast(this, "请先选择密码失效时间");
            } else {
                // The dates are sent as strings in the shared minute-precision pattern, and any
                // seconds are dropped.
                DateFormat dateFormat = new SimpleDateFormat(format);
                String nickName = et_name.getText().toString().trim();
                String mobile = et_mobile.getText().toString().trim();
                createSubmitPasswordRequest(passwordId, orderId, lockId, roomId,
                        password.getPasswordString(),
                        dateFormat.format(checkIn), dateFormat.format(checkOut),
                        nickName, mobile);
            }

        } else if (v == btnSaveAndSend){// 保存并发送
            // Adds a check that check-out is later than now, since the code is about to be sent to
            // the guest.
            jumpType = 2;
            if (checkIn == null){
                ToastUtils.showToast(this,"请先选择密码生效时间");
            } else if (checkOut == null){
                ToastUtils.showToast(this,"请先选择密码失效时间");
            } else if(DateUtil.compareDate1(checkOut,new Date())<=0){
                ToastUtils.showToast(this,"密码失效时间不能早于当前时间");
            } else {
                DateFormat dateFormat = new SimpleDateFormat(format);
                String nickName = et_name.getText().toString().trim();
                String mobile = et_mobile.getText().toString().trim();
                createSubmitPasswordRequest(passwordId, orderId,lockId,roomId,
                        password.getPasswordString(),
                        dateFormat.format(checkIn),dateFormat.format(checkOut),
                        nickName,mobile);
            }

        }
    }

    /**
     * On each ACTION_DOWN outside the focused EditText, hides the keyboard. If the focused view is
     * also a PwdInputView, it clears focus and restores oldCode when fewer than six digits were
     * entered. The event still goes to super, so the tapped view receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
                if (v instanceof PwdInputView){
                    v.clearFocus();
                    String passwordString = password.getPasswordString();
                    if (TextUtils.isEmpty(passwordString) || !TextUtils.isEmpty(passwordString) && passwordString.length()<6){
                        password.setText(oldCode);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. The inequalities are strict, so a touch exactly on an edge counts as outside. Null
     * or non-EditText focus returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(IBinder token) {
        // A null token does nothing; HIDE_NOT_ALWAYS leaves open a keyboard the user forced open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 随机生成六位数
     */
    private int getN() {
        // nextInt(899999) yields 0 to 899998, so adding 100000 always gives six digits with no
        // leading zero, which matches the six-character completeness checks.
        SecureRandom ran1 = new SecureRandom();
        // 结果范围 [100000, 999998]
        return ran1.nextInt(899999) + 100000;
    }

    /*
   提交密码请求
    */
    private void createSubmitPasswordRequest(long passwordId, long orderId, String lockId, long roomId,
                                              String password, String checkInDate, String checkOutDate,
                                              String nickName, String mobile) {
        // Builds the request and attaches handlers that show a progress dialog on start and close
        // it on success or failure.
        HttpRequest request = LandlordRequestFactory.createSubmitPasswordRequest(passwordId, orderId, lockId, roomId,
                password, checkInDate, checkOutDate, nickName, mobile);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is created lazily and reused across submissions.
                if (progressUtil == null) {
                    progressUtil = new ProgressUtils(CreateOrModifyCodeActivity.this);
                }
                progressUtil.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (progressUtil != null) {
                    progressUtil.closeProgress();
                }
                // A null response closes the progress dialog but shows no toast and leaves the
                // screen open.
                if (content != null) {
                    StringBuffer stringBuffer = new StringBuffer(content.toString());
                    String result = stringBuffer.toString();
                    Log.i("17/08/07", "createSubmitPasswordRequest onSuccess:" + result);
                    ToastUtils.showToast(CreateOrModifyCodeActivity.this,"保存成功");

                    // 只保存密码
                    if (jumpType == 1){
                        // Both modes broadcast this action so that the password list reloads.
                        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.refresh.smartlock.pwdlist"));
                    } else if (jumpType == 2){
                        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.refresh.smartlock.pwdlist"));
                        // 保存并发送
                        Intent intent = new Intent(CreateOrModifyCodeActivity.this,SendPasswordActivity.class);
                        if (orderInfo != null){
                            intent.putExtra("orderInfo",orderInfo);
                        }
                        intent.putExtra("password",password);
                        intent.putExtra("checkInDate",checkIn.getTime());
                        intent.putExtra("checkOutDate",checkOut.getTime());
                        Log.d("SMART_LOCK","submitPassword     "
                                + "checkInDate=" + checkIn.getTime() + "    "
                                + "checkOutDate="+ checkOut.getTime() );
                        intent.putExtra("mobile",mobile);
                        intent.putExtra("roomId",roomId);
                        startActivity(intent);
                    }
                    // Finishes after either mode, so the send screen, when started, replaces this
                    // one.
                    finish();

                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (progressUtil != null) {
                    progressUtil.closeProgress();
                }
                // On failure the exception message is toasted and the form stays open for another
                // attempt.
                ToastUtils.showToast(CreateOrModifyCodeActivity.this, error.getMessage());
                Log.i("17/08/07", "createSubmitPasswordRequest onFailure:" + error.getMessage());
            }
        });
        // The request runs through the application-wide HTTP engine; the handler callbacks above
        // report its outcome.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first dismisses a visible time picker and consumes the key; otherwise it falls
        // through to default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 如果时间选择控件存在，则让选择控件消失，并返回true，不执行默认操作
                Log.d("BRIDGE", "onKeyDown");
                if (pvTime != null && pvTime.isShowing()) {
                    pvTime.dismiss();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
