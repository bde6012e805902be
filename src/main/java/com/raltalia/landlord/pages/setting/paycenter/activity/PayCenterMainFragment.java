/*
 * Android fragment that loads pay-center products through PayCenterMainModel, lets the user pick a
 * second-level product and an amount, then places and pays an order through Alipay or WeChat.
 * onModelDidFinishLoad makes sure a product is marked selected. fillData then builds the product
 * buttons, and fillPriceAndOtherData rebuilds the price, coupon, legal and warning sections for
 * the chosen product, writing selectedTwoLevelId, selectedPrice and couponId. The pay button
 * submits an order, unless an order id came in the arguments with toPage 2, stores the returned id
 * in payCenterOrderId and opens the pay-method sheet. Choosing a method fetches signing data,
 * which handlePaySignResult sends either to the Alipay SDK on a worker thread, whose result
 * returns through AliSecurePayHandler, or to the WeChat SDK after pay state is recorded on the
 * application object.
 */
package com.raltalia.landlord.pages.setting.paycenter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.OrderPayStatesBean;
import com.raltalia.android.shortrent.modules.pay.alix.PayResult;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.InputMethodUtils;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.android.shortrent.utils.PriceUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterMainBean;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterRemind;
import com.raltalia.landlord.pages.setting.paycenter.bean.PayCenterWXSuccessBean;
import com.raltalia.landlord.pages.setting.paycenter.model.PayCenterMainModel;
import com.raltalia.landlord.pages.setting.paycenter.view.FlowLayout;
import com.raltalia.landlord.pages.setting.paycenter.view.PriceInputView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Each click handler in this class wraps its work in NBSEventTraceEngine.onClickEventEnter and
 * onClickEventExit. The early returns in onClick call onClickEventExit themselves, so every enter
 * has a matching exit.
 */
@NBSInstrumented
public class PayCenterMainFragment extends ModelFragment implements View.OnClickListener {


    /**
     * Values for toPage, read from the fragment arguments and passed on to PaySuccessActivity and
     * to the WeChat pay state. onClick compares toPage with 2, the value of
     * SUCCESS_TO_SMART_LOCK_APPLICATION_LIST.
     */
    public final static int SUCCESS_TO_PAY_CENTER = 0;
    public final static int SUCCESS_TO_MAYI_CLEAN_PLAN_LIST = 1;
    public final static int SUCCESS_TO_SMART_LOCK_APPLICATION_LIST = 2;
    public final static int SUCCESS_TO_SMART_CHECKIN_SELECT_ORDER = 3;
    public final static int SUCCESS_TO_SCAN_FACE_SUBMIT_ORDER_PAGE = 4;

    /**
     * Pay type sent with the sign request and matched case-insensitively in handlePaySignResult to
     * select the WeChat response fields.
     */
    private static final String WEIXIN_PAY = "weixin";
    private FlowLayout fl_price;
    private FlowLayout fl_second_level_product;
    /**
     * 支付宝支付
     */
    private static final String ALI_PAY_SECURE = "secure";
    /**
     * Message.what used when the Alipay result is posted from the pay thread; AliSecurePayHandler
     * branches on it.
     */
    private static final int SDK_PAY_FLAG = 10;
    private Button btn_pay;
    private LinearLayout ll_law_work;
    private CheckBox cb_agree;
    private TextView tv_agree;
    private TextView tv_rules;
    private LinearLayout ll_second_level_product;
    private TextView tv_second_level_product_title;
    private LinearLayout ll_price_tips;
    private TextView tv_price_tips;
    private LinearLayout ll_price;
    private TextView tv_price_title;
    private LinearLayout ll_root;
    private LinearLayout ll_warning_tip;
    private TextView tv_warning_title;
    private TextView tv_warning_desc;
    private TextView tv_warning_detail;
    private LinearLayout llCoupon;
    private TextView tvCouponTitle;
    private TextView tvCouponDesc;
    /**
     * Coupon id of the shown product's discount, or null when the product has no discount object;
     * sent unchanged with the sign request.
     */
    private String couponId;

    protected ViewGroup containerView;
    protected CActionSheetDialog payDialog;
    protected ProgressUtils progressUtils;


    /**
     * Set by performPayRequest before its request starts, so the asynchronous success callback
     * knows which fields to read; null until the first pay choice.
     */
    private String currentPayType;
    /**
     * Amount sent with the submit and sign requests and shown on the pay button through
     * PriceUtils.toPositivePriceFromFen; 0 means no amount has been committed.
     */
    private long selectedPrice;
    //一级id
    private int oneLevelId;
    // 选中的二级id
    private int selectedTwoLevelId;
    //二级id
    private int twoLevelId;

    /**
     * Second-level products from the model; after loading, one entry is marked selected whenever
     * the first entry is non-null.
     */
    private ArrayList<PayCenterMainBean.PayMainBean> payMainList;
    private PayCenterMainBean.PayMainBean selectedPayMainBean;
    /**
     * Copied unchanged into the application pay-state object before a WeChat payment.
     */
    private int payAction = 3;
    /**
     * Order id from the arguments; when it is non-zero and toPage is 2, onClick skips order
     * submission.
     */
    private long orderId;
    private long roomId;
    /**
     * Created while the fragment is constructed, so the Handler binds to that thread's looper,
     * normally the main one, and the result posted from the pay thread is handled there.
     */
    private AliSecurePayHandler payHandler = new AliSecurePayHandler();
    /**
     * Supplied by the host through setUpdateTitleLinsener; it receives the title after loading and
     * every twoId change, and each use is null-checked.
     */
    private PayCenterMainActivity.UpdateTitleListener updateTitleListener;

