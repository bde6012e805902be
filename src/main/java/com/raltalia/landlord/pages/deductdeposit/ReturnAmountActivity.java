/*
 * Lets the user settle an order's deposit in one of two ways: return all of it, or apply for a
 * deduction with an amount and a reason. onCreate reads the deposit (in fen) and the order id from
 * the launching intent and shows the total. initView wires the views and adds a watcher that
 * previews the refund as an amount is typed. Two flags, always flipped together by the option
 * clicks, decide which path the confirm button takes. Each path validates its input and shows a
 * confirmation dialog; confirming sends one request through the app's HTTP engine, and a
 * successful reply sets RESULT_OK and closes the screen.
 */
package com.raltalia.landlord.pages.deductdeposit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.landlord.pages.order.activitys.NewOrderDetailActivity;
import com.raltalia.landlord.pages.webview.WebViewActivity;
import com.raltalia.landlord.widget.CActionAlertDialog;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: ReturnAmountActivity
 * @Description: 退押金
 *
 */
public class ReturnAmountActivity extends BaseActivity implements View.OnClickListener {

    private Button butnBack;
    private TextView tvMainTitle;
    private ImageView tvButnRight;

    private TextView tv_online_pay_deposit;

    private RelativeLayout rl_return_all_deposit;
    private ImageView iv_select_all;
    private TextView tv_return_all_deposit;
    private TextView tv_all_deposit;

    private LinearLayout ll_apply_deduct_deposit;
    private EditText et_apply_deduct_deposit;

    private ImageView iv_select_part;
    private TextView tv_apply_deduct_deposit;
    private TextView tv_price_start;

    private TextView tv_return_real_deposit;
    private TextView tv_return_real_money;

    private EditText et_deduct_deposit_desc;
    private Button button_ok;

