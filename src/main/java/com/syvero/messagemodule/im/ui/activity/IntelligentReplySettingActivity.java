/*
 * Settings screen with a switch that turns intelligent reply on or off. It is started for a result
 * with the current state and returns the switch's state when the user goes back. Turning the
 * switch on calls ReplyToggleHelper and then sets the switch to the outcome. Turning it off opens
 * CloseReplyDialog, and onIntelligentReplyClosed keeps the switch off or flips it back. Around
 * each switch change made by the code, the listener is detached so those changes do not re-enter
 * onCheckedChanged.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.TJError;
import com.syvero.project.BaseActivity;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.widget.switchbutton.SwitchButton;

import unnamed.AppResources;
import unnamed.ClickTracker;
import unnamed.CloseReplyDialog;
import unnamed.ReplyToggleHelper;

public class IntelligentReplySettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
       CloseReplyDialog.OnReplyClosedListener {

    static final long serialVersionUID = 6617052453239322772L;
    private TJCommonHeader header;
    private SwitchButton switchButton;

    /**
     * The same key is used for the incoming state in startMe and for the outgoing state in
     * onBackPressed.
     */
    public static final String KEY_OPEN_STATUS = "KEY_OPEN_STATUS";

    private String tvInfo = "1、悦居智能回复功能是根据您在上房过程中填写的信息去回复用户咨询，当用户在咨询时，系统将根据用户输入的关键信息匹配对应问题并给予回复；\n" +
                            "2、小悦分析数据后发现，大量的房客会咨询和房屋相关的信息，开通此功能可帮您及时回复此类问题，会提升您的订单转化率，给您带来更多的订单哟！\n" +
                            "3、若您不需使用悦居智能回复功能，可操作关闭，我们期待您能够给我们反馈关闭的原因，以便给您提供更好的服务。";

    private boolean isOpened;

    /**
     * The caller gets the final switch state in onActivityResult under requestCode; the enter
     * animation is paired with the exit animation in finish.
     */
    public static void startMe(Activity activity, boolean isOpen, int requestCode) {
        Intent intent = new Intent(activity, IntelligentReplySettingActivity.class);
        intent.putExtra(KEY_OPEN_STATUS, isOpen);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(AppResources.anim.im_show_in, AppResources.anim.im_activity_stay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_intelligent_reply_setting);

        // Defaults to off when the caller did not pass the extra.
        isOpened = getIntent().getBooleanExtra(KEY_OPEN_STATUS, false);

        init();
    }

    private void init() {
        header = (TJCommonHeader) findViewById(AppResources.id.top_header);
        header.configure(AppResources.drawable.im_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        }, 0, null, "智能回复");
        switchButton = (SwitchButton) findViewById(AppResources.id.myswitch);
        TextView textView = (TextView) findViewById(AppResources.id.tvInfo);
        textView.setText(tvInfo);

        // The initial state is set before the listener is attached, so opening the screen does not
        // start an enable request or open the close dialog.
        switchButton.setChecked(isOpened);
        switchButton.setOnCheckedChangeListener(this);
        loadingView = findViewById(AppResources.id.loading);
    }

    /**
     * Every finish, including the one from back navigation, plays the exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, AppResources.anim.im_hide_out);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TASMDispatcher.dispatchVirtualMethod(this, buttonView, Boolean.valueOf(isChecked),
                "android.widget.CompoundButton$OnCheckedChangeListener|onCheckedChanged|[android.widget.CompoundButton, boolean]|void|1");
        if (isChecked) {
            // The listener stays detached for the whole request, so setChecked in onResult cannot
            // trigger another request; it is reattached at the end of onResult in both outcomes.
            switchButton.setOnCheckedChangeListener(null);
            ReplyToggleHelper.setEnabled(this, null, null, false,
                    new ReplyToggleHelper.Callback() {
                        @Override
                        public void onLoading(Object param) {
                            loadingView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResult(boolean isOk, Object param, TJError error) {
                            loadingView.setVisibility(View.GONE);
                            // The switch reflects the outcome: a failed request turns it back off.
                            switchButton.setChecked(isOk);

                            if (isOk) {
                                // 开启成功
                                Toast.makeText(IntelligentReplySettingActivity.this,"智能回复已开启",Toast.LENGTH_LONG).show();
                                ClickTracker.track(IntelligentReplySettingActivity.this,"2","开启");
                            } else if (error != null && !TextUtils.isEmpty(error.errorMessage)) {
                                Toast.makeText(IntelligentReplySettingActivity.this, error.errorMessage, Toast.LENGTH_LONG).show();
                            }
                            switchButton.setOnCheckedChangeListener(IntelligentReplySettingActivity.this);
                        }
                    });
        } else {
            // The switch already shows off while the dialog is open; onIntelligentReplyClosed
            // decides whether it stays off.
            CloseReplyDialog.show(getSupportFragmentManager(), this, null);
        }
    }

    /**
     * Assigned in init and used by the enable callback to show and hide loading.
     */
    private View loadingView;

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The result is always RESULT_OK and carries the switch's current state, even if it never
        // changed.
        intent.putExtra(KEY_OPEN_STATUS, switchButton.isChecked());
        setResult(Activity.RESULT_OK, intent);
        ClickTracker.track(IntelligentReplySettingActivity.this,"1","返回");
        super.onBackPressed();
    }

    @Override
    public void onIntelligentReplyClosed(boolean isOk, String reason) {
        // Detached so that toggle below does not re-enter onCheckedChanged and start an enable
        // request.
        switchButton.setOnCheckedChangeListener(null);
        if (isOk) {
            ClickTracker.track(IntelligentReplySettingActivity.this,"3","关闭");
        }else {
            // A close that did not succeed flips the switch back on.
            switchButton.toggle();
        }
        switchButton.setOnCheckedChangeListener(this);
    }
}
