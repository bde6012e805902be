/*
 * Shows the deposit-deduction details for one order and lets the guest confirm the deduction.
 * onCreate reads the order id and requests the details. The parsed bean is kept in adResponse and
 * rendered by initData on the UI thread; a failed request swaps the content for an error view that
 * retries on tap. The confirm button shows the stored amounts again in a dialog, and its action
 * posts the confirmation; when the server answers with state true, the page finishes with
 * RESULT_OK. The other controls open a help web page or a dialog for calling the service number.
 */
package com.raltalia.android.shortrent.pages.order.detail.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.AbnormalDepositBean;
import com.raltalia.android.shortrent.chat.newmessage.util.ProgressUtil;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.utils.GsonMapper;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扣押金详情页，包含提示、金额明细和扣款原因三部分。
 */
public class DeductDepositActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_navigation_back;// 导航栏 返回按钮
    private TextView tv_navigation_title;// 导航栏 标题
    private ImageView iv_navigation_right;

    // 提示模块
    private View top_view;
    private LinearLayout layout_top_room_list;
    private TextView tv_top_room_list;
    private ImageView iv_state_pic;

    // 具体的列表
    private TextView tv_top_room_list_reason;
    private LinearLayout ll_deduct_content, ll_content, ll_content_1, ll_content_2;
    private View error_view;
    private TextView tv_pay_deposit, tv_kou_deposit, tv_reback_deposit;
    private RelativeLayout rl_tv_reason;
    private TextView tv_re, tv_reason;

    private LinearLayout ll_bottom_button;
    private Button btn_order_detail_bottom1;
    private Button btn_order_detail_bottom2;
    private CActionSheetDialog callDialog;
    private long orderId;
    private ProgressUtil progressUtil;

    /**
     * Holds the last parsed details. It stays null until a request succeeds, and the confirm
     * button does nothing while it is null.
     */
    private AbnormalDepositBean adResponse = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduct_deposit);

        Intent intent = getIntent();
        if (intent != null) {
            // With no intent or no extra, orderId stays 0, and that value is still sent as the
            // order id in the detail request.
            orderId = intent.getLongExtra("orderId", 0L);
        }

        initView();
        createAbnormalDepositRequest(orderId + "");
    }

    // 具体的data
    private void initData(AbnormalDepositBean adBean) {
        // Runs only after a successful load, so the content replaces any error view left by an
        // earlier failure.
        ll_content.setVisibility(View.VISIBLE);
        error_view.setVisibility(View.GONE);

        // 解析第一部分  - 总提示
        String tips = adBean.getTips();
        if (!TextUtils.isEmpty(tips)) {
            top_view.setVisibility(View.VISIBLE);
            tv_top_room_list.setText(tips);
        } else {
            top_view.setVisibility(View.GONE);
        }

        // 解析第二部分
        String onlineDeposit = adBean.getOnlineDeposit();
        String deduct = adBean.getDeduct();
        String deductDesc = adBean.getDeductDesc();
        String returnAmount = adBean.getReturnAmount();

        // 按钮
        int bottomButtonType = adBean.getBottomButtonType();

        // Type 0 hides the bottom buttons and uses the plain title. Type 1 shows the contact and
        // confirm buttons with the confirm title. Any other value leaves the buttons, the amount
        // block and the title as the layout set them.
        if (bottomButtonType == 0) {
            ll_bottom_button.setVisibility(View.GONE);
            ll_content_2.setVisibility(View.VISIBLE);
            tv_navigation_title.setText("扣押金详情");
        } else if (bottomButtonType == 1) {
            ll_bottom_button.setVisibility(View.VISIBLE);
            ll_content_2.setVisibility(View.VISIBLE);

            tv_navigation_title.setText("确认扣押金详情");
        }

        // Amounts arrive as strings and go through PriceUtils.toPositivePriceFromFen. An empty or
        // null string is shown as a zero amount instead of being skipped.
        if (!TextUtils.isEmpty(onlineDeposit)) {
            tv_pay_deposit.setText(PriceUtils.toPositivePriceFromFen(Double.parseDouble(onlineDeposit)));
        } else {
            tv_pay_deposit.setText(PriceUtils.toPositivePriceFromFen(Double.parseDouble("0")));
        }

        if (!TextUtils.isEmpty(deduct)) {
            tv_kou_deposit.setText(PriceUtils.toPositivePriceFromFen(Double.parseDouble(deduct)));
        } else {
            tv_kou_deposit.setText(PriceUtils.toPositivePriceFromFen(Double.parseDouble("0")));
        }

        if (!TextUtils.isEmpty(returnAmount)) {
            tv_reback_deposit.setText(PriceUtils.toPositivePriceFromFen(Double.parseDouble(returnAmount)));
        } else {
            tv_reback_deposit.setText(PriceUtils.toPositivePriceFromFen(Double.parseDouble("0")));
        }

        // 解析第三部分
        if (!TextUtils.isEmpty(deductDesc)) {
            rl_tv_reason.setVisibility(View.VISIBLE);
            tv_reason.setText(deductDesc);
        } else {
            rl_tv_reason.setVisibility(View.GONE);
        }
    }

    private void initView() {
        // 标题
        btn_navigation_back = (Button) findViewById(R.id.btn_navigation_back);
        tv_navigation_title = (TextView) findViewById(R.id.tv_navigation_title);
        iv_navigation_right = (ImageView) findViewById(R.id.iv_navigation_right);

        btn_navigation_back.setOnClickListener(this);
        iv_navigation_right.setOnClickListener(this);
        iv_navigation_right.setBackgroundResource(R.drawable.icon_title_right);
        iv_navigation_right.setVisibility(View.VISIBLE);

        // 提示模块
        top_view = findViewById(R.id.top_view);
        layout_top_room_list = (LinearLayout)findViewById(R.id.layout_top_room_list);
        tv_top_room_list = (TextView)findViewById(R.id.tv_top_room_list);
        iv_state_pic = (ImageView)findViewById(R.id.iv_state_pic);

        // 具体的列表
        tv_top_room_list_reason = (TextView)findViewById(R.id.tv_top_room_list_reason);
        ll_deduct_content = (LinearLayout)findViewById(R.id.ll_deduct_content);
        ll_content = (LinearLayout)findViewById(R.id.ll_content);
        ll_content_1 = (LinearLayout)findViewById(R.id.ll_content_1);
        ll_content_2 = (LinearLayout)findViewById(R.id.ll_content_2);
        error_view = findViewById(R.id.error_view);
        // The error view is itself clickable and serves as the retry control handled in onClick.
        error_view.setOnClickListener(this);

        tv_pay_deposit = (TextView)findViewById(R.id.tv_pay_deposit);
        tv_kou_deposit = (TextView)findViewById(R.id.tv_kou_deposit);
        tv_reback_deposit = (TextView)findViewById(R.id.tv_reback_deposit);

        rl_tv_reason = (RelativeLayout)findViewById(R.id.rl_tv_reason);
        tv_re = (TextView)findViewById(R.id.tv_re);
        tv_reason = (TextView)findViewById(R.id.tv_reason);

        ll_bottom_button = (LinearLayout)findViewById(R.id.ll_bottom_button);
        btn_order_detail_bottom1 = (Button) findViewById(R.id.btn_order_detail_bottom1);
        btn_order_detail_bottom2 = (Button) findViewById(R.id.btn_order_detail_bottom2);
        btn_order_detail_bottom1.setOnClickListener(this);
        btn_order_detail_bottom2.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page start and page end are paired in onResume and onPause under the same name, so
        // MobclickAgent can time this page.
        MobclickAgent.onPageStart("DeductDepositActivity"); //统计页面
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("DeductDepositActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // 返回 按钮
        if (view == btn_navigation_back) {
            finish();
        }

        // 线上交押金说明
        if (view == iv_navigation_right) {
            jumpWebViewActivity("线上交押金说明", "https://m.rental.example/online/deposit/introduce/tenant");
        }

        // 联系客服
        if (view == btn_order_detail_bottom1) {
            showDialDialog(getString(R.string.mayi_phone_number));
        }

        // 确认扣押金 按钮
        if (view == btn_order_detail_bottom2) {
            MobclickAgent.onEvent(this, "DepositDetail_Confirm");
            // Confirming needs the loaded details, so a tap before the first successful load does
            // nothing.
            if (adResponse != null) {
                showConfirmDeductDepositDialog(adResponse.getOnlineDeposit(), adResponse.getDeduct(),
                        adResponse.getReturnAmount(), adResponse.getDeductDesc());
            }

        }

        // 异常页 错误重击
        if (view == error_view) {
            // With no network, the error view stays visible and only a toast is shown. With
            // network, a progress dialog replaces the error view until the request's callbacks
            // close it.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtils.showToast(this, "网络不可用，请稍候重试");
            } else {
                progressUtil = new ProgressUtil(this);
                if (progressUtil != null) {
                    progressUtil.showProgress("加载中...");
                    error_view.setVisibility(View.GONE);
                }
                createAbnormalDepositRequest(orderId + "");
            }
        }
    }


    private void showConfirmDeductDepositDialog(String onLinePay, String deductDeposit, String reBack, String reason) {
        final CActionAlertDialog confirmDialog = new CActionAlertDialog(this);
        confirmDialog.setTitle("请再次确认");
        // Each amount falls back to "0" when empty, as in initData; the reason text is appended as
        // given.
        confirmDialog.setContent("\n您线上支付押金：" + PriceUtils.toPositivePriceFromFen(Double.parseDouble(TextUtils.isEmpty(onLinePay) ? "0" : onLinePay)) +
                "\n房东申请扣押金：" + PriceUtils.toPositivePriceFromFen(Double.parseDouble(TextUtils.isEmpty(deductDeposit) ? "0" : deductDeposit)) +
                "\n退还给您押金：" + PriceUtils.toPositivePriceFromFen(Double.parseDouble(TextUtils.isEmpty(reBack) ? "0" : reBack)) +

                "\n\n扣款原因：\n" + reason + "\n");
        confirmDialog.setActionButton("确认", new CActionAlertDialog.CActionListener() {
            @Override
            public void onAction() {
                // 确认按钮点击统计
                MobclickAgent.onEvent(DeductDepositActivity.this, "GuestDepositToast_Confirm");
                // The dialog's confirm action only sends the request. Whether the page closes
                // depends on the server reply handled in createConfirmDeductRequest.
                createConfirmDeductRequest(orderId);
            }
        });

        confirmDialog.setCancelButton("返回", new CActionAlertDialog.CCancelListener() {
            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.showConfirmDeductDepositTip();
    }

    private void showDialDialog(final String callNumber) {
        // The dialog is built on the first call and reused after that, so the number captured then
        // is the one dialed on every later show. The label in the list always comes from the
        // string resource.
        if (callDialog == null) {
            callDialog = new CActionSheetDialog(this);
            callDialog.setTitle("拨打客服电话");
            callDialog.addSheetItem(getString(R.string.mayi_phone_number), callDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick() {
                    IntentUtils.showDialActivity(DeductDepositActivity.this, callNumber);
                }
            });
        }
        callDialog.show();
    }

    private void jumpWebViewActivity(String title, String linkUrl) {
        // An empty link is ignored and no page opens.
        if (!TextUtils.isEmpty(linkUrl)) {
            IntentUtils.showWebViewActivity(this, title, linkUrl, false);
        }
    }

    /**
     * Builds the detail request for the given order id string, attaches the handlers and submits
     * it to the application's HTTP engine. The result comes back later through the handler
     * callbacks.
     */
    private void createAbnormalDepositRequest(String orderId) {
        // 获取 扣押金原因
        HttpRequest request = MayiRequestFactory.createAbnormalDepositRequest(orderId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // progressUtil is created only by a retry from the error view, so the first load
                // has no dialog to close.
                if (progressUtil != null) {
                    progressUtil.closeProgress();
                }

                Log.i("0719", "押金异常详情页面 success  ");
                Gson gson = GsonMapper.getInstance();
                try {
                    // Gson maps the response body into the bean. A parse exception is only logged,
                    // and the screen stays as it was.
                    adResponse = gson.fromJson(content.toString(), AbnormalDepositBean.class);
                    if (adResponse != null) {
                        // initData changes views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initData(adResponse);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                if (progressUtil != null) {
                    progressUtil.closeProgress();
                }

                Log.d("0719", "押金异常详情页面  failed       " + error.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the details and shows the tappable error view, which reloads the
                        // details.
                        ll_content.setVisibility(View.GONE);
                        error_view.setVisibility(View.VISIBLE);
                    }
                });
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Posts the guest's confirmation for this order; the reply decides whether the page closes
     * with a result or stays open.
     */
    private void createConfirmDeductRequest(long orderId) {
        // 确认扣款
        HttpRequest request = MayiRequestFactory.createConfirmDeductRequest(orderId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                String result = stringBuffer.toString();
                Log.i("0719", "押金详情页面，确认扣款的接口 success  " + result);

                try {
                    JSONObject jo = new JSONObject(result);
                    // getBoolean throws JSONException when state is missing or not a boolean. That
                    // case is only logged, and the page stays open with no toast.
                    boolean state = jo.getBoolean("state");

                    // 接口返回了正常的值
                    if (state) {
                        // RESULT_OK tells the caller the deduction was confirmed. The
                        // intent carries no data.
                        DeductDepositActivity.this.setResult(RESULT_OK, new Intent());

                        DeductDepositActivity.this.finish();
                    } else {
                        // A false state keeps the guest on the page with a generic network toast,
                        // so they can confirm again.
                        Toast.makeText(DeductDepositActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                Log.d("0719", "押金详情页面，确认扣款的接口  failed       " + error.getMessage());
                // The exception's own message is shown to the guest as the toast text.
                Toast.makeText(DeductDepositActivity.this,error.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }


}
