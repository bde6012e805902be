/*
 * Builds and submits a cleaning-service order for one room, then optionally pays for it through
 * the Alipay SDK. Room and contact data arrive through the injected CleanPrepareOrderModel. The
 * chosen service time and fee come back from CleanServiceSelectTime, and the coupon choice comes
 * back from CleanServiceCouponListActivity. Both results go through onActivityResult, which keeps
 * the fee, coupon list, selected coupon and the displayed totals in step. Submitting first
 * validates the form and shows a payment sheet. It then sends the order, asks for a pay signature
 * when money is owed, and runs PayTask on a worker thread. The outcome returns through a Handler,
 * which opens the order detail screen and finishes the activity.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.views.CActionPromptDialog;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.RegexChecker;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.landlord.beans.SimpleLPRoom;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanCouponListResponse;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanOrderDetailInfo;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanPrepareOrderResponse;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanPrepareOrderModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Fragment that owns the order form. initWithModel must be called before the model framework
 * invokes createModel; otherwise a null model is registered and no room or contact data is filled
 * in.
 */
@NBSInstrumented
public class CleanServiceSubmitOrderFragment extends ModelFragment implements View.OnClickListener {

    /**
     * Request code that routes the service-time picker's result in onActivityResult.
     */
    private static final int TIME_ACTIVITY_REQUEST_CODE = 1001;

    /**
     * Request code that routes the coupon list's result in onActivityResult.
     */
    private static final int COUPON_LIST_ACTIVITY_REQUEST_CODE = 1002;

    /**
     * The Message.what value used when the Alipay worker thread posts its raw result to
     * payHandler.
     */
    private static final int SDK_PAY_FLAG = 10;
    private static final String COUPON_PAY_ZERO = "zeropay";
    private static final String ALI_PAY_WAP = "wap";
    /**
     * The only pay type the shown code passes to performPayRequest and handlePaySignResult.
     */
    private static final String ALI_PAY_SECURE = "secure";
    private static final String WEIXIN_PAY = "weixin";

    /**
     * Root of the inflated layout; initView looks up every child view from it, and getContainer
     * hands it to the base fragment.
     */
    protected ViewGroup containerView;

    private View empty_view;
    private View loading_view;

    private View error_view;

    private View ll_root;

    /**
     * Supplied through initWithModel and registered in createModel; onModelDidFinishLoad reads its
     * prepare-order response.
     */
    private CleanPrepareOrderModel prepareOrderModel;
    private CleanPrepareOrderResponse prepareOrderResponse;

    /**
     * Set from the prepare-order response; it supplies the room id for the time picker, the coupon
     * requests and the order submission.
     */
    private SimpleLPRoom simpleRoomInfo;
    private String contactName;
    private String contactMobile;

    /**
     * Shared progress indicator; each of the three network calls shows it in onStart and closes it
     * on success or failure.
     */
    private ProgressUtils pu;
    Typeface tf;

    /**
     * Cancellation rule text from the prepare-order response, shown as the body of the rules
     * dialog.
     */
    private String refundRule;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        containerView = (ViewGroup)inflater.inflate(R.layout.clean_service_submit_order_activity, null, false);
        // The font is loaded before initView because initView applies it to the total-price label.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN Alternate Bold.ttf");
        initView();
        // Created before the coupon request below, whose onStart immediately calls
        // pu.showProgress.
        pu=new ProgressUtils(getActivity());

        //获取优惠券数据
        createCleanCouponList(0, 0);
        // At this point the coupon list has been requested with room id 0 and date 0, before any
        // room data or service time is known; the response fills the coupon label with the amount
        // still 0.
        return containerView;
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    private TextView tv_room_title;
    private TextView tv_room_bedroom_area;
    private TextView tv_room_address;

    private EditText et_submiter_name;
    private EditText et_submiter_mobile;

    private TextView tv_service_time;

    private View ll_remark_delete;
    private EditText et_remark;

    private LinearLayout ll_fee_evaluate;
    private TextView tv_service_fee;

    private LinearLayout ll_evaluate;
    private TextView tv_evaluate;

    private TextView tv_unsubscribe_rules;

    private CheckBox cb_agree;
    private TextView tv_service_standard;

    private TextView tv_order_pay_total;

    private Button btn_order_bottom_action;

