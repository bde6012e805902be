/*
 * Screen where a guest fills in and submits a booking order for one unit and product.
 * getIntentData reads the unit, product and stay dates from the launching intent; initView binds
 * the widgets and builds the calendar popup; CreateOrderPresenter then loads the order form. The
 * presenter reports back through the handle* callbacks, which store each response section in
 * fields and render house info, guest counts, contacts, promotions, insurance, invoice, rules and
 * the amount to pay. Picker changes are debounced by 500 ms into a full form reload, while
 * promotion and invoice changes only trigger a price recalculation. createNextOrder validates the
 * fields, then submits through the presenter; a gray-list error opens a code dialog whose verify
 * button submits again.
 */
package com.syvero.hotel.business.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.jdpaysdk.author.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.certification.CertificationActivity;
import com.syvero.hotel.business.certification.model.RealNameIdentifyInfoResponse;
import com.syvero.hotel.business.login.model.response.AreaCodeResponse;
import com.syvero.hotel.business.order.model.BaseTyingGoodsFormVo;
import com.syvero.hotel.business.order.model.CheckBlackListResponseContent;
import com.syvero.hotel.business.order.model.CheckVoiceCodeResponseContent;
import com.syvero.hotel.business.order.model.EnumCreateOrder;
import com.syvero.hotel.business.order.model.OrderContactInfoModel;
import com.syvero.hotel.business.order.model.ShowTyingGoods;
import com.syvero.hotel.business.order.model.request.BookingInfoParams;
import com.syvero.hotel.business.order.model.request.GuestsParams;
import com.syvero.hotel.business.order.model.request.HouseProductInfoParams;
import com.syvero.hotel.business.order.model.request.InsurancesParams;
import com.syvero.hotel.business.order.model.request.OrderInvoiceInfoParams;
import com.syvero.hotel.business.order.model.request.OrderTyingGoodsBookingParams;
import com.syvero.hotel.business.order.model.request.SecurityCheckParams;
import com.syvero.hotel.business.order.model.response.OrderBookingRuleResponse;
import com.syvero.hotel.business.order.model.response.OrderCalculateOrderPriceResponse;
import com.syvero.hotel.business.order.model.response.OrderCalendarResponse;
import com.syvero.hotel.business.order.model.response.OrderCreateResponse;
import com.syvero.hotel.business.order.model.response.OrderDepositResponse;
import com.syvero.hotel.business.order.model.response.OrderFromResponse;
import com.syvero.hotel.business.order.model.response.OrderHouseInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderInsuranceResponse;
import com.syvero.hotel.business.order.model.response.OrderPriceDetailResponse;
import com.syvero.hotel.business.order.model.response.OrderProductInfoResponse;
import com.syvero.hotel.business.order.model.response.OrderPromotionResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsFormsResponse;
import com.syvero.hotel.business.order.model.response.OrderTyingGoodsResponse;
import com.syvero.hotel.business.order.model.response.OrderVirtualPayResponse;
import com.syvero.hotel.business.product.dal.DALManager;
import com.syvero.hotel.business.product.model.HouseCalendarVo;
import com.syvero.hotel.business.product.model.ProductFilterModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.business.profile.model.DeliveryAddress;
import com.syvero.hotel.business.profile.model.GetCustomerInvoicesContent;
import com.syvero.hotel.business.receipt.activity.FillInvoiceActivity;
import com.syvero.hotel.business.receipt.model.InvoiceCheckForBookingDataModel;
import com.syvero.hotel.business.receipt.model.InvoicePriceRuleModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleListModel;
import com.syvero.hotel.business.receipt.model.InvoiceTitleModel;
import com.syvero.hotel.common.net.request.CheckVoiceCodeRequestParams;
import com.syvero.hotel.common.net.request.GetProductsRequestParams;
import com.syvero.hotel.common.net.request.SendVoiceCodeRequestParams;
import com.syvero.hotel.common.net.response.CheckVoiceCodeResponse;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.common.net.response.SendVoiceCodeResponse;
import com.syvero.hotel.common.view.DayPickerView;
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.common.widget.ClearEditText;
import com.syvero.hotel.common.widget.ListViewES;
import com.syvero.hotel.common.widget.NumberPicker;
import com.syvero.hotel.common.widget.TJCommonHeader;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.EnumIDType;
import com.syvero.hotel.model.EnumOrderStatus;
import com.syvero.hotel.model.InvoiceParamInfo;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.SaleProductResponse;
import com.syvero.hotel.model.UserInfo;
import com.syvero.hotel.model.unitDetail;
import com.syvero.hotel.paylibrary.model.PaymentResult;
import com.syvero.hotel.useraction.model.UserActionModel;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityTracker;
import unnamed.AddInsuranceAdapter;
import unnamed.AppRuntimeFlags;
import com.syvero.hotel.business.login.dialog.AreaSelectDialog;
import unnamed.BookingRuleAdapter;
import unnamed.BookingRuleTipsAdapter;
import unnamed.CacheManager;
import unnamed.CalendarMonthAdapter;
import unnamed.CallHelper;
import unnamed.ClickUtils;
import unnamed.ContactRequestManager;
import unnamed.CreateOrderPresenter;
import unnamed.DateCalculator;
import unnamed.DateUtil;
import unnamed.DatePickerController;
import unnamed.DayUtils;
import unnamed.DecimalUtils;
import unnamed.DensityUtil;
import unnamed.DisplayUtils;
import unnamed.EventBusHelper;
import unnamed.EventTracker;
import unnamed.H5Navigator;
import unnamed.ImageLoader;
import unnamed.InvoiceHelper;
import unnamed.InvoiceTitleService;
import unnamed.KeyboardUtils;
import unnamed.ListUtils;
import unnamed.LoadingDialogFragment;
import unnamed.NetResponseListeners;
import unnamed.OrderActionTracker;
import unnamed.OrderContactInfoAdapter;
import unnamed.PayHelper;
import unnamed.PayResultCallback;
import unnamed.PopupWindowHelper;
import unnamed.PromotionAdapter;
import unnamed.RequestDispatcher;
import unnamed.RequestError;
import unnamed.RequestHeaderBuilder;
import unnamed.SharedPreferenceHelper;
import unnamed.StatisticsHelper;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.SuccessResponseListener;
import unnamed.ToastHelper;
import unnamed.ToastUtil;
import unnamed.ValidateUtils;

/**
 * Acts as the presenter's view and as the click, check-change and area-select listener for its own
 * widgets, so most wiring below calls `setOn...Listener(this)` and dispatches by view id in
 * onClick and onCheckedChanged.
 */
public class CreateOrderActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        AreaSelectDialog.AreaSelectListener, CreateOrderPresenter.CreateOrderView {
    private static final int DELAY_MILLIS = 500;
    /**
     * HOUSE_COUNT_TYPE and PEOPLE_COUNT_TYPE key both delayTaskHashMap and the DelayedRefreshTask
     * instances, so each picker can have at most one pending refresh at a time.
     */
    private static final int HOUSE_COUNT_TYPE = 1;
    private static final int PEOPLE_COUNT_TYPE = 2;
    static final long serialVersionUID = 8470656503582037473L;
    private long intentionOrderUnitID;
    /**
     * Set from the house info's city id in handleOrderForm. It is then passed to contact list
     * requests, the certification screen and, through mOrderFromContent, the check-in person
     * chooser.
     */
    private String cityId;
    /**
     * The four heights come from dimension resources and are picked by setCheckInNumber. With no
     * accept rule it uses min (stock 1) or middle (stock above 1); with an accept rule it uses big
     * (stock 1) or max (stock above 1).
     */
    private int peopleCountMinHeight;
    private int peopleCountMiddleHeight;
    private int peopleCountBigHeight;
    private int peopleCountMaxHeight;
    /**
     * Screen width, bubble width, left margin and clickable-span width are pixel values read once
     * in initView and combined in setBubbleIndicatorLayoutParams to place the bubble's arrow under
     * the clickable title.
     */
    private int screenWidth;
    private int bubbleWidth;
    private int leftMargin;
    private int clickableSpanWidth;
    /**
     * Calendar selection state. Both dates picked means double true and single false; after the
     * first tap only, single is true and double false; after clearing, both are false. The OK
     * button applies dates only in the first case.
     */
    private boolean isDoubleSelect = true;
    private boolean isSingleSelect;
    /**
     * Set in onCreate and consumed by the first refreshOrderForm, which sends a people count of 0
     * once and then clears this flag.
     */
    private boolean isFirstLoad;
    private TextView mCheckInDateTv;
    private TextView mCheckOutDateTv;
    private TextView mPopupDayCountTv;
    private View mDayCountLine;
    private View mCalendarDayClearView;
    private DayPickerView mDayPickerView;
    private ImageView mCalendarClose;
    private Button mDateOkBtn;
    /**
     * 入离日历弹窗
     */
    private PopupWindow mCalendarPop;
    private ProgressBar mUnderCaelendarProcess;
    /**
     * Month-day pattern used for the popup's date labels; the top strip formats with the same
     * pattern through DateUtil instead.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM月dd日");
    private TextView mCheckInWeekTv;
    private TextView mCheckOutWeekTv;
    private TextView mCheckInDateTitle;
    private TextView mCheckOutDateTitle;
    /**
     * 房间状态列表   [可预订]、[无房]
     */
    private List<Integer> mStatusList;

    /**
     * 房间状态文字列表  [空]、[无房]
     */
    private List<String> mStatusStrList = new LinkedList<String>();
    private List<DeliveryAddress> mDeliveryAddressList;
    /**
     * Keyed by the mobile returned from getMobileForCheckBlackList. An entry's isOpenVoice chooses
     * voice or SMS wording in the gray-list dialog, and checkVoiceCode sets its
     * enumBlackLimitFlags to 0 after a successful check.
     */
    private Map<String, CheckBlackListResponseContent> blackListCache = new HashMap<String, CheckBlackListResponseContent>();
    /**
     * 入离日期
     */
    private Date mTransmitCheckInDate, mTransmitCheckOutDate;
    /**
     * 用户在日历中选中的入离日期
     */
    private CalendarMonthAdapter.CalendarDay mCheckInDay, mCheckOutDay;
    /**
     * Taken from the house info in setTopBaseInfoValue. isOverSeas treats every value other than 1
     * as overseas, so the default 0 counts as overseas until the first form arrives.
     */
    private int mCityTerritoryType;
    private Activity mContext;
    private DeliveryAddress mDeliveryAddress;
    private InvoiceCheckForBookingDataModel mInvoiceCheckForBookingDataModel;
    private InvoiceTitleModel mInvoiceTitleModel;
    /**
     * Number of units booked, sent as bookingCount. It also caps how many insured people may be
     * added and multiplies the deposit shown in the footer.
     */
    private int mBookUnitCount = 1;
    private int mAccurateInvoiceType = 0;
    /**
     * Copied from the price detail's invoiceAmount by getInvoiceCount. A positive value shows the
     * invoice block, and it is the base for the invoice service fee.
     */
    private double mInvoiceAmount;
    private String mInvoiceNote;
    private unitDetail mUnit;
    private SaleProductResponse.SaleProductModel mProduct;
    /**
     * Points at the same object as mProduct after getIntentData. handleProductResponse reuses it
     * when its package id is positive; otherwise it rebuilds mProduct from the product returned
     * for the new dates.
     */
    private SaleProductResponse.SaleProductModel mProduct4CalendarChanged;
    /**
     * Current guest count. The first form load sends 0, after which the count follows the server's
     * currentPeopleCount or the people picker.
     */
    private int mPersonCount = 1;
    /**
     * Upper bound used to clamp mPersonCount in setPersonCountPickerListener. It is set from the
     * product filter's maxPeopleCount just before that call in handleOrderForm.
     */
    private int maxPersonCount = 1;
    /**
     * Stock from the product info. A value above 1 shows the house-count picker and picks the
     * taller layout heights in setCheckInNumber.
     */
    private int mStock = 1;
    /**
     * Code typed in the gray-list dialog. It is copied when the verify button is clicked and sent
     * in SecurityCheckParams on the next createNextOrder.
     */
    private String mSecurityCheckCode;
    /**
     * Guests chosen for the stay. The list is passed back to the chooser so it can preselect them,
     * and it may be pruned in place by setCheckInContactData for overseas units.
     */
    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan;
    /**
     * People chosen as insured. Their count is compared with mBookUnitCount to decide whether the
     * add-insured row stays visible.
     */
    private ArrayList<QueryContactListResponse.ContactDetailData> mSelectedCheckInMan4Insurances;
    /**
     * Built from mSelectedCheckInMan4Insurances in onInsuranceCheckInManBack. It is validated in
     * preCheckParameter, sent with the order, and cleared when the insurance box is unchecked.
     */
    private ArrayList<InsurancesParams> mAddInsuranceList;
    private OrderBookingRuleResponse mBookingRuleResponse;

    private OrderHouseInfoResponse mHouseInfoResponse;

    private OrderInsuranceResponse mInsuranceResponse;

    private OrderPriceDetailResponse mPriceDetailResponse;

    private OrderProductInfoResponse mProductInfoResponse;

    private OrderPromotionResponse mPromotionResponse;//优惠活动数据

    private OrderFromResponse.OrderFromContent mOrderFromContent;

    /**
     * Cache key from the product info. It is sent as the security check key and as keyValue in the
     * voice code send and check requests.
     */
    private String cacheKey;

    /**
     * Total amount from the latest price detail, sent as totalAmount when the order is created.
     */
    private Float mCreateOrderAmount;

    private CreateOrderPresenter mCreateOrderPresenter;

    private AddInsuranceAdapter mAddInsuranceAdapter;

    private BookingRuleAdapter mBookingRuleAdapter;

    private BookingRuleTipsAdapter mBookingRuleTipsAdapter;

    private PromotionAdapter mPromotionAdapter;

    private RecyclerView mPreRecyclerView;

    private OrderPriceDetailFragment mOrderPriceDetailFragment;

    private String mInsuranceDesc;

    /**
     * Blocks a second submission while one is in flight. handleCreateOrder clears it, and so does
     * handleNetError for the create-order request.
     */
    private boolean mSubmitIsRunning = false;

    private int mOriginalPersonCount = 1;

    /**
     * Defaults to the "默认" label when the intent gives none, and is overridden by a non-empty
     * cached push_alert value.
     */
    private String from;

    private String mCheckInmanTipsInfo = "<font color='#FF6666'>请完善入住人信息</font>";

    /**
     * 控制初始化发票校验结果
     */
    private boolean isInitInvoiceCheck = false;

    /**
     * 初始化选取的上次创建订单的入住人
     */
    private boolean isInitCheckInMan = false;
    /**
     * 初始化Email信息
     */
    private boolean isInitEmail = false;
    private boolean mIsFromDate = false;
    /**
     * A key is present while its DelayedRefreshTask is posted. This stops picker changes from
     * stacking tasks; the task removes its own key after it runs.
     */
    private HashMap<Integer, DelayedRefreshTask> delayTaskHashMap = new HashMap<>();
    private DelayedRefreshTask houseCountDelayTask;
    private DelayedRefreshTask peopleCountDelayTask;
    /**
     * 0 when the electricCharge extra is true or missing, and 4 when it is false.
     */
    private int enumSpecialOrderNote;
    LoadingDialogFragment progressDialog;
    private CheckBox invoiceCb;
    private TextView invoiceTvTitle;
    private TextView invoiceTvTip;
    private LinearLayout invoiceLlTitle;
    private LinearLayout invoiceLl;
    private LinearLayout invoicellCheck;
    private LinearLayout invoicellAll;
    private TextView needPayAmount;
    private TextView needPayAmountLabel;
    private TextView needPayLabel;
    private Button orderBtnNext;
    private boolean mIsPromotion;
    private View insTopDivider;
    private View invoiceDivider;
    private View viewDivider;
    /**
     * Created lazily in initInvoiceInfo, so it stays null until an invoice check or title arrives.
     * The same object is sent with every later form load and price recalculation.
     */
    private OrderInvoiceInfoParams mOrderInvoiceInfoParams;
    private TextView unitFeeDetailBtn;
    private LinearLayout unitFooter;
    private NestedScrollView nsvContent;
    private LinearLayout llFormTop;
    private LinearLayout llFormPerson;
    private LinearLayout llFormPreferential;
    private LinearLayout llFormService;
    private RoundedImageView topRivPic;
    private TextView topTvName;
    private TextView topTvType;
    private TextView topTvInfo;
    private TextView topTvInDay;
    private TextView topTvInTime;
    private TextView topTvTotalDates;
    private TextView topTvDayOut;
    private TextView topTvTimeOut;
    private TextView topTvFeelOrder;
    private TextView topTvFlashOrder;
    private LinearLayout topLlDatePanel;
    private LinearLayout topLlTipsPanel;
    private ListViewES topTipsLv;
    private TextView topLoadingErrorInfo;
    private FrameLayout topLoadingPanel;
    private NumberPicker personHouseNumberPicker;
    private LinearLayout personLlHouseCount;
    private NumberPicker personCountPicker;
    private LinearLayout personLlCount;
    private TextView tvPersonUserName;
    private LinearLayout personLlUserName;
    private TextView personTvCredential;
    private TextView personTvChangeMan;
    private LinearLayout personLlInfo;
    private TextView personTvPhone;
    private TextView personTvCountryCode;
    private ClearEditText personEtPhone;
    private ImageView personIvSelectPhone;
    private ClearEditText personEtEmail;
    private LinearLayout personLlEmail;
    private LinearLayout addInsLL;
    private LinearLayout insLlCount;
    private ListViewES insLv;
    private LinearLayout insLlParent;
    private CheckBox insCb;
    private TextView insTvAdd;
    private TextView insTvCount;
    private TextView insTvName;
    private ImageView insIvRule;
    private RelativeLayout rlContactInfoRootContainer;
    private RelativeLayout rlCheckInPeopleContainer;
    private TextView tvCheckInLimit;
    private RelativeLayout rlNoticeDescription;
    private TextView tvCheckInDescription;
    private RelativeLayout rlBubbleRootContainer;
    private ListViewES lvContactInfoContainer;
    private LinearLayout llContactExpandContainer;
    private TextView tvContactExpandName;
    private ImageView ivContactExpandIcon;
    private TextView tvBubbleDescription;
    private ImageView ivBubbleIndicator;
    /**
     * Single span instance reused each time setCheckInNumber rebuilds the accept-rule text. A
     * click toggles the bubble container.
     */
    private BubbleToggleSpan customClickableSpan;
    private ListViewES reserveLvRules;
    private TextView tvReserveRules;
    private OrderContactInfoAdapter orderContactInfoAdapter;
    /**
     * One row per selected guest. It is cleared and rebuilt by setCheckInManValues, turned into
     * GuestsParams on submit, and its size is compared with the people count.
     */
    private ArrayList<OrderContactInfoModel> orderContactInfoModels = new ArrayList<>();
    private String topContent;
    private String bottomContent;
    /**
     * From the contact list response. When on, an unidentified user is sent to certification
     * instead of the guest chooser, and auto-filled guests are only shown for identified users.
     */
    private boolean whiteListSwitch;
    private QueryContactListResponse.QueryContactListContent mQueryContactListContent;
    Dialog blackListDialog;
    Dialog grayListVerifyDialog;
    EditText voiceCodeEditText;
    Button sendVoiceCodeBtn;
    TextView alertInfo;
    View verifyBtn;
    long startTimeForSendVoiceCode;

