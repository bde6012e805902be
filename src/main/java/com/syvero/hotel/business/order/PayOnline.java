/*
 * Runs the order payment screen. It reads an order from the intent and lets the user cover part of
 * the amount with points, account balance, gift cards and prepay cards. It then sends all of these
 * in one combined request and hands any remainder to PayCore for the chosen payment type. The
 * deduction fields are the shared state every refresh method reads. Each user action changes one
 * of them and then calls refreshPriceAmountInfo, which redraws all panels. Logged-in users pick
 * cards from list fragments, while guests type card numbers into dialogs that the server checks
 * first.
 */
package com.syvero.hotel.business.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.order.model.InstalmentModel;
import com.syvero.hotel.business.pay.PayPhone;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.CheckGiftCardRequestParams;
import com.syvero.hotel.common.net.request.CheckPrepayCardRequestParams;
import com.syvero.hotel.common.net.request.GetGiftCard4PayRequestParams;
import com.syvero.hotel.common.net.request.GetOrderInfoRequestParams;
import com.syvero.hotel.common.net.request.GetPrepayCard4PayRequestParams;
import com.syvero.hotel.common.net.request.PayTogetherRequestParams;
import com.syvero.hotel.common.net.request.SendValidateCodeRequestParams;
import com.syvero.hotel.common.net.response.CheckGiftCardResponse;
import com.syvero.hotel.common.net.response.CheckPrepayCardResponse;
import com.syvero.hotel.common.net.response.GetGiftCard4PayResponse;
import com.syvero.hotel.common.net.response.GetOrderInfoResponse;
import com.syvero.hotel.common.net.response.GetPrepayCard4PayResponse;
import com.syvero.hotel.common.net.response.PayTogetherResponse;
import com.syvero.hotel.common.net.response.SendValidateCodeResponse;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.CheckGiftcardContent;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumCommentStatus;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumGiftType;
import com.syvero.hotel.model.EnumOrderOperationFlag;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.EnumValidateMode;
import com.syvero.hotel.model.EnumVirtualPaymentType;
import com.syvero.hotel.model.GetGiftCardListContent;
import com.syvero.hotel.model.GetPrepayCardForPayContent;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.NumberPasswordPair;
import com.syvero.hotel.model.PayTogetherContent;
import com.syvero.hotel.model.PrepayCardForPay;
import com.syvero.hotel.model.orderInfo;
import com.syvero.tav.R;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTracker;
import unnamed.AppRuntimeFlags;
import unnamed.BaseListAdapter;
import unnamed.CacheManager;
import unnamed.CallHelper;
import unnamed.DensityUtil;
import unnamed.EventBusHelper;
import unnamed.EventTracker;
import unnamed.EventTracker2;
import unnamed.HostConfig2;
import unnamed.InstalmentAdapter;
import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.MathUtils;
import unnamed.PayCallback;
import unnamed.PayCore;
import unnamed.PayMethodAdapter;
import unnamed.RequestDispatcher;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import com.syvero.base.core.EasyPermissions;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Acts as click listener for the balance and point switches and the card entries, and as item
 * listener for the payment type list; init registers both roles.
 */