    /**
     * Looks up every form view and wires click handlers. The submit button starts enabled, and
     * setBtnSubmit later toggles it by attaching or removing this listener.
     */
    private void initView() {

        ll_root = containerView.findViewById(R.id.ll_root);

        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);

        tv_room_title = (TextView)containerView.findViewById(R.id.tv_room_title);
        tv_room_bedroom_area = (TextView)containerView.findViewById(R.id.tv_room_bedroom_area);
        tv_room_address = (TextView)containerView.findViewById(R.id.tv_room_address);

        et_submiter_name = (EditText)containerView.findViewById(R.id.et_submiter_name);
        et_submiter_mobile = (EditText)containerView.findViewById(R.id.et_submiter_mobile);

        tv_service_time = (TextView)containerView.findViewById(R.id.tv_service_time);
        tv_service_time.setOnClickListener(this);

        ll_remark_delete = containerView.findViewById(R.id.ll_remark_delete);
        ll_remark_delete.setOnClickListener(this);
        et_remark = (EditText)containerView.findViewById(R.id.et_remark);
        // Keeps the remark's delete control in step with the text and strips unwanted characters
        // as the user types.
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete control becomes INVISIBLE rather than GONE, so the layout keeps its
                // space when the remark is empty.
                if(TextUtils.isEmpty(s)){
                    ll_remark_delete.setVisibility(View.INVISIBLE);
                }else{
                    ll_remark_delete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty remark is left alone, so clearing the field does not trigger a rewrite.
                String str = editable.toString();
                if (!TextUtils.isEmpty(str)) {
                    String inputStr = clearLimitStr(str);
                    // The listener is detached around replace(), because editing the Editable
                    // would otherwise call afterTextChanged again from inside itself; it is
                    // reattached immediately afterwards.
                    et_remark.removeTextChangedListener(this);
                    // The whole content is replaced by the filtered text with leading and trailing
                    // whitespace trimmed, so such whitespace cannot stay in the field.
                    editable.replace(0, editable.length(), inputStr.trim());
                    et_remark.addTextChangedListener(this);
                }

            }

