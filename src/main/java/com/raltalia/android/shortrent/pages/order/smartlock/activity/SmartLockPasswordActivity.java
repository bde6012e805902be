/*
 * Displays a six-character smart-lock password with one character per text view, along with its
 * validity period and a help link. All of these values come from launch intent extras. onCreate
 * reads the extras into fields first, then builds the navigation bar and calls initView, which
 * renders the fields into the views. Tapping the help text opens a web page, but only when a help
 * URL was supplied. onResume and onPause report this page's start and end to analytics.
 */
package com.raltalia.android.shortrent.pages.order.smartlock.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SmartLockPasswordActivity extends BaseActivity implements View.OnClickListener {

    /* 门锁密码文本数组 */
    private ArrayList<TextView> tvPwdList = null;
    private SNavigationBar navigationBar;
    /*有效期*/
    private TextView tv_valid_time;
    /*常见问题*/
    private TextView tv_smart_lock_FQA;

    /**
     * These fields are replaced in onCreate by getStringExtra, which yields null for any absent
     * extra, so later checks use TextUtils.isEmpty, which treats null and "" alike.
     */
    private String password = "";

    private String validTime = "";
    private String invalidTime = "";

    private String passwordHelpText = "";
    private String passwordHelpUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_password);

        // The extras must be read before initView runs, because initView renders these fields.
        password = getIntent().getStringExtra("password");
        validTime = getIntent().getStringExtra("validTime");
        invalidTime = getIntent().getStringExtra("invalidTime");

        passwordHelpText = getIntent().getStringExtra("passwordHelpText");
        passwordHelpUrl = getIntent().getStringExtra("passwordHelpUrl");

        // The navigation bar is set up before initView, which only touches the content views.
        configNavigationBar();
        initView();
    }

    private void initView() {
        tv_valid_time = (TextView) findViewById(R.id.tv_invalid_time);
        tv_smart_lock_FQA = (TextView) findViewById(R.id.tv_smart_lock_FQA);
        tv_smart_lock_FQA.setOnClickListener(this);

        TextView password01 = (TextView) findViewById(R.id.tv_password_01);
        TextView password02 = (TextView) findViewById(R.id.tv_password_02);
        TextView password03 = (TextView) findViewById(R.id.tv_password_03);
        TextView password04 = (TextView) findViewById(R.id.tv_password_04);
        TextView password05 = (TextView) findViewById(R.id.tv_password_05);
        TextView password06 = (TextView) findViewById(R.id.tv_password_06);

        // A single Typeface loaded from assets is shared by all six character views.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/DINNextLTPro-Condensed.otf");
        password01.setTypeface(tf);
        password02.setTypeface(tf);
        password03.setTypeface(tf);
        password04.setTypeface(tf);
        password05.setTypeface(tf);
        password06.setTypeface(tf);

        // Clearing an existing list keeps it at exactly six entries if initView ever runs again,
        // rather than appending duplicates.
        if (tvPwdList == null) {
            tvPwdList = new ArrayList<TextView>();
        } else {
            tvPwdList.clear();
        }

        tvPwdList.add(password01);
        tvPwdList.add(password02);
        tvPwdList.add(password03);
        tvPwdList.add(password04);
        tvPwdList.add(password05);
        tvPwdList.add(password06);

        if (!TextUtils.isEmpty(password)) {
            char[] array = password.toCharArray();
            // Characters are written only when the password length matches the six views. For
            // example, "123456" puts '1' in the first view and '6' in the last, while a
            // five-character password leaves every view showing its layout text.
            if (array != null && array.length > 0 && tvPwdList.size() == array.length) {
                for (int i = 0; i < array.length; i++) {
                    tvPwdList.get(i).setText("" + array[i]);
                }
            }
        }

        // The period is shown as the formatted start, an em dash, then the formatted end, and both
        // go through DateUtil.getDateStr1.
        tv_valid_time.setText(DateUtil.getDateStr1(validTime) + "—" + DateUtil.getDateStr1(invalidTime));
        tv_smart_lock_FQA.setText(passwordHelpText);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page name passed here matches the one passed to onPageEnd in onPause, so the pair
        // brackets each visible session.
        MobclickAgent.onPageStart("SmartLockPasswordActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("SmartLockPasswordActivity");
        MobclickAgent.onPause(this);
    }

    private void configNavigationBar() {
        navigationBar = (SNavigationBar) findViewById(R.id.snavigaiont_bar);
        navigationBar.setLeftLayout(R.drawable.icon_back, null);
        setNavigationTitle("门锁密码");

        navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {
            @Override
            public void onRightImageClick() {
            }

            @Override
            public void onLeftTextClick() {
            }

            @Override
            public void onLeftImageClick() {
                // The back icon is the only navigation control that acts; the other callbacks are
                // left empty.
                SmartLockPasswordActivity.this.finish();
            }

            @Override
            public void onDropDownClilck() {
            }

            @Override
            public void onRightTextClick() {
            }
        });
    }

    private void setNavigationTitle(String titleText) {
        // An empty title is skipped, so the bar keeps whatever title it already had.
        if (!TextUtils.isEmpty(titleText)) {
            navigationBar.setTitle(titleText);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tv_smart_lock_FQA) {
            // The analytics event and the web view both fire only when a help URL exists, so
            // tapping the help text without a URL does nothing.
            if (!TextUtils.isEmpty(passwordHelpUrl)) {
                MobclickAgent.onEvent(this, "Mayi_checkin_password_question");
                IntentUtils.showWebViewActivity(this, "", passwordHelpUrl);
            }
        }
    }

}
