/*
 * Shows the signed-in user's gift cards on two swipeable pages, one requesting valid cards and one
 * the rest, with the total balance above them, and lets the user bind a new card from a dialog.
 * The activity builds the pager, whose adapter creates one list fragment per page. Each fragment
 * sends its own list request and fills a list it shares with its row adapter. Tapping a row
 * fetches that card's detail once, caches it by id and then shows it. Binding takes one of two
 * request paths, chosen by the dialog's tab, and on success clears the inputs and reloads the
 * available page. The fragments hide the activity's bind button while they load and show it again
 * when their request ends.
 */
package com.syvero.hotel.business.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.R;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.business.profile.model.request.BindGiftCardReq;
import com.syvero.hotel.business.profile.model.request.GiftCardDetailReq;
import com.syvero.hotel.business.profile.model.request.GiftCardReq;
import com.syvero.hotel.business.profile.model.response.BindGiftCardResponse;
import com.syvero.hotel.business.profile.model.response.GiftCardDetailResponse;
import com.syvero.hotel.business.profile.model.response.GiftCardResponse;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.BindTicketctivityRequestParams;
import com.syvero.hotel.common.net.response.BindTicketctivityResponse;
import com.syvero.hotel.common.view.PriceViewForGiftCardOrPrepayCardItem;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumAPIErrorCode;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.GetGiftCardListContent;
import com.syvero.hotel.model.GiftCard;
import com.syvero.hotel.model.GiftCardDetail;
import com.syvero.hotel.model.user;
import com.syvero.tav.asm.dialog.TAVAlertDialogBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallHelper;
import unnamed.CustomerCardManager;
import unnamed.ListUtils;
import unnamed.NetResponseListeners;
import unnamed.PageContainer;
import unnamed.PageContainerPagerAdapter;
import unnamed.RequestDispatcher;
import unnamed.RequestError;
import unnamed.RequestHeaderBuilder;
import unnamed.StringUtils2;
import unnamed.ActivityTracker;
import unnamed.DensityUtil;

public class GiftCardListActivity extends BaseLoginRequiredActivity implements View.OnClickListener, NetCallback {

    /**
     * Request tags are compared in the callbacks to tell responses apart: the list request uses 0,
     * so binding is 0 + 3 = 3 and detail is 3 + 1 = 4.
     */
    private static final int TASK_GET_GIFT_CARDS = 0;

    private static final int TASK_BIND_GIFT_CARD = TASK_GET_GIFT_CARDS + 3;

    private static final int TASK_GET_GIFT_CARD_DETAIL = TASK_BIND_GIFT_CARD + 1;

    static final long serialVersionUID = -6153330246427754524L;

    /**
     * The bind button is hidden and shown by the fragments, so it must be assigned in init before
     * the pager creates them.
     */
    private View bindBtn;

    /**
     * The total balance label; init sets it from the cached card info, and the available page's
     * list response overwrites it.
     */
    private TextView totalAmount;

    /**
     * The length of this array sets the pager's page count, and its order matches the adapter's
     * positions: index 0 is the available page, index 1 the unavailable one.
     */
    private final static String[] TAB_TITLES = new String[]{"可使用", "不可用"};

    private PagerSlidingTabStrip tabs;

    private ViewPager viewPager;

    /**
     * Set by the pager adapter when it creates page 0; reloadData checks it for null because the
     * page may not have been created yet.
     */
    private GiftCardListFragment availableGiftCardFragment;

    private GiftCardListFragment unavailableGiftCardFragment;

    /**
     * Created on the first bind request and reused afterwards, so its inputs and tab position keep
     * their state between openings.
     */
    private AlertDialog bindGiftDialog;

    private EditText giftCardNumberInput;

    private EditText giftCardPwdInput;

    /**
     * The selected dialog tab: 0 means a single code is bound through the activity-code request, 1
     * means a card number plus password is bound through the gift-card request.
     */
    private int bingGiftTabPosition;

    /**
     * Trimmed input copied when the bind button is pressed; it is read by the request built in the
     * same click.
     */
    private String cardNumber;

    private String cardPwd;

    //========== lifecycle ==================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is always set, but views are only wired up for a logged-in user; otherwise
        // nothing in the screen is initialised here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_card_list);

        if (SyveRoApplication.getInstance().isLogin()) {
            init();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs init again whenever a result arrives while logged in, for example after returning
        // from another screen. Each run rebinds the listeners and installs a new pager adapter.
        if (SyveRoApplication.getInstance().isLogin()) {
            init();
        }
    }

