/*
 * Lets a landlord send a smart-lock door password to a guest, either as a text message or as an
 * in-app chat message. onCreate reads the password, stay times, phone number and optional order
 * from the launching Intent. initData then fills the phone field and a prewritten message that
 * contains the password and its validity window. The SMS button reports the send to the server and
 * hands the text to the device's messaging app. The chat button first asks the server whether
 * chatting is allowed and only then opens the chat screen, and both paths finish the activity once
 * they hand off.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.bean.MayiChatSession;
import com.raltalia.android.shortrent.chat.newmessage.ui.NewChatActivity;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.StartSoftwareUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.RawSessionData;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockOrderInfo;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles clicks for its own close, clear, chat and SMS controls in onClick by comparing the
 * clicked view against the stored view fields.
 */
public class SendPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_close;
    /**
     * Phone number input, capped at 18 characters by its TextWatcher and prefilled only when the
     * area code is "86".
     */
    private EditText editText;
    /**
     * Clear button, shown only while the phone field has text.
     */
    private ImageView search_clear;
    /**
     * Editable message body, capped at 350 characters; its current text is what the SMS or chat
     * path sends.
     */
    private EditText et_content;
    private Button btnIM;
    private Button btnMessage;

    /**
     * Comes from the Intent or the order. It is overwritten with the typed number when the SMS
     * button is pressed, and it refills an emptied phone field on outside touches.
     */
    private String mobile;
    /**
     * Stays "86" unless initData copies the order's area code, which happens only when the Intent
     * gave no phone number.
     */
    private String areaCode = "86";
    private String password;
    /**
     * Epoch milliseconds; zero means not supplied, and then initData derives both bounds from the
     * valid* fields.
     */
    private long checkInDate;
    private long checkOutDate;

    private long roomId;
    /**
     * Read from the Intent in seconds; initData multiplies by 1000 to get milliseconds.
     */
    private long validCheckInDate;
    private long validCheckOutDate;
    /**
     * Present only when the password belongs to an order; the chat path also needs a positive
     * order id from it.
     */
    private SmartLockOrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_password);

        if (getIntent() != null) {
            // Extras missing from the Intent leave null for the object and strings and 0 for the
            // longs.
            orderInfo = (SmartLockOrderInfo) getIntent().getSerializableExtra("orderInfo");//orderInfo  不为空 此密码   与订单关联
            password = getIntent().getStringExtra("password");
            checkInDate = getIntent().getLongExtra("checkInDate", 0);
            checkOutDate = getIntent().getLongExtra("checkOutDate", 0);
            mobile = getIntent().getStringExtra("mobile");
            roomId = getIntent().getLongExtra("roomId", 0);
            validCheckInDate = getIntent().getLongExtra("validCheckInDate",0);
            validCheckOutDate = getIntent().getLongExtra("validCheckOutDate",0);
        }

        // The order's room id takes priority over any roomId extra, so the SMS report uses the
        // order's room.
        if (null != orderInfo) {
            roomId = orderInfo.getRoomId();
        }
        Log.d("A_XING", "SendPasswordActivity onCreate     checkInDate=" + checkInDate + "    checkOutDate=" + checkOutDate + "    mobile=" + mobile + "    roomId=" + roomId);

        initView();
        initData();
    }

    private void initData() {


        // The order's number is used only when the Intent gave none, and its area code is copied
        // with it so number and code match.
        if (null != orderInfo && TextUtils.isEmpty(mobile)) {
            mobile = orderInfo.getMobile();
            areaCode = orderInfo.getAreaCode();
        }

        // Example: with checkInDate and checkOutDate both 0 and validCheckInDate 3600, checkInDate
        // becomes 3,600,000 ms. If only one of the pair is zero, neither is replaced.
        if (checkInDate == 0 && checkOutDate == 0) {
            checkInDate = validCheckInDate * 1000;
            checkOutDate = validCheckOutDate * 1000;
            Log.d("A_XING", "SendPasswordActivity initData     checkInDate=" + checkInDate + "    checkOutDate=" + checkOutDate);
        }


        String validCheckInDateStr = "";
        String validCheckOutDateStr = "";
        // Formats the window as year.month.day hour:minute in the device's default time zone. If
        // either bound is still zero, both strings stay empty and the message shows a blank
        // period.
        if (checkInDate != 0 && checkOutDate != 0) {
            Date date1 = new Date(checkInDate);
            Date date2 = new Date(checkOutDate);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            validCheckInDateStr = format.format(date1);
            validCheckOutDateStr = format.format(date2);
        }

        // Guest-facing greeting that embeds the password and validity window; the landlord may
        // edit it before sending.
        String content = "亲爱的房客，感谢您选择我们的房子作为您旅行的港湾，您在入住期间，可以使用密码 " + password + " 开门，密码有效期为 " + validCheckInDateStr + " 到 " + validCheckOutDateStr + " 。祝您旅途愉快。";
        // Numbers with an area code other than "86" are not prefilled, so the landlord must type
        // them. The cursor is placed after the last digit.
        if (!TextUtils.isEmpty(mobile) && "86".equals(areaCode)) {
            editText.setText(mobile);
            Selection.setSelection(editText.getText(), mobile.length());
        } else {
            editText.setText("");
        }
        et_content.setText(content);
    }

    private void initView() {
        iv_close = (ImageView) findViewById(R.id.iv_close);
        editText = (EditText) findViewById(R.id.et_number);
        search_clear = (ImageView) findViewById(R.id.search_clear);
        et_content = (EditText) findViewById(R.id.et_content);
        btnIM = (Button) findViewById(R.id.btnIM);
        btnMessage = (Button) findViewById(R.id.btnMessage);

        iv_close.setOnClickListener(this);
        search_clear.setOnClickListener(this);
        btnIM.setOnClickListener(this);
        btnMessage.setOnClickListener(this);


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is visible exactly while the field has text.
                if (!TextUtils.isEmpty(charSequence)) {
                    search_clear.setVisibility(View.VISIBLE);
                } else {
                    search_clear.setVisibility(View.GONE);
                }

                Editable editable = editText.getText();
                int len = editable.length();
                // Example: pasting a 20-character string gives len 20, which is cut to its first
                // 18 characters. setText fires this watcher again with length 18, which passes the
                // check, so the truncation does not loop. A cursor that was at 20 is clamped to
                // 18.
                int maxLength = 18;
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLength);
                    editText.setText(newStr);
                    editable = editText.getText();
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
            public void afterTextChanged(Editable editable) {

            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                Editable editable = et_content.getText();
                int len = editable.length();
                // Same truncation as the phone field, at 350 characters; the call triggered again
                // by setText sees exactly 350 and stops.
                int maxLength = 350;
                if (len > maxLength) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, maxLength);
                    et_content.setText(newStr);
                    editable = et_content.getText();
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
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, both under this screen name.
        MobclickAgent.onPageStart("SendPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SendPasswordActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view == iv_close) {//关闭页面
            finish();
        } else if (view == search_clear) {//清除电话号码
            editText.setText("");
        } else if (view == btnIM) {//发送站内消息
            // The double-click guard stops a quick second tap from sending a second verification
            // request and opening the chat twice.
            if (!SAppUtils.isFastDoubleClick()) {
                Statistics.onEvent(this, "ZS_InteligentLock_SendPSW_ViaIM");
                // Chat is offered only for passwords tied to an order with a positive id;
                // otherwise a toast says in-app messages need an order.
                if (null != orderInfo && orderInfo.getOrderId() > 0 ) {
                    createVerificationIMRequest(orderInfo.getRoomId(), orderInfo.getUserId());
                }else {
                    ToastUtils.showToast(this, "此密码未关联蚂蚁订单，无法发送站内信");
                }
            }
        } else if (view == btnMessage) {//发送短信
            // Unlike the chat button, this path has no double-click guard.
            Statistics.onEvent(this, "ZS_InteligentLock_SendPSW_ViaSMS");

            String content = et_content.getText().toString().trim();
            // The typed number replaces the stored mobile, so later outside touches restore this
            // value rather than the original one.
            mobile = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(mobile)) {
                // The server report runs asynchronously and its result is only logged; the SMS app
                // opens right away without waiting for it.
                createSendPasswordRequest(mobile, roomId);

                if (!TextUtils.isEmpty(mobile)) {
                    // The smsto URI with the sms_body extra opens a messaging app prefilled with
                    // the number and text, and the user still confirms the send there.
                    Uri smsToUri = Uri.parse("smsto:" + mobile);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    sendIntent.putExtra("sms_body", content);
                    startActivity(sendIntent);
                    finish();
                }
            } else {
                ToastUtils.showToast(this, "请输入手机号");
            }
        }
    }

    /**
     * Submits the mobile and room id through the app's HTTP engine. Success and failure are only
     * logged, so nothing on screen depends on the outcome.
     */
    private void createSendPasswordRequest(String mobile, long roomId) {
        HttpRequest request = LandlordRequestFactory.createSendPasswordRequest(mobile, roomId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {
                    Log.i("17/08/04", "createSendPasswordRequest onSuccess:");
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.i("17/08/04", "createSendPasswordRequest onFailure:" + error.getMessage());
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * 是否可以发送站内信
     * 房东  传参 roomId  userId
     */
    private void createVerificationIMRequest(long roomId, long userId) {

        // Runs asynchronously. The chat screen opens only from onSuccess with non-null content; a
        // failure shows the error message as a toast and leaves the page open.
        HttpRequest request = LandlordRequestFactory.createVerificationIMRequest(roomId, userId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {
                    StringBuffer builder = new StringBuffer(content.toString());
                    String result = builder.toString();


                    Log.i("17/08/04", "createVerificationIMRequest onSuccess:" + result);

                    // Chat starts only after the server has allowed it.
                    talkToOrderSubmitter();

                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                ToastUtils.showToast(SendPasswordActivity.this, error.getMessage());
                Log.i("17/08/04", "createVerificationIMRequest onFailure:" + error.getMessage());

            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }


    /**
     * Has three outcomes. It shows a toast when the order's user is the logged-in user, and opens
     * the chat screen when the chat login name and password are both present. Otherwise it shows a
     * toast and calls startSoftware with the account ticket, or null when logged out.
     */
    private void talkToOrderSubmitter() {
        if (null == orderInfo) {
            return;
        }
        String userId = "";
        // userId stays empty when no account is logged in, and then the self-chat check is
        // skipped.
        if (MayiApplication.getInstance().getAccountManager().getAccount() != null) {
            userId = "" + MayiApplication.getInstance().getAccountManager().getAccount().getUserId();
        }
        if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(orderInfo.getUserId()))) {
            Toast.makeText(this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT)
                    .show();
        } else if (!TextUtils.isEmpty(MayiApplication.getInstance().getHxUserName()) && !TextUtils.isEmpty(MayiApplication.getInstance().getHxPwd())) {
            RawSessionData rawSessionData = new RawSessionData();
            rawSessionData.setRoomId(orderInfo.getRoomId());
            rawSessionData.setTargetUserName(orderInfo.getNickName());
            rawSessionData.setTargetUserHeadImageUrl(orderInfo.getIcon());
            rawSessionData.setTargetUserId(String.valueOf(orderInfo.getUserId()));

            // Reuses the conversation id of an existing session with this user; 0 is passed when
            // no session is found.
            long talkId = 0;
            MayiChatSession session = MayiApplication.getInstance()
                    .getMayiChatManager().getSessionByUserId(
                            "" + orderInfo.getUserId());
            if (session != null) {
                talkId = session.getTalkId();
            }
            MayiApplication.getInstance().getMemMsgList().clear();

            Intent intent = new Intent(SendPasswordActivity.this, NewChatActivity.class);
            intent.putExtra("userId", "" + orderInfo.getUserId());
            intent.putExtra("talkId", talkId);
            intent.putExtra("roomId", "" + orderInfo.getRoomId());
            intent.putExtra("senderId",
                    userId);
            intent.putExtra("nickName",
                    MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getNickName() : null);
            intent.putExtra("headImageUrl",
                    MayiApplication.getInstance().getAccountManager().getAccount() != null ? MayiApplication.getInstance().getAccountManager().getAccount().getHeadImageUrl() : null);
            intent.putExtra("toNick", orderInfo.getUserName());
            intent.putExtra("toIcon", orderInfo.getIcon());
            intent.putExtra("isLandlord", true);//是否是房东
            // The edited message body goes to the chat screen under this key, so chat gets the
            // same text the SMS path would send.
            intent.putExtra("from_smart_lock_msg", et_content.getText().toString().trim());
            startActivity(intent);


            // The success toast and finish happen as soon as the chat screen is started, not after
            // any message is delivered.
            ToastUtils.showToast(this, "站内信发送成功");
            finish();


        } else {
            Toast.makeText(this, R.string.huanxin_name_pwd_fail, Toast.LENGTH_SHORT).show();
            if (null != MayiApplication.getInstance().getAccountManager().getAccount()) {
                StartSoftwareUtils.startSoftware(MayiApplication.getInstance().getAccountManager().getAccount().getTicket());
            } else {
                StartSoftwareUtils.startSoftware(null);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial finger-down is inspected, and every event, this one included, still
        // goes to the default dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A touch outside the focused text field hides the keyboard and normalizes the phone
            // field. A non-empty number is trimmed; an empty field is refilled from mobile when
            // one is known.
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
                String s = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    editText.setText(s);
                    Selection.setSelection(editText.getText(), s.length());
                } else {
                    if (!TextUtils.isEmpty(mobile)){
                        editText.setText(mobile);
                        Selection.setSelection(editText.getText(), mobile.length());
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击edittext以外的区域才隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only an EditText with focus counts; a null or non-text focus returns false, so the
        // keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The comparisons are strict, so a touch exactly on the field's edge counts as
            // outside. Example: a field at left 100 with width 200 has right 300, and a touch at x
            // 300 returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    /**
     * 隐藏输入法
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // A null window token skips the call to the input method service.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



}
