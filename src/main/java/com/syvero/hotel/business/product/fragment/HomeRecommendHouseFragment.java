/*
 * Builds one "recommended for you" block of at most four house cards, two per row.
 * doOnArgumentsChanged feeds initData, which stores the GreatHouse model and block index.
 * onViewCreated then calls internalInit, which prices the listed houses, or first fetches houses
 * by city and filters and then prices them. The price reply is merged into the items by unit id,
 * and initView rebuilds the rows 100 ms later on mHandler, whose pending work is dropped in
 * onDestroy.
 */
package com.syvero.hotel.business.product.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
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
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.common.net.request.SearchHouseByUnitProductFiltersParams;
import com.syvero.hotel.common.net.response.SearchHouseByUnitProductFilterResponse;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.common.view.RoundedImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.DateUtil;
import unnamed.DisplayUtils;
import unnamed.HomeFilterController;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import unnamed.ListUtils;
import unnamed.PriceRequestHelper;
import unnamed.RecommendCardTracker;
import unnamed.RequestHeaderBuilder;

/**
 *    Desction : 首页-为你推荐-个页面
 */
@SuppressLint("ValidFragment")
public class HomeRecommendHouseFragment extends BaseFragment {

    static final long serialVersionUID = 8220189683174279514L;

    //房屋模型 key
    public static final String HOUSE_MODULE_INFO = "house_module_info";

    //房屋模型 索引下标 key
    public static final String HOUSE_MODULE_INDEX = "house_module_index";

    /**
     * The bundle is stored as the arguments; the model itself is read in initData when
     * doOnArgumentsChanged runs.
     */
    public HomeRecommendHouseFragment(Bundle data) {
        setArguments(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_home_recommend_house, container, false);
    }

    /**
     * Container that receives one horizontal LinearLayout per row of cards.
     */
    private ViewGroup mHouseHouseLayout;
    /**
     * Shared by the loading steps: the house fetch overwrites its items and totalCount, and the
     * price merge edits those items in place.
     */
    private GreatHouse mHouseModuleModel;
    /**
     * Position of this block, used only in the card click tracking label.
     */
    private int mIndex;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHouseHouseLayout = (ViewGroup) view.findViewById(R.id.home_recommend_linear_parent);

