package com.syvero.hotel.business.product.unitdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.Ant170Activity;
import com.syvero.hotel.business.product.model.IMGuidanceModel;
import com.syvero.hotel.business.product.model.IMSummaryModel;
import com.syvero.hotel.business.product.model.ProductRecommendedModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.jzvd.JZVideoPlayer;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.view.ObservableScrollView;
import com.syvero.hotel.common.widget.UnitDetailBookingBarLayout;
import com.syvero.hotel.common.widget.UnitDetailTitleBarLayout;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.ProductModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.messagemodule.im.ui.activity.MessageActivity;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tav.uelog.TAVOpenApi;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.AppHelper;
import unnamed.AppRuntimeFlags;
import unnamed.AppSession;
import unnamed.ActivityTracker;
import unnamed.AppSettings;
import unnamed.CacheManager;
import unnamed.DateUtil;
import unnamed.EventBusHelper;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import unnamed.GsonProvider;
import unnamed.H5Navigator;
import unnamed.ListUtils;
import unnamed.LogUtil;
import unnamed.LoginDialogFragment;
import unnamed.LoginGuard;
import unnamed.LoginResultListener;
import unnamed.MessageNavigator;
import unnamed.RecentHistory;
import unnamed.StringUtils2;
import unnamed.TitleBarIndicator;
import unnamed.UnitDetailPresenter;
import unnamed.UnitEventTracker;
import unnamed.UrlNavigator;

