/*
 * Collects a refund request for one order and submits it. The order id and a GetRefundInfo object
 * come from the launching Intent. initData uses that object to set up the amount field according
 * to the refund type and to add the description lines. The reason dialog fills reasonId and
 * reasonStr, and its confirm button copies reasonStr into the visible reason row. Tapping commit
 * then validates the reason and the amount in a fixed order, opens a confirmation dialog, and
 * sends the request. On success a delayed message through mHandler opens the refund detail page
 * and closes this one.
 */
package com.raltalia.android.shortrent.pages.order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.ColorfulText;
import com.raltalia.android.shortrent.beans.PublicIdName;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.modules.order.bean.GetRefundInfo;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.CActionAlertDialog;
import com.raltalia.common.views.CActionAlertDialog.CListViewItemListener;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.common.views.CActionAlertDialog.CActionListener;
import com.raltalia.common.views.SNavigationBar;
import com.raltalia.common.views.SNavigationBar.SNavigaionBarListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ConsultRefundActivity extends BaseActivity implements OnClickListener {

    /**
     * Message code that the success callback posts to mHandler with a 1000 ms delay. handleMessage
     * switches on it to leave for the refund detail page.
     */
    private static final int COMMIT_JUMP = 10;
    /**
     * Stays 0 when the Intent has no "orderId" extra. applyRefundOverdueDialog treats 0 as "no
     * order to go back to" and skips its jump.
     */
    private long orderId;
    private EditText et_refund_amount;
    private View ll_refund_amount, ll_commit, ll_refund_errortips, ll_refund_reason;
    private TextView tv_all_back, tv_help_wap, tv_refund_reason, tv_refund_reason_errortips,
            tv_refund_amount_errortips, tv_doller;
    private SNavigationBar navigationBar;
    /**
     * Holds the refund type, the amounts in fen, the reason list and the help URL. It is read once
     * from the Intent and never replaced. Every later step reads its limits from here.
     */
    private GetRefundInfo getRefundInfo;
    private LinearLayout ll_desc;
    /**
     * Written only by the reason dialog's item click and sent as the last argument of the commit
     * request. It keeps the last tapped item even if that dialog was then cancelled.
     */
    private int reasonId;
    /**
     * Pending reason text from the last item click. It only reaches tv_refund_reason when the
     * dialog's confirm button is pressed.
     */
    private String reasonStr;
    private ProgressUtils progressUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_refund);
        configNavigationBar();
        if (getIntent() != null) {
            // The key here is "orderId", while the overdue jump to OrderDetailActivity passes the
            // id under "order_id".
            orderId = getIntent().getLongExtra("orderId", 0);
            getRefundInfo = (GetRefundInfo) getIntent().getSerializableExtra("getRefundInfo");
        }
        // initView must run before initData, because initData writes to the views that initView
        // looks up.
        initView();
        initData();
        // Built last, and only the request callbacks in createCommitRefundRequest use it.
        progressUtils = new ProgressUtils(this);
    }

    private void configNavigationBar() {
        navigationBar = (SNavigationBar) findViewById(R.id.consult_refund_snavigaiont_bar);
        navigationBar.setLeftLayout(R.drawable.navigation_button_back, null);
        setNavigationTitle(getString(R.string.order_consult_refund_titel));
        navigationBar.setListener(new SNavigaionBarListener() {

            @Override
            public void onLeftTextClick() {

            }

            @Override
            public void onLeftImageClick() {
                // The back arrow just finishes the page. The other bar callbacks are deliberately
                // empty.
                finish();
            }

            @Override
            public void onDropDownClilck() {

            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onRightImageClick() {

            }
        });
    }

    private void setNavigationTitle(String title) {
        // An empty or null title leaves the bar's current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            navigationBar.setTitle(title);
        }
    }

    private void initView() {
        ll_refund_reason = findViewById(R.id.ll_refund_reason);
        ll_refund_reason.setOnClickListener(this);
        tv_refund_reason = (TextView) findViewById(R.id.tv_refund_reason);
        tv_refund_reason_errortips = (TextView) findViewById(R.id.tv_refund_reason_errortips);
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not jump
        // when the tip appears.
        tv_refund_reason_errortips.setVisibility(View.INVISIBLE);
        ll_refund_amount = findViewById(R.id.ll_refund_amount);
        tv_doller = (TextView) findViewById(R.id.tv_doller);
        et_refund_amount = (EditText) findViewById(R.id.et_refund_amount);
        et_refund_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The currency sign is shown only while the field holds text, so an empty field
                // shows just its hint.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_doller.setVisibility(View.GONE);
                } else {
                    tv_doller.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_all_back = (TextView) findViewById(R.id.tv_all_back);
        ll_refund_errortips = findViewById(R.id.ll_refund_errortips);
        tv_help_wap = (TextView) findViewById(R.id.tv_help_wap);
        tv_help_wap.setOnClickListener(this);
        tv_refund_amount_errortips = (TextView) findViewById(R.id.tv_refund_amount_errortips);
        ll_commit = findViewById(R.id.ll_commit);
        ll_commit.setOnClickListener(this);
        ll_desc = (LinearLayout) this.findViewById(R.id.ll_desc);
    }

    private void initData() {
        if (getRefundInfo != null) {
            // Type 1 is a fixed full refund, type 2 an editable field prefilled with
            // couldBackAmount, and types 3 and 4 an empty editable field. Any other value leaves
            // the layout as inflated.
            int refundType = getRefundInfo.getRefundType();
            int couldBackAmount = getRefundInfo.getCouldBackAmount();
            getRefundInfo.getDetailUrl();
            int maxRefund = getRefundInfo.getMaxRefund();
            getRefundInfo.getMinRefund();
            getRefundInfo.getCouponAmount();
            getRefundInfo.getCouponDesc();
            ArrayList<ColorfulText> descList = getRefundInfo.getDescList();

            switch (refundType) {
                case 1:
                    // 不填，全部退款
                    ll_refund_amount.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.consult_refund_edittext_bg));
                    tv_doller.setVisibility(View.VISIBLE);
                    tv_all_back.setVisibility(View.VISIBLE);
                    ll_refund_errortips.setVisibility(View.INVISIBLE);
                    // The fen amount is formatted and the "¥" is stripped, so the field holds a
                    // bare number that onClick can parse and match against its pattern.
                    et_refund_amount.setText(PriceUtils.toPositivePriceFromFen(couldBackAmount)
                            .replace("¥", ""));
                    // Disabled, so the prefilled full amount is what gets validated and sent. For
                    // this reason the max check in onClick is skipped for type 1.
                    et_refund_amount.setEnabled(false);
                    break;
                case 2:
                    ll_refund_amount.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.consult_refund_reason_edittext_bg));
                    tv_doller.setVisibility(View.VISIBLE);
                    tv_all_back.setVisibility(View.GONE);
                    ll_refund_errortips.setVisibility(View.INVISIBLE);
                    tv_help_wap.setVisibility(View.VISIBLE);
                    tv_refund_amount_errortips.setText("");
                    et_refund_amount.setText(PriceUtils.toPositivePriceFromFen(couldBackAmount)
                            .replace("¥", ""));
                    // Puts the cursor after the prefilled amount so that typing edits from the
                    // end.
                    et_refund_amount.setSelection(et_refund_amount.getText().toString().length());
                    // The hint shows maxRefund, the ceiling that onClick enforces for types above
                    // 1.
                    et_refund_amount.setHint("退款金额,最多可输入"
                            + PriceUtils.toPositivePriceFromFen(maxRefund).replace("¥", ""));
                    et_refund_amount.setEnabled(true);
                    break;
                case 3:
                case 4:
                    ll_refund_amount.setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.consult_refund_reason_edittext_bg));
                    // No prefill here, so the currency sign starts hidden. The TextWatcher reveals
                    // it once the user types.
                    tv_doller.setVisibility(View.GONE);
                    tv_all_back.setVisibility(View.GONE);
                    ll_refund_errortips.setVisibility(View.INVISIBLE);
                    tv_help_wap.setVisibility(View.VISIBLE);
                    tv_refund_amount_errortips.setText("");
                    et_refund_amount.setHint("退款金额,最多可输入"
                            + PriceUtils.toPositivePriceFromFen(maxRefund).replace("¥", ""));
                    et_refund_amount.setEnabled(true);
                    break;
                default:
                    break;
            }

            // Each description entry becomes its own 14sp TextView with a 5dp top margin. A color
            // value of exactly 1 selects the red text color and every other value gets grey.
            for (int i = 0; i < descList.size(); i++) {

                TextView tv = new TextView(this);
                tv.setText(descList.get(i).getDesc());
                if (descList.get(i).getColor() == 1) {
                    tv.setTextColor(getResources().getColor(R.color.TextColorRed));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.color_666));
                }
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                LinearLayout.LayoutParams operationParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                operationParam.setMargins(0, Utils.dipToPixel(this, 5f), 0, 0);
                tv.setLayoutParams(operationParam);
                ll_desc.addView(tv);
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("ConsultRefundActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ConsultRefundActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Drops a click that follows the previous one too quickly, so the dialog cannot open twice
        // and the request cannot be submitted twice.
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        if (v == ll_refund_reason) {
            // Hides the keyboard first so that it does not cover the dialog.
            InputMethodUtils.hideInputMethod(v, this);
            showRefundReasonDialog();
        } else if (v == tv_help_wap) {
            Statistics.onEvent(this, "RefundPage_HowToWriteAmoutOfMoney");// 如何填写退货金额
            InputMethodUtils.hideInputMethod(v, this);
            // The help page opens only when the server supplied a detail URL.
            if (!TextUtils.isEmpty(getRefundInfo.getDetailUrl())) {
                IntentUtils.showWebViewActivity(this, "", getRefundInfo.getDetailUrl());
            }

        } else if (v == ll_commit) {

            // The checks run in order (reason chosen, amount present, amount format, maximum,
            // minimum). The first failing check shows its message and stops, and only input that
            // passes all of them reaches the confirmation dialog.
            if (TextUtils.isEmpty(tv_refund_reason.getText().toString())) {
                tv_refund_reason_errortips.setText("请选择退款原因");
                tv_refund_reason_errortips.setVisibility(View.VISIBLE);
            } else {
                if (TextUtils.isEmpty(et_refund_amount.getText().toString())) {
                    ll_refund_errortips.setVisibility(View.VISIBLE);
                    tv_refund_amount_errortips.setText("请填写退款金额");
                } else {
                    // Accepts a non-negative amount with at most two decimals and no leading zero.
                    // For example "12", "0.5" and "150.25" pass, but "012", ".5", "1.234" and "-3"
                    // fail.
                    Pattern p = Pattern.compile("^(?:0|[1-9]\\d*)(\\.\\d{1,2})?$");
                    Matcher m = p.matcher(et_refund_amount.getText().toString());
                    if (!m.matches()) {
                        ll_refund_errortips.setVisibility(View.VISIBLE);
                        tv_refund_amount_errortips.setText("请填写正确的退款金额");

                    } else {
                        // Converts the yuan text to fen before comparing. For example "150.5"
                        // becomes 15050.0, which fails if maxRefund is 15000. Type 1 is exempt
                        // because its field is fixed at couldBackAmount.
                        if (getRefundInfo.getRefundType() > 1
                                && Double.parseDouble(et_refund_amount.getText().toString()) * 100 > getRefundInfo
                                        .getMaxRefund()) {
                            ll_refund_errortips.setVisibility(View.VISIBLE);
                            tv_refund_amount_errortips
                                    .setText("您输入的金额大于最多可退款金额"
                                            + PriceUtils.toPositivePriceFromFen(
                                                    getRefundInfo.getMaxRefund()).replace("¥", ""));
                        } else {
                            // The minimum applies to every type. The message names couponAmount,
                            // because the minimum is tied to a coupon already used on the order.
                            if (Double.parseDouble(et_refund_amount.getText().toString()) * 100 < getRefundInfo
                                    .getMinRefund()) {
                                ll_refund_errortips.setVisibility(View.VISIBLE);

                                tv_refund_amount_errortips
                                        .setText("您使用过"
                                                + PriceUtils
                                                        .toPositivePriceFromFen(
                                                                getRefundInfo.getCouponAmount())
                                                        .replace("¥", "")
                                                + "优惠券，输入的金额需大于此金额。平台优先退优惠券，优惠券不找零不退款。");
                            } else {
                                // Clears both error areas before the dialog opens, so that a stale
                                // tip does not stay behind it.
                                tv_refund_reason_errortips.setVisibility(View.INVISIBLE);
                                ll_refund_errortips.setVisibility(View.INVISIBLE);

                                Statistics.onEvent(this, "RefundPage_SubmitApplication");

                                // 确认退款dialog
                                showApplyRefundDialog();

                            }

                        }

                    }

                }

            }

        }

    }

    /** 弹出退款原因dialog */
    public void showRefundReasonDialog() {

        // Does nothing when the page was opened without refund info.
        if (getRefundInfo != null) {
            List<String> list = new ArrayList<String>();
            final ArrayList<PublicIdName> reasons = getRefundInfo.getReasonList();
            // Names are added in the same order as reasons, so the position from the item click
            // indexes straight back into reasons to find the id.
            for (int i = 0; i < reasons.size(); i++) {
                list.add(reasons.get(i).getName());
            }

            final CActionAlertDialog cancelDialog = new CActionAlertDialog(this);
            cancelDialog.setTitle("退款原因");
            cancelDialog.setReasonList(list);
            cancelDialog.setListViewItem(new CListViewItemListener() {

                @Override
                public void onItemClick(String reason, int position) {
                    // Only the selection is recorded here. The visible row keeps its old text
                    // until the confirm button below is pressed.
                    reasonId = reasons.get(position).getId();
                    reasonStr = reason;
                    tv_refund_reason_errortips.setText("");
                    tv_refund_reason_errortips.setVisibility(View.INVISIBLE);
                    Log.d("0509", "点击第" + position + "个" + "    reason" + reason + "    reasonId="
                            + reasonId);
                }
            });
            cancelDialog.setActionButton("确定", new CActionAlertDialog.CActionListener() {

                @Override
                public void onAction() {
                    // This is the only place tv_refund_reason gets its text, and the commit check
                    // in onClick reads that text.
                    tv_refund_reason.setText(reasonStr);
                }
            });
            cancelDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

                @Override
                public void onCancel() {

                }
            });

            cancelDialog.showCancelOrderTip();

        }

    }

    /** 弹出确认退款dialog */
    public void showApplyRefundDialog() {
        // Builds a summary from the amount already validated by onClick. The Double.parseDouble
        // calls below rely on that validation having passed.
        CActionAlertDialog detailDialog = new CActionAlertDialog(this);
        detailDialog.setTitle("明细确认");

        View contentView = View.inflate(this, R.layout.dialog_refund_detail_confirm, null);
        contentView.findViewById(R.id.rl_apply_refund_amount);
        TextView tv_apply_refund_amount = (TextView) contentView
                .findViewById(R.id.tv_apply_refund_amount);
        contentView.findViewById(R.id.rl_actual_refund_amount);
        TextView tv_actual_refund_amount = (TextView) contentView
                .findViewById(R.id.tv_actual_refund_amount);
        View rl_coupon_amount = contentView.findViewById(R.id.rl_coupon_amount);
        TextView tv_coupon_amount = (TextView) contentView.findViewById(R.id.tv_coupon_amount);
        View ll_refund_commit_once_tips = contentView.findViewById(R.id.ll_refund_commit_once_tips);

        // Rounds to whole fen before comparing, which avoids errors such as 0.29 * 100 giving
        // 28.999999999999996. For example, "100" against a couldBackAmount of 12000 differs, so
        // the tip is shown.
        if (Math.round(Double.parseDouble(et_refund_amount.getText().toString()) * 100) != getRefundInfo
                .getCouldBackAmount()) {
            ll_refund_commit_once_tips.setVisibility(View.VISIBLE);
        } else {
            ll_refund_commit_once_tips.setVisibility(View.INVISIBLE);
        }

        // A zero amount shows 0 in both rows and hides the coupon row, so no negative amount after
        // the coupon deduction is shown.
        if (Double.parseDouble(et_refund_amount.getText().toString()) == 0) {
            rl_coupon_amount.setVisibility(View.GONE);
            tv_apply_refund_amount.setText(PriceUtils.toPositivePriceFromFen(0.0));
            tv_actual_refund_amount.setText(PriceUtils.toPositivePriceFromFen(0.0));
        } else {
            tv_apply_refund_amount.setText(PriceUtils
                    .toPositivePriceFromFen(Double.parseDouble(et_refund_amount.getText()
                            .toString()) * 100));
            // The actual amount is the requested fen minus couponAmount. For example, "150" with a
            // coupon of 2000 fen gives 15000 - 2000 = 13000 fen.
            String actual_refund_amount = PriceUtils.toPositivePriceFromFen(Double
                    .parseDouble(et_refund_amount.getText().toString())
                    * 100 - getRefundInfo.getCouponAmount());
            tv_actual_refund_amount.setText(actual_refund_amount);

            // The coupon row appears only when the server sent a coupon description.
            if (!TextUtils.isEmpty(getRefundInfo.getCouponDesc())) {
                rl_coupon_amount.setVisibility(View.VISIBLE);
                tv_coupon_amount.setText(getRefundInfo.getCouponDesc());
            } else {
                rl_coupon_amount.setVisibility(View.GONE);
            }
        }

        detailDialog.setContentView(contentView);
        detailDialog.setActionButton("确认", new CActionAlertDialog.CActionListener() {

            @Override
            public void onAction() {
                // Only this confirm button sends the request. Cancelling leaves the form as it
                // was, so the user can edit and commit again.
                createCommitRefundRequest();
            }
        });
        detailDialog.setCancelButton("取消", new CActionAlertDialog.CCancelListener() {

            @Override
            public void onCancel() {

            }
        });
        detailDialog.show();
    }

    public void createCommitRefundRequest() {
        // The amount is sent to the server in whole fen, converted from the yuan text and rounded
        // to the nearest fen.
        HttpRequest request = MayiRequestFactory.createCommitRefundRequest(orderId,
                getRefundInfo.getRefundType(),
                (int) Math.round(Double.parseDouble(et_refund_amount.getText().toString()) * 100), reasonId);
        // onStart shows the progress indicator, and both onSuccess and onFailure close it before
        // acting on the result.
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
                // A null body closes the progress and does nothing else, so the user stays on the
                // form.
                if (content != null) {
                    JSONObject json = (JSONObject) content;
                    // A true state shows the server message and schedules the jump. A false state
                    // shows the message only if it is non-empty and keeps the page open.
                    boolean state = json.optBoolean("state");
                    String msg = json.optString("msg");
                    if (state) {
                        ToastUtils.showToast(MayiApplication.getContext(), msg);
                        // The page stays for 1000 ms after the toast, and then mHandler opens the
                        // refund detail page.
                        mHandler.sendEmptyMessageDelayed(COMMIT_JUMP, 1000);
                    } else if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(MayiApplication.getContext(), msg);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                progressUtils.closeProgress();
                // Errors that are not ApiErrorException fall through to a toast of the exception's
                // own message.
                if (error instanceof ApiErrorException) {

                    ApiErrorException apiError = (ApiErrorException) error;
                    // Only the overdue-application error code gets a dialog, which shows the
                    // server's own message. Other codes show that message as a toast.
                    if (apiError.getErrorCode() == ApiErrorException.ApiErrorType.APPLY_REFUND_OVERDUE
                            .getCode()) {
                        applyRefundOverdueDialog(apiError.getServerReturnsErrorMessage());
                    } else {
                        ToastUtils.showToast(ConsultRefundActivity.this,
                                apiError.getServerReturnsErrorMessage());
                    }
                } else {
                    ToastUtils.showToast(ConsultRefundActivity.this, error.getMessage());
                }
            }
        });
        // Hands the request to the application's HTTP engine, which calls the callbacks set above.
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    // 退款申请过期提示
    private void applyRefundOverdueDialog(String content) {

        // The dialog has an empty title and shows only the server's text.
        final CActionPromptDialog dialog = new CActionPromptDialog(this);
        dialog.setTitle("");
        dialog.setContent(content);
        dialog.setActionButton("确定", new CActionListener() {

            @Override
            public void onAction() {
                // 跳转回订单详情
                if (orderId != 0) {
                    Intent intent = new Intent(ConsultRefundActivity.this, OrderDetailActivity.class);
                    intent.putExtra("order_id", orderId);
                    // The order detail page is started with FLAG_ACTIVITY_NEW_TASK and the
                    // launcher category, under the "order_id" key.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    startActivity(intent);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A Handler created with no Looper argument binds to the thread that builds the activity, so
     * handleMessage runs there and can start activities.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COMMIT_JUMP:
                    // 提交成功跳转到退款详情
                    Intent intent = new Intent(ConsultRefundActivity.this,
                            RefundDetailActivity.class);
                    // Passes the id under "orderId" to the detail page. finish() follows, so Back
                    // does not return to the form that was already submitted.
                    intent.putExtra("orderId", orderId);
                    ConsultRefundActivity.this.startActivity(intent);
                    ConsultRefundActivity.this.finish();
                    break;
                default:
                    break;
            }
        }

    };
}