    /**
     * Handles the product lookup made after a calendar change. The popup closes and the form
     * reloads only when the first returned product allows booking with no refusal reason.
     */
    private SuccessResponseListener<GetProductResponse.GetProductResponseContent> mProductListener = new SuccessResponseListener(false) {
        @Override
        public void onSuccessResponse(Object response) {
            handleProductResponse((GetProductResponse.GetProductResponseContent) response);
        }

        protected void handleProductResponse(GetProductResponse.GetProductResponseContent content) {
            // An empty product list ends with a not-found toast. A product that is not bookable,
            // or that carries a refusal reason, shows that reason and leaves the popup open.
            if (content != null && !ListUtils.isEmpty(content.products)) {
                ProductModel model = content.products.get(0);
                if (model.isAllowBooking() && StringUtils2.isEmpty(model.getDisallowBookingReason())) {
                    if (mProduct4CalendarChanged.getProductPackageId() > 0) {
                        mProduct = mProduct4CalendarChanged;
                    } else {
                        convertProduct(model);
                    }
                    // Passing true makes refreshOrderForm take both counts from the pickers, so
                    // the reload keeps what the user had chosen.
                    refreshAllInterface(true);
                    if (mCalendarPop != null && mCalendarPop.isShowing()) {
                        mCalendarPop.dismiss();
                    }
                    return;
                }
                Toast.makeText(mContext, model.getDisallowBookingReason(), Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(mContext, "没有找到相关产品信息", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * A failed product lookup leaves the calendar popup and the current form as they are.
     */
    private NetResponseListeners.ErrorListener mProductErrorListerror = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
        }
    };

    /**
     * Routes promotion taps by subtype to the red-envelope, prepay-card and landlord-red-packet
     * screens, using request codes 5, 4 and 7. onActivityResult feeds each result to
     * resultPromotionValues.
     */
    PromotionAdapter.OnPromotionListener promotionListner = new PromotionAdapter.OnPromotionListener() {
        @Override
        public void onOpenUrl(String url) {
            toWebByUrl(mContext, url, "");
        }

        @Override
        public void onPromotionClick(OrderVirtualPayResponse response) {
            if (response.getSubType() == EnumCreateOrder.PreferentialMinus.getValue()) {
                Intent intent = new Intent(CreateOrderActivity.this, RedEnvelopList4CreateOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("virtual_pay", response);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
                OrderActionTracker.trackClick(CreateOrderActivity.this, "优惠立减", "9", "" + mUnit.unitID);
            } else if (response.getSubType() == EnumCreateOrder.TravelCar.getValue()) {
                Intent intent = new Intent(CreateOrderActivity.this, PrepayCardList4BookingActivity.class);
                intent.putExtra("prepayCardList", response);
                intent.putExtra("needPayAmount", mPriceDetailResponse.getNeedPayAmount());
                startActivityForResult(intent, 4);
                OrderActionTracker.trackClick(CreateOrderActivity.this, "途游卡", "10", "" + mUnit.unitID);
            } else if (response.getSubType() == EnumCreateOrder.LandlordRedPacket.getValue()) {
                Intent intent = new Intent(CreateOrderActivity.this, LandlordRedPacketActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("virtual_pay", response);
                intent.putExtras(bundle);
                startActivityForResult(intent, 7);
            }
        }

        @Override
        public void onPromotionChanged(OrderVirtualPayResponse response, int position) {
            // Replaces the item at the tapped position in place, then runs a thin recalculation so
            // the form stays visible while prices update.
            mPromotionResponse.getItems().set(position, response);
            refreshCalculateOrderPrice(true);
        }
    };

    /**
     * Created on the UI thread, so the debounced refresh tasks run on the main looper and may
     * touch views.
     */
    private Handler handler = new Handler();

    /**
     * Order matters. getIntentData must fill mUnit and the dates before initView reads them; the
     * presenter must exist before refreshOrderForm, which returns early without it. The saved
     * phone is applied last, but the contact response may overwrite it later.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131493224);
        mContext = this;
        isFirstLoad = true;
        EventBusHelper.register(this);
        getIntentData();
        initView();
        internalInitData();
        refreshOrderForm(false, true);
        setUserPhoneValues();
    }

    /**
     * Builds the presenter and both debounce tasks. It runs after initView, so the picker
     * listeners set there only reach the tasks once the user changes a value.
     */
    private void internalInitData() {
        mCreateOrderPresenter = new CreateOrderPresenter(this);
        mCreateOrderPresenter.attachView(this);
        mCreateOrderPresenter.start();
        houseCountDelayTask = new DelayedRefreshTask(HOUSE_COUNT_TYPE);
        peopleCountDelayTask = new DelayedRefreshTask(PEOPLE_COUNT_TYPE);
    }

    /**
     * Expects getIntentData to have run: it reads mUnit for the title and people limits, and
     * initCalendarPop seeds the popup days from the transmitted dates. Every clickable view
     * registers this activity as its listener.
     */
    private void initView() {
        peopleCountMinHeight = getResources().getDimensionPixelSize(2131165792);
        peopleCountMiddleHeight = getResources().getDimensionPixelSize(2131165798);
        peopleCountBigHeight = getResources().getDimensionPixelSize(2131165779);
        peopleCountMaxHeight = getResources().getDimensionPixelSize(2131165784);
        screenWidth = DisplayUtils.getScreenWidth();
        leftMargin = DisplayUtils.dp2px(25f);
        clickableSpanWidth = DisplayUtils.dp2px(71f);
        bubbleWidth = DisplayUtils.dp2px(300f);
        ((TJCommonHeader) findViewById(2131302104)).setupHeader(2131230840, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, 0, null, "填写订单");
        nsvContent = (NestedScrollView) findViewById(2131299554);
        llFormTop = (LinearLayout) findViewById(2131299121);
        llFormPerson = (LinearLayout) findViewById(2131299118);
        llFormPreferential = (LinearLayout) findViewById(2131299119);
        llFormService = (LinearLayout) findViewById(2131299120);
        topRivPic = (RoundedImageView) findViewById(2131302108);
        topTvName = (TextView) findViewById(2131302113);
        topTvName.setText(mUnit.unitName);
        topTvType = (TextView) findViewById(2131302120);
        topTvInfo = (TextView) findViewById(2131302117);
        topTvInDay = (TextView) findViewById(2131302115);
        topTvInTime = (TextView) findViewById(2131302116);
        topTvTotalDates = (TextView) findViewById(2131302119);
        topTvDayOut = (TextView) findViewById(2131302114);
        topTvTimeOut = (TextView) findViewById(2131302118);
        topLlDatePanel = (LinearLayout) findViewById(2131302105);
        topLlDatePanel.setOnClickListener(this);
        refreshCheckInDateInfo();
        topTipsLv = (ListViewES) findViewById(2131302112);
        mBookingRuleTipsAdapter = new BookingRuleTipsAdapter(mContext);
        topTipsLv.setAdapter(mBookingRuleTipsAdapter);
        topLoadingErrorInfo = (TextView) findViewById(2131302106);
        topLoadingPanel = (FrameLayout) findViewById(2131302107);
        // number picker
        personHouseNumberPicker = (NumberPicker) findViewById(2131299852);
        personLlHouseCount = (LinearLayout) findViewById(2131299862);
        personCountPicker = (NumberPicker) findViewById(2131299849);
        personLlCount = (LinearLayout) this.findViewById(2131299860);
        tvPersonUserName = (TextView) this.findViewById(2131302501);
        personLlUserName = (LinearLayout) this.findViewById(2131299864);
        personTvCredential = (TextView) this.findViewById(2131299867);
        personTvChangeMan = (TextView) this.findViewById(2131299865);
        personTvChangeMan.setOnClickListener(this);
        personLlInfo = (LinearLayout) this.findViewById(2131299863);
        personTvPhone = (TextView) this.findViewById(2131299868);
        personTvCountryCode = (TextView) this.findViewById(2131299866);
        personTvCountryCode.setOnClickListener(this);
        personEtPhone = (ClearEditText) this.findViewById(2131299851);
        personIvSelectPhone = (ImageView) this.findViewById(2131299859);
        personIvSelectPhone.setOnClickListener(this);
        personEtEmail = (ClearEditText) findViewById(2131299850);
        personLlEmail = (LinearLayout) findViewById(2131299861);
        rlContactInfoRootContainer = (RelativeLayout) findViewById(2131303374);
        lvContactInfoContainer = (ListViewES) findViewById(2131303370);
        llContactExpandContainer = (LinearLayout) findViewById(2131303371);
        tvContactExpandName = (TextView) findViewById(2131303373);
        ivContactExpandIcon = (ImageView) findViewById(2131303372);
        llContactExpandContainer.setOnClickListener(this);
        rlCheckInPeopleContainer = (RelativeLayout) findViewById(2131299640);
        tvCheckInLimit = (TextView) findViewById(2131297147);
        rlNoticeDescription = (RelativeLayout) findViewById(2131297144);
        tvCheckInDescription = (TextView) findViewById(2131297146);
        rlBubbleRootContainer = (RelativeLayout) findViewById(2131297143);
        tvBubbleDescription = (TextView) findViewById(2131297145);
        ivBubbleIndicator = (ImageView) findViewById(2131297141);
        customClickableSpan = new BubbleToggleSpan();
        // The house picker starts at the current count, with the range running from that count to
        // 9. It stays hidden because mStock is still 1; handleOrderForm sets it up again with the
        // range 1 to stock.
        setPersonHouseNumberPickerListener(mBookUnitCount, mBookUnitCount, 9);
        // The people picker first uses the unit's limits; handleOrderForm replaces them with the
        // product filter's min, max and current counts.
        setPersonCountPickerListener(mPersonCount, mUnit.minPeopleLimit, mUnit.maxCheckInPersonCount());
        // 优惠活动
        mPreRecyclerView = (RecyclerView) findViewById(2131301349);
        mPromotionAdapter = new PromotionAdapter(mContext);
        mPromotionAdapter.setListener(promotionListner);

        mPreRecyclerView.setAdapter(mPromotionAdapter);
        mPreRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 保险
        insIvRule = (ImageView) findViewById(2131298429);
        insIvRule.setOnClickListener(this);
        insTvName = (TextView) findViewById(2131298435);
        insTvCount = (TextView) findViewById(2131298434);
        insCb = (CheckBox) this.findViewById(2131298428);
        insCb.setOnCheckedChangeListener(this);
        insLlParent = (LinearLayout) findViewById(2131298431);
        viewDivider = findViewById(2131303351);
        // 添加被保人信息
        mAddInsuranceAdapter = new AddInsuranceAdapter(this);
        mAddInsuranceAdapter.setOnChangeInsuredListener(new AddInsuranceAdapter.OnChangeInsuredListener() {
            @Override
            public void onChangeInsured() {
                toInsuranceCheckInActivity(1, mBookUnitCount, isOverSeas(mCityTerritoryType));
                OrderActionTracker.trackClick(CreateOrderActivity.this, "更换投保人", "11-1-2", mUnit.unitID + "");
            }
        });
        insLv = (ListViewES) this.findViewById(2131298432);
        insLv.setAdapter(mAddInsuranceAdapter);
        insLlCount = (LinearLayout) this.findViewById(2131298430);
        addInsLL = (LinearLayout) this.findViewById(2131299099);
        insTopDivider = this.findViewById(2131303352);
        invoiceDivider = this.findViewById(2131303361);
        insLlCount.setOnClickListener(this);
        // 发票
        invoiceCb = (CheckBox) this.findViewById(2131298539);
        invoiceCb.setOnCheckedChangeListener(this);
        invoiceTvTitle = (TextView) this.findViewById(2131298549);
        invoiceTvTip = (TextView) this.findViewById(2131298547);
        invoiceLlTitle = (LinearLayout) this.findViewById(2131298543);
        invoiceLl = (LinearLayout) this.findViewById(2131298540);
        invoicellCheck = (LinearLayout) this.findViewById(2131298542);
        invoicellAll = (LinearLayout) this.findViewById(2131298541);
        invoiceLlTitle.setOnClickListener(this);
        tvReserveRules = (TextView) findViewById(2131302561);
        reserveLvRules = (ListViewES) findViewById(2131301200);
        mBookingRuleAdapter = new BookingRuleAdapter(mContext);
        reserveLvRules.setAdapter(mBookingRuleAdapter);
        // 需付款
        needPayAmountLabel = (TextView) findViewById(2131299489);
        needPayAmount = (TextView) findViewById(2131299488);
        needPayLabel = (TextView) findViewById(2131299490);
        // 下一步
        orderBtnNext = (Button) findViewById(2131299624);
        orderBtnNext.setOnClickListener(this);
        unitFeeDetailBtn = (TextView) findViewById(2131302757);
        unitFeeDetailBtn.setOnClickListener(this);
        unitFooter = (LinearLayout) findViewById(2131303056);
        unitFooter.setVisibility(View.GONE);
        initCalendarPop();
    }

    // 更新日期
    private void onCalendarResultBack(CalendarMonthAdapter.CalendarDay checkInDay, CalendarMonthAdapter.CalendarDay checkOutDay) {
        // Copies the confirmed range into the transmitted dates and the top strip. The form itself
        // only reloads later, once loadProductList's response confirms a bookable product.
        mCheckInDay = checkInDay;
        mCheckOutDay = checkOutDay;
        mTransmitCheckInDate = checkInDay.getDate();
        mTransmitCheckOutDate = checkOutDay.getDate();
        refreshCheckInDateInfo();
        loadProductList();
    }

    /**
     * Asks for products for the new dates using the numbers currently shown on the two pickers,
     * not the stored counts. The request carries a user-action header tagged with the price_select
     * page.
     */
    private void loadProductList() {
        GetProductsRequestParams getProductsRequestParams = new GetProductsRequestParams();
        getProductsRequestParams.parameter.unitId = mUnit.unitID;
        getProductsRequestParams.parameter.checkInDate = DateUtil.format(mTransmitCheckInDate, "yyyy-MM-dd");
        getProductsRequestParams.parameter.checkOutDate = DateUtil.format(mTransmitCheckOutDate, "yyyy-MM-dd");
        getProductsRequestParams.parameter.fromPromotion = mIsPromotion;
        getProductsRequestParams.parameter.activityInfo = mProduct.activityInfo;
        getProductsRequestParams.parameter.peopleCount = String.valueOf(personCountPicker.getNumber());
        getProductsRequestParams.parameter.bookingCount = personHouseNumberPicker.getNumber();

        RequestDispatcher.add(DALManager.getProductListRequst(this,
                getProductsRequestParams, mProductListener, mProductErrorListerror),
                getClass().getName(), new UserActionModel.UserActionBuilder()
                .buildRefInfoWithBaseActivity((BaseActivity) mContext)
                .buildActPage("price_select")
                .build().toHttpHeaderStatesString());
    }

    /**
     * 刷新上面展示的入离店日期
     */
    private void refreshCheckInDateInfo() {
        /*入离日期*/
        if (mTransmitCheckInDate == null || mTransmitCheckOutDate == null) {
            return;
        }
        topTvInDay.setText(getCheckDateInfo(mTransmitCheckInDate, "MM月dd日"));
        topTvDayOut.setText(getCheckDateInfo(mTransmitCheckOutDate, "MM月dd日"));
        topTvTotalDates.setText(getCheckDateCountInfo());
    }

    /**
     * The parameter shadows the field of the same name, so any date can be formatted here. A null
     * date or an empty pattern gives an empty string.
     */
    private String getCheckDateInfo(Date mTransmitCheckInDate, String format) {
        if (mTransmitCheckInDate == null || StringUtils2.isEmpty(format)) {
            return "";
        }

        return DateUtil.format(mTransmitCheckInDate, format);
    }

    /**
     * Builds the "共N晚" label and colours only the number. For 3 nights the text "共3晚" has length
     * 3, so the span covers [1,2); for 12 nights, length 4, the span covers [1,3).
     */
    private CharSequence getCheckDateCountInfo() {
        if (mTransmitCheckInDate == null || mTransmitCheckOutDate == null) {
            return "";
        }
        String days = String.valueOf(DateUtil.getDayCount(mTransmitCheckInDate, mTransmitCheckOutDate));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append("共").append(days).append("晚");

        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getResources().getColor(2131099859)),
                1,
                spannableStringBuilder.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Seeds the popup days from the transmitted dates on first use, inflates the popup, and wires
     * OK, clear and close. The picker starts with whatever status lists exist at that point, which
     * are null before any calendar response.
     */
    private void initCalendarPop() {
        if (mCheckInDay == null || mCheckOutDay == null) {
            Calendar time1 = Calendar.getInstance();
            time1.setTime(mTransmitCheckInDate);
            Calendar time2 = Calendar.getInstance();
            time2.setTime(mTransmitCheckOutDate);
            mCheckInDay = new CalendarMonthAdapter.CalendarDay(time1);
            mCheckOutDay = new CalendarMonthAdapter.CalendarDay(time2);
        }
        View view = LayoutInflater.from(this).inflate(2131493949, null);
        mDayPickerView = (DayPickerView) view.findViewById(2131299904);
        mCalendarClose = (ImageView) view.findViewById(2131303060);
        mUnderCaelendarProcess = (ProgressBar) view.findViewById(2131296762);
        mDateOkBtn = (Button) view.findViewById(2131303061);
        mDateOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选中了入住时间和离店时间才更新
                if (!isSingleSelect && isDoubleSelect && mCheckInDay != null && mCheckOutDay != null) {
                    onCalendarResultBack(mCheckInDay, mCheckOutDay);
                    // 日历更改
                    OrderActionTracker.trackClick(CreateOrderActivity.this, "日历更改", "4", mUnit.unitID + "");
                    OrderActionTracker.trackDateChange(CreateOrderActivity.this, mUnit.unitID, mCheckInDay.getDate(), mCheckOutDay.getDate());
                }
            }
        });
        mCheckInDateTitle = (TextView) view.findViewById(2131303126);
        mCheckInDateTv = (TextView) view.findViewById(2131303127);
        mCheckInWeekTv = (TextView) view.findViewById(2131303128);
        mCheckOutDateTitle = (TextView) view.findViewById(2131303142);
        mCheckOutDateTv = (TextView) view.findViewById(2131303143);
        mCheckOutWeekTv = (TextView) view.findViewById(2131303144);
        mPopupDayCountTv = (TextView) view.findViewById(2131303124);
        mDayCountLine = view.findViewById(2131303123);
        mCalendarDayClearView = view.findViewById(2131303059);
        mCalendarDayClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPopCalendarDate();
            }
        });

        mCalendarClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCalendarPop != null && mCalendarPop.isShowing()) {
                    mCalendarPop.dismiss();
                }
            }
        });
        // The popup opens showing the stored dates as a complete range, so OK is usable without a
        // new selection.
        setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, mTransmitCheckInDate, mTransmitCheckOutDate);

        // 初始化calendar pop
        mCalendarPop = PopupWindowHelper.getInstance().createPopupWindow(this, view);
        setDoubleSelectUI(mTransmitCheckInDate, mTransmitCheckOutDate);
    }

    /**
     * Units whose unitSourceType is 2 use the overload that also caps selection at
     * DateUtil.maxBookingDate and passes the scroll flag; all other units use the plain overload.
     */
    private void setDayPickerView(DayPickerView dayPickerView, Date date, List<Integer> statusList, List<String> textList, Date mInCalendar, Date mOutCalendar) {
        if (mUnit.unitSourceType != 2) {
            dayPickerView.setController(mDatePickerController, date, statusList, textList, mInCalendar, mOutCalendar);
        } else {
            Date maxSelectDate = DateUtil.maxBookingDate;
            boolean needToScroll1 = true;
            dayPickerView.setController(mDatePickerController, date, maxSelectDate,
                    statusList, textList, mInCalendar, mOutCalendar, needToScroll1);
        }
    }

    /**
     * The first tap puts the popup into single-select mode and asks for the check-out date;
     * completing a range switches back to double-select and refreshes the labels.
     */
    private DatePickerController mDatePickerController = new DatePickerController() {

        @Override
        public void onDayOfMonthSelected(int year, int month, int day) {
            if (!isSingleSelect) {
                isDoubleSelect = false;
                isSingleSelect = true;
                mDateOkBtn.setText("请选择离店日期");
            }
            mCheckInDateTitle.setVisibility(View.VISIBLE);
            CalendarMonthAdapter.CalendarDay tempDay = new CalendarMonthAdapter.CalendarDay(year, month, day);
            setSingleSelectUI(tempDay.getDate());
        }

        @Override
        public void onDateRangeSelected(CalendarMonthAdapter.SelectedDays<CalendarMonthAdapter.CalendarDay> selectedDays) {
            /// 完成选中
            if (!isDoubleSelect) {
                isSingleSelect = false;
                isDoubleSelect = true;
            }

            // A negative day count means the range was picked end first, so the days are swapped
            // to keep check-in before check-out.
            int monthDays = DayUtils.daysBetween(
                    selectedDays.getFirst().year,
                    selectedDays.getFirst().month,
                    selectedDays.getFirst().day,
                    selectedDays.getLast().year,
                    selectedDays.getLast().month,
                    selectedDays.getLast().day);
            if (monthDays < 0) {
                mCheckInDay = selectedDays.getLast();
                mCheckOutDay = selectedDays.getFirst();
            } else {
                mCheckInDay = selectedDays.getFirst();
                mCheckOutDay = selectedDays.getLast();
            }
            setDoubleSelectUI(mCheckInDay.getDate(), mCheckOutDay.getDate());
        }
    };

    /**
     * Used by the car-service error dialogs so that closing them reloads the form without the
     * cancelled service.
     */
    private DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            refreshOrderForm(false, true);
        }
    };

    /**
     * Reposts itself every 1000/60 = 16 ms (integer division) until 60 s have passed since
     * startTimeForSendVoiceCode. At 12,500 ms elapsed the label reads 60 − 12 = "48s"; afterwards
     * the button is re-enabled with its voice or SMS text.
     */
    private Runnable countdownForSendVoiceCode = new Runnable() {
        @Override
        public void run() {
            long duration = System.currentTimeMillis() - startTimeForSendVoiceCode;
            if (duration < 1000 * 60) {
                mHandler.postDelayed(countdownForSendVoiceCode, 1000 / 60);
                sendVoiceCodeBtn.setEnabled(false);
                sendVoiceCodeBtn.setText(((60) - (duration / 1000)) + "s");
            } else {
                sendVoiceCodeBtn.setEnabled(true);
                sendVoiceCodeBtn.setText(isOpenVoice() ? 2131690181 : 2131690180);
            }
        }
    };

    /**
     * Fills whichever of the two dates is non-null. The nights count, visible titles and active
     * colours are only applied when both are present.
     */
    public void setDoubleSelectUI(Date startDate, Date endDate) {
        mDateOkBtn.setText("确定");
        if (startDate != null) {
            String weekStr = DateUtil.getWeekName(startDate);
            String date = mDateFormat.format(startDate);
            mCheckInWeekTv.setText(weekStr);
            mCheckInDateTv.setText(date);
        }

        if (endDate != null) {
            String weekStr = DateUtil.getWeekName(endDate);
            String date = mDateFormat.format(endDate);
            mCheckOutWeekTv.setText(weekStr);
            mCheckOutDateTv.setText(date);
        }

        if (startDate != null && endDate != null) {
            int dayCount = DateCalculator.getNights(startDate, endDate);
            String dayStr = "共" + dayCount + "晚";
            mPopupDayCountTv.setText(String.valueOf(dayStr));
            mCheckInWeekTv.setVisibility(View.VISIBLE);
            mCheckOutWeekTv.setVisibility(View.VISIBLE);
            mCheckInDateTitle.setVisibility(View.VISIBLE);
            mCheckOutDateTitle.setVisibility(View.VISIBLE);
            mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
            mCheckOutDateTv.setTextColor(getResources().getColor(R.color.black));
            mPopupDayCountTv.setTextColor(getResources().getColor(2131100201));
            mDayCountLine.setBackgroundResource(2131100201);
            mDateOkBtn.setBackgroundResource(2131232842);
        }
    }

    /**
     * Shows the chosen check-in day with a placeholder check-out and a 0-night count, using the
     * inactive colour for the check-out label and the count.
     */
    private void setSingleSelectUI(Date start) {
        String dateDetail = mDateFormat.format(start);

        mCheckInDateTv.setText(dateDetail);
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(R.color.black));
        mCheckOutDateTv.setTextColor(getResources().getColor(2131100077));
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInWeekTv.setVisibility(View.VISIBLE);
        mDateOkBtn.setBackgroundResource(2131231059);
        // 获取星期
        String weekStr = DateUtil.getWeekName(start);
        mCheckInWeekTv.setText(weekStr);

        mPopupDayCountTv.setText(String.valueOf("共0晚"));
        mPopupDayCountTv.setTextColor(getResources().getColor(2131100077));
        mDayCountLine.setBackgroundResource(2131100077);
    }

    /**
     * Clears both selection flags so OK does nothing until a new range is picked, resets every
     * label, and redraws the picker with no highlighted days.
     */
    private void clearPopCalendarDate() {
        isSingleSelect = false;
        isDoubleSelect = false;
        mDateOkBtn.setText("请选择入住日期");
        mCheckInWeekTv.setVisibility(View.INVISIBLE);
        mCheckOutWeekTv.setVisibility(View.INVISIBLE);
        mCheckInDateTitle.setVisibility(View.INVISIBLE);
        mCheckOutDateTitle.setVisibility(View.INVISIBLE);
        mCheckInDateTv.setText("入住日期");
        mCheckOutDateTv.setText("离店日期");
        mCheckInDateTv.setTextColor(getResources().getColor(2131100077));
        mCheckOutDateTv.setTextColor(getResources().getColor(2131100077));
        mDateOkBtn.setBackgroundResource(2131231059);
        mPopupDayCountTv.setText(String.valueOf("共0晚"));
        mPopupDayCountTv.setTextColor(getResources().getColor(2131100077));
        mDayCountLine.setBackgroundResource(2131100077);

        setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, null, null);
    }

    /**
     * Two launch shapes are supported. Without a router raw URL, serialized unit and product
     * models are converted; with one, individual extras build them. A missing stay date defaults
     * to today or tomorrow, while an unparsable one nulls both dates.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if ((intent.getStringExtra(Routers.KEY_RAW_URL) == null)) {
            convertUnit((UnitDetailModel) intent.getSerializableExtra("unitModel"));
            convertProduct((ProductModel) intent.getSerializableExtra("product"));
            from = intent.getStringExtra("from");
        } else {
            mUnit = new unitDetail();
            mUnit.unitID = intent.getLongExtra("unitId", -1L);
            mUnit.unitName = intent.getStringExtra("unitName");
            mUnit.minPeopleLimit = intent.getIntExtra("minPeopleLimit", 1);
            mUnit.recommendedGuests = intent.getIntExtra("recommendedGuests", 0);
            mUnit.extraBedLimit = intent.getIntExtra("extraBedLimit", 0);
            mUnit.unitSourceType = intent.getIntExtra("unitSourceType", 1);
            mUnit.defaultPictureURL = intent.getStringExtra("defaultPictureURL");

            mProduct = new SaleProductResponse.SaleProductModel();
            mProduct.setId(intent.getIntExtra("productId", 0));
            mProduct.setProductPackageId(intent.getIntExtra("productPackageId", 0));
            mProduct.setName(intent.getStringExtra("productName"));
            intentionOrderUnitID = intent.getLongExtra("intentionOrderUnitID", 0L);
            // Clamps the router's minimum booking count to at least 1, so an extra of 0 still
            // books one unit.
            mBookUnitCount = Math.max(intent.getIntExtra("minBookingCount", 1), 1);
        }
        mProduct4CalendarChanged = mProduct;
        // Only the router path sets these extras explicitly; for other launches the defaults
        // decide, giving 0 for the note and false for promotion.
        enumSpecialOrderNote = intent.getBooleanExtra("electricCharge", true) ? 0 : 4;
        mIsPromotion = intent.getBooleanExtra("fromSale", false);

        if (StringUtils2.isEmpty(from)) {
            from = "默认";
        }
        if (StringUtils2.isNotEmpty(CacheManager.getString("push_alert"))) {
            from = CacheManager.getString("push_alert");
        }
        try {
            if (StringUtils2.isNotEmpty(intent.getStringExtra("checkInDate"))) {
                mTransmitCheckInDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra("checkInDate"));
            } else {
                mTransmitCheckInDate = DateUtil.addDays(DateUtil.today(), 0);
            }
            if (StringUtils2.isNotEmpty(intent.getStringExtra("checkOutDate"))) {
                mTransmitCheckOutDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra("checkOutDate"));
            } else {
                mTransmitCheckOutDate = DateUtil.addDays(DateUtil.today(), 1);
            }
        } catch (ParseException e) {
            mTransmitCheckInDate = null;
            mTransmitCheckOutDate = null;
        }

    }

    /**
     * Copies only id, package id, name and activity info into a new sale model, dropping the
     * previous mProduct object.
     */
    private void convertProduct(ProductModel product) {
        mProduct = new SaleProductResponse.SaleProductModel();
        mProduct.setId(product.getId());
        mProduct.setProductPackageId(product.getProductPackageId());
        mProduct.setName(product.getName());
        mProduct.activityInfo = product.getActivityInfo();
    }

    /**
     * The model path has no limits in its extras, so minPeopleLimit is fixed at 1 and
     * extraBedLimit at 0.
     */
    private void convertUnit(UnitDetailModel model) {

        mUnit = new unitDetail();
        mUnit.unitID = model.getUnitId();
        mUnit.unitName = model.getUnitName();
        mUnit.minPeopleLimit = 1;
        mUnit.recommendedGuests = model.getRecommendedGuests();
        mUnit.extraBedLimit = 0;
        mUnit.unitSourceType = model.getUnitSourceType();
        mUnit.defaultPictureURL = model.getDefaultPictureURL();
    }

    /**
     * Reloads the whole form. It returns early when dates are missing, the activity is destroyed,
     * or the presenter is gone (after onDestroy). Otherwise it shows the loading panel, hides the
     * form sections, and sends the current dates, counts, product and invoice parameters.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void refreshOrderForm(boolean isFromDate, boolean isFirstDataLoad) {
        if (mTransmitCheckInDate == null || mTransmitCheckOutDate == null) {
            return;
        }
        if (isDestroyed()) {
            return;
        }
        if (mCreateOrderPresenter == null) {
            return;
        }
        reSetLoadPanelVisible();
        reSetAllLayoutGone();

        mIsFromDate = isFromDate;
        // After a date change the request uses what the pickers show. Once the response arrives,
        // handleOrderForm keeps the counts the pickers show while mIsFromDate is still set.
        if (isFromDate) {
            mPersonCount = personCountPicker.getNumber();
            mBookUnitCount = personHouseNumberPicker.getNumber();
        }
        // Only the first load sends a people count of 0; the response's currentPeopleCount then
        // sets the picker.
        if (isFirstLoad) {
            mPersonCount = 0;
            isFirstLoad = false;
        }
        BookingInfoParams bookingInfo = new BookingInfoParams();
        bookingInfo.setBookingCount(mBookUnitCount);
        bookingInfo.setCheckInDate(DateUtil.format(mTransmitCheckInDate, "yyyy-MM-dd"));
        bookingInfo.setCheckOutDate(DateUtil.format(mTransmitCheckOutDate, "yyyy-MM-dd"));
        bookingInfo.setPeopleCount(mPersonCount);
        HouseProductInfoParams houseProductInfo = new HouseProductInfoParams();
        houseProductInfo.setActivityInfo(mProduct.activityInfo);
        houseProductInfo.setHouseId(mUnit.unitID);
        houseProductInfo.setProductId(mProduct.getId());
        mCreateOrderPresenter.loadOrderForm(bookingInfo, houseProductInfo, mOrderInvoiceInfoParams, null);
    }

    /**
     * 重新计算订单价格
     *
     * @param refreshThin 为 false 时显示加载面板并隐藏表单
     */
    private void refreshCalculateOrderPrice(boolean refreshThin) {
        if (mTransmitCheckInDate == null
                || mTransmitCheckOutDate == null) {
            return;
        }
        if (!refreshThin) {
            reSetLoadPanelVisible();
            reSetAllLayoutGone();
        }
        BookingInfoParams bookingInfo = new BookingInfoParams();
        bookingInfo.setCheckOutDate(getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd"));
        bookingInfo.setCheckInDate(getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"));
        bookingInfo.setPeopleCount(mPersonCount);
        bookingInfo.setBookingCount(mBookUnitCount);
        // Reads the deposit from the last form response, so this expects handleOrderForm to have
        // run at least once.
        OrderDepositResponse depositinfo = mHouseInfoResponse.getDeposit();
        OrderProductInfoResponse orderProductInfoResponse = mProductInfoResponse;
        OrderPromotionResponse orderPromotionResponse = mPromotionResponse;
        mCreateOrderPresenter.calculateOrderPrice(bookingInfo, depositinfo, mOrderInvoiceInfoParams, orderProductInfoResponse, orderPromotionResponse, null);
    }

    private void resetInsuranceValues() {
        // Unchecking the box fires onCheckedChanged when the state changes, which also clears
        // mAddInsuranceList and its adapter.
        insCb.setChecked(false);
        if (ListUtils.isNotEmpty(mSelectedCheckInMan4Insurances)) {
            mSelectedCheckInMan4Insurances.clear();
        }
    }

    /**
     * 设置需要支付的金额及押金提示
     */
    private void setOrderPriceInfoValue(OrderPriceDetailResponse priceDetail) {
        // The deposit line shows only for an online deposit with a positive amount. The amount is
        // scaled by the unit count, so a 500 deposit for 2 units shows 1000; credit support
        // switches the wording to waived.
        if (mHouseInfoResponse.getDeposit() != null) {
            if (mHouseInfoResponse.getDeposit().isOnlineDeposit()) {
                if (StringUtils2.isNotEmpty(mHouseInfoResponse.getDeposit().getDepositAmount() + "")) {
                    needPayAmountLabel.setVisibility(View.VISIBLE);
                    float depositAmount = mHouseInfoResponse.getDeposit().getDepositAmount();
                    depositAmount *= mBookUnitCount;
                    if (mHouseInfoResponse.getDeposit().isSupportCredit()) {// 可以免押金
                        needPayAmountLabel.setText("已免押金" + StringUtils2.formatNumber(depositAmount, 2, false) + "元");
                    } else {
                        needPayAmountLabel.setText("含押金" + StringUtils2.formatNumber(depositAmount, 2, false) + "元");
                    }
                } else {
                    needPayAmountLabel.setVisibility(View.GONE);
                }
            } else {
                needPayAmountLabel.setVisibility(View.GONE);
            }
        }
        // Hides the label for a zero or negative deposit even when the branch above has just shown
        // it.
        if (mHouseInfoResponse.getDeposit() != null && mHouseInfoResponse.getDeposit().getDepositAmount() <= 0.0F) {
            needPayAmountLabel.setVisibility(View.GONE);
        }

        if (priceDetail != null) {
            needPayAmount.setText("¥" + StringUtils.formatNumber(priceDetail.getNeedPayAmount(), 2, false));
        }
    }

    /**
     * Shows the house picker only when stock exceeds 1 and clamps mBookUnitCount to the maximum.
     * Each change stores the new count, and only the first change in a 500 ms window posts the
     * refresh task, which later reads the newest count.
     */
    private void setPersonHouseNumberPickerListener(int initCount, int minCount, int maxCount) {
        if (mStock > 1) {
            personLlHouseCount.setVisibility(View.VISIBLE);
            personHouseNumberPicker.setNumberSuffix("套");
            personHouseNumberPicker.setInitNumber(initCount);
            personHouseNumberPicker.setRange(minCount, maxCount);
            if (mBookUnitCount >= maxCount) {
                mBookUnitCount = maxCount;
            }
            personHouseNumberPicker.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
                @Override
                public void onNumberChanged(int status, boolean isEndOperation) {
                    mBookUnitCount = status;
                    if (!delayTaskHashMap.containsKey(HOUSE_COUNT_TYPE)) {
                        delayTaskHashMap.put(HOUSE_COUNT_TYPE, houseCountDelayTask);
                        handler.postDelayed(houseCountDelayTask, 500L);
                    }

                }
            });
        } else {
            personLlHouseCount.setVisibility(View.GONE);
        }
    }


    /**
     * Sets the people picker's range and clamps mPersonCount to the maxPersonCount field. Each
     * change stores the count, warns when more guests are selected than the new count allows, and
     * debounces a form reload like the house picker does.
     */
    private void setPersonCountPickerListener(int initCount, int minCount, int maxCount) {
        personCountPicker.setNumberSuffix("人");
        personCountPicker.setInitNumber(initCount);
        personCountPicker.setRange(minCount, maxCount);
        if (mPersonCount >= maxPersonCount) {
            mPersonCount = maxPersonCount;
        }
        personCountPicker.setOnNumberChangedListener(new NumberPicker.OnNumberChangedListener() {
            @Override
            public void onNumberChanged(int status, boolean isEndOperation) {
                mPersonCount = status;
                if (orderContactInfoModels.size() > mPersonCount) {
                    ToastUtil.makeText(CreateOrderActivity.this, "入住人数有变，请重新选择入住人", Toast.LENGTH_SHORT).show();
                }
                if (!delayTaskHashMap.containsKey(PEOPLE_COUNT_TYPE)) {
                    delayTaskHashMap.put(PEOPLE_COUNT_TYPE, peopleCountDelayTask);
                    handler.postDelayed(peopleCountDelayTask, 500L);
                }
            }
        });
    }

    /**
     * Clears the guest rows first. With the certification check requested and the whitelist on,
     * rows are rebuilt only for an identified user; otherwise they are rebuilt directly. When
     * neither applies, the rows stay empty and the contact views are left unchanged.
     */
    private void setCheckInManValues(ArrayList<QueryContactListResponse.ContactDetailData> contactList, boolean needRefresh, boolean needCheckUserCertification) {
        if (contactList == null) {
            return;
        }
        orderContactInfoModels.clear();

        if (needCheckUserCertification) {
            if (whiteListSwitch) {
                if (null != AppRuntimeFlags.getUserInfo()) {
                    if (null != AppRuntimeFlags.getUserInfo().identifyVo) {
                        if (AppRuntimeFlags.getUserInfo().identifyVo.isUserIdentify()) {
                            setCheckInContactData(contactList, needRefresh);
                        }
                    }
                }
            } else {
                setCheckInContactData(contactList, needRefresh);
            }
        } else {
            setCheckInContactData(contactList, needRefresh);
        }
    }

    /**
     * Also refills the phone and country code from the cached user info, overwriting what
     * setUserPhoneValues put there. For domestic units every contact becomes a row; for overseas
     * units contacts without passport info are removed from the caller's list.
     */
    private void setCheckInContactData(ArrayList<QueryContactListResponse.ContactDetailData> contactList, boolean needRefresh) {
        if (null != AppRuntimeFlags.getUserInfo()) {
            if (StringUtils2.isNotEmpty(AppRuntimeFlags.getUserInfo().countryCode)) {
                personTvCountryCode.setText("+" + AppRuntimeFlags.getUserInfo().countryCode);
            }
            if (StringUtils2.isNotEmpty(AppRuntimeFlags.getUserInfo().getMobile())) {
                personEtPhone.setText(AppRuntimeFlags.getUserInfo().getMobile());
            } else {
                personEtPhone.setText(null);
            }
        }

        Iterator<QueryContactListResponse.ContactDetailData> iterator = contactList.iterator();
        if (!isOverSeas(mCityTerritoryType)) {
            while (iterator.hasNext()) {
                QueryContactListResponse.ContactDetailData data = iterator.next();
                setContactInfo(data);
            }
            setContactInfoList();
        } else {
            while (iterator.hasNext()) {
                QueryContactListResponse.ContactDetailData data = iterator.next();
                if (null == data.passportTypeInfo) {
                    iterator.remove();
                } else {
                    setChangeManValues4OverSeas(data);
                }
            }
            setContactInfoList();
        }
    }

    /**
     * Picks one document per contact in the order ID, officer ID, passport, and sets the change
     * label to add when there is none. A row is added even then, carrying only the contact id. A
     * passport name needs family name, first name and email all present.
     */
    private void setContactInfo(QueryContactListResponse.ContactDetailData data) {
        personLlEmail.setVisibility(View.GONE);
        personEtEmail.setText(null);
        OrderContactInfoModel orderContactInfoModel = new OrderContactInfoModel();
        orderContactInfoModel.contactId = String.valueOf(data.contactId);
        if (null != data.idTypeInfo) {
            if (StringUtils2.isNotEmpty(data.idTypeInfo.idNumber)) {
                orderContactInfoModel.certType = EnumIDType.ID.getValue();
                orderContactInfoModel.cardNo = data.idTypeInfo.idNumber.trim();
                if (!TextUtils.isEmpty(data.idTypeInfo.idNumber)) {
                    orderContactInfoModel.secretCardNo = String.format(
                            EnumIDType.ID.getName() + " %s",
                            data.idTypeInfo.idNumber);
                }
                if (StringUtils2.isNotEmpty(data.name)) {
                    orderContactInfoModel.name = data.name;
                }
                personTvChangeMan.setText("更换");
            }
        } else if (null != data.officerTypeInfo) {
            if (StringUtils2.isNotEmpty(data.officerTypeInfo.idNumber)) {
                orderContactInfoModel.certType = EnumIDType.OfficerID.getValue();
                orderContactInfoModel.cardNo = data.officerTypeInfo.idNumber.trim();
                if (!TextUtils.isEmpty(data.officerTypeInfo.idNumber)) {
                    orderContactInfoModel.secretCardNo = String.format(EnumIDType.OfficerID.getName() + " %s", data.officerTypeInfo.idNumber);
                }
                if (StringUtils2.isNotEmpty(data.name)) {
                    orderContactInfoModel.name = data.name;
                }
                personTvChangeMan.setText("更换");
            }
        } else if (null != data.passportTypeInfo) {
            if (StringUtils2.isNotEmpty(data.passportTypeInfo.idNumber)) {
                if (!TextUtils.isEmpty(data.passportTypeInfo.idNumber)) {
                    orderContactInfoModel.secretCardNo = String.format(EnumIDType.Passport.getName() + " %s", data.passportTypeInfo.idNumber);
                }
                orderContactInfoModel.cardNo = data.passportTypeInfo.idNumber.trim();
            }
            orderContactInfoModel.certType = EnumIDType.Passport.getValue();
            if (StringUtils2.isNotEmpty(data.familyName)
                    && StringUtils2.isNotEmpty(data.firstName)
                    && StringUtils2.isNotEmpty(data.passportTypeInfo.email)) {
                orderContactInfoModel.name = data.familyName + " " + data.firstName;
            }
            personTvChangeMan.setText("更换");
        } else {
            personTvChangeMan.setText("添加");
        }
        orderContactInfoModels.add(orderContactInfoModel);
    }

    /**
     * Builds a passport row for overseas units and ignores contacts without passport info. Without
     * a passport number, the name and email row appear only if family name, first name and email
     * are all set. With a number, the email row follows whether the cached user has an email.
     */
    private void setChangeManValues4OverSeas(QueryContactListResponse.ContactDetailData data) {
        if (null != data.passportTypeInfo) {
            String userName;
            int certType;
            String cardNo;
            String secretCardNo;
            if (StringUtils2.isEmpty(data.passportTypeInfo.idNumber)) {
                secretCardNo = "";
                cardNo = "";
                boolean isEmpty = StringUtils2.isNotEmpty(data.familyName) && StringUtils2.isNotEmpty(data.firstName) && StringUtils2.isNotEmpty(data.passportTypeInfo.email) ? false : true;
                if (isEmpty) {
                    personTvChangeMan.setText("添加");
                    personLlEmail.setVisibility(View.GONE);
                    personEtEmail.setText(null);
                    userName = "";
                } else {
                    userName = StringUtils2.isNotEmpty(data.familyName) && StringUtils2.isNotEmpty(data.firstName) ? data.familyName + " " + data.firstName : "";
                    personTvChangeMan.setText("更换");
                    personLlEmail.setVisibility(View.VISIBLE);
                    if (null != AppRuntimeFlags.getUserInfo()) {
                        if (!TextUtils.isEmpty(AppRuntimeFlags.getUserInfo().getEmail())) {
                            personEtEmail.setText(AppRuntimeFlags.getUserInfo().getEmail());
                        } else {
                            personEtEmail.setText(null);
                        }
                    }
                }
            } else {
                userName = StringUtils2.isNotEmpty(data.familyName) && StringUtils2.isNotEmpty(data.firstName) ? data.familyName + " " + data.firstName : "";
                personTvChangeMan.setText("更换");
                secretCardNo = String.format("护照%s", data.passportTypeInfo.idNumber);
                cardNo = data.passportTypeInfo.idNumber.trim();
                if (null != AppRuntimeFlags.getUserInfo()) {
                    if (StringUtils2.isNotEmpty(AppRuntimeFlags.getUserInfo().getEmail())) {
                        personLlEmail.setVisibility(View.VISIBLE);
                        personEtEmail.setText(AppRuntimeFlags.getUserInfo().getEmail());
                    } else {
                        personLlEmail.setVisibility(View.GONE);
                        personEtEmail.setText(null);
                    }
                }
            }
            certType = EnumIDType.Passport.getValue();
            OrderContactInfoModel orderContactInfoModel = new OrderContactInfoModel();
            orderContactInfoModel.name = userName;
            orderContactInfoModel.certType = certType;
            orderContactInfoModel.cardNo = cardNo;
            orderContactInfoModel.secretCardNo = secretCardNo;
            orderContactInfoModel.contactId = String.valueOf(data.contactId);
            orderContactInfoModels.add(orderContactInfoModel);
        }
    }


    /**
     * Restores the phone and country code saved by handleCreateOrder, falling back to an empty
     * phone and +86.
     */
    private void setUserPhoneValues() {
        String borderCreateOrderLastTimePhone = SharedPreferenceHelper.getString("CREATE_ORDER_LAST_TIME_PHONE", "CREATE_ORDER_LAST_TIME_PHONE", "");
        String borderCreateOrderLastTimePhoneCode = SharedPreferenceHelper.getString("CREATE_ORDER_LAST_TIME_PHONE_CODE", "CREATE_ORDER_LAST_TIME_PHONE_CODE", "");
        if (StringUtils2.isEmpty(borderCreateOrderLastTimePhone)) {
            personEtPhone.setText(null);
        } else {
            personEtPhone.setText(borderCreateOrderLastTimePhone);
        }
        if (StringUtils2.isNotEmpty(borderCreateOrderLastTimePhoneCode)) {
            personTvCountryCode.setText("+" + borderCreateOrderLastTimePhoneCode);
        } else {
            personTvCountryCode.setText("+86");
        }
    }

    /**
     * Shows the email row only for overseas units. The saved email from preCheckParameter is
     * applied at most once per screen, guarded by isInitEmail, so later reloads keep what the user
     * typed.
     */
    private void setEmailValues(boolean isUseSp) {
        if (isOverSeas(mCityTerritoryType)) {
            personLlEmail.setVisibility(View.VISIBLE);
            if (isUseSp) {
                String cacheDeliveryId = SharedPreferenceHelper.getString("sp_type_ww", "sp_order_email_ww", "");
                if (!isInitEmail) {
                    if (StringUtils2.isEmpty(cacheDeliveryId)) {
                        personEtEmail.setText(null);
                    } else {
                        personEtEmail.setText(cacheDeliveryId);
                    }
                    isInitEmail = true;
                }
            }
        } else {
            personLlEmail.setVisibility(View.GONE);
        }
    }

    /**
     * The list is hidden when the response is null or has no items. The adapter is refilled each
     * time, even with an empty item list.
     */
    private void setPreferentialValue(OrderPromotionResponse response) {
        if (response != null) {
            if (ListUtils.isNotEmpty(response.getItems())) {
                mPreRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mPreRecyclerView.setVisibility(View.GONE);
            }
            mPromotionAdapter.clear();
            mPromotionAdapter.addAll(response.getItems());
            mPromotionAdapter.notifyDataSetChanged();
        } else {
            mPreRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility depends on mInsuranceResponse rather than the arguments, so callers check it
     * before passing its fields.
     */
    private void setInsuranceValues(String insuranceName, String insuracneDesc) {
        if (mInsuranceResponse == null) {
            insLlParent.setVisibility(View.GONE);
        } else {
            insLlParent.setVisibility(View.VISIBLE);
            insTvName.setText(insuranceName);
            insTvCount.setText(insuracneDesc);
        }
    }


    /**
     * Besides filling the header, this sets mCityTerritoryType, which the contact, email, invoice
     * and insurance code read to decide whether the unit is overseas.
     */
    private void setTopBaseInfoValue(OrderHouseInfoResponse houseInfo) {
        if (houseInfo == null) {
            return;
        }
        mCityTerritoryType = houseInfo.getCityTerritoryType();
        topTvName.setText(houseInfo.getHouseName());
        if (StringUtils2.isNotEmpty(houseInfo.getHouseSummary())) {
            topTvType.setVisibility(View.VISIBLE);
            topTvType.setText(houseInfo.getHouseSummary());
        } else {
            topTvType.setVisibility(View.INVISIBLE);
        }
        if (StringUtils2.isNotEmpty(houseInfo.getDefaultPictureURL())) {
            ImageLoader.load(houseInfo.getDefaultPictureURL()).placeholder(2131231584).into(topRivPic);
        }
        if (StringUtils2.isNotEmpty(houseInfo.getHouseSafeDescription())) {
            topTvInfo.setText(houseInfo.getHouseSafeDescription());
        } else {
            topTvInfo.setVisibility(View.GONE);
        }
        topTvInTime.setText(houseInfo.getCheckInReceptionTime() + "后入住");
        topTvTimeOut.setText(houseInfo.getCheckOutLatestTime() + "前离开");
    }

    private void setUnitValue(OrderHouseInfoResponse houseInfo) {
        if (houseInfo != null) {
            mUnit.address = houseInfo.getAddress();
            mUnit.latitude = houseInfo.getLatitude();
            mUnit.longitude = houseInfo.getLongitude();
        }
    }

    /**
     * A null response leaves the tips list as it was; a response with no guides hides it.
     */
    private void setTopTipsValue(OrderBookingRuleResponse response) {
        if (response != null) {
            if (ListUtils.isNotEmpty(response.getGuides())) {
                topTipsLv.setVisibility(View.VISIBLE);
                mBookingRuleTipsAdapter.clear();
                mBookingRuleTipsAdapter.addAll(response.getGuides());
                mBookingRuleTipsAdapter.notifyDataSetChanged();
            } else {
                topTipsLv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the rule rows only when a response exists.
     */
    private void setBookingRuleValue(OrderBookingRuleResponse response) {
        if (response != null) {
            mBookingRuleAdapter.clear();
            mBookingRuleAdapter.addAll(response.getRules());
            mBookingRuleAdapter.notifyDataSetChanged();
        }
    }

    public void handleTyingGoods(OrderTyingGoodsResponse.OrderTyingGoodsContent response) {
    }

    public void handleTyingGoodsEmpty() {
    }

    /**
     * Copies the id, name and type shared by every kind of extra-goods booking parameter.
     */
    private void convertShowTyingGoodsPublicParams(OrderTyingGoodsBookingParams orderTyingGoodsBookingParams, BaseTyingGoodsFormVo baseShowTyingGoods) {
        orderTyingGoodsBookingParams.setTyingGoodsId(baseShowTyingGoods.productId);
        orderTyingGoodsBookingParams.setTyingGoodsName(baseShowTyingGoods.name);
        orderTyingGoodsBookingParams.setType(baseShowTyingGoods.type);
    }

    /**
     * Moves a matching item to the front or inserts a new one there. For [A,B,C] adding B gives
     * [B,A,C] and adding D gives [D,A,B,C]. Returning right after the move keeps the iterator from
     * seeing the changed list; a null or empty list is left unchanged.
     */
    private void addTyingGoodsOriginalList(BaseTyingGoodsFormVo baseShowTyingGoods, List<BaseTyingGoodsFormVo> originalList) {
        if (ListUtils.isNotEmpty(originalList)) {
            Iterator<BaseTyingGoodsFormVo> iterator = originalList.iterator();
            while (iterator.hasNext()) {
                BaseTyingGoodsFormVo item = iterator.next();
                if (baseShowTyingGoods.productId == item.productId) {
                    iterator.remove();
                    originalList.add(0, baseShowTyingGoods);
                    return;
                }
            }
            originalList.add(0, baseShowTyingGoods);
        }
    }

    /**
     * Removes every item with the same product id; a null or empty list is left as it is.
     */
    private void deleteTyingGoodsOriginalList(BaseTyingGoodsFormVo baseShowTyingGoods, List<BaseTyingGoodsFormVo> originalList) {
        if (ListUtils.isNotEmpty(originalList)) {
            Iterator<BaseTyingGoodsFormVo> iterator = originalList.iterator();
            while (iterator.hasNext()) {
                BaseTyingGoodsFormVo item = iterator.next();
                if (baseShowTyingGoods.productId == item.productId) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Copies the form's display fields and then pulls the picked count, dates, guests, vehicles
     * and flight info stored under tempKey. pickNumbers must hold an entry for tempKey, because
     * its value is unboxed.
     */
    private void convertShowTyingGoodsPublic(ShowTyingGoods showTyingGoods, BaseTyingGoodsFormVo baseShowTyingGoods,
                                             ExtraPackage4CreateOrderActivity.ExtraPackageTemp extraPackageTemp,
                                             BaseTyingGoodsFormVo tempKey) {
        showTyingGoods.dailyPrice = baseShowTyingGoods.dailyPrice;
        showTyingGoods.maxCount = baseShowTyingGoods.maxCount;
        showTyingGoods.minCount = baseShowTyingGoods.minCount;
        showTyingGoods.name = baseShowTyingGoods.name;
        showTyingGoods.navigationUrl = baseShowTyingGoods.navigationUrl;
        showTyingGoods.picUrl = baseShowTyingGoods.picUrl;
        showTyingGoods.productDes = baseShowTyingGoods.productDes;
        showTyingGoods.type = baseShowTyingGoods.type;
        showTyingGoods.productId = baseShowTyingGoods.productId;
        showTyingGoods.required = baseShowTyingGoods.required;
        showTyingGoods.order = baseShowTyingGoods.order;
        showTyingGoods.pickNumbers = extraPackageTemp.pickNumbers.get(tempKey).intValue();
        showTyingGoods.pickDates = extraPackageTemp.pickDates.get(tempKey);
        showTyingGoods.guests = extraPackageTemp.guests.get(tempKey);
        showTyingGoods.vehicleNos = extraPackageTemp.vehicleNos.get(tempKey);
        showTyingGoods.flightInfo = extraPackageTemp.flightInfo.get(tempKey);
        showTyingGoods.isSelected = true;
    }

    /**
     * Runs until one contact request succeeds; after that, isInitCheckInMan stops later form
     * reloads from replacing the guest choice. On success it stores the whitelist texts and
     * preselects the first contact, subject to the certification check.
     */
    private void refreshLastCreateOrderPerson() {
        if (isInitCheckInMan) {
            return;
        }
        ContactRequestManager.ContactRequestCallback contactRequestCallback = new ContactRequestManager.ContactRequestCallback() {

            @Override
            public void beforeRequest(Object request) {
            }

            @Override
            public void afterRequest(boolean isSuccess, Object data, TJError error) {
                if (isSuccess) {
                    isInitCheckInMan = true;
                    mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) data;
                    if (mQueryContactListContent != null) {
                        whiteListSwitch = mQueryContactListContent.whiteListSwitch;
                        topContent = mQueryContactListContent.topContent;
                        bottomContent = mQueryContactListContent.bottomContent;
                    }
                    if (mQueryContactListContent != null && ListUtils.isNotEmpty(mQueryContactListContent.data)) {
                        mSelectedCheckInMan = new ArrayList<QueryContactListResponse.ContactDetailData>();
                        mSelectedCheckInMan.add(mQueryContactListContent.data.get(0));
                        if (mSelectedCheckInMan != null) {
                            setCheckInManValues(mSelectedCheckInMan, false, true);
                        }
                    }
                }
            }
        };
        ContactRequestManager.requestContacts(this, false, CreateOrderActivity.class.getSimpleName(), 0, 1000, contactRequestCallback, cityId);
    }

    /**
     * 获取发票校验结果
     */
    private void refreshInvoiceCheck() {
        if (isInitInvoiceCheck)
            return;
        String productActiviInfo = mProduct.activityInfo;
        int productId = mProduct.getId();
        long houseId = mUnit.unitID;
        mCreateOrderPresenter.checkInvoice(productActiviInfo, productId, houseId, false);
    }

    /**
     * With a title and address already in hand, applies them at once and recalculates the price.
     * Otherwise it fires two requests that share one InvoiceTitleLoadState. When both title and
     * address exist, the matched pair is applied or the fill screen opens; when both loaded but
     * one is empty, the fill screen opens; a network error unchecks the box.
     */
    private void refreshInvoiceTitle(InvoiceTitleModel invoiceTitle, final DeliveryAddress deliveryAddress) {
        if (invoiceTitle == null || deliveryAddress == null) {
            final InvoiceTitleLoadState invoiceTitleLoadState = new InvoiceTitleLoadState();
            NetCallback callback = new NetCallback() {
                @Override
                public void onNetSuccess(Object response, Object type) {
                    if (type.equals(EnumRequestType.searchinvoicetitle)) {
                        invoiceTitleLoadState.titleLoaded = true;
                        InvoiceTitleListModel responseContent = (InvoiceTitleListModel) response;
                        List<InvoiceTitleModel> invoiceTitleList = responseContent.getInvoiceTitles();
                        if (ListUtils.isNotEmpty(invoiceTitleList)) {
                            invoiceTitleLoadState.hasInvoiceTitle = true;
                            InvoiceTitleModel invoiceTitle = invoiceTitleList.get(0);
                            mInvoiceTitleModel = invoiceTitle;
                        }
                    } else if (type.equals(EnumRequestType.getCustomerInvoices)) {
                        invoiceTitleLoadState.addressLoaded = true;
                        GetCustomerInvoicesContent responseContent = (GetCustomerInvoicesContent) response;
                        mDeliveryAddressList = responseContent.list;
                        if (ListUtils.isNotEmpty(mDeliveryAddressList)) {
                            invoiceTitleLoadState.hasDeliveryAddress = true;
                        }
                    }
                    if (invoiceTitleLoadState.hasInvoiceTitle && invoiceTitleLoadState.hasDeliveryAddress) {
                        mDeliveryAddress = InvoiceHelper.matchDeliveryAddress(mInvoiceTitleModel, mDeliveryAddressList);
                        int resultType = InvoiceHelper.getInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                        // A result type of 0 from InvoiceHelper means no usable combination, so
                        // the fill screen opens with request code 8 and the box is unchecked.
                        if (resultType == 0) {
                            FillInvoiceActivity.startMe(CreateOrderActivity.this, null, null, (float) mInvoiceAmount, mInvoiceCheckForBookingDataModel, 8);
                            invoiceCb.setChecked(false);
                            invoiceLlTitle.setVisibility(View.GONE);
                        } else {
                            invoiceTvTitle.setText(InvoiceHelper.getInvoiceTypeName(resultType) + "  " + mInvoiceTitleModel.getTitle());
                            invoiceCb.setChecked(true);
                            invoiceLlTitle.setVisibility(View.VISIBLE);
                            initInvoiceInfo(mInvoiceCheckForBookingDataModel);
                            refreshCalculateOrderPrice(true);
                        }
                    } else if (invoiceTitleLoadState.titleLoaded && invoiceTitleLoadState.addressLoaded) {
                        FillInvoiceActivity.startMe(CreateOrderActivity.this, null, null, (float) mInvoiceAmount, mInvoiceCheckForBookingDataModel, 8);
                        invoiceCb.setChecked(false);
                        invoiceLlTitle.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNetError(TJError error, Object type) {
                    invoiceCb.setChecked(false);
                }
            };
            InvoiceTitleService.searchInvoiceTitles(this, callback);
            InvoiceTitleService.getCustomerInvoices(this, callback);
        } else {
            mInvoiceTitleModel = invoiceTitle;
            mDeliveryAddress = deliveryAddress;
            invoiceCb.setChecked(true);
            invoiceLlTitle.setVisibility(View.VISIBLE);
            int resultType = InvoiceHelper.getInvoiceType(mAccurateInvoiceType, invoiceTitle, deliveryAddress);
            invoiceTvTitle.setText(InvoiceHelper.getInvoiceTypeName(resultType) + "  " + invoiceTitle.getTitle());

            initInvoiceInfo(mInvoiceCheckForBookingDataModel);
            refreshCalculateOrderPrice(true);
        }
    }

    /**
     * Public entry point for a full reload. isFromDate decides whether the counts are taken from
     * the pickers.
     */
    public void refreshAllInterface(boolean isFromDate) {
        refreshOrderForm(isFromDate, true);
    }

    /**
     * Stores every section of the form response, then renders in order. The house info sets the
     * territory type before contacts, email and invoice read it. The stock is stored before
     * setCheckInNumber and the house picker use it. The people count is set before its picker.
     */
    @Override
    public void handleOrderForm(OrderFromResponse.OrderFromContent orderFromContent) {
        reSetLoadPanelGone();

        reSetAllLayoutVisible();

        if (orderFromContent.getHouseInfo() != null) cityId = String.valueOf(orderFromContent.getHouseInfo().getCityId());
        mOrderFromContent = orderFromContent;
        mBookingRuleResponse = orderFromContent.getBookingRule();

        mPriceDetailResponse = orderFromContent.getPriceDetail();
        // Runs before mHouseInfoResponse is replaced, since it only needs the price detail.
        getInvoiceCount(mPriceDetailResponse);
        mHouseInfoResponse = orderFromContent.getHouseInfo();

        mProductInfoResponse = orderFromContent.getProductInfo();

        mInsuranceResponse = orderFromContent.getInsurance();

        mPromotionResponse = orderFromContent.getPromotion();

        // Cache key, stock and activity info are all read from the product info, so the response
        // must include it.
        cacheKey = mProductInfoResponse.getCacheKey();

        mCreateOrderAmount = mPriceDetailResponse.getTotalAmount();

        mStock = mProductInfoResponse.getStock();

        if (mInsuranceResponse != null) {
            mInsuranceDesc = mInsuranceResponse.getDescription();
        }

        mOriginalPersonCount = mHouseInfoResponse.getRecommendedGuests();

        setTopBaseInfoValue(mHouseInfoResponse);

        mProduct.activityInfo = orderFromContent.getProductInfo().getActivityInfo();

        setCheckInNumber(orderFromContent.getProductInfo().getProductFilter());
        mPersonCount = orderFromContent.getProductInfo().getProductFilter().currentPeopleCount;
        maxPersonCount = orderFromContent.getProductInfo().getProductFilter().maxPeopleCount;

        setPersonCountPickerListener(orderFromContent.getProductInfo().getProductFilter().currentPeopleCount,
                orderFromContent.getProductInfo().getProductFilter().minPeopleCount,
                orderFromContent.getProductInfo().getProductFilter().maxPeopleCount);
        // Both helpers run on every reload but guard themselves, so they only act until their
        // first success.
        refreshLastCreateOrderPerson();
        //刷新发票校验结果
        refreshInvoiceCheck();
        // Every reload unchecks insurance, which also clears any insured people added earlier.
        resetInsuranceValues();
        setUnitValue(mHouseInfoResponse);
        setTopTipsValue(mBookingRuleResponse);

        // After a date change both counts follow the pickers the form was priced for. The people
        // picker above was already set from currentPeopleCount. The house picker below is
        // configured after this, so it keeps the requested count.
        if (mIsFromDate) {
            mBookUnitCount = personHouseNumberPicker.getNumber();
            mPersonCount = personCountPicker.getNumber();
        }
        // The house picker range becomes 1 to the current stock, keeping the count chosen above.
        setPersonHouseNumberPickerListener(mBookUnitCount, 1, mProductInfoResponse.getStock());

        setEmailValues(true);
        setPreferentialValue(mPromotionResponse);
        if (mInsuranceResponse != null) {
            setInsuranceValues(mInsuranceResponse.getInsuranceName(), mInsuranceResponse.getDescription());
        } else {
            insLlParent.setVisibility(View.GONE);
        }
        setBookingRuleValue(mBookingRuleResponse);
        setOrderPriceInfoValue(mPriceDetailResponse);
    }

    /**
     * A recalculation only replaces price and promotion data; house, rules and contacts stay as
     * they were. With insurance checked, the summary is rebuilt from the current list and the add
     * row is hidden once insured people reach the unit count.
     */
    @Override
    public void handleCalculateOrderPrice(OrderCalculateOrderPriceResponse.OrderCalculateOrderPriceContent response) {
        reSetLoadPanelGone();

        reSetAllLayoutVisible();
        mPriceDetailResponse = response.getPriceDetail();
        mPromotionResponse = response.getPromotion();

        mCreateOrderAmount = mPriceDetailResponse.getTotalAmount();
        setPreferentialValue(mPromotionResponse);
        setOrderPriceInfoValue(mPriceDetailResponse);
        getInvoiceCount(mPriceDetailResponse);
        if (insCb.isChecked()) {

            /** 已添加*份保险，最多可添加*份 **/
            if (ListUtils.isNotEmpty(mAddInsuranceList)) {
                String str = "已添加"
                        + mAddInsuranceList.size()
                        + "份保险，最多可添加"
                        + mBookUnitCount + "份";
                if (mInsuranceResponse != null) {
                    setInsuranceValues(mInsuranceResponse.getInsuranceName(), str);
                } else {
                    insLlParent.setVisibility(View.GONE);
                }
            }

            if (ListUtils.isNotEmpty(mSelectedCheckInMan4Insurances)) {
                if (mSelectedCheckInMan4Insurances.size() >= mBookUnitCount) {
                    addInsLL.setVisibility(View.GONE);
                    insTopDivider.setVisibility(View.VISIBLE);
                } else {
                    addInsLL.setVisibility(View.VISIBLE);
                    insTopDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the two parallel status lists from non-null calendar entries. An empty calendar keeps
     * the previous lists. Then the progress bar is swapped for the picker, which is redrawn with
     * the stored stay highlighted.
     */
    @Override
    public void handleCalendar(OrderCalendarResponse.CalendarContent calendarContent) {

        if (calendarContent == null) return;
        if (calendarContent.houseCalendars != null && calendarContent.houseCalendars.size() > 0) {
            mStatusList = new ArrayList<Integer>();
            mStatusStrList = new LinkedList<String>();
            for (int i = 0; i < calendarContent.houseCalendars.size(); i++) {
                HouseCalendarVo houseCalendarVo = calendarContent.houseCalendars.get(i);
                if (houseCalendarVo != null) {
                    mStatusList.add(houseCalendarVo.getCanBooking());
                    mStatusStrList.add(houseCalendarVo.getCanBooking() == 1 ? "" : "无房");
                }
            }
        }
        if (mUnderCaelendarProcess != null) {
            mUnderCaelendarProcess.setVisibility(View.GONE);
            mDayPickerView.setVisibility(View.VISIBLE);
            setDayPickerView(mDayPickerView, new Date(), mStatusList, mStatusStrList, mTransmitCheckInDate, mTransmitCheckOutDate);
        }
        setDoubleSelectUI(mTransmitCheckInDate, mTransmitCheckOutDate);
    }

    /**
     * Clears the submit guard first. An order number of 0 or below counts as failure. On success
     * the phone is saved for next time, and substring(1) turns "+86" into "86". Statuses 7 and 1
     * go to payment and close after 300 ms; any other status opens the redirect screen.
     */
    @Override
    public void handleCreateOrder(OrderCreateResponse.OrderCreateContent response) {
        mSubmitIsRunning = false;
        if (response == null || response.getOrderNo() <= 0L) {
            ToastHelper.show(mContext, "未知错误");
            return;
        }
        ArrayList<QueryContactListResponse.ContactDetailData> saveCheckInManUseList = mSelectedCheckInMan;
        SharedPreferenceHelper.putString("CREATE_ORDER_LAST_TIME_PHONE", "CREATE_ORDER_LAST_TIME_PHONE", personEtPhone.getText().toString().trim());
        SharedPreferenceHelper.putString("CREATE_ORDER_LAST_TIME_PHONE_CODE", "CREATE_ORDER_LAST_TIME_PHONE_CODE", personTvCountryCode.getText().toString().trim().substring(1));
        refreshUserInfo();
        EventBusHelper.post(23);
        if (response.getOrderStatus() == 7 || response.getOrderStatus() == 1) {
            PayHelper.getInstance().pay(CreateOrderActivity.this, String.valueOf(response.getOrderNo()), response.getOrderNo(), new PayResultCallback() {
                @Override
                public void onPayResult(PaymentResult paymentResult) {
                    PayHelper.getInstance().handlePayResult(SyveRoApplication.getContext(), paymentResult);
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300L);
        } else {
            Intent intent = new Intent(this, OrderRedirect.class);
            Bundle bundle = new Bundle();
            bundle.putLong("orderid", response.getOrderNo());
            bundle.putBoolean("isNewOrder", true);
            bundle.putString("productTitle", mProduct.getShowTitle());
            bundle.putBoolean("extra_is_remark", mUnit.isRemark);
            bundle.putString("extra_city_name", mUnit.cityName);
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finishCreateOrder(response);
        }

    }

    /**
     * Returns the order id to the caller with RESULT_OK, then maps the order status onto one of
     * four tracking labels for the pay-success event.
     */
    private void finishCreateOrder(OrderCreateResponse.OrderCreateContent response) {
        Intent intent = new Intent();
        intent.putExtra("orderid", response.getOrderNo());
        setResult(RESULT_OK, intent);
        finish();
        String mPaySuccess;
        switch (EnumOrderStatus.valueOf(response.getOrderStatus())) {
            case WaitPay:
            case PartialPay:
            case WaitPayDeposit:
                mPaySuccess = "待支付";
                break;
            case WaitCheckIn:
            case ConfirmOnGoing:
            case PaySuccess:
                mPaySuccess = "成功";
                break;
            case WaitConfirm:
                mPaySuccess = "待确认";
                break;
            default:
                mPaySuccess = "未知状态";
                break;
        }
        EventTracker.track(CreateOrderActivity.this, "paysuccess", mPaySuccess);

    }

    /**
     * Marks the invoice check as done so later reloads skip it. Domestic units get the invoice
     * block, tip and checkbox, the last shown only if invoicing is supported; overseas units hide
     * the whole block. A toast notes the fee was recalculated when an invoice was already
     * selected.
     */
    @Override
    public void handleInvoiceCheck(InvoiceCheckForBookingDataModel invoiceModel) {
        isInitInvoiceCheck = true;
        boolean isOverSeas = isOverSeas(mCityTerritoryType);
        if (!isOverSeas) {
            mInvoiceCheckForBookingDataModel = invoiceModel;
            initInvoiceInfo(invoiceModel);
            invoicellAll.setVisibility(View.VISIBLE);
            invoicellCheck.setVisibility(View.VISIBLE);
            invoiceTvTip.setText(invoiceModel.getTip());
            invoiceCb.setVisibility(invoiceModel.isSupport() ? View.VISIBLE : View.GONE);
            setInvoiceValues(invoiceModel);
            if (mDeliveryAddress != null && mInvoiceTitleModel != null && invoiceCb.isChecked()) {
                ToastHelper.show(mContext, "发票服务费已重新计算");
            }
        } else {
            invoicellAll.setVisibility(View.GONE);
        }

    }

    /**
     * Always hides the loading panel. For the create-order request it reopens submission, then
     * sends each known error code to the failure screen, a toast, the gray-list dialog, a message
     * dialog, or a car-service dialog that reloads the form when dismissed. Other non-zero codes
     * show the server message.
     */
    @Override
    public void handleNetError(String url, TJError error) {
        reSetLoadPanelGone();
        if (CreateOrderPresenter.REQUEST_CREATE_ORDER.equals(url)) {
            mSubmitIsRunning = false;
            if (error.errorCode == EnumAPIErrorCode.MobileValidateIncorrect.getValue() || error.errorCode == EnumAPIErrorCode.MobileValidationRequired.getValue()) {
                GotoFail(error.errorMessage);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.LoginNeedImageCode.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeIncorrect.getValue()
                    || error.errorCode == EnumAPIErrorCode.VerifyCodeExpired.getValue()) {
                showToast(error.errorMessage);
                return;
            }
            if (error.errorCode == EnumAPIErrorCode.NeedCode.getValue()) {
                showGrayListCheckDialog();
                return;
            } else if (error.errorCode == EnumAPIErrorCode.CanNotCreateOrder.getValue()) {
                blackListDialog = CallHelper.showMessageDialog(this, error.errorMessage, Gravity.CENTER, "确定", null);
                return;
            }
            if (error.errorCode == EnumAPIErrorCode.NO_CAR_SERVICE.getValue() || error.errorCode == EnumAPIErrorCode.NO_MATCH_CAR.getValue()) {
                CallHelper.showMessageDialog(mContext,
                        "抱歉，您所选择的接机服务已超出可预订时间，已为您取消该服务，请核对订单信息后重新提交订单",
                        Gravity.CENTER,
                        "确认", null).setOnDismissListener(mOnDismissListener);
                return;
            } else if (error.errorCode == EnumAPIErrorCode.NO_CAR_PRICE_INFO.getValue() || error.errorCode == EnumAPIErrorCode.CAR_PRICE_MODIFIED.getValue()) {
                CallHelper.showMessageDialog(mContext,
                        "抱歉，您所选择的接机服务价格已发生变化，已为您取消该服务，请核对订单信息后重新提交订单",
                        Gravity.CENTER,
                        "确认", null).setOnDismissListener(mOnDismissListener);
                return;
            } else if (error.errorCode != 0) {
                showToast(error.errorMessage);
            }
        } else if (CreateOrderPresenter.REQUEST_ORDER_FORM.equals(url)) {
            // Clears the date flag so a failed form load does not make a later successful one
            // count as a date change.
            mIsFromDate = false;
        }
    }

    /**
     * A noFixList containing "number" marks the cached user as identified and opens the chooser.
     * Otherwise, with the whitelist on and the user still not identified, the certification
     * screen opens; otherwise the chooser opens.
     */
    @Override
    public void getRealnameIdentifyInfoSucceed(final RealNameIdentifyInfoResponse.RealNameIdentifyInfoModel realNameIdentifyInfoModel) {
        if (null != realNameIdentifyInfoModel) {
            if (realNameIdentifyInfoModel.noFixList != null) {
                if (realNameIdentifyInfoModel.noFixList.size() > 0) {
                    if (realNameIdentifyInfoModel.noFixList.contains("number")) {
                        UserInfo userInfo = AppRuntimeFlags.getUserInfo();
                        if (null != userInfo && null != userInfo.identifyVo) {
                            userInfo.identifyVo.setUserIdentify(true);
                            // Saving the changed user back into the runtime cache lets later
                            // identity checks in onClick and setCheckInManValues treat the user as
                            // identified.
                            AppRuntimeFlags.put(EnumConfigType.UserInfoCache, userInfo);
                        }
                        changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1, false);
                        return;
                    }
                }
            }
        }

        boolean isUserIdentify = false;
        if (null != AppRuntimeFlags.getUserInfo() && null != AppRuntimeFlags.getUserInfo().identifyVo) {
            isUserIdentify = AppRuntimeFlags.getUserInfo().identifyVo.isUserIdentify();
        }
        if (whiteListSwitch && !isUserIdentify) {
            CertificationActivity.startMe(this, 1, topContent, bottomContent, cityId);
        } else {
            changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1, false);
        }

    }

    /**
     * If the identity lookup fails, the guest chooser opens anyway.
     */
    @Override
    public void getRealnameIdentifyInfoFailed(TJError tjError) {
        changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1, false);
    }

    /**
     * Opens the failure screen with the server message and unit id, sets result code 100 and
     * closes this screen.
     */
    private void GotoFail(String msg) {
        Intent mIntent = new Intent(this, OrderFailed.class);
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        bundle.putLong("unitid", mUnit.unitID);
        mIntent.putExtras(bundle);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mIntent);
        setResult(100);
        finish();
    }

    /**
     * The dialog is built once: it is shown before setContentView so the custom layout replaces
     * the placeholder view, then its widgets are cached in fields. Later calls reshow it. Each
     * show clears the code, resets the send label and rewrites the hint, with the mobile part
     * coloured.
     */
    private void showGrayListCheckDialog() {
        // 灰名单用户需验证码校验后才能提交订单
        if (grayListVerifyDialog == null) {
            Dialog mAlertDialog = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();

            mAlertDialog.show();
            mAlertDialog.setContentView(2131493913);
            CallHelper.initDialogWindow(mAlertDialog);

            grayListVerifyDialog = mAlertDialog;
            voiceCodeEditText = (EditText) mAlertDialog.findViewById(2131303294);
            sendVoiceCodeBtn = (Button) mAlertDialog.findViewById(2131301565);
            alertInfo = (TextView) mAlertDialog.findViewById(2131296439);
            verifyBtn = mAlertDialog.findViewById(2131303293);

            voiceCodeEditText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The verify button is enabled only while the code field has text.
                    verifyBtn.setEnabled(s.length() != 0);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            sendVoiceCodeBtn.setOnClickListener(this);
            verifyBtn.setOnClickListener(this);
            verifyBtn.setEnabled(false);
        } else {
            grayListVerifyDialog.show();
        }

        voiceCodeEditText.setText(null);
        sendVoiceCodeBtn.setText(isOpenVoice() ? 2131690181 : 2131690180);
        String msg1 = "验证码将以" + (isOpenVoice() ? "语音" : "短信") + "形式发送至手机";
        String alert_info = msg1 + getMobileForCheckBlackList();
        SpannableStringBuilder ssb = new SpannableStringBuilder(alert_info);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(2131100261)), msg1.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertInfo.setText(ssb);
    }

    /**
     * Without a cached entry for the current mobile, the SMS wording is used.
     */
    private boolean isOpenVoice() {
        CheckBlackListResponseContent blackListResponseContent = blackListCache.get(getMobileForCheckBlackList());
        if (blackListResponseContent == null) {
            return false;
        }
        return blackListResponseContent.isOpenVoice;
    }

    /**
     * A logged-in user with a cached mobile uses that number; otherwise the trimmed phone field is
     * used.
     */
    private String getMobileForCheckBlackList() {
        String mobileForCheckBlackList;
        if (SyveRoApplication.getInstance().isLogin()) {
            UserInfo info = (UserInfo) AppRuntimeFlags.get(EnumConfigType.UserInfoCache);
            mobileForCheckBlackList = (info != null && StringUtils2.isNotEmpty(info.getMobile())) ? info.getMobile() : personEtPhone.getText().toString().trim();
        } else {
            mobileForCheckBlackList = personEtPhone.getText().toString().trim();
        }
        return mobileForCheckBlackList;
    }

    /**
     * A null model hides the block. Since the amount check runs last, the final visibility depends
     * only on whether mInvoiceAmount is positive.
     */
    private void setInvoiceValues(InvoiceCheckForBookingDataModel invoiceModel) {
        if (null == invoiceModel) {
            invoicellAll.setVisibility(View.GONE);
            return;
        }
        if (invoiceModel.getInvoicePriceRule() == null) {
            invoicellAll.setVisibility(View.VISIBLE);
        }
        if (mInvoiceAmount > 0.0) {
            invoicellAll.setVisibility(View.VISIBLE);
        } else {
            invoicellAll.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the returned sub-items onto the first promotion with the same subtype, then runs a
     * thin price recalculation whether or not a match was found.
     */
    private void resultPromotionValues(OrderVirtualPayResponse orderVirtualPayResponse) {
        int size = mPromotionResponse.getItems().size();
        for (int i = 0; i < size; i++) {
            OrderVirtualPayResponse response = mPromotionResponse.getItems().get(i);
            if (response.getSubType() == orderVirtualPayResponse.getSubType()) {
                response.setSubItems(orderVirtualPayResponse.getSubItems());
                break;
            }
        }
        refreshCalculateOrderPrice(true);
    }

    /**
     * Runs a full reload with isFromDate false, using the counts the listener stored, then frees
     * its key so the next picker change can schedule a new run.
     */
    class DelayedRefreshTask implements Runnable {
        private int key;

        DelayedRefreshTask(int i) {
            key = i;
        }

        @Override
        public void run() {
            refreshAllInterface(false);
            delayTaskHashMap.remove(key);
        }
    }

    private void reSetLoadPanelGone() {
        topLoadingPanel.setVisibility(View.GONE);
        topLoadingErrorInfo.setVisibility(View.GONE);
    }

    private void reSetLoadPanelVisible() {
        topLoadingPanel.setVisibility(View.VISIBLE);
        topLoadingErrorInfo.setVisibility(View.GONE);

    }

    private void reSetAllLayoutGone() {
        llFormPerson.setVisibility(View.GONE);
        llFormPreferential.setVisibility(View.GONE);
        llFormService.setVisibility(View.GONE);
        unitFooter.setVisibility(View.GONE);
    }

    private void reSetAllLayoutVisible() {
        llFormPerson.setVisibility(View.VISIBLE);
        llFormPreferential.setVisibility(View.VISIBLE);
        llFormService.setVisibility(View.VISIBLE);
        unitFooter.setVisibility(View.VISIBLE);
    }

    private void refreshNumberPickerState(boolean isEnable) {
        personHouseNumberPicker.setEnable(isEnable);
        personCountPicker.setEnable(isEnable);
    }

    /**
     * One instance per refreshInvoiceTitle call. The loaded flags record that a response arrived;
     * the has flags record that it was non-empty.
     */
    class InvoiceTitleLoadState {
        public boolean titleLoaded;
        public boolean addressLoaded;
        public boolean hasInvoiceTitle;
        public boolean hasDeliveryAddress;
    }

    /**
     * Request codes are matched here: 1003 contact URI, 4 prepay card, 5 red envelope, 7 landlord
     * red packet, 8 invoice, 9 guests and 1 insured people. Codes 1003, 4, 5 and 7 act only on
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                onSelectContactBack(data);
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                OrderVirtualPayResponse orderVirtualPayResponse = (OrderVirtualPayResponse) data.getSerializableExtra("prepayCardList");
                resultPromotionValues(orderVirtualPayResponse);
            }
        } else if (requestCode == 5) {
            if (resultCode == RESULT_OK) {
                OrderVirtualPayResponse orderVirtualPayResponse = (OrderVirtualPayResponse) data.getSerializableExtra("virtual_pay");
                resultPromotionValues(orderVirtualPayResponse);
            }
        } else if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                OrderVirtualPayResponse orderVirtualPayResponse = (OrderVirtualPayResponse) data.getSerializableExtra("virtual_pay");
                resultPromotionValues(orderVirtualPayResponse);
            }
        } else if (requestCode == 8) {
            // The invoice result is applied whenever data comes back, whatever the result code.
            if (data != null) {
                InvoiceTitleModel invoiceTitle = (InvoiceTitleModel) data.getSerializableExtra("invoice_title_data");
                DeliveryAddress delivery = (DeliveryAddress) data.getParcelableExtra("delviery_address_data");
                mAccurateInvoiceType = data.getIntExtra("accurate_invoice_title", 0);
                mInvoiceNote = data.getStringExtra("extra_note");
                refreshInvoiceTitle(invoiceTitle, delivery);
            }
        } else if (requestCode == 9) {
            onSelectCheckInManInfoBack(resultCode, data);
        } else if (requestCode == 1) {
            onInsuranceCheckInManBack(resultCode, data);
        }
    }

    /**
     * Turns each chosen insured person into InsurancesParams. A lastIdType of 0 or below infers
     * the document: passport for overseas units, else ID, then officer, then passport. A present
     * document with an empty number gives type 0, and no document gives −1. A positive lastIdType
     * uses that document, but overseas always uses the passport.
     */
    private void onInsuranceCheckInManBack(int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        mSelectedCheckInMan4Insurances = (ArrayList) data.getSerializableExtra("extra_check_in_man_info_list");
        if (!ListUtils.isNotEmpty(mSelectedCheckInMan4Insurances)) {
            return;
        }
        mAddInsuranceList = new ArrayList<>();
        for (QueryContactListResponse.ContactDetailData contact : mSelectedCheckInMan4Insurances) {
            InsurancesParams insurancesParams = new InsurancesParams();
            String userName = "";
            String certNo = "";
            String certNoSecret = "";
            String certShowName = "";
            int certType;
            boolean hasPassportName;
            if (contact.lastIdType <= 0) {
                if (isOverSeas(mCityTerritoryType)) {
                    if (contact.passportTypeInfo != null) {
                        if (StringUtils2.isNotEmpty(contact.passportTypeInfo.idNumber)) {
                            userName = StringUtils2.isNotEmpty(contact.familyName) && StringUtils2.isNotEmpty(contact.firstName)
                                    ? contact.familyName + " " + contact.firstName : "";
                            certShowName = EnumIDType.Passport.getName();
                            certNo = contact.passportTypeInfo.idNumber;
                            certNoSecret = contact.passportTypeInfo.idNumberSecret;
                            certType = EnumIDType.Passport.getValue();
                        } else {
                            hasPassportName = StringUtils2.isNotEmpty(contact.familyName) && StringUtils2.isNotEmpty(contact.firstName)
                                    && StringUtils2.isNotEmpty(contact.passportTypeInfo.email);
                            if (hasPassportName) {
                                userName = contact.familyName + " " + contact.firstName;
                            } else {
                                userName = "";
                            }
                            certShowName = EnumIDType.Passport.getName();
                            certType = EnumIDType.Passport.getValue();
                            certNo = "";
                            certNoSecret = "";
                        }
                    } else {
                        certType = 0;
                    }
                } else if (contact.idTypeInfo != null) {
                    if (StringUtils2.isNotEmpty(contact.idTypeInfo.idNumber)) {
                        userName = StringUtils2.isNotEmpty(contact.name) ? contact.name : "";
                        certShowName = EnumIDType.ID.getName();
                        certNo = contact.idTypeInfo.idNumber;
                        certNoSecret = contact.idTypeInfo.idNumberSecret;
                        certType = EnumIDType.ID.getValue();
                    } else {
                        certType = 0;
                    }
                } else if (contact.officerTypeInfo == null) {
                    if (contact.passportTypeInfo != null) {
                        if (StringUtils2.isNotEmpty(contact.passportTypeInfo.idNumber)) {
                            userName = StringUtils2.isNotEmpty(contact.familyName) && StringUtils2.isNotEmpty(contact.firstName)
                                    ? contact.familyName + " " + contact.firstName : "";
                            certShowName = EnumIDType.Passport.getName();
                            certNo = contact.passportTypeInfo.idNumber;
                            certNoSecret = contact.passportTypeInfo.idNumberSecret;
                            certType = EnumIDType.Passport.getValue();
                        } else {
                            userName = "";
                            certShowName = EnumIDType.Passport.getName();
                            certNo = "";
                            certNoSecret = "";
                            certType = EnumIDType.Passport.getValue();
                        }
                    } else {
                        userName = "";
                        certShowName = "";
                        certNo = "";
                        certNoSecret = "";
                        certType = -1;
                    }
                } else if (StringUtils2.isNotEmpty(contact.officerTypeInfo.idNumber)) {
                    userName = StringUtils2.isNotEmpty(contact.name) ? contact.name : "";
                    certShowName = EnumIDType.OfficerID.getName();
                    certNo = contact.officerTypeInfo.idNumber;
                    certNoSecret = contact.officerTypeInfo.idNumberSecret;
                    certType = EnumIDType.OfficerID.getValue();
                } else {
                    certType = 0;
                }
            } else if (isOverSeas(mCityTerritoryType)) {
                userName = StringUtils2.isNotEmpty(contact.familyName) && StringUtils2.isNotEmpty(contact.firstName)
                        ? contact.familyName + " " + contact.firstName : "";
                certShowName = EnumIDType.Passport.getName();
                certNo = contact.passportTypeInfo.idNumber;
                certNoSecret = contact.passportTypeInfo.idNumberSecret;
                certType = EnumIDType.Passport.getValue();
            } else if (contact.lastIdType == EnumIDType.ID.getValue()) {
                userName = StringUtils2.isNotEmpty(contact.name) ? contact.name : "";
                certShowName = EnumIDType.ID.getName();
                certNo = contact.idTypeInfo.idNumber;
                certNoSecret = contact.idTypeInfo.idNumberSecret;
                certType = contact.lastIdType;
            } else if (contact.lastIdType == EnumIDType.OfficerID.getValue()) {
                userName = StringUtils2.isNotEmpty(contact.name) ? contact.name : "";
                certShowName = EnumIDType.OfficerID.getName();
                certNo = contact.officerTypeInfo.idNumber;
                certNoSecret = contact.officerTypeInfo.idNumberSecret;
                certType = contact.lastIdType;
            } else if (contact.lastIdType != EnumIDType.Passport.getValue()) {
                userName = "";
                certShowName = "";
                certNo = "";
                certNoSecret = "";
                certType = -1;
            } else if (StringUtils2.isNotEmpty(contact.passportTypeInfo.idNumber)) {
                userName = StringUtils2.isNotEmpty(contact.familyName) && StringUtils2.isNotEmpty(contact.firstName)
                        ? contact.familyName + " " + contact.firstName : "";
                certShowName = EnumIDType.Passport.getName();
                certNo = contact.passportTypeInfo.idNumber;
                certNoSecret = contact.passportTypeInfo.idNumberSecret;
                certType = contact.lastIdType;
            } else {
                hasPassportName = StringUtils2.isNotEmpty(contact.familyName) && StringUtils2.isNotEmpty(contact.firstName)
                        && StringUtils2.isNotEmpty(contact.passportTypeInfo.email);
                if (hasPassportName) {
                    userName = contact.familyName + " " + contact.firstName;
                } else {
                    userName = "";
                }
                certShowName = EnumIDType.Passport.getName();
                certType = EnumIDType.Passport.getValue();
                certNo = "";
                certNoSecret = "";
            }
            insurancesParams.setBirthDay(contact.birthDay);
            insurancesParams.setUserName(userName);
            insurancesParams.setGender(contact.sexType);
            insurancesParams.setInsuredCertiNo(certNo);
            insurancesParams.insuredCertiNoSecret = certNoSecret;
            insurancesParams.setInsuredCertiType(certType);
            insurancesParams.certiShowName = certShowName;
            if (mInsuranceResponse != null) {
                insurancesParams.setInsurenceName(mInsuranceResponse.getInsuranceName());
            }
            mAddInsuranceList.add(insurancesParams);
        }
        mAddInsuranceAdapter.clear();
        mAddInsuranceAdapter.addAll(mAddInsuranceList);
        mAddInsuranceAdapter.notifyDataSetChanged();
        // The summary follows the list size against the unit count; for 2 insured and 3 units it
        // reads "已添加2份保险，最多可添加3份" and the add row stays visible.
        insLlCount.setVisibility(View.VISIBLE);
        if (ListUtils.isNotEmpty(mAddInsuranceList)) {
            String str = "已添加"
                    + mAddInsuranceList.size()
                    + "份保险，最多可添加"
                    + mBookUnitCount + "份";
            if (mInsuranceResponse != null) {
                setInsuranceValues(mInsuranceResponse.getInsuranceName(), str);
            } else {
                insLlParent.setVisibility(View.GONE);
            }
        }
        if (mSelectedCheckInMan4Insurances.size() >= mBookUnitCount) {
            addInsLL.setVisibility(View.GONE);
            return;
        }
        addInsLL.setVisibility(View.VISIBLE);
    }

    /**
     * Any result other than cancel replaces the guests without the certification check, then saves
     * the chosen contact ids for the next time the chooser opens.
     */
    private void onSelectCheckInManInfoBack(int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        mSelectedCheckInMan = (ArrayList) data.getSerializableExtra("extra_check_in_man_info_list");
        setCheckInManValues(mSelectedCheckInMan, true, false);
        if (orderContactInfoModels != null && orderContactInfoModels.size() > 0) {
            ArrayList<String> checkedId = new ArrayList<String>();
            for (OrderContactInfoModel orderContactInfoModel : orderContactInfoModels) {
                checkedId.add(orderContactInfoModel.contactId);
            }
            ContactRequestManager.saveCheckedContactIds(this, checkedId);
        }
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
     * Opens the multi-select chooser with from=2 and request code 1, preselecting the current
     * insured list and limiting the choice to minNum..maxNum people.
     */
    private void toInsuranceCheckInActivity(int minNum, int maxNum, boolean isOverSeas) {
        Intent intent = new Intent();
        intent.setClass(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_min", minNum);
        intent.putExtra("extra_max", maxNum);
        intent.putExtra("from", 2);
        intent.putExtra("extra_check_in_man_info_list", mSelectedCheckInMan4Insurances);
        intent.putExtra("KEY_IS_OVERSEAS", isOverSeas);
        intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131298429:
                if (mInsuranceResponse != null) {
                    DescriptionDialogFragment.newInstance(mInsuranceResponse.getInsuranceName(),
                            mInsuranceResponse.getDetail())
                            .show(getSupportFragmentManager(), "InsuranceDetail");
                }
                break;
            case 2131298430:
                toInsuranceCheckInActivity(1, mBookUnitCount, isOverSeas(mCityTerritoryType));
                OrderActionTracker.trackClick(this, "添加投保人", "11-1-1", mUnit.unitID + "");
                break;
            case 2131298543:
                FillInvoiceActivity.startMe(this, mInvoiceTitleModel, mInvoiceNote,
                        mDeliveryAddress, (float) mInvoiceAmount,
                        mInvoiceCheckForBookingDataModel, 8);
                break;
            // The fast-click check drops rapid repeat taps before validation; mSubmitIsRunning
            // covers taps that arrive later while the request is still in flight.
            case 2131299624://提交订单
                if (ClickUtils.isFastClick()) {
                    return;
                }
                createNextOrder();
                OrderActionTracker.trackClick(this, "提交订单", "1", String.valueOf(mUnit.unitID));
                break;
            case 2131299859://通讯录
                tryOpenContacts();
                OrderActionTracker.trackClick(this, "手机通讯录点击", "8", mUnit.unitID + "");
                break;
            case 2131299865://添加或更换入住人
                boolean whiteSwitch = false;
                if (null != AppRuntimeFlags.getUserInfo()) {
                    if (null != AppRuntimeFlags.getUserInfo().identifyVo) {
                        whiteSwitch = AppRuntimeFlags.getUserInfo().identifyVo.isUserIdentify();
                    }
                }
                // With the whitelist on and the user not identified, the identity lookup runs
                // first and its callbacks decide between certification and the chooser.
                if (whiteListSwitch && !whiteSwitch) {
                    mCreateOrderPresenter.loadRealNameIdentifyInfo();
                } else {
                    changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1, false);
                    // Reads the label after starting the chooser; it still shows the pre-selection
                    // state, which decides the tracked add or change event.
                    boolean i = personTvChangeMan.getText().toString().equals("添加");
                    OrderActionTracker.trackClick(this, (i) ? "添加" : "更换", (i) ? "2-1" : "2-2", mUnit.unitID + "");
                }
                break;
            case 2131299866://国家
                selectCountryCode();
                break;
            case 2131301565:
                sendVoiceCode();
                break;
            case 2131302105:
                selectCalendar();
                break;
            case 2131302757:
                if (mOrderPriceDetailFragment == null) {
                    mOrderPriceDetailFragment = OrderPriceDetailFragment.newInstance();
                }
                mOrderPriceDetailFragment.setData(mPriceDetailResponse);
                mOrderPriceDetailFragment.show(getSupportFragmentManager(), "OrderPriceDetailFragment");
                OrderActionTracker.trackClick(this, "报价详情（费用明细）", "7", mUnit.unitID + "");
                break;
            // Verify stores the typed code and resubmits directly; the code travels inside
            // SecurityCheckParams.
            case 2131303293:
                mSecurityCheckCode = voiceCodeEditText.getText().toString().trim();
                createNextOrder();
                break;
            // Toggles the guest list between two rows and all rows, updating the label and arrow
            // to match.
            case 2131303371:
                if (null == orderContactInfoAdapter) return;
                if (orderContactInfoAdapter.isExpanded()) {
                    tvContactExpandName.setText("展开全部");
                    ivContactExpandIcon.setImageResource(2131231570);
                    orderContactInfoAdapter.setExpanded(false);
                    orderContactInfoAdapter.notifyDataSetChanged();
                } else {
                    tvContactExpandName.setText("收起");
                    ivContactExpandIcon.setImageResource(2131231571);
                    orderContactInfoAdapter.setExpanded(true);
                    orderContactInfoAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an empty code. Otherwise it shows progress and checks the code against the mobile
     * and cache key. On success it clears the cached black-list flags and resubmits; on failure or
     * error it dismisses progress.
     */
    private void checkVoiceCode() {

        String secretCode = voiceCodeEditText.getText().toString().trim();
        if (secretCode.length() == 0) {
            showToast("验证码不能为空");
            return;

        }
        showProgressDialog();
        String mobile = getMobileForCheckBlackList();
        CheckVoiceCodeRequestParams params = new CheckVoiceCodeRequestParams();
        params.parameter.mobile = mobile;
        params.parameter.code = secretCode;
        params.parameter.keyValue = cacheKey;
        Type type = new TypeToken<CheckVoiceCodeResponse>() {
        }.getType();
        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(type)
                .setUrl(ApiHelper
                        .getFunctionUrl(EnumRequestType.CheckVoiceCode))
                .create(this, new NetCallback() {

                    @Override
                    public void onNetSuccess(Object response, Object request) {
                        if (((CheckVoiceCodeResponseContent) response).IsSuccess) {
                            String mobile = getMobileForCheckBlackList();
                            CheckBlackListResponseContent blackListContent = blackListCache.get(mobile);
                            if (blackListContent != null) {
                                blackListContent.enumBlackLimitFlags = 0;
                            }
                            createNextOrder();
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {
                        showToast(error.getMessage());
                        dismissProgressDialog();
                    }


                });

    }

    /**
     * Reuses one loading fragment across calls.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = LoadingDialogFragment.newInstance();

        }
        progressDialog.show(getSupportFragmentManager());
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Sends the code request and starts the 60 s countdown at once, without waiting for the
     * response, which is ignored.
     */
    private void sendVoiceCode() {
        String mobile = getMobileForCheckBlackList();
        SendVoiceCodeRequestParams params = new SendVoiceCodeRequestParams();
        params.parameter.mobile = mobile;
        params.parameter.keyValue = cacheKey;
        Type type = new TypeToken<SendVoiceCodeResponse>() {
        }.getType();
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaderBuilder.build(this))
                .setParams(params)
                .setResponseType(type)
                .setUrl(ApiHelper
                        .getFunctionUrl(EnumRequestType.SendVoiceCode))
                .create(this, new NetCallback() {
                    @Override
                    public void onNetError(TJError error, Object request) {

                    }

                    @Override
                    public void onNetSuccess(Object response, Object request) {

                    }
                });
        startTimeForSendVoiceCode = System.currentTimeMillis();
        mHandler.post(countdownForSendVoiceCode);

    }

    /**
     * Validation runs before the in-flight check, so invalid input never sets the guard. Every
     * guest shares the typed phone, country code without "+", and email. An invoice is attached
     * only when it is checked, visible and fully configured; its service fee is round(amount ×
     * feeRate, 2), e.g. 1000 × 0.06 = 60.00.
     */
    private void createNextOrder() {
        if (!preCheckParameter()) {
            return;
        }
        if (mSubmitIsRunning) {
            ToastHelper.show(mContext, "处理中，请勿重复操作");
            return;
        }
        mSubmitIsRunning = true;

        BookingInfoParams bookingInfo = new BookingInfoParams();
        bookingInfo.setCheckOutDate(getCheckDateInfo(mTransmitCheckOutDate, "yyyy-MM-dd"));
        bookingInfo.setCheckInDate(getCheckDateInfo(mTransmitCheckInDate, "yyyy-MM-dd"));
        bookingInfo.setPeopleCount(mPersonCount);
        bookingInfo.setBookingCount(mBookUnitCount);
        HouseProductInfoParams houseProfuctInfo = new HouseProductInfoParams();
        houseProfuctInfo.setActivityInfo(mProduct.activityInfo);
        houseProfuctInfo.setHouseId(mUnit.unitID);
        houseProfuctInfo.setProductId(mProduct.getId());
        houseProfuctInfo.setTotalAmount(mCreateOrderAmount);
        List<GuestsParams> guestsParams = new ArrayList<GuestsParams>();
        if (orderContactInfoModels != null && orderContactInfoModels.size() > 0) {
            for (OrderContactInfoModel orderContactInfoModel : orderContactInfoModels) {
                GuestsParams guest = new GuestsParams();
                guest.setName(orderContactInfoModel.name);
                guest.setCardNo(orderContactInfoModel.cardNo);
                guest.setCertType(orderContactInfoModel.certType);
                guest.setContactId(orderContactInfoModel.contactId);
                guest.setCountryCode(personTvCountryCode.getText().toString().trim().substring(1));
                guest.setMobile(personEtPhone.getText().toString().trim());
                guest.setEmail(personEtEmail.getText().toString().trim());
                guestsParams.add(guest);
            }
        }
        ArrayList<InsurancesParams> insurances = this.mAddInsuranceList;
        SecurityCheckParams securityCheckParams = new SecurityCheckParams();
        securityCheckParams.setCacheKey(cacheKey);
        securityCheckParams.setCode(mSecurityCheckCode);
        UserInfo userInfo = (UserInfo) AppRuntimeFlags.get(EnumConfigType.UserInfoCache);
        securityCheckParams.setCurrentMobile((userInfo != null && StringUtils2.isNotEmpty(userInfo.getMobile()))
                ? userInfo.getMobile() : personEtPhone.getText().toString().trim());
        OrderPromotionResponse currentPromotion = mPromotionResponse;

        InvoiceParamInfo invoiceParamInfo = null;
        if (invoiceCb.getVisibility() == View.VISIBLE && invoiceCb.isChecked()
                && mDeliveryAddress != null && mInvoiceTitleModel != null
                && mInvoiceCheckForBookingDataModel != null
                && mInvoiceCheckForBookingDataModel.getInvoicePriceRule() != null) {

            invoiceParamInfo = new InvoiceParamInfo();
            float invoiceAmount = (float) mInvoiceAmount;//总金额
            InvoicePriceRuleModel invoicePriceRule = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
            invoiceParamInfo.delivery = mDeliveryAddress;
            int resultType = InvoiceHelper.getInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);

            // Types 3 and 1 add the shipping fee; type 2 adds none; any other type leaves drawType
            // and shippingAmount at their defaults.
            if (resultType == 3 || resultType == 1) {
                //邮寄
                invoiceParamInfo.drawType = 2;
                invoiceParamInfo.shippingAmount = invoicePriceRule.getShippingFee();
            } else if (resultType == 2) {
                //自取
                invoiceParamInfo.drawType = 1;
                invoiceParamInfo.shippingAmount = 0.0F;
            }
            invoiceParamInfo.invoiceAmount = invoiceAmount;
            invoiceParamInfo.invoiceTitle = mInvoiceTitleModel;
            invoiceParamInfo.project = invoicePriceRule.getProject();

            invoiceParamInfo.serviceAmount = DecimalUtils.round(DecimalUtils.multiply(invoiceAmount, invoicePriceRule.getFeeRate()), 2);//保留两位小数
            invoiceParamInfo.totalPayAmount = getServiceAndShipping();
            invoiceParamInfo.remark = mInvoiceNote;
        }
        mCreateOrderPresenter.createOrder(bookingInfo, houseProfuctInfo, securityCheckParams, guestsParams, insurances, null, currentPromotion, invoiceParamInfo);
    }

    /**
     * Returns false at the first failed check, which has already shown its message. Dates, at
     * least one guest, guests within the people count, phone format, overseas email, and insured
     * people are checked in that order; a valid overseas email is saved here.
     */
    protected boolean preCheckParameter() {
        if (mTransmitCheckInDate == null || mTransmitCheckOutDate == null) {
            ToastHelper.show(this, "请选择入离店日期");
            return false;
        }
        if (orderContactInfoModels == null || orderContactInfoModels.size() == 0) {
            ToastHelper.show(this, "请选择入住人");
            return false;
        }
        // Re-reads the picker so the guest limit matches what is on screen even if a debounced
        // refresh is still pending.
        mPersonCount = personCountPicker.getNumber();
        if (orderContactInfoModels.size() > mPersonCount) {
            CallHelper.showConfirmDialog(this, "最多可选" + mPersonCount + "位入住人", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming reopens the chooser capped at the current people count,
                            // with hasNotCertification set to true.
                            changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1, true);
                        }
                    });
            return false;
        }
        String mobile = personEtPhone.getText().toString().trim();
        if (StringUtils2.isEmpty(mobile)) {
            ToastHelper.show(this, "请填写手机号");
            personEtPhone.requestFocus();
            return false;
        }
        // With +86 the phone must be exactly 11 digits, so a 10-digit number fails; other country
        // codes need at least 6 digits.
        if ("+86".equals(personTvCountryCode.getText().toString().trim())) {
            if (!mobile.matches("\\d{11}")) {
                ToastHelper.show(this, "手机号格式有误");
                personEtPhone.requestFocus();
                return false;
            }
        } else if (!mobile.matches("\\d{6,}")) {
            ToastHelper.show(this, "手机号格式有误");
            personEtPhone.requestFocus();
            return false;
        }
        if (personLlEmail.getVisibility() == View.VISIBLE && isOverSeas(mCityTerritoryType)) {
            String email = personEtEmail.getText().toString().trim();
            if (StringUtils2.isEmpty(email)) {
                ToastHelper.show(this, "请填写邮箱");
                personEtEmail.requestFocus();
                return false;
            }
            if (!ValidateUtils.isEmail(email)) {
                ToastHelper.show(this, "邮箱格式有误");
                personEtEmail.requestFocus();
                return false;
            }
            if (email.length() > 50) {
                ToastHelper.show(this, "邮箱长度不能超过50个字符");
                personEtEmail.requestFocus();
                return false;
            }
            SharedPreferenceHelper.putString("sp_type_ww", "sp_order_email_ww", email);
        }
        // More insured people than units is rejected. Each insured person then needs a name and
        // number free of the text "null"; only a passport may have an empty number.
        if (ListUtils.isNotEmpty(mAddInsuranceList) && mBookUnitCount < mAddInsuranceList.size()) {
            ToastHelper.show(this, "至多只能添加" + mBookUnitCount + "名投保人");
            return false;
        }
        if (ListUtils.isNotEmpty(mAddInsuranceList)) {
            for (InsurancesParams insurancesParams : mAddInsuranceList) {
                if (insurancesParams.getUserName().contains("null")) {
                    ToastHelper.show(this, "请完善投保人信息");
                    return false;
                }
                if (StringUtils2.isEmpty(insurancesParams.getUserName())) {
                    ToastHelper.show(this, "请完善投保人信息");
                    return false;
                }
                if (insurancesParams.getInsuredCertiNo().contains("null")) {
                    ToastHelper.show(this, "请完善投保人信息");
                    return false;
                }
                if (StringUtils2.isEmpty(insurancesParams.getInsuredCertiNo())
                        && insurancesParams.getInsuredCertiType() != EnumIDType.Passport.getValue()) {
                    ToastHelper.show(this, "请完善投保人信息");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Service fee plus shipping for invoice types 1 and 3, and service fee alone otherwise; 0 when
     * any invoice piece is missing. For an amount of 1000, rate 0.06 and shipping 10, types 1 and
     * 3 give 70.
     */
    private float getServiceAndShipping() {
        if (mInvoiceCheckForBookingDataModel != null && mInvoiceCheckForBookingDataModel.getInvoicePriceRule() != null
                && mInvoiceTitleModel != null && mDeliveryAddress != null) {
            InvoicePriceRuleModel invoicePriceRule = mInvoiceCheckForBookingDataModel.getInvoicePriceRule();
            float serviceAmount = DecimalUtils.round(DecimalUtils.multiply((float) mInvoiceAmount, invoicePriceRule.getFeeRate()), 2);
            int resultType = InvoiceHelper.getInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
            if (resultType != 1 && resultType != 3) {
                return serviceAmount;
            }
            return DecimalUtils.add(new float[]{serviceAmount, invoicePriceRule.getShippingFee()});
        }
        return 0.0F;
    }

    /**
     * A null price detail keeps the previous amount; the block is then shown only for a positive
     * amount.
     */
    private void getInvoiceCount(OrderPriceDetailResponse priceDetail) {
        if (priceDetail != null) {
            mInvoiceAmount = priceDetail.invoiceAmount;
        }
        if (mInvoiceAmount > 0.0) {
            invoicellAll.setVisibility(View.VISIBLE);
        } else {
            invoicellAll.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the shared invoice params on first use and fills them from the price rule. drawType
     * becomes 2 for types 3 and 1 and 1 for type 2, and is left unchanged for other types.
     */
    private void initInvoiceInfo(InvoiceCheckForBookingDataModel invoiceModel) {
        if (invoiceModel != null) {
            if (mOrderInvoiceInfoParams == null) {
                mOrderInvoiceInfoParams = new OrderInvoiceInfoParams();
            }
            InvoicePriceRuleModel invoicePriceRule = invoiceModel.getInvoicePriceRule();
            if (invoicePriceRule != null) {
                mOrderInvoiceInfoParams.setFeeRate(invoicePriceRule.getFeeRate());
                mOrderInvoiceInfoParams.setShippingFee(invoicePriceRule.getShippingFee());
                mOrderInvoiceInfoParams.setNeed(invoiceCb.isChecked());
                mOrderInvoiceInfoParams.setInvoiceType(mAccurateInvoiceType);
                int resultType = InvoiceHelper.getInvoiceType(mAccurateInvoiceType, mInvoiceTitleModel, mDeliveryAddress);
                if (resultType == 3 || resultType == 1) {
                    mOrderInvoiceInfoParams.setDrawType(2);
                } else if (resultType == 2) {
                    mOrderInvoiceInfoParams.setDrawType(1);
                }
            }
        }
    }

    /**
     * Reads the picked contact and, if it has phone numbers, loads them with spaces and "+86"
     * removed, so "+86 138 0013 8000" becomes "13800138000". Several numbers open a single-choice
     * dialog; one is filled in directly; none shows a toast.
     */
    private void onSelectContactBack(Intent data) {
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(data.getData(), null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            cursor.getString(cursor.getColumnIndex("display_name"));
            boolean hasPhoneNumber = cursor.getString(cursor.getColumnIndex("has_phone_number")).equalsIgnoreCase("1");
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));
            final List<String> phoneList = new ArrayList<>();
            if (hasPhoneNumber) {
                Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        "contact_id = ?", new String[]{contactId}, null);
                while (phoneCursor.moveToNext()) {
                    phoneList.add(phoneCursor.getString(phoneCursor.getColumnIndex("data1")).replace(" ", "").replace("+86", ""));
                }
                phoneCursor.close();
            }
            if (phoneList.size() > 1) {
                String[] phones = phoneList.toArray(new String[phoneList.size()]);
                new TAVAlertDialogBuilder(this).setSingleChoiceItems(phones, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        personEtPhone.setText(phoneList.get(which));
                        autoFocusInput();
                        dialogInterface.dismiss();
                    }
                }).create().show();
            } else if (phoneList.size() == 1) {
                personEtPhone.setText(phoneList.get(0));
                autoFocusInput();
            } else {
                Toast.makeText(this, "请选择有电话的联系人", Toast.LENGTH_SHORT).show();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * The keyboard opens only when the phone field is still empty after filling.
     */
    private void autoFocusInput() {
        if (StringUtils2.isEmpty(personEtPhone.getText().toString().trim())) {
            KeyboardUtils.showSoftInput(this, personEtPhone);
        }
    }

    /**
     * Opens the multi-select guest chooser with request code 9, passing the current guests, the
     * limits, the whitelist flag and, once a form has loaded, the city id.
     */
    private void changeCheckInMan(boolean isOverSeas, int maxNum, int minNum, boolean hasNotCertification) {
        Intent intent = new Intent(this, CheckInManListActivity.class);
        intent.putExtra("extra_is_selectable", false);
        intent.putExtra("extra_is_multiple_selectable", true);
        intent.putExtra("extra_check_in_man_info_list", mSelectedCheckInMan);
        intent.putExtra("KEY_IS_OVERSEAS", isOverSeas);
        intent.putExtra("hasNotCertification", hasNotCertification);
        intent.putExtra("KEY_NEED_ADD_WHEN_NO_CONTACT", true);
        intent.putExtra("extra_min", minNum);
        intent.putExtra("extra_max", maxNum);
        intent.putExtra("from", 1);
        intent.putExtra("whiteListSwitch", whiteListSwitch);
        if (mOrderFromContent != null) {
            intent.putExtra("cityId", mOrderFromContent.getHouseInfo().getCityId());
        }
        startActivityForResult(intent, 9);
        StatisticsHelper.checkInManEvent.track(this, String.valueOf(mUnit.unitID));
    }

    /**
     * Toggles the bubble container on each tap, and drops the underline a clickable span would
     * otherwise draw.
     */
    class BubbleToggleSpan extends ClickableSpan {

        private BubbleToggleSpan() {
        }

        @Override
        public void onClick(View view) {
            boolean isBubbleShowing = rlBubbleRootContainer.getVisibility() == View.VISIBLE ? true : false;
            rlBubbleRootContainer.setVisibility(isBubbleShowing ? View.GONE : View.VISIBLE);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Unchecking insurance hides its block, restores the description and empties the insured list.
     * Checking the invoice loads or applies a title, which may recalculate; unchecking hides the
     * title and runs a thin recalculation so the fee disappears.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

            case 2131298428:

                if (isChecked) {
                    insLlCount.setVisibility(View.VISIBLE);
                    addInsLL.setVisibility(View.VISIBLE);
                    OrderActionTracker.trackClick(this, "住宿意外险选择", "11-1", mUnit.unitID + "");
                } else {
                    insLlCount.setVisibility(View.GONE);
                    insTvCount.setText(mInsuranceDesc);
                    if (ListUtils.isNotEmpty(mAddInsuranceList)) {
                        mAddInsuranceList.clear();
                        if (mAddInsuranceAdapter != null) {
                            mAddInsuranceAdapter.clear();
                            mAddInsuranceAdapter.addAll(mAddInsuranceList);
                            mAddInsuranceAdapter.notifyDataSetChanged();
                        }
                    }
                    OrderActionTracker.trackClick(this, "住宿意外险取消选择", "11-2", mUnit.unitID + "");
                }
                break;

            case 2131298539:

                if (mOrderInvoiceInfoParams != null) {
                    mOrderInvoiceInfoParams.setNeed(isChecked);
                }
                if (isChecked) {
                    invoiceDivider.setVisibility(View.VISIBLE);
                    refreshInvoiceTitle(mInvoiceTitleModel, mDeliveryAddress);
                    OrderActionTracker.trackClick(this, "发票打开", "12-1", mUnit.unitID + "");
                } else {
                    invoiceDivider.setVisibility(View.GONE);
                    if (mDeliveryAddress != null && mInvoiceTitleModel != null) {
                        Toast.makeText(mContext, "已取消发票", Toast.LENGTH_SHORT).show();
                    }
                    invoiceLlTitle.setVisibility(View.GONE);
                    refreshCalculateOrderPrice(true);//更新相应服务费
                    OrderActionTracker.trackClick(this, "发票关闭", "12-2", mUnit.unitID + "");
                }
                break;
        }
    }

    /**
     * Shows the chosen area code with a leading "+", the form that createNextOrder and
     * handleCreateOrder later strip.
     */
    @Override
    public void onAreaSelectOk(AreaCodeResponse.AreaCodeBean area) {
        personTvCountryCode.setText("+" + area.code);
    }


    /**
     * Only territory type 1 counts as domestic.
     */
    private boolean isOverSeas(int mCityTerritoryType) {
        return mCityTerritoryType != 1;
    }

    /**
     * Shows the progress bar instead of the picker until handleCalendar swaps them back, then asks
     * for this unit's calendar.
     */
    private void selectCalendar() {
        mUnderCaelendarProcess.setVisibility(View.VISIBLE);
        mDayPickerView.setVisibility(View.GONE);
        mCalendarPop.showAtLocation(nsvContent, Gravity.BOTTOM, 0, 0);
        loadCalendar();
    }

    private void loadCalendar() {
        mCreateOrderPresenter.loadCalendar(mUnit.unitID);
    }

    private void selectCountryCode() {
        AreaSelectDialog areaSelectDialog = new AreaSelectDialog();
        areaSelectDialog.setListener(this);
        areaSelectDialog.show(getSupportFragmentManager(), "CountryCode");
    }

    /**
     * An empty URL does nothing; otherwise the page opens with CLEAR_TOP.
     */
    private void toWebByUrl(Context context, String url, String title) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        H5Navigator.with(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).open(url);
    }

    /**
     * Opens the extra-goods screen with request code 6, passing the stay, guest count, unit,
     * forms, temporary selections, current item, whether it is selected, and whether the unit is
     * overseas.
     */
    private void toTyingGoods(Date checkInDate, Date checkOutDate, int personCount,
                              unitDetail unit, OrderTyingGoodsFormsResponse orderTyingGoodsForms,
                              ExtraPackage4CreateOrderActivity.ExtraPackageTemp extraPackageTemp, BaseTyingGoodsFormVo baseShowTyingGoods,
                              boolean isSelected) {
        Intent intent = new Intent(this, ExtraPackage4CreateOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("checkInDate", checkInDate);
        bundle.putSerializable("checkOutDate", checkOutDate);
        bundle.putInt("personCount", personCount);
        bundle.putSerializable("unit", unit);
        bundle.putSerializable("extra_package_data", orderTyingGoodsForms);
        bundle.putSerializable("ExtraPackageTempData", extraPackageTemp);
        bundle.putSerializable("extra_package_current_item", baseShowTyingGoods);
        bundle.putBoolean("extra_package_is_selected", isSelected);
        bundle.putBoolean("extra_package_is_overseas", isOverSeas(mCityTerritoryType));
        intent.putExtras(bundle);
        startActivityForResult(intent, 6);
    }


    /**
     * Closes an open calendar popup first; otherwise asks for confirmation before finishing.
     */
    @Override
    public void onBackPressed() {
        OrderActionTracker.trackClick(this, "返回", "14", mUnit.unitID + "");
        if (mCalendarPop != null && mCalendarPop.isShowing()) {
            mCalendarPop.dismiss();
            return;
        }
        CallHelper.showConfirmDialog(mContext,
                "旅程近在眼前，确定现在要离开吗？",
                "确认离开",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderActionTracker.trackClick(CreateOrderActivity.this, "离开", "13-1", mUnit.unitID + "");
                        finish();
                    }
                }
                , "继续预订",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OrderActionTracker.trackClick(CreateOrderActivity.this, "继续预订", "13-2", mUnit.unitID + "");
                    }
                });


    }


    /**
     * Nulling the presenter makes any later refreshOrderForm return early instead of calling a
     * detached presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCreateOrderPresenter.detachView();
        mCreateOrderPresenter = null;
        EventBusHelper.unregister(this);
    }

    /**
     * Shows the introduction only when it is non-empty and sizes the people container by stock and
     * accept rule. A rule with a link title appends that title and makes only the last
     * title-length characters clickable: introduction "X" and title "ABC" give "X ABC", with the
     * span over "ABC".
     */
    private void setCheckInNumber(ProductFilterModel filter) {
        tvCheckInLimit.setVisibility(TextUtils.isEmpty(filter.introduction) ? View.GONE : View.VISIBLE);
        tvCheckInLimit.setText(filter.introduction);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (null == filter.acceptRule) {
            rlNoticeDescription.setVisibility(View.GONE);
            if (mStock > 1) {
                params.height = peopleCountMiddleHeight;
            } else {
                params.height = peopleCountMinHeight;
            }
            rlCheckInPeopleContainer.setLayoutParams(params);
        } else {
            rlNoticeDescription.setVisibility(View.VISIBLE);
            if (mStock > 1) {
                params.height = peopleCountMaxHeight;
            } else {
                params.height = peopleCountBigHeight;
            }
            rlCheckInPeopleContainer.setLayoutParams(params);
            if (filter.acceptRule.textLink != null) {
                if (TextUtils.isEmpty(filter.acceptRule.textLink.title)) {
                    tvCheckInDescription.setText(filter.acceptRule.introduction);
                } else {
                    tvBubbleDescription.setText(filter.acceptRule.textLink.text);
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    int bubbleDescriptionLength = filter.acceptRule.textLink.title.length();
                    spannableStringBuilder.append(filter.acceptRule.introduction + " " + filter.acceptRule.textLink.title);
                    spannableStringBuilder.setSpan(customClickableSpan, spannableStringBuilder.length() - bubbleDescriptionLength, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvCheckInDescription.setText(spannableStringBuilder);
                    tvCheckInDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    setBubbleIndicatorLayoutParams(tvCheckInDescription);
                }
            } else {
                tvCheckInDescription.setText(filter.acceptRule.introduction);
            }
        }
    }

    /**
     * Posted so the text has a layout before the last line's width is read. With 1080 px width at
     * density 3, the margin is lineWidth + 75 − (1080 − 900)/2 − 213/2. A 600 px line then gives
     * 600 + 75 − 90 − 106 = 479.
     */
    private void setBubbleIndicatorLayoutParams(final TextView textView) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                Layout l = textView.getLayout();
                if (l != null && l.getLineCount() > 0) {
                    int startlineEnd = (int) l.getLineWidth(l.getLineCount() - 1);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.BELOW, 2131297142);
                    params.leftMargin = startlineEnd + leftMargin - (screenWidth - bubbleWidth) / 2 - clickableSpanWidth / 2;
                    ivBubbleIndicator.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Handles the event with id 60 only. A bundle with realNameCheckFrom 1 and authenticate_result
     * 0 refreshes contacts and reopens the guest chooser.
     */
    public void onEvent(EventBusHelper.FavouriteEvent event) {
        if (event.getId() == 60) {
            Bundle recived = event.getBundle();
            if (null != recived) {
                int temp1 = recived.getInt("realNameCheckFrom");
                int temp2 = recived.getInt("authenticate_result");
                if (temp1 == 1 && temp2 == 0) {
                    refreshQueryContactList();
                    changeCheckInMan(isOverSeas(mCityTerritoryType), mPersonCount, 1, false);
                }
            }
        }
    }


    /**
     * Skipped once the initial contact load has succeeded. Unlike refreshLastCreateOrderPerson, it
     * does not set isInitCheckInMan or rebuild the guest rows. It updates the whitelist texts and
     * first contact, then saves the ids of the rows already shown.
     */
    private void refreshQueryContactList() {
        if (isInitCheckInMan) {
            return;
        }
        ContactRequestManager.ContactRequestCallback contactRequestCallback = new ContactRequestManager.ContactRequestCallback() {

            @Override
            public void beforeRequest(Object request) {
            }

            @Override
            public void afterRequest(boolean isSuccess, Object data, TJError error) {
                if (isSuccess) {
                    mQueryContactListContent = (QueryContactListResponse.QueryContactListContent) data;
                    if (mQueryContactListContent != null) {
                        whiteListSwitch = mQueryContactListContent.whiteListSwitch;
                        topContent = mQueryContactListContent.topContent;
                        bottomContent = mQueryContactListContent.bottomContent;
                    }
                    if (mQueryContactListContent != null && ListUtils.isNotEmpty(mQueryContactListContent.data)) {
                        mSelectedCheckInMan = new ArrayList<QueryContactListResponse.ContactDetailData>();
                        mSelectedCheckInMan.add(mQueryContactListContent.data.get(0));
                    }
                    if (orderContactInfoModels != null && orderContactInfoModels.size() > 0) {
                        ArrayList<String> checkedId = new ArrayList<String>();
                        for (OrderContactInfoModel orderContactInfoModel : orderContactInfoModels) {
                            checkedId.add(orderContactInfoModel.contactId);
                        }
                        ContactRequestManager.saveCheckedContactIds(CreateOrderActivity.this, checkedId);
                    }
                }
            }
        };
        ContactRequestManager.requestContacts(this, false, CreateOrderActivity.class.getSimpleName(), 0, 1000, contactRequestCallback, cityId);
    }

    /**
     * Builds a fresh adapter for each call, starting collapsed. More than two guests shows the
     * expand row with an 8.5 dp bottom margin instead of 18 dp; no guests hides the list and shows
     * the add hint.
     */
    private void setContactInfoList() {
        LinearLayout.LayoutParams rlLayoutParams = (LinearLayout.LayoutParams) rlContactInfoRootContainer.getLayoutParams();
        rlLayoutParams.bottomMargin = DensityUtil.dp2px(this, 18f);
        if (orderContactInfoModels.size() > 0) {
            tvPersonUserName.setHint(null);
            rlContactInfoRootContainer.setVisibility(View.VISIBLE);
            orderContactInfoAdapter = new OrderContactInfoAdapter(this, orderContactInfoModels);
            if (orderContactInfoModels.size() > 2) {
                llContactExpandContainer.setVisibility(View.VISIBLE);
                rlLayoutParams.bottomMargin = DensityUtil.dp2px(this, 8.5f);
                rlContactInfoRootContainer.setLayoutParams(rlLayoutParams);
            } else {
                llContactExpandContainer.setVisibility(View.GONE);
            }
            rlContactInfoRootContainer.setLayoutParams(rlLayoutParams);
            orderContactInfoAdapter.setExpanded(false);
            lvContactInfoContainer.setAdapter(orderContactInfoAdapter);
        } else {
            tvPersonUserName.setHint("添加入住人");
            rlContactInfoRootContainer.setVisibility(View.GONE);
            llContactExpandContainer.setVisibility(View.GONE);
            rlContactInfoRootContainer.setLayoutParams(rlLayoutParams);
        }

    }
}
