/*
 * Shows one home-page section of up to four priced houses in a two-column grid, with an optional
 * subtitle and a sale countdown. The section data arrives as a serialized GreatHouse in the
 * fragment arguments and is read in doOnArgumentsChanged. After the views are bound, init either
 * renders it at once or first fetches the houses over the network and then renders. setData swaps
 * in a fresh countdown controller and posts the grid build on mHandler. Each card opens the unit
 * detail screen and records a click. onDestroy releases the timer and drops pending posts.
 */
package com.syvero.hotel.business.product.home.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.request.SearchHouseByUnitProductFiltersParams;
import com.syvero.hotel.common.net.response.SearchHouseByUnitProductFilterResponse;
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.unitBrief;

import ctrip.android.devtools.R;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.DisplayUtils;
import unnamed.StringUtils;
import unnamed.CountDownTimerController;
import unnamed.CollectionUtils;
import unnamed.RequestHeaderBuilder;
import unnamed.JsonUtils;
import unnamed.UnitClickTracker;
import unnamed.ImageLoader;
import unnamed.CollectionUtils2;
import unnamed.AppLog;

public class MinPriceHouseFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in doOnArgumentsChanged.
     */
    public static final String ARG_HOUSE_INFO = "house_info";
    public static final String ARG_HOUSE_POS = "house_pos";
    static final long serialVersionUID = -8215298545456806745L;
    /**
     * Section data; its items list is replaced by the network result when it arrives empty.
     */
    private GreatHouse mGreatHouse;
    /**
     * Section index, used as the middle number of the click-tracking code built in setData.
     */
    private int position;
    private TextView tvDesc;
    private TimeTextView mCountDownView;
    private LinearLayout llyItems;
    private View mLoadingView;
    /**
     * Replaced on every setData call and released in onDestroy.
     */
    private CountDownTimerController mTimerController;
    private RelativeLayout rlyDesc;
    /**
     * Runs the delayed grid build; onDestroy clears its queue.
     */
    private Handler mHandler = new Handler();

    /**
     * Packs the house as a Serializable and the position as an int, so GreatHouse must be
     * Serializable to survive the Bundle.
     */
    public static MinPriceHouseFragment newInstance(GreatHouse greatHouse, int position) {
        Bundle b = new Bundle();
        b.putSerializable(ARG_HOUSE_INFO, greatHouse);
        b.putInt(ARG_HOUSE_POS, position);
        MinPriceHouseFragment fragment = new MinPriceHouseFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493879, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views must be bound before init, because both setData and loadOtherData touch them.
        tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        mCountDownView = (TimeTextView) view.findViewById(R.id.ttvTitleCountDown);
        mLoadingView = view.findViewById(R.id.loading_view);
        rlyDesc = (RelativeLayout) view.findViewById(R.id.rlyDesc);
        llyItems = (LinearLayout) view.findViewById(R.id.llyItems);
        init();
        AppLog.debug(TAG, "onViewCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        AppLog.debug(TAG, "onAttach");
    }

    @Override
    public void doOnArgumentsChanged(Bundle arguments) {
        super.doOnArgumentsChanged(arguments);
        // mGreatHouse is only ever set here, so init sees null unless this has run with a Bundle
        // holding ARG_HOUSE_INFO.
        mGreatHouse = (GreatHouse) arguments.getSerializable(ARG_HOUSE_INFO);
        position = arguments.getInt(ARG_HOUSE_POS);
    }

    private void init() {
        // With no items it fetches them instead of rendering; if mGreatHouse itself is null,
        // loadOtherData returns at once and nothing is shown.
        if (mGreatHouse == null || mGreatHouse.items == null || CollectionUtils.isEmpty(mGreatHouse.items))
            loadOtherData();
        else
            setData();
    }

    /**
     * 重置页面数据
     */
    private void setData() {
        mLoadingView.setVisibility(View.GONE);
        llyItems.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the subtitle row's space in the layout when there is no
        // subtitle.
        rlyDesc.setVisibility(TextUtils.isEmpty(mGreatHouse.subTitle) ? View.INVISIBLE : View.VISIBLE);
        tvDesc.setText(mGreatHouse.subTitle);

        // The countdown is shown if either the start span or the end span is still positive.
        mCountDownView.setVisibility((mGreatHouse.endTimeSpan > 0 || mGreatHouse.startTimeSpan > 0) ? View.VISIBLE : View.INVISIBLE);
        mCountDownView.setHeaderTip("距离开抢", "距离结束");
        final SalesTimeLimit salesTimeLimit = new SalesTimeLimit();
        salesTimeLimit.startRemainSeconds = (int) mGreatHouse.startTimeSpan;
        salesTimeLimit.endRemainSeconds = (int) mGreatHouse.endTimeSpan;

        // Detaching the old controller first stops it from driving the same view when setData runs
        // again after a network load.
        if (mTimerController != null) {
            mTimerController.unloadTimeChangeListener();
        }
        mTimerController = new CountDownTimerController(salesTimeLimit);
        // The listener is attached only when something is still counting down.
        if (salesTimeLimit.startRemainSeconds > 0 || salesTimeLimit.endRemainSeconds > 0) {
            mTimerController.loadTimeChangeListener(mCountDownView);
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The three margins are left, middle and right. For example, on a 1080 px wide
                // screen at density 3, leftMargin is 45, imageWidth is (1080-135)/2 = 472 and
                // imageHeight is 944/3 = 314.
                int leftMargin = DisplayUtils.dpToPx(15);
                int imageWidth = (DisplayUtils.getScreenWidth() - (leftMargin * 3)) / 2;
                int imageHeight = imageWidth * 2 / 3;

                if (mGreatHouse != null && CollectionUtils.isNotEmpty(mGreatHouse.items)) {
                    llyItems.removeAllViews();
                    LinearLayout itemChildLayout = null;
                    // At most four cards are shown, which makes two rows of two.
                    for (int i = 0; i < mGreatHouse.items.size() && i < 4; i++) {
                        unitBrief temInfo = mGreatHouse.items.get(i);

                        // Even indexes start a new row: i = 0 and 2 create rows, and i = 1 and 3
                        // join the row just created.
                        if ((i & 1) != 1) {   //新建一行添加到llyItems，占一行
                            itemChildLayout = new LinearLayout(mContext);
                            itemChildLayout.setOrientation(LinearLayout.HORIZONTAL);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.bottomMargin = DisplayUtils.dpToPx(13);
                            itemChildLayout.setLayoutParams(params);
                            llyItems.addView(itemChildLayout);
                        }

                        // Cards are added only when the section has a link; without one, the rows
                        // are still created but stay empty.
                        if (mGreatHouse != null && mGreatHouse.link != null) {
                            String pageTitle = mGreatHouse.title + "房屋卡片";
                            // The local variable hides the field, so the field is reached through
                            // MinPriceHouseFragment.this. For example, section 2, third card gives
                            // "10-2-3".
                            String position = String.format("10-%d-%d", MinPriceHouseFragment.this.position, i + 1);
                            View itemChildView = getHouseView(itemChildLayout, temInfo, position, pageTitle, imageHeight);
                            if (itemChildView != null) {
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.width = imageWidth;
                                // The extra 82 dp below the image leaves room for the text block
                                // of the card.
                                layoutParams.height = imageHeight + DisplayUtils.dpToPx(82);
                                // Only the right-hand card, at an odd index, gets the gap between
                                // the columns.
                                if ((i & 1) == 1)
                                    layoutParams.leftMargin = leftMargin;
                                assert itemChildLayout != null;
                                itemChildLayout.addView(itemChildView, layoutParams);
                            }
                        }
                    }
                }
            }
        }, 100);
    }

    /**
     * 获取房子view
     *
     * @param itemChildLayout 添加的itemChildLayou（房子子项布局）
     * @param temInfo         数据
     */
    private View getHouseView(LinearLayout itemChildLayout, final unitBrief temInfo, final String position, final String pageTitle, int imageHeight) {
        // Returning null makes the caller skip this card.
        if (itemChildLayout == null) {
            Toast.makeText(mContext, "itemChildLayout == Null", Toast.LENGTH_SHORT).show();
            return null;
        }
        View itemChildView = LayoutInflater.from(mContext).inflate(2131494264, itemChildLayout, false);

        RoundedImageView ivHouse = (RoundedImageView) itemChildView.findViewById(R.id.ivHouse);
        TextView tvTag = (TextView) itemChildView.findViewById(R.id.tvTag);//标签
        TextView tvHouseName = (TextView) itemChildView.findViewById(R.id.tvHouseName);//房屋名称
        TextView tvDetial = (TextView) itemChildView.findViewById(R.id.tvDetial);//房子详情
        ViewGroup rlytMoney = (ViewGroup) itemChildView.findViewById(R.id.rlytMoney);//金钱框
        TextView tvCount = (TextView) itemChildView.findViewById(R.id.tvCount);//金钱
        TextView tvOriCount = (TextView) itemChildView.findViewById(R.id.tvOriCount);//原始的价格

        // OR-ing the flag adds the strike-through and keeps the paint's other flags.
        tvOriCount.getPaint().setFlags(tvOriCount.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ImageLoader.loadImage(temInfo.defaultPicture, ivHouse, 2131232837);
        tvHouseName.setText(temInfo.unitName);
        if (JsonUtils.isNotEmpty((CharSequence) temInfo.qualityCertification)) {//显示标签
            tvTag.setText(temInfo.qualityCertification);
            tvTag.setVisibility(View.VISIBLE);
            if (imageHeight > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Places the tag 33 dp above the bottom of the image. With imageHeight 314 at
                // density 3, that is 314 - 45 - 54 = 215 px.
                layoutParams.topMargin = imageHeight - DisplayUtils.dpToPx(15) - DisplayUtils.dpToPx(18);
                tvTag.setLayoutParams(layoutParams);
            }
        } else {
            tvTag.setVisibility(View.GONE);
        }
        tvCount.setTextColor(mContext.getResources().getColor(2131100114));
        // The price is cast to int before display, so 199.9 shows as "¥199".
        tvCount.setText(String.valueOf("¥" + (int) temInfo.finalPrice));

        // The original price is shown only when it differs from the final price.
        if (temInfo.finalPrice != temInfo.productPrice) {
            //有打折
            //原始价格
            tvOriCount.setVisibility(View.VISIBLE);
            tvOriCount.setText(String.valueOf("¥" + (int) temInfo.productPrice));
        } else {
            //没有打折
            tvOriCount.setVisibility(View.GONE);
        }

        //调整图片大小
        ivHouse.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, imageHeight));

        // The summary text goes under the house name, or is cleared when there are no summary
        // items.
        initSummary(temInfo.unitSummeries, tvDetial);

        // A tap opens the detail screen with source "unit_list" and then records the tracking
        // code, section title and unit id.
        itemChildView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                //jump
                try {
                    UnitDetailActivity.startMe(mContext, temInfo, "unit_list");
                } catch (Exception e) {
                    UnitDetailActivity.startMe(mContext, temInfo, "unit_list");
                }
                // This cast assumes mContext is a BaseActivity; any other Context throws
                // ClassCastException.
                UnitClickTracker.track((BaseActivity) mContext, position, pageTitle, String.valueOf(temInfo.unitId));
            }
        });
        return itemChildView;
    }

    /**
     * Joins the items with two spaces and wraps bold ones in b tags, then renders the result as
     * HTML. For example, ["2 rooms" bold, "4 guests"] becomes "<b>2 rooms</b>  4 guests". Item
     * text is inserted as is, so any markup inside it is rendered too.
     */
    private void initSummary(List<TextItem> listItem, TextView tvDetial) {
        if (CollectionUtils2.isNotEmpty(listItem)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < listItem.size(); i++) {
                if (i > 0)
                    sb.append("  ");
                TextItem textItem = listItem.get(i);
                if (textItem.bold)
                    sb.append(String.format("<b>%s</b>", textItem.text));
                else
                    sb.append(textItem.text);
            }
            tvDetial.setText(Html.fromHtml(sb.toString()));
        } else {
            tvDetial.setText("");
        }
    }

    /**
     * Queries houses by the section's city and product filters, flagged as coming from the home
     * page. The typed response goes to applyContentResult.
     */
    public void loadOtherData() {
        if (mGreatHouse == null)
            return;
        mLoadingView.setVisibility(View.VISIBLE);

        SearchHouseByUnitProductFiltersParams params = new SearchHouseByUnitProductFiltersParams();
        params.parameter.cityId = mGreatHouse.cityId;
        params.parameter.fromHomePage = true;
        params.parameter.unitProductFilters = mGreatHouse.unitProductFilters;

        // The anonymous TypeToken subclass keeps the concrete response type, so the response can
        // be parsed into the right class.
        Type requestType = new TypeToken<SearchHouseByUnitProductFilterResponse>() {
        }.getType();

        new RequestConfig.Builder<>().setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params).setTag(EnumRequestType.searchhousebyunitproductfilters)
                .addHeader(RequestHeaderBuilder.getHeaders(mContext)).setResponseType(requestType).create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object response, Object extra) {
                        applyContentResult((SearchHouseByUnitProductFilterResponse.Content) response, extra);
                    }

                    private void applyContentResult(SearchHouseByUnitProductFilterResponse.Content response, Object extra) {
                        // These three guards keep setData from touching views after the screen has
                        // gone. isDestroyed only exists from API 17, which is why it is
                        // version-checked.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                            return;
                        }
                        if (activity.isFinishing()) {
                            return;
                        }

                        if (mGreatHouse != null && response != null) {
                            // Items are replaced only by a non-empty list with a positive
                            // totalCount; otherwise the loading view stays up.
                            if (CollectionUtils.isNotEmpty(response.items) && response.totalCount > 0) {
                                mGreatHouse.items = response.items;
                                setData();
                            }
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object extra) {
                        if (mContext == null)
                            return;
                        // The server's message is shown when errorCode is at least -1 and the
                        // message is non-empty; in every other case a generic network-error text
                        // is shown.
                        if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage))
                            Toast.makeText(mContext, error.errorMessage, Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(mContext, "网络出错啦", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping and nulling the controller ends the countdown updates to a view that is going
        // away.
        if (mTimerController != null) {
            mTimerController.unloadTimeChangeListener();
            mTimerController.stop();
            mTimerController = null;
        }
        if (mHandler != null){
            // Passing null removes every pending post, so the delayed grid build cannot run after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
