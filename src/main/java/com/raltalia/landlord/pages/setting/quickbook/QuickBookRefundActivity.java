/*
 * Confirms a quick-book deposit refund. It shows the amount and refund tips passed in the "amount"
 * and "refundTips" extras, and the commit button sends the refund request. On success it shows a
 * toast, broadcasts a pay status change and closes; on failure it shows a toast and stays open.
 * Page analytics start in onResume and end in onPause.
 */
package com.raltalia.landlord.pages.setting.quickbook;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.pay.BasePayBroadcastReceiverActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Extends plain Activity rather than BasePayBroadcastReceiverActivity, so this screen sends the
 * pay status broadcast but registers no receiver for it.
 */
public class QuickBookRefundActivity extends Activity implements View.OnClickListener {
    
    private Button butnBack;
    
    private Button butnCommit;

    private TextView tvMainTitle;

    private RelativeLayout layout_tips;
    private TextView tv_refund_amount;
    private TextView tv_tips_content;
    
    private ProgressUtils progressUtils;
    /**
     * Stays 0 when the intent carries no "amount" extra.
     */
    private int amount = 0;
    private String refundTips;
    
    /**
     * Reads the extras first because the tips and amount display below depend on them; it must run
     * after setContentView so findViewById finds the views.
     */
    private void bindViews() {
        amount = getIntent().getIntExtra("amount", 0);
        refundTips = getIntent().getStringExtra("refundTips");
        
        progressUtils = new ProgressUtils(this);

        layout_tips = (RelativeLayout) findViewById(R.id.layout_tips);
        tv_refund_amount = (TextView) findViewById(R.id.tv_refund_amount);
        tv_tips_content = (TextView) findViewById(R.id.tv_tips_content);
        
        butnCommit = (Button) findViewById(R.id.butnCommit);
        butnCommit.setOnClickListener(this);
        
        // Empty or missing tips hide the whole tips layout instead of leaving an empty text box.
        if (!TextUtils.isEmpty(refundTips)) {
            tv_tips_content.setText(refundTips);
        } else {
            layout_tips.setVisibility(View.GONE);
        }
        
        // For example, a missing extra (0) or a negative amount shows a plain "0"; only positive
        // values go through the price formatting.
        if(amount > 0){
            tv_refund_amount.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(amount)));
        }else{
            tv_refund_amount.setText("0");
        }
    
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_book_refund_zs);
        initTitle();
        bindViews();
        
    }
    
    
    private void initTitle() {
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        butnBack.setVisibility(View.VISIBLE);
        butnBack.setOnClickListener(this);
        
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setText("退保证金");
        tvMainTitle.setVisibility(View.VISIBLE);
    }
    

    @Override
    public void onClick(View v) {
        
        if (v == butnBack) {
            finish();
        } else if (v == butnCommit) {
            createRefundQuickBookDeposit();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the analytics SDK can match each
        // page start with its end.
        MobclickAgent.onPageStart("QuickBookRefundActivity");
        MobclickAgent.onResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuickBookRefundActivity");
        MobclickAgent.onPause(this);
        
    }
    
    
    private void createRefundQuickBookDeposit() {
        HttpRequest request = LandlordRequestFactory.createRefundQuickBookDeposit();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressUtils.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                progressUtils.closeProgress();
                try {
                    JSONObject jsonObject = (JSONObject) content;
                    // Only a non-null JSONObject counts as success. The broadcast goes out before
                    // finish, so the pay status change is sent before the deposit page returns to
                    // the foreground.
                    if (jsonObject != null) {
                       ToastUtils.showToast(QuickBookRefundActivity.this, "退款已经提交成功");
                       
                       //通知支付状态变化，刷新保证金信息
                       BasePayBroadcastReceiverActivity.sendPayStatusBroadcast(QuickBookRefundActivity.this);
                       
                       finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                progressUtils.closeProgress();
                // The page stays open, so the user can tap commit again to retry.
                ToastUtils.showToast(QuickBookRefundActivity.this, "操作失败，请重试！");
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
    
}
