/*
 * Shows the signed-in user's food voucher balance and two paged voucher lists, usable and
 * unusable, in a swipeable pager with a tab strip. The activity binds the header, balance and
 * pager in init, and only runs it while logged in. The pager adapter creates one list fragment per
 * tab, and each fragment learns its tab from a boolean argument. Each fragment requests pages from
 * the server by page index and size, then replaces or appends the results in its own list, which
 * backs its adapter. Only the usable tab's responses also overwrite the activity's balance text
 * with the server's total.
 */
package com.syvero.hotel.business.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseLoginRequiredActivity;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GetTasteVoucherParams;
import com.syvero.hotel.common.net.response.GetTasteVoucherResponse;
import com.syvero.hotel.common.widget.PagerSlidingTabStrip;
import com.syvero.hotel.model.Content;
import com.syvero.hotel.model.CustomerCardInfo;
import com.syvero.hotel.model.EnumSearchType;
import com.syvero.hotel.model.GetTasteVoucherContent;
import com.syvero.hotel.model.TasteVoucher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import com.syvero.hotel.base.BaseFragment;
import unnamed.CallHelper;
import unnamed.CustomerCardManager;
import unnamed.RequestDispatcher;
import unnamed.ListUtils;
import unnamed.CacheManager;
import unnamed.DensityUtil;
import unnamed.StringUtils2;
import unnamed.TextViewUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.NetResponseListeners;
import unnamed.RequestError;

/**
 * 美食券列表
 */
public class TasteVoucherListActivity extends BaseLoginRequiredActivity implements View.OnClickListener {

    static final long serialVersionUID = 5195182584500551798L;

    /**
     * Order matters: position 0 becomes the usable fragment and 1 the unusable one in getItem, and
     * the array length is the page count.
     */
    private static final String[] TAB_TITLES = {"可使用", "不可用"};

