/*
 * Lets the user enter their own phone number, asks the server for a virtual number that connects
 * them to the chat partner, and offers to dial it. onCreate reads the partner and room details
 * from the launching Intent, builds the views, prefills the number field (the account's mobile on
 * first use, otherwise the last saved number) and asynchronously fetches the room's extension
 * number, recent contact count and warning tip. Tapping the call area validates the input, saves
 * it and sends the virtual-number request. A true state opens a dialog whose call button starts
 * the dialer, posts a chat message through NewMessageUtils and closes the screen. progressUtil is
 * shared by the click handler, the response callbacks and onDestroy, so the spinner is closed on
 * success, failure or destroy.
 */
package com.raltalia.android.shortrent.chat.newmessage.virtualnumber;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.net.NewMessageUtils;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 170虚拟号拨打页面
 */
public class VirtualNumActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView exit;
    private EditText editText;
    /**
     * Chat partner's user id; sent as bUserId in the virtual-number request and passed on to the
     * chat message sent after dialing.
     */
    private String toChatUsername;
    private String toNick; // 聊天页面对方的昵称
    private String toIcon; // 聊天页面对方的头像地址
    private String roomId;
    private String senderId;
    /**
     * Stays 0 when the Intent carries no "talkId" extra; only read when the chat message is sent.
     */
    private long talkId;
    private boolean isLandlord; // 是否是房东
    private RelativeLayout play_call;
    private ProgressUtils progressUtil; // 进度框
    private String pubStr = " pc暂不支持通话功能，请登录新版手机APP查看。";
    
    private ImageView search_clear;
    private TextView tv_chatcontent;

    private LinearLayout ll_axb_tip;
    private TextView tv_top_desc;
    private TextView tv_clean_desc;

    //170页面相关
    private LinearLayout ll_extension_number_line; //分机号
    private TextView tv_extension_number_desc; //分机号描述
    private TextView tv_extension_number; //分机号
    private LinearLayout ll_warning_tip_line; //警告语，用于提醒客人警惕的
    private TextView tv_warning_title; //警告语标题
    private TextView tv_warning_desc; //警告语描述
    /**
     * Written by the description callback before the UI-thread Runnable reads it, so it holds the
     * latest server value when the row is shown or hidden.
     */
    private int contactNum = 0;

    private TextView contactCount;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_num);
        Intent intent = getIntent();
        if (intent != null)
        {
            // If the Intent is null these fields stay null, 0 or false, and the description
            // request below still runs with a null roomId.
            toChatUsername = intent.getStringExtra("toChatUsername");
            toNick = intent.getStringExtra("nickName");
            toIcon = intent.getStringExtra("headImageUrl");
            roomId = intent.getStringExtra("roomId");
            senderId = intent.getStringExtra("senderId");
            talkId = intent.getLongExtra("talkId", 0L);
            isLandlord = intent.getBooleanExtra("isLandlord", false);
        }
        // initView must run before resetPhoneNum, which writes into editText; the TextWatcher
        // attached there also reacts to the prefilled text by showing the clear icon.
        initView();
        //判断是否是首次使用170虚拟号。
        resetPhoneNum();
        // Asynchronous; its callbacks fill or hide the extension, contact-count and warning rows
        // once the server answers.
        createGetChatPageDescriptionRequest(roomId);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page and duration tracking, paired with the matching calls in onPause.
        MobclickAgent.onPageStart("VirtualNumActivity"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("VirtualNumActivity");
        MobclickAgent.onPause(this);
    }
    /**
     * 判断是否是首次使用170虚拟号。如果是首次使用，就显示用户自己的手机号。如果可以拿到缓存，那么直接去缓存。
     */
    private void resetPhoneNum()
    {
        SharedPreferences sharedPreferences = getSharedPreferences("mayi",
                Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install or cleared preferences count as first
        // use.
        boolean is_first_virtual = sharedPreferences.getBoolean("is_first_virtual", true);
        if (is_first_virtual){ //是第一次使用170虚拟号。将该字段置为false。
           // The flag is cleared before the field is filled, so every later launch takes the
           // branch that reads the saved number.
           sharedPreferences.edit().putBoolean("is_first_virtual",false).commit();
            Log.d("0413","手机号："+MayiApplication.getInstance().getAccountManager().getAccount().getMobile());
            // setText fires the TextWatcher, which toggles the clear icon and cuts anything longer
            // than 20 characters.
            editText.setText(MayiApplication.getInstance().getAccountManager().getAccount().getMobile());
            //设置position
            if (!TextUtils.isEmpty(MayiApplication.getInstance().getAccountManager().getAccount().getMobile())){
                // Puts the cursor after the last character so typing continues at the end.
                Selection.setSelection(editText.getText(), MayiApplication.getInstance().getAccountManager().getAccount().getMobile().length());
            }

            //缓存当前号码。
            Utils.saveLastVirtualNum(this,editText.getText().toString().trim());
        }else {
            // An empty saved number leaves the field empty, and the cursor step below is skipped.
            editText.setText(Utils.getLastVirtualNum(this));
            //设置position
            if (!TextUtils.isEmpty(Utils.getLastVirtualNum(this))){
                Selection.setSelection(editText.getText(), Utils.getLastVirtualNum(this).length());
            }
        }
    }

    private void initView()
    {
        // The font is read from assets and applied only to the number field.
        Typeface typeFace = Typeface.createFromAsset(getAssets(),
                "fonts/DINNextLTPro-Condensed.otf");
        editText = (EditText) findViewById(R.id.query);
        search_clear = (ImageView) findViewById(R.id.search_clear);
        play_call = (RelativeLayout) findViewById(R.id.play_call);
        exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        search_clear.setOnClickListener(this);
        play_call.setOnClickListener(this);

        editText.setTypeface(typeFace);

        tv_chatcontent=(TextView) findViewById(R.id.tv_chatcontent);
        ll_axb_tip=(LinearLayout)findViewById(R.id.ll_axb_tip);
        tv_top_desc=(TextView)findViewById(R.id.tv_top_desc);
        tv_clean_desc=(TextView)findViewById(R.id.tv_clean_desc);


        //分机号
        ll_extension_number_line=(LinearLayout)findViewById(R.id.ll_extension_number_line);
        tv_extension_number_desc = (TextView)findViewById(R.id.tv_extension_number_desc);
        tv_extension_number = (TextView)findViewById(R.id.tv_extension_number);

        //警告语
        ll_warning_tip_line=(LinearLayout)findViewById(R.id.ll_warning_tip_line);
        tv_warning_title = (TextView)findViewById(R.id.tv_warning_title);
        tv_warning_desc = (TextView)findViewById(R.id.tv_warning_desc);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported to analytics; losing focus is just logged.
                if (hasFocus){
                    Log.d("0428","VirtualNumActivity获得焦点");
                    MobclickAgent.onEvent(VirtualNumActivity.this, "170Call_EditNum");
                }else {
                    Log.d("0428","VirtualNumActivity失去焦点");
                }
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible exactly while the field has text.
                if (!TextUtils.isEmpty(s)) {
                    search_clear.setVisibility(View.VISIBLE);
                }
                else {
                    search_clear.setVisibility(View.GONE);
                }

                Editable editable = editText.getText();
                int len = editable.length();

                // Upper limit on field length. Example: pasting into an 18-character number with
                // the cursor at 25 gives 25 characters; the text is cut to the first 20 and the
                // cursor clamped to 20.
                int nums = 20;

                if (len > nums)
                {
                    // Read before setText, which resets the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串

                    String newStr = str.substring(
                            0, nums);

                    // This setText re-enters onTextChanged, but the text is now 20 characters, so
                    // the cut does not repeat.
                    editText.setText(newStr);
                    editable = editText.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen)
                    {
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

        contactCount = (TextView) findViewById(R.id.tv_last_order_time);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the fields set in initView.
        if (view == exit) {
            finish();

        } else if (view == search_clear) {
            // Clearing fires the TextWatcher, which hides the clear icon.
            editText.setText("");

        }
        else if (view == play_call) {
            //170虚拟号拨打
            //统计 170拨打 事件
            MobclickAgent.onEvent(this, "170Call_Call");
            // The keyboard is hidden before any toast or dialog appears.
            InputMethodUtils.hideInputMethod(editText, this);
            if (TextUtils.isEmpty(editText.getText().toString().trim())){
                ToastUtils.showShortToast(this, "手机号为空");
            } else {
                // Only input containing "+86" gets a format check: spaces are removed, the first
                // three characters dropped and the rest tested. Example: "+86 138 0000 0000"
                // becomes "+8613800000000", then "13800000000". Other non-empty input goes to the
                // server unchecked.
                if (editText.getText().toString().trim().contains("+86")){
                    String phone = editText.getText().toString().trim().replace(" ", "").substring(3);
                    if (!RegexChecker.isMobileNum(phone)) {
                        ToastUtils.showShortToast(this, "手机号格式错误");
                        return;
                    }
                }


                // The network check comes before the double-click guard, so an offline tap always
                // shows a toast.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtils.showToast(this, "网络不可用，请稍候重试");
                    return;
                }
                // A repeated quick tap returns silently, without a second request or spinner.
                if (SAppUtils.isFastDoubleClick())
                    return;
                // Each accepted tap creates a new spinner, and the field now refers to it for the
                // callbacks and onDestroy.
                progressUtil = new ProgressUtils(this);
                if (progressUtil != null) {
                    progressUtil.showProgress("loading...");
                }
                // Saved before the request, so the number is prefilled next time even if the
                // request fails.
                Utils.saveLastVirtualNum(this,editText.getText().toString().trim());
                createVirtualNum(toChatUsername, editText.getText().toString().trim());
            }

        }
    }

    /**
     * 虚拟号拨打
     *
     * @param bUserId 对方用户Id
     * @param aPhone 本人手机号
     */
    private void createVirtualNum(String bUserId, String aPhone)
    {

        // aPhone is the caller's own number and bUserId the partner; the third argument is passed
        // as it stands.
        HttpRequest request = MayiRequestFactory.createVirtualPhoneRequest(aPhone, bUserId, 1);
        request.setResponseHandler(new ApiResponseHandler()
        {

            public void onStart() {
                super.onStart();
            }

            // Closes the spinner first, then reads state, thirdPhone and errorMsg; the opt getters
            // yield false or an empty string for missing keys.
            public void onSuccess(Object content)
            {
                super.onSuccess(content);
                if (progressUtil != null)
                    progressUtil.closeProgress();
                if(content != null)
                {
                    JSONObject json = (JSONObject)content;
                    Log.d("0413", "170虚拟号段返回 success"+content.toString());
                    boolean state = json.optBoolean("state");
                    String thirdPhone = json.optString("thirdPhone");
                    String errorMsg = json.optString("errorMsg");
                    if (state){ //state为true，弹框，走拨号流程
                        // A user who left the screen before the reply gets no dialog: its window is gone.
                        if (!isFinishing() && !isDestroyed()) {
                            showCallDialog(thirdPhone);
                        }
                    }else { //如果state为false，弹出Toast，告诉错误原因
                        // When state is false and no errorMsg comes back, the only visible effect
                        // is the spinner closing.
                        if (!TextUtils.isEmpty(errorMsg)){
                            ToastUtils.showToast(VirtualNumActivity.this, errorMsg);
                            Log.d("0413", "170虚拟号段返回 errorMsg="+errorMsg);
                        }
                    }
                }

            }

            // The exception message is shown to the user as a toast after the spinner closes.
            public void onFailure(Exception error)
            {
                if (progressUtil != null)
                    progressUtil.closeProgress();
                Log.d("0413", "170虚拟号段返回 onFailure"+error.getMessage());
                ToastUtils.showToast(VirtualNumActivity.this, error.getMessage());
                super.onFailure(error);
            }
        });

        // Started through the request itself, whereas the description request is handed to the
        // engine's submitRequest.
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Shows the returned virtual number and lets the user call it or cancel.
     */
    private void showCallDialog(final String thirdPhone){
        final CActionAlertDialog cActionAlertDialog = new CActionAlertDialog(VirtualNumActivity.this);
        cActionAlertDialog.setTitle("电话拨通后，请说明来自蚂蚁短租");
        cActionAlertDialog.setContent(thirdPhone+"\n");
        cActionAlertDialog.setActionButton("呼叫", new CActionAlertDialog.CActionListener()
        {
            @Override
            public void onAction()
            {
                // Dialing, dismissing, posting the chat message stamped with the current time and
                // finishing happen in that order within one tap.
                IntentUtils.showDialActivity(VirtualNumActivity.this, thirdPhone);
                cActionAlertDialog.dismiss();
                NewMessageUtils.sendAxBVoiceMessage(VirtualNumActivity.this.talkId, System.currentTimeMillis(), "我拨打了您的电话，请下载最新版蚂蚁短租App与我电话联系", VirtualNumActivity.this.roomId,  
                        VirtualNumActivity.this.senderId, VirtualNumActivity.this.toChatUsername, "拨打了房东电话，点此重拨", "我拨打了您的电话，点此回拨", VirtualNumActivity.this.toNick, VirtualNumActivity.this.toIcon, isLandlord);
                VirtualNumActivity.this.finish();
            }
        });
        cActionAlertDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener()
        {
            @Override
            public void onCancel()
            {
                // Cancel only closes the dialog; the screen stays open so the user can edit the
                // number and try again.
                cActionAlertDialog.dismiss();
            }
        });
        cActionAlertDialog.showCallTip();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a gesture is checked; the event is then dispatched normally whatever
        // the result.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev))
            {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds. Example: left 40 and width 200 give right 240; a touch at x 240 counts as
     * outside because the comparisons are strict.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
            {

                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        // A view not attached to a window has no token, so nothing is hidden.
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that the user opened explicitly on screen.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a spinner that may still be open when the screen goes away before its request
        // answers.
        if (progressUtil != null)
            progressUtil.closeProgress();
    }

    /**
     * 170 提醒
     * @param roomId
     */
    private void createGetChatPageDescriptionRequest(String roomId) {
        HttpRequest request = MayiRequestFactory
                .createGetChatPageDescriptionRequest(roomId);
        request.setResponseHandler(new ApiResponseHandler() {

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);

                // The response is turned into a string and parsed again as JSON; a parse error
                // skips every UI update below.
                final StringBuffer stringBuffer = new StringBuffer(
                        content.toString());
                String result = stringBuffer.toString();
                Log.i("0912"," 170页 success  "+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    final String extensionNum = jsonObject.optString("extensionNum");
                    // optInt yields 0 for a missing key, which hides the contact-count line.
                    contactNum= jsonObject.optInt("contactCount");
                    final String warningTip = jsonObject.optString("warningTip");

                    // The callback may not run on the UI thread, so view changes are posted to it.
                    VirtualNumActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(extensionNum)) {
                                ll_extension_number_line.setVisibility(View.VISIBLE);
                                tv_extension_number.setText(extensionNum);
                            } else {
                                ll_extension_number_line.setVisibility(View.GONE);
                            }

                            if (contactNum>0) {
                                contactCount.setVisibility(View.VISIBLE);
                                // Example: a contactCount of 3 shows "刚刚有3人联系房东".
                                contactCount.setText("刚刚有" + contactNum + "人联系房东");
                            } else {
                                contactCount.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(warningTip)) {
                                ll_warning_tip_line.setVisibility(View.VISIBLE);
                                tv_warning_desc.setText(warningTip);
                            } else {
                                ll_warning_tip_line.setVisibility(View.GONE);
                            }
                        }
                    });

                } catch (JSONException e) {
                    // On malformed JSON the three rows keep their layout state.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.d("0912"," 170页  failed       "+error.getMessage());
                VirtualNumActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_extension_number_line.setVisibility(View.GONE);
                        ll_warning_tip_line.setVisibility(View.GONE);
                    }
                });
            }
        });

        // Queued on the shared HTTP engine; the callbacks above fire later, after onCreate has
        // returned.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

}