    /**
     * Wires the back and bind buttons, shows the cached balance and installs the two-page pager.
     * The bindBtn and totalAmount fields are set here before the adapter exists, because the
     * fragments it creates use both fields.
     */
    private void init() {
        findViewById(R.id.btn_back).setOnClickListener(this);

        bindBtn = findViewById(R.id.btn_bind_gift);
        bindBtn.setOnClickListener(this);

        totalAmount = (TextView) findViewById(R.id.total_amount);
        CustomerCardInfo customerCardInfo = CustomerCardManager.getInstance().getCustomerCardInfo();
        // Only a positive cached amount is shown. A missing record, zero or a negative value such
        // as -5.0 all display the formatted 0.0.
        if (customerCardInfo != null && customerCardInfo.giftCardAmount > 0.0F) {
            totalAmount.setText(StringUtils2.formatPrice(customerCardInfo.giftCardAmount));
        } else {
            totalAmount.setText(StringUtils2.formatPrice(0.0F));
        }

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabtitle);
        viewPager = (ViewPager) findViewById(R.id.awardlistpager);
        GiftCardPagerAdapter adapter = new GiftCardPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        // Converts 15 dp to pixels for the current screen density to space the pages apart.
        viewPager.setPageMargin(DensityUtil.dip2px(this, 15.0F));
    }

    //========== listeners ==================

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        // Only the back and bind buttons are handled; clicks from any other view fall through the
        // switch.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_bind_gift:
                showBindGiftCardDialog();
                break;
        }
    }

    /**
     * Lazily builds the bind dialog on the first call and only re-shows it on later calls. That
     * keeps the typed text and the selected tab, and the listeners are attached only once.
     */
    private void showBindGiftCardDialog() {
        if (bindGiftDialog == null) {
            bindGiftDialog = new TAVAlertDialogBuilder(this).setView(new EditText(this)).create();
            bindGiftDialog.setCancelable(true);
            bindGiftDialog.setCanceledOnTouchOutside(true);
            // The dialog is shown before setContentView so the custom layout replaces the content
            // the alert installs when it is first shown. The findViewById calls below depend on
            // that layout being in place.
            bindGiftDialog.show();
            bindGiftDialog.setContentView(R.layout.dialog_bind_gift);

            giftCardNumberInput = (EditText) bindGiftDialog.findViewById(R.id.gift_number_edittext);
            giftCardNumberInput.setHint(R.string.gift_card_number_hint);
            giftCardPwdInput = (EditText) bindGiftDialog.findViewById(R.id.gift_pwd_edittext);
            // The dialog opens on tab 0, which needs only one field, so the password field starts
            // hidden.
            giftCardPwdInput.setVisibility(View.GONE);
            PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) bindGiftDialog.findViewById(R.id.tabtitle);
            // These tabs are not backed by a real pager. The listener only records the chosen
            // position and switches which inputs are visible.
            tabs.setInternalViewPager(new String[]{"输入激活码", "输入卡号密码"}, new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Switching tabs clears both inputs, so a value typed for one mode is never
                    // sent with the other.
                    bingGiftTabPosition = position;
                    if (position == 0) {
                        giftCardNumberInput.setHint(R.string.gift_card_number_hint);
                        giftCardPwdInput.setVisibility(View.GONE);
                    } else {
                        giftCardNumberInput.setHint(R.string.gift_card_code_hint);
                        giftCardPwdInput.setVisibility(View.VISIBLE);
                    }
                    giftCardNumberInput.setText(null);
                    giftCardPwdInput.setText(null);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            ((TextView) bindGiftDialog.findViewById(R.id.title_textview)).setText(R.string.exchange_title);
            bindGiftDialog.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Guards against dismissing a dialog that is already gone.
                    if (bindGiftDialog != null && bindGiftDialog.isShowing()) {
                        bindGiftDialog.dismiss();
                    }
                }
            });
            Button button = (Button) bindGiftDialog.findViewById(R.id.bind_btn);
            button.setText(R.string.exchang_btn_text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    // Both values are read and trimmed on every press, even when the password
                    // field is hidden on tab 0.
                    cardNumber = giftCardNumberInput.getText().toString().trim();
                    cardPwd = giftCardPwdInput.getText().toString().trim();
                    // Tab 0 needs only the number. Tab 1 needs both fields: a number of "123" with
                    // an empty password shows a toast and leaves the dialog open.
                    if (bingGiftTabPosition == 0) {
                        if (StringUtils2.isEmpty((CharSequence) cardNumber)) {
                            showToast(R.string.gift_card_number_no_input);
                            return;
                        }
                    } else {
                        if (StringUtils2.isEmpty((CharSequence) cardNumber) || StringUtils2.isEmpty((CharSequence) cardPwd)) {
                            showToast(R.string.gift_card_code_no_input);
                            return;
                        }
                    }

                    // The keyboard is hidden for both inputs before the dialog closes, so it does
                    // not stay on screen over the list.
                    ActivityTracker.hideSoftInput((Context) GiftCardListActivity.this, (View) giftCardNumberInput);
                    ActivityTracker.hideSoftInput((Context) GiftCardListActivity.this, (View) giftCardPwdInput);
                    bindGiftDialog.dismiss();

                    if (bingGiftTabPosition == 0) {
                        // Tab 0 path: the app-wide activity code and the entered text are sent as
                        // activityCode and activityName. The result goes to
                        // bindTicketctivitySuccess or bindTicketctivityError below.
                        BindTicketctivityRequestParams request = new BindTicketctivityRequestParams();
                        request.parameter.activityCode = SyveRoApplication.activityCode;
                        request.parameter.activityName = cardNumber;
                        Type type = new TypeToken<BindTicketctivityResponse>() {}.getType();
                        SyveRoRequestConfig config = new SyveRoRequestConfig<>(request.getEnumType(), type, bindTicketctivitySuccess, bindTicketctivityError);
                        config.sendToServer(request, new TypeToken<BindTicketctivityRequestParams>() {}.getType());
                        RequestDispatcher.send(config, null, GiftCardListActivity.this);
                    } else {
                        // Tab 1 path: a loading dialog is shown, and the response comes back to
                        // this activity's onNetSuccess or onNetError with tag 3.
                        showLoadingDialog(GiftCardListActivity.this);
                        BindGiftCardReq req = new BindGiftCardReq();
                        req.parameter.cardNumber = cardNumber;
                        req.parameter.cardPwd = cardPwd;
                        Type type = new TypeToken<BindGiftCardResponse>() {}.getType();
                        new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(GiftCardListActivity.this))
                                .setTag(TASK_BIND_GIFT_CARD)
                                .setUrl(ApiHelper.getFunctionUrl(req.getEnumType()))
                                .setParams(req)
                                .setResponseType(type)
                                .create(GiftCardListActivity.this, GiftCardListActivity.this);
                    }
                }
            });
        } else {
            bindGiftDialog.show();
        }
    }

    /**
     * Called after a successful bind. Only the available page is refreshed, since a newly bound
     * card and the new total balance belong there. The unavailable page keeps its current list.
     */
    private void reloadData() {
        // The inputs are non-null here because a bind can only start from the dialog that created
        // them.
        giftCardNumberInput.setText(null);
        giftCardPwdInput.setText(null);
        if (availableGiftCardFragment != null) {
            availableGiftCardFragment.refresh();
        }
    }

    //==============网络回调=================

    private NetResponseListeners.SuccessListener bindTicketctivitySuccess = new NetResponseListeners.SuccessListener() {

        @Override
        public void onResponse(Object response) {
            // Closes the progress shown by RequestDispatcher before the toast and the reload.
            RequestDispatcher.dismiss();
            showToast("绑定成功");
            reloadData();
        }

    };

    private NetResponseListeners.ErrorListener bindTicketctivityError = new NetResponseListeners.ErrorListener() {
        @Override
        public void onErrorResponse(RequestError error) {
            RequestDispatcher.dismiss();
            showToast(error.getMessage());
        }
    };

    /**
     * Handles the result of the card-number-and-password bind, the request in this file that
     * passes the activity as its callback. Success closes the loading dialog and reloads the
     * available list.
     */
    @Override
    public void onNetSuccess(Object responseObject, Object tag) {
        dialogCancel();

        showToast("恭喜您已经完成绑定");
        reloadData();
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        dialogCancel();

        // login expired
        if (error.errorCode == EnumAPIErrorCode.LoginExpired.getValue() || error.errorCode == EnumAPIErrorCode.LoginExpired1.getValue()) {
            SyveRoApplication.getInstance().setUser((user) null);
            gotoLoginPage();
        }

        // show error message
        if (!TextUtils.isEmpty(error.errorMessage)) {
            showToast(error.errorMessage);
        }

    }

    //============ adapter ================

    class GiftCardPagerAdapter extends PageContainerPagerAdapter {

        public GiftCardPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call creates a new fragment and stores it in the matching activity field, so
         * reloadData always reaches the latest available page. Positions other than 0 and 1 return
         * null; getCount keeps the pager to those two.
         */
        @Override
        public PageContainer getItem(int position) {
            switch (position) {
                case 0:
                    availableGiftCardFragment = GiftCardListFragment.newInstance(true);
                    return availableGiftCardFragment;

                case 1:
                    unavailableGiftCardFragment = GiftCardListFragment.newInstance(false);
                    return unavailableGiftCardFragment;
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }

    //============ fragment ================

    public static class GiftCardListFragment extends PageContainer implements AdapterView.OnItemClickListener {
        private GiftCardListActivity activity;
        private View contentView;
        private View loadingView;
        private View emptyView;
        private View addCardView;
        private TextView emptyText;
        private ListView listView;
        private GiftCardAdapter adapter;
        private List<GiftCard> cards = new ArrayList<>();

        /**
         * Card details keyed by card id. A detail is requested once per fragment instance, and
         * later taps on the same card show the cached copy.
         */
        private Map<Integer, GiftCardDetail> detailCache = new HashMap<Integer, GiftCardDetail>();

        /**
         * The flag is stored in the arguments so isAvailable and the list callback can read it
         * back.
         */
        public static GiftCardListFragment newInstance(boolean available) {
            GiftCardListFragment fragment = new GiftCardListFragment();
            Bundle args = new Bundle();
            args.putBoolean("available", available);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The host is cast to GiftCardListActivity, so this fragment only works inside that
            // activity. The list callback and the add-card button reach its fields and methods
            // through this reference.
            activity = (GiftCardListActivity) getActivity();
        }

        private boolean isAvailable() {
            Bundle args = getArguments();
            return args.getBoolean("available");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_gift_card_list, container, false);

            listView = (ListView) view.findViewById(R.id.list);
            // The adapter gets the same list instance that loadGiftCards clears and fills.
            adapter = new GiftCardAdapter(activity, cards, isAvailable());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            contentView = view.findViewById(R.id.content);
            loadingView = view.findViewById(R.id.loadingLayout);
            emptyView = view.findViewById(R.id.emptyLayout);
            emptyText = (TextView) view.findViewById(R.id.emptyshowinfo);
            addCardView = view.findViewById(R.id.addCardView);
            // The empty view's add-card shortcut opens the same bind dialog as the header button.
            addCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TASMDispatcher.dispatchVirtualMethod(this, v,
                            "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                    activity.showBindGiftCardDialog();
                }
            });
            // Both pages share the activity's bind button. It stays hidden while a page loads and
            // is shown again once the list request completes.
            activity.bindBtn.setVisibility(View.GONE);
            // Starts in the loading state: content and empty views are hidden until the list
            // request reports back.
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            loadGiftCards();
            return view;
        }

        /**
         * Resets the page to loading and empties the shared list before requesting again. The list
         * stays hidden while the loading view shows, so clearing without notifying the adapter is
         * not visible. It expects onCreateView to have run, because it uses its views.
         */
        public void refresh() {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            cards.clear();
            loadGiftCards();
        }

        private void loadGiftCards() {
            GiftCardReq req = new GiftCardReq();
            // Valid is true on the available page and false on the other, so each page requests
            // its own set of cards.
            req.parameter.valid = isAvailable();
            Type type = new TypeToken<GiftCardResponse>() {}.getType();
            new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(activity))
                    .setTag(TASK_GET_GIFT_CARDS)
                    .setUrl(ApiHelper.getFunctionUrl(req.getEnumType()))
                    .setParams(req)
                    .setResponseType(type)
                    .create(activity, new NetCallback() {
                        @Override
                        public void onNetSuccess(Object responseObject, Object tag) {
                            // Only responses tagged 0, the list request, are handled. Other tags
                            // are ignored and leave the page in its loading state.
                            if (TASK_GET_GIFT_CARDS == ((Integer) tag).intValue()) {
                                // show activitycontentlayout,hide loadinglayout
                                activity.bindBtn.setVisibility(View.VISIBLE);
                                contentView.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);

                                GetGiftCardListContent response = (GetGiftCardListContent) responseObject;
                                // Cleared again because a response may follow an earlier fill of
                                // the same list.
                                cards.clear();
                                if (response != null) {
                                    if (ListUtils.isNotEmpty(response.list)) {
                                        cards.addAll(response.list);
                                    }

                                    // Only the available page owns the balance. It writes the
                                    // total into the cached card info and the header, so both show
                                    // the server's latest figure.
                                    if (getArguments().getBoolean("available")) {
                                        // keep the cached card info in sync with the latest balance
                                        CustomerCardInfo customerCardInfo = CustomerCardManager.getInstance().getCustomerCardInfo();
                                        if (customerCardInfo != null) {
                                            customerCardInfo.giftCardAmount = response.totalBalance;
                                        }
                                        activity.totalAmount.setText(StringUtils2.formatPrice(response.totalBalance));
                                    }
                                }
                                // The content view stays visible either way. With no cards, the
                                // empty view and the add-card shortcut are shown on top, with the
                                // no-card text.
                                if (ListUtils.isNotEmpty(cards)) {
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyText.setText(R.string.no_available_gift_card);
                                    addCardView.setVisibility(View.VISIBLE);
                                }
                                // Redraws the rows from the shared list that was just filled.
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onNetError(TJError tjError, Object tag) {
                            // Any error ends the loading state and shows the empty view. Only
                            // errors carrying a message show that message.
                            activity.bindBtn.setVisibility(View.VISIBLE);
                            // The content view is not touched here; after onCreateView or refresh
                            // it is already hidden. When the message is empty, the empty text
                            // keeps whatever it showed before.
                            loadingView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            addCardView.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(tjError.errorMessage)) {
                                emptyText.setText(tjError.errorMessage);
                                activity.showToast(tjError.errorMessage);
                            }
                        }
                    });
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TASMDispatcher.dispatchVirtualMethod(this, parent, view, position, id,
                    "android.widget.AdapterView$OnItemClickListener|onItemClick|[android.widget.AdapterView, android.view.View, int, long]|void|1");
            // The item comes from the adapter's getItem. The type check skips nulls and any row
            // that is not a card.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof GiftCard) {
                loadDetail(((GiftCard) item).id);
            }
        }

        /**
         * On a cache miss it shows a loading dialog and requests the detail with tag 4. On success
         * it stores the detail and calls itself again, which now takes the cache branch and
         * displays it. A cache hit shows the detail straight away.
         */
        private void loadDetail(final int id) {
            GiftCardDetail detail = detailCache.get(id);
            if (detail == null) {
                activity.showLoadingDialog(activity);

                GiftCardDetailReq req = new GiftCardDetailReq();
                req.parameter.id = id;
                Type type = new TypeToken<GiftCardDetailResponse>() {}.getType();
                new RequestConfig.Builder<>().addHeader(RequestHeaderBuilder.build(activity))
                        .setTag(TASK_GET_GIFT_CARD_DETAIL)
                        .setUrl(ApiHelper.getFunctionUrl(req.getEnumType()))
                        .setParams(req)
                        .setResponseType(type)
                        .create(activity, new NetCallback() {
                            @Override
                            public void onNetSuccess(Object responseObject, Object tag) {
                                dialogCancel();
                                if (TASK_GET_GIFT_CARD_DETAIL == ((Integer) tag).intValue()) {
                                    GiftCardDetail response = (GiftCardDetail) responseObject;
                                    // The cache key is the id in the response, and the recursive
                                    // call looks up that same id, so the second pass finds the
                                    // entry just stored.
                                    detailCache.put(response.id, response);
                                    loadDetail(response.id);
                                }
                            }

                            @Override
                            public void onNetError(TJError tjError, Object tag) {
                                dialogCancel();
                                if (!TextUtils.isEmpty(tjError.errorMessage)) {
                                    activity.showToast(tjError.errorMessage);
                                }
                            }
                        });
            } else {
                // Skips opening the detail view when the activity is closing, for example if the
                // response arrives after the user has left.
                if (!activity.isFinishing()) {
                    CallHelper.showGiftCardDetail(activity, detail);
                }
            }
        }
    }

    /**
     * List rows for one page. The available flag fixes the stripe, the status visibility and the
     * expiry colour for every row, while each card's amount, expiry and status are filled per
     * position.
     */
    public static class GiftCardAdapter extends BaseAdapter {
        private Context context;
        private boolean available;
        /**
         * The same list object the fragment fills; the adapter only reads it.
         */
        private List<GiftCard> cards;

        public GiftCardAdapter(Context context, List<GiftCard> cards, boolean available) {
            this.context = context;
            this.cards = cards;
            this.available = available;
        }

        public GiftCard getGiftCard(int position) {
            // Positions at or past the list's end yield null instead of throwing. For example,
            // with 2 cards, position 2 returns null and getView shows the fallback text.
            return position < cards.size() ? cards.get(position) : null;
        }

        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return getGiftCard(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id passed to the item click is not used to pick the
            // card; onItemClick looks up the card by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GiftCardViewHolder holder;
            // Views are inflated only when no recycled row is passed. The found children are kept
            // in a holder on the view's tag, so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gift_card_item, parent, false);
                holder = new GiftCardViewHolder();
                holder.stripe = convertView.findViewById(R.id.left_stripe);
                holder.stripe.setBackgroundResource(available ? R.drawable.gift_card_theme_1 : R.drawable.gift_card_theme_2);
                holder.amountText = (TextView) convertView.findViewById(R.id.amount_text);
                holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
                // The status text is shown only on the unavailable page, and expiry text there
                // uses the lighter grey.
                holder.statusText.setVisibility(available ? View.GONE : View.VISIBLE);
                holder.expiryText = (TextView) convertView.findViewById(R.id.expiry_text);
                holder.expiryText.setTextColor(available ? 0xff666666 : 0xff999999);
                holder.badge = convertView.findViewById(R.id.badge);
                convertView.setTag(holder);
            } else {
                holder = (GiftCardAdapter.GiftCardViewHolder) convertView.getTag();
            }

            GiftCard card = getGiftCard(position);
            if (card != null) {
                // The card amount is converted to float for formatting. The expiry date is
                // prefixed with the fixed label, and the status comes straight from the card.
                holder.amountText.setText(StringUtils2.formatPrice(card.amount.floatValue()));
                holder.expiryText.setText("有效期至：" + card.expiredDate);
                holder.statusText.setText(card.status);
            } else {
                holder.amountText.setText("0.00");
                holder.expiryText.setText("有效期至：未知");
            }

            // The stripe is set again on every bind, not only at inflate time.
            if (available) {
                holder.stripe.setBackgroundResource(R.drawable.gift_card_theme_1);
            } else {
                holder.stripe.setBackgroundResource(R.drawable.gift_card_theme_2);
            }

            return convertView;
        }

        public class ItemView extends LinearLayout {
            private BitmapShader shader;
            private Paint paint;
            private Matrix matrix;
            private RectF rect;
            private View divider;
            private int dividerHeight;
            private int radius;

            private PriceViewForGiftCardOrPrepayCardItem priceView;
            private TextView statusText;
            private TextView expiryText;
            private boolean expired;

            protected ItemView() {
                super(null);
            }

            /**
             * An expired card hides the status. Otherwise the status is shown in parentheses, for
             * example "(status)". With no card, the price is 0 and the expiry reads unknown.
             */
            public void setGiftCard(GiftCard card) {
                if (card != null) {
                    priceView.setPrice(card.amount);
                    if (expired) {
                        statusText.setVisibility(View.GONE);
                    } else {
                        statusText.setVisibility(View.VISIBLE);
                        statusText.setText("(" + card.status + ")");
                    }
                    expiryText.setText("有效期至：" + card.expiredDate);
                } else {
                    priceView.setPrice(0.0F);
                    expiryText.setText("有效期至：未知");
                }
            }

            /**
             * Moves the shader down by the divider's height plus the top padding, minus half the
             * divider height. For example, 20 + 10 - 8 / 2 = 26 pixels. It then fills a rounded
             * rectangle over the padded area before the children draw on top.
             */
            @Override
            protected void onDraw(Canvas canvas) {
                matrix.setTranslate(0, divider.getHeight() + getPaddingTop() - dividerHeight / 2);
                shader.setLocalMatrix(matrix);
                rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                canvas.drawRoundRect(rect, radius, radius, paint);
                super.onDraw(canvas);
            }
        }

        /**
         * Caches a row's child views so getView can rebind recycled rows without calling
         * findViewById again.
         */
        class GiftCardViewHolder {
            TextView amountText;
            TextView statusText;
            TextView expiryText;
            View stripe;
            View badge;
        }

    }
}