    private ViewPager         viewPager;
    private TextView          amount;
    private PagerSlidingTabStrip tabs;
    private TasteVoucherListFragment availableFragment;
    private TasteVoucherListFragment unavailableFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_voucher_list);

        // When not logged in, nothing is bound here; onActivityResult runs init once a login is
        // present.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            init();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs init for any request or result code while logged in, so each call rebinds listeners
        // and installs a fresh pager adapter.
        if (SyveRoApplication.getInstance().isLoggedIn()) {
            init();
        }
    }

    private void init() {
        View back = findViewById(R.id.toolbar_back);
        back.setOnClickListener(this);

        View voucherRules = findViewById(R.id.taste_voucher_rules);
        voucherRules.setOnClickListener(this);

        amount = (TextView) findViewById(R.id.amount);
        TextViewUtils.applyStyle(amount);
        CustomerCardInfo customerCardInfo = CustomerCardManager.getInstance().getCustomerCardInfo();
        // A missing card, or a zero or negative amount, shows "0.00". The usable fragment later
        // replaces this with the server's totalBalance.
        if (customerCardInfo != null && customerCardInfo.tasteVoucherAmount > 0.0F) {
            amount.setText(StringUtils2.formatAmount(customerCardInfo.tasteVoucherAmount));
        } else {
            amount.setText("0.00");
        }

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new TasteVoucherPagerAdapter(getSupportFragmentManager()));
        tabs.setViewPager(viewPager);
        // The 15dp gap between pages is converted to pixels for the current screen density.
        viewPager.setPageMargin(DensityUtil.dip2px(this, 15.0F));
    }

    @Override
    public void onClick(View v) {
        TASMDispatcher.dispatchVirtualMethod(this, v,
                "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
        final int id = v.getId();
        if (id == R.id.toolbar_back) {
            finish();
        } else if (id == R.id.taste_voucher_rules) {
            showRules();
        }
    }

    private void showRules() {
        // Starts empty, so the string resource is used when the cache entry is missing, does not
        // parse to a Content, or has no rule text.
        String rule = "";
        String homepageJson = CacheManager.getString("common_config", "homepage");
        if (StringUtils2.isNotEmpty(homepageJson)) {
            Content content = (Content) StringUtils2.fromJson(homepageJson, new TypeToken<Content>() {
            }.getType());
            if (content != null) {
                rule = content.tasteVoucherRule;
            }
        }
        if (StringUtils2.isEmpty(rule)) {
            CallHelper.showMessageDialog(this, getString(R.string.taste_voucher_rule), getString(R.string.taste_voucher_rule_detail));
        } else {
            CallHelper.showMessageDialog(this, getString(R.string.taste_voucher_rule), rule);
        }
    }

    /**
     * One tab's paged voucher list; it must be created through newInstance so that isAvailable can
     * read its argument.
     */
    public static class TasteVoucherListFragment extends BaseFragment implements BaseListAdapter.LoadMoreListener {

        private static final String AVAILABLE_ARG = "available";
        static final long serialVersionUID = 5925122971543590756L;

        private ListView                     listView;
        private View                         noResult;
        private View                         loadingBar;
        private VoucherAdapter adapter;
        /**
         * Shared with VoucherAdapter, which reads it directly, so changing it and then calling
         * notifyDataSetChanged refreshes the rows.
         */
        private List<TasteVoucher> list = new ArrayList<>();

        private boolean isLoadingMore;
        /**
         * Starts at 0, so the first request asks for page 0. onLoadMore increments it and a failed
         * load-more decrements it again.
         */
        private int     pageIndex;
        /**
         * Also the test for whether more pages exist: a page shorter than this marks the list as
         * fully loaded.
         */
        private int     pageSize = 20;

        public static TasteVoucherListFragment newInstance(boolean available) {
            TasteVoucherListFragment fragment = new TasteVoucherListFragment();
            Bundle args = new Bundle();
            args.putBoolean(AVAILABLE_ARG, available);
            fragment.setArguments(args);
            return fragment;
        }

        private boolean isAvailable() {
            return getArguments().getBoolean(AVAILABLE_ARG);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_taste_voucher_list, container, false);

            listView = (ListView) rootView.findViewById(R.id.listview);
            // Both the list and the empty view stay hidden until the first response decides which
            // one to show.
            listView.setVisibility(View.GONE);
            adapter = new VoucherAdapter(getActivity(), isAvailable());
            adapter.setLoadMoreListener(this);
            listView.setAdapter(adapter);

            noResult = rootView.findViewById(R.id.nodata_message_layout);
            noResult.setVisibility(View.GONE);
            loadingBar = rootView.findViewById(R.id.loading);
            return rootView;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Requested only here, after onCreateView, because the callbacks touch listView,
            // noResult and loadingBar.
            requestTasteVoucherList();
        }


        @Override
        public void onLoadMore() {
            // The flag tells the success callback to append instead of replace, and tells the
            // error callback to roll back pageIndex.
            isLoadingMore = true;
            pageIndex++;
            requestTasteVoucherList();
        }

        private void requestTasteVoucherList() {
            GetTasteVoucherParams param = new GetTasteVoucherParams();
            param.parameter.pageIndex = pageIndex;
            param.parameter.pageSize = pageSize;
            // The search type comes from the fragment's argument, so each tab only ever requests
            // its own category.
            param.parameter.EnumSearchType = isAvailable() ? EnumSearchType.AVAILABLE.getValue() : EnumSearchType.UNAVAILABLE.getValue();

            Type type = new TypeToken<GetTasteVoucherResponse>() {
            }.getType();
            // The response type token lets the config parse replies into content for
            // successCallback; the params token below goes with sendToServer before
            // RequestDispatcher sends it.
            SyveRoRequestConfig<GetTasteVoucherParams, GetTasteVoucherContent> uriRequest = new SyveRoRequestConfig<GetTasteVoucherParams, GetTasteVoucherContent>(param.getEnumType(), type, successCallback, errorCallback);
            type = new TypeToken<GetTasteVoucherParams>() {
            }.getType();
            uriRequest.sendToServer(param, type);

            RequestDispatcher.send(uriRequest, null);
        }

        private NetResponseListeners.SuccessListener<GetTasteVoucherContent> successCallback = new NetResponseListeners.SuccessListener<GetTasteVoucherContent>() {
            @Override
            public void onResponse(GetTasteVoucherContent content) {
                // Responses arriving after the activity has finished are dropped before any view
                // is touched.
                if (isActivityFinished()) return;
                if (content != null) {
                    if (isAvailable()) {
                        TasteVoucherListActivity activity = (TasteVoucherListActivity) getActivity();
                        // Only the usable tab overwrites the balance, using the server's
                        // totalBalance, through the hosting activity's field.
                        activity.amount.setText(StringUtils2.formatAmount(content.totalBalance));
                    }
                    if (ListUtils.isNotEmpty(content.list)) {
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            list.addAll(content.list);
                        } else {
                            list.clear();
                            list.addAll(content.list);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // With pageSize 20, a page of 20 leaves loading enabled and a page of 13
                        // marks everything loaded. If the last page is exactly 20, the next load
                        // returns empty and is handled below.
                        adapter.setLoadedAll(content.list.size() >= pageSize ? false : true);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (isLoadingMore) {
                            isLoadingMore = false;
                            adapter.setLoadedAll(true);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the no-result view and leaves the list
                            // hidden.
                            noResult.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // Reached for every response, including null content; in that case only the
                // loading bar changes.
                loadingBar.setVisibility(View.GONE);
            }
        };

        private NetResponseListeners.ErrorListener errorCallback = new NetResponseListeners.ErrorListener() {
            @Override
            public void onErrorResponse(RequestError error) {
                if (isActivityFinished()) return;
                if (isLoadingMore) {
                    isLoadingMore = false;
                    // Rolling back means the next onLoadMore asks for the same page again. For
                    // example, if page 2 fails, the index returns to 1 and the retry requests 2.
                    pageIndex--;
                }
                loadingBar.setVisibility(View.GONE);
                showToast(error.getMessage());
            }
        };

        class VoucherAdapter extends BaseListAdapter {

            private boolean available;

            @Override
            public Object getItem(int position) {
                return getVoucher(position);
            }

            public VoucherAdapter(Context context, boolean available) {
                super(context);
                this.available = available;
            }

            public TasteVoucher getVoucher(int i) {
                return list.get(i);
            }

            @Override
            public int getDataCount() {
                return list.size();
            }

            @Override
            public View getItemView(int i, View view, ViewGroup viewGroup) {
                VoucherViewHolder holder;
                if (view == null) {
                    view = inflater.inflate(R.layout.half_ring_ticket_item, viewGroup, false);
                    // Set once at inflation; recycled views keep the right look because each
                    // adapter's flag never changes.
                    view.setBackgroundResource(available ? R.drawable.icon_taste_voucher_available : R.drawable.icon_taste_voucher_unavailable);
                    DensityUtil densityUtil = new DensityUtil(context);
                    // 券宽为屏宽减去两侧边距，高按 664:212 的比例计算
                    int itemWidth = densityUtil.getScreenWidth() - densityUtil.dp2px(30.0F);
                    // Example: on a 1080px-wide screen at density 3, 30dp is 90px, so the width is
                    // 990 and the height is 990*212/664 = 316 after integer division.
                    int itemHeight = itemWidth * 212 / 664;
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
                    view.setLayoutParams(layoutParams);

                    holder = new VoucherViewHolder();
                    holder.background = view.findViewById(R.id.background);
                    ViewGroup.LayoutParams params = holder.background.getLayoutParams();
                    // The background strip takes 231/664 of the item width, so a 990px item gives
                    // 344px.
                    params.width = itemWidth * 231 / 664;
                    holder.background.setLayoutParams(params);
                    holder.sourceText = (TextView) view.findViewById(R.id.source);
                    holder.amountText = (TextView) view.findViewById(R.id.voucher_amount);
                    holder.balanceText = (TextView) view.findViewById(R.id.balance);
                    // Text colours are fixed per tab at inflation, like the background, so they
                    // survive recycling.
                    holder.balanceText.setTextColor(available ? 0xFF333333 : 0xFF999999);
                    holder.expiryText = (TextView) view.findViewById(R.id.expiry);
                    holder.expiryText.setTextColor(available ? 0xFF666666 : 0xFF999999);
                    view.setTag(holder);
                } else {
                    holder = (VoucherViewHolder) view.getTag();
                }
                // Text is rebound on every call, for new and recycled views alike, from the row at
                // this position.
                TasteVoucher voucher = getVoucher(i);
                holder.sourceText.setText(voucher.source);
                holder.amountText.setText(context.getResources().getString(R.string.rmb) + StringUtils2.formatAmount(voucher.amount));
                holder.balanceText.setText("可用" + getString(R.string.rmb) + StringUtils2.formatAmount(voucher.balance));
                holder.expiryText.setText("有效期至：" + voucher.expiredDate);
                return view;
            }

            class VoucherViewHolder {
                TextView sourceText;
                TextView amountText;
                TextView balanceText;
                TextView expiryText;

                View background;
            }

            @Override
            public long getItemId(int i) {
                return 0;
            }

        }
    }

    /**
     * Builds the two tab fragments on demand and stores each one in the activity's matching field.
     */
    class TasteVoucherPagerAdapter extends FragmentPagerAdapter {
        public TasteVoucherPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 and 1 occur, since getCount returns the two-entry title array's
            // length.
            switch (position) {
                case 0:
                    availableFragment = TasteVoucherListFragment.newInstance(true);
                    return availableFragment;
                case 1:
                    unavailableFragment = TasteVoucherListFragment.newInstance(false);
                    return unavailableFragment;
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

}