public class PayOnline extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Payment type ids offered when the intent supplies none. getIntentData assigns this static
     * list itself to payMethodTypes, so the field then refers to this same shared list.
     */
    private static final ArrayList<Integer> DEFAULT_PAY_METHOD_TYPES = new ArrayList();
    /**
     * Ids passed to showDialog: onCreateDialog builds the gift card entry dialog for 2 and the
     * verification code dialog for 3.
     */
    static final int DIALOG_GIFTCARD_INPUT = 2;
    static final int DIALOG_GIFTCARD_VERIFY = 3;
    /**
     * Request code used when startActivityForResult opens the phone payment screen.
     */
    static final int PAY_BY_PHONE = 999;
    /**
     * Request codes handed to EasyPermissions; onPermissionsDenied picks its explanation text by
     * these two values.
     */
    private static final int PERMISSION_REQUEST_CODE_PHONE_STATE = 1;
    private static final int PERMISSION_REQUEST_CODE_STORAGE = 0;
    static String TAG;
    static final long serialVersionUID = -6865937353726806887L;
    private Animation arrowRotateDown;
    private Animation arrowRotateUp;
    private AvailableGiftCardFragment availableGiftCardListFragment;
    private View cancelRulePanel;
    private TextView cancelRules;
    private float cardAmount;
    private View cashSwitchPanel;
    private String cebInfo;
    private EditText certificateNo;
    private Spinner certificateType;
    private String chinaunionpayremark;
    private String cityName;
    private Thread codeThread;
    private CustomerCardInfo customerCardInfo;
    private String dateCheckInfo;
    /**
     * Last dialog built by onCreateDialog, shared by the entry and verification dialogs.
     * verifyHandler looks up its countdown views in whichever dialog this field holds at the time.
     */
    private AlertDialog dlg;
    /**
     * Copied from the intent's order so onPayTogetherBack can put it back on the order object the
     * server returns.
     */
    private int enumBookingWorkflow;
    private GiftCardListFragment giftCardListFragment;
    private InstalmentAdapter instalmentAdapter;
    private PopupWindow instalmentWindow;
    private List<InstalmentModel> instalments;
    private View integralSwitchPanel;
    private boolean isNewOrder;
    /**
     * True when the order's operation flags contain the PayToHotel bit. Every order object that
     * arrives then has its amount fields replaced by their pay-to-hotel counterparts before
     * anything reads them.
     */
    private boolean isPayToHotel;
    private boolean isRemark;
    private boolean isUserInBlackList;
    private TextView lastPayTime;
    private Button mBtnPay;
    private CheckGiftcardContent mCardContent;
    private View mCashAccountAndIntegralAndPrepayPanel;
    private TextView mCashAccountDiscountAmount;
    private TextView mCashAccountPay;
    private View mCashAccountPayPanel;
    private ImageView mCashAccountSwitch;
    private TextView mCheckInOutInfo;
    private Context mContext;
    private EditText mGiftCardNumberInput;
    private View mGiftCardPanel;
    private TextView mGiftCardPay;
    private TextView mGiftCardPayAmount;
    private View mGiftCardPayDivider;
    private EditText mGiftCardPwdInput;
    private TextView mIntegralDiscountAmount;
    private TextView mIntegralPay;
    private View mIntegralPayPanel;
    private ImageView mIntegralPaySwitch;
    private TextView mNeedPayAmount;
    private View mNewOrderTip;
    private View mOrderInfoPart1;
    private View mOrderInfoPart2;
    private View mOrderPanel;
    /**
     * Balance the user chose to apply, in currency units; 0 means the balance switch is off.
     * onPayTogetherBack resets it once the combined request succeeds.
     */
    private float mPaidCashAccount;
    private TextView mPaidGiftAmount;
    private View mPaidGiftAmountDivider;
    /**
     * Currency value covered by points, not the point count. submitPay sends this times
     * rmb2IntegrationRate as the count; for example ¥30 at rate 100 is 3000 points.
     */
    private float mPaidIntegral;
    private PayTogetherContent mPayInfo;
    private ListView mPaymentMethods;
    private TextView mProductTitle;
    private View mSelectPayTypeTitle;
    /**
     * Payment type id from the last tapped list row, 0 before any tap. submitPay sends it, and Pay
     * maps it to a PayCore channel code.
     */
    private int mSelectedPaymentMethod;
    private LinearLayout mUsedGiftCardPanel;
    /**
     * taskId of the pending guest gift card item that the verification dialog checks again with
     * the typed code.
     */
    private int mValidateGiftCardTaskId;
    private TextView mWaitPayLabel;
    private boolean needConfirm;
    private TextView onlineDeposit;
    private View onlineDepositRow;
    private orderInfo orderInfo;
    private String orderMobile;
    private String[] pagerTitles;
    private TextView paidCashAmount;
    private TextView paidIntegralAmount;
    private TextView paidPrepayCardAmount;
    private View paidPrepayCardAmountDivider;
    private View payAmountDetailPanel;
    private PayCore payCore;
    /**
     * Payment type ids offered in the list, from the intent or the default list. Type 121 is added
     * only when the UnionPay SE query reports a result.
     */
    private ArrayList<Integer> payMethodTypes;
    private PayMethodAdapter paymethodAdapter;
    private Dialog prepayCardDialog1;
    private Dialog prepayCardDialog2;
    private PrepayCardListFragment prepayCardListFragment;
    private EditText prepayCardNo;
    private EditText prepayCardOwner;
    private EditText prepayCardOwnerPhone;
    private View prepayCardPanel2;
    private TextView prepayCardPay2;
    private TextView prepayCardPayAmount;
    private EditText prepayCardPwd;
    /**
     * Points per currency unit, from the home page config, or 100 when missing or zero. At 100,
     * ¥12.34 equals 1234 points.
     */
    private float rmb2IntegrationRate;
    private String seName;
    private String seType;
    private UnavailableGiftCardFragment unavailableGiftCardListFragment;
    private TextView unitEarnest;
    private TextView unitEarnestLabel;
    private View unitEarnestRow;
    private LinearLayout usedPrepayCardPanel;
    /**
     * When true, requests send payment mode 4 instead of 0, the order detail part stays hidden,
     * and submitPay and the order reload send nothing.
     */
    private boolean isWWOrder = false;
    /**
     * Guards submitPay against a second request. It is set when a payment starts, and cleared by
     * the pay callbacks, request errors, background cancellations, the phone payment path and
     * leaving by back.
     */
    private boolean mPayIsRunning = false;
    /**
     * Receives PayCore's outcome. Result code 0 completes with updateOrderStatus true, so the next
     * screen gets a locally updated order; any other code only shows the message when there is
     * one.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPayResult(int resultCode, String message) {
            if (resultCode == 0) {
                PayOnline.this.gotosuccess(true);
            } else if (message != null) {
                PayOnline.this.showToast(message);
            }

            // Cleared in every case, so the user can try another payment after a failure.
            PayOnline.this.mPayIsRunning = false;
        }

        @Override
        public void onPayCancel() {
            PayOnline.this.mPayIsRunning = false;
        }
    };
    /**
     * Dialog button listener whose only effect on this activity is to clear the in-flight flag, so
     * payment can be started again.
     */
    private DialogInterface.OnClickListener AlixInstallCancelListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            TASMDispatcher.dispatchVirtualMethod(this, dialog, Integer.valueOf(which),
                    "android.content.DialogInterface$OnClickListener|onClick|[android.content.DialogInterface, int]|void|1");
            PayOnline.this.mPayIsRunning = false;
        }
    };
    /**
     * Created during field initialization without a Looper argument, so it uses the creating
     * thread's Looper. The countdown thread's messages are therefore handled there, each carrying
     * the seconds left in arg1.
     */
    Handler verifyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TextView verifyCode = (TextView)PayOnline.this.dlg.getWindow().getDecorView().findViewById(2131302707);
            TextView reSend = (TextView)PayOnline.this.dlg.getWindow().getDecorView().findViewById(2131296718);
            // With 1 to 60 seconds left it shows the countdown, with @Sec replaced (45 gives
            // "45"), and hides resend. At 0, the countdown thread's last value, it shows the
            // expired text and a resend link that calls sendValiateCode, which restarts the
            // countdown.
            if (msg.arg1 <= 60 && msg.arg1 > 0) {
                verifyCode.setText(PayOnline.this.mContext.getResources().getString(2131692175).replace("@Sec", String.valueOf(msg.arg1)));
                reSend.setVisibility(View.GONE);
            } else {
                verifyCode.setText(PayOnline.this.mContext.getResources().getString(2131692172));
                reSend.setVisibility(View.VISIBLE);
                reSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TASMDispatcher.dispatchVirtualMethod(this, v,
                                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                        PayOnline.this.sendValiateCode();
                    }
                });
            }

        }
    };
    /**
     * Last value the countdown thread sent; onCreateDialog uses it for the verification dialog's
     * first countdown text.
     */
    private int globalSeconds = 60;
    /**
     * Ends the countdown loop when true. initCodeThread clears it, and dismissing the verification
     * dialog sets it.
     */
    private boolean stop = true;
    /**
     * Handles the order reloaded by getOrderInfo. It replaces the current order, repeats the
     * pay-to-hotel mapping that getIntentData applies, and then either finishes as paid or redraws
     * the amounts.
     */
    private Response.Listener<orderInfo> onGetOrderInfoSuccess = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            this.handleOrderInfo((orderInfo)response);
        }

        public void handleOrderInfo(orderInfo mOrderInfo) {
            BaseActivity.dialogCancel();
            PayOnline.this.orderInfo = mOrderInfo;
            if (PayOnline.this.orderInfo == null) {
                return;
            }

            // The server's order keeps pay-to-hotel amounts in separate fields. They are copied
            // into the fields every other method reads, and deposit mode is switched off for such
            // orders.
            if (PayOnline.this.isPayToHotel) {
                PayOnline.this.orderInfo.isDeposit = false;
                PayOnline.this.orderInfo.needPayAmount = PayOnline.this.orderInfo.payToHotel;
                PayOnline.this.orderInfo.paidByPrepayCardAmount = PayOnline.this.orderInfo.payToHotelPaidByPrepayCardAmount;
                PayOnline.this.orderInfo.paidByGiftcardAmount = PayOnline.this.orderInfo.payToHotelPaidByGiftcardAmount;
                PayOnline.this.orderInfo.paidByCashAccountAmount = PayOnline.this.orderInfo.payToHotelPaidByCashAccountAmount;
                PayOnline.this.orderInfo.paidByIntegrationAmount = PayOnline.this.orderInfo.payToHotelPaidByIntegrationAmount;
            }

            float totalNeed = PayOnline.this.orderInfo.needPayAmount;
            // When depositPaymentStatus is 1, the online deposit counts toward the total. For
            // example, need 0 with a 200 deposit gives 200, so the screen stays open.
            if (PayOnline.this.orderInfo.depositPaymentStatus == 1) {
                totalNeed += PayOnline.this.getOnlineDeposit();
            }

            // Nothing left to pay: go to the success screen without changing the order's status
            // locally.
            if (totalNeed == 0.0F) {
                PayOnline.this.gotosuccess();
            } else {
                PayOnline.this.refreshPriceAmountInfo();
            }
        }
    };
    private Response.ErrorListener onGetOrderInfoError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            BaseActivity.dialogCancel();
        }
    };
    /**
     * Answer to the combined request sent by submitPay. Success continues in onPayTogetherBack,
     * which keeps mPayIsRunning set while a payment method runs; an error shows the message and
     * clears the flag.
     */
    private NetCallback payTogetherCallback = new NetCallback() {
        @Override
        public void onNetSuccess(Object result, Object reqeustTag) {
            PayOnline.this.dismissProgress();
            PayOnline.this.onPayTogetherBack((PayTogetherContent)result);
        }

        @Override
        public void onNetError(TJError error, Object reqeustTag) {
            PayOnline.this.showToast(error.getMessage());
            PayOnline.this.mPayIsRunning = false;
            PayOnline.this.dismissProgress();
        }
    };
    private List<GiftCard> giftCardList;
    private List<GiftCard> unavailableGiftCardList;
    private List<GiftCard> checkedGiftCardList;
    private List<GiftCard> temporaryCheckedGiftCardList;
    private List<GiftCardPayItem> mTemporaryGiftCardPayItemList;
    private int mGiftCardPayTaskId;
    private List<PrepayCardForPay> prepayCardList;
    private Map<String, Float> checkedPrepayCardMap;


    public PayOnline() {
        // Collections.synchronizedList locks only single calls. The many iterator loops over these
        // lists in this class are not covered by that lock.
        this.giftCardList = Collections.synchronizedList(new ArrayList());
        this.unavailableGiftCardList = Collections.synchronizedList(new ArrayList());
        this.checkedGiftCardList = Collections.synchronizedList(new ArrayList());
        this.temporaryCheckedGiftCardList = Collections.synchronizedList(new ArrayList());
        this.mTemporaryGiftCardPayItemList = new ArrayList();
        // Task ids for guest gift card items count down from -1, one per new item, so they never
        // clash with each other.
        this.mGiftCardPayTaskId = -1;
        this.prepayCardList = Collections.synchronizedList(new ArrayList());
        this.checkedPrepayCardMap = new HashMap();
    }

    static {
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(11));
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(26));
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(20));
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(21));
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(40));
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(59));
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(65));
        DEFAULT_PAY_METHOD_TYPES.add(Integer.valueOf(76));
        // TAG is the simple class name, used when logging back key presses.
        TAG = PayOnline.class.getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131494482);
        this.mContext = this;
        // getIntentData must run before init, because init reads orderInfo and payMethodTypes. For
        // an order with nothing to pay it may already call gotosuccess here, before any view field
        // is bound.
        this.getIntentData();
        this.init();
        // PayCore is built after the views exist and reports through payCallback; onDestroy
        // releases it.
        this.payCore = new PayCore(this, this.payCallback);
        this.getWindow().getDecorView().setBackgroundColor(this.getResources().getColor(2131099701));
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.getInstance().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ActivityTracker.getInstance().onPause();
    }

    /**
     * Reads the order and options from the intent. The order arrives as JSON under "order" and is
     * adjusted for pay-to-hotel before anything reads its amounts; a null intent finishes the
     * activity.
     */
    private void getIntentData() {
        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
        } else {
            this.isRemark = intent.getBooleanExtra("extra_is_remark", false);
            this.cityName = intent.getStringExtra("extra_city_name");
            this.isNewOrder = intent.getBooleanExtra("isNewOrder", false);
            this.isUserInBlackList = intent.getBooleanExtra("extra_is_user_in_black_list", false);
            this.dateCheckInfo = intent.getStringExtra("dateCheckInfo");
            String orderInfoStr = intent.getStringExtra("order");
            if (StringUtils2.isNotEmpty((CharSequence)orderInfoStr)) {
                // Parsed through a TypeToken, so the target type is kept at run time for
                // deserialization.
                this.orderInfo = (orderInfo)StringUtils2.fromJson(orderInfoStr, new TypeToken<orderInfo>() {}.getType());
                // PayToHotel is a bit flag: any order whose enumOrderOperationFlag has that bit
                // set is treated as pay-to-hotel, whatever other bits are set.
                this.isPayToHotel = (this.orderInfo.enumOrderOperationFlag & EnumOrderOperationFlag.PayToHotel.getValue()) != 0;
                if (this.isPayToHotel) {
                    this.orderInfo.isDeposit = false;
                    this.orderInfo.needPayAmount = this.orderInfo.payToHotel;
                    this.orderInfo.paidByPrepayCardAmount = this.orderInfo.payToHotelPaidByPrepayCardAmount;
                    this.orderInfo.paidByGiftcardAmount = this.orderInfo.payToHotelPaidByGiftcardAmount;
                    this.orderInfo.paidByCashAccountAmount = this.orderInfo.payToHotelPaidByCashAccountAmount;
                    this.orderInfo.paidByIntegrationAmount = this.orderInfo.payToHotelPaidByIntegrationAmount;
                }

                // Kept aside because the order object is replaced after the combined request, and
                // the replacement gets this value copied back.
                this.enumBookingWorkflow = this.orderInfo.enumBookingWorkflow;
                float totalNeed = this.orderInfo.needPayAmount;
                if (this.orderInfo.depositPaymentStatus == 1) {
                    totalNeed += this.getOnlineDeposit();
                }

                // An order with nothing to pay finishes at once. For example, needPayAmount 0 with
                // depositPaymentStatus other than 1 goes straight to gotosuccess.
                if (totalNeed == 0.0F) {
                    this.gotosuccess();
                }
            }

            this.payMethodTypes = intent.getIntegerArrayListExtra("extra_payment_type");
            Content content = (Content)AppRuntimeFlags.getConfig(EnumConfigType.HomePageConfig);
            if (content != null) {
                this.rmb2IntegrationRate = content.rmb2IntegrationRate;
            }

            // A missing or zero rate falls back to 100 points per currency unit. The point
            // conversions in switchIntegralPay, refreshIntegralInfo and submitPay all use this
            // rate.
            if (this.rmb2IntegrationRate == 0.0F) {
                this.rmb2IntegrationRate = 100.0F;
            }

            if (ListUtils.isEmpty(this.payMethodTypes)) {
                this.payMethodTypes = DEFAULT_PAY_METHOD_TYPES;
            }

            // Type 121 is taken out first. Only a UnionPay SE query that calls onResult puts it
            // back, together with the SE name and type, and rebuilds the adapter; onError leaves
            // it out.
            if (this.payMethodTypes.contains(Integer.valueOf(121))) {
                this.payMethodTypes.remove(Integer.valueOf(121));
                UPPayAssistEx.getSEPayInfo(this.mContext, new UPQuerySEPayInfoCallback() {
                    @Override
                    public void onResult(String name, String type, int code, Bundle extras) {
                        PayOnline.this.seName = name;
                        PayOnline.this.seType = type;
                        PayOnline.this.payCore.setSeType(PayOnline.this.seType);
                        PayOnline.this.payMethodTypes.add(Integer.valueOf(121));
                        PayOnline.this.setPayMethodAdapter();
                    }

                    @Override
                    public void onError(String name, String type, String errorCode, String errorDesc) {
                    }
                });
            }

            // Instalment choices shown by the popup that type 76 opens.
            this.instalments = (List)intent.getSerializableExtra("extra_ant_check_later_instalment");
            this.cebInfo = intent.getStringExtra("extra_ceb_bank_info");
            this.chinaunionpayremark = intent.getStringExtra("extra_china_union_bank_info");
            this.customerCardInfo = (CustomerCardInfo)intent.getSerializableExtra("extra_customer_card_info");
            this.needConfirm = intent.getBooleanExtra("extra_need_confirm", false);
        }
    }

    /**
     * Binds every view and listener, sets title texts by deposit mode and draws the order panel.
     * It dereferences orderInfo directly, so it needs a non-null order from getIntentData.
     */
    private void init() {
        this.arrowRotateDown = AnimationUtils.loadAnimation(this, R.anim.anim_7f010017);
        this.arrowRotateUp = AnimationUtils.loadAnimation(this, R.anim.anim_7f010018);
        this.findViewById(2131297903).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                PayOnline.this.onBackPressed();
            }
        });
        // Deposit orders use a different pair of title and label texts.
        if (this.orderInfo.isDeposit) {
            ((TextView)this.findViewById(R.id.title)).setText(2131690865);
            ((TextView)this.findViewById(2131301689)).setText(2131690867);
        } else {
            ((TextView)this.findViewById(R.id.title)).setText(2131690869);
            ((TextView)this.findViewById(2131301689)).setText(2131690866);
        }

        ((TextView)this.findViewById(2131297929)).setText("订单支付");
        this.mNewOrderTip = this.findViewById(2131299499);
        if (!this.isNewOrder) {
            this.mNewOrderTip.setVisibility(View.GONE);
        }

        this.mProductTitle = (TextView)this.findViewById(2131300744);
        this.mCheckInOutInfo = (TextView)this.findViewById(2131296874);
        this.mWaitPayLabel = (TextView)this.findViewById(2131303510);
        this.mNeedPayAmount = (TextView)this.findViewById(2131299488);
        this.payAmountDetailPanel = this.findViewById(2131299768);
        this.mOrderInfoPart1 = this.findViewById(2131299598);
        this.mOrderInfoPart1.setOnClickListener(this);
        this.mOrderInfoPart1.setVisibility(View.GONE);
        this.mOrderInfoPart2 = this.findViewById(2131299599);
        // Visibility set here is set again by refreshUnitEarnestAndOnlineDeposit on every refresh.
        if (this.isWWOrder) {
            this.mOrderInfoPart2.setVisibility(View.GONE);
        } else {
            this.mOrderInfoPart2.setVisibility(View.VISIBLE);
        }

        this.unitEarnestRow = this.findViewById(2131302756);
        this.unitEarnestLabel = (TextView)this.findViewById(2131302755);
        this.unitEarnest = (TextView)this.findViewById(2131302754);
        this.onlineDepositRow = this.findViewById(2131299577);
        this.onlineDeposit = (TextView)this.findViewById(2131299573);
        this.mPaidGiftAmount = (TextView)this.findViewById(2131299742);
        this.mPaidGiftAmountDivider = this.findViewById(2131299743);
        this.mUsedGiftCardPanel = (LinearLayout)this.findViewById(2131303238);
        this.mGiftCardPay = (TextView)this.findViewById(2131297807);
        this.mGiftCardPay.setOnClickListener(this);
        this.mGiftCardPayAmount = (TextView)this.findViewById(2131297808);
        this.mGiftCardPayAmount.setOnClickListener(this);
        this.mGiftCardPanel = this.findViewById(2131297806);
        this.mIntegralPay = (TextView)this.findViewById(2131298467);
        this.mIntegralPaySwitch = (ImageView)this.findViewById(2131298469);
        this.mIntegralPaySwitch.setOnClickListener(this);
        this.mIntegralDiscountAmount = (TextView)this.findViewById(2131298466);
        this.mIntegralPayPanel = this.findViewById(2131298468);
        this.paidIntegralAmount = (TextView)this.findViewById(2131299744);
        this.integralSwitchPanel = this.findViewById(2131298470);
        this.mCashAccountAndIntegralAndPrepayPanel = this.findViewById(2131296813);
        this.mCashAccountPay = (TextView)this.findViewById(2131296815);
        this.mCashAccountPay.setOnClickListener(this);
        this.mCashAccountSwitch = (ImageView)this.findViewById(2131296817);
        this.mCashAccountSwitch.setOnClickListener(this);
        this.mCashAccountDiscountAmount = (TextView)this.findViewById(2131296814);
        this.mCashAccountPayPanel = this.findViewById(2131296816);
        this.paidCashAmount = (TextView)this.findViewById(2131299741);
        this.cashSwitchPanel = this.findViewById(2131296818);
        this.prepayCardPanel2 = this.findViewById(2131300703);
        this.paidPrepayCardAmount = (TextView)this.findViewById(2131299745);
        this.paidPrepayCardAmountDivider = this.findViewById(2131299746);
        this.usedPrepayCardPanel = (LinearLayout)this.findViewById(2131303239);
        this.prepayCardPay2 = (TextView)this.findViewById(2131300704);
        this.prepayCardPay2.setOnClickListener(this);
        this.prepayCardPayAmount = (TextView)this.findViewById(2131300705);
        this.prepayCardPayAmount.setOnClickListener(this);
        this.mSelectPayTypeTitle = this.findViewById(2131301552);
        this.mPaymentMethods = (ListView)this.findViewById(2131299830);
        this.mPaymentMethods.setOnItemClickListener(this);
        // Needs mPaymentMethods bound just above, because the adapter is attached to it right
        // away.
        this.setPayMethodAdapter();
        this.mBtnPay = (Button)this.findViewById(2131296672);
        // The pay button starts hidden; refreshPriceAmountInfo shows it only when deductions cover
        // everything, and hides the type list in that case.
        this.mBtnPay.setVisibility(View.GONE);
        this.mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Used when deductions cover the whole amount; submitPay then sends the last
                // selected type, or 0 if none was tapped.
                PayOnline.this.submitPay();
            }
        });
        this.cancelRulePanel = this.findViewById(2131296785);
        this.cancelRules = (TextView)this.findViewById(2131296787);
        this.lastPayTime = (TextView)this.findViewById(2131298830);
        this.mOrderPanel = this.findViewById(2131299642);
        // Draws the first full state, so every view field above must already be bound.
        this.refreshOrderPanel();
    }

    /**
     * Rebuilt, not just refreshed, whenever the type list or the SE details change, for example
     * after the UnionPay query adds 121.
     */
    private void setPayMethodAdapter() {
        this.paymethodAdapter = new PayMethodAdapter(this, this.orderInfo.isDeposit, this.orderInfo.canUseYeePay, this.payMethodTypes, this.cebInfo, this.chinaunionpayremark, this.seName, this.seType);
        this.mPaymentMethods.setAdapter(this.paymethodAdapter);
    }

    private void refreshOrderPanel() {
        if (this.orderInfo == null) {
            this.mOrderPanel.setVisibility(View.GONE);
        } else {
            this.mOrderPanel.setVisibility(View.VISIBLE);
            // Product line joins the name and bookingCount with a fixed unit suffix.
            this.mProductTitle.setText(this.orderInfo.productName + " - " + this.orderInfo.bookingCount + "套");
            this.mCheckInOutInfo.setText(this.dateCheckInfo);
            this.refreshPriceAmountInfo();
        }
    }

    /**
     * && binds tighter than ||, so the isWWOrder exemption only lifts the virtual payment type
     * check. Deposit, taste room, pay-to-hotel and blacklisted orders ban gift cards whatever
     * isWWOrder is.
     */
    private boolean shouldBanGiftPay() {
        return !this.isWWOrder && EnumVirtualPaymentType.shouldBanGiftCard(this.orderInfo.enumVirtualPaymentType)
                || this.orderInfo.isDeposit || this.orderInfo.isTasteRoom || this.isPayToHotel || this.isUserInBlackList;
    }

    private void refreshGiftPayInfo() {
        if (this.shouldBanGiftPay()) {
            this.mGiftCardPanel.setVisibility(View.GONE);
        } else {
            this.mGiftCardPanel.setVisibility(View.VISIBLE);
            this.mGiftCardPayAmount.setText((CharSequence)null);
            if (this.haveLogined()) {
                this.mGiftCardPay.setText(2131690185);
                if (this.checkedGiftCardList.size() > 0) {
                    // The logged-in text caps the gift amount by what points and balance leave.
                    // For example, need 300 with points 30 and balance 20 leaves 250, so checked
                    // cards worth 400 show ¥250. Prepay cards are not subtracted here.
                    float val = Math.max(0.0F, MathUtils.add(this.orderInfo.needPayAmount, -this.mPaidIntegral, -this.mPaidCashAccount));
                    this.mGiftCardPayAmount.setText("支付¥" + StringUtils2.formatPrice(Math.min(val, this.getGiftPaidAmount())));
                }

            } else {
                // Guest rows are rebuilt from scratch on each refresh, one per verified item, so
                // each arrow always matches its item's selected flag.
                this.mUsedGiftCardPanel.removeAllViews();
                this.mGiftCardPayDivider = null;

                for(int i = 0; i < this.mTemporaryGiftCardPayItemList.size(); ++i) {
                    PayOnline.GiftCardPayItem item = this.mTemporaryGiftCardPayItemList.get(i);
                    if (item != null && item.verified) {
                        this.mUsedGiftCardPanel.addView(this.createUsedGiftCardItem(item));
                    }
                }

                // The label switches once any verified item has a use amount or the order already
                // holds gift card payments.
                if (this.getAllGiftCardAmount() <= 0.0F && this.orderInfo.paidByGiftcardAmount <= 0.0F) {
                    this.mGiftCardPay.setText(2131690185);
                } else {
                    this.mGiftCardPay.setText(2131689672);
                }
            }

            // Amount the order already paid by gift card, shown to logged-in users and guests
            // alike.
            if (this.orderInfo.paidByGiftcardAmount > 0.0F) {
                this.mPaidGiftAmount.setVisibility(View.VISIBLE);
                this.mPaidGiftAmountDivider.setVisibility(View.VISIBLE);
                this.mPaidGiftAmount.setText("礼品卡已抵扣 ¥" + StringUtils2.formatPrice(this.orderInfo.paidByGiftcardAmount));
            } else {
                this.mPaidGiftAmount.setVisibility(View.GONE);
                this.mPaidGiftAmountDivider.setVisibility(View.GONE);
            }

            this.mGiftCardPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same precedence as shouldBanGiftPay, but pay-to-hotel orders may still use prepay cards.
     */
    private boolean shouldBanPrepayCard() {
        return !this.isWWOrder && EnumVirtualPaymentType.shouldBanPrepayCard(this.orderInfo.enumVirtualPaymentType)
                || this.orderInfo.isDeposit || this.orderInfo.isTasteRoom || this.isUserInBlackList;
    }

    private void refreshPrepayCardPayInfo() {
        if (this.shouldBanPrepayCard()) {
            this.prepayCardPanel2.setVisibility(View.GONE);
        } else {
            this.prepayCardPanel2.setVisibility(View.VISIBLE);
            this.prepayCardPayAmount.setText((CharSequence)null);
            if (this.haveLogined()) {
                this.prepayCardPay2.setText(2131692132);
                // The logged-in text caps the prepay amount by what points, balance and gift cards
                // leave. For example, need 300 with 250 already covered and cards set to 80 shows
                // ¥50.
                float payAmount = this.getPrepayCardPaidAmount();
                if (payAmount > 0.0F) {
                    float val = Math.max(0.0F, MathUtils.add(this.orderInfo.needPayAmount, -this.mPaidIntegral, -this.mPaidCashAccount, -this.getGiftPaidAmount()));
                    this.prepayCardPayAmount.setText("支付¥" + StringUtils2.formatPrice(Math.min(val, this.getPrepayCardPaidAmount())));
                }
            } else {
                // The guest view lists every card in prepayCardList, selected or not, each with
                // its own toggle arrow.
                this.usedPrepayCardPanel.removeAllViews();

                for(int i = 0; i < this.prepayCardList.size(); ++i) {
                    this.usedPrepayCardPanel.addView(this.createUsedPrepayCardItem(this.prepayCardList.get(i)));
                }

                // Uses the alternative label once any card was added or the order already holds
                // prepay card payments.
                if (this.prepayCardList.size() <= 0 && !(this.orderInfo.paidByPrepayCardAmount > 0.0F)) {
                    this.prepayCardPay2.setText(2131692132);
                } else {
                    this.prepayCardPay2.setText(2131689673);
                }
            }

            // Amount the order already paid by prepay card, independent of the current selection.
            if (this.orderInfo.paidByPrepayCardAmount > 0.0F) {
                this.paidPrepayCardAmount.setVisibility(View.VISIBLE);
                this.paidPrepayCardAmountDivider.setVisibility(View.VISIBLE);
                this.paidPrepayCardAmount.setText("途游卡已抵扣 ¥" + StringUtils2.formatPrice(this.orderInfo.paidByPrepayCardAmount));
            } else {
                this.paidPrepayCardAmount.setVisibility(View.GONE);
                this.paidPrepayCardAmountDivider.setVisibility(View.GONE);
            }

            this.prepayCardPay2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one guest gift card row. Its arrow toggles the item and keeps OrderOnce cards from
     * sharing the order with any other selected card.
     */
    private View createUsedGiftCardItem(final GiftCardPayItem payItem) {
        View giftCardItemView = this.getLayoutInflater().inflate(2131493468, (ViewGroup)null);
        TextView amount = (TextView)giftCardItemView.findViewById(2131296456);
        giftCardItemView.findViewById(2131297349);
        ImageView arrowIcon = (ImageView)giftCardItemView.findViewById(2131301719);
        // Selected rows show the amount in use, unselected rows the card balance.
        if (payItem.selected) {
            amount.setText("礼品卡抵扣 ¥" + StringUtils2.formatPrice(payItem.useAmount));
            arrowIcon.setImageResource(2131232052);
        } else {
            amount.setText("礼品卡可用金额¥" + StringUtils2.formatPrice(payItem.cardBalance));
            arrowIcon.setImageResource(2131232054);
        }

        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Selecting needs something left to pay outside the deposit. The toast differs
                // when only the deposit remains.
                if (!payItem.selected) {
                    if (PayOnline.this.getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                        if (PayOnline.this.getOnlineDeposit() > 0.0F) {
                            PayOnline.this.showToast(2131690797);
                        } else {
                            PayOnline.this.showToast(2131690769);
                        }

                        return;
                    }

                    // Selecting an OrderOnce card deselects every other item. Any other type only
                    // deselects selected OrderOnce items, so the two kinds never stay selected
                    // together.
                    if (payItem.cardUseType == EnumGiftType.OrderOnce.getValue()) {
                        Iterator iterator = PayOnline.this.mTemporaryGiftCardPayItemList.iterator();

                        while(iterator.hasNext()) {
                            PayOnline.GiftCardPayItem giftCardPayItem = (PayOnline.GiftCardPayItem)iterator.next();
                            if (giftCardPayItem.selected) {
                                giftCardPayItem.selected = false;
                            }
                        }
                    } else {
                        Iterator iterator = PayOnline.this.mTemporaryGiftCardPayItemList.iterator();

                        while(iterator.hasNext()) {
                            PayOnline.GiftCardPayItem giftCardPayItem = (PayOnline.GiftCardPayItem)iterator.next();
                            if (giftCardPayItem.selected && giftCardPayItem.cardUseType == EnumGiftType.OrderOnce.getValue()) {
                                giftCardPayItem.selected = false;
                            }
                        }
                    }
                }

                // Computed after the deselection above and before flipping. For example, 120
                // remaining and a balance of 200 give 120. When deselecting, the stored value no
                // longer counts, because getGiftPaidAmount skips unselected items.
                payItem.useAmount = Math.min(PayOnline.this.getNeedPayAmountWithoutOnlineDeposit(), payItem.cardBalance);
                payItem.selected = !payItem.selected;
                PayOnline.this.refreshPriceAmountInfo();
            }
        });
        return giftCardItemView;
    }

    /**
     * Builds one guest prepay card row. A useAmount above 0 is what marks the card as selected.
     */
    private View createUsedPrepayCardItem(final PrepayCardForPay pay) {
        View prepayCardItemView = this.getLayoutInflater().inflate(2131494204, (ViewGroup)null);
        TextView amount = (TextView)prepayCardItemView.findViewById(2131296456);
        ImageView arrowIcon = (ImageView)prepayCardItemView.findViewById(2131301719);
        if (pay.useAmount > 0.0F) {
            amount.setText("途游卡抵扣 ¥" + StringUtils2.formatPrice(pay.useAmount));
            arrowIcon.setImageResource(2131232052);
        } else {
            amount.setText("途游卡可用金额¥" + StringUtils2.formatPrice(pay.cardLeftAmount));
            arrowIcon.setImageResource(2131232054);
        }

        arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (pay.useAmount > 0.0F) {
                    pay.useAmount = 0.0F;
                } else {
                    if (PayOnline.this.getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                        if (PayOnline.this.getOnlineDeposit() > 0.0F) {
                            PayOnline.this.showToast(2131690797);
                        } else {
                            PayOnline.this.showToast(2131690769);
                        }

                        return;
                    }

                    // Takes as much as remains, capped by the card's balance; for example, 90
                    // remaining and 150 on the card give 90.
                    pay.useAmount = Math.min(pay.cardLeftAmount, PayOnline.this.getNeedPayAmountWithoutOnlineDeposit());
                }

                // Spreads the amounts again across all selected cards in list order, because a
                // change to one card can leave others assigned more than remains.
                PayOnline.this.adjustPrepayCardPayamount();
                PayOnline.this.refreshPriceAmountInfo();
            }
        });
        return prepayCardItemView;
    }

    /**
     * Point payment ban: same as gift cards, except that pay-to-hotel orders may use points.
     */
    private boolean shouldBanIntegration() {
        return !this.isWWOrder && EnumVirtualPaymentType.shouldBanIntegration(this.orderInfo.enumVirtualPaymentType)
                || this.orderInfo.isDeposit || this.orderInfo.isTasteRoom || this.isUserInBlackList;
    }

    private void refreshIntegralInfo() {
        if (this.shouldBanIntegration()) {
            this.mIntegralPayPanel.setVisibility(View.GONE);
        } else {
            boolean showPanel = false;
            // Points the user may spend on this order, already capped by integrationUseLimit.
            int userPointAmount = this.getUserPointAmount();
            if (this.orderInfo.paidByIntegrationAmount > 0.0F) {
                showPanel = true;
                this.paidIntegralAmount.setVisibility(View.VISIBLE);
                this.paidIntegralAmount.setTextAppearance(this, 2131756060);
                this.paidIntegralAmount.setText("积分已抵扣" + this.getString(2131689913) + StringUtils2.formatPrice(this.orderInfo.paidByIntegrationAmount));
            } else {
                this.paidIntegralAmount.setVisibility(View.GONE);
            }

            if (userPointAmount > 0) {
                showPanel = true;
                if (this.mPaidIntegral > 0.0F) {
                    // While active, shows the points in use. For example, mPaidIntegral 8.00 at
                    // rate 100 shows 800 points for ¥8.00.
                    this.mIntegralDiscountAmount.setText("可用" + (int)MathUtils.multiply(this.mPaidIntegral, this.rmb2IntegrationRate) + "积分，支付¥" + StringUtils2.formatPrice(this.mPaidIntegral));
                    this.mIntegralPaySwitch.setImageResource(2131232052);
                } else {
                    // While inactive, previews what switching on would take. Need 12.34 at rate
                    // 100 allows 1234 points; with 800 available it shows 800 points and ¥8.00.
                    float canUsePoint = MathUtils.multiply(this.getNeedPayAmountWithoutOnlineDeposit(), this.rmb2IntegrationRate);
                    float userPoint = userPointAmount;
                    this.mIntegralDiscountAmount.setText("可用" + (int)Math.min(canUsePoint, userPoint) + "积分，支付¥" + StringUtils2.formatPrice(Math.min(this.getNeedPayAmountWithoutOnlineDeposit(), MathUtils.divide(userPoint, this.rmb2IntegrationRate))));
                    this.mIntegralPaySwitch.setImageResource(2131232054);
                }

                this.integralSwitchPanel.setVisibility(View.VISIBLE);
            } else {
                this.integralSwitchPanel.setVisibility(View.GONE);
            }

            // The panel stays visible for past point payments even when the user has no usable
            // points left.
            if (showPanel) {
                this.mIntegralPayPanel.setVisibility(View.VISIBLE);
            } else {
                this.mIntegralPayPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The balance ban leaves out the blacklist and pay-to-hotel checks that the other deductions
     * apply.
     */
    private boolean shouldBanCashAccount() {
        return !this.isWWOrder && EnumVirtualPaymentType.shouldBanSurplusPay(this.orderInfo.enumVirtualPaymentType)
                || this.orderInfo.isDeposit || this.orderInfo.isTasteRoom;
    }

    private void refreshCashAccountInfo() {
        if (this.shouldBanCashAccount()) {
            this.mCashAccountPayPanel.setVisibility(View.GONE);
        } else {
            boolean showPanel = false;
            if (this.orderInfo != null && this.orderInfo.paidByCashAccountAmount > 0.0F) {
                showPanel = true;
                this.paidCashAmount.setVisibility(View.VISIBLE);
                this.paidCashAmount.setText("余额已抵扣" + this.getString(2131689913) + StringUtils2.formatPrice(this.orderInfo.paidByCashAccountAmount));
            } else {
                this.paidCashAmount.setVisibility(View.GONE);
            }

            // A zero balance hides the switch row, but the panel can stay for earlier balance
            // payments.
            float cashAmount = this.getuserCashAccountAmount();
            if (cashAmount > 0.0F) {
                showPanel = true;
                this.mCashAccountDiscountAmount.setTextAppearance(this, 2131755898);
                this.mCashAccountDiscountAmount.setText("支付¥");
                if (this.mPaidCashAccount > 0.0F) {
                    this.mCashAccountDiscountAmount.append(StringUtils2.formatPrice(this.mPaidCashAccount) + "(¥" + StringUtils2.formatPrice(cashAmount) + "可用)");
                    this.mCashAccountSwitch.setImageResource(2131232052);
                } else {
                    // Preview while off: the smaller of what remains and the balance. For example,
                    // 50 remaining with 80 on the account shows ¥50 (¥80 available).
                    this.mCashAccountDiscountAmount.append(StringUtils2.formatPrice(Math.min(this.getNeedPayAmountWithoutOnlineDeposit(), cashAmount)) + "(¥" + StringUtils2.formatPrice(cashAmount) + "可用)");
                    this.mCashAccountSwitch.setImageResource(2131232054);
                }

                this.cashSwitchPanel.setVisibility(View.VISIBLE);
            } else {
                this.cashSwitchPanel.setVisibility(View.GONE);
            }

            if (showPanel) {
                this.mCashAccountPayPanel.setVisibility(View.VISIBLE);
            } else {
                this.mCashAccountPayPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Central redraw, called after every change to a deduction. Points and balance are drawn
     * before the card panels, and the total is the remaining non-deposit amount plus the deposit.
     */
    private void refreshPriceAmountInfo() {
        this.refreshUnitEarnestAndOnlineDeposit();
        this.refreshCashAccountAndIntegralAndPrepayPanel();
        this.refreshGiftPayInfo();
        this.refreshPrepayCardPayInfo();
        if (this.orderInfo.isDeposit) {
            this.mWaitPayLabel.setText(2131692180);
        } else {
            this.mWaitPayLabel.setText(2131692179);
        }

        // The deposit is added after flooring at 0, since no deduction reaches it. For example,
        // 100 remaining plus a 200 deposit shows ¥300. A total of 0 hides the type list and shows
        // the pay button.
        float amount2pay = Math.max(this.getNeedPayAmountWithoutOnlineDeposit(), 0.0F) + this.getOnlineDeposit();
        this.mNeedPayAmount.setText("¥" + StringUtils2.formatPrice(amount2pay));
        if (amount2pay > 0.0F) {
            this.mPaymentMethods.setVisibility(View.VISIBLE);
            this.mSelectPayTypeTitle.setVisibility(View.VISIBLE);
            this.mBtnPay.setVisibility(View.GONE);
        } else {
            this.mPaymentMethods.setVisibility(View.GONE);
            this.mSelectPayTypeTitle.setVisibility(View.GONE);
            this.mBtnPay.setVisibility(View.VISIBLE);
        }

        this.refreshCancelRules();
        this.refreshLastPayTime();
    }

    /**
     * Fills the deposit and room fee rows. The whole part hides for isWWOrder, an exempted
     * deposit, or a deposit of 0.
     */
    private void refreshUnitEarnestAndOnlineDeposit() {
        if (this.isWWOrder) {
            this.mOrderInfoPart2.setVisibility(View.GONE);
        } else if (!this.orderInfo.isExempteDeposit && this.orderInfo.onlineDeposit > 0.0F) {
            this.onlineDepositRow.setVisibility(View.VISIBLE);
            SpannableStringBuilder depositSSB = new SpannableStringBuilder();
            depositSSB.append(this.getString(2131689617)).append(StringUtils2.formatNumber(this.orderInfo.onlineDeposit, 2));
            depositSSB.append("\n");
            int breakLineEnd = depositSSB.length();
            depositSSB.append("(押金部分不可使用抵扣方式支付)");
            // Only the note after the line break is greyed. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE,
            // so text inserted at either edge does not take the colour.
            depositSSB.setSpan(new ForegroundColorSpan(this.getResources().getColor(com.jdpaysdk.author.R.color.gray)), breakLineEnd, depositSSB.length(), 33);
            this.onlineDeposit.setText(depositSSB);
            // Package products show preAmount as the package total, other orders show unitEarnest
            // as the room fee; both are shown with no decimals and hidden at 0.
            if (this.orderInfo.PackageProductID > 0) {
                if (this.orderInfo.preAmount > 0.0F) {
                    this.unitEarnestRow.setVisibility(View.VISIBLE);
                    this.unitEarnestLabel.setText("套餐总价：");
                    this.unitEarnest.setText(this.getString(2131689617) + StringUtils2.formatNumber(this.orderInfo.preAmount, 0));
                } else {
                    this.unitEarnestRow.setVisibility(View.GONE);
                }
            } else if (this.orderInfo.unitEarnest > 0.0F) {
                this.unitEarnestRow.setVisibility(View.VISIBLE);
                this.unitEarnestLabel.setText("房费：");
                this.unitEarnest.setText(this.getString(2131689617) + StringUtils2.formatNumber(this.orderInfo.unitEarnest, 0));
            } else {
                this.unitEarnestRow.setVisibility(View.GONE);
            }

            // The part hides when neither the fee row nor the deposit row is visible.
            if (this.unitEarnestRow.getVisibility() != View.VISIBLE && this.onlineDepositRow.getVisibility() != View.VISIBLE) {
                this.mOrderInfoPart2.setVisibility(View.GONE);
            } else {
                this.mOrderInfoPart2.setVisibility(View.VISIBLE);
            }
        } else {
            this.onlineDepositRow.setVisibility(View.GONE);
            this.mOrderInfoPart2.setVisibility(View.GONE);
        }

    }

    /**
     * Rules appear only for taste room orders: check-in rules first, then cancel rules, one per
     * line.
     */
    private void refreshCancelRules() {
        if (this.orderInfo.isTasteRoom) {
            StringBuilder sb = new StringBuilder();
            Iterator iterator;
            String rule;
            if (ListUtils.isNotEmpty(this.orderInfo.checkInRuleList)) {
                iterator = this.orderInfo.checkInRuleList.iterator();

                while(iterator.hasNext()) {
                    rule = (String)iterator.next();
                    sb.append(rule);
                    sb.append("\n");
                }
            }

            if (ListUtils.isNotEmpty(this.orderInfo.cancelRuleList)) {
                iterator = this.orderInfo.cancelRuleList.iterator();

                while(iterator.hasNext()) {
                    rule = (String)iterator.next();
                    sb.append(rule);
                    sb.append("\n");
                }
            }

            if (sb.length() > 0) {
                // Drops the newline added after the last rule; the length check above guarantees
                // there is one.
                sb.deleteCharAt(sb.length() - 1);
                this.cancelRules.setText(sb.toString());
                this.cancelRulePanel.setVisibility(View.VISIBLE);
            } else {
                this.cancelRulePanel.setVisibility(View.GONE);
            }
        } else {
            this.cancelRulePanel.setVisibility(View.GONE);
        }

    }

    private void refreshLastPayTime() {
        // The reminder shows only when the order carries a lastPayTime text.
        if (StringUtils2.isEmpty((CharSequence)this.orderInfo.lastPayTime)) {
            this.lastPayTime.setVisibility(View.GONE);
        } else {
            this.lastPayTime.setText("温馨提示:房屋为您保留" + this.orderInfo.lastPayTime + "，请及时付款");
            this.lastPayTime.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The parent panel depends on both children, so both refreshes must run before its visibility
     * is decided.
     */
    private void refreshCashAccountAndIntegralAndPrepayPanel() {
        this.refreshIntegralInfo();
        this.refreshCashAccountInfo();
        if (this.mIntegralPayPanel.getVisibility() != View.VISIBLE && this.mCashAccountPayPanel.getVisibility() != View.VISIBLE) {
            this.mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.GONE);
        } else {
            this.mCashAccountAndIntegralAndPrepayPanel.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Records the tapped type and starts payment. Type 21 may first wait for permissions, and type
     * 76 first waits for an instalment choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
        int paymentTypeId = this.paymethodAdapter.getPaymentType(position);
        // Remembers the chosen type in the cache, except for deposit orders and type 121.
        if (!this.orderInfo.isDeposit && paymentTypeId != 121) {
            CacheManager.putInt("payment_index_type", "payment_index_key", paymentTypeId);
        }

        // Set before any early return, so a later submit after a permission grant or an instalment
        // choice uses this type.
        this.mSelectedPaymentMethod = paymentTypeId;
        switch(paymentTypeId) {
        case 11:
            EventTracker.onEvent(this.mContext, "payclick", "支付宝安全支付", 1);
            EventTracker2.payment.trackAlipay(this, String.valueOf(this.orderInfo.orderID));
            break;
        case 18:
            EventTracker.onEvent(this.mContext, "payclick", "信用卡支付", 1);
            break;
        case 20:
            EventTracker.onEvent(this.mContext, "payclick", "微信支付", 1);
            EventTracker2.payment.trackWechat(this, String.valueOf(this.orderInfo.orderID));
            break;
        case 21:
            // On API 23 and later, type 21 needs storage and phone state permissions. If one is
            // missing, it is requested and the flow resumes in onPermissionsGranted.
            if (Build.VERSION.SDK_INT >= 23) {
                if (!this.tryGrantPermission(false)) {
                    return;
                }
            }

            EventTracker.onEvent(this.mContext, "payclick", "银联支付", 1);
            EventTracker2.payment.trackUnionPay(this, String.valueOf(this.orderInfo.orderID));
            break;
        case 26:
            EventTracker.onEvent(this.mContext, "payclick", "阿里网页支付", 1);
            EventTracker2.payment.trackAliWap(this, String.valueOf(this.orderInfo.orderID));
            break;
        case 40:
            EventTracker.onEvent(this.mContext, "payclick", "易宝支付", 1);
            break;
        case 59:
            EventTracker.onEvent(this.mContext, "payclick", "光大银行支付", 1);
            EventTracker2.payment.trackCebBank(this, String.valueOf(this.orderInfo.orderID));
            break;
        case 65:
            EventTracker.onEvent(this.mContext, "payclick", "招商银行一网通支付", 1);
            EventTracker2.payment.trackCmbBank(this, String.valueOf(this.orderInfo.orderID));
            break;
        case 76:
            EventTracker.onEvent(this.mContext, "payclick", "蚂蚁花呗", 1);
            EventTracker2.payment.trackAntCredit(this, String.valueOf(this.orderInfo.orderID));
            // Returns without submitting; the popup's confirm button submits with the chosen
            // instalment.
            this.showInstalmentDialog();
            return;
        default:
            break;
        }

        this.submitPay();
    }

    /**
     * Builds the instalment popup once and reuses it. Each later opening resets the selection to
     * the first entry.
     */
    private void showInstalmentDialog() {
        if (this.instalmentWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(2131494193, (ViewGroup)null);
            View.OnClickListener cancelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    PayOnline.this.instalmentWindow.dismiss();
                }
            };
            contentView.setOnClickListener(cancelClickListener);
            contentView.findViewById(ctrip.android.devtools.R.id.cancel).setOnClickListener(cancelClickListener);
            ListView instalmentListView = (ListView)contentView.findViewById(2131298436);
            final InstalmentAdapter adapter = new InstalmentAdapter(this, this.instalments);
            instalmentListView.setAdapter(adapter);
            contentView.findViewById(ctrip.android.devtools.R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    PayOnline.this.instalmentWindow.dismiss();
                    // Confirm closes the popup and submits with the selected instalment, whose
                    // totalStages goes into the request.
                    PayOnline.this.submitPay(adapter.getSelectedInstalment());
                }
            });
            this.instalmentAdapter = adapter;
            // The backdrop covers the screen, and tapping it
            // cancels like the cancel button.
            this.instalmentWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            this.instalmentWindow.setTouchable(true);
            this.instalmentWindow.setOutsideTouchable(true);
            this.instalmentWindow.setAnimationStyle(2131755807);
            this.instalmentWindow.setBackgroundDrawable(this.getResources().getDrawable(2131100525));
        } else {
            this.instalmentAdapter.setSelectedPosition(0);
        }

        // Shown from the bottom of the activity's decor view; the popup itself fills the screen.
        this.instalmentWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Offers the app settings only for the two known request codes, and only when some permission
     * is permanently denied. Otherwise nothing is shown and payment is not submitted.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> permissions) {
        String permissionInfo = null;
        switch(requestCode) {
        case 0:
            permissionInfo = this.getString(2131690947);
            break;
        case 1:
            permissionInfo = this.getString(2131690946);
        }

        if (permissionInfo != null && EasyPermissions.somePermissionPermanentlyDenied(this, permissions)) {
            AlertDialog alertDialog = CallHelper.createDialog(this, permissionInfo, this.getString(2131689797), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    PayOnline.this.openAppSetting();
                }
            }, this.getString(android.R.string.cancel), null);
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Every grant runs the whole check again, so granting storage leads on to the phone state
        // request, and only holding both submits.
        this.tryGrantPermission(true);
    }

    /**
     * Checks storage first, then phone state, and asks for one group at a time. It returns true
     * only when both are held, and with submitPay true it also submits.
     */
    private boolean tryGrantPermission(boolean submitPay) {
        String[] externalStorage = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!EasyPermissions.hasPermissions(this, externalStorage)) {
            EasyPermissions.requestPermissions(this, this.getString(2131690947), 0, externalStorage);
            return false;
        } else {
            String[] readPhoneState = new String[]{"android.permission.READ_PHONE_STATE"};
            if (!EasyPermissions.hasPermissions(this, readPhoneState)) {
                EasyPermissions.requestPermissions(this, this.getString(2131690946), 1, readPhoneState);
                return false;
            } else {
                if (submitPay) {
                    this.submitPay();
                }

                return true;
            }
        }
    }

    /**
     * Opens this app's page in the system application settings.
     */
    private void toApplicationDetailSetting() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        this.startActivity(intent);
    }

    /**
     * Adds a logged-in gift card to the checked list when the usage rules allow it, and returns
     * whether it did. OrderOnce needs an empty list. SingleOnce is refused if any SingleOnce or
     * OrderOnce card is checked. SingleMulti is refused only when an OrderOnce card is present.
     * For example, checked [SingleMulti] plus a new SingleOnce is added.
     */
    private boolean checkGiftCardLimitBeforAdd(GiftCard giftCard) {
        float needPayAmount = this.getNeedPayAmountWithoutOnlineDeposit();
        boolean canAddToUsedList = false;
        Iterator iterator;
        GiftCard checkedGiftCard;
        // Nothing is added while nothing remains outside the deposit; the toast tells whether only
        // the deposit is left.
        if (needPayAmount <= 0.0F) {
            if (this.getOnlineDeposit() > 0.0F) {
                this.showToast(2131690797);
            } else {
                this.showToast(2131690769);
            }

            return false;
        } else if (giftCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
            if (this.checkedGiftCardList.size() != 0) {
                return canAddToUsedList;
            }

            this.checkedGiftCardList.add(giftCard);
            return true;
        } else if (giftCard.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
            iterator = this.checkedGiftCardList.iterator();

            while(iterator.hasNext()) {
                checkedGiftCard = (GiftCard)iterator.next();
                if (checkedGiftCard.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue() || checkedGiftCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                    return canAddToUsedList;
                }
            }

            canAddToUsedList = true;
            if (canAddToUsedList) {
                this.checkedGiftCardList.add(giftCard);
            }

            return canAddToUsedList;
        } else {
            if (giftCard.cardUseType.intValue() == EnumGiftType.SingleMulti.getValue()) {
                iterator = this.checkedGiftCardList.iterator();

                while(iterator.hasNext()) {
                    checkedGiftCard = (GiftCard)iterator.next();
                    if (checkedGiftCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                        return canAddToUsedList;
                    }
                }

                canAddToUsedList = true;
                if (canAddToUsedList) {
                    this.checkedGiftCardList.add(giftCard);
                }

                return canAddToUsedList;
            }

            // A use type outside the three known ones returns true without adding the card.
            return true;
        }

    }

    /**
     * Points from the customer card, capped by the order's limit. For example, 5000 held with a
     * limit of 2000 gives 2000; with no card info the result is 0.
     */
    private int getUserPointAmount() {
        int totalPoint = 0;
        if (this.customerCardInfo != null) {
            totalPoint = this.customerCardInfo.totalPoint;
        }

        if (totalPoint > this.orderInfo.integrationUseLimit) {
            totalPoint = this.orderInfo.integrationUseLimit;
        }

        return totalPoint;
    }

    private float getuserCashAccountAmount() {
        // 0 without customer card info, which hides the balance switch.
        return this.customerCardInfo != null ? this.customerCardInfo.accountBalance : 0.0F;
    }

    @Override
    public void onCancelFromThread(String err, int cancelSequnceId) {
        // A cancellation reported from a background task ends the in-flight state.
        this.mPayIsRunning = false;
    }

    /**
     * Runs before every showing of a managed dialog. For the verification dialog it refreshes the
     * masked phone and the amount, and starts a new countdown.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if (id == 3) {
            ((TextView)dialog.findViewById(2131302692)).setText(this.getResources().getString(2131692171).replace("@Number", StringUtils2.maskPhone(this.orderMobile)));
            dialog.findViewById(2131299748).setVisibility(View.VISIBLE);
            ((TextView)dialog.findViewById(2131302677)).setText(MessageFormat.format("{0}{1}", this.getString(2131689913), StringUtils2.formatPrice(this.cardAmount)));
            this.initCodeThread();
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch(id) {
        case 2:
            View addGiftCardView = this.getLayoutInflater().inflate(2131493911, (ViewGroup)null);
            this.mGiftCardNumberInput = (EditText)addGiftCardView.findViewById(2131297400);
            this.mGiftCardPwdInput = (EditText)addGiftCardView.findViewById(2131297404);
            this.dlg = (new TAVAlertDialogBuilder(this.mContext)).create();
            this.dlg.setCancelable(true);
            this.dlg.setCanceledOnTouchOutside(true);
            // Shown first so the dialog's own setup has run before the window flags it set are
            // cleared below.
            this.dlg.show();
            this.dlg.setContentView(2131493911);
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text input, which
            // would keep the soft keyboard from the card fields. With ADJUST_RESIZE the window
            // shrinks when the keyboard opens.
            this.dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            this.dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.dlg.setContentView(addGiftCardView);
            this.mGiftCardNumberInput.requestFocus();
            ((TextView)addGiftCardView.findViewById(2131296446)).setText("添加新卡");
            addGiftCardView.findViewById(2131296441).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    PayOnline.this.dismissDialog(2);
                }
            });
            ((Button)addGiftCardView.findViewById(2131296702)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    String cardNumberInput = PayOnline.this.mGiftCardNumberInput.getText().toString().trim();
                    String cardPwdInput = PayOnline.this.mGiftCardPwdInput.getText().toString().trim();
                    // Both fields must be filled; otherwise a toast appears and nothing is sent.
                    if (!StringUtils2.isEmpty((CharSequence)cardNumberInput) && !StringUtils2.isEmpty((CharSequence)cardPwdInput)) {
                        Iterator iterator;
                        GiftCard giftCard;
                        // Logged-in users cannot add a card that is already in their list.
                        if (PayOnline.this.isLoginedWhenUseGiftCard()) {
                            iterator = PayOnline.this.giftCardList.iterator();

                            while(iterator.hasNext()) {
                                giftCard = (GiftCard)iterator.next();
                                if (cardNumberInput.equals(giftCard.cardNumber)) {
                                    PayOnline.this.showToast(PayOnline.this.getString(2131690197));
                                    return;
                                }
                            }
                        }

                        // A guest item with the same number is reused unless it is already
                        // verified, so retyping a card that failed does not add a second row.
                        PayOnline.GiftCardPayItem item = PayOnline.this.getTemporaryGiftCardPayItem(cardNumberInput);
                        if (item == null) {
                            item = PayOnline.this.new GiftCardPayItem();
                            // Post-decrement: the new item takes the current id and the counter
                            // moves on, so the first item gets -1 and the second -2.
                            item.taskId = PayOnline.this.mGiftCardPayTaskId--;
                            PayOnline.this.mTemporaryGiftCardPayItemList.add(item);
                        } else if (item.verified) {
                            PayOnline.this.showToast(PayOnline.this.getString(2131690197));
                            return;
                        }

                        item.cardNumber = cardNumberInput;
                        item.cardPwd = cardPwdInput;
                        PayOnline.this.dismissDialog(2);
                        // The numbers of the other selected cards go along with this one. An empty
                        // code marks a first check without verification, and payment mode is 4 for
                        // isWWOrder, otherwise 0.
                        PayOnline.this.checkGiftCard(item.taskId, PayOnline.this.orderInfo.orderID, PayOnline.this.orderInfo.orderNumber, item.cardNumber, item.cardPwd, "", PayOnline.this.getOtherGiftCardId(item.cardNumber), PayOnline.this.isPayToHotel, PayOnline.this.isWWOrder ? 4 : 0);
                    } else {
                        PayOnline.this.showToast(2131691569);
                    }

                }
            });
            break;
        case 3:
            View dialogContent = this.getLayoutInflater().inflate(2131494285, (ViewGroup)null);
            final EditText codeInput = (EditText)dialogContent.findViewById(2131303282);
            this.dlg = (new TAVAlertDialogBuilder(this.mContext)).create();
            this.dlg.setCancelable(true);
            this.dlg.setCanceledOnTouchOutside(true);
            // Dismissal stops the countdown and clears the typed code, so the next showing starts
            // empty.
            this.dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PayOnline.this.stop = true;
                    codeInput.setText((CharSequence)null);
                }
            });
            this.dlg.show();
            this.dlg.setContentView(2131494285);
            this.dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            this.dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.dlg.setContentView(dialogContent);
            ((TextView)dialogContent.findViewById(2131296446)).setText("礼品卡支付");
            ((TextView)dialogContent.findViewById(2131302692)).setText(this.getResources().getString(2131692171).replace("@Number", StringUtils2.maskPhone(this.orderMobile)));
            dialogContent.findViewById(2131299748).setVisibility(View.VISIBLE);
            ((TextView)dialogContent.findViewById(2131302677)).setText(MessageFormat.format("{0}{1}", this.getString(2131689913), StringUtils2.formatPrice(this.cardAmount)));
            dialogContent.findViewById(2131296441).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    PayOnline.this.dismissDialog(3);
                }
            });
            ((Button)dialogContent.findViewById(2131296702)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // A blank code shows a toast and keeps the dialog open.
                    String vericode = codeInput.getText().toString().trim();
                    if (StringUtils2.isEmpty((CharSequence)vericode)) {
                        PayOnline.this.showToast("请填写验证码!");
                    } else {
                        // Finds the item by mValidateGiftCardTaskId and checks it again with the
                        // code. If the item is gone, only the dialog closes.
                        PayOnline.GiftCardPayItem item = PayOnline.this.getGiftCardPayItem(PayOnline.this.mValidateGiftCardTaskId);
                        if (item != null) {
                            PayOnline.this.checkGiftCard(item.taskId, PayOnline.this.orderInfo.orderID, PayOnline.this.orderInfo.orderNumber, item.cardNumber, item.cardPwd, vericode, PayOnline.this.getOtherGiftCardId(item.cardNumber), PayOnline.this.isPayToHotel, PayOnline.this.isWWOrder ? 4 : 0);
                        }

                        PayOnline.this.dismissDialog(3);
                    }
                }
            });
            ((TextView)dialogContent.findViewById(2131302707)).setText(this.getResources().getString(2131692175).replace("@Sec", String.valueOf(this.globalSeconds)));
            dialogContent.findViewById(2131296718).setVisibility(View.GONE);
            break;
        default:
            break;
        }

        return this.dlg;
    }

    /**
     * Sends one card check tagged with taskId. Each callback finds the item by that tag, so a
     * response for an item removed in the meantime does nothing.
     */
    private void checkGiftCard(final int taskId, final long orderId, final String orderNum, final String cardNumber, final String cardPwd, final String veriyCode, final List<String> otherCards, final boolean isPayToHotel, int enumPaymentMode) {
        this.showProgress(true, null);
        CheckGiftCardRequestParams params = new CheckGiftCardRequestParams();
        params.parameter.orderID = orderId;
        params.parameter.orderNumber = orderNum;
        params.parameter.cardNumber = cardNumber;
        params.parameter.cardPwd = cardPwd;
        params.parameter.code = veriyCode;
        params.parameter.otherCards = otherCards;
        params.parameter.isPayToHotel = isPayToHotel;
        params.parameter.EnumPaymentMode = enumPaymentMode;
        Type type = new TypeToken<CheckGiftCardResponse>() {}.getType();
        new RequestConfig.Builder<>().setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setTag(taskId).create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object tagOfTask) {
                PayOnline.this.dismissProgress();
                int taskId = ((Integer)tagOfTask).intValue();
                PayOnline.GiftCardPayItem item = PayOnline.this.getGiftCardPayItem(taskId);
                if (item != null) {
                    PayOnline.this.mCardContent = (CheckGiftcardContent)result;
                    // A null result means the card was not accepted: a toast appears and the
                    // pending item is dropped.
                    if (PayOnline.this.mCardContent == null) {
                        PayOnline.this.showToast(2131690118);
                        PayOnline.this.removeGiftCard(taskId);
                    } else {
                        // Logged-in path: turns the pending item into a GiftCard in the user's
                        // list and tries to check it under the usage rules. The inputs are cleared
                        // only when that works.
                        if (PayOnline.this.isLoginedWhenUseGiftCard()) {
                            PayOnline.this.removeGiftCard(taskId);
                            GiftCard giftCard = new GiftCard();
                            giftCard.cardNumber = item.cardNumber;
                            giftCard.pwd = item.cardPwd;
                            giftCard.cardUseType = PayOnline.this.mCardContent.cardUseType;
                            giftCard.balance = PayOnline.this.mCardContent.cardLeftAmount;
                            giftCard.amount = PayOnline.this.mCardContent.cardTotalAmount;
                            giftCard.TicketDescriptionDetails = PayOnline.this.mCardContent.TicketDescriptionDetails;
                            PayOnline.this.giftCardList.add(giftCard);
                            if (PayOnline.this.checkGiftCardLimitBeforAdd(giftCard)) {
                                PayOnline.this.mGiftCardNumberInput.setText((CharSequence)null);
                                PayOnline.this.mGiftCardPwdInput.setText((CharSequence)null);
                            }

                            // Both fragments exist whenever isLoginedWhenUseGiftCard is true,
                            // since the list fragment builds the pager that creates the tabs.
                            PayOnline.this.giftCardListFragment.refreshFooter();
                            PayOnline.this.availableGiftCardListFragment.refreshAvailableList();
                        } else {
                            // Guest path: fills the item from the server, selects it with as much
                            // as remains, then validates the combination. A refused combination
                            // removes the item again.
                            item.cardType = PayOnline.this.mCardContent.cardType;
                            item.cardUseType = PayOnline.this.mCardContent.cardUseType;
                            item.cardBalance = PayOnline.this.mCardContent.cardLeftAmount;
                            // For example, 80 left to pay and a card with 100 left give 80.
                            item.useAmount = Math.min(PayOnline.this.getNeedPayAmountWithoutOnlineDeposit(), PayOnline.this.mCardContent.cardLeftAmount);
                            item.verified = true;
                            item.selected = true;
                            if (!PayOnline.this.validateGiftCard()) {
                                PayOnline.this.removeGiftCard(taskId);
                                return;
                            }

                            PayOnline.this.refreshPriceAmountInfo();
                            PayOnline.this.mGiftCardNumberInput.setText((CharSequence)null);
                            PayOnline.this.mGiftCardPwdInput.setText((CharSequence)null);
                        }

                    }
                }
            }

            @Override
            public void onNetError(TJError error, Object tagOfTask) {
                PayOnline.this.dismissProgress();
                int taskId = ((Integer)tagOfTask).intValue();
                PayOnline.GiftCardPayItem item = PayOnline.this.getGiftCardPayItem(taskId);
                if (item != null) {
                    // A failed check shows the server's message and drops the pending item.
                    PayOnline.this.showToast(error.errorMessage);
                    PayOnline.this.removeGiftCard(taskId);
                }
            }
        });
    }

    /**
     * Asks the server to send a code to the order mobile and restarts the countdown at once,
     * without waiting for the answer. Only errors are reported.
     */
    private void sendValiateCode() {
        SendValidateCodeRequestParams params = new SendValidateCodeRequestParams();
        params.parameter.mobile = this.orderMobile;
        params.parameter.validateMode = EnumValidateMode.CreateOrder.getValue();
        Type type = new TypeToken<SendValidateCodeResponse>() {}.getType();
        new RequestConfig.Builder<>().setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, new NetCallback() {
            @Override
            public void onNetError(TJError error, Object tagOfTask) {
                PayOnline.this.showToast(error.errorMessage);
            }

            @Override
            public void onNetSuccess(Object result, Object tagOfTask) {
            }
        });
        this.initCodeThread();
    }

    /**
     * Maps the selected type to PayCore's channel code and starts it with the GUID from the
     * combined request. Types 11 and 76 share code 0; any unlisted type starts nothing.
     */
    private void Pay(PayTogetherContent payInfo) {
        switch(this.mSelectedPaymentMethod) {
        case 11:
        case 76:
            this.payCore.pay(0, payInfo.GUID);
            break;
        case 18:
            this.payCore.pay(2, payInfo.GUID);
            break;
        case 20:
            this.payCore.pay(4, payInfo.GUID);
            break;
        case 21:
            this.payCore.pay(3, payInfo.GUID);
            break;
        case 26:
            this.payCore.pay(1, payInfo.GUID);
            break;
        case 40:
            this.payCore.pay(5, payInfo.GUID);
            break;
        case 59:
            this.payCore.pay(6, payInfo.GUID);
            break;
        case 65:
            this.payCore.pay(7, payInfo.GUID);
            break;
        case 121:
            this.payCore.pay(8, payInfo.GUID);
        }

    }

    /**
     * The phone payment screen takes over, so the in-flight flag is cleared at once.
     */
    private void payByTelephone() {
        Intent intent = new Intent(this, PayPhone.class);
        Bundle bundle = new Bundle();
        bundle.putString("order", StringUtils2.toJson(this.orderInfo));
        bundle.putBoolean("isNewOrder", this.isNewOrder);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The order travels as JSON under "order", the same key getIntentData reads.
        this.startActivityForResult(intent, PAY_BY_PHONE);
        this.mPayIsRunning = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open card list, restoring the selection it had when
        // opened. Only with no list open does it ask to leave. Returning true keeps the system
        // from also handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LogUtil.log(PayOnline.TAG, "onKeyDown back");
            if (this.isGiftCardFragmentShowing()) {
                this.restoreCheckedGiftCard();
                this.availableGiftCardListFragment.refreshAvailableList();
                this.hideGiftCardFragment();
                this.refreshPriceAmountInfo();
            } else if (this.isPrepayCardFragmentShowing()) {
                this.restoreCheckedPrepayCard();
                this.prepayCardListFragment.refreshPrepayCardList();
                this.hidePrepayCardFragment();
                this.refreshPriceAmountInfo();
            } else {
                this.setResult(0);
                this.mPayIsRunning = false;
                this.onBackPressed();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBusHelper and releases PayCore after the base class has run its
        // own teardown.
        super.onDestroy();
        EventBusHelper.unregister(this);
        this.payCore.release();
    }

    /**
     * Builds the web payment URL from the PAY host, with the order number and amount as query
     * values.
     */
    public static String getAliWapPayUrl(String orderNo, String amount) {
        return String.format(HostConfig2.getHost("PAY") + "/aliwappay/trade?no=" + orderNo + "&amount=" + amount);
    }

    public String getYeePaymentUrl(String orderNo, String amount) {
        return String.format(HostConfig2.getHost("PAY") + "/paytoyeepay/trade?no=" + orderNo + "&amount=" + amount);
    }

    /**
     * Starts a thread that sends 60 down to 0 to verifyHandler, one value per second, stopping
     * early once stop turns true. A full run sends 61 messages.
     */
    private void initCodeThread() {
        this.stop = false;
        this.codeThread = new Thread(new Runnable() {
            int seconds = 60;

            @Override
            public void run() {
                // stop is read only between sleeps, so a dismissal can still let one more message
                // through.
                while (this.seconds >= 0 && !PayOnline.this.stop) {
                    Message message = new Message();
                    message.arg1 = this.seconds;
                    PayOnline.this.verifyHandler.sendMessage(message);
                    PayOnline.this.globalSeconds = this.seconds;
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    this.seconds--;
                }
            }
        });
        this.codeThread.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PayCore sees every result first. Request code 5 then reloads the order after 100 ms,
        // unless isWWOrder is set.
        this.payCore.onActivityResult(requestCode, resultCode, data);
        if (5 == requestCode) {
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PayOnline.this.isWWOrder) {
                        PayOnline.this.getOrderInfo();
                    }

                }
            }, 100L);
        }

    }

    /**
     * Reloads the order from the server. onGetOrderInfoSuccess decides what follows; the error
     * listener only closes the loading dialog.
     */
    private void getOrderInfo() {
        this.showLoadingDialog(this);
        GetOrderInfoRequestParams ordOrerInfoRequest = new GetOrderInfoRequestParams();
        ordOrerInfoRequest.parameter.orderID = this.orderInfo.orderID;
        Type type = new TypeToken<GetOrderInfoResponse>() {}.getType();
        SyveRoRequestConfig config = new SyveRoRequestConfig<>(ordOrerInfoRequest.getEnumType(), type, this.onGetOrderInfoSuccess, this.onGetOrderInfoError);
        config.sendToServer(ordOrerInfoRequest, new TypeToken<GetOrderInfoRequestParams>() {}.getType());
        RequestDispatcher.dispatch(config, null);
    }

    /**
     * Completes without changing the order's status locally.
     */
    protected void gotosuccess() {
        this.gotosuccess(false);
    }

    /**
     * Moves to OrderRedirect and finishes with RESULT_OK (-1). With updateOrderStatus true, used
     * after a payment method succeeds, the order copy is marked paid: it waits for confirmation
     * when enumBookingWorkflow is 2, otherwise for check-in, and needPayAmount becomes 0.
     */
    protected void gotosuccess(boolean updateOrderStatus) {
        this.showToast("在线支付成功！");
        Intent intent = new Intent(this, OrderRedirect.class);
        intent.putExtra("extra_is_remark", this.isRemark);
        intent.putExtra("extra_city_name", this.cityName);
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_from_pay_to_hotel", this.isPayToHotel);
        bundle.putLong("orderid", this.orderInfo.orderID);
        if (updateOrderStatus) {
            this.orderInfo.enumCommentStatus = EnumCommentStatus.None.getValue();
            this.orderInfo.enumOrderOperationFlag = EnumOrderOperationFlag.Cancel.getValue();
            if (this.orderInfo.enumBookingWorkflow == 2) {
                this.orderInfo.enumOrderStatus = EnumOrderStatus.WaitConfirm.getValue();
                this.orderInfo.enumOrderStatusDesc = "待确认";
            } else {
                this.orderInfo.enumOrderStatus = EnumOrderStatus.WaitCheckIn.getValue();
                this.orderInfo.enumOrderStatusDesc = "待入住";
            }

            this.orderInfo.needPayAmount = 0.0F;
            bundle.putString("order", StringUtils2.toJson(this.orderInfo));
        }

        bundle.putBoolean("isNewOrder", false);
        // Null checks are needed because gotosuccess can run from getIntentData before init binds
        // these views.
        if (this.mProductTitle != null) {
            bundle.putString("productTitle", this.mProductTitle.getText().toString());
        }

        if (this.mCheckInOutInfo != null) {
            bundle.putString("dateCheckInfo", this.mCheckInOutInfo.getText().toString());
        }

        bundle.putLong("orderid", this.orderInfo.orderID);
        bundle.putInt("extra_order_type", this.isWWOrder ? 702 : 701);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The same bundle is posted through EventBusHelper as event 5, and an order summary
        // refresh task is started.
        EventBusHelper.post(5, bundle);
        SyveRoService.startTask(this, SyveRoService.TaskType.GetOrderSummaryInfo.getValue());
        this.startActivity(intent);
        this.setResult(-1);
        this.finish();
    }

    protected void gotofail() {
        this.showToast("在线支付失败！请重新选择支付方式");
    }

    @Override
    public void onBackPressed() {
        // Back always asks for confirmation; only the leave button finishes the activity.
        CallHelper.showDialog(this.mContext, "当前订单还没有完成，确定离开吗？", "离开", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                PayOnline.this.finish();
            }
        }, "取消", null);
    }

    private void submitPay() {
        this.submitPay(null);
    }

    /**
     * Sends the combined payment request with every deduction. Points go as a count (¥30 at rate
     * 100 is 3000), balance in currency, gift and prepay cards as number and password pairs, and
     * the instalment stage count or 0.
     */
    private void submitPay(InstalmentModel instalment) {
        // A second tap while a request or payment is running only shows a toast.
        if (this.mPayIsRunning) {
            this.showToast("处理中，请勿重复操作");
        } else {
            this.showProgress(false, null);
            this.mPayIsRunning = true;
            if (!this.isWWOrder) {
                PayTogetherRequestParams params = new PayTogetherRequestParams();
                params.parameter.EnumPaymentType = this.mSelectedPaymentMethod;
                params.parameter.orderID = this.orderInfo.orderID;
                params.parameter.orderNumber = this.orderInfo.orderNumber;
                params.parameter.point = (int)MathUtils.multiply(this.mPaidIntegral, this.rmb2IntegrationRate);
                params.parameter.cash = this.mPaidCashAccount;
                params.parameter.cards = this.getPendingPayGiftCards();
                params.parameter.prepaycards = this.getPendingPayPrepayCards();
                params.parameter.isPayToHotel = this.isPayToHotel;
                params.parameter.totalStages = instalment != null ? instalment.totalStages : 0;
                if (this.mSelectedPaymentMethod == 121) {
                    // SE payment also sends the SE name from the UnionPay query.
                    params.parameter.androidPay = this.seName;
                }

                Type type = new TypeToken<PayTogetherResponse>() {}.getType();
                new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this)).setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, this.payTogetherCallback);
            }

        }
    }

    /**
     * Applies the server's answer. The deductions now sit on the server, so spent balance and
     * points leave customerCardInfo, card selections and fragments are dropped, and the order is
     * replaced. Then it either finishes or pays the rest.
     */
    private void onPayTogetherBack(PayTogetherContent content) {
        this.mPayInfo = content;
        if (this.mPayInfo == null) {
            this.showToast("该订单无待支付信息");
            this.mPayIsRunning = false;
        } else {
            if (this.mPaidCashAccount > 0.0F) {
                if (this.customerCardInfo != null) {
                    // For example, a balance of 80 with ¥50 applied leaves 30; the result never
                    // goes below 0.
                    this.customerCardInfo.accountBalance = Math.max(MathUtils.add(new float[]{this.customerCardInfo.accountBalance, -this.mPaidCashAccount}), 0.0F);
                }

                this.mPaidCashAccount = 0.0F;
            }

            if (this.mPaidIntegral > 0.0F) {
                if (this.customerCardInfo != null) {
                    // For example, 3000 points held with ¥8 applied at rate 100 leaves 2200.
                    this.customerCardInfo.totalPoint = (int)Math.max(this.customerCardInfo.totalPoint - MathUtils.multiply(this.mPaidIntegral, this.rmb2IntegrationRate), 0.0F);
                }

                this.mPaidIntegral = 0.0F;
            }

            // Gift card state is cleared alike for guests and logged-in users.
            this.mTemporaryGiftCardPayItemList.clear();
            this.giftCardList.clear();
            this.checkedGiftCardList.clear();
            if (this.giftCardListFragment != null) {
                // Fragments are removed and nulled, so the next visit rebuilds them and reloads
                // the server's lists.
                this.getSupportFragmentManager().beginTransaction().remove(this.availableGiftCardListFragment).remove(this.unavailableGiftCardListFragment).remove(this.giftCardListFragment).commit();
                this.availableGiftCardListFragment = null;
                this.unavailableGiftCardListFragment = null;
                this.giftCardListFragment = null;
            }

            // With the list fragment present, all cards are cleared. Without it, only cards in use
            // are removed, keeping guest cards that had nothing applied.
            if (this.prepayCardListFragment != null) {
                this.prepayCardList.clear();
                this.getSupportFragmentManager().beginTransaction().remove(this.prepayCardListFragment).commit();
                this.prepayCardListFragment = null;
            } else {
                this.clearUsedPrepayCard();
            }

            float needPayAmount = 0.0F;
            // payAmount arrives as a string; missing or empty counts as 0, which leads to success.
            if (!StringUtils2.isEmpty((CharSequence)this.mPayInfo.payAmount)) {
                needPayAmount = Float.parseFloat(this.mPayInfo.payAmount);
            }

            if (this.isWWOrder) {
                String lastPayTime = this.orderInfo.lastPayTime;
                // isWWOrder keeps the previous lastPayTime on the replacement order.
                this.orderInfo = this.mPayInfo.orderInfo;
                this.orderInfo.lastPayTime = lastPayTime;
            } else {
                this.orderInfo = this.mPayInfo.orderInfo;
                this.orderInfo.enumBookingWorkflow = this.enumBookingWorkflow;
                if (this.isPayToHotel) {
                    // For pay-to-hotel, the server's payAmount becomes needPayAmount instead of
                    // the payToHotel field.
                    this.orderInfo.needPayAmount = needPayAmount;
                    this.orderInfo.isDeposit = false;
                    this.orderInfo.paidByPrepayCardAmount = this.orderInfo.payToHotelPaidByPrepayCardAmount;
                    this.orderInfo.paidByGiftcardAmount = this.orderInfo.payToHotelPaidByGiftcardAmount;
                    this.orderInfo.paidByCashAccountAmount = this.orderInfo.payToHotelPaidByCashAccountAmount;
                    this.orderInfo.paidByIntegrationAmount = this.orderInfo.payToHotelPaidByIntegrationAmount;
                }
            }

            this.refreshPriceAmountInfo();
            this.refreshUserInfo(5000);
            if (needPayAmount == 0.0F) {
                this.gotosuccess();
            } else {
                // mPayIsRunning stays set until payCallback reports the outcome.
                this.Pay(this.mPayInfo);
            }

        }
    }

    /**
     * Handles the deduction controls. The gift and prepay entries open list fragments for
     * logged-in users and entry dialogs for guests, who first need something left to pay.
     */
    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        switch(v.getId()) {
        case 2131296817:
            EventTracker.onEvent(this.mContext, "payclick", "余额支付", 1);
            this.switchCashAccountPay();
            break;
        case 2131297807:
        case 2131297808:
            if (this.haveLogined()) {
                this.showGiftCardListFragment();
            } else {
                if (this.getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                    if (this.getOnlineDeposit() > 0.0F) {
                        this.showToast(2131690797);
                    } else {
                        this.showToast(2131690769);
                    }

                    return;
                }

                this.showDialog(2);
            }

            EventTracker.onEvent(this.mContext, "payclick", "礼品卡支付", 1);
            break;
        case 2131298469:
            EventTracker.onEvent(this.mContext, "payclick", "积分支付", 1);
            this.switchIntegralPay();
            break;
        case 2131299768:
            CallHelper.showPayAmountDetail(this, this.orderInfo);
            break;
        case 2131300704:
        case 2131300705:
            if (this.haveLogined()) {
                this.showPrepayCardListFragment();
            } else {
                if (this.getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                    if (this.getOnlineDeposit() > 0.0F) {
                        this.showToast(2131690797);
                    } else {
                        this.showToast(2131690769);
                    }

                    return;
                }

                this.showDialogForPrepayCard1();
            }

            EventTracker.onEvent(this.mContext, "payclick", "途游卡支付", 1);
            break;
        default:
            break;
        }
    }

    private boolean haveLogined() {
        return SyveRoApplication.getInstance().isLogin();
    }

    /**
     * True once the gift card list fragment exists, not based on login itself. The card logic
     * branches on this, while the entry panels branch on haveLogined.
     */
    private boolean isLoginedWhenUseGiftCard() {
        return this.giftCardListFragment != null;
    }

    /**
     * Shows the gift card list, creating it on first use, and snapshots the checked cards so back
     * or close can restore them.
     */
    private void showGiftCardListFragment() {
        this.findViewById(2131297805).setVisibility(View.VISIBLE);
        if (this.giftCardListFragment == null) {
            this.giftCardListFragment = new GiftCardListFragment();
            this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_7f01006e, R.anim.anim_7f01006f).add(2131297805, this.giftCardListFragment).commit();
        } else {
            this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_7f01006e, R.anim.anim_7f01006f).show(this.giftCardListFragment).commit();
        }

        this.saveCheckedGiftCard();
    }

    /**
     * Toggles points. Off clears them. On takes the smaller of the remaining amount in points and
     * the usable points, truncated to whole points, then converts back. For example, 12.345
     * remaining at rate 100 gives 1234 points, ¥12.34.
     */
    private void switchIntegralPay() {
        if (this.mPaidIntegral > 0.0F) {
            this.mPaidIntegral = 0.0F;
        } else {
            if (this.getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                if (this.getOnlineDeposit() > 0.0F) {
                    this.showToast(2131690797);
                } else {
                    this.showToast(2131690769);
                }

                return;
            }

            int canUseInt = (int)Math.min(MathUtils.multiply(this.getNeedPayAmountWithoutOnlineDeposit(), this.rmb2IntegrationRate), this.getUserPointAmount());
            // A result of 0 stores 0, leaving the switch off.
            if (canUseInt >= 0) {
                this.mPaidIntegral = MathUtils.divide(canUseInt, this.rmb2IntegrationRate);
            }
        }

        this.refreshPriceAmountInfo();
    }

    /**
     * Toggles balance payment. Off clears it; on applies the smaller of what remains and the
     * balance, and a zero balance leaves it off.
     */
    private void switchCashAccountPay() {
        if (this.mPaidCashAccount > 0.0F) {
            this.mPaidCashAccount = 0.0F;
        } else {
            if (this.getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                if (this.getOnlineDeposit() > 0.0F) {
                    this.showToast(2131690797);
                } else {
                    this.showToast(2131690769);
                }

                return;
            }

            float mPayCashAmount = Math.min(this.getNeedPayAmountWithoutOnlineDeposit(), this.getuserCashAccountAmount());
            if (mPayCashAmount > 0.0F) {
                this.mPaidCashAccount = mPayCashAmount;
            }
        }

        this.refreshPriceAmountInfo();
    }

    /**
     * Amount still due through a payment method, excluding the deposit: needPayAmount minus gift,
     * prepay, points and balance, never below 0. For example, 300 − 100 − 50 − 30 − 20 = 100, and
     * deductions of 350 give 0.
     */
    private float getNeedPayAmountWithoutOnlineDeposit() {
        LogUtil.debug("pay", "orderInfo.needPayAmount=" + this.orderInfo.needPayAmount);
        LogUtil.debug("pay", "mPaidIntegral=" + this.mPaidIntegral);
        LogUtil.debug("pay", "mPaidCashAccount=" + this.mPaidCashAccount);
        float amount2pay = Math.max(0.0F, MathUtils.add(this.orderInfo.needPayAmount, -this.getGiftPaidAmount(), -this.getPrepayCardPaidAmount(), -this.mPaidIntegral, -this.mPaidCashAccount));
        return amount2pay;
    }

    private float getOnlineDeposit() {
        // Deposit that must be paid online, or 0 when the order is exempted.
        return this.orderInfo.isExempteDeposit ? 0.0F : this.orderInfo.onlineDeposit;
    }

    /**
     * Ceiling handed to the gift card list: what points and balance leave, ignoring all cards.
     */
    private float getGiftCardMaxCanUseAmount() {
        return Math.max(0.0F, MathUtils.add(this.orderInfo.needPayAmount, -this.mPaidIntegral, -this.mPaidCashAccount));
    }

    /**
     * Logged-in sums the full balances of checked cards; guests sum the useAmount of selected
     * items. A BigDecimal built from Float.toString keeps the decimal values exact, so 0.1 plus
     * 0.2 gives 0.3.
     */
    private float getGiftPaidAmount() {
        BigDecimal sum = new BigDecimal(0);
        Iterator iterator;
        GiftCard card;
        if (this.isLoginedWhenUseGiftCard()) {
            iterator = this.checkedGiftCardList.iterator();

            while(iterator.hasNext()) {
                card = (GiftCard)iterator.next();
                sum = sum.add(new BigDecimal(Float.toString(card.balance.floatValue())));
            }
        } else {
            iterator = this.mTemporaryGiftCardPayItemList.iterator();

            while(iterator.hasNext()) {
                PayOnline.GiftCardPayItem item = (PayOnline.GiftCardPayItem)iterator.next();
                if (item.selected) {
                    sum = sum.add(new BigDecimal(Float.toString(item.useAmount)));
                }
            }
        }

        return sum.floatValue();
    }

    /**
     * Sums the use amounts of verified items, selected or not; refreshGiftPayInfo uses it only to
     * pick the label.
     */
    private float getAllGiftCardAmount() {
        BigDecimal sum = new BigDecimal(0);
        Iterator iterator = this.mTemporaryGiftCardPayItemList.iterator();

        while(iterator.hasNext()) {
            PayOnline.GiftCardPayItem item = (PayOnline.GiftCardPayItem)iterator.next();
            if (item.verified) {
                sum = sum.add(new BigDecimal(Float.toString(item.useAmount)));
            }
        }

        return sum.floatValue();
    }

    /**
     * Removes the first item with this taskId; ids are unique, so at most one item goes.
     */
    private void removeGiftCard(int taskId) {
        for(int i = 0; i < this.mTemporaryGiftCardPayItemList.size(); ++i) {
            if (this.mTemporaryGiftCardPayItemList.get(i).taskId == taskId) {
                this.mTemporaryGiftCardPayItemList.remove(i);
                break;
            }
        }

    }

    /**
     * Returns null when no item has this taskId, for example after removeGiftCard.
     */
    private GiftCardPayItem getGiftCardPayItem(int taskId) {
        Iterator iterator = this.mTemporaryGiftCardPayItemList.iterator();

        PayOnline.GiftCardPayItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            item = (PayOnline.GiftCardPayItem)iterator.next();
        } while(item.taskId != taskId);

        return item;
    }

    private GiftCardPayItem getTemporaryGiftCardPayItem(String cardNumber) {
        Iterator iterator = this.mTemporaryGiftCardPayItemList.iterator();

        PayOnline.GiftCardPayItem item;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            item = (PayOnline.GiftCardPayItem)iterator.next();
        } while(!cardNumber.equals(item.cardNumber));

        return item;
    }

    /**
     * Card numbers of the other checked cards (logged in) or selected items (guest), leaving out
     * the given number.
     */
    private List<String> getOtherGiftCardId(String cardNumber) {
        ArrayList cardIds = new ArrayList();
        GiftCard card;
        if (this.isLoginedWhenUseGiftCard()) {
            Iterator iterator = this.checkedGiftCardList.iterator();

            while(iterator.hasNext()) {
                card = (GiftCard)iterator.next();
                if (!cardNumber.equals(card.cardNumber)) {
                    cardIds.add(card.cardNumber);
                }
            }
        } else {
            Iterator iterator = this.mTemporaryGiftCardPayItemList.iterator();

            while(iterator.hasNext()) {
                PayOnline.GiftCardPayItem item = (PayOnline.GiftCardPayItem)iterator.next();
                if (!cardNumber.equals(item.cardNumber) && item.selected) {
                    cardIds.add(item.cardNumber);
                }
            }
        }

        return cardIds;
    }

    /**
     * Counts selected guest items and, when logged in, checked cards by use type. It fails when an
     * OrderOnce card is combined with any other card or more than one SingleOnce is used. For
     * example, one OrderOnce plus one SingleMulti fails, while two SingleMulti and one SingleOnce
     * pass.
     */
    private boolean validateGiftCard() {
        int nTotal = 0;
        int nOnce = 0;
        int nGlobalOnce = 0;
        Iterator iterator = this.mTemporaryGiftCardPayItemList.iterator();

        PayOnline.GiftCardPayItem item;
        while(iterator.hasNext()) {
            item = (PayOnline.GiftCardPayItem)iterator.next();
            if (item.selected) {
                switch(EnumGiftType.valueOf(item.cardUseType)) {
                case SingleMulti:
                    ++nTotal;
                    break;
                case SingleOnce:
                    ++nOnce;
                    break;
                case OrderOnce:
                    ++nGlobalOnce;
                    break;
                default:
                    break;
                }
            }
        }

        if (this.isLoginedWhenUseGiftCard()) {
            iterator = this.checkedGiftCardList.iterator();

            while(iterator.hasNext()) {
                GiftCard c = (GiftCard)iterator.next();
                switch(EnumGiftType.valueOf(c.cardUseType.intValue())) {
                case SingleMulti:
                    ++nTotal;
                    break;
                case SingleOnce:
                    ++nOnce;
                    break;
                case OrderOnce:
                    ++nGlobalOnce;
                    break;
                default:
                    break;
                }
            }
        }

        // Even one OrderOnce alone passes here, since the total is then 1.
        if (nGlobalOnce <= 0 || nGlobalOnce + nTotal + nOnce <= 1) {
            if (nOnce <= 1) {
                return true;
            } else {
                this.showToast("首次使用礼品卡不能使用多张");
                return false;
            }
        } else {
            this.showToast("一张订单只能使用一次的，不能和其他礼品卡共用");
            return false;
        }
    }

    /**
     * Number and password pairs for the request: every checked card when logged in, only selected
     * items for guests.
     */
    private List<NumberPasswordPair> getPendingPayGiftCards() {
        ArrayList cards = new ArrayList();
        GiftCard g;
        if (this.isLoginedWhenUseGiftCard()) {
            NumberPasswordPair pair;
            for(Iterator iterator = this.checkedGiftCardList.iterator(); iterator.hasNext(); cards.add(pair)) {
                g = (GiftCard)iterator.next();
                pair = new NumberPasswordPair();
                pair.number = g.cardNumber;
                pair.pwd = g.pwd;
            }
        } else {
            Iterator iterator = this.mTemporaryGiftCardPayItemList.iterator();

            while(iterator.hasNext()) {
                PayOnline.GiftCardPayItem item = (PayOnline.GiftCardPayItem)iterator.next();
                if (item.selected) {
                    NumberPasswordPair pair = new NumberPasswordPair();
                    pair.number = item.cardNumber;
                    pair.pwd = item.cardPwd;
                    cards.add(pair);
                }
            }
        }

        return cards;
    }

    /**
     * Loads the user's usable and unusable cards for this order, replacing both lists, then
     * refreshes the fragments if they exist.
     */
    private void getGiftCardList() {
        GetGiftCard4PayRequestParams params = new GetGiftCard4PayRequestParams();
        params.parameter.orderId = this.orderInfo.orderID;
        params.parameter.orderNumber = this.orderInfo.orderNumber;
        params.parameter.EnumPaymentMode = this.isWWOrder ? 4 : 0;
        Type type = new TypeToken<GetGiftCard4PayResponse>() {}.getType();
        new RequestConfig.Builder<>().setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this, new NetCallback() {
            @Override
            public void onNetSuccess(Object response, Object reqeustTag) {
                // Both lists are cleared before the null check, so an empty answer leaves them
                // empty.
                PayOnline.this.giftCardList.clear();
                PayOnline.this.unavailableGiftCardList.clear();
                GetGiftCardListContent giftCards = (GetGiftCardListContent)response;
                if (giftCards != null) {
                    if (ListUtils.isNotEmpty(giftCards.list)) {
                        PayOnline.this.giftCardList.addAll(giftCards.list);
                    }

                    if (ListUtils.isNotEmpty(giftCards.unavailablelist)) {
                        PayOnline.this.unavailableGiftCardList.addAll(giftCards.unavailablelist);
                    }
                }

                if (PayOnline.this.giftCardListFragment != null) {
                    PayOnline.this.giftCardListFragment.refreshFooter();
                    PayOnline.this.availableGiftCardListFragment.refreshAvailableList();
                    PayOnline.this.unavailableGiftCardListFragment.refreshUnavailableList();
                }

            }

            @Override
            public void onNetError(TJError error, Object reqeustTag) {
                PayOnline.this.showToast(error.getMessage());
            }
        });
    }

    private boolean isGiftCardFragmentShowing() {
        return this.giftCardListFragment != null && !this.giftCardListFragment.isHidden();
    }

    /**
     * Copy taken when the list opens; restoreCheckedGiftCard puts it back when the user cancels.
     */
    private void saveCheckedGiftCard() {
        this.temporaryCheckedGiftCardList.clear();
        this.temporaryCheckedGiftCardList.addAll(this.checkedGiftCardList);
    }

    private void restoreCheckedGiftCard() {
        this.checkedGiftCardList.clear();
        this.checkedGiftCardList.addAll(this.temporaryCheckedGiftCardList);
    }

    /**
     * Also drops the snapshot, since a confirmed or restored selection no longer needs it.
     */
    private void hideGiftCardFragment() {
        if (this.giftCardListFragment != null) {
            this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_7f01006e, R.anim.anim_7f01006f).hide(this.giftCardListFragment).commit();
            this.temporaryCheckedGiftCardList.clear();
        }

    }

    /**
     * Shows the prepay card list, creating it on first use, and records the current use amounts
     * for a later restore.
     */
    private void showPrepayCardListFragment() {
        this.findViewById(2131300698).setVisibility(View.VISIBLE);
        if (this.prepayCardListFragment == null) {
            this.prepayCardListFragment = new PrepayCardListFragment();
            this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_7f01006e, R.anim.anim_7f01006f).add(2131300698, this.prepayCardListFragment).commit();
        } else {
            this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_7f01006e, R.anim.anim_7f01006f).show(this.prepayCardListFragment).commit();
        }

        this.saveCheckedPrepayCard();
    }

    private void hidePrepayCardFragment() {
        if (this.prepayCardListFragment != null) {
            this.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.anim_7f01006e, R.anim.anim_7f01006f).hide(this.prepayCardListFragment).commit();
        }

    }

    /**
     * Builds the prepay card entry dialog once. Confirm rejects empty fields and numbers already
     * in prepayCardList, then checks the card with the server and adds it with as much as remains.
     */
    private void showDialogForPrepayCard1() {
        if (this.prepayCardDialog1 == null) {
            View dialogContent = View.inflate(this, 2131493292, (ViewGroup)null);
            TextView titleTextView = (TextView)dialogContent.findViewById(R.id.title);
            if (this.haveLogined()) {
                titleTextView.setText("添加新卡");
            } else {
                titleTextView.setText("使用途游卡");
            }

            dialogContent.findViewById(2131296967).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    PayOnline.this.prepayCardDialog1.dismiss();
                }
            });
            this.prepayCardNo = (EditText)dialogContent.findViewById(2131300700);
            this.prepayCardPwd = (EditText)dialogContent.findViewById(2131300709);
            dialogContent.findViewById(2131296602).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    String no = PayOnline.this.prepayCardNo.getText().toString().trim();
                    String pwd = PayOnline.this.prepayCardPwd.getText().toString().trim();
                    if (no.length() != 0 && pwd.length() != 0) {
                        if (PayOnline.this.isPrepayCardUsed(no)) {
                            PayOnline.this.showToast(PayOnline.this.getString(2131691549));
                        } else {
                            PayOnline.this.prepayCardDialog1.dismiss();
                            ActivityTracker.track(PayOnline.this);
                            CheckPrepayCardRequestParams params = new CheckPrepayCardRequestParams();
                            params.parameter.orderID = PayOnline.this.orderInfo.orderID;
                            params.parameter.orderNumber = PayOnline.this.orderInfo.orderNumber;
                            params.parameter.cardNumber = no;
                            params.parameter.cardPwd = pwd;
                            params.parameter.enumPaymentMode = PayOnline.this.isWWOrder ? 4 : 0;
                            Type type = new TypeToken<CheckPrepayCardResponse>() {}.getType();
                            new RequestConfig.Builder<>().setParams(params).setResponseType(type).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(PayOnline.this.mContext, new NetCallback() {
                                @Override
                                public void onNetSuccess(Object result, Object reqeustTag) {
                                    PrepayCardForPay card = (PrepayCardForPay)result;
                                    if (card != null) {
                                        // A new card is applied at once; for example, 40 remaining
                                        // and 100 on the card give 40.
                                        card.useAmount = Math.min(PayOnline.this.getNeedPayAmountWithoutOnlineDeposit(), card.cardLeftAmount);
                                        PayOnline.this.prepayCardList.add(card);
                                        if (PayOnline.this.prepayCardListFragment != null) {
                                            // With the list fragment present, amounts are spread
                                            // again over all selected cards.
                                            PayOnline.this.adjustPrepayCardPayamount();
                                            PayOnline.this.prepayCardListFragment.refreshPrepayCardList();
                                        }

                                        PayOnline.this.prepayCardNo.setText((CharSequence)null);
                                        PayOnline.this.prepayCardPwd.setText((CharSequence)null);
                                        PayOnline.this.refreshPriceAmountInfo();
                                    }

                                }

                                @Override
                                public void onNetError(TJError error, Object reqeustTag) {
                                    PayOnline.this.showToast(error.errorMessage);
                                }
                            });
                        }
                    } else {
                        PayOnline.this.showToast(2131691570);
                    }

                }
            });
            // An EditText as the builder's view lets the AlertDialog allow text input.
            // setContentView later replaces it with the real content, whose fields can then bring
            // up the keyboard.
            this.prepayCardDialog1 = (new TAVAlertDialogBuilder(this)).setView(new EditText(this)).create();
            this.prepayCardDialog1.setCancelable(true);
            this.prepayCardDialog1.setCanceledOnTouchOutside(true);
            this.prepayCardDialog1.show();
            this.prepayCardDialog1.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.prepayCardDialog1.setContentView(dialogContent);
        }

        this.prepayCardDialog1.show();
    }

    private void showDialogForPrepayCard2() {
        if (this.prepayCardDialog2 == null) {
            View dialogContent = View.inflate(this, 2131493293, (ViewGroup)null);
            TextView titleTextView = (TextView)dialogContent.findViewById(R.id.title);
            if (this.haveLogined()) {
                titleTextView.setText("添加新卡");
            } else {
                titleTextView.setText("使用途游卡");
            }

            dialogContent.findViewById(2131296967).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    PayOnline.this.prepayCardDialog2.dismiss();
                }
            });
            this.prepayCardOwner = (EditText)dialogContent.findViewById(2131300701);
            this.certificateType = (Spinner)dialogContent.findViewById(2131296851);
            this.certificateNo = (EditText)dialogContent.findViewById(2131296850);
            this.prepayCardOwnerPhone = (EditText)dialogContent.findViewById(2131300702);
            dialogContent.findViewById(2131296602).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                }
            });
            this.certificateType.setAdapter(new ArrayAdapter(this, 2131494348, this.getResources().getStringArray(2130903040)));
            dialogContent.findViewById(2131296602).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                }
            });
            this.prepayCardDialog2 = (new TAVAlertDialogBuilder(this)).setView(new EditText(this)).create();
            this.prepayCardDialog2.setCancelable(true);
            this.prepayCardDialog2.setCanceledOnTouchOutside(true);
            this.prepayCardDialog2.show();
            this.prepayCardDialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.prepayCardDialog2.setContentView(dialogContent);
        }

        this.prepayCardDialog2.show();
    }

    /**
     * Sum of useAmount over every prepay card; cards at 0 add nothing.
     */
    private float getPrepayCardPaidAmount() {
        BigDecimal sum = new BigDecimal(0);

        PrepayCardForPay pay;
        for(Iterator iterator = this.prepayCardList.iterator(); iterator.hasNext(); sum = sum.add(BigDecimal.valueOf((double)pay.useAmount))) {
            pay = (PrepayCardForPay)iterator.next();
        }

        return sum.floatValue();
    }

    private boolean isPrepayCardFragmentShowing() {
        return this.prepayCardListFragment != null && !this.prepayCardListFragment.isHidden();
    }

    /**
     * Maps card number to use amount for cards in use, so a cancel can restore the amounts.
     */
    private void saveCheckedPrepayCard() {
        this.checkedPrepayCardMap.clear();
        Iterator iterator = this.prepayCardList.iterator();

        while(iterator.hasNext()) {
            PrepayCardForPay pay = (PrepayCardForPay)iterator.next();
            if (pay.useAmount > 0.0F) {
                this.checkedPrepayCardMap.put(pay.cardNumber, pay.useAmount);
            }
        }

    }

    /**
     * Cards missing from the snapshot, such as ones added while the list was open, go back to 0.
     */
    private void restoreCheckedPrepayCard() {
        Iterator iterator = this.prepayCardList.iterator();

        while(iterator.hasNext()) {
            PrepayCardForPay pay = (PrepayCardForPay)iterator.next();
            Float useCardAmount = this.checkedPrepayCardMap.get(pay.cardNumber);
            if (useCardAmount == null) {
                pay.useAmount = 0.0F;
            } else {
                pay.useAmount = useCardAmount.floatValue();
            }
        }

        // Requires prepayCardListFragment to exist; both callers run only while the list is
        // showing.
        this.prepayCardListFragment.refreshPrepayCardList();
    }

    /**
     * Number and password pairs for every prepay card with a use amount above 0.
     */
    private List<NumberPasswordPair> getPendingPayPrepayCards() {
        ArrayList cards = new ArrayList();
        Iterator iterator = this.prepayCardList.iterator();

        while(iterator.hasNext()) {
            PrepayCardForPay pay = (PrepayCardForPay)iterator.next();
            if (pay.useAmount > 0.0F) {
                NumberPasswordPair pair = new NumberPasswordPair();
                pair.number = pay.cardNumber;
                pair.pwd = pay.cardPwd;
                cards.add(pair);
            }
        }

        return cards;
    }

    /**
     * Matches by card number only.
     */
    private boolean isPrepayCardUsed(String cardNumber) {
        Iterator iterator = this.prepayCardList.iterator();

        PrepayCardForPay usedCard;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            usedCard = (PrepayCardForPay)iterator.next();
        } while(!usedCard.cardNumber.equals(cardNumber));

        return true;
    }

    /**
     * Spreads what remains after gift cards, points and balance over the selected prepay cards in
     * list order. For example, with 150 remaining and A (100 left) and B (80 left) selected, A
     * gets 100 and B 50. A card whose share drops to 0 counts as unselected afterwards.
     */
    private void adjustPrepayCardPayamount() {
        float needPayAmount = this.getNeedPayAmountWithoutPrepayCard();
        Iterator iterator = this.prepayCardList.iterator();

        while(iterator.hasNext()) {
            PrepayCardForPay pay = (PrepayCardForPay)iterator.next();
            if (pay.useAmount > 0.0F) {
                pay.useAmount = Math.min(needPayAmount, pay.cardLeftAmount);
                needPayAmount = MathUtils.add(new float[]{needPayAmount, -pay.useAmount});
            }
        }

    }

    /**
     * Same as getNeedPayAmountWithoutOnlineDeposit, but without subtracting prepay cards, so it is
     * the pool adjustPrepayCardPayamount divides.
     */
    private float getNeedPayAmountWithoutPrepayCard() {
        return Math.max(0.0F, MathUtils.add(this.orderInfo.needPayAmount, -this.getGiftPaidAmount(), -this.mPaidIntegral, -this.mPaidCashAccount));
    }

    /**
     * Removes cards in use. j steps back after each removal, so the element that moved into that
     * index is checked too.
     */
    private void clearUsedPrepayCard() {
        for(int j = 0; j < this.prepayCardList.size(); ++j) {
            if (this.prepayCardList.get(j).useAmount > 0.0F) {
                this.prepayCardList.remove(j);
                --j;
            }
        }

    }

    /**
     * Reads prepayCardList directly, so notifyDataSetChanged is needed after any change to the
     * list.
     */
    class PrepayCardAdapter extends BaseAdapter {
        private PrepayCardAdapter() {
        }

        @Override
        public Object getItem(int position) {
            return this.getPrepayCard(position);
        }

        @Override
        public int getCount() {
            return PayOnline.this.prepayCardList.size();
        }

        public PrepayCardForPay getPrepayCard(int position) {
            return PayOnline.this.prepayCardList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PrepayCardItemView itemView = (PrepayCardItemView)convertView;
            if (itemView == null) {
                itemView = new PrepayCardItemView(PayOnline.this.mContext);
            }

            // The first row gets 17dp top padding, the last row 17dp bottom padding, and the
            // others 10dp top. With a single card only the first-row branch applies.
            if (position == 0) {
                itemView.setPadding(DensityUtil.dip2px(PayOnline.this.mContext, 14.0F), DensityUtil.dip2px(PayOnline.this.mContext, 17.0F), DensityUtil.dip2px(PayOnline.this.mContext, 14.0F), 0);
            } else if (position == this.getCount() - 1) {
                itemView.setPadding(DensityUtil.dip2px(PayOnline.this.mContext, 14.0F), DensityUtil.dip2px(PayOnline.this.mContext, 10.0F), DensityUtil.dip2px(PayOnline.this.mContext, 14.0F), DensityUtil.dip2px(PayOnline.this.mContext, 17.0F));
            } else {
                itemView.setPadding(DensityUtil.dip2px(PayOnline.this.mContext, 14.0F), DensityUtil.dip2px(PayOnline.this.mContext, 10.0F), DensityUtil.dip2px(PayOnline.this.mContext, 14.0F), 0);
            }

            itemView.setPrepayCard(this.getPrepayCard(position));
            return itemView;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }
    }

    /**
     * Lists prepay cards for logged-in users, loading them when its view is created and appending
     * them to the shared prepayCardList. Confirm keeps the amounts, back restores the snapshot,
     * and the top right button opens the entry dialog.
     */
    class PrepayCardListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
        private View footerPanel;
        private Button actionButton;
        private Activity hostActivity;
        private ListView listView;
        private View progressView;
        private TextView errorText;
        private TextView emptyText;
        private PrepayCardAdapter adapter;

        @Override
        public void onAttach(Activity activity) {
            this.hostActivity = activity;
            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(2131493445, container, false);
            ImageView backIcon = (ImageView)contentView.findViewById(2131297903);
            backIcon.setImageResource(2131230840);
            backIcon.setOnClickListener(this);
            ((ImageView)contentView.findViewById(2131297905)).setImageBitmap(null);
            ((TextView)contentView.findViewById(2131297929)).setText(2131692131);
            TextView rightButton = (TextView)contentView.findViewById(2131297888);
            rightButton.setTextAppearance(this.hostActivity, 2131756105);
            rightButton.setText(2131689681);
            rightButton.setOnClickListener(this);
            this.listView = (ListView)contentView.findViewById(2131300699);
            this.adapter = PayOnline.this.new PrepayCardAdapter();
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this);
            this.progressView = contentView.findViewById(2131299283);
            this.errorText = (TextView)contentView.findViewById(2131297441);
            this.errorText.setVisibility(View.GONE);
            this.emptyText = (TextView)contentView.findViewById(2131299506);
            this.emptyText.setVisibility(View.GONE);
            this.footerPanel = contentView.findViewById(2131296657);
            this.actionButton = (Button)contentView.findViewById(2131297082);
            this.actionButton.setOnClickListener(this);
            this.footerPanel.setVisibility(View.GONE);
            // Loading starts as soon as the view is created; the progress view stays until the
            // answer arrives.
            this.loadPrepayCards();
            return contentView;
        }

        private void loadPrepayCards() {
            GetPrepayCard4PayRequestParams params = new GetPrepayCard4PayRequestParams();
            params.parameter.orderId = PayOnline.this.orderInfo.orderID;
            params.parameter.orderNumber = PayOnline.this.orderInfo.orderNumber;
            params.parameter.EnumPaymentMode = PayOnline.this.isWWOrder ? 4 : 0;
            Type responseType = new TypeToken<GetPrepayCard4PayResponse>() {}.getType();
            new RequestConfig.Builder<>().setParams(params).setResponseType(responseType).setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).create(this.hostActivity, new NetCallback() {
                @Override
                public void onNetSuccess(Object result, Object reqeustTag) {
                    PrepayCardListFragment.this.progressView.setVisibility(View.GONE);
                    PrepayCardListFragment.this.errorText.setVisibility(View.GONE);
                    PrepayCardListFragment.this.emptyText.setVisibility(View.GONE);
                    List<PrepayCardForPay> cards = ((GetPrepayCardForPayContent)result).list;
                    if (ListUtils.isNotEmpty(cards)) {
                        // Server cards are appended to the shared list, next to any added by hand.
                        PayOnline.this.prepayCardList.addAll(cards);
                        PrepayCardListFragment.this.refreshPrepayCardList();
                    } else {
                        PrepayCardListFragment.this.emptyText.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onNetError(TJError error, Object reqeustTag) {
                    // On error, the message replaces the progress view.
                    PrepayCardListFragment.this.progressView.setVisibility(View.GONE);
                    PrepayCardListFragment.this.errorText.setVisibility(View.VISIBLE);
                    PrepayCardListFragment.this.emptyText.setVisibility(View.GONE);
                    PrepayCardListFragment.this.errorText.setText(error.getMessage());
                }
            });
        }

        public void refreshPrepayCardList() {
            // The footer shows only while there are cards.
            if (PayOnline.this.prepayCardList.size() > 0) {
                this.adapter.notifyDataSetChanged();
                this.footerPanel.setVisibility(View.VISIBLE);
                this.emptyText.setVisibility(View.GONE);
                this.errorText.setVisibility(View.GONE);
            } else {
                this.footerPanel.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            switch(v.getId()) {
            case 2131297082:
                PayOnline.this.hidePrepayCardFragment();
                PayOnline.this.refreshPriceAmountInfo();
                break;
            case 2131297903:
                PayOnline.this.restoreCheckedPrepayCard();
                PayOnline.this.hidePrepayCardFragment();
                PayOnline.this.refreshPriceAmountInfo();
                break;
            case 2131297888:
                PayOnline.this.showDialogForPrepayCard1();
                break;
            default:
                break;
            }

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // Tapping a card in use sets it to 0. Otherwise it takes what remains, capped by its
            // balance, and then all amounts are spread again.
            PrepayCardForPay card = (PrepayCardForPay)parent.getItemAtPosition(position);
            if (card != null) {
                float needAmount;
                if (card.useAmount > 0.0F) {
                    card.useAmount = 0.0F;
                    PayOnline.this.adjustPrepayCardPayamount();
                    this.refreshPrepayCardList();
                } else {
                    needAmount = PayOnline.this.getNeedPayAmountWithoutOnlineDeposit();
                    if (needAmount <= 0.0F) {
                        if (PayOnline.this.getOnlineDeposit() > 0.0F) {
                            PayOnline.this.showToast(2131690797);
                        } else {
                            PayOnline.this.showToast(2131690769);
                        }

                        return;
                    }

                    card.useAmount = Math.min(needAmount, card.cardLeftAmount);
                    PayOnline.this.adjustPrepayCardPayamount();
                    this.refreshPrepayCardList();
                }
            }

        }
    }

    /**
     * Shows gift cards from a list it holds by reference. Passing a checked list turns on the
     * selection icons.
     */
    public class GiftCardAdapter extends BaseListAdapter {
        private float maxUseAmount;
        private boolean showSelectionIcon = true;
        private List<GiftCard> giftCards;
        private List<GiftCard> checkedCards;

        @Override
        public Object getItem(int position) {
            return this.getGiftCard(position);
        }

        public GiftCardAdapter(Context context, List<GiftCard> giftCards, List<GiftCard> checkedGiftCards) {
            super(context);
            this.giftCards = giftCards;
            this.checkedCards = checkedGiftCards;
            this.showSelectionIcon = checkedGiftCards != null;
        }

        public GiftCardAdapter(Context context, List<GiftCard> giftCards) {
            this(context, giftCards, null);
        }

        public GiftCard getGiftCard(int position) {
            return position < this.giftCards.size() ? this.giftCards.get(position) : null;
        }

        @Override
        public int getDataCount() {
            return this.giftCards.size();
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            PayOnline.GiftCardAdapter.GiftCardItemHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(2131493469, parent, false);
                holder = new PayOnline.GiftCardAdapter.GiftCardItemHolder();
                holder.topDivider = convertView.findViewById(2131302085);
                holder.amountLayout = convertView.findViewById(2131300725);
                holder.integerText = (TextView)convertView.findViewById(2131298464);
                holder.decimalText = (TextView)convertView.findViewById(2131297739);
                holder.descriptionText = (TextView)convertView.findViewById(2131301401);
                holder.statusIcon = (ImageView)convertView.findViewById(R.id.icon);
                // Sizes the amount columns by measuring sample text "888" and ".88", so amounts
                // line up across rows. The AT_MOST spec with a large size lets each view report
                // its natural width.
                int measureSpec = View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST);
                holder.integerText.setText("888");
                holder.integerText.measure(measureSpec, measureSpec);
                holder.integerText.setMaxWidth(holder.integerText.getMeasuredWidth() + 2);
                holder.decimalText.setText(".88");
                holder.decimalText.measure(measureSpec, measureSpec);
                holder.decimalText.setMaxWidth(holder.decimalText.getMeasuredWidth() + 2);
                holder.amountLayout.measure(measureSpec, measureSpec);
                ViewGroup.LayoutParams params = holder.amountLayout.getLayoutParams();
                params.width = holder.amountLayout.getMeasuredWidth() + 4;
                holder.amountLayout.setLayoutParams(params);
                convertView.setTag(holder);
            } else {
                holder = (PayOnline.GiftCardAdapter.GiftCardItemHolder)convertView.getTag();
            }

            if (position == 0) {
                holder.topDivider.setVisibility(View.GONE);
            } else {
                holder.topDivider.setVisibility(View.VISIBLE);
            }

            GiftCard item = this.getGiftCard(position);
            if (item != null) {
                float balance = item.balance;
                int yuan = (int)balance;
                // Splits the balance into a whole part and a two-digit fraction: 125.5 gives 125
                // and 50, shown as "125" and ".50".
                int toShowJiao = (int)MathUtils.multiply(MathUtils.add(new float[]{balance, -yuan}), 100.0F);
                holder.integerText.setText("" + yuan);
                holder.decimalText.setText("." + MathUtils.formatDigits(toShowJiao, 2));
                holder.descriptionText.setText(item.getDescribtion());
                if (this.showSelectionIcon) {
                    if (this.isCheckedCard(item)) {
                        holder.statusIcon.setImageResource(2131231650);
                    } else {
                        holder.statusIcon.setImageResource(2131231651);
                    }
                } else {
                    holder.statusIcon.setImageDrawable(null);
                }
            } else {
                holder.integerText.setText((CharSequence)null);
                holder.decimalText.setText((CharSequence)null);
                holder.descriptionText.setText((CharSequence)null);
                holder.statusIcon.setImageDrawable(null);
            }

            return convertView;
        }

        /**
         * Compares by card number, so a separate object for the same card still counts as checked.
         */
        private boolean isCheckedCard(GiftCard card) {
            if (this.checkedCards != null && card != null) {
                Iterator iterator = this.checkedCards.iterator();

                GiftCard checkedCard;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    checkedCard = (GiftCard)iterator.next();
                } while(checkedCard.cardNumber == null || !checkedCard.cardNumber.equals(card.cardNumber));

                return true;
            } else {
                return false;
            }
        }

        public void setMaxUseAmount(float maxUseAmount) {
            this.maxUseAmount = maxUseAmount;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        class GiftCardItemHolder {
            View topDivider;
            View amountLayout;
            TextView integerText;
            TextView decimalText;
            TextView descriptionText;
            ImageView statusIcon;
        }
    }

    /**
     * Shows the cards the server listed as unusable, without selection icons.
     */
    class UnavailableGiftCardFragment extends Fragment {
        private GiftCardAdapter adapter;
        private ListView listView;
        private TextView emptyText;
        private View emptyIcon;
        private View progressView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(2131493467, container, false);
            this.emptyText = (TextView)contentView.findViewById(2131299506);
            this.emptyText.setText(2131690764);
            this.emptyIcon = contentView.findViewById(2131297349);
            this.progressView = contentView.findViewById(2131299283);
            this.listView = (ListView)contentView.findViewById(2131299056);
            this.adapter = PayOnline.this.new GiftCardAdapter(this.getActivity(), PayOnline.this.unavailableGiftCardList);
            this.adapter.setShowAll(true);
            this.listView.setAdapter(this.adapter);
            return contentView;
        }

        public void refreshUnavailableList() {
            // An empty list shows the empty text and icon instead of the list.
            if (PayOnline.this.unavailableGiftCardList.size() == 0) {
                this.emptyText.setVisibility(View.VISIBLE);
                this.emptyIcon.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
                this.progressView.setVisibility(View.GONE);
            } else {
                this.adapter.notifyDataSetChanged();
                this.emptyText.setVisibility(View.GONE);
                this.emptyIcon.setVisibility(View.GONE);
                this.listView.setVisibility(View.VISIBLE);
                this.progressView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows usable cards with selection icons; creating its view starts getGiftCardList.
     */
    class AvailableGiftCardFragment extends Fragment implements AdapterView.OnItemClickListener {
        private GiftCardAdapter adapter;
        private ListView listView;
        private TextView emptyText;
        private View emptyIcon;
        private View progressView;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(2131493467, container, false);
            this.emptyText = (TextView)contentView.findViewById(2131299506);
            this.emptyText.setText(2131690739);
            this.emptyIcon = contentView.findViewById(2131297349);
            this.progressView = contentView.findViewById(2131299283);
            this.listView = (ListView)contentView.findViewById(2131299056);
            this.adapter = PayOnline.this.new GiftCardAdapter(this.getActivity(), PayOnline.this.giftCardList, PayOnline.this.checkedGiftCardList);
            this.adapter.setShowAll(true);
            this.adapter.setMaxUseAmount(PayOnline.this.getGiftCardMaxCanUseAmount());
            this.listView.setAdapter(this.adapter);
            this.listView.setOnItemClickListener(this);
            PayOnline.this.getGiftCardList();
            return contentView;
        }

        public void refreshAvailableList() {
            if (PayOnline.this.giftCardList.size() == 0) {
                this.listView.setVisibility(View.GONE);
                this.emptyText.setVisibility(View.VISIBLE);
                this.emptyIcon.setVisibility(View.VISIBLE);
                this.progressView.setVisibility(View.GONE);
            } else {
                this.adapter.notifyDataSetChanged();
                this.listView.setVisibility(View.VISIBLE);
                this.emptyText.setVisibility(View.GONE);
                this.emptyIcon.setVisibility(View.GONE);
                this.progressView.setVisibility(View.GONE);
            }

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, Integer.valueOf(position), Long.valueOf(id),
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            GiftCard card = (GiftCard)parent.getItemAtPosition(position);
            if (card != null) {
                // A checked card is removed on tap; otherwise selectGiftCard applies the usage
                // rules.
                if (PayOnline.this.checkedGiftCardList.contains(card)) {
                    PayOnline.this.checkedGiftCardList.remove(card);
                } else {
                    this.selectGiftCard(card);
                }

                this.refreshAvailableList();
            }

        }

        /**
         * Same rules as checkGiftCardLimitBeforAdd, but a refused card shows the limit text of the
         * use type that blocks it.
         */
        private void selectGiftCard(GiftCard card) {
            if (PayOnline.this.getNeedPayAmountWithoutOnlineDeposit() <= 0.0F) {
                if (PayOnline.this.getOnlineDeposit() > 0.0F) {
                    PayOnline.this.showToast(2131690797);
                } else {
                    PayOnline.this.showToast(2131690769);
                }

            } else {
                if (card.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                    if (PayOnline.this.checkedGiftCardList.size() == 0) {
                        PayOnline.this.checkedGiftCardList.add(card);
                    } else {
                        PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                    }
                } else {
                    Iterator iterator;
                    GiftCard checkedGiftCard;
                    if (card.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
                        boolean canAdd = true;
                        iterator = PayOnline.this.checkedGiftCardList.iterator();

                        while(iterator.hasNext()) {
                            checkedGiftCard = (GiftCard)iterator.next();
                            if (checkedGiftCard.cardUseType.intValue() == EnumGiftType.SingleOnce.getValue()) {
                                canAdd = false;
                                PayOnline.this.showToast(EnumGiftType.SingleOnce.getLimitInfo());
                                break;
                            }

                            if (checkedGiftCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                                canAdd = false;
                                PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                                break;
                            }
                        }

                        if (canAdd) {
                            PayOnline.this.checkedGiftCardList.add(card);
                        }
                    } else if (card.cardUseType.intValue() == EnumGiftType.SingleMulti.getValue()) {
                        boolean canAdd = true;
                        iterator = PayOnline.this.checkedGiftCardList.iterator();

                        while(iterator.hasNext()) {
                            checkedGiftCard = (GiftCard)iterator.next();
                            if (checkedGiftCard.cardUseType.intValue() == EnumGiftType.OrderOnce.getValue()) {
                                canAdd = false;
                                PayOnline.this.showToast(EnumGiftType.OrderOnce.getLimitInfo());
                                break;
                            }
                        }

                        if (canAdd) {
                            PayOnline.this.checkedGiftCardList.add(card);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds two pages, usable then unusable, and stores each fragment in PayOnline so refreshes
     * can reach them. FragmentPagerAdapter calls getItem only for a fragment not yet in the
     * manager.
     */
    class GiftCardPagerAdapter extends FragmentPagerAdapter {
        public GiftCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch(position) {
            case 0:
                PayOnline.this.availableGiftCardListFragment = PayOnline.this.new AvailableGiftCardFragment();
                return PayOnline.this.availableGiftCardListFragment;
            case 1:
                PayOnline.this.unavailableGiftCardListFragment = PayOnline.this.new UnavailableGiftCardFragment();
                return PayOnline.this.unavailableGiftCardListFragment;
            default:
                return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return PayOnline.this.pagerTitles[position];
        }

        @Override
        public int getCount() {
            // pagerTitles must be set before this adapter is attached; GiftCardListFragment does
            // so.
            return PayOnline.this.pagerTitles.length;
        }
    }

    /**
     * Hosts the two gift card tabs. Confirm hides the list and spreads prepay amounts again, back
     * restores the snapshot, and the top right button opens the entry dialog.
     */
    class GiftCardListFragment extends Fragment implements View.OnClickListener {
        private View bottomPanel;
        private Button actionButton;
        private Activity hostActivity;
        private PagerSlidingTabStrip tabStrip;
        private ViewPager viewPager;

        @Override
        public void onAttach(Activity activity) {
            this.hostActivity = activity;
            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(2131493419, container, false);
            ImageView backIcon = (ImageView)contentView.findViewById(2131297903);
            backIcon.setImageResource(2131230840);
            backIcon.setOnClickListener(this);
            ((ImageView)contentView.findViewById(2131297905)).setImageBitmap(null);
            ((TextView)contentView.findViewById(2131297929)).setText(2131692130);
            TextView rightBtn = (TextView)contentView.findViewById(2131297888);
            rightBtn.setTextAppearance(this.hostActivity, 2131756105);
            rightBtn.setText(2131689679);
            rightBtn.setOnClickListener(this);
            this.bottomPanel = contentView.findViewById(2131296657);
            this.actionButton = (Button)contentView.findViewById(2131297082);
            this.actionButton.setOnClickListener(this);
            this.bottomPanel.setVisibility(View.GONE);
            // Set before the pager adapter is attached, because getCount and getPageTitle read it.
            PayOnline.this.pagerTitles = this.getResources().getStringArray(2130903046);
            this.tabStrip = (PagerSlidingTabStrip)contentView.findViewById(2131301753);
            this.viewPager = (ViewPager)contentView.findViewById(2131303343);
            this.viewPager.setPageMargin(DensityUtil.dip2px(this.hostActivity, 15.0F));
            PayOnline.GiftCardPagerAdapter pagerAdapter = PayOnline.this.new GiftCardPagerAdapter(PayOnline.this.getSupportFragmentManager());
            this.viewPager.setAdapter(pagerAdapter);
            this.tabStrip.setViewPager(this.viewPager);
            return contentView;
        }

        public void refreshFooter() {
            // The footer shows while there are usable cards.
            if (PayOnline.this.giftCardList.size() > 0) {
                this.bottomPanel.setVisibility(View.VISIBLE);
            } else {
                this.bottomPanel.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            TASMDispatcher.dispatchVirtualMethod(this, v,
                    "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
            switch(v.getId()) {
            case 2131297082:
                PayOnline.this.hideGiftCardFragment();
                // Gift card changes alter what is left for prepay cards, so their amounts are
                // spread again.
                PayOnline.this.adjustPrepayCardPayamount();
                if (PayOnline.this.prepayCardListFragment != null) {
                    PayOnline.this.prepayCardListFragment.refreshPrepayCardList();
                }

                PayOnline.this.refreshPriceAmountInfo();
                break;
            case 2131297903:
                PayOnline.this.restoreCheckedGiftCard();
                PayOnline.this.availableGiftCardListFragment.refreshAvailableList();
                PayOnline.this.hideGiftCardFragment();
                PayOnline.this.refreshPriceAmountInfo();
                break;
            case 2131297888:
                PayOnline.this.showDialog(2);
                break;
            default:
                break;
            }

        }
    }

    /**
     * A guest-entered gift card. verified is set after a successful server check, selected while
     * it counts toward payment, and useAmount is the part applied.
     */
    class GiftCardPayItem {
        public String cardNumber;
        public String cardPwd;
        public float cardBalance;
        public float useAmount;
        public int cardType;
        public int cardUseType;
        int taskId;
        boolean selected;
        boolean verified;

        private GiftCardPayItem() {
        }
    }
}