public class UnitDetailActivity extends BaseActivity implements LoginResultListener, UnitDetailPresenter.Callback
, UnitDetailCenterFragment.PeopleCountChangedListener, UnitDetailCenterFragment.DateChangeListener {

    /**
     * from is forwarded unchanged to the product list screen and to bookProduct; type is only read
     * from the extras in initIntent.
     */
    private String from, type;
    /**
     * Used both as the login dialog's request code and as the result code of Ant170Activity. An OK
     * result carries the label and number that are then dialled through the presenter.
     */
    public static final int REQUEST_ANT_170_HOTLINE = 111;
    /**
     * After a login started from the chat button, onQuickLoginSuccess and onActivityResult both
     * check this code and open the chat, unless the host is the current user.
     */
    public static final int RQUEST_IM_LOGIN = 110;
    public static final int REQUEST_PRODUCT_LIST = 112;
    /**
     * Resumes booking of mBkProductModel once login succeeds. It is handled both in
     * onQuickLoginSuccess and in onActivityResult with RESULT_OK.
     */
    public static final int REQUEST_PRODUCT_LIST_LOGIN = 113;
    /**
     * MessageActivity returns the stay dates under this code, and the dates are copied back into
     * checkInDate/checkOutDate.
     */
    public static final int REQUEST_IM_ACTIVITY = 1144;
    static final long serialVersionUID = 2273274863029059068L;
    /**
     * Minimum gap in milliseconds between two handled taps on the follow button.
     */
    private static final int FAST_CLICK_DELAY_TIME = 500;
    /**
     * Stay range that drives booking, chat extras and product requests. initIntent fills it with
     * today and tomorrow when the extras give no date or a date fails to parse.
     */
    protected Date checkInDate;
    protected Date checkOutDate;
    private int mLaunchmode;
    private long mUnitId;
    private int mPeopleNumber;
    private boolean isFromSale;
    private long mProductId;
    private long mHouseId;
    /**
     * Set only when the single bookable product is tapped while logged out, so that booking can
     * continue after login.
     */
    private ProductModel mBkProductModel;//要预定的产品
    private String mActivityInfo;
    private boolean mCrnHousePreview;
    private boolean mGraft;
    private String mHouseGuid;
    /**
     * 联系商家
     */
    private String mNumberLabel ;
    /**
     * 手机号
     */
    private String mNumberTelephone ;

    private Button mBtnCopyId;
    private UnitDetailPresenter mPresenter;
    private TextView mUnitIdTv;
    /**
     * Ensures loadComplete runs only for the first of showUnitDetailFailure, showNoProductList,
     * showErrorProduct or onRefreshProductList.
     */
    private boolean mFirstLoad = true;
    private ObservableScrollView mScrollView;
    private ProgressBar mProgressBar;
    private UnitDetailTopFragment mUnitTopFragment;
    private UnitDetailCenterFragment mUnitCenterFragment;
    private UnitDetailBottomFragment mUnitBottomFragment;
    private FragmentManager mFragmentManager;
    /**
     * UnitThumb页面跳转进入 房源信息对象
     */
    private unitBrief mBriefModel;
    /**
     * 房源 房源对象
     */
    private UnitDetailModel mUnitDetailModel;

    private List<ProductModel> mProductList;

    /**
     * Reset to null by showNoProductList and showErrorProduct. While it is null, the booking click
     * opens neither the booking page nor the product list.
     */
    private GetProductResponse.GetProductResponseContent mProductListContent; //产品数据

    private UnitDetailTitleBarLayout mTitleBarView;

    private LinearLayout mLlIndubitable;

    private UnitDetailBookingBarLayout mBookingBarView;

    private View mFooterContentView;

    private ViewGroup mImGuidanceView; // IM入口引导View

    /**
     * Set by the first of showBookingBar, showNoProductList or showErrorProduct, so that
     * chat/phone visibility and the slide-in animation run once per screen.
     */
    private boolean mHasShowBookingBar;
    private boolean fromAbroad;

    /**
     * Filled only by initIntentData and read only when onCreate builds the deep link. Both stay
     * null when an extra is missing or fails to parse.
     */
    protected Date mCheckInDate;
    protected Date mCheckOutDate;
    /**
     * Range picked in the center fragment and held here until onChangeDateProductSucceed copies it
     * into checkInDate/checkOutDate.
     */
    private Date mTempCheckInDate;
    private Date mTempCheckOutDate;
    /**
     * While true, taps on the booking button are ignored. The user is expected to change dates
     * first.
     */
    private boolean mHasBookingbarToCalendar;

    private boolean isIntention;     //是否是意向单
    private boolean mIsAvailale;     //意向单是否可预订，true 可预订 false 不可预订
    private int mIntentionPrice;     //意向单价格
    private int mIntentionProductId; //意向productId
    private int mIntentionId;        //意向ID

    private Content mConfig;

    /**
     * Set on the first onResume only. onShowImGuidance measures the time since then.
     */
    private long mFirstResumeTime; //第一次显示activity的时间，用户计算引导页显示的时间


    /**
     * Time of the last handled follow tap. It starts at 0, so the first tap always passes the 500
     * ms check.
     */
    private long lastClickTime = 0;
    private long mCancelFavoriteUnitId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the URL is built, because it sets the house id, flags, guid and dates
        // used below.
        initIntentData();
        String checkInDate = "";
        String checkOutDate = "";
        // The URL gets dates only when both parsed. If either is missing, both checkin and
        // checkout are sent empty, e.g.
        // "houseId=5&checkin=&checkout=&housePreview=false&draft=false".
        if (null != mCheckInDate && null != mCheckOutDate) {
            checkInDate = DateUtil.format(mCheckInDate, "yyyy-MM-dd");
            checkOutDate = DateUtil.format(mCheckOutDate, "yyyy-MM-dd");
        }
        String url = "syvero://crn?page=ProductPage&module=rn_product_detail&houseId=" + mHouseId + "&checkin=" + checkInDate + "&checkout=" + checkOutDate + "&housePreview=" + mCrnHousePreview + "&draft=" + mGraft;
        // houseGuid is appended only when non-empty, so the base URL never carries an empty
        // houseGuid parameter.
        if (StringUtils2.isNotEmpty(mHouseGuid)) {
            url = url + "&houseGuid=" + mHouseGuid;
        }
        UrlNavigator.open(this, url);
        // Finishing right after opening the link means this activity never shows its own layout
        // from onCreate.
        finish();
    }

    /**
     * @description 获取CRN 详情页面所需参数
     */
    private void initIntentData() {
        // With no intent, every field keeps its default: house id 0, both flags false, and null
        // guid and dates.
        Intent intent = getIntent();
        if (intent == null) return;
        // Defaults to 0 when the long extra is absent. An "unitid" stored as an int also yields 0
        // here, because Bundle returns the default on a type mismatch.
        mHouseId = intent.getLongExtra("unitid", 0);
        mCrnHousePreview = intent.getBooleanExtra("crnHousePreview", false);
        mGraft = intent.getBooleanExtra("graft", false);
        mHouseGuid = intent.getStringExtra("houseGuid");
        // A parse failure on check-in skips the check-out parse. A failure on check-out leaves
        // check-in set but check-out null, and onCreate then sends both empty.
        try {
            boolean isCheckInDateNull = StringUtils2.isEmpty(intent.getStringExtra("checkInDate"));
            boolean isCheckOutDateNull = StringUtils2.isEmpty(intent.getStringExtra("checkOutDate"));
            if (!isCheckInDateNull) {
                mCheckInDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra("checkInDate"));
            }
            if (!isCheckOutDateNull) {
                mCheckOutDate = SyveRoApplication.dateFormat.parse(intent.getStringExtra("checkOutDate"));
            }
        } catch (ParseException e) {
            //donothing
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter is only built by internalInitData and is cleared in onDestroy, so a null
        // check guards the forward.
        if (mPresenter != null) {
            mPresenter.handleNewIntent(intent);
        }
    }

    /**
     * Binds the views, pushes the unit id and the sale and intention flags into the booking bar,
     * and adds the top fragment. loadMoreUI later refreshes this same fragment instead of adding a
     * second one, because mUnitTopFragment is already non-null.
     */
    private void internalInitView() {
        mTitleBarView = (UnitDetailTitleBarLayout) findViewById(R.id.title_bar_detail);
        mBookingBarView = (UnitDetailBookingBarLayout) findViewById(R.id.booking_bar_layout);
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll_view);
        mUnitIdTv = (TextView) findViewById(R.id.tv_unit_id);
        mFooterContentView = findViewById(R.id.ll_img_indubitable);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mImGuidanceView = (ViewGroup) findViewById(R.id.rl_im_guidance);
        mLlIndubitable = (LinearLayout) findViewById(R.id.ll_indubitable);
        mBtnCopyId = (Button) findViewById(R.id.btn_copy);

        // The copy button copies whatever text this view holds, so it must show the unit id.
        mUnitIdTv.setText(mUnitId + "");
        mBookingBarView.setPromotion(isFromSale);
        mBookingBarView.setIntention(isIntention);
        mFragmentManager = getSupportFragmentManager();

        mUnitTopFragment = createUnitDetailTopFragment();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_top_fragment, mUnitTopFragment);
        fragmentTransaction.commit();
        //设置房源 id
        mTitleBarView.setUnitId(mUnitId);
    }

    private void initIntent() {
        Intent i = getIntent();
        Bundle extras = i.getExtras();
        TAG = getClass().getName();
        if (null != extras) {
            // The id is read first as a long. If that gives 0 or less, it is read again as an int.
            // For example, an int extra 42 gives 0 from getLong and then 42 from getIntExtra,
            // while an absent extra ends as -1.
            mUnitId = extras.getLong("unitid", 0);

            if (mUnitId <= 0) {
                mUnitId = i.getIntExtra("unitid", -1);
            }

            mLaunchmode = extras.getInt("launchmode", 0);
            from = getIntent().getExtras().getString("from");
            // A people count passed explicitly wins. Otherwise the app-wide default count from
            // AppSettings is used.
            if (i.hasExtra("extra_im_guidance_people")) {
                mPeopleNumber = extras.getInt("extra_im_guidance_people");
            } else {
                mPeopleNumber = AppSettings.get().getPeopleCount();
            }
            // Everything after the date parsing sits in this try. A bad date string skips the
            // brief, hotline, intention, product id, activity info and type reads, and both dates
            // reset to today and tomorrow.
            try {
                if (StringUtils2.isNotEmpty(extras.getString("checkInDate"))) {
                    checkInDate = SyveRoApplication.dateFormat.parse(extras.getString("checkInDate"));
                } else {
                    checkInDate = DateUtil.today();
                }
                if (StringUtils2.isNotEmpty(extras.getString("checkOutDate"))) {
                    checkOutDate = SyveRoApplication.dateFormat.parse(extras.getString("checkOutDate"));
                } else {
                    checkOutDate = DateUtil.addDays(DateUtil.today(), 1);
                }
                 // A JSON string in "briefStr" is preferred. The serialized "brief" object that
                 // startMe puts in is used only when that string is empty.
                 if (StringUtils2.isNotEmpty(extras.getString("briefStr"))) { // 动态化传过来的jsonString
                     String unitBriefString = extras.getString("briefStr");
                     mBriefModel = GsonProvider.get().fromJson(unitBriefString, unitBrief.class);
                 } else { // 有一些老代码直接传过来的brief
                     mBriefModel = (unitBrief) extras.getSerializable("brief");
                 }

                // The hotline values from the brief give the phone button something to use before
                // the detail arrives. showUnitDetail overwrites them with the landlord info.
                if (null != mBriefModel) {
                    mNumberLabel = mBriefModel.serviceHotlineDescription;    //联系商家
                    mNumberTelephone = mBriefModel.serviceHotline;            //手机号
                }

                // Intention fields are read only when "intention" is true. Otherwise they keep
                // their defaults: false and 0.
                if (extras.getBoolean("intention")) {
                    isIntention = true;
                    mIsAvailale = extras.getBoolean("isAvailale");                      //意向单是否可预订，true 可预订 false 不可预订
                    mIntentionPrice = extras.getInt("intentionPrice", 0);               //意向单价格
                    mIntentionProductId = extras.getInt("productId");                   //意向productId
                    mIntentionId = extras.getInt("intentionOrderUnitID");               //意向ID
                }

                mProductId = extras.getLong("extra_product_id");
                mActivityInfo = extras.getString("activity_info");
                this.type = extras.getString("type");
            } catch (ParseException e) {
                checkInDate = DateUtil.today();
                checkOutDate = DateUtil.addDays(DateUtil.today(), 1);
            }
        } else {
            checkInDate = DateUtil.today();
            checkOutDate = DateUtil.addDays(DateUtil.today(), 1);
        }
        // The page name and the history entry both use mUnitId, so they run after the id is
        // resolved, even when there are no extras.
        TAVOpenApi.setPageName(this, "houseId_" + mUnitId);
        recordHistory();
    }

    /**
     * 记录最近浏览的房源
     */
    private void recordHistory() {
        // Records a view count and a view timestamp for this unit id, marks history as recorded,
        // then adds the page to recent history.
        AppHelper appHelper = AppHelper.get(this);
        // 增加浏览次数
        appHelper.recordUnitView(mUnitId);
        AppRuntimeFlags.setHistoryRecorded(true);

        // 增加浏览时间戳
        appHelper.recordUnitViewTime(mUnitId, System.currentTimeMillis());

        // 记录到最近浏览
        RecentHistory.record(this);
    }

    private void internalInitData() {
        // Every setter runs before start, so the first request already carries the unit id and
        // sale parameters.
        mPresenter = new UnitDetailPresenter(this);
        mPresenter.attachView(this);
        mPresenter.setUnitId(mUnitId);
        mPresenter.setSaleParams(isFromSale, mProductId, mActivityInfo);
        mPresenter.start();
    }

    private void initListener() {
        mBtnCopyId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                String text = mUnitIdTv.getText().toString();
                // An empty id text is not copied and shows no toast. Otherwise the text goes to
                // the clipboard as plain text, with a centred confirmation toast.
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("text", text));
                    Toast toast = Toast.makeText(UnitDetailActivity.this, "复制成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                }
            }
        });

        // 返回按钮
        mTitleBarView.setBackOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                onBackPressed();
            }
        });

        // 分享按钮
        mTitleBarView.setShareOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Tracking prefers the loaded detail and falls back to the brief's preloaded
                // detail. The boolean passed is whether unitStatus equals 3. The share itself runs
                // either way.
                if (mUnitDetailModel != null) {
                    UnitEventTracker.trackShare(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                } else if (mBriefModel != null && mBriefModel.preloadDetail != null) {
                    UnitEventTracker.trackShare(UnitDetailActivity.this, mUnitId, mBriefModel.preloadDetail.unitStatus == 3);
                }
                // The lowest product price goes along with the share, or -1 when no products are
                // loaded.
                mPresenter.share(mTitleBarView, getLowestProductPrice());
            }
        });

        // 消息按钮
        mTitleBarView.setMessageListOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                if (mUnitDetailModel != null) {
                    UnitEventTracker.trackMessageList(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                } else if (mBriefModel != null && mBriefModel.preloadDetail != null) {
                    UnitEventTracker.trackMessageList(UnitDetailActivity.this, mUnitId, mBriefModel.preloadDetail.unitStatus == 3);
                }
                // Event 14 is posted before the message list opens.
                EventBusHelper.sendEvent(14);
                MessageNavigator.open(UnitDetailActivity.this);
            }
        });

        mTitleBarView.setFollowOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TASMDispatcher.dispatchVirtualMethod(this, arg0,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Taps inside the 500 ms window are dropped. For example, taps at 1000 and 1300 ms
                // are 300 ms apart, so the second is ignored, while a tap at 1600 ms would pass.
                // lastClickTime is updated before the login check, so even a rejected tap restarts
                // the window.
                long curClickTime = System.currentTimeMillis();
                if ((curClickTime - lastClickTime) >= FAST_CLICK_DELAY_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    if(!LoginGuard.checkLogin(UnitDetailActivity.this)) return;
                    UnitEventTracker.trackFollowTap(UnitDetailActivity.this);
                    if (SyveRoApplication.getInstance().isLogin()) {
                        if (mUnitDetailModel != null) {
                            UnitEventTracker.trackFollow(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                        } else if (mBriefModel != null && mBriefModel.preloadDetail != null) {
                            UnitEventTracker.trackFollow(UnitDetailActivity.this, mUnitId, mBriefModel.preloadDetail.unitStatus == 3);
                        }
                        // The selected state is toggled first, and the new state is what the
                        // presenter is asked to save. Selected means follow, unselected means
                        // unfollow.
                        arg0.setSelected(!arg0.isSelected());
                        mPresenter.setFavorite(arg0.isSelected());
                    } else {
                        // 登录
                        LoginDialogFragment loginFragment = new LoginDialogFragment();
                        loginFragment.prepare(UnitDetailActivity.this, 11);
                        if (!loginFragment.isAdded()) {
                            loginFragment.show(getSupportFragmentManager(), loginFragment.getClass().getName());
                        }
                    }
                }
            }
        });

        mBookingBarView.setOnChatClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Nothing happens until the detail and its IM summary are loaded.
                if (mUnitDetailModel == null || mUnitDetailModel.getImSummary() == null) {
                    return;
                }
                //还在请求im状态的时候，toast
                int chatState = mPresenter.getChatState();
                // A chat state of 0 gets a "please wait" toast instead of opening chat.
                if (chatState == 0) {
                    Toast.makeText(UnitDetailActivity.this, "请稍等", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Chat type 1 opens the customer service chat with the unit's share URL in the
                // message. Type 2 opens the landlord chat, and other types do nothing.
                if (mUnitDetailModel.getImSummary().getChatType() == 1) {
                    UnitEventTracker.trackChat(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                    startKF("咨询房屋 ：" + mUnitDetailModel.getShareSetting().getShareUrl());
                } else if (mUnitDetailModel.getImSummary().getChatType() == 2) {
                    if (SyveRoApplication.getInstance().isLogin()) {
                        // A landlord cannot chat with their own unit. The ids are compared, and a
                        // toast is shown when the host is the current user.
                        if (mUnitDetailModel.getLandlordInfo().hostID != SyveRoApplication.getInstance().getCurrentUser().userID) {
                            startChatActivity(mUnitDetailModel.getBusinessType() == 4);
                        } else {
                            Toast.makeText(UnitDetailActivity.this, "不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        gotoIMLogin();
                    }
                }
            }
        });

        mBookingBarView.setOnTelphoneClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                showTelephone();
            }
        });

        mBookingBarView.setOnBookingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TASMDispatcher.dispatchVirtualMethod(this, view,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Blocked while the booking bar is in change-dates mode. That mode is set in
                // onRefreshProductList or in showBookingBar for an unavailable intention order.
                if (mHasBookingbarToCalendar) {
                    return;
                }

                // Returns when a normal unit has no products, or when an intention order is not
                // bookable.
                if ((ListUtils.isEmpty(mProductList) && !isIntention) || (isIntention && !mIsAvailale)) {
                    return;
                }

                // An intention order never reaches the product paths below. It either books the
                // intention or just returns.
                if (isIntention) {
                    if (mIsAvailale) {
                        //意向订单为可预订状态，跳提交订单界面
                        mPresenter.bookIntention(mIntentionId, checkInDate, checkOutDate, mUnitId, mIntentionProductId, isFromSale);
                    }
                    return;
                }

                //产品为单产品，直接跳预订页
                if (mProductListContent != null) {
                    // Exactly one product that allows booking goes straight to booking. Any other
                    // case, such as two products or one that cannot be booked, falls through to
                    // the product list.
                    if (ListUtils.isNotEmpty(mProductList) && mProductList.size() == 1) {
                        ProductModel item = mProductList.get(0);
                        if (item.isAllowBooking()) { //此产品可预订
                            if (SyveRoApplication.getInstance().isLogin()) {
                                mPresenter.bookProduct(checkInDate, checkOutDate, item, from, isFromSale);
                            } else {
                                // The product is kept so the login result for
                                // REQUEST_PRODUCT_LIST_LOGIN can book it.
                                mBkProductModel = item;
                                mPresenter.requestLogin();
                            }
                            return;
                        }
                    }
                }

                if (mProductListContent != null) {
                    //其他情况跳产品列表
                    UnitEventTracker.trackBookingTap(UnitDetailActivity.this);
                    UnitEventTracker.trackProductList(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                    // Passes the full product content, the unit model, the sale flag, the current
                    // dates, the abroad flag and from to the list screen.
                    Intent intent = new Intent(UnitDetailActivity.this, UnitProductListActivity.class);
                    intent.putExtra("extra_unit_product_content_model", mProductListContent);
                    intent.putExtra("extra_unit_model", mUnitDetailModel);
                    intent.putExtra("extra_has_promotion", isFromSale);
                    intent.putExtra("extra_checkin_date", checkInDate);
                    intent.putExtra("extra_checkout_date", checkOutDate);
                    intent.putExtra("extra_is_fromabroad", fromAbroad);
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }
        });

        // The footer listener is attached only when the config holds a non-empty URL. Without a
        // loaded detail, a tap does nothing.
        if (mConfig != null && StringUtils2.isNotEmpty(mConfig.anXinZuUrl)) {
            mFooterContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TASMDispatcher.dispatchVirtualMethod(this, view,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    if (mUnitDetailModel != null) {
                        UnitEventTracker.trackAnxinzu(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                        H5Navigator.from(UnitDetailActivity.this).setType(2).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).open(mConfig.anXinZuUrl);
                    }
                }
            });
        }
    }


    public void loadProductList() {
        // The loading state is shown first. The presenter's callback later replaces it with
        // prices, no price or the failure state.
        mBookingBarView.showLoading();
        mPresenter.refreshProductList();
    }

    private void gotoIMLogin() {
        LoginDialogFragment loginFragment = new LoginDialogFragment();
        loginFragment.prepare(UnitDetailActivity.this, RQUEST_IM_LOGIN);
        if (!loginFragment.isAdded()) {
            loginFragment.show(getSupportFragmentManager(), loginFragment.getClass().getName());
        }
    }

    @Override
    public void onQuickLoginSuccess(int requestCode) {
        // Chat resumes only if the login really took effect and the detail is loaded.
        if (requestCode == RQUEST_IM_LOGIN && SyveRoApplication.getInstance().isLogin()) {
            if (null != mUnitDetailModel) {
                if (mUnitDetailModel.getLandlordInfo().hostID != SyveRoApplication.getInstance().getCurrentUser().userID) {
                    startChatActivity(mUnitDetailModel.getBusinessType() == 4);
                } else {
                    Toast.makeText(UnitDetailActivity.this, "不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_PRODUCT_LIST_LOGIN) {
            mPresenter.bookProduct(checkInDate, checkOutDate, mBkProductModel, from, isFromSale);
        } else if (requestCode == REQUEST_ANT_170_HOTLINE) {
            Intent intent = new Intent(UnitDetailActivity.this,
                    Ant170Activity.class);
            if (mUnitDetailModel != null) {
                intent.putExtra("realTimeServiceHotlinePattern",
                        (mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern));
                intent.putExtra("serviceHotlineTip", (mUnitDetailModel.getLandlordInfo().serviceHotlineTip));
                startActivityForResult(intent, REQUEST_ANT_170_HOTLINE);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        }
    }

    private void initProductList() {
        // Dates are pushed before the refresh, so the product request uses the current stay range.
        mPresenter.setDates(checkInDate, checkOutDate);
        mPresenter.refreshProductList();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private float getLowestProductPrice() {
        // Keeps the smallest final price, starting from 9999. For example, prices 300 and 250.5
        // give 250.5. An empty or null list gives -1.
        if (ListUtils.isNotEmpty(mProductList)) {
            float price = 9999;
            for (ProductModel item : mProductList) {
                if (price > item.getFinalPrice()) {
                    price = item.getFinalPrice();
                }
            }
            return price;
        } else {
            return -1;
        }
    }

    private void showTelephone() {
        UnitEventTracker.trackTelephoneTap(UnitDetailActivity.this);
        // Reads mUnitDetailModel directly, so this path expects the detail to be loaded.
        UnitEventTracker.trackTelephone(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);

        // The real-time hotline pattern takes precedence over a plain number. It also needs a
        // positive unit id and a logged-in user; otherwise the login dialog is shown first.
        if (StringUtils2.isNotEmpty(mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern) && mUnitId > 0) {
            if (SyveRoApplication.getInstance().isLogin()) {
                Intent intent = new Intent(UnitDetailActivity.this, Ant170Activity.class);
                intent.putExtra("realTimeServiceHotlinePattern", mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern);
                intent.putExtra("serviceHotlineTip", mUnitDetailModel.getLandlordInfo().serviceHotlineTip);
                startActivityForResult(intent, REQUEST_ANT_170_HOTLINE);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                quickLogin();
            }
        } else if (StringUtils2.isNotEmpty(mNumberLabel) && StringUtils2.isNotEmpty(mNumberTelephone) && mUnitId > 0) {
            UnitEventTracker.trackPhoneCall(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
            mPresenter.callTelephone(mNumberLabel, mNumberTelephone, mUnitId);
        } else {
            Toast.makeText(this, "号码为空", Toast.LENGTH_SHORT).show();
        }
    }

    private void quickLogin() {
        LoginDialogFragment loginFragment = new LoginDialogFragment();
        // Uses REQUEST_ANT_170_HOTLINE so onQuickLoginSuccess knows to open Ant170Activity after
        // login.
        loginFragment.prepare(UnitDetailActivity.this, REQUEST_ANT_170_HOTLINE);
        if (!loginFragment.isAdded()) {
            loginFragment.show(getSupportFragmentManager(), loginFragment.getClass().getName());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the presenter lets the null checks in onNewIntent, the countdown listener and
        // onPeopleCountChanged skip work after destruction.
        mPresenter = null;
        JZVideoPlayer.releaseAllVideos();
        EventBusHelper.unregister(this);
        System.gc();
    }

    private void startChatActivity(boolean isHotel) {
        // Opens chat only when the IM summary and its unit summary exist. Otherwise the call does
        // nothing.
        if (null != mUnitDetailModel && mUnitDetailModel.getImSummary() != null && mUnitDetailModel.getImSummary().getUnitIMSummary() != null) {
            UnitEventTracker.trackChat(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
            Bundle extras = new Bundle();
            extras.putLong("EXTRA_UNIT_ID", mUnitDetailModel.getUnitId());
            extras.putString("EXTRA_UNIT_NAME", mUnitDetailModel.getImSummary().getUnitIMSummary().getUnitName());
            extras.putString("EXTRA_UNIT_LINK", mUnitDetailModel.getImSummary().getUnitIMSummary().getUnitDetailURL());
            extras.putString("EXTRA_UNIT_PIC", mUnitDetailModel.getImSummary().getUnitIMSummary().getDefaultPictureURL());
            // Built from the house type and the guest count. For example, "Studio" and 2 guests
            // give "Studio 宜住2人", a type alone gives "Studio " and 0 guests adds nothing.
            String desc = "";
            if (StringUtils2.isNotEmpty(mUnitDetailModel.getHouseTypeName())) {
                desc = mUnitDetailModel.getHouseTypeName() + " ";
            }
            if (mUnitDetailModel.getRecommendedGuests() > 0) {
                desc += "宜住" + mUnitDetailModel.getRecommendedGuests() + "人";
            }
            extras.putString("EXTRA_UNIT_DESC", desc);
            extras.putString("EXTRA_ACCOUNT", mUnitDetailModel.getImSummary().getChatID());
            extras.putInt("chatSessionType", mUnitDetailModel.getImSummary().getChatSesstionType());
            extras.putString("teamId", mUnitDetailModel.getImSummary().getChatTeamId());
            extras.putString("EXTRA_SYVERO_ACCOUNT", mUnitDetailModel.getImSummary().getNewChatId());

            //add guidance
            extras.putInt("extra_im_guidance_people", mPeopleNumber);
            // Dates are formatted with the shared app date format. MessageActivity sends them back
            // in the same format, which onActivityResult parses with it.
            extras.putString("extra_check_in_date", AppInsntance.getInstance().getDateForat().format(checkInDate));
            extras.putString("extra_check_out_date", AppInsntance.getInstance().getDateForat().format(checkOutDate));

            extras.putBoolean("extra_fromPromotion", isFromSale);
            extras.putString("activity_info", mActivityInfo);
            extras.putLong("extra_product_id", mProductId);

            // Guidance is enabled only when chat state is 1, and only then does the presenter
            // switch to chat mode 2 with intention mode on.
            boolean isUseGuidance = mPresenter.getChatState() == 1;
            extras.putBoolean("extra_im_guidance", isUseGuidance);
            if (isUseGuidance) { //如果初始化不成功，就不使用引导语
                mPresenter.setChatMode(2); //设置IM聊天模式
                mPresenter.setIntentionMode(true); //设置IM聊天模式
            }

            Intent intent = new Intent(UnitDetailActivity.this, MessageActivity.class);
            intent.putExtras(extras);
            startActivityForResult(intent, REQUEST_IM_ACTIVITY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 belongs to the top fragment and is passed to it unchanged.
        if (requestCode == 4) {
            mUnitTopFragment.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == RQUEST_IM_LOGIN) {
            if (resultCode == RESULT_OK) { //使用IM
                if (SyveRoApplication.getInstance().isLogin()) {
                    if (mUnitDetailModel.getLandlordInfo().hostID != SyveRoApplication.getInstance().getCurrentUser().userID) {
                        startChatActivity(mUnitDetailModel.getBusinessType() == 4);
                    } else {
                        Toast.makeText(UnitDetailActivity.this, "不支持房东与自己聊天", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == REQUEST_IM_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                //同步日期
                String backCheckInDate = data.getStringExtra("extra_check_in_date"); // 入住日期
                String backCheckOutDate = data.getStringExtra("extra_check_out_date");// 退房日期
                // Any exception, including missing result data, is swallowed. If check-in parses
                // but check-out does not, check-in stays updated while check-out and the presenter
                // keep the old values.
                try {
                    checkInDate = AppInsntance.getInstance().getDateForat().parse(backCheckInDate);
                    checkOutDate = AppInsntance.getInstance().getDateForat().parse(backCheckOutDate);
                    mPresenter.setDates(checkInDate, checkOutDate);
                    mPresenter.refreshProductList();
                    mUnitCenterFragment.refreshSelectedDats(checkInDate, checkOutDate);
                } catch (Exception e) {

                }
            }
        } else if (requestCode == REQUEST_ANT_170_HOTLINE) {
            // An OK result from Ant170Activity carries the label and number chosen there, and they
            // are dialled through the presenter.
            if (resultCode == RESULT_OK) {
                String number_label = data.getStringExtra("extra_phone_number_label");
                String number_Telephone = data.getStringExtra("extra_phone_number");
                UnitEventTracker.trackPhoneCall(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
                mPresenter.callTelephone(number_label, number_Telephone, mUnitId);
            }
        } else if (requestCode == REQUEST_PRODUCT_LIST_LOGIN) {
            if (resultCode == RESULT_OK) {
                mPresenter.bookProduct(checkInDate, checkOutDate, mBkProductModel, from, isFromSale);
            }
        } else {
            // Every code not matched above goes to the presenter.
            mPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showFavoriteToast(boolean isAdd) {
        // No toast is shown once the activity is finishing.
        if (!isFinishing()) {
            if (isAdd) {
                Toast.makeText(UnitDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(UnitDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void showUnitDetail(UnitDetailModel unitDetailModel) {
        mUnitDetailModel = unitDetailModel;
        mProgressBar.setVisibility(View.GONE);
        // The landlord's hotline values replace the ones taken from the brief in initIntent, so
        // the phone button follows the loaded detail.
        mNumberLabel = mUnitDetailModel.getLandlordInfo().serviceHotlineDescription;
        mNumberTelephone = mUnitDetailModel.getLandlordInfo().serviceHotline;
        // Source type 2 marks the unit as abroad. This flag is passed into every fragment and the
        // product list screen.
        fromAbroad = mUnitDetailModel.getUnitSourceType() == 2;
        if (fromAbroad) {
            if(DateUtil.isBeforeToday(checkInDate)) {
                checkInDate = DateUtil.addDays(checkInDate, 0);
                checkOutDate = DateUtil.addDays(checkOutDate, 0);
            }
        }
        // The fragments must exist before the product refresh. onRefreshProductList writes into
        // the center and bottom fragments that loadMoreUI creates.
        loadMoreUI();
        showBookingBar();
        initProductList();
        // A positive follow count shows a toast such as "3人正在关注此房屋", with the count in front.
        if (mUnitDetailModel != null && mUnitDetailModel.getCurrentFollowNum() > 0) {
            Toast.makeText(this, mUnitDetailModel.getCurrentFollowNum() + "人正在关注此房屋", Toast.LENGTH_SHORT).show();
        }
    }

    private void showBookingBar() {
        // Clears change-dates mode on each call. The intention branch below may set it again.
        mHasBookingbarToCalendar = false;
        if (!mHasShowBookingBar) {
            IMSummaryModel imModel = mUnitDetailModel.getImSummary();
            // Chat is visible for any positive chat type. The phone button is visible when a label
            // and number are both present, or when the landlord has a real-time hotline pattern.
            mBookingBarView.setChatVisible(imModel != null && imModel.getChatType() > 0);
            mBookingBarView.setTelephoneVisible((StringUtils2.isNotEmpty(mNumberLabel)
                    && StringUtils2.isNotEmpty(mNumberTelephone))||(mUnitDetailModel.getLandlordInfo() != null && StringUtils2.isNotEmpty((mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern))));
            mBookingBarView.animateIn();
            mHasShowBookingBar = true;
        }

        //意向单
        if (isIntention) { //意向单设置价格
            //设置价格
            mBookingBarView.setHousePrice(getResources().getString(R.string.cny_price_symbol) + String.valueOf(mIntentionPrice), "");
            //设置房源可预订状态
            mBookingBarView.setBookingStatus(mIsAvailale, true, "", "");
            ProductRecommendedModel recommendProduct = new ProductRecommendedModel();
            recommendProduct.setFinalPrice(mIntentionPrice);
            mBookingBarView.hideLoading();

            // A non-bookable intention order turns on change-dates mode, so the booking button
            // ignores taps.
            mHasBookingbarToCalendar = !mIsAvailale;
        }
    }

    private void loadMoreUI() {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // The top fragment is created only when it is missing, otherwise it is refreshed in place.
        // The center and bottom fragments are created and added on every call.
        if (null == mUnitTopFragment) {
            mUnitTopFragment = createUnitDetailTopFragment();
            mUnitTopFragment.setUnitDetailModel(mUnitDetailModel);
            mUnitTopFragment.setFromAbroad(fromAbroad);
            fragmentTransaction.add(R.id.fl_top_fragment, mUnitTopFragment);
        } else {
            mUnitTopFragment.refreshUnitDetailModel(mUnitDetailModel);
            mUnitTopFragment.setFromAbroad(fromAbroad);
        }
        // The top fragment's view holder is accessed directly here, so it is expected to be bound
        // by now.
        mUnitTopFragment.mViewHolder.setDates(checkInDate, checkOutDate);
        mUnitCenterFragment = createUnitDetailCenterFragment();

        mUnitBottomFragment = createUnitDetailBottomFragment();

        fragmentTransaction.add(R.id.fl_center_fragment, mUnitCenterFragment);
        fragmentTransaction.add(R.id.fl_bottom_fragment, mUnitBottomFragment);
        fragmentTransaction.commit();

        // 请求 与该房源相似的房间列表的数据
        mPresenter.loadSimilarHouses();
    }

    private UnitDetailTopFragment createUnitDetailTopFragment() {
        Bundle args = new Bundle();
        // The top fragment starts from the brief only. The full detail arrives later through
        // loadMoreUI.
        args.putSerializable("unit_detail_brief_model", mBriefModel);
        UnitDetailTopFragment fragment = UnitDetailTopFragment.newInstance(args);
        // The title bar indicator links the scroll view to the title bar for this fragment.
        fragment.setTitleBarIndicator(new TitleBarIndicator(
                this, mScrollView, mTitleBarView));
        return fragment;
    }

    private UnitDetailBottomFragment createUnitDetailBottomFragment() {
        Bundle args = new Bundle();
        // The bottom fragment gets the current product content, which can still be null at this
        // point.
        args.putSerializable("unit_detail_model", mUnitDetailModel);
        args.putSerializable("unit_detail_product_content", mProductListContent);
        UnitDetailBottomFragment fragment = UnitDetailBottomFragment.newInstance(args);
        fragment.setFromAbroad(fromAbroad);
        return fragment;
    }

    private UnitDetailCenterFragment createUnitDetailCenterFragment() {
        Bundle args = new Bundle();
        args.putLong("unit_detail_id", mUnitId);
        args.putBoolean("unit_detail_intention", isIntention);
        args.putBoolean("unit_detail_from_promotion", isFromSale);
        args.putSerializable("unit_detail_model", mUnitDetailModel);
        args.putSerializable("unit_detail_check_in_date", checkInDate);
        args.putSerializable("unit_detail_check_out_date", checkOutDate);
        // The first product is passed only when the list is non-empty. onRefreshProductList sets
        // it again once products arrive.
        if (ListUtils.isNotEmpty(mProductList)) {
            args.putSerializable("unit_detail_product_model", mProductList.get(0));
        }
        UnitDetailCenterFragment fragment = UnitDetailCenterFragment.newInstance(args);
        fragment.setFromAbroad(fromAbroad);
        // The activity listens for people-count and date changes, which lead to
        // onPeopleCountChanged and onDateChange.
        fragment.setPeopleCountChangedListener(UnitDetailActivity.this); // 设置选择人数变化监听器
        fragment.setOnDateChangeListener(UnitDetailActivity.this);// 设置选择日期变化监听器
        return fragment;
    }

    @Override
    public void showUnitDetailFailure(String result, long unitId) {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }
        // Any failure is treated as a delisted unit. A toast is shown and the screen closes.
        Toast.makeText(this, "该房屋已下架", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showNoProductList() {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }

        if (!mHasShowBookingBar) {
            // This fallback reads the chat type from the landlord info rather than from the IM
            // summary used in showBookingBar.
            mBookingBarView.setChatVisible(mUnitDetailModel.getLandlordInfo() != null && mUnitDetailModel.getLandlordInfo().chatType > 0);
            mBookingBarView.setTelephoneVisible(
                    (StringUtils2.isNotEmpty(mNumberLabel) && StringUtils2.isNotEmpty(mNumberTelephone))||StringUtils2.isNotEmpty(mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern));
            mBookingBarView.animateIn();
            mHasShowBookingBar = true;
        }
        // Clearing the content and the list makes the booking button return early and
        // getLowestProductPrice return -1.
        mProductListContent = null;
        if (ListUtils.isNotEmpty(mProductList)) {
            mProductList.clear();
        }
        mUnitBottomFragment.setProductContent(mProductListContent);
        mUnitTopFragment.setNoPrice();
        mBookingBarView.showNoPrice();
        // Clears any retry listener left by showErrorProduct.
        mBookingBarView.setErrorClickListener(null);
    }

    @Override
    public void showErrorProduct() {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }

        if (!mHasShowBookingBar) {
            mBookingBarView.setChatVisible(mUnitDetailModel.getLandlordInfo() != null && mUnitDetailModel.getLandlordInfo().chatType > 0);
            mBookingBarView.setTelephoneVisible(
                    (StringUtils2.isNotEmpty(mNumberLabel) && StringUtils2.isNotEmpty(mNumberTelephone))||StringUtils2.isNotEmpty(mUnitDetailModel.getLandlordInfo().realTimeServiceHotlinePattern));
            mBookingBarView.animateIn();
            mHasShowBookingBar = true;
        }
        // Unlike showNoProductList, this leaves the top and bottom fragments as they are and only
        // marks the booking bar as failed.
        mProductListContent = null;
        if (ListUtils.isNotEmpty(mProductList)) {
            mProductList.clear();
        }
        mBookingBarView.showPriceFailed();
        mBookingBarView.setErrorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Retrying shows the loading state again and asks the presenter for a fresh
                // product list.
                loadProductList();
            }
        });
    }

    @Override
    public void onRefreshProductList(GetProductResponse.GetProductResponseContent productContent, boolean isSalesMode , ProductModel recmmProduct) {
        if (mFirstLoad) {
            loadComplete(this);
            mFirstLoad = false;
        }

        mProductListContent = productContent;
        // This reads productContent.products directly, and further down uses the list size and
        // recmmProduct, so the presenter is expected to pass a non-null content, list and
        // recommended product.
        mProductList = mProductListContent.products;
        mUnitBottomFragment.setProductContent(mProductListContent);

        if (ListUtils.isNotEmpty(mProductList)) {
            mUnitCenterFragment.setProductModel(mProductList.get(0));
        }

        mUnitTopFragment.setProductHyperLinkViewMode(
                mProductListContent.productConsecutiveRule,
                mProductListContent.promotionLinks,
                recmmProduct.getDefaultProductStatus() == 1); //最低价是否在售
        mUnitTopFragment.setUnitPriceCountDownTimerListener(mCountDownTimerListener);
        // The second argument is true for zero or one product.
        mBookingBarView.setProductModel(recmmProduct , mProductList.size() <= 1);
        // Outside sale mode, a recommended product that cannot be booked puts the bar in
        // change-dates mode until a later refresh clears it.
        if (!isFromSale && !recmmProduct.isAllowBooking()) {
            //显示切换日历icon，切换日期后，再让”去订“可用
            mHasBookingbarToCalendar = true;
        } else {
            mHasBookingbarToCalendar = false;
        }

        mUnitBottomFragment.requestDeposit();
    }


    @Override
    public void onViewSetProductContent(GetProductResponse.GetProductResponseContent content, boolean isCache , ProductModel recmmProduct) {
        // Only the cached fields change. No fragment or booking bar is updated here.
        mProductListContent = content;
        mProductList = mProductListContent.products;

    }

    @Override
    public void onRefreshSimilarHouse(List<Long> data) {
        mUnitBottomFragment.onRefreshSimilarHouse(data);
    }

    UnitDetailTopPromotionLayout.CountDownListener mCountDownTimerListener = new UnitDetailTopPromotionLayout.CountDownListener() {

        @Override
        public void onCountDownFinish() {
            // When a promotion countdown ends, prices are refreshed, unless the activity has
            // already been destroyed.
            if (mPresenter != null) {
                mPresenter.refreshProductList();
            }
        }
    };

    @Override
    public void onDateChange(Date checkInDate, Date checkOutDate) {
        // The new range is held as temporary dates. checkInDate/checkOutDate change only when the
        // presenter reports success, while the top fragment shows the new range at once.
        mTempCheckInDate = checkInDate;
        mTempCheckOutDate = checkOutDate;
        mPresenter.setTempDates(checkInDate, checkOutDate);
        mPresenter.refreshPrice();
        mPresenter.loadSimilarHouses();
        mUnitTopFragment.mViewHolder.setDates(checkInDate, checkOutDate);
    }

    @Override
    public void onChangeDateProductSucceed() {
        // Commits the pending range from onDateChange and updates the center fragment to match.
        checkInDate = mTempCheckInDate;
        checkOutDate = mTempCheckOutDate;
        mUnitCenterFragment.refreshSelectedDats(checkInDate, checkOutDate);
    }

    @Override
    public void onChangeDateProductFailure(String result) {
        // On failure the committed dates stay as they were, and the center fragment is told why.
        mUnitCenterFragment.onChangeDateFailure(result);
    }

    @Override
    public void onShowImGuidance() {
        // The guidance appears 8 seconds after the first resume at the earliest. For example,
        // after 3000 ms on screen it is posted with a 5000 ms delay, and after 9000 ms it shows at
        // once.
        long delaytime = 8000L;
        long uesdtime = System.currentTimeMillis() - mFirstResumeTime; //用户停留的时间
        if (uesdtime >= delaytime) { //页面显示的时间>额定时间，即时显示
            showImGuidanceView();
        } else { //页面显示的时间<额定时间，延时等待额定时间-停留时间
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showImGuidanceView();
                }
            }, delaytime - uesdtime);
        }
    }

    private void showImGuidanceView() {
        mImGuidanceView.setVisibility(View.VISIBLE);
        IMGuidanceModel model = CacheManager.get("config_unit_detail_guidance_ty", "cnfig_unit_detail_guidance_key", IMGuidanceModel.class);
        // The cached guidance config is marked enabled and written back under the same keys. The
        // view then hides itself 5 seconds after it appears.
        model.setEnable(true);
        CacheManager.put("config_unit_detail_guidance_ty", "cnfig_unit_detail_guidance_key", model);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImGuidanceView.setVisibility(View.GONE);
            }
        }, 5000L);
    }

    /**
     * Maps fifteen integer keys to city names once initCityStatisticsForBaidu has filled it.
     */
    private HashMap<Integer, String> cityStatisticsForBaiduMap = new HashMap<>();

    private void initCityStatisticsForBaidu() {
        cityStatisticsForBaiduMap.put(48, "北京");
        cityStatisticsForBaiduMap.put(19, "济南");
        cityStatisticsForBaiduMap.put(66, "天津");
        cityStatisticsForBaiduMap.put(23, "上海");
        cityStatisticsForBaiduMap.put(9, "南京");

        cityStatisticsForBaiduMap.put(7, "杭州");
        cityStatisticsForBaiduMap.put(45, "广州");
        cityStatisticsForBaiduMap.put(49, "深圳");
        cityStatisticsForBaiduMap.put(32, "桂林");
        cityStatisticsForBaiduMap.put(10, "成都");

        cityStatisticsForBaiduMap.put(22, "重庆");
        cityStatisticsForBaiduMap.put(17, "西安");
        cityStatisticsForBaiduMap.put(1, "三亚");
        cityStatisticsForBaiduMap.put(255, "海口");
        cityStatisticsForBaiduMap.put(33, "厦门");
    }

    @Override
    public void onBackPressed() {
        // A playing fullscreen video takes the back press first, and then the page stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        if (mUnitDetailModel != null) {
            UnitEventTracker.trackBack(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
        }
        super.onBackPressed();
    }

    /**
     * 命令为 11 时刷新产品列表，事件中的房源与当前房源相同时重新收藏
     * @param event
     */
    public void onEvent(EventBusHelper.UnitCommandEvent event) {
        LogUtil.d("tester", "app....onEvent");
        // Events are ignored until the unit detail has loaded.
        if (mUnitDetailModel == null) { //没有请求数据，不接收事件
            return;
        }
        // Command 11 refreshes products, then follows this unit only when the event's id matches.
        // The -1 default keeps an event without an id from matching.
        if (event.getCommand() == 11) {
            mPresenter.refreshProductList();
            Bundle data = event.getBundle();
            long unitId = data.getLong("unitid", -1);
            if(unitId == mUnitId && unitId != -1){
                onAddFavoriteClick();
            }
        }
    }

    @Override
    public void refreshFavoriteBtnSelected(boolean isCheck) {

    }

    @Override
    public void refreshCancelFavouriteUnitID(long id) {

    }

    @Override
    public void onResume() {
        ActivityTracker.trackResume(this);
        // Only the first resume is recorded, so the guidance delay counts from the first time the
        // page was shown.
        if (mFirstResumeTime <= 0){ //第一次显示界面时保存
            mFirstResumeTime = System.currentTimeMillis();
        }
        super.onResume();
    }

    private void onAddFavoriteClick() {
        if (mUnitDetailModel != null) {
            UnitEventTracker.trackFollow(UnitDetailActivity.this, mUnitId, mUnitDetailModel.unitStatus == 3);
        } else if (mBriefModel != null && mBriefModel.preloadDetail != null) {
            UnitEventTracker.trackFollow(UnitDetailActivity.this, mUnitId, mBriefModel.preloadDetail.unitStatus == 3);
        }
        // Unlike the follow button, this always sets followed rather than toggling it.
        mTitleBarView.setFollowSelected(true);
        mPresenter.setFavorite(true);
    }

    /**
     * 类型 25 时同步日期与产品数据，类型 3 时刷新产品列表
     * @param event
     */
    public void onEvent(EventBusHelper.FavouriteEvent event) {
        if (mUnitDetailModel == null) { // 没有请求数据，不接收事件
            return;
        }

        switch (event.getType()) {
            case 25:
                // Type 25 takes new dates and product content from the event. The center fragment
                // and the presenter are updated together, and the content is passed on without a
                // new request.
                Bundle noCommissionBundle = event.getBundle();

                checkInDate = (Date) noCommissionBundle.getSerializable("extra_checkin_date");
                checkOutDate = (Date) noCommissionBundle.getSerializable("extra_checkout_date");
                GetProductResponse.GetProductResponseContent responseContent = (GetProductResponse.GetProductResponseContent) noCommissionBundle.getSerializable("extra_product_data");
                mUnitCenterFragment.refreshSelectedDats(checkInDate, checkOutDate);
                mPresenter.setDates(checkInDate, checkOutDate);
                mPresenter.updateProductContent(responseContent);

                break;
            // Type 3 only refreshes the product list. Other types are ignored.
            case 3:
                mPresenter.refreshProductList();
                break;
        }
    }

    /**
     * Date strings are expected in the form that SyveRoApplication.dateFormat parses.
     */
    public static void startMe(Context context, unitBrief unit, String checkInDate, String checkOutDate, String from) {
        Bundle data = new Bundle();
        data.putString("checkInDate", checkInDate);
        data.putString("checkOutDate", checkOutDate);
        data.putString("from", from);
        startMe(context, unit, data);
    }

    public static void startMe(Context context, unitBrief unit, Bundle data) {
        // A null bundle is replaced with an empty one. The unit id, the serialized brief and its
        // activity info are then added to whatever the caller supplied.
        if (data == null) {
            data = new Bundle();
        }
        Intent intent = new Intent(context, UnitDetailActivity.class);
        data.putLong("unitid", unit.unitId);
        data.putSerializable("brief", unit);
        data.putString("activity_info", unit.activityInfo);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    public static void startMe(Context context, unitBrief unit, String from) {
        Bundle data = new Bundle();
        data.putString("from", from);
        UnitDetailActivity.startMe(context, unit, data);
    }

    public static void startMe(Context context, long unitId) {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putLong("unitid", unitId);
        extras.putInt("launchmode", 0);
        // Uses the session's stay range formatted as yyyy-MM-dd, the same date strings that
        // initIntentData parses.
        DateFormat dfm = new SimpleDateFormat("yyyy-MM-dd");
        String checkInStr = dfm.format(AppSession.get().getCheckInDate());
        String checkOutStr = dfm.format(AppSession.get().getCheckOutDate());
        extras.putString("checkInDate", checkInStr);
        extras.putString("checkOutDate", checkOutStr);
        intent.putExtras(extras);
        intent.setClass(context, UnitDetailActivity.class);
        context.startActivity(intent);
    }

    public static void startMe(Context context, long unitId, String checkInDate, String checkOutDate) 		{
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putLong("unitid", unitId);
        extras.putInt("launchmode", 0);
        extras.putString("checkInDate", checkInDate);
        extras.putString("checkOutDate", checkOutDate);
        intent.putExtras(extras);
        intent.setClass(context, UnitDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPeopleCountChanged(int count) {
        // People-count changes are ignored once the presenter is cleared. Otherwise the new count
        // is set before prices and similar houses are requested again.
        if (null != mPresenter) {
            mPresenter.setPeopleCount(count);
            mPresenter.refreshProductList();
            mPresenter.loadSimilarHouses();
        }
    }



}
