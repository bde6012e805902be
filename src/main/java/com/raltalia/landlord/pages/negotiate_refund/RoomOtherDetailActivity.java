/*
 * Shows the trade-rule panel for a listing from three intent extras: the advance-payment text,
 * whether refunds are allowed, and the refund day count. onCreate reads the extras, then initView
 * binds the views and calls switchView. switchView sets the rule title and calls showRule, which
 * fills in the text and picks which refund notes are visible.
 */
package com.raltalia.landlord.pages.negotiate_refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.activitys.BaseActivity;

/**
 * 房源详情 退款规则/租客评价/服务描述/配套设施
 */
public class RoomOtherDetailActivity extends BaseActivity implements View.OnClickListener {
    public static final int ROOM_DETAIL_COMMENT = 1;
    public static final int ROOM_DETAIL_PEITAO = 2;
    public static final int ROOM_DETAIL_DESCRIBE = 3;
    public static final int ROOM_DETAIL_RULE = 4;
    public static final String ROOM_DETAIL_PEITAO_TITLE = "配套设施";
    public static final String ROOM_DETAIL_COMMENT_TITLE = "查看全部评价";
    public static final String ROOM_DETAIL_DESCRIBE_TITLE = "关于此房源";
    public static final String ROOM_DETAIL_RULE_TITLE = "交易规则";
    private Fragment current_fragment;
    private FrameLayout fl_content;
    private TextView title;
    private ImageView exit;
    private LinearLayout jiaoyi_rule_line;
    private TextView tv_1;
    private TextView tv_is_tuikuan;
    private LinearLayout ll_tuikuan_line;
    private TextView trade_text;
    private TextView tv_rule_1;
    private TextView tv_rule_2;
    private TextView beizhu_zhichituikuan_1;
    private TextView beizhu_zhichituikuan_2;
    private TextView beizhu_bu_zhichituikuan;

    private String advanceRatio;
    private boolean isRefund;
    private int refundDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_window_detail_zs);

        // Without an intent the defaults remain: advanceRatio null, isRefund false, refundDay 0.
        Intent intent = getIntent();
        if (intent != null) {
            advanceRatio = intent.getStringExtra("advanceRatio");
            isRefund = intent.getBooleanExtra("isRefund", false);
            refundDay = intent.getIntExtra("refundDay", 0);
        }
        // initView must run after the extras are read, because showRule, which it reaches through
        // switchView, uses them straight away.
        initView();


    }

    private void initView() {
        fl_content = (FrameLayout) findViewById(R.id.fl_content);
        title = (TextView) findViewById(R.id.title);
        exit = (ImageView) findViewById(R.id.exit);
        exit.setOnClickListener(this);
        jiaoyi_rule_line = (LinearLayout) findViewById(R.id.jiaoyi_rule_line);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_is_tuikuan = (TextView) findViewById(R.id.tv_is_tuikuan);
        ll_tuikuan_line = (LinearLayout) findViewById(R.id.ll_tuikuan_line);
        trade_text = (TextView) findViewById(R.id.trade_text);

        tv_rule_1 = (TextView) findViewById(R.id.tv_rule_1);
        tv_rule_2 = (TextView) findViewById(R.id.tv_rule_2);

        beizhu_zhichituikuan_1 = (TextView) findViewById(R.id.beizhu_zhichituikuan_1);
        beizhu_zhichituikuan_2 = (TextView) findViewById(R.id.beizhu_zhichituikuan_2);
        beizhu_bu_zhichituikuan = (TextView) findViewById(R.id.beizhu_bu_zhichituikuan);

        switchView();
    }

    private void switchView() {

        // The rule title and rule panel are always used here, whichever detail constant a caller
        // might pass.
        title.setText(ROOM_DETAIL_RULE_TITLE);
        jiaoyi_rule_line.setVisibility(View.VISIBLE);
        showRule();

    }

    private void showRule() {
        // advanceRatio is appended verbatim; if the extra is absent, Java string concatenation
        // appends the text "null".
        tv_1.setText("订单确认后，在线支付总房费的" + advanceRatio);
        // The two branches show opposite sets. When refunds are allowed, the refund line and both
        // refund notes are visible and the no-refund note is hidden; otherwise the reverse.
        if (isRefund) {
            tv_is_tuikuan.setText("支持退款");
            ll_tuikuan_line.setVisibility(View.VISIBLE);
            beizhu_zhichituikuan_1.setVisibility(View.VISIBLE);
            beizhu_zhichituikuan_2.setVisibility(View.VISIBLE);
            beizhu_bu_zhichituikuan.setVisibility(View.GONE);
        } else {
            tv_is_tuikuan.setText("不支持退款");
            ll_tuikuan_line.setVisibility(View.GONE);
            beizhu_zhichituikuan_1.setVisibility(View.GONE);
            beizhu_zhichituikuan_2.setVisibility(View.GONE);
            beizhu_bu_zhichituikuan.setVisibility(View.VISIBLE);
        }

        // The deadline is built from refundDay: for example, refundDay 3 gives "入住前3日18:00". This
        // line is set in both branches, even when the refund line holding it is hidden.
        tv_rule_1.setText("入住前" + refundDay + "日18:00");
        tv_rule_2.setText("入住日18:00");
    }

    @Override
    public void onClick(View v) {
        if (v == exit) {
            finish();
        }
    }

}
