/*
 * Shows the landlord's quick-book deposit. On creation it fetches the deposit details from the
 * server and keeps the main layout hidden until a response arrives. It then fills the description,
 * amounts, coloured note and the optional links and buttons from the parsed
 * QuickBookDepositDetails. The recharge button opens PayActivity, and the refund button opens
 * QuickBookRefundActivity with the amount and refund tips as extras. A pay status change reaches
 * payStatusRefresh, which sets isRefresh, and the next onResume fetches the details again and
 * redraws the page. The request callbacks and the views share the quickBookDepositDetails field
 * and the isRefresh flag.
 */
package com.raltalia.landlord.pages.setting.quickbook;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.beans.QuickBookDepositDetails;
import com.raltalia.landlord.pages.pay.BasePayBroadcastReceiverActivity;
import com.raltalia.landlord.pages.pay.PayActivity;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class QuickBookDepositActivity extends BasePayBroadcastReceiverActivity implements View.OnClickListener {
    
    private Button butnBack;
    private TextView tvButnRight;
    private TextView tvMainTitle;

    /**
     * Hidden in bindViews and made visible only in initData, so if the first load fails the screen
     * shows nothing but the title bar.
     */
    private LinearLayout layout_main;
    
    private LinearLayout layout_desc;
    private TextView tv_desc;
    
    private TextView tv_more;
    
    private LinearLayout deposit_layout;
    private TextView tv_amount;
    private TextView tv_low_amount;
    private TextView tv_amount_desc;
    private TextView tv_recharge;
    private TextView tv_refund;
    
    private ProgressUtils progressUtils;
    private ProgressUtils pu;
    /**
     * Last parsed server response, null until the first successful fetch; initData and the refund
     * branch of onClick both do nothing while it is null.
     */
    private QuickBookDepositDetails quickBookDepositDetails;
    /**
     * Set by payStatusRefresh and cleared in the request's onStart, so several pay status changes
     * before the page resumes still cause only one reload.
     */
    private boolean isRefresh;


    
    /**
     * Must run after setContentView because findViewById searches that layout. It also creates
     * progressUtils, which the request callbacks use, so it must come before
     * createGetQuickBookDepositDetails.
     */
    private void bindViews() {
        progressUtils = new ProgressUtils(this);
        
        layout_main = (LinearLayout) findViewById(R.id.layout_main);
        layout_main.setVisibility(View.GONE);
        
        layout_desc = (LinearLayout) findViewById(R.id.layout_desc);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        
        tv_more = (TextView) findViewById(R.id.tv_more);
        
        deposit_layout = (LinearLayout) findViewById(R.id.deposit_layout);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_low_amount = (TextView) findViewById(R.id.tv_low_amount);
        tv_amount_desc = (TextView) findViewById(R.id.tv_amount_desc);
        
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_recharge.setOnClickListener(this);
        
        tv_refund = (TextView) findViewById(R.id.tv_refund);
        tv_refund.setOnClickListener(this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_book_deposit_zs);
        initTitle();
        bindViews();
        
        // onResume also runs right after onCreate, but isRefresh is still false then, so this is
        // the only request on first display.
        createGetQuickBookDepositDetails();
    }
    
    /**
     * 支付状态变化后标记需要刷新，在 onResume 时重新加载保证金信息
     */
    @Override
    public void payStatusRefresh() {
        isRefresh = true;
    }
    
    
    /**
     * The back button and title use ids from the common R, while tvButnRight uses the app R;
     * tvButnRight is left untouched here and set up in initData only when a record URL exists.
     */
    private void initTitle() {
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        butnBack.setVisibility(View.VISIBLE);
        butnBack.setOnClickListener(this);
        
        tvButnRight = (TextView) findViewById(R.id.tvButnRight);
        
        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setText("速订保证金");
        tvMainTitle.setVisibility(View.VISIBLE);
    }
    
    /**
     * Runs only after a successful parse. Each optional part (description, learn-more link, amount
     * note, recharge and refund buttons, record link) is shown when its value is non-empty or true
     * and hidden otherwise, so a reload that drops a field also hides the view left from an
     * earlier load.
     */
    private void initData() {
        
        if (quickBookDepositDetails != null) {
            layout_main.setVisibility(View.VISIBLE);
            String desc = quickBookDepositDetails.getDesc();
            int amount = quickBookDepositDetails.getAmount();
            int lowAmount = quickBookDepositDetails.getLowAmount();
            String amountDesc = quickBookDepositDetails.getAmountDesc();
            // Declared final because the anonymous click listener below captures it.
            final String recordUrl = quickBookDepositDetails.getRecordUrl();
            
            boolean showRecharge = quickBookDepositDetails.isShowRecharge();
            boolean showRefund = quickBookDepositDetails.isShowRefund();
            
            final String learnMoreUrl = quickBookDepositDetails.getLearnMoreUrl();
            
            if (!TextUtils.isEmpty(desc)) {
                tv_desc.setText(desc);
                tv_desc.setVisibility(View.VISIBLE);
            } else {
                tv_desc.setVisibility(View.GONE);
            }
            
            //查看更多
            if (!TextUtils.isEmpty(learnMoreUrl)) {
                tv_more.setVisibility(View.VISIBLE);
                tv_more.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        IntentUtilsLandlord.showWebViewActivity(QuickBookDepositActivity.this, "速订服务协议", learnMoreUrl);
                    }
                });
            } else {
                tv_more.setVisibility(View.GONE);
            }
            
            //交易保证金
            tv_amount.setText(PriceUtils.toPrice(PriceUtils.toYuan(amount)));
            
            //交易金额不足
            if (lowAmount > 0) {
                // Only a positive shortfall is formatted; zero or a negative value such as -200
                // takes the else branch and shows a plain "0".
                tv_low_amount.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(lowAmount)));
            } else {
                tv_low_amount.setText("0");
            }
            
            if (!TextUtils.isEmpty(amountDesc)) {
                
                int amountDescColor = quickBookDepositDetails.getAmountDescColor();
                tv_amount_desc.setText(amountDesc);
                tv_amount_desc.setVisibility(View.VISIBLE);
                
                // Maps the server's colour code onto a text colour: 1 is black, 2 is green, and 3
                // as well as any other value, for example 0 or 4, uses color_725d.
                switch (amountDescColor) {
                case 1:
                    
                    tv_amount_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.black));
                    
                    break;
                case 2:
                    
                    tv_amount_desc.setTextColor(getResources().getColor(com.raltalia.common.R.color.color_green));
                    
                    break;
                case 3:
                    
                    tv_amount_desc.setTextColor(getResources().getColor(R.color.color_725d));
                    
                    break;
                default:
                    
                    tv_amount_desc.setTextColor(getResources().getColor(R.color.color_725d));
                    
                    break;
                }
                
            } else {
                tv_amount_desc.setVisibility(View.GONE);
            }
            
            //充值按钮
            if (showRecharge) {
                tv_recharge.setVisibility(View.VISIBLE);
                tv_recharge.setOnClickListener(this);
            } else {
                tv_recharge.setVisibility(View.GONE);
            }
            
            //退款按钮
            if (showRefund) {
                tv_refund.setVisibility(View.VISIBLE);
                tv_refund.setOnClickListener(this);
            } else {
                tv_refund.setVisibility(View.GONE);
            }

            //交易记录
            if (!TextUtils.isEmpty(recordUrl)) {
                tvButnRight.setText("交易记录");
                tvButnRight.setVisibility(View.VISIBLE);
                tvButnRight.setTextColor(getResources().getColor(com.raltalia.pushlib.R.color.white));
                // This listener is separate from onClick; it logs the record-view analytics event
                // before opening the web page.
                tvButnRight.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        MobclickAgent.onEvent(QuickBookDepositActivity.this, "InstBookDepositMng_CheckRecord");
                        IntentUtilsLandlord.showWebViewActivity(QuickBookDepositActivity.this, "交易记录", recordUrl);
                    }
                });
            } else {
                tvButnRight.setVisibility(View.GONE);
            }
            
            
        }
    }

    /**
     * Matches the clicked view by identity against the fields, so only the back, recharge and
     * refund views are handled here; tv_more and tvButnRight have their own anonymous listeners.
     */
    @Override
    public void onClick(View v) {
        
        if (v == butnBack) {
            finish();
        } else if (v == tv_recharge) {
            MobclickAgent.onEvent(this, "InstBookDepositMng_DepositRecharge");
            
            // No extras are passed, and the page reloads afterwards only through the isRefresh
            // path in onResume.
            Intent intent = new Intent(this, PayActivity.class);
            startActivity(intent);
        } else if (v == tv_refund) {
            
            // A tap before the first load does nothing. The extras use the keys "amount" and
            // "refundTips", which QuickBookRefundActivity reads back under the same names.
            if (quickBookDepositDetails != null) {
                MobclickAgent.onEvent(this, "InstBookDepositMng_DepositRefund");
                int amount = quickBookDepositDetails.getAmount();
                Intent intent = new Intent(this, QuickBookRefundActivity.class);
                intent.putExtra("amount", amount);
                intent.putExtra("refundTips", quickBookDepositDetails.getRefundTips());
                startActivity(intent);
            }
            
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        // Reloads only when a pay status change was recorded since the last request started; a
        // plain return to this screen does not refetch.
        if (isRefresh) {
            createGetQuickBookDepositDetails();
        }
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
    }
    
    
    public void setTestData() {
        
        quickBookDepositDetails = new QuickBookDepositDetails();
        
        quickBookDepositDetails.setAmount(500);
        quickBookDepositDetails.setLowAmount(1000);
        quickBookDepositDetails.setAmountDesc("您的交易金额不足");
        quickBookDepositDetails.setDesc("保证金简介");
        quickBookDepositDetails.setRecordUrl("https://www.baidu.com/");
        quickBookDepositDetails.setLearnMoreUrl("https://www.baidu.com/");
        quickBookDepositDetails.setShowRecharge(true);
        quickBookDepositDetails.setShowRefund(true);
        
        
    }
    
    
    private void createGetQuickBookDepositDetails() {
        HttpRequest request = LandlordRequestFactory.createGetQuickBookDepositDetails();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                progressUtils.showProgress("");
                // Because the flag is cleared when the request starts rather than when it
                // succeeds, a failed reload is not repeated on the next resume; only another pay
                // status change triggers a new one.
                isRefresh = false;
            }
            
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // Closed before parsing, so a parse error still dismisses the progress dialog.
                progressUtils.closeProgress();
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = (JSONObject) content;
                    if (jsonObject != null) {
                        // Gson maps the JSON members onto QuickBookDepositDetails fields by name,
                        // replacing the previous details, and initData then redraws every section
                        // from the new object.
                        quickBookDepositDetails = gson.fromJson(jsonObject.toString(), QuickBookDepositDetails.class);
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                progressUtils.closeProgress();
                // Earlier data stays on screen; on the first load layout_main remains hidden.
                ToastUtils.showToast(QuickBookDepositActivity.this, "获取数据失败，请重试！");
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
    
}