        internalInit();
    }

    /**
     * 内部初始化算法
     */
    private void internalInit() {

        // With no model yet, nothing is requested and the container stays empty.
        if (mHouseModuleModel == null) {
            return;
        }

        // Houses already present with a positive count go straight to pricing. Otherwise a
        // positive city id and non-empty filters trigger a house fetch first, and any other case
        // loads nothing.
        if (mHouseModuleModel.totalCount > 0 && CollectionUtils.isNotEmpty(mHouseModuleModel.items)) {
            getHousePriceRequest(); // 先获取对应的 房屋信息  在然后更新优惠信息
        } else if (mHouseModuleModel.cityId > 0 && CollectionUtils.isNotEmpty(mHouseModuleModel.unitProductFilters)) {
            getHouseRequest(); // 房屋信息获取
        }

    }

    /**
     * 完整的 房屋信息画面
     */
    private void initView() {

        // No cards are built without a context. Sizing example at density 3 on a 1080 px screen:
        // dp(15)=45, card width (1080-135)/2=472 px, image height 472*2/3=314 px.
        if (mContext == null) {
            return;
        }

        //移除所有的子 view
        mHouseHouseLayout.removeAllViews();

        //房间的 model 信息
        List<unitBrief> houseList = mHouseModuleModel.items;
        //屏幕的宽度  减去三个 15dp 的间距    除以 2  （每个元素的间距是 15dp 的间距   碰到左右边缘间距也是 15dp）
        int itemChildWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp(15f) * 3) / 2;
        //宽 ： 高   3 ： 2
        int itemChildHeight = itemChildWidth * 2 / 3;
        //每一行的横向布局，一行放两个元素
        LinearLayout itemChildLayout = null;
        //创建每个 item 的 view
        for (int i = 0; i < houseList.size() && i < 4; i++) { // 最多只取前面的 四个子元素

            // The loop stops at four items, so at most two rows are built even if more houses were
            // returned.
            unitBrief house = houseList.get(i);

            //奇数下标
            boolean isOdd = ((i & 1) == 1);
            //偶数下标新起一行
            if (!isOdd) {
                //横
                itemChildLayout = new LinearLayout(mContext);
                // Even indexes open a new row and odd ones join it, e.g. items 0 and 1 share row
                // one and items 2 and 3 share row two.
                itemChildLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                //下面的间距
                params.bottomMargin = DisplayUtils.dp(13f);
                itemChildLayout.setLayoutParams(params);
                //添加一个横轴
                mHouseHouseLayout.addView(itemChildLayout);
            }
            //创建 一个元素
            View houseItemView = getHouseView(itemChildLayout, house, itemChildWidth, itemChildHeight, i);

            // The card's height is the image height plus 82dp for the text below it, e.g. 314 +
            // 246 = 560 px at density 3.
            if (houseItemView != null) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = itemChildWidth;
                layoutParams.height = itemChildHeight + DisplayUtils.dp(82f);
                //奇数下标在右侧，留出左边距
                if (isOdd) {
                    // The right-hand card gets the 15dp middle gap as its left margin.
                    layoutParams.leftMargin = DisplayUtils.dp(15f);
                }
                itemChildLayout.addView(houseItemView, layoutParams);
            }
        }
        //重绘ui
        mHouseHouseLayout.requestLayout();

    }

    /**
     * 替换消息优惠数据
     *
     * @param houseList     房屋信息
     * @param priceAllHouse 优惠信息
     */
    private void replaceFavorableInfo(List<unitBrief> houseList, List<UnitPriceModel> priceAllHouse) {
        // Every price is checked against every house. A price whose houseId equals the unitId
        // overwrites final and product price, so the last match wins, and houses with no match
        // keep their values.
        if (houseList != null && priceAllHouse != null) {
            for (unitBrief house : houseList) {
                for (UnitPriceModel price : priceAllHouse) {
                    // 如果二者相等 更新优惠信息
                    if (price.houseId == house.unitId) {
                        house.setFinalPrice(price.finalPrice);
                        house.productPrice = price.productPrice;
                    }
                }
            }
        }
    }

    /**
     * 网络请求获取房屋信息
     */
    private void getHouseRequest() {
        // Asks for houses in the model's city with its filters, flagged as coming from the home
        // page.
        SearchHouseByUnitProductFiltersParams params = new SearchHouseByUnitProductFiltersParams();
        params.parameter.cityId = mHouseModuleModel.cityId;
        params.parameter.fromHomePage = true;
        params.parameter.unitProductFilters = mHouseModuleModel.unitProductFilters;
        Type type = new TypeToken<SearchHouseByUnitProductFilterResponse>() {
        }.getType();
        // The TypeToken gives the response type for parsing; the result is handed to onNetSuccess.
        new RequestConfig.Builder<>().setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setParams(params).addHeader(RequestHeaderBuilder.build(mContext)).setResponseType(type)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object o, Object internalContext) {
                        SearchHouseByUnitProductFilterResponse.Content content = (SearchHouseByUnitProductFilterResponse.Content) o;
                        handleHouseResponse(content, internalContext);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object internalContext) {
                        // A failed house fetch shows the error message in a toast, and no cards
                        // are built.
                        Toast.makeText(mContext, "tjError : " + tjError.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    void handleHouseResponse(SearchHouseByUnitProductFilterResponse.Content content, Object internalContext) {
                        // Only a non-empty result with a positive total replaces the model's
                        // items, and pricing follows only in that case.
                        if (mHouseModuleModel != null && CollectionUtils.isNotEmpty(content.items) && content.totalCount > 0) {
                            //赋值产品集合
                            mHouseModuleModel.items = content.items;
                            mHouseModuleModel.totalCount = content.totalCount;
                            //请求优惠价格
                            getHousePriceRequest();
                        }
                    }
                });
    }

    /**
     * 获取房屋的价格信息
     */
    private void getHousePriceRequest() {
        //获取当前时间
        Date nowTime = DateUtil.now();
        // Prices are queried for one night from today to tomorrow; the overseas branch shifts by
        // zero days, so both cases send the same dates.
        if (HomeFilterController.instance().isOverseas()) {
            nowTime = DateUtil.addDays(nowTime, 0);
        }
        //加一天
        Date tomorrow;
        tomorrow = DateUtil.addDays(nowTime, 1);
        //格式化
        String sFormat = DateUtil.FORMATS[1];
        String startDate = DateUtil.format(nowTime, sFormat);
        String endDate = DateUtil.format(tomorrow, sFormat);


        // Ids of all items are sent, not just the first four shown.
        PriceRequestHelper.requestPrices(getContext(), getAllUnitId(mHouseModuleModel.items), startDate, endDate, new NetCallback() {
            @Override
            public void onNetSuccess(Object result, Object internalContext) {
                UnitPricesResponse.UnitPricesContent content = (UnitPricesResponse.UnitPricesContent) result;
                handlePriceResponse(content, internalContext);
            }

            // Price errors are ignored, so the cards are not built.
            @Override
            public void onNetError(TJError tjError, Object internalContext) {

            }

            void handlePriceResponse(UnitPricesResponse.UnitPricesContent content, Object internalContext) {

                // A null price content leaves the view unbuilt; otherwise prices are merged before
                // the delayed rebuild.
                if (content != null) {
                    replaceFavorableInfo(mHouseModuleModel.items, content.items);
                    //完成
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 100 ms after the merge on mHandler; onDestroy removes it if the
                            // fragment goes away first.
                            initView();
                        }
                    }, 100);
                }

            }
        });
    }

    /**
     * 获取房屋的id集合
     *
     * @param houseList 房屋信息
     * @return 房屋的 id 集合
     */
    private List<Long> getAllUnitId(List<unitBrief> houseList) {
        // One id per house, in list order, with duplicates kept.
        List<Long> allIDs = new ArrayList();
        if (houseList != null) {
            for (unitBrief house : houseList) {
                allIDs.add(house.unitId);
            }
        }
        return allIDs;
    }

    /**
     * 获取 item child view
     *
     * @param itemChildLayout 子 Linear layout
     * @param house           房屋 Model 信息
     * @param itemChildWidth  子 view 的宽度
     * @param itemChildHeight 子 view 的高度
     * @param index           数组下标
     * @return 子 view
     */

    private View getHouseView(LinearLayout itemChildLayout, final unitBrief house, int itemChildWidth, int itemChildHeight, final int index) {


        // Only a missing row layout yields null, which initView skips.
        if (itemChildLayout == null) {
            Toast.makeText(mContext, "itemChildLayout == Null", Toast.LENGTH_SHORT).show();
            return null;
        }
        View houseItemView = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend_house_child, itemChildLayout, false);
        //房屋图片
        RoundedImageView houseChildItemImg = (RoundedImageView) houseItemView.findViewById(R.id.home_recommend_item_house_img);
        //房屋标签
        TextView houseChildItemTag = (TextView) houseItemView.findViewById(R.id.home_recommend_item_house_tags);
        //房屋名称
        TextView houseChildItemName = (TextView) houseItemView.findViewById(R.id.home_recommend_item_house_name);
        //房屋描述
        final TextView houseItemDescription = (TextView) houseItemView.findViewById(R.id.home_recommend_item_house_description);
        //房屋价格
        TextView houseChildItemPrice = (TextView) houseItemView.findViewById(R.id.home_recommend_item_house_bbh);
        //原始房间价格
        TextView houseChildItemOriginalPrice = (TextView) houseItemView.findViewById(R.id.home_recommend_item_house_bbhintg);

        // ORs the strike-through flag into the existing paint flags so the original price shows
        // crossed out.
        houseChildItemOriginalPrice.getPaint().setFlags(houseChildItemOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Loads the picture, with a placeholder drawable.
        ImageLoader.display(house.defaultPicture, houseChildItemImg, R.drawable.homepage_banhouse);

        //如果品质标签   那么如果 标签 有数据  那么就 进行展示 否则隐藏
        if (JsonUtils.isNotEmpty((CharSequence) house.qualityCertification)) {
            houseChildItemTag.setText(house.qualityCertification);
            if (itemChildHeight > 0) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Places the quality tag near the image bottom: height minus 15dp and 18dp, e.g.
                // 314 - 45 - 54 = 215 px at density 3.
                lp.topMargin = itemChildHeight - DisplayUtils.dp(15f) - DisplayUtils.dp(18f); // 减去间距
                houseChildItemTag.setLayoutParams(lp);
            }
            houseChildItemTag.setVisibility(View.VISIBLE);
        } else {
            houseChildItemTag.setVisibility(View.GONE);
        }
        //房屋名称
        houseChildItemName.setText(house.unitName);
        //现在的房间价格
        houseChildItemPrice.setText(String.valueOf("¥" + (int) house.finalPrice));

        //以前的房间价格
        if (house.finalPrice != house.productPrice) {
            // Prices are cast to int for display (299.9 shows as ¥299); the original price shows
            // only when it differs from the final price.
            houseChildItemOriginalPrice.setVisibility(View.VISIBLE);
            //组装
            houseChildItemOriginalPrice.setText(String.valueOf("¥" + (int) house.productPrice));
        } else {
            houseChildItemOriginalPrice.setVisibility(View.GONE);
        }
        //图片按比例设置高度
        houseChildItemImg.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemChildHeight));

        // Fills the description line from the summary items.
        initSummary(house.unitSummeries, houseItemDescription);
        //整个 item 点击事件
        houseItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is handed to TASMDispatcher before navigation.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // If opening the detail screen throws, it is tried once more with the same
                // arguments; a second exception propagates.
                boolean isInternalStartOK = true;
                try {

                    UnitDetailActivity.startMe(mContext, house, "unit_list");
                } catch (Exception e) {
                    isInternalStartOK = false;
                }

                if (!isInternalStartOK) {
                    UnitDetailActivity.startMe(mContext, house, "unit_list");
                }
                // Tracking label format "6-<block index>-<1-based card position>", e.g. block 2,
                // first card gives "6-2-1".
                RecommendCardTracker.trackCardClick((BaseActivity) mContext, "6-" + mIndex + "-" + (index + 1), "房屋卡片点击", String.valueOf(house.unitId));

            }
        });

        return houseItemView;
    }

    /**
     * 房屋卡片内的摘要文字
     *
     * @param descriptions 文字Item
     * @param text         显示摘要的View
     */
    private void initSummary(List<TextItem> descriptions, TextView text) {
        // Items are joined with two spaces and bold ones wrapped in <b>, e.g. bold "2 rooms" then
        // "Sea view" gives "<b>2 rooms</b>  Sea view", which Html.fromHtml renders. A null or
        // empty list clears the text.
        if (ListUtils.isNotEmpty(descriptions)) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < descriptions.size(); i++) {
                if (i > 0) {
                    buffer.append("  ");
                }
                TextItem item = descriptions.get(i);
                //加粗的文字用 <b> 包裹
                if (item.bold) {
                    buffer.append(String.format("<b>%s</b>", item.text));
                } else {
                    buffer.append(item.text);
                }
            }
            text.setText(Html.fromHtml(buffer.toString()));
        } else {
            text.setText("");
        }
    }

    /**
     * 房子信息初始化
     *
     * @param data 房子信息 model
     */
    private void initData(Bundle data) {
        // A null bundle keeps the previous model and index.
        if (data == null) {
            return;
        }
        mHouseModuleModel = (GreatHouse) data.getSerializable(HOUSE_MODULE_INFO);
        // A missing index defaults to 0.
        mIndex = data.getInt(HOUSE_MODULE_INDEX);
    }


    @Override
    public void doOnArgumentsChanged(Bundle args) {
        super.doOnArgumentsChanged(args);
        // Re-reads the model and index whenever the arguments change.
        initData(args);
    }

    /**
     * Used only for the delayed initView after pricing.
     */
    private Handler mHandler = new Handler();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending rebuild so initView does not run after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
