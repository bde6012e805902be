/*
 * Shows a registration-success popup that reports the red-packet amount passed in the intent. It
 * lets the user close it by tapping the backdrop or the close icon, open the red-packet list, or
 * open the invite-friends web page, and each tap is sent to the red-packet tracker first.
 */
package com.syvero.hotel.business.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.profile.RedPacketsActivity;

import unnamed.DisplayUtils;
import unnamed.StringUtils2;
import unnamed.AnalyticsTracker;
import unnamed.H5Navigator;

/**
 * 注册成功页面
 */

public class RegSuccessActivity extends BaseActivity implements View.OnClickListener {

    static final long serialVersionUID = -6826414180617114708L;

    /**
     * Extra key shared by startMe and getIntentData.
     */
    public static final String RED_PACKET_AMOUNT = "redpacketAmount";
    private RelativeLayout rlyRootView;
    private LinearLayout llyContentView;
    private ImageView ivClose;
    private TextView tvRedDesc; // 红包描述
    private TextView tvCheckRedPocket; // 查看红包
    private TextView tvShareFriend; // 分享好友
    private float redPacketAmount; // 注册红包数

    public static void startMe(Context context, float redAmount) {
        Intent it = new Intent(context, RegSuccessActivity.class);
        it.putExtra(RED_PACKET_AMOUNT, redAmount);
        context.startActivity(it);
    }

    private void getIntentData() {
        Intent it = getIntent();
        // A missing extra gives 0, so the text reads "0元红包已到账…".
        redPacketAmount = it.getFloatExtra(RED_PACKET_AMOUNT, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_success);
        this.overridePendingTransition(R.anim.bottom_in_tj, R.anim.bottom_silent_tj);// 设置进入退出动画效果
        rlyRootView = (RelativeLayout) findViewById(R.id.rlRootView);
        llyContentView = (LinearLayout) findViewById(R.id.llyContentView);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        tvRedDesc = (TextView) findViewById(R.id.tvRedDes);
        tvCheckRedPocket = (TextView) findViewById(R.id.tv_check_red_pocket);
        tvShareFriend = (TextView) findViewById(R.id.tv_share_friend);
        getIntentData();
        initView();
    }

    private void initView() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llyContentView.getLayoutParams();
        // Content width is 74% of the screen, computed in integer math; for example, a width of
        // 1080 gives 79920 / 100 = 799.
        layoutParams.width = DisplayUtils.getScreenWidth() * 74 / 100;
        llyContentView.setLayoutParams(layoutParams);
        rlyRootView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCheckRedPocket.setOnClickListener(this);
        tvShareFriend.setOnClickListener(this);
        // The int cast truncates, so 9.9 is shown as "9元红包已到账".
        tvRedDesc.setText((int) redPacketAmount + "元红包已到账" + "，下单直接抵扣房费");
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Tapping either the backdrop or the close icon finishes the popup.
        if (v.equals(ivClose) || v.equals(rlyRootView)) { // 关闭界面
            AnalyticsTracker.redPacketTracker.trackClick(RegSuccessActivity.this, 1, "关闭");
            finish();
        } else if (v.equals(tvCheckRedPocket)) { // 查看红包
            AnalyticsTracker.redPacketTracker.trackClick(RegSuccessActivity.this, 2, "查看红包");
            toRedPacketActivity(); // 进入红包页面
        } else if (v.equals(tvShareFriend)) { // 分享好友
            AnalyticsTracker.redPacketTracker.trackClick(RegSuccessActivity.this, 3, "分享好友");
            // 邀请好友页面地址，已登录时带上用户信息
            String url = SyveRoApplication.getInstance().isLogin()
                    ? "https://p2.homestay.example/2015/InviteFriends/Invite?mref=client&tjuserid="
                    + SyveRoApplication.getInstance().getCurrentUser().userID + "&tjusertoken="
                    + SyveRoApplication.getInstance().getCurrentUser().userToken
                    : "https://p2.homestay.example/2015/InviteFriends/Invite?mref=client" + "&tjuserid=" + 0;
            // The logged-in branch reads the id and token from the current user; the other branch
            // sends user id 0.
            toWebPageActivity(url, "邀请好友");
        }
    }


    // 查看结算红包
    private void toRedPacketActivity() {
        // Opens the red-packet list on top; this popup stays open underneath.
        Intent intent = new Intent();
        intent.setClass(RegSuccessActivity.this, RedPacketsActivity.class);
        startActivity(intent);
    }

    /**
     * Empty URLs are ignored. Otherwise H5Navigator opens the page as type 2 with
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void toWebPageActivity(String url, String title) {
        if (StringUtils2.isNotEmpty(url)) {
            H5Navigator.with(this).setType(2).setTitle(title).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
        }
    }

}