    /**
     * Deposit total in fen as received from the intent, or 0 when the extra is absent. It feeds
     * the refund preview and is the amount sent for a full refund.
     */
    private int deposit;
    /**
     * Order the request is made for, sent as a string; 0 when the extra is absent.
     */
    private long orderId;
    /**
     * Mode flags. The two option handlers in onClick always set them to opposite values. The
     * confirm button takes the full-refund path only when this flag is true and the other is
     * false. Full refund is the starting mode, matching the view state set in initView.
     */
    private boolean is_return_all_deposit = true;
    private boolean is_apply_deduct_deposit = false;
    /**
     * Deposit converted to yuan and formatted by PriceUtils once, in onCreate. Both confirmation
     * dialogs show it, and the confirm check parses it back to compare it with a typed deduction.
     */
    private String deposit_string;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_amount_zs);

        Intent intent = getIntent();
        if (intent != null) {
            deposit = intent.getIntExtra("deposit", 0);                // 押金(分)
            orderId = intent.getLongExtra("orderId", 0);
        }

        // Must be set here, before any click can open a dialog or run the confirm check that reads
        // it.
        deposit_string = PriceUtils.toPrice(PriceUtils.toYuan(deposit));

        initView();

        // Both labels show the same yuan value; initView must run first so these views are found.
        tv_online_pay_deposit.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(deposit)));
        tv_all_deposit.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(deposit)));
    }

    private void initView() {

        // The back button and title use the shared common layout ids; the right icon comes from
        // this app's layout.
        butnBack = (Button) findViewById(com.raltalia.common.R.id.butnLeft);
        butnBack.setOnClickListener(this);
        butnBack.setVisibility(View.VISIBLE);

        tvMainTitle = (TextView) findViewById(com.raltalia.common.R.id.mainTitle);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvMainTitle.setText("退押金");

        tvButnRight = (ImageView) findViewById(R.id.iv_navigation_right);
        tvButnRight.setVisibility(View.VISIBLE);
        tvButnRight.setOnClickListener(this);
        tvButnRight.setBackgroundResource(R.drawable.icon_wenhao);

        tv_online_pay_deposit = (TextView) findViewById(R.id.tv_online_pay_deposit);

        rl_return_all_deposit = (RelativeLayout) findViewById(R.id.rl_return_all_deposit);
        iv_select_all = (ImageView) findViewById(R.id.iv_select_all);
        tv_return_all_deposit = (TextView) findViewById(R.id.tv_return_all_deposit);
        tv_all_deposit = (TextView) findViewById(R.id.tv_all_deposit);

        iv_select_all.setOnClickListener(this);
        rl_return_all_deposit.setOnClickListener(this);

        // Starts in full-refund mode. Its option is drawn selected with dark text, the deduction
        // texts are grey, and both inputs stay disabled until the deduction option is picked.
        iv_select_all.setBackgroundResource(R.drawable.settlement_method_selected);
        tv_return_all_deposit.setTextColor(Color.parseColor("#333333"));
        tv_all_deposit.setTextColor(Color.parseColor("#333333"));

        ll_apply_deduct_deposit = (LinearLayout) findViewById(R.id.ll_apply_deduct_deposit);
        iv_select_part = (ImageView) findViewById(R.id.iv_select_part);
        tv_apply_deduct_deposit = (TextView) findViewById(R.id.tv_apply_deduct_deposit);
        tv_price_start = (TextView) findViewById(R.id.price_start);
        et_apply_deduct_deposit = (EditText) findViewById(R.id.et_apply_deduct_deposit);

        iv_select_part.setOnClickListener(this);
        ll_apply_deduct_deposit.setOnClickListener(this);

        tv_apply_deduct_deposit.setTextColor(Color.parseColor("#999999"));
        et_apply_deduct_deposit.setEnabled(false);

        tv_return_real_deposit = (TextView) findViewById(R.id.tv_return_real_deposit);
        tv_return_real_money = (TextView) findViewById(R.id.tv_return_real_money);

        tv_return_real_deposit.setTextColor(Color.parseColor("#999999"));

        et_deduct_deposit_desc = (EditText) findViewById(R.id.et_deduct_deposit_desc);
        et_deduct_deposit_desc.setEnabled(false);

        button_ok = (Button) findViewById(R.id.button_ok);
        button_ok.setOnClickListener(this);

        // Runs on every edit of the deduction amount. That includes the clear done by the
        // full-refund option and this watcher's own setText below.
        et_apply_deduct_deposit.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Kept for afterTextChanged, which runs after this callback for the same edit.
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = et_apply_deduct_deposit.getSelectionStart();
                editEnd = et_apply_deduct_deposit.getSelectionEnd();
                // Caps the amount at five characters by deleting the character before the cursor.
                // For example, typing a sixth digit at the end of "12345" removes it again.
                // Setting the text re-enters this watcher with the shortened text.
                if (temp.length() > 5) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_apply_deduct_deposit.setText(s);
                    et_apply_deduct_deposit.setSelection(tempSelection);
                } else if (temp.length() >= 1) {
                    // With one or more characters, the currency prefix view shows and the hint is
                    // dropped. An empty field hides the prefix and brings the hint back.
                    tv_price_start.setVisibility(View.VISIBLE);
                    et_apply_deduct_deposit.setHint("");
                } else {
                    tv_price_start.setVisibility(View.GONE);
                    et_apply_deduct_deposit.setHint("填写协商好的扣款金额");
                }

                // The preview appears only for non-empty text and is updated only when every
                // character is a digit. Text with a decimal point leaves the previous preview
                // unchanged.
                if (!TextUtils.isEmpty(temp)) {
                    tv_return_real_money.setVisibility(View.VISIBLE);
                    String s1 = temp.toString();
                    Log.d("AAAA", "!TextUtils.isEmpty(s)=" + (TextUtils.isEmpty(s1) ? false : true) + "    TextUtils.isDigitsOnly(s)=" + TextUtils.isDigitsOnly(s1));
                    if (!TextUtils.isEmpty(s1) && TextUtils.isDigitsOnly(s1)) {
                        // The typed yuan value is converted to fen so it can be subtracted from
                        // deposit. For example, with deposit 50000 and toFen turning 120 into
                        // 12000, v is 38000, which toYuan converts back for display.
                        double money = PriceUtils.toFen(Double.parseDouble(s1));
                        double v = deposit - money;
                        // A negative remainder means the deduction exceeds the deposit, so the
                        // preview shows the error text instead of a price. The confirm handler
                        // rejects the same case.
                        if(v >= 0){

                            tv_return_real_money.setText(PriceUtils.toPositivePrice(PriceUtils.toYuan(v)));
                        }else{
                            tv_return_real_money.setText("扣款不能超过押金总额");
                        }

                    }
                } else {
                    tv_return_real_money.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * onResume and onPause report the page start and end under the same name, so the analytics can
     * pair each visit.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //页面
        MobclickAgent.onPageStart("ReturnAmountActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReturnAmountActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles every registered click: back, the help icon, confirm, and the two option rows. Each
     * row and its radio icon act the same.
     */
    @Override
    public void onClick(View v) {
        if (v == butnBack) {
            finish();
        } else if (v == tvButnRight){
            // Opens the deposit help page with a fixed title.
            jumpWebViewActivity("线上交押金说明", "http://m.rental.example/online/deposit/introduce/landlord");
        } else if (v == button_ok) {

            // The confirm event is logged before validation, so it also counts taps that are later
            // rejected.
            MobclickAgent.onEvent(this, "DepositBackDetail_Confirm");

            // A full refund skips all input checks.
            if (is_return_all_deposit && !is_apply_deduct_deposit) {
                // 退还全部押金
                showReturnAllDepositDialog(deposit, deposit, 0);
            } else {
                // 提交申请
                String amount = et_apply_deduct_deposit.getText().toString();
                // From here, deposit is this local formatted yuan string. It shadows the field
                // that holds fen.
                String deposit = deposit_string;
                Editable desc = et_deduct_deposit_desc.getText();
                if (!TextUtils.isEmpty(amount)) {
                    if (TextUtils.isDigitsOnly(amount)) {
                        // Input such as "0" or "000" parses to 0 and is rejected. Otherwise the
                        // typed yuan value is compared with the total parsed from deposit_string,
                        // so both sides are in yuan.
                        double money = Double.parseDouble(amount);

                        if (money == 0) {
                            Toast.makeText(this, "扣款金额必须大于0", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (money > Double.parseDouble(deposit)) {
                            Toast.makeText(this, "扣款不能超过押金总额", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else {
                        // Like the refund preview, only whole yuan in digits are taken.
                        Toast.makeText(this, "请输入扣款金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The reason is required and limited to 256 characters, counted by the
                    // Editable's length. These checks run only after the amount has passed.
                    if (TextUtils.isEmpty(desc.toString())) {
                        Toast.makeText(this, "必须填写扣款原因", Toast.LENGTH_SHORT).show();
                    } else if (desc.length() > 256) {
                        Toast.makeText(this, "原因不能超过256字", Toast.LENGTH_SHORT).show();
                    } else {
                        // 弹出alert，调用createApplyDeductDepositRequest)
                        showApplyDeductDepositDialog(deposit, amount, tv_return_real_money.getText().toString(), et_deduct_deposit_desc.getText().toString(), 1);
                    }
                } else {
                    // Reached when the amount field is empty.
                    Toast.makeText(this, "请输入扣款金额", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == iv_select_all || v == rl_return_all_deposit) {
            // Choosing full refund clears and disables both inputs, so a later switch back to
            // deduction starts empty. Clearing the amount also runs the watcher, which hides the
            // preview and restores the hint.
            is_return_all_deposit = true;
            is_apply_deduct_deposit = false;
            tv_return_real_money.setVisibility(View.GONE);
            et_apply_deduct_deposit.setText("");
            et_deduct_deposit_desc.setText("");
            et_apply_deduct_deposit.setEnabled(false);
            et_deduct_deposit_desc.setEnabled(false);

            // The flags were set just above, so this branch restyles both options to show full
            // refund as selected.
            if (is_return_all_deposit && !is_apply_deduct_deposit) {
                iv_select_all.setBackgroundResource(R.drawable.settlement_method_selected);
                iv_select_part.setBackgroundResource(R.drawable.settlement_method_default);
                tv_return_all_deposit.setTextColor(Color.parseColor("#333333"));
                tv_all_deposit.setTextColor(Color.parseColor("#333333"));
                tv_apply_deduct_deposit.setTextColor(Color.parseColor("#999999"));
                tv_return_real_deposit.setTextColor(Color.parseColor("#999999"));
            } else {
                iv_select_all.setBackgroundResource(R.drawable.settlement_method_default);
            }
        } else if (v == iv_select_part || v == ll_apply_deduct_deposit) {
            // Choosing deduction keeps any typed text. The preview shows again only if the amount
            // field still holds text.
            is_return_all_deposit = false;
            is_apply_deduct_deposit = true;
            if (!TextUtils.isEmpty(et_apply_deduct_deposit.getText().toString())) {
                tv_return_real_money.setVisibility(View.VISIBLE);
            } else {
                tv_return_real_money.setVisibility(View.GONE);
            }
            et_apply_deduct_deposit.setEnabled(true);
            et_deduct_deposit_desc.setEnabled(true);
            // The flags were set just above, so this branch restyles both options to show
            // deduction as selected.
            if (is_apply_deduct_deposit && !is_return_all_deposit) {
                iv_select_part.setBackgroundResource(R.drawable.settlement_method_selected);
                iv_select_all.setBackgroundResource(R.drawable.settlement_method_default);
                tv_return_all_deposit.setTextColor(Color.parseColor("#999999"));
                tv_all_deposit.setTextColor(Color.parseColor("#999999"));
                tv_apply_deduct_deposit.setTextColor(Color.parseColor("#333333"));
                tv_return_real_deposit.setTextColor(Color.parseColor("#333333"));
            } else {
                iv_select_part.setBackgroundResource(R.drawable.settlement_method_default);
            }
        }
    }

    /**
     * The help page receives its address and title through the extra_url and extra_title extras.
     */
    private void jumpWebViewActivity(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_title", title);
        startActivity(intent);
    }

    /**
     * Confirmation for returning the whole deposit. Both amounts shown come from deposit_string.
     */
    private void showReturnAllDepositDialog(int pay, int returnAmount, int deductAmount) {
        CActionAlertDialog mActionAlertDialog = new CActionAlertDialog(this);
        mActionAlertDialog.setTitle("请再次确认");
        mActionAlertDialog.setContent("\n房客支付押金：￥" + deposit_string + "\n退还全额押金：￥" + deposit_string + "\n");
        mActionAlertDialog.setActionButton("确认", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                MobclickAgent.onEvent(ReturnAmountActivity.this, "AllDepositBackToast_Confirm");
                mActionAlertDialog.dismiss();
                // The request carries the full deposit in fen as its amount, an empty reason and
                // type 0. The dialog is dismissed first; the screen closes only when the request
                // succeeds.
                createApplyDeductDepositRequest(orderId + "", pay + "", "", 0);
            }
        });
        mActionAlertDialog.setCancelButton("返回", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                mActionAlertDialog.dismiss();
            }
        });
        mActionAlertDialog.showDeductDepositTip();
    }

    /**
     * Confirmation for a deduction. deposit is the formatted yuan total, amount is the typed yuan
     * text, and returnMount is the preview label's current text. The last argument is passed on as
     * the request type; onClick passes 1, a partial deduction.
     */
    private void showApplyDeductDepositDialog(String deposit, String amount, String returnMount, String desc, final int deductAmount) {
        // Converted once, when the dialog is built, from the same text that the dialog displays.
        double mount = PriceUtils.toFen(Double.parseDouble(amount));
        CActionAlertDialog mActionAlertDialog = new CActionAlertDialog(this);
        mActionAlertDialog.setTitle("请再次确认");
        // The reason is shown in full under the amounts.
        mActionAlertDialog.setContent("\n房客支付给您押金：￥" + deposit + "\n您申请扣押金：￥" + amount + "\n退还给房客：" + returnMount + "\n\n" +
                "扣款原因：\n" + desc + "\n");
        mActionAlertDialog.setActionButton("确认", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                MobclickAgent.onEvent(ReturnAmountActivity.this, "PartDepositBackToast_Confirm");
                // The amount sent is the typed yuan value converted by toFen and concatenated as a
                // double, so it reads like "12000.0". The full-refund path sends an int string
                // like "50000". Like that path, this dialog is dismissed before the request;
                // the activity finishes on success.
                mActionAlertDialog.dismiss();
                createApplyDeductDepositRequest(orderId + "", mount + "", desc, deductAmount);
            }
        });
        mActionAlertDialog.setCancelButton("返回", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {
                mActionAlertDialog.dismiss();
            }
        });
        mActionAlertDialog.showDeductDepositTip();
    }

    /**
     * 发出申请扣押金
     *
     * @param orderId      订单id
     * @param deductAmount 扣款金额
     * @param deductReason 扣款理由
     * @param type         退款类型 0 全额退还 1部分扣款
     */
    private void createApplyDeductDepositRequest(String orderId, String deductAmount, String deductReason, final int type) {
        // The factory builds the request from the four values; the handler attached below decides
        // what happens with the reply.
        HttpRequest request = LandlordRequestFactory.createApplyDeductDepositRequest(orderId, deductAmount, deductReason, type);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                JSONObject jsonObject = (JSONObject) content;

                // A null body does nothing. A body without a boolean state throws JSONException,
                // which is only printed, so the user sees no message in either case.
                if (jsonObject != null) {

                    try {
                        boolean state = jsonObject.getBoolean("state");

                        // On success the caller gets RESULT_OK and an intent carrying the order id
                        // as a string under orderId. The intent names NewOrderDetailActivity but
                        // is only returned through setResult, never started.
                        if (state) {
                            Intent intent = new Intent(ReturnAmountActivity.this, NewOrderDetailActivity.class);
                            intent.putExtra("orderId", orderId);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            // When state is false, a generic network-failure toast appears and the
                            // screen stays open, so the user can confirm again.
                            Toast.makeText(ReturnAmountActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                Log.d("0722", "退押金页申请  failed       " + error.getMessage());
                // Transport failures show the exception message directly to the user.
                Toast.makeText(ReturnAmountActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
        // Submitting is the last step; the handler must already be attached when this call is
        // made.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
}