    //支付按钮背景图
    private int payGreenBgDrawable = R.drawable.btn_coupon_green_bg;
    /**
     * Grey pay-button background. onClick compares the button's current background with this
     * drawable to tell whether a usable amount is chosen, so every place that sets it also blocks
     * payment.
     */
    private int payGreyBgDrawable = R.drawable.btn_coupon_bg;
    /**
     * Defaults to SUCCESS_TO_PAY_CENTER; onCreate overwrites it with the argument value, which is
     * also 0 when the key is missing.
     */
    private int toPage = SUCCESS_TO_PAY_CENTER;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment manager.
        containerView = (ViewGroup) inflater.inflate(R.layout.pay_center_main_fragment, null, false);
        initView();

        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // both calls must reach the same activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        if (getActivity() != null) {
            getActivity().registerReceiver(jumpToSuccessActivityReceiver, intentFilter);
        }

        return containerView;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt and getLong return 0 for missing keys, so absent arguments leave every id
        // at 0 and toPage at SUCCESS_TO_PAY_CENTER.
        Bundle bundle = getArguments();
        if (bundle != null) {
            oneLevelId = bundle.getInt("oneLevelId");
            twoLevelId = bundle.getInt("twoLevelId");
            orderId = bundle.getLong("orderId");
            // A passed-in order id seeds payCenterOrderId, so the pay sheet can sign that order
            // without a submit request.
            if (orderId != 0) {
                payCenterOrderId = orderId;
            }
            roomId = bundle.getLong("roomId");
            toPage = bundle.getInt("toPage");
        }
    }

    @Override
    public ViewGroup getContainer() {
        return containerView;
    }

    /**
     * Order that the pay sheet signs and that the success screen and WeChat state receive; it
     * comes from the arguments or from the submit response.
     */
    private long payCenterOrderId;

    @Override
    public void onDestroy() {
        // getActivity is null once the fragment is detached, so the unregister call is guarded.
        if (getActivity() != null && jumpToSuccessActivityReceiver != null) {
            getActivity().unregisterReceiver(jumpToSuccessActivityReceiver);
        }
        super.onDestroy();
    }

    /**
     * Intent action the receiver is registered for.
     */
    protected static final String ACTION = "com.raltalia.landlord.paycenter.jumptosuccess";

    BroadcastReceiver jumpToSuccessActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    };

    /**
     * Looks up every view from containerView, so it must run after inflation and before fillData
     * or any listener touches these fields.
     */
    private void initView() {
        progressUtils = new ProgressUtils(getActivity());
        ll_root = (LinearLayout) containerView.findViewById(R.id.ll_root);
        // A touch anywhere on the root hides the keyboard and commits a typed custom amount. The
        // selected PriceInputView gets state code 3, its price goes into selectedPrice, and the
        // pay button turns green with the amount, or grey with plain 支付 when the price is 0.
        // Returning true consumes the touch.
        ll_root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtils.hideInputMethod(v, getActivity());

                int childCount = fl_price.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View childView = fl_price.getChildAt(i);

                    PayCenterMainBean.PriceBen tag = (PayCenterMainBean.PriceBen) childView.getTag();

                    // Only PriceInputView children hold a typed amount; fixed-price Buttons in
                    // fl_price are passed over.
                    if (childView instanceof PriceInputView) {
                        PriceInputView piv = (PriceInputView) fl_price.getChildAt(i);

                        if (piv != null) {
                            if (piv.isSelected()) {
                                piv.updateView(3);
                                selectedPrice = piv.getPrice();
                                if (selectedPrice != 0) {
                                    btn_pay.setText("支付" + PriceUtils.toPositivePriceFromFen(selectedPrice));
                                    btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreenBgDrawable));

                                } else {
                                    btn_pay.setText("支付");
                                    btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreyBgDrawable));
                                }
                            }

                        }
                    }

                }

                return true;
            }
        });

        ll_second_level_product = (LinearLayout) containerView.findViewById(R.id.ll_second_level_product);
        tv_second_level_product_title = (TextView) containerView.findViewById(R.id.tv_second_level_product_title);
        fl_second_level_product = (FlowLayout) containerView.findViewById(R.id.fl_second_level_product);

        llCoupon = (LinearLayout) containerView.findViewById(R.id.ll_coupon);
        tvCouponTitle = (TextView) containerView.findViewById(R.id.tv_coupon_title);
        tvCouponDesc = (TextView) containerView.findViewById(R.id.tv_coupon_desc);

        ll_price = (LinearLayout) containerView.findViewById(R.id.ll_price);
        tv_price_title = (TextView) containerView.findViewById(R.id.tv_price_title);
        fl_price = (FlowLayout) containerView.findViewById(R.id.fl_price);

        ll_price_tips = (LinearLayout) containerView.findViewById(R.id.ll_price_tips);
        tv_price_tips = (TextView) containerView.findViewById(R.id.tv_price_tips);

        ll_law_work = (LinearLayout) containerView.findViewById(R.id.ll_law_work);
        cb_agree = (CheckBox) containerView.findViewById(R.id.cb_agree);
        // Toggling the agreement box also dismisses the keyboard left open by the custom amount
        // input.
        cb_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InputMethodUtils.hideInputMethod(buttonView, getActivity());
            }
        });
        tv_agree = (TextView) containerView.findViewById(R.id.tv_agree);
        tv_rules = (TextView) containerView.findViewById(R.id.tv_rules);

        btn_pay = (Button) containerView.findViewById(R.id.btn_pay);
        // Clicks on the pay button go to this fragment's onClick.
        btn_pay.setOnClickListener(this);

        ll_warning_tip = (LinearLayout) containerView.findViewById(R.id.ll_warning_tip);

        tv_warning_title = (TextView) containerView.findViewById(R.id.tv_warning_title);
        tv_warning_desc = (TextView) containerView.findViewById(R.id.tv_warning_desc);
        tv_warning_detail = (TextView) containerView.findViewById(R.id.tv_warning_detail);
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The model is built from the ids read in onCreate, so the arguments must be parsed before
        // createModel is called.
        setModel(new PayCenterMainModel(oneLevelId, twoLevelId, roomId, orderId));
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // Title and product list both come from the model; the title reaches the host only when it
        // is non-empty and a listener is set, with backTips passed along.
        if (model != null && model instanceof PayCenterMainModel) {
            PayCenterMainModel payCenterMainModel = (PayCenterMainModel) model;
            //标题数据
            String title = payCenterMainModel.getTitle();
            String backTips = payCenterMainModel.getBackTips();
            if (!TextUtils.isEmpty(title) && updateTitleListener != null) {
                updateTitleListener.updateTitle(title, backTips);
            }

            payMainList = payCenterMainModel.getPayMainlist();

            // Example: with entries A, B, C and only B selected, B stays selected. With none
            // selected, A is marked selected. If A is null and none is selected, nothing is
            // marked.
            if (payMainList != null && payMainList.size() > 0) {
                boolean isDefault = false;
                for (int i = 0; i < payMainList.size(); i++) {
                    PayCenterMainBean.PayMainBean payMainBean = payMainList.get(i);
                    if (payMainBean != null && payMainBean.isSelected()) {
                        isDefault = true;
                        break;
                    }
                }

                // 没有默认选中项时选中第一个
                if (!isDefault && payMainList.get(0) != null) {
                    payMainList.get(0).setSelected(true);
                }
            }
            // With a null list fillData changes nothing. With an empty list it shows the product
            // row with no buttons.
            fillData();
        }
    }


    /**
     * The product row is hidden only when there is exactly one product and its title is empty; two
     * or more products show it.
     */
    private void fillData() {
        //二级标题栏的数据

        if (payMainList != null) {
            if (payMainList.size() == 1) {
                //如果有一级产品ID,没有二级产品ID，不展示二级菜单
                PayCenterMainBean.PayMainBean payMainBean = payMainList.get(0);
                if (payMainBean != null) {
                    String title = payMainBean.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        ll_second_level_product.setVisibility(View.GONE);
                    } else {
                        ll_second_level_product.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //二级菜单
                ll_second_level_product.setVisibility(View.VISIBLE);

            }

        }
        if (payMainList != null && payMainList.size() > 0) {

            //二级菜单
            ViewGroup.MarginLayoutParams secondParams = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, Utils.dipToPixel(getActivity(), 40));
            secondParams.setMargins(0, Utils.dipToPixel(getActivity(), 10), Utils.dipToPixel(getActivity(), 12), 0);
            // Buttons are rebuilt on each call. Every product marked selected also triggers
            // fillPriceAndOtherData, so when several are selected the last one's prices, coupon
            // and texts remain on screen.
            fl_second_level_product.removeAllViews();
            for (int i = 0; i < payMainList.size(); i++) {
                final PayCenterMainBean.PayMainBean payMainBean = payMainList.get(i);
                if (payMainBean == null) {
                    continue;
                }
                int twoId = payMainBean.getTwoId();
                String title = payMainBean.getTitle();
                boolean selected = payMainBean.isSelected();
                PayCenterMainBean.PriceBen[] priceBens = payMainBean.getPriceObj();
                String priceTips = payMainBean.getExplain();
                PayCenterMainBean.LegalBean legalBean = payMainBean.getLegal();
                PayCenterRemind noteBean = payMainBean.getRemind();

                if (selected) {
                    //填充选中二级产品下的其他信息
                    fillPriceAndOtherData(payMainBean);
                }
                // A product with an empty title gets no button but, when selected, still fills the
                // price section.
                if (!TextUtils.isEmpty(title)) {
                    final Button btn = new Button(getActivity());
                    btn.setPadding(Utils.dipToPixel(getActivity(), 15), 0, Utils.dipToPixel(getActivity(), 15), 0);
                    btn.setText(title);
                    ColorStateList csl = getResources().getColorStateList(R.color.price_input_textcolor_selecter_zs);
                    btn.setTextColor(csl);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    btn.setSelected(selected);
                    btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.price_input_bg_selecter_zs));
                    // The bean is stored as the tag; the click handler reads it back and compares
                    // twoIds.
                    btn.setTag(payMainBean);

                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            InputMethodUtils.hideInputMethod(v, getActivity());
                            PayCenterMainBean.PayMainBean tag = (PayCenterMainBean.PayMainBean) btn.getTag();
                            int childCount = fl_second_level_product.getChildCount();

                            //处理二级状态
                            for (int i = 0; i < childCount; i++) {
                                // Every child of fl_second_level_product is added as a Button in
                                // this loop, which is what the cast depends on.
                                Button childBtn = (Button) fl_second_level_product.getChildAt(i);

                                PayCenterMainBean.PayMainBean payMainBean = (PayCenterMainBean.PayMainBean) childBtn.getTag();
                                // Selection is by twoId, not by view identity. For example,
                                // clicking the product with twoId 7 selects each button whose bean
                                // has twoId 7, deselects the others and reports 7 to the host.
                                if (childBtn != null && payMainBean != null && payMainBean.getTwoId() == tag.getTwoId()) {
                                    childBtn.setSelected(true);
                                    selectedTwoLevelId = tag.getTwoId();
                                    if (updateTitleListener != null) {
                                        updateTitleListener.updateTwoId(selectedTwoLevelId);
                                    }
                                } else {
                                    childBtn.setSelected(false);
                                }
                            }
                            //处理非二级组件的状态
                            fillPriceAndOtherData((PayCenterMainBean.PayMainBean) btn.getTag());
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    fl_second_level_product.addView(btn, secondParams);
                    btn.setLayoutParams(secondParams);
                }
            }


        }

    }

    /**
     * 填充价格和价格说明等信息
     *
     * @param payMainBean 价格主对象
     */
    private void fillPriceAndOtherData(PayCenterMainBean.PayMainBean payMainBean) {
        // A discount with an empty couponId hides the coupon row but still stores that id, while a
        // missing discount resets couponId to null. The stored value is what the sign request
        // receives.
        PayCenterMainBean.Discount discount = payMainBean.getDiscount();
        if (discount != null) {
            couponId = discount.getCouponId();
            if (!TextUtils.isEmpty(couponId)) {
                llCoupon.setVisibility(View.VISIBLE);
                tvCouponTitle.setText(discount.getTitle() == null ? "" : discount.getTitle());
                tvCouponDesc.setText(discount.getDetail() == null ? "" : discount.getDetail());
            } else {
                llCoupon.setVisibility(View.GONE);
            }
        } else {
            couponId = null;
            llCoupon.setVisibility(View.GONE);
        }

        // selectedTwoLevelId follows the product whose sections are shown, and it is the id sent
        // with the submit and sign requests.
        selectedTwoLevelId = payMainBean.getTwoId();
        if (updateTitleListener != null) {
            updateTitleListener.updateTwoId(selectedTwoLevelId);
        }
        PayCenterMainBean.PriceBen[] priceBens = payMainBean.getPriceObj();
        final String priceTips = payMainBean.getExplain();
        final PayCenterMainBean.LegalBean legalBean = payMainBean.getLegal();
        PayCenterRemind noteBean = payMainBean.getRemind();
        if (priceBens != null && priceBens.length > 0) {
            ll_price.setVisibility(View.VISIBLE);

            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    Utils.dipToPixel(getActivity(), 73),
                    Utils.dipToPixel(getActivity(), 40));
            params.setMargins(0, Utils.dipToPixel(getActivity(), 10), Utils.dipToPixel(getActivity(), 12), 0);
            // Each price view is 73 by 40 dp with a 10 dp top and 12 dp right margin. Old views
            // are removed first, so selection lives only in the new views and in the beans'
            // isSelected flags.
            fl_price.removeAllViews();

            for (int i = 0; i < priceBens.length; i++) {
                final PayCenterMainBean.PriceBen priceBean = priceBens[i];
                if (priceBean == null) {
                    continue;
                }
                boolean isSelected = priceBean.isSelected();
                final long price = priceBean.getPrice();

                // A price the server marks selected fills selectedPrice and turns the pay button
                // green; when several are marked, the last one wins.
                if (isSelected) {
                    selectedPrice = price;
                    btn_pay.setText("支付" + PriceUtils.toPositivePriceFromFen(selectedPrice));
                    btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreenBgDrawable));
                }

                //自定义金额
                if (price == 11111100L) {
                    // A price equal to 11111100 gets a PriceInputView instead of a fixed button.
                    // The listeners below then take selectedPrice from piv.getPrice, the typed
                    // amount, rather than from the bean.
                    final PriceInputView piv = new PriceInputView(getActivity());
                    piv.setFragment(this);
                    piv.setSelected(isSelected);
                    piv.setTag(priceBean);
                    // Starts with state code 3 when its bean is selected and 1 otherwise, the same
                    // codes the root touch handler and the price clicks use.
                    if (isSelected) {
                        piv.updateView(3);
                    } else {
                        piv.updateView(1);
                    }
                    // Pressing Done commits the typed amount: a non-zero price turns the pay
                    // button green with that amount, and 0 turns it grey. Returning false leaves
                    // the Done action to the default handling.
                    piv.setOnEditorActionListener(new PriceInputView.EditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                selectedPrice = piv.getPrice();
                                if (selectedPrice != 0) {
                                    btn_pay.setText("支付" + PriceUtils.toPositivePriceFromFen(selectedPrice));
                                    btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreenBgDrawable));

                                } else {
                                    btn_pay.setText("支付");
                                    btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreyBgDrawable));
                                }

                            }
                            return false;
                        }
                    });
                    // Typing changes selectedPrice and the pay button only while this input is
                    // selected. For example, clearing the field to 0 greys the button, and onClick
                    // then ignores taps.
                    piv.setInputChangeListener(new PriceInputView.InputChangeListener() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            if (piv.isSelected()) {
                                selectedPrice = piv.getPrice();

                                if (selectedPrice != 0) {
                                    btn_pay.setText("支付" + PriceUtils.toPositivePriceFromFen(selectedPrice));
                                    btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreenBgDrawable));

                                } else {
                                    btn_pay.setText("支付");
                                    btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreyBgDrawable));
                                }
                            }
                        }
                    });

                    // Focusing an input whose price is 0 greys the pay button at once, so onClick
                    // ignores taps until a non-zero amount is committed.
                    piv.setFocusChangeListener(new PriceInputView.FocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus && piv.getPrice() == 0) {
                                btn_pay.setText("支付");
                                btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreyBgDrawable));
                            }

                        }
                    });
                    // Clicking the input goes through every price child. Buttons are selected only
                    // when their price equals this input's bean price, and then selectedPrice
                    // takes that value. Each PriceInputView is marked selected, and the one with
                    // the matching price gets state code MotionEvent.ACTION_MOVE while the others
                    // get 1.
                    piv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);

                            PayCenterMainBean.PriceBen currentPriceBen = (PayCenterMainBean.PriceBen) piv.getTag();
                            int childCount = fl_price.getChildCount();

                            for (int i = 0; i < childCount; i++) {
                                View childView = fl_price.getChildAt(i);

                                final PayCenterMainBean.PriceBen childPriceBen = (PayCenterMainBean.PriceBen) childView.getTag();

                                if (childView instanceof Button) {
                                    Button childBtn = (Button) fl_price.getChildAt(i);
                                    if (childBtn != null && childPriceBen != null && childPriceBen.getPrice() == currentPriceBen.getPrice()) {
                                        childBtn.setSelected(true);
                                        selectedPrice = currentPriceBen.getPrice();
                                    } else {
                                        childBtn.setSelected(false);
                                    }
                                } else if (childView instanceof PriceInputView) {
                                    PriceInputView piv = (PriceInputView) fl_price.getChildAt(i);
                                    piv.setSelected(true);
                                    if (piv != null && childPriceBen != null && childPriceBen.getPrice() == currentPriceBen.getPrice()) {
                                        piv.updateView(MotionEvent.ACTION_MOVE);
                                    } else {
                                        piv.updateView(1);
                                    }
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                    fl_price.addView(piv, params);
                    piv.setLayoutParams(params);
                } else {

                    // A fixed amount becomes a button whose text is
                    // PriceUtils.toPositivePriceFromFen of the bean price; the bean is its tag,
                    // and clicks compare beans by price.
                    Button priceBtn = new Button(getActivity());
                    priceBtn.setText(PriceUtils.toPositivePriceFromFen(price));
                    priceBtn.setPadding(Utils.dipToPixel(getActivity(), 8), 0, Utils.dipToPixel(getActivity(), 8), 0);
                    ColorStateList csl = getResources().getColorStateList(R.color.price_input_textcolor_selecter_zs);
                    priceBtn.setTextColor(csl);
                    priceBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    priceBtn.setSelected(isSelected);
                    priceBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.price_input_bg_selecter_zs));
                    priceBtn.setTag(priceBean);
                    priceBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            InputMethodUtils.hideInputMethod(v, getActivity());
                            // Example: with buttons for 1000 and 2000 and a custom input, clicking
                            // 2000 selects that button, sets selectedPrice to 2000, shows it on
                            // the green pay button and deselects 1000. The input is marked
                            // unselected with state code 1, so its typing no longer changes the
                            // pay button.
                            PayCenterMainBean.PriceBen currentPriceBen = (PayCenterMainBean.PriceBen) priceBtn.getTag();
                            int childCount = fl_price.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                View childView = fl_price.getChildAt(i);
                                PayCenterMainBean.PriceBen childPriceBen = (PayCenterMainBean.PriceBen) childView.getTag();

                                if (childView instanceof Button) {
                                    Button childBtn = (Button) fl_price.getChildAt(i);
                                    if (childBtn != null && childPriceBen != null && childPriceBen.getPrice() == currentPriceBen.getPrice()) {
                                        childBtn.setSelected(true);
                                        selectedPrice = currentPriceBen.getPrice();

                                        btn_pay.setText("支付" + PriceUtils.toPositivePriceFromFen(selectedPrice));
                                        btn_pay.setBackgroundDrawable(getResources().getDrawable(payGreenBgDrawable));

                                    } else {
                                        childBtn.setSelected(false);
                                    }
                                } else if (childView instanceof PriceInputView) {
                                    PriceInputView piv = (PriceInputView) fl_price.getChildAt(i);
                                    piv.setSelected(false);

                                    if (piv != null && childPriceBen != null && childPriceBen.getPrice() == currentPriceBen.getPrice()) {
                                        piv.updateView(MotionEvent.ACTION_MOVE);
                                    } else {
                                        piv.updateView(1);
                                    }
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();

                        }
                    });

                    fl_price.addView(priceBtn, params);
                    priceBtn.setLayoutParams(params);
                }
            }


        } else {
            // Without prices the section is hidden, and selectedPrice and the pay button are left
            // as they were.
            ll_price.setVisibility(View.GONE);
        }


        //价格说明

        if (!TextUtils.isEmpty(priceTips)) {
            // The tips container is visible in both branches; only the text view is hidden when
            // the product has no explanation.
            ll_price_tips.setVisibility(View.VISIBLE);
            tv_price_tips.setVisibility(View.VISIBLE);
            tv_price_tips.setText(priceTips);
        } else {
            ll_price_tips.setVisibility(View.VISIBLE);
            tv_price_tips.setVisibility(View.GONE);
            tv_price_tips.setText("");
        }

        //法律文件
        if (legalBean != null) {
            // A visible legal row is what makes onClick demand the agreement checkbox, so hiding
            // it also removes that check.
            ll_law_work.setVisibility(View.VISIBLE);

            String legalFront = legalBean.getLegalFront();
            String legalBehind = legalBean.getLegalBehind();
            final String url = legalBean.getUrl();
            if (!TextUtils.isEmpty(legalFront)) {
                tv_agree.setText(legalFront);
            } else {
                tv_agree.setText("");
            }
            if (!TextUtils.isEmpty(legalBehind)) {
                tv_rules.setText(legalBehind);
            } else {
                tv_rules.setText("");
            }


            // Each call replaces the listener, so the link always opens the shown product's url in
            // the in-app web view.
            tv_rules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    IntentUtilsLandlord.showWebViewActivity(getActivity(), "", url, true);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            ll_law_work.setVisibility(View.GONE);
        }

        //警告信息
        if (noteBean != null) {

            String remindTitle = noteBean.getRemindTitle();
            final String explain = noteBean.getExplain();

            String detail = noteBean.getDetail();
            final String detailUrl = noteBean.getUrl();

            // The warning box appears whenever a remind object exists. The explanation is parsed
            // as HTML, while an empty title leaves the previous title text in place.
            ll_warning_tip.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(remindTitle)) {
                tv_warning_title.setText(remindTitle);
            }
            if (!TextUtils.isEmpty(explain)) {
                tv_warning_desc.setText(Html.fromHtml(explain));
            } else {
                tv_warning_desc.setText("");
            }


            if (!TextUtils.isEmpty(detail)) {
                tv_warning_detail.setText(detail);
                tv_warning_detail.setVisibility(View.VISIBLE);

                // The detail link opens the remind url in the in-app web view; without detail text
                // the link is hidden.
                tv_warning_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        IntentUtilsLandlord.showWebViewActivity(getActivity(), "", detailUrl, true);
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                tv_warning_detail.setText("");
                tv_warning_detail.setVisibility(View.GONE);
            }


        } else {
            ll_warning_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        InputMethodUtils.hideInputMethod(v, getActivity());
        // Checks run in order. If the background's ConstantState equals the grey drawable's, which
        // holds when both come from the same resource, the tap is ignored. A visible legal row
        // with the box unchecked shows a toast. Otherwise the pay sheet opens directly or after an
        // order is submitted.
        if (v == btn_pay) {
            // 灰色背景表示未选择有效金额
            if (btn_pay.getBackground().getConstantState().equals(getResources().getDrawable(payGreyBgDrawable).getConstantState())) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            if (ll_law_work.getVisibility() == View.VISIBLE) {
                if (!cb_agree.isChecked()) {
                    ToastUtils.showShortToast(getActivity(), "请同意并勾选协议");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else {
                    //TO支付中心
                    if (orderId != 0 && toPage == 2) {
                        // An argument order id with toPage 2 is paid as it is; every other case
                        // first submits a new order for oneLevelId, the selected twoId, roomId and
                        // selectedPrice.
                        showPayDialog();
                    } else {
                        createPayCenterSubmitOrderRequest(oneLevelId, selectedTwoLevelId, roomId, selectedPrice);
                    }
                }
            } else {
                //TO支付中心
                if (orderId != 0 && toPage == 2) {
                    showPayDialog();
                } else {
                    createPayCenterSubmitOrderRequest(oneLevelId, selectedTwoLevelId, roomId, selectedPrice);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();

    }


    /**
     * 提交订单请求
     *
     * @param oneLevelId
     * @param twoLevelId
     * @param roomId
     * @param totalAmount
     */
    private void createPayCenterSubmitOrderRequest(int oneLevelId, int twoLevelId, long roomId, long totalAmount) {
        // On success the reply's orderId, read with optLong and therefore 0 when absent, replaces
        // payCenterOrderId before the pay sheet opens.
        HttpRequest request = LandlordRequestFactory.createPayCenterSubmitOrderRequest(oneLevelId, twoLevelId, roomId, totalAmount);

        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                // A null body, or a screen the user left before the reply, opens no dialog.
                if (content != null && isAdded()) {
                    JSONObject json = (JSONObject) content;
                    payCenterOrderId = json.optLong("orderId");

                    showPayDialog();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // A failure only shows the exception text; payCenterOrderId keeps its old value
                // and no sheet opens.
                ToastUtils.showToast(getActivity(), error.getLocalizedMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());


    }


    /**
     * 请求支付中心签名信息
     */
    private void performPayRequest(String payType, long orderId, int oneLevelId, int twoLevelId, long price, String couponId) {

        // Recorded before the request so that the success callback, which runs later, reads the
        // fields for this type; a second choice made before the reply overwrites it.
        currentPayType = payType;
        HttpRequest request = LandlordRequestFactory.createPayCenterPaySignRequest(payType, orderId, oneLevelId, twoLevelId, price, couponId);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in both onSuccess and onFailure.
                if (progressUtils != null) {
                    progressUtils.showProgress("");
                }
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                if (content != null) {
                    Log.i("0922", "::--onSuccess" + content);
                    // A null body closes the progress but starts no payment.
                    handlePaySignResult((JSONObject) content);
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                if (progressUtils != null) {
                    progressUtils.closeProgress();
                }
                ToastUtils.showToast(getActivity(), error.getMessage());

            }
        });

        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    private void showPayDialog() {
        // An earlier sheet is dismissed first, so repeated taps leave only one sheet open.
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }

        payDialog = new CActionSheetDialog(getActivity());
        payDialog.setTitle("选择支付方式");

        Drawable alipay_icon = getResources().getDrawable(R.drawable.alipay_icon);
        payDialog.addSheetItem("支付宝        ", payDialog.getTextColor(), alipay_icon, new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {
                // The fields are read when the item is tapped, not when the sheet is built, so the
                // current order, product, amount and coupon are signed.
                performPayRequest(ALI_PAY_SECURE, payCenterOrderId, oneLevelId, selectedTwoLevelId, selectedPrice, couponId);
            }
        });

        Drawable wx_icon = getResources().getDrawable(R.drawable.wx_icon);
        payDialog.addSheetItem("微信支付    ", payDialog.getTextColor(), wx_icon, new CActionSheetDialog.OnSheetItemClickListener() {

            @Override
            public void onClick() {

                // The WeChat app is checked before a signature is requested; without it only a
                // toast is shown.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), null);
                if (msgApi.isWXAppInstalled()) {

                    performPayRequest(WEIXIN_PAY, payCenterOrderId, oneLevelId, selectedTwoLevelId, selectedPrice, couponId);
                } else {
                    Toast.makeText(getActivity(), "没有安装微信", Toast.LENGTH_SHORT).show();
                }

            }
        });
        payDialog.setCancelListener(new CActionSheetDialog.CancelListener() {
            @Override
            public void onCancelListener() {
            }
        });
        payDialog.show();
    }

    private void handlePaySignResult(JSONObject json) {
        // currentPayType must already be set by performPayRequest; a type other than the two known
        // ones is ignored. Missing keys are passed on as optString's default.
        if (currentPayType.equalsIgnoreCase(ALI_PAY_SECURE)) {
            String signData = json.optString("signdata");
            String sign = json.optString("sign");
            payWithAliApp(signData, sign);
        } else if (currentPayType.equalsIgnoreCase(WEIXIN_PAY)) {
            // Six WeChat fields are read from the sign response and passed in order to
            // payWithWeixin, which copies them into the PayReq.
            String prepay_id = json.optString("prepay_id");
            String timeStamp = json.optString("timeStamp");
            String nonce_str = json.optString("nonce_str");
            String sign = json.optString("sign");
            String appid = json.optString("appid");
            String mch_id = json.optString("mch_id");

            payWithWeixin(prepay_id, timeStamp, nonce_str, sign, appid, mch_id);
        }
    }

    /**
     * 跳转支付宝支付
     *
     * @param signData
     * @param sign
     */
    private void payWithAliApp(String signData, String sign) {
        // Builds the Alipay order string. Example: signData a=1 and sign xyz give
        // a=1&sign="xyz"&sign_type="RSA".
        final String payInfo = signData + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

                // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The
                // result string is posted to payHandler with what set to SDK_PAY_FLAG, and is
                // handled on payHandler's thread.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);

            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付
     *
     * @param prepay_id
     * @param timeStamp
     * @param nonce_str
     * @param sign
     * @param appid
     * @param mch_id
     */
    private void payWithWeixin(String prepay_id, String timeStamp, String nonce_str, String sign, String appid, String mch_id) {
        Log.i("0922", "weixin:prepay_id=" + prepay_id);
        Log.i("0922", "weixin:sign=" + sign);

        // The application-wide pay-state object is reused when present, and its WeChat success
        // bean is created if missing. In both branches it receives the order id, payAction,
        // oneLevelId, selectedTwoLevelId and toPage before IntentUtils.setPayActionParam. No
        // WeChat result is handled in this fragment, so these values are what later steps rely on.
        if (MayiApplication.getInstance().getOrderPayStatesObj() != null) {
            //更新
            MayiApplication.getInstance().getOrderPayStatesObj().setCurrentOrderId("" + payCenterOrderId);
            MayiApplication.getInstance().getOrderPayStatesObj().setPayAction(payAction);
            if (MayiApplication.getInstance().getOrderPayStatesObj().getPayCenterWXSuccessBean() == null) {
                PayCenterWXSuccessBean payCenterWXSuccessBean = new PayCenterWXSuccessBean();
                MayiApplication.getInstance().getOrderPayStatesObj().setPayCenterWXSuccessBean(payCenterWXSuccessBean);
            }
            MayiApplication.getInstance().getOrderPayStatesObj().getPayCenterWXSuccessBean().setOrderId(payCenterOrderId);
            MayiApplication.getInstance().getOrderPayStatesObj().getPayCenterWXSuccessBean().setOneLevelId(oneLevelId);
            MayiApplication.getInstance().getOrderPayStatesObj().getPayCenterWXSuccessBean().setTwoLevelId(selectedTwoLevelId);
            MayiApplication.getInstance().getOrderPayStatesObj().getPayCenterWXSuccessBean().setToPage(toPage);

            Log.i("0922", "weixin:sign=933");
            IntentUtils.setPayActionParam(MayiApplication.getInstance().getOrderPayStatesObj());
        } else {
            OrderPayStatesBean singleOrderPayBean = new OrderPayStatesBean();

            singleOrderPayBean.setCurrentOrderId("" + payCenterOrderId);
            singleOrderPayBean.setPayAction(payAction);
            PayCenterWXSuccessBean payCenterWXSuccessBean = new PayCenterWXSuccessBean();
            payCenterWXSuccessBean.setOrderId(payCenterOrderId);
            payCenterWXSuccessBean.setOneLevelId(oneLevelId);
            payCenterWXSuccessBean.setTwoLevelId(selectedTwoLevelId);
            payCenterWXSuccessBean.setToPage(toPage);
            singleOrderPayBean.setPayCenterWXSuccessBean(payCenterWXSuccessBean);
            Log.i("0922", "weixin:sign=946");
            IntentUtils.setPayActionParam(singleOrderPayBean);
        }
        // The app id is stored on the application and registered with the WeChat API before
        // sendReq. packageValue is the fixed Sign=WXPay, and every other request field comes
        // straight from the sign response; the two return values are only printed.
        MayiApplication.getInstance().setPayWithWeixinId(appid);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(MayiApplication.getContext(), null);
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = mch_id;
        req.prepayId = prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce_str;
        req.timeStamp = timeStamp;
        req.sign = sign;
        boolean ret = msgApi.registerApp(appid);
        boolean sendReq = msgApi.sendReq(req);
        System.out.println("weixin:registerApp=" + ret);
        System.out.println("weixin:sendReq=" + sendReq);
    }


    /**
     * Receives Alipay results posted from the payment thread. On success it waits 2000 ms after
     * the toast, then, while the fragment still has its activity, opens PaySuccessActivity with the
     * order id, both level ids and toPage, and finishes the host activity.
     */
    private class AliSecurePayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Reads the status between resultStatus={ and };memo=. Example: for
            // resultStatus={9000};memo={} the start is 0 plus 14 and the end is 18, giving 9000. A
            // missing marker makes substring throw, and the catch absorbs it.
            if (msg.what == 1) {
                try {
                    String strRet = (String) msg.obj;
                    // 解析 resultStatus
                    String tradeStatus = "resultStatus={";
                    int imemoStart = strRet.indexOf("resultStatus=");
                    imemoStart += tradeStatus.length();
                    int imemoEnd = strRet.indexOf("};memo=");
                    tradeStatus = strRet.substring(imemoStart, imemoEnd);
                    if (tradeStatus.equals("9000")) {

                        ToastUtils.showToast(getActivity(), "支付成功");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == SDK_PAY_FLAG) {
                // PayResult takes resultStatus from the SDK result string. On 9000 the new Handler
                // binds to this handler's looper, so the delayed launch of PaySuccessActivity runs
                // on the same thread.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showToast(getActivity(), "支付成功");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A screen left or rotated within the 2000 ms has no activity to start from.
                            if (getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                            intent.putExtra("orderId", payCenterOrderId);
                            intent.putExtra("oneLevelId", oneLevelId);
                            intent.putExtra("twoLevelId", selectedTwoLevelId);
                            intent.putExtra("toPage", toPage);
                            startActivity(intent);
                            if (getActivity() != null) {
                                getActivity().finish();
                            }

                        }
                    }, 2000);

                } else {
                    // "8000"表示支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showToast(getActivity(), "支付结果确认中");
                    } else {
                        ToastUtils.showToast(getActivity(), "支付失败，请尝试重新支付");
                    }
                }
            }

        }
    }


    /**
     * 设置标题更新监听
     *
     * @param updateTitleListener
     */
    public void setUpdateTitleLinsener(PayCenterMainActivity.UpdateTitleListener updateTitleListener) {
        // Must be set before the model finishes loading, or the title callback is skipped; every
        // use of the listener is null-checked.
        this.updateTitleListener = updateTitleListener;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * 获取焦点
     */
    public void getFocus() {
        // getView is non-null only after onCreateView, so this must be called once the view
        // exists. The key listener consumes only the back key's ACTION_UP while the root view has
        // focus. Its ACTION_DOWN and all other keys pass through.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.i("0920", "getFocus...");
                    return true;
                }
                return false;
            }
        });
    }


}