            // Removes every character that falls outside the permitted set in the negated
            // character class below and returns what remains.
            private String clearLimitStr(String str) {
                String regex = "[^a-zA-Z0-9\\u4e00-\\u9fa5\\u3002\\uff0c\\u3001\\uff1f\\uff01.\\-/\\uff1a\\uff1b\\uff08\\uff09\\uffe5@\\u201c\\u201d\\u2018\\u2019_\\~\\u300a\\u300b$%…,?!+=()#*:;\\[\\]【】{}|`·……^—]";
                return str.replaceAll(regex, "");
            }
        });


        ll_fee_evaluate = (LinearLayout)containerView.findViewById(R.id.ll_fee_evaluate);

        tv_service_fee = (TextView)containerView.findViewById(R.id.tv_service_fee);

        ll_evaluate = (LinearLayout)containerView.findViewById(R.id.ll_evaluate);
        ll_evaluate.setOnClickListener(this);
        tv_evaluate = (TextView)containerView.findViewById(R.id.tv_evaluate);


        tv_unsubscribe_rules = (TextView)containerView.findViewById(R.id.tv_unsubscribe_rules);
        tv_unsubscribe_rules.setOnClickListener(this);

        cb_agree = (CheckBox)containerView.findViewById(R.id.cb_agree);

        tv_service_standard = (TextView)containerView.findViewById(R.id.tv_service_standard);
        tv_service_standard.setOnClickListener(this);

        tv_order_pay_total = (TextView)containerView.findViewById(R.id.tv_order_pay_total);

        tv_order_pay_total.setTypeface(tf);

        btn_order_bottom_action = (Button)containerView.findViewById(R.id.btn_order_bottom_action);
        btn_order_bottom_action.setOnClickListener(this);
        // Applies the enabled background and listener explicitly, so the button starts in the same
        // state that a failed submit restores.
        setBtnSubmit(true);
    }

    /**
     * Must run before createModel; the fragment keeps this model and reads its response once
     * loading finishes.
     */
    public void initWithModel(CleanPrepareOrderModel orderModel){
        prepareOrderModel = orderModel;
    }

    @Override
    protected void createModel() {
        super.createModel();
        // Registers the injected model with the base class, whose loading callbacks drive
        // showViewOfState, hideViewOfState and onModelDidFinishLoad.
        setModel(prepareOrderModel);
    }

    /**
     * Shows the one view matching the state: the form for MODEL, or the empty, loading or error
     * view. It then defers to the base class for its own handling.
     */
    @Override
    protected View showViewOfState(BaseFragment.FragmentViewState state) {
        if (state == BaseFragment.FragmentViewState.MODEL) {
            ll_root.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }
        Log.i("0719", "showViewOfState state:" + state);
        return super.showViewOfState(state);
    }

    /**
     * Mirror of showViewOfState: hides the view tied to the state being left, then lets the base
     * class finish.
     */
    @Override
    protected void hideViewOfState(BaseFragment.FragmentViewState state) {
        if (state == BaseFragment.FragmentViewState.MODEL) {
            ll_root.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == BaseFragment.FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }
        if (state == BaseFragment.FragmentViewState.ERROR) {

        }
        Log.i("0719", "hideViewOfState state:" + state);
        super.hideViewOfState(state);
    }

    /**
     * Routes every click on this fragment's views. Most branches clear focus on the remark field
     * first, so its keyboard and cursor do not stay active behind the next screen.
     */
    @Override
    public void onClick(View v) {
        // Drops taps that come too quickly after the previous one, so a double tap cannot open two
        // pickers or start two submissions.
        if (SAppUtils.isFastDoubleClick()) {
            return;
        }

        if(v == tv_service_time){
            et_remark.clearFocus();
            Intent intent = new Intent(getActivity(), CleanServiceSelectTime.class);
            // Passes the current selection to the picker so it can show the time already chosen;
            // both values are 0 before the first pick.
            intent.putExtra("dateTimeStamp", dateTimeStamp);
            intent.putExtra("serviceTimeStamp", serviceTimeStamp);
            // The room id is only added once the prepare-order response has supplied the room.
            if(simpleRoomInfo != null){
                intent.putExtra("roomId",simpleRoomInfo.getId());
            }
            startActivityForResult(intent, TIME_ACTIVITY_REQUEST_CODE);
        }else if(v == tv_service_standard){
            et_remark.clearFocus();
            String introduceUrl = "https://m.cleaning-host.example/entrust";
            IntentUtilsLandlord.showWebViewActivity(getActivity(), "", introduceUrl, true);
        }else if(v == ll_evaluate){
            // The coupon list opens only when the coupon request has returned a non-empty list. A
            // null list (not loaded yet, or cleared after a time change or failure) and an empty
            // list both do nothing.
            if(coupons!=null && coupons.size()<=0){
                return;
            }
            if(coupons==null){
                return;
            }
            Intent intent = new Intent(getActivity(), CleanServiceCouponListActivity.class);
            // Sends the full response so the list screen can show the same coupons without a new
            // request, plus the current selection id so it can mark it.
            intent.putExtra("couponListResponse", couponListResponse);
            intent.putExtra("serviceTimeStamp", serviceTimeStamp);
            if(selectCouponInfo!=null){
                intent.putExtra("selectCouponId", selectCouponInfo.getId());
            }
            startActivityForResult(intent,COUPON_LIST_ACTIVITY_REQUEST_CODE);
        }else if(v == tv_unsubscribe_rules){
            et_remark.clearFocus();
            showUnsubcribeRulesDialog();
        }else if(v == btn_order_bottom_action){
            et_remark.clearFocus();
            checkBeforeSubmit();
        }else if(v == ll_remark_delete){
            et_remark.setText("");
        }
    }

    /**
     * Shows refundRule as it was received; before the model loads it is still null, and string
     * concatenation then renders it as the text "null".
     */
    private void showUnsubcribeRulesDialog(){
        final CActionPromptDialog dialog = new CActionPromptDialog(getActivity());
        dialog.setTitle("\n订单取消规则\n");
        dialog.setContent(refundRule + "\n");
        dialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Validates the form in order: name, mobile present, mobile format, service time chosen,
     * agreement ticked. The first failure shows a toast and stops. Only a fully valid form reaches
     * the payment sheet.
     */
    private void checkBeforeSubmit(){
        if(TextUtils.isEmpty(et_submiter_name.getText())){
            ToastUtils.showToast(getActivity(),"请输入联系人姓名");
            return;
        }

        if(TextUtils.isEmpty(et_submiter_mobile.getText())){
            ToastUtils.showToast(getActivity(),"请输入联系人电话");
            return;
        }

        boolean mobileResult = false;
        // The mobile format is checked before the service time, so an invalid number is reported
        // even when no time has been picked.
        mobileResult = RegexChecker.isMobileNum(et_submiter_mobile.getText().toString());
        if(mobileResult){
            // The time label only gets text from the picker's result, so an empty label means no
            // time has been chosen yet.
            if(TextUtils.isEmpty(tv_service_time.getText())){
                ToastUtils.showToast(getActivity(), "请选择服务时间");
                return;
            }
        }else{
            ToastUtils.showToast(getActivity(),R.string.my_page_fill_mobile_num_isnovalide);
            return;
        }

        if(!cb_agree.isChecked()){
            ToastUtils.showToast(getActivity(), "请阅读并同意保洁服务协议");
            return;
        }

        showPayDialog();
    }

    //显示支付选择框
    protected CActionSheetDialog payDialog;

    /**
     * Offers one payment method plus a pay-later cancel action. Both paths call
     * performSubmitRequest and disable the submit button until the request fails.
     */
    private void showPayDialog(){
        payDialog = new CActionSheetDialog(
                getActivity());
        payDialog.setTitle("选择支付方式");
        Drawable alipay_icon = getResources().getDrawable(R.drawable.alipay_icon);
        payDialog.addSheetItem("支付宝        ", payDialog.getTextColor(), alipay_icon,
                new CActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick() {
                        // Submits with the secure Alipay type; a non-zero amount in the response
                        // then leads on to the signing request.
                        performSubmitRequest(ALI_PAY_SECURE);
                        setBtnSubmit(false);
                    }
                });

        payDialog.setCancelText("稍后支付");
        payDialog.setCancelListener(new CActionSheetDialog.CancelListener() {
            @Override
            public void onCancelListener() {
                // Pay-later submits only while the button still shows the submit-order label.
                if(btn_order_bottom_action.getText().equals(getString(R.string._submit_orders))){
                    // A null pay type makes the success handler skip payment and go straight to
                    // the order detail screen.
                    performSubmitRequest(null);
                    setBtnSubmit(false);

                }
            }
        });
        payDialog.show();
    }


    /**
     * Creates the order on the server from the form fields, the chosen time, the undiscounted fee
     * in payamount, and the coupon id, which is -1 when no coupon is chosen. simpleRoomInfo must
     * already be loaded, because its id is read without a null check.
     */
    private void performSubmitRequest(final String payType){
        long couponId = -1;
        if(selectCouponInfo!=null){
            couponId = selectCouponInfo.getId();
        }
        HttpRequest request = LandlordRequestFactory.createCleanServiceSubmitOrder(
                simpleRoomInfo.getId(),
                et_submiter_name.getText().toString(),
                et_submiter_mobile.getText().toString(),
                serviceTimeStamp,
                et_remark.getText().toString(),
                payamount,
                couponId
        );

        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pu.showProgress("正在提交...");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                pu.closeProgress();
                JSONObject json = (JSONObject)content;
                Gson gson = new Gson();
                // The response JSON is re-serialised and parsed by Gson into the shared orderInfo,
                // which the pay-sign request and the payment handler later read for the order id.
                orderInfo = gson.fromJson(String.valueOf(json), CleanOrderDetailInfo.class);
                // Payment starts only when a pay type was chosen and the server reports a non-zero
                // amount. For example, a coupon that covers the whole fee gives a payAmount of 0,
                // and the order is treated as already paid.
                if(!TextUtils.isEmpty(payType)&&orderInfo != null && orderInfo.getOrderInfo().getPayAmount() != 0){
                    performPayRequest(payType);
                }else {
                    if(!TextUtils.isEmpty(payType)&& orderInfo != null && orderInfo.getOrderInfo().getPayAmount() == 0){
                        ToastUtils.showToast(getActivity(), "订单已支付成功");
                    }
                    // Both pay-later and fully covered orders end here: the detail screen opens
                    // for the new order id.
                    Intent intent = new Intent(getActivity(), CleanServiceOrderDetailActivity.class);
                    intent.putExtra("orderId",orderInfo.getOrderInfo().getId());
                    startActivity(intent);

                    if(getActivity() != null) {
                        // Broadcasts the close action for the room list, then finishes this
                        // activity, so going back does not return to the submitted form.
                        getActivity().sendBroadcast(new Intent("com.raltalia.landlord.close.cleanservice.roomlist"));
                        getActivity().finish();
                    }

                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Re-enables the submit button after a failure, so the user can correct the form
                // and try again.
                setBtnSubmit(true);
                pu.closeProgress();
                handleSubmitOrderFailed(error);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    /**
     * Only ApiErrorException is handled. Code 1402 goes to alertCouponOverdueDialog, code 1403
     * goes to alertCouponUsedDialog, and any other code shows the server message as a toast. Other
     * exception types show nothing here.
     */
    private void handleSubmitOrderFailed(Exception error){
        if(error instanceof ApiErrorException) {
            ApiErrorException apiError = (ApiErrorException) error;
            int errorCode = apiError.getErrorCode();
            if(errorCode == 1402){
                alertCouponOverdueDialog(error);
            }else if(errorCode == 1403){
                alertCouponUsedDialog(error);
            }else{
                ToastUtils.showToast(getActivity(), error.getMessage());
            }
        }
    }

    /**
     * Shows the server message in a dialog. On confirm, it fetches the coupon list again for the
     * current room and time, which resets the coupon label and the total to the undiscounted
     * amount.
     */
    private void alertCouponOverdueDialog(Exception error){
        final com.raltalia.common.views.CActionPromptDialog dialog = new com.raltalia.common.views.CActionPromptDialog(getActivity());
        dialog.setTitle("\n");
        dialog.setContent(error.getMessage()+"\n");
        dialog.setActionButton("确定", new com.raltalia.common.views.CActionPromptDialog.CActionListener() {
            @Override
            public void onAction() {
                // The coupon list is fetched again only when both the room and a service time are
                // known.
                if(simpleRoomInfo!=null && serviceTimeStamp!=0){
                    createCleanCouponList(simpleRoomInfo.getId(), serviceTimeStamp);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Same behaviour as alertCouponOverdueDialog for the other coupon error code: it shows the
     * message and then fetches the coupon list again.
     */
    private void alertCouponUsedDialog(Exception error){
        final com.raltalia.common.views.CActionPromptDialog dialog = new com.raltalia.common.views.CActionPromptDialog(getActivity());
        dialog.setTitle("\n");
        dialog.setContent(error.getMessage()+"\n");
        dialog.setActionButton("确定", new com.raltalia.common.views.CActionPromptDialog.CActionListener() {
            @Override
            public void onAction() {
                if(simpleRoomInfo!=null && serviceTimeStamp!=0){
                    createCleanCouponList(simpleRoomInfo.getId(), serviceTimeStamp);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Remembers which pay type the signing request was made for, because handlePaySignResult is
     * called with only the JSON body.
     */
    private String currentPayType;
    //获取支付的前置交易信息
    private void performPayRequest(final String payType){
        currentPayType = payType;

        // Asks the server to sign a payment for the order just created; orderInfo must already
        // hold the submit response.
        HttpRequest request = LandlordRequestFactory.createCleanServicePaySign(orderInfo.getOrderInfo().getId(), payType);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pu.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                pu.closeProgress();
                handlePaySignResult((JSONObject)content);

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                pu.closeProgress();
                ToastUtils.showToast(getActivity(), error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Only the secure Alipay type is handled. optString returns an empty string for a missing key,
     * so an absent field still reaches payWithAliApp as empty text.
     */
    private void handlePaySignResult(JSONObject content){
        if (currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)) {
            String signdata = content.optString("signdata");
            String sign = content.optString("sign");
            payWithAliApp(signdata, sign);

        }
    }

    /**
     * Runs the Alipay PayTask, which blocks until payment ends, so it runs on its own thread. The
     * result is sent to payHandler, which handles it on the thread its Looper belongs to.
     */
    private void payWithAliApp(final String signdata, final String sign){

        // Appends the signature and sign type to the signed order string. For example, signdata
        // a=1 and sign xyz give a=1&sign="xyz"&sign_type="RSA".
        final String payInfo = signdata+ "&sign=\"" + sign + "\"" + "&sign_type=\"RSA\"";
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // The raw result string is carried in msg.obj, tagged with SDK_PAY_FLAG so the
                // handler sends it to the Alipay branch.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Receives payment results that are posted from the worker thread and handles them on the
     * thread that created the handler.
     */
    private class AliSecurePayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // For what == 1, the status is cut from between resultStatus={ and };memo=. For
            // example, in resultStatus={9000};memo={} the start is 0 + 14 = 14 and the end is 18,
            // which gives 9000. Any parsing exception is caught and printed.
            if (msg.what == 1) {
                try {
                    String strRet = ((String) msg.obj);
                    String tradeStatus = "resultStatus={";
                    int imemoStart = strRet.indexOf("resultStatus=");
                    imemoStart += tradeStatus.length();
                    int imemoEnd = strRet.indexOf("};memo=");

                    String resultStatus = strRet.substring(imemoStart, imemoEnd);

                    boolean isSuccess = resultStatus.equals("9000");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.what == SDK_PAY_FLAG) {  //支付宝支付
                // PayResult parses the raw SDK string, and only its result status is used below.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                Log.i("1019", "SDK_PAY_FLAG..." + resultStatus);
                // Returns early when the fragment is no longer attached to an activity, because
                // the intent and broadcast below need a Context.
                if (getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), CleanServiceOrderDetailActivity.class);
                boolean isPayResultSuccess = false;
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    isPayResultSuccess = true;

                } else {
                    isPayResultSuccess = false;
                    // A failed or cancelled payment adds isPayFaild on top of isPaySuccess=false,
                    // so the detail screen gets both flags.
                    intent.putExtra("isPayFaild", true);
                }
                intent.putExtra("isPaySuccess", isPayResultSuccess);
                // The order id comes from the static orderInfo set by the submit response.
                intent.putExtra("orderId", orderInfo.getOrderInfo().getId());
                startActivity(intent);

                if(getActivity() != null) {
                    // Same close-and-finish step as the unpaid path, so every finished order
                    // leaves this screen.
                    getActivity().sendBroadcast(new Intent("com.raltalia.landlord.close.cleanservice.roomlist"));
                    getActivity().finish();
                }

            } else if (msg.what == 11) {
                ToastUtils.showToast(getActivity(), "检查结果为：" + msg.obj);
            }
        }

    }

    /**
     * Created when the fragment is constructed, so its Looper is the one belonging to the thread
     * that built the fragment.
     */
    private AliSecurePayHandler payHandler = new AliSecurePayHandler();

    /**
     * Static, so it is one value shared by every instance of this fragment class; the submit
     * response writes it, and the pay request and pay handler read it.
     */
    private static CleanOrderDetailInfo orderInfo;

    /**
     * Date of the chosen slot, returned by the time picker and sent back to it so the current
     * selection can be shown again.
     */
    private long dateTimeStamp;
    /**
     * The chosen service time. Zero means none has been picked yet, and the coupon request, the
     * coupon refetch and the change warning all check for that.
     */
    private long serviceTimeStamp;
    /**
     * Service fee in fen (hundredths of a yuan) from the time picker. It is the basis for every
     * total and discount shown, and it is sent as the order amount.
     */
    private long payamount;
    private String dataStr;

    private CleanCouponListResponse couponListResponse;
    /**
     * The coupon list from the last successful response. Null means not loaded or cleared, and the
     * coupon row click and the label both treat that as no coupons.
     */
    private ArrayList<CleanCouponListResponse.CleanCouponInfo> coupons;
    /**
     * The coupon chosen in the list screen. An id of -1 from that screen means no coupon.
     */
    private CleanCouponListResponse.CleanCouponInfo selectCouponInfo;


    /**
     * Handles results from the time picker and the coupon list. A null data intent is ignored for
     * both, so leaving either screen without a result keeps the previous state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            if(requestCode==TIME_ACTIVITY_REQUEST_CODE){
                // Warns only when a time was already set and a real coupon (id not -1) was
                // selected, because that coupon is about to be dropped.
                if(serviceTimeStamp!=0 && selectCouponInfo!=null && selectCouponInfo.getId()!=-1){
                    if(getActivity()!=null){
                        ToastUtils.showToast(getActivity(), "服务时间已改，请重新选择优惠券");
                    }
                }

                // All coupon state is cleared before the new time is read, because coupon
                // availability depends on the time and the old choice may no longer apply.
                couponListResponse = null;
                coupons = null;
                selectCouponInfo = null;
                //选择保洁服务时间返回的数据，显示为服务时间和服务费用
                dateTimeStamp = data.getLongExtra("dateTimeStamp", 0);
                serviceTimeStamp = data.getLongExtra("serviceTimeStamp", 0);
                payamount = data.getLongExtra("payamount", 0);

                dataStr = data.getStringExtra("dataStr");

                tv_service_time.setText(dataStr);
                // Shows the fee converted from fen; the payable total is only updated once the
                // coupon request below finishes.
                tv_service_fee.setText(""+ PriceUtils.toPositivePriceFromFen(payamount));

                //请求优惠券信息
                if(simpleRoomInfo!=null && serviceTimeStamp!=0){
                    createCleanCouponList(simpleRoomInfo.getId(), serviceTimeStamp);
                }

            }else if(requestCode==COUPON_LIST_ACTIVITY_REQUEST_CODE){
                selectCouponInfo = (CleanCouponListResponse.CleanCouponInfo)data.getSerializableExtra("selectCouponInfo");
                if(selectCouponInfo!=null){
                    // The -1 sentinel shows the undiscounted total. A real coupon applies its
                    // discount. A null selection changes nothing.
                    if(selectCouponInfo.getId() == -1){
                        updateCouponAndOrderPay(null);
                    }else{
                        updateCouponAndOrderPay(selectCouponInfo);
                    }
                }

            }
        }
    }

    //按钮的可点击状态
    private void setBtnSubmit(boolean isClickable){
        // Enabling and disabling work by attaching or removing the click listener, with a matching
        // background. The null check allows a call before initView has found the button.
        if(btn_order_bottom_action!=null){
            if(isClickable){
                btn_order_bottom_action.setOnClickListener(this);
                btn_order_bottom_action.setBackgroundResource(R.drawable.btn_room_detail_order);
            }else{
                btn_order_bottom_action.setOnClickListener(null);
                btn_order_bottom_action.setBackgroundResource(R.drawable.gray_button_bg);
            }
        }
    }

    //获取优惠券信息
    public void createCleanCouponList(long roomId, long checkin_date){
        HttpRequest request = LandlordRequestFactory.createCleanCouponList(roomId,checkin_date,0);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pu.showProgress("");
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                pu.closeProgress();
                if(content!=null){
                    JSONObject json = (JSONObject)content;
                    Gson gson = new Gson();
                    // The JSON is re-serialised and parsed into the response bean; coupons is
                    // taken from it and read by the row click and the label.
                    couponListResponse = gson.fromJson(String.valueOf(json),CleanCouponListResponse.class);
                    if(couponListResponse!=null){
                        coupons = couponListResponse.getCoupons();
                        // Always resets the display to the undiscounted total with a coupon count;
                        // selectCouponInfo itself is not changed here.
                        updateCouponAndOrderPay(null);
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                pu.closeProgress();
                ToastUtils.showToast(getActivity(), error.getMessage());
                couponListResponse = null;
                coupons = null;
                updateCouponAndOrderPay(null);
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    //更新优惠券和实付金额；优惠券金额带“－”号显示
    private void updateCouponAndOrderPay(CleanCouponListResponse.CleanCouponInfo selectF){
        if(selectF!=null){
            String discount = selectF.getDiscount();
            // A coupon with an empty discount leaves both labels unchanged; a non-numeric discount
            // makes parseDouble throw.
            if(!TextUtils.isEmpty(discount)){
                //实付金额展示为服务费用减去优惠券的金额
                double payPrice = payamount*(Double.parseDouble(discount)/10);

                //优惠券的金额
                double couponPrice = payamount - payamount*(Double.parseDouble(discount)/10);
                tv_evaluate.setText(PriceUtils.toNegativePriceFromFen(couponPrice));
                tv_evaluate.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_black));

                tv_order_pay_total.setText("" + PriceUtils.toPrice(PriceUtils.toYuan(payPrice)));
            }

        }else{
            // The undiscounted total is written before the list checks, so it is set even when the
            // coupon list is null.
            tv_order_pay_total.setText("" + PriceUtils.toPrice(PriceUtils.toYuan(payamount)));
            if(coupons!=null){
                if(coupons.size()>0){
                    //有可用优惠券，显示为X张优惠券。
                    tv_evaluate.setText(coupons.size()+"张优惠券");
                }else{
                    //暂无可用优惠券。
                    tv_evaluate.setText("暂无可用优惠券");
                }

                tv_evaluate.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
                tv_order_pay_total.setText("" + PriceUtils.toPrice(PriceUtils.toYuan(payamount)));
            }else{
                tv_evaluate.setText("暂无可用优惠券");
                tv_evaluate.setTextColor(getResources().getColor(com.raltalia.common.R.color.new_mid_grey));
            }
        }
    }


    /**
     * Runs after the prepare-order model loads. It copies the room, contact and refund rule from
     * the response into fields, then fills the form; nothing is filled if the model or its
     * response is null.
     */
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        Log.i("0719","onModelDidFinishLoad model:"+model);
        if (prepareOrderModel != null) {
            prepareOrderResponse = prepareOrderModel.getPrepareOrderResponse();
            if(prepareOrderResponse!=null){
                simpleRoomInfo = prepareOrderResponse.getSimpleRoomInfo();
                contactName = prepareOrderResponse.getContactName();
                contactMobile = prepareOrderResponse.getContactMobile();
                refundRule = prepareOrderResponse.getRefundRule();

                fillRoomContactInfo();
            }
        }
    }

    //填充数值
    private void fillRoomContactInfo(){
        if(simpleRoomInfo!=null){
            String title = simpleRoomInfo.getTitle();
            // Builds the layout label from the bedroom and living-room counts; for example, 2 and
            // 1 give 2室1厅.
            String bedroom = simpleRoomInfo.getBedroomnum()+"室"+simpleRoomInfo.getParlor()+"厅";
            int area = simpleRoomInfo.getArea();
            String address = simpleRoomInfo.getAddr();

            if(!TextUtils.isEmpty(title)){
                tv_room_title.setText(title);
            }else{
                tv_room_title.setText("");
            }

            // The area is added only when it is non-zero; for example, area 45 gives 2室1厅  45㎡.
            if(area!=0){
                tv_room_bedroom_area.setText(bedroom + "  "+area+"㎡");
            }else{
                tv_room_bedroom_area.setText(bedroom);
            }

            if(!TextUtils.isEmpty(address)){
                tv_room_address.setText(address);
            }else{
                tv_room_address.setText("");
            }
        }

        if(!TextUtils.isEmpty(contactName)){
            et_submiter_name.setText(contactName);
        }else{
            et_submiter_name.setText("");
        }


        if(!TextUtils.isEmpty(contactMobile)){
            et_submiter_mobile.setText(contactMobile);
        }else{
            et_submiter_mobile.setText("");
        }
    }

    /**
     * Installs two input filters on the given field and replaces any filters it already had, such
     * as a length limit. Returning an empty string discards the inserted text, and returning null
     * keeps it.
     */
    public static void setEtFilter(EditText EtInput){
        if(EtInput != null) {

            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {

                    // The pattern is compiled on every edit. If find() locates any character from
                    // the listed ranges in the inserted text, the whole insertion is dropped.
                    Pattern pattern = Pattern
                            .compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

                    Matcher emojiMatcher = pattern.matcher(source);

                    if (emojiMatcher.find()){
                        return "";
                    }
                    return null;

                }
            };

            InputFilter filter2 = new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {

                    String regexStr = "[`~@#$%^&*+=|{}''\\[\\]<>/?~@#￥%……&*（）——+|{}【】‘”“’]";

                    Pattern pattern = Pattern.compile(regexStr);
                    Matcher matcher = pattern.matcher(source.toString());

                    // matches() needs the whole inserted text to be a single character from the
                    // class, so a lone typed symbol is dropped but a longer pasted chunk
                    // containing one is kept.
                    if (matcher.matches()) {
                        return "";
                    } else {
                        return null;
                    }
                }
            };
            // Both filters run on each edit in array order; once the first returns an empty
            // string, the second sees the reduced text.
            EtInput.setFilters(new InputFilter[]{filter, filter2});
        }
    }
}
