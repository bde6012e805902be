/*
 * Takes a phone number from the user, asks the server for a number (thirdPhone) tied to it and to
 * the chat partner, and offers to dial that number. onCreate reads the partner's details from the
 * launching Intent. resetPhoneNum prefills the field with the account's mobile on the first visit
 * and with the last saved number afterwards. A call tap checks the input, saves it, shows progress
 * and calls createVirtualNum, whose handler closes the progress and shows either the call dialog
 * or a toast. Choosing to dial also sends the partner a chat message and closes the screen, and a
 * touch outside the focused EditText hides the keyboard.
 */
package com.raltalia.android.shortrent.chat.virtualnumber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class VirtualNumActivity extends BaseActivity implements View.OnClickListener {

    private EditText editText;
    private ImageView exit;
    private ImageView search_clear;
    private RelativeLayout play_call;
    /**
     * Chat partner id from the Intent: sent as the request's user id and reused as the recipient
     * of the message sent after dialling.
     */
    private String toChatUsername;
    private String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
    /**
     * Created anew on each accepted call tap and closed by the response callbacks or by onDestroy,
     * whichever runs.
     */
    private ProgressUtils progressUtil;
    private String toNick;
    private String toIcon;
    private String roomId;
    private String senderId;
    /**
     * 0 when the Intent has no talkId extra.
     */
    private long talkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_num);
        Intent intent = getIntent();
        // Without an Intent the partner fields stay null and talkId stays 0.
        if (intent != null) {
            toChatUsername = intent.getStringExtra("toChatUsername");
            toNick = intent.getStringExtra("nickName");
            toIcon = intent.getStringExtra("headImageUrl");
            roomId = intent.getStringExtra("roomId");
            senderId = intent.getStringExtra("senderId");
            talkId = intent.getLongExtra("talkId", 0);
        }
        // initView must run first: resetPhoneNum writes into editText, which is assigned there.
        initView();
        resetPhoneNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing opened here is closed under the same name in onPause.
        MobclickAgent.onPageStart("VirtualNumActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VirtualNumActivity"); // 统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * 如果第一次进虚拟号，显示 本人手机号；之后显示输入过的虚拟号
     */
    private void resetPhoneNum() {
        SharedPreferences sharedPreferences = getSharedPreferences("mayi", Context.MODE_PRIVATE);
        boolean is_first_virtual = sharedPreferences.getBoolean("is_first_virtual", true);
        if (is_first_virtual) {
            // The flag is cleared on the first read and committed at once, so the account's mobile
            // is shown only on the visit that found the flag unset.
            sharedPreferences.edit().putBoolean("is_first_virtual", false)
                    .commit();
            Log.d("0413", "手机号：" + MayiApplication.getInstance().getAccountManager().getAccount().getMobile());
            editText.setText(MayiApplication.getInstance().getAccountManager().getAccount().getMobile());
            // Guards the length() call below against a null mobile.
            if (!TextUtils.isEmpty(MayiApplication.getInstance().getAccountManager().getAccount().getMobile())) {
                // Places the caret at the end of the prefilled number.
                Selection.setSelection(editText.getText(), MayiApplication.getInstance().getAccountManager().getAccount().getMobile().length());
            }
            // Saved at once so later visits, taking the else branch, show this same number until
            // the user saves another.
            Utils.saveLastVirtualNum(this, editText.getText().toString().trim());
        } else {
            editText.setText(Utils.getLastVirtualNum(this));
            if (!TextUtils.isEmpty(Utils.getLastVirtualNum(this))) {
                Selection.setSelection(editText.getText(), Utils.getLastVirtualNum(this).length());
            }
        }
    }

    private void initView() {
        editText = (EditText) findViewById(R.id.query);
        search_clear = (ImageView) findViewById(R.id.search_clear);
        play_call = (RelativeLayout) findViewById(R.id.play_call);
        exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        search_clear.setOnClickListener(this);
        play_call.setOnClickListener(this);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.d("0428","VirtualNumActivity获得焦点");
                    MobclickAgent.onEvent(VirtualNumActivity.this, "170Call_EditNum");
                } else {
                    Log.d("0428","VirtualNumActivity失去焦点");
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds text.
                if (!TextUtils.isEmpty(s)) {
                    search_clear.setVisibility(View.VISIBLE);
                } else {
                    search_clear.setVisibility(View.GONE);
                }
                Editable edt = editText.getText();
                int tempSelection = edt.length();

                // Caps the field at 11 characters: pasting 13 digits with the caret at 13 keeps
                // the first 11 and moves the caret to 11.
                int num = 11;
                if (tempSelection > num) { //如果超过指定长度
                    int selEndIndex = Selection.getSelectionEnd(edt);//被保存的索引
                    String str = edt.toString();//原字符串
                    String newStr = str.substring(0, num);//截取新字符串
                    // setText fires this watcher again; on that pass the length is 11, so no
                    // second cut happens and the calls do not loop.
                    editText.setText(newStr);    //替换当前被改动的editText内容
                    edt = editText.getText(); //截断后的内容
                    int newLen = edt.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = edt.length();
                    }
                    Selection.setSelection(edt, selEndIndex); //设置新光标指针的mark
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Views are told apart by reference against the three fields set in initView.
        if (view == exit) {
            finish();
        } else if (view == search_clear) {
            editText.setText("");
        } else if (view == play_call) {
            MobclickAgent.onEvent(this, "170Call_Call");
            // Hides the keyboard on every call tap, whether or not the input passes the checks
            // below.
            InputMethodUtils.hideInputMethod(editText, this);

            // Empty input is reported before the format check, both on the trimmed text.
            if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.showShortToast(this, "手机号为空");
            } else if (!RegexChecker
                    .isMobileNum(editText.getText().toString().trim())) {
                ToastUtils.showShortToast(this, "手机号格式错误");
            } else {
                // Offline taps return before the double-click check and before any progress is
                // shown.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, "网络不可用，请稍候重试");
                    return;
                }
                // When SAppUtils reports a fast repeat tap, no progress is shown and no request is
                // sent.
                if (SAppUtils.isFastDoubleClick()) {
                    return;
                } else {
                    progressUtil = new ProgressUtils(this);
                    if (progressUtil != null) {
                        progressUtil.showProgress("loading...");
                    }
                    // The number is saved before the request, so it is prefilled next time even if
                    // the request fails.
                    Utils.saveLastVirtualNum(this, editText.getText().toString().trim());
                    createVirtualNum(toChatUsername, editText.getText().toString().trim());
                }
            }
        }
    }

    /**
     * 发起请求，生成虚拟号
     *
     * @param bUserId
     * @param aPhone
     */
    private void createVirtualNum(String bUserId, final String aPhone) {
        // aPhone is the entered number and bUserId the chat partner's id from the Intent.
        HttpRequest request = MayiRequestFactory.createVirtualPhoneRequest(aPhone, bUserId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            /**
             * 判断返回值
             */
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // The progress indicator closes first on success and on failure, before any dialog
                // or toast.
                if (progressUtil != null) {
                    progressUtil.closeProgress();
                }
                // A null body only closes the progress, with no message to the user.
                if (content != null) {
                    JSONObject json = (JSONObject) content;
                    Log.d("0413", "170虚拟号段返回 success" + content.toString());
                    // optBoolean gives false and optString an empty string when a key is missing,
                    // so a reply without state counts as failure and one without errorMsg shows no
                    // toast.
                    boolean state = json.optBoolean("state");
                    String thirdPhone = json.optString("thirdPhone");
                    String errorMsg = json.optString("errorMsg");
                    if (state) {
                        // A user who left the screen before the reply gets no dialog: its window is gone.
                        if (!isFinishing() && !isDestroyed()) {
                            showCallDialog(thirdPhone);
                        }
                    } else {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtils.showToast(VirtualNumActivity.this, errorMsg);
                            Log.d("0413", "170虚拟号段返回 errorMsg=" + errorMsg);
                        }
                    }
                }
            }

            /**
             * 网络异常
             */
            @Override
            public void onFailure(Exception error) {
                // Network errors get a fixed toast instead of any server text.
                if (progressUtil != null) {
                    progressUtil.closeProgress();
                }
                Log.d("0413", "170虚拟号段返回 onFailure" + error.getMessage());
                ToastUtils.showToast(VirtualNumActivity.this, "网络不可用，请稍候重试");
                super.onFailure(error);
            }
        });
        // Started only after setResponseHandler, so the reply has a handler to reach.
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    private void showCallDialog(final String thirdPhone) {
        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(this);
        cActionAlertDialog.setTitle("");
        // The returned number is the dialog's only content; the title is left empty.
        cActionAlertDialog.setContent(thirdPhone + "\n");
        cActionAlertDialog.setActionButton("呼叫", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                // Dialling first opens the dialer with thirdPhone, then closes the dialog, sends
                // the partner a chat message built from the Intent fields and the current time,
                // and finally finishes the activity.
                IntentUtils.showDialActivity(VirtualNumActivity.this, thirdPhone);
                cActionAlertDialog.dismiss();
                NewMessageUtils.sendAxBVoiceMessage(talkId, System.currentTimeMillis(), "我拨打了您的电话，请下载最新版房东助手App与我电话联系", roomId, senderId, toChatUsername, "拨打了房东电话，点此重拨", "我拨打了您的电话，点此回拨", toNick, toIcon, false);
                finish();
            }
        });
        cActionAlertDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                // Cancel only closes the dialog, leaving the screen open to edit the number and
                // try again.
                cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.showCallTip();
    }

    /***************************
     * 点空白处，收起键盘
     ************************************/

    /**
     * 拦截touch事件，如果点击非输入框区域，则收回输入法
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always continues to super so the tap still
        // reaches the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param v
     * @param event
     * @return true 焦点在输入框且点击在输入框区域外，false 其他情况
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Hides only when an EditText has focus and the tap falls outside it. The bounds use
        // strict comparisons: with the field at left 40 and width 600, right is 640, so a tap at x
        // 640 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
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
     * 隐藏软键盘
     *
     * @param token
     */
    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has a null token, in which case nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /***************************
     * 点空白处，收起键盘  end
     ************************************/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a progress still showing when the activity is destroyed before the reply arrives.
        if (progressUtil != null) {
            progressUtil.closeProgress();
        }
    }

}
