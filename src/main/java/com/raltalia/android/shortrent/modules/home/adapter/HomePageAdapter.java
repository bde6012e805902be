/*
 * Shows a home-screen payload (SHomeItem) in a ListView as eleven fixed rows: a carousel image,
 * function grids, an ad grid, hot destinations, special-column room banners, landlord cards and a
 * payment entry. getView picks a holder per row type, and a bind method fills it; the nested grids
 * and lists get child adapters that are created once and later refreshed through updateData. Taps
 * from rows and nested grids come back to this adapter, which rewrites the application-wide room
 * search filter in FilterManager and sometimes asks BMapLocationManager for a location fix. It
 * then starts a room list, room detail, web view, collect list, quick-find or search activity.
 * Click handlers index homeItem's arrays by the tapped position, so each nested list must keep the
 * order of its source array.
 */
package com.raltalia.android.shortrent.modules.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.City;
import com.raltalia.android.shortrent.beans.RoomDistanceRange;
import com.raltalia.android.shortrent.beans.RoomPriceRange;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.RoomSearchSortType;
import com.raltalia.android.shortrent.beans.RoomTypeInfo;
import com.raltalia.android.shortrent.manager.BMapLocationManager;
import com.raltalia.android.shortrent.manager.CollectManager;
import com.raltalia.android.shortrent.manager.FilterManager;
import com.raltalia.android.shortrent.modules.beans.AdsLinkDetaInfo;
import com.raltalia.android.shortrent.modules.beans.AdsLinkInfo;
import com.raltalia.android.shortrent.modules.beans.BaseInfo;
import com.raltalia.android.shortrent.modules.beans.ChannelAdapterInfo;
import com.raltalia.android.shortrent.modules.home.activity.HomePageActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchActivity;
import com.raltalia.android.shortrent.modules.home.activity.HomeSearchFragment;
import com.raltalia.android.shortrent.modules.home.bean.AdsItem;
import com.raltalia.android.shortrent.modules.home.bean.HotDestination;
import com.raltalia.android.shortrent.modules.home.bean.RecommendItem;
import com.raltalia.android.shortrent.modules.home.bean.RecommendLandlord;
import com.raltalia.android.shortrent.modules.home.bean.SHomeItem;
import com.raltalia.android.shortrent.modules.home.bean.SpecialColumn;
import com.raltalia.android.shortrent.modules.quickfind.activitys.QuickFindActivity;
import com.raltalia.android.shortrent.pages.rooms.common.activity.NewCollectRoomListActivity;
import com.raltalia.android.shortrent.pages.rooms.search.activity.NewSearchRoomListActivity;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.WHUtils;
import com.raltalia.android.shortrent.views.ScrollViewExtend;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.SNavigation;
import com.raltalia.common.utils.SViewHolder;
import com.raltalia.common.utils.StringUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.CActionPromptDialog;
import com.raltalia.common.views.CircleImageView;
import com.raltalia.common.views.SGridView;
import com.raltalia.common.views.SListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * One adapter both renders the rows and handles their clicks: it is the View.OnClickListener for
 * the search bar and payment row, the OnItemClickListener for every nested grid and list, and a
 * CollectManager listener registered in the constructor.
 */
@NBSInstrumented
public class HomePageAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener,
        CollectManager.UpdateCollectRoomClickListener {

    /**
     * The last holder bound for each row type. getView overwrites these on every bind, and the
     * click handlers later read functionHolder to find a cell in whichever function grid was bound
     * most recently.
     */
    TopViewHolder topViewHolder = null;
    AdverViewHolder adverViewHolder = null;
    FunctionHolder functionHolder = null;
    HomeSearchViewHolder homeSearchViewHolder = null;
    HomePageHotDestinationTitleHolder homePageHotDestinationTitleHolder = null;
    HotDestinationHolder hotDestinationHolder = null;
    HomePageRecommendRoomTitleHolder homePageRecommendRoomTitleHolder = null;
    HomePageRecommendRoomHolder homePageRecommendRoomHolder = null;
    HomePageRecommendLandlordTitleHolder homePageRecommendLandlordTitleHolder = null;
    HomePageRecommendLandlordHolder homePageRecommendLandlordHolder = null;
    PaymentViewHolder paymentViewHolder = null;
    /**
     * Progress bar shared by initBmapLocation and its location callbacks. If a later call finds no
     * view, the field keeps the bar from the previous call, and that bar is the one shown and
     * hidden.
     */
    ProgressBar pb_location = null;

    private LayoutInflater mInflater;

    private Timer timer;
    private ChannelClickListener clickListener;
    private FragmentActivity activity;
    /**
     * Child adapters for the nested grids and lists. Each stays null until its row is first bound
     * with data, and the same instance then serves every later bind.
     */
    public HomePageFunctionAdapter functionAdapter;
    private HomePageAdvertisingAdapter advertisingAdapter;
    private HomePageRecommendRoomAdapter recommendRoomAdapter;
    private HomePageRecommendLandlordAdapter recommendLandlordAdapter;
    private HomePageHotDestinationAdapter hotDestinationAdapter;
    /**
     * Data for the whole page. While it is null getCount reports zero rows; notifyData replaces
     * it.
     */
    private SHomeItem homeItem;

    /**
     * 屏幕性宽高
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * 适配不同分辨率手机
     */
    private float scale;
    private int newWidth;
    private int newHeight;

    /**
     * The constants double as row view types. getItemViewType returns these numbers, so the
     * switches in getView can match its result against them directly.
     */
    private static final int ITEM_TYPE_TOP = 0;
    private static final int ITEM_TYPE_SEARCH_ITEM = 10;
    // 功能导航
    private static final int ITEM_TYPE_FUNCTION_ITEM = 1;
    // 广告banner
    private static final int ITEM_TYPE_ADVERTISING = 2;
    // 热门目的地 title
    private static final int ITEM_TYPE_HOT_DESTINATION_TITLE = 3;
    // 热门目的地
    private static final int ITEM_TYPE_HOT_DESTINATION = 4;
    // 专题推荐 title
    private static final int ITEM_TYPE_RECOMMEND_ROOM_TITLE = 5;
    // 专题推荐
    private static final int ITEM_TYPE_RECOMMEND_ROOM = 6;
    // 推荐房东 title
    private static final int ITEM_TYPE_RECOMMEND_LANDLORD_TITLE = 7;
    // 推荐房东
    private static final int ITEM_TYPE_RECOMMEND_LANDLORD = 8;
    // 支付
    private static final int ITEM_TYPE_PAYMENT = 9;

    private String payment;

    /**
     * Caches the inflater and the screen metrics used for sizing. It also registers this adapter
     * with the CollectManager singleton, so collect add and delete events reach addCollectRoom and
     * deleteCollectRoom.
     */
    public HomePageAdapter(FragmentActivity activity, SHomeItem item) {
        this.activity = activity;
        homeItem = item;
        Log.i("1105", "HomePageAdapter" + item);
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // Raw display size in pixels, read once here; a later rotation does not update these
        // values.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        scale = activity.getResources().getDisplayMetrics().density;
        // Example: a 1080-pixel-wide screen with density 3 gives (int)(3 + 0.5) = 3, so newWidth =
        // 1077 and newHeight = 1077 * 3 / 4 = 807 after integer division.
        newWidth = screenWidth - (int) (1 * scale + 0.5f);
        newHeight = newWidth * 3 / 4;

        /**
         * 注册收藏房源click事件
         */
        CollectManager.getInstance().addListener(this);
    }

    /**
     * Swaps in a new payload and asks the ListView to rebind. Child adapters are kept and receive
     * the new lists through updateData during that rebind.
     */
    public void notifyData(SHomeItem item) {
        homeItem = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Log.i("1105", "HomePageAdapter getCount");
        // The row count is fixed at eleven whatever arrays the payload holds; an empty section is
        // hidden inside its row rather than removed.
        if (homeItem != null) {
            return 11;
        } else
            return 0;
    }

    /**
     * Rows are built directly from homeItem, so no per-position item object is exposed.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView accepts only view types from zero up to this count minus one, so this value must
     * stay above the largest number getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return 11;
    }

    /**
     * Maps each fixed position to a row type. For example, position 4 gives 3 (hot-destination
     * title) and position 10 gives 9 (payment); any position above 10 also gives 9.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 1;
        if (position == ITEM_TYPE_TOP) {
            type = 0;
        } else if (position == 1 || position == 2) {
            type = 1;
        } else if (position == 3) {
            type = 2;
        } else if (position == 4) {
            type = 3;
        } else if (position == 5) {
            type = 4;
        } else if (position == 6) {
            type = 5;
        } else if (position == 7) {
            type = 6;
        } else if (position == 8) {
            type = 7;
        } else if (position == 9) {
            type = 8;
        } else if (position == 10) {
            type = 9;
        } else {
            type = 9;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type decides both which layout is inflated and which bind method runs, so a recycled
        // convertView always carries the holder class that matches its type.
        int type = getItemViewType(position);
        // With no recycled view, the row's layout is inflated and its holder is attached as the
        // tag. Inflating with attachToRoot false keeps the ListView as the sole owner of the row.
        if (convertView == null) {
            switch (type) {
                case ITEM_TYPE_TOP:
                    topViewHolder = new TopViewHolder();
                    convertView = mInflater.inflate(R.layout.home_page_top_new, parent, false);
                    topViewHolder.ad_view = (ImageView) convertView.findViewById(R.id.ad_view);
                    // The carousel image is sized from the screen width at a 7:16 height ratio.
                    // Example: 1080 * 7 / 16 = 472 pixels after integer division.
                    topViewHolder.ad_view.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth * 7 / 16));
                    convertView.setTag(topViewHolder);
                    break;
                case ITEM_TYPE_FUNCTION_ITEM:
                    functionHolder = new FunctionHolder();
                    convertView = mInflater.inflate(R.layout.home_page_function_view, parent, false);
                    functionHolder.gridView = (SGridView) convertView.findViewById(R.id.home_page_function_gridview);
                    convertView.setTag(functionHolder);
                    break;
                case ITEM_TYPE_ADVERTISING:
                    adverViewHolder = new AdverViewHolder();
                    convertView = mInflater.inflate(R.layout.home_page_gridview, parent, false);
                    adverViewHolder.gridView = (SGridView) convertView
                            .findViewById(R.id.home_page_advertising_gridview);
                    convertView.setTag(adverViewHolder);
                    break;
                case ITEM_TYPE_HOT_DESTINATION_TITLE:
                    homePageHotDestinationTitleHolder = new HomePageHotDestinationTitleHolder();
                    convertView = mInflater.inflate(R.layout.home_page_title_item, parent, false);
                    // All three title row types share home_page_title_item and look up the same
                    // three views; only the holder class differs.
                    homePageHotDestinationTitleHolder.ll_home_page_title = convertView
                            .findViewById(R.id.ll_home_page_title);
                    homePageHotDestinationTitleHolder.tv_home_page_name = (TextView) convertView
                            .findViewById(R.id.tv_home_page_name);
                    homePageHotDestinationTitleHolder.tv_home_page_desc = (TextView) convertView
                            .findViewById(R.id.tv_home_page_desc);
                    convertView.setTag(homePageHotDestinationTitleHolder);
                    break;
                case ITEM_TYPE_HOT_DESTINATION:
                    hotDestinationHolder = new HotDestinationHolder();
                    convertView = mInflater.inflate(R.layout.home_page_hot_destination_listview, parent, false);
                    hotDestinationHolder.listView = (SListView) convertView
                            .findViewById(R.id.home_page_hot_destination_listview);
                    convertView.setTag(hotDestinationHolder);
                    break;

                case ITEM_TYPE_RECOMMEND_ROOM_TITLE:
                    homePageRecommendRoomTitleHolder = new HomePageRecommendRoomTitleHolder();
                    convertView = mInflater.inflate(R.layout.home_page_title_item, parent, false);
                    homePageRecommendRoomTitleHolder.ll_home_page_title = convertView
                            .findViewById(R.id.ll_home_page_title);
                    homePageRecommendRoomTitleHolder.tv_home_page_name = (TextView) convertView
                            .findViewById(R.id.tv_home_page_name);
                    homePageRecommendRoomTitleHolder.tv_home_page_desc = (TextView) convertView
                            .findViewById(R.id.tv_home_page_desc);
                    convertView.setTag(homePageRecommendRoomTitleHolder);
                    break;

                case ITEM_TYPE_RECOMMEND_ROOM:
                    homePageRecommendRoomHolder = new HomePageRecommendRoomHolder();
                    convertView = mInflater.inflate(R.layout.home_page_recommend_room_listview, parent, false);
                    homePageRecommendRoomHolder.listView = (SListView) convertView
                            .findViewById(R.id.home_page_recommend_room_listview);

                    convertView.setTag(homePageRecommendRoomHolder);
                    break;
                case ITEM_TYPE_RECOMMEND_LANDLORD_TITLE:
                    homePageRecommendLandlordTitleHolder = new HomePageRecommendLandlordTitleHolder();
                    convertView = mInflater.inflate(R.layout.home_page_title_item, parent, false);
                    homePageRecommendLandlordTitleHolder.ll_home_page_title = convertView
                            .findViewById(R.id.ll_home_page_title);
                    homePageRecommendLandlordTitleHolder.tv_home_page_name = (TextView) convertView
                            .findViewById(R.id.tv_home_page_name);
                    homePageRecommendLandlordTitleHolder.tv_home_page_desc = (TextView) convertView
                            .findViewById(R.id.tv_home_page_desc);
                    convertView.setTag(homePageRecommendLandlordTitleHolder);
                    break;
                case ITEM_TYPE_RECOMMEND_LANDLORD:
                    homePageRecommendLandlordHolder = new HomePageRecommendLandlordHolder();
                    convertView = mInflater.inflate(R.layout.home_page_recommend_landlord, parent, false);
                    homePageRecommendLandlordHolder.id_gallery = (LinearLayout) convertView
                            .findViewById(R.id.id_gallery);
                    convertView.setTag(homePageRecommendLandlordHolder);
                    break;
                case ITEM_TYPE_PAYMENT:
                    paymentViewHolder = new PaymentViewHolder();
                    convertView = mInflater.inflate(R.layout.home_page_bottom, parent, false);
                    paymentViewHolder.layouyt_payment = (LinearLayout) convertView
                            .findViewById(R.id.home_page_payment_layout);
                    convertView.setTag(paymentViewHolder);
                    break;
                case ITEM_TYPE_SEARCH_ITEM:
                    homeSearchViewHolder = new HomeSearchViewHolder();
                    convertView = mInflater.inflate(R.layout.home_page_search_view, parent, false);
                    homeSearchViewHolder.ll_search_bg1 = convertView.findViewById(R.id.ll_search_bg1);
                    convertView.setTag(homeSearchViewHolder);
                    break;

                default:
                    break;
            }
        } else {
            // A recycled view already has its holder as the tag, so the holder is fetched instead
            // of calling findViewById again.
            switch (type) {
                case ITEM_TYPE_TOP:
                    topViewHolder = (TopViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_FUNCTION_ITEM:
                    functionHolder = (FunctionHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_ADVERTISING:
                    adverViewHolder = (AdverViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_HOT_DESTINATION_TITLE:
                    homePageHotDestinationTitleHolder = (HomePageHotDestinationTitleHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_HOT_DESTINATION:
                    hotDestinationHolder = (HotDestinationHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_RECOMMEND_ROOM_TITLE:
                    homePageRecommendRoomTitleHolder = (HomePageRecommendRoomTitleHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_RECOMMEND_ROOM:
                    homePageRecommendRoomHolder = (HomePageRecommendRoomHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_RECOMMEND_LANDLORD_TITLE:
                    homePageRecommendLandlordTitleHolder = (HomePageRecommendLandlordTitleHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_RECOMMEND_LANDLORD:
                    homePageRecommendLandlordHolder = (HomePageRecommendLandlordHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_PAYMENT:
                    paymentViewHolder = (PaymentViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_SEARCH_ITEM:
                    homeSearchViewHolder = (HomeSearchViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }
        }
        // Binding runs on both new and recycled rows, so every bind method must reset visibility
        // and text itself rather than rely on the layout's defaults.
        switch (type) {
            case ITEM_TYPE_TOP:
                getTopView(topViewHolder, position);
                break;
            case ITEM_TYPE_FUNCTION_ITEM:
                getFunctionView(functionHolder, position);
                break;
            case ITEM_TYPE_ADVERTISING:
                getAdverGridView(adverViewHolder, position);
                break;
            case ITEM_TYPE_HOT_DESTINATION_TITLE:
                getHotDestinationTitleView(homePageHotDestinationTitleHolder, position);
                break;
            case ITEM_TYPE_HOT_DESTINATION:
                getHotDestinationView(hotDestinationHolder, position);
                break;
            case ITEM_TYPE_RECOMMEND_ROOM_TITLE:
                getRecommendRoomTitleView(homePageRecommendRoomTitleHolder, position);
                break;
            case ITEM_TYPE_RECOMMEND_ROOM:
                getRecommendRoomView(homePageRecommendRoomHolder, position);
                break;
            case ITEM_TYPE_RECOMMEND_LANDLORD_TITLE:
                getRecommendLandlordTitleView(homePageRecommendLandlordTitleHolder, position);
                break;
            case ITEM_TYPE_RECOMMEND_LANDLORD:
                getRecommendLandlordView(homePageRecommendLandlordHolder, position);
                break;
            case ITEM_TYPE_PAYMENT:
                getPaymentView(paymentViewHolder);
                break;
            case ITEM_TYPE_SEARCH_ITEM:
                getSearchViewHolderView(homeSearchViewHolder, position);
                break;
            default:
                break;
        }

        return convertView;
    }

    private void getSearchViewHolderView(HomeSearchViewHolder homeSearchHolder, int position) {

        // The search bar routes its taps to onClick, which recognises it by the view id
        // ll_search_bg1.
        homeSearchHolder.ll_search_bg1.setOnClickListener(this);

    }

    /**
     * Shows only the first carousel entry's image. Every bind attaches a fresh click listener,
     * which replaces the one set on the recycled view.
     */
    private void getTopView(TopViewHolder topViewHolder, final int position) {

        ArrayList<String> mImageUrl = new ArrayList<String>();
        ArrayList<String> mImageTitle = new ArrayList<String>();

        if (homeItem != null) {
            AdsItem[] listCarouselItem = homeItem.getListCarouselItem();
            // A missing carousel array hides the image and returns before any click listener is
            // attached.
            if (listCarouselItem == null) {
                topViewHolder.ad_view.setVisibility(View.GONE);
                return;
            }
            // Null entries are skipped, so mImageUrl.get(0) is the first non-null item's URL,
            // built through StringUtil.getImageUrlByArgAndQuality with fixed arguments.
            for (int i = 0; i < listCarouselItem.length; i++) {
                AdsItem adsItem = listCarouselItem[i];
                if (adsItem != null) {
                    String url = StringUtil.getImageUrlByArgAndQuality(adsItem.getIconurl(), 640, 280, true, 6);
                    mImageUrl.add(url);
                    mImageTitle.add("");
                }
            }
        }

        // An empty list or an empty first URL hides the image; otherwise ImageUtils loads that URL
        // into it.
        if (mImageUrl.size() == 0 || TextUtils.isEmpty(mImageUrl.get(0))) {
            topViewHolder.ad_view.setVisibility(View.GONE);
        } else {
            topViewHolder.ad_view.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, mImageUrl.get(0), topViewHolder.ad_view);

        }

        topViewHolder.ad_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns early when SAppUtils.isFastDoubleClick() reports a rapid repeat tap, so
                // a double tap cannot open two screens.
                if (SAppUtils.isFastDoubleClick()) {
                    return;
                }
                if (homeItem != null) {
                    AdsItem[] listCarouselItem = homeItem.getListCarouselItem();
                    // Position is the row position, which is 0 for this row, so the tap acts on
                    // carousel entry 0, read again from homeItem at click time.
                    AdsItem adsItem = listCarouselItem[position];
                    if (adsItem != null) {
                        int linktype = adsItem.getLinktype();
                        AdsItem.Info[] linkcondition = adsItem.getLinkcondition();

                        // Link type 1 opens a native screen chosen by the parsed type code; link
                        // type 2 opens a web page; any other value does nothing.
                        switch (linktype) {
                            case 1:

                                AdsLinkDetaInfo detailInfo = new AdsLinkDetaInfo();
                                Hashtable<String, Object> args = new Hashtable<String, Object>();
                                // Splits the link conditions: the NAME_HOME_TYPE entry becomes the
                                // screen code, the NAME_HOME_URL entry becomes the URL, and every
                                // other pair goes into args by name.
                                for (AdsItem.Info linkInfo : linkcondition) {
                                    String name = linkInfo.getName();
                                    String value = linkInfo.getValue();

                                    if (name.equals(AdsItem.NAME_HOME_TYPE)) {
                                        // Integer.parseInt throws NumberFormatException if the
                                        // type value is not a plain integer.
                                        detailInfo.setType(Integer.parseInt(value));
                                    } else if (name.equals(AdsItem.NAME_HOME_URL)) {
                                        detailInfo.setUrl(value);
                                    } else {
                                        args.put(name, value);
                                    }
                                }
                                detailInfo.setArgs(args);

                                int type = detailInfo.getType();
                                switch (type) {
                                    case 10:// 附近找房
                                        View itemView = null;
                                        // Looks up function-grid child 0 so initBmapLocation can
                                        // show that cell's progress bar; if no function row has
                                        // been bound yet it gets null.
                                        if (functionHolder != null) {
                                            itemView = functionHolder.gridView.getChildAt(position);
                                        }
                                        initBmapLocation(itemView);
                                        break;
                                    case 11:// 快速找房
                                        quickFindHouse();

                                        break;
                                    case 12:// 收藏列表
                                        IntentUtils.showCollectRoomListActivity(activity);
                                        break;
                                    case 13:// 原生详细页面

                                        // The room id is read from args by the key roomId; if that
                                        // key is absent the detail screen receives null.
                                        String roomId = (String) args.get("roomId");
                                        IntentUtils.showDetailActivityWithHistory(activity, roomId, true);

                                        break;
                                    default:
                                        break;
                                }

                                break;
                            // The web page URL comes from the first link condition, so an empty
                            // condition array throws ArrayIndexOutOfBoundsException.
                            case 2:
                                // 打开H5页面
                                String linkUrl = linkcondition[0].getValue();
                                if (!TextUtils.isEmpty(linkUrl)) {
                                    IntentUtils.showWebViewActivity(activity, adsItem.getName(), linkUrl, false);
                                }
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        });
        Log.i("1105", "HomePageAdapter getTopview");

    }

    /**
     * Fills the function grid from homeItem's function items and hides the grid when there are
     * none.
     */
    private void getFunctionView(FunctionHolder functionHolder, int postion) {
        if (homeItem != null) {
            ArrayList<BaseInfo> functiomItems = new ArrayList<BaseInfo>();
            AdsItem[] listFunctionItem = homeItem.getListFunctionItem();
            // A null or empty array hides the grid and skips adapter creation, so functionAdapter
            // stays null until a non-empty payload arrives.
            if (listFunctionItem == null || (listFunctionItem != null && listFunctionItem.length <= 0)) {

                functionHolder.gridView.setVisibility(View.GONE);
                return;
            } else {
                functionHolder.gridView.setVisibility(View.VISIBLE);
            }

            // Copies the array into a BaseInfo list in order, so grid cell i is function item i;
            // onFunctionItemClick relies on that when it indexes the array by position.
            for (int i = 0; i < listFunctionItem.length; i++) {

                functiomItems.add(listFunctionItem[i]);
            }

            // The function adapter and its click listener are created on the first bind; later
            // binds hand it the list built above.
            if (functionAdapter == null) {
                functionAdapter = new HomePageFunctionAdapter(activity, functiomItems);
                functionHolder.gridView.setAdapter(functionAdapter);
                functionHolder.gridView.setOnItemClickListener(this);
            } else {
                functionAdapter.updateData(functiomItems);
            }
        }
        Log.i("1105", "HomePageAdapter getFunctionView");
    }

    private void getQuickFindView(final QuickFindHolder quickFindHolder, int position) {
        quickFindHolder.imageVIew.setOnClickListener(this);
    }

    /**
     * Fills the ad grid from homeItem's ads list, hiding it when the list is null or empty.
     */
    private void getAdverGridView(AdverViewHolder adverViewHolder, final int position) {
        if (homeItem != null) {
            ArrayList<BaseInfo> adsItems = new ArrayList<BaseInfo>();
            AdsItem[] adsList = homeItem.getAdsList();
            if (adsList == null || (adsList != null && adsList.length <= 0)) {
                adverViewHolder.gridView.setVisibility(View.GONE);
                return;
            } else {
                adverViewHolder.gridView.setVisibility(View.VISIBLE);
            }
            // Order is kept, so onAdvertisingItemClick can read adsList[position] for the tapped
            // cell.
            for (int i = 0; i < adsList.length; i++) {

                adsItems.add(adsList[i]);
            }

            // Created once, like the function adapter; later binds hand it their ad items.
            if (advertisingAdapter == null) {
                advertisingAdapter = new HomePageAdvertisingAdapter(activity, adsItems);
                adverViewHolder.gridView.setAdapter(advertisingAdapter);
                adverViewHolder.gridView.setOnItemClickListener(this);
            } else {
                advertisingAdapter.updateData(adsItems);
            }
        }
        Log.i("1105", "HomePageAdapter getAdverGridView");
    }

    /**
     * Rebuilds the horizontal landlord strip by hand each bind: one inflated card plus one spacer
     * view per landlord, added to a LinearLayout rather than served by an adapter.
     */
    private void getRecommendLandlordView(final HomePageRecommendLandlordHolder homePageRecommendLandlordHolder,
            final int position) {
        if (homeItem != null) {
            final RecommendLandlord recommendLandlord = homeItem.getRecommendLandlord();
            if (recommendLandlord != null) {
                String name = recommendLandlord.getName();
                String desc = recommendLandlord.getDesc();
                // The strip follows the same rule as the landlord title row, hiding when both the
                // section name and description are empty, so title and strip appear or vanish
                // together.
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(desc)) {
                    homePageRecommendLandlordHolder.id_gallery.setVisibility(View.GONE);

                } else {
                    homePageRecommendLandlordHolder.id_gallery.setVisibility(View.VISIBLE);
                    ArrayList<BaseInfo> recommendItems = new ArrayList<BaseInfo>();

                    final RecommendLandlord.LandlordItem[] listRecommendLandlord = recommendLandlord
                            .getListRecommendLandlord();

                    // The check passes only for a non-null, non-empty array; a null or empty array
                    // hides the strip.
                    if (listRecommendLandlord != null
                            && (listRecommendLandlord == null || listRecommendLandlord.length != 0)) {
                        homePageRecommendLandlordHolder.id_gallery.setVisibility(View.VISIBLE);
                        // Clearing the old children first stops a rebind from appending a second
                        // copy of every card.
                        homePageRecommendLandlordHolder.id_gallery.removeAllViews();
                        for (int i = 0; i < listRecommendLandlord.length; i++) {

                            recommendItems.add(listRecommendLandlord[i]);
                            final RecommendLandlord.LandlordItem landlordItem = listRecommendLandlord[i];

                            View view = LayoutInflater.from(activity).inflate(
                                    R.layout.home_page_recommend_landlord_item, homePageRecommendLandlordHolder.id_gallery,
                                    false);
                            // Cards are sized from the live screen width. Example: width 1080
                            // gives a card 1080 * 5 / 8 = 675 wide and (int)(1080 * 0.65) = 702
                            // tall.
                            view.setLayoutParams(new FrameLayout.LayoutParams(WHUtils.getScreenWidth(activity) * 5 / 8,
                                    (int) (WHUtils.getScreenWidth(activity) * 0.65)));
                            final CircleImageView iv_landlord_icon = SViewHolder.get(view, R.id.iv_landlord_icon);
                            TextView tv_landlord_name = SViewHolder.get(view, R.id.tv_landlord_name);
                            TextView tv_landlord_desc = SViewHolder.get(view, R.id.tv_landlord_desc);
                            TextView tv_landlord_sex_profession = SViewHolder.get(view, R.id.tv_landlord_sex_profession);
                            // A null landlord entry still gets a card, with the layout's default
                            // texts and no data set.
                            if (landlordItem != null) {
                                String icon = landlordItem.getIcon();
                                String landlordName = landlordItem.getName();
                                String landlordDesc = landlordItem.getDesc();
                                String sex = landlordItem.getSex();
                                String profession = landlordItem.getProfession();
                                // The avatar is loaded only when an icon URL exists; the URL is
                                // passed through AppUtil.getRealUrlByHeight with arguments 100 and
                                // 100.
                                if (!TextUtils.isEmpty(icon)) {
                                    String url = AppUtil.getRealUrlByHeight(icon, 100, 100);
                                    ImageUtils.loadImage(activity, url, iv_landlord_icon);
                                }
                                if (!TextUtils.isEmpty(landlordName)) {
                                    tv_landlord_name.setText(landlordName);
                                } else {
                                    tv_landlord_name.setText("");
                                }
                                if (!TextUtils.isEmpty(landlordDesc)) {
                                    tv_landlord_desc.setText(landlordDesc);
                                } else {
                                    tv_landlord_desc.setText("");
                                }
                                // Joins sex and profession with two spaces. Example: both set
                                // gives sex + "  " + profession; only profession gives just the
                                // profession; neither leaves the text empty and hides the view.
                                String temp = "";
                                if (!TextUtils.isEmpty(sex)) {
                                    temp = temp + sex + "  ";
                                }
                                if (!TextUtils.isEmpty(profession)) {
                                    temp = temp + profession;
                                }
                                if (!TextUtils.isEmpty(temp)) {
                                    tv_landlord_sex_profession.setText(temp);
                                    tv_landlord_sex_profession.setVisibility(View.VISIBLE);
                                } else {
                                    tv_landlord_sex_profession.setText("");
                                    tv_landlord_sex_profession.setVisibility(View.GONE);
                                }
                            }
                            // Each card captures its own landlordItem, so a tap opens that
                            // landlord's home page URL in a web view, or does nothing when the URL
                            // is empty.
                            view.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (landlordItem != null) {
                                        String homePageUrl = landlordItem.getHomePageUrl();
                                        if (!TextUtils.isEmpty(homePageUrl)) {
                                            IntentUtils.showWebViewActivity(activity, "", homePageUrl, true);
                                        }
                                    }

                                }
                            });
                            // A 40-pixel-wide spacer placed after every card, including the last;
                            // its height is 0.55 of the screen width, e.g. (int)(1080 * 0.55) =
                            // 594.
                            View line = new View(activity);
                            line.setLayoutParams(new FrameLayout.LayoutParams(40, (int) (WHUtils
                                    .getScreenWidth(activity) * 0.55)));
                            homePageRecommendLandlordHolder.id_gallery.addView(view);
                            homePageRecommendLandlordHolder.id_gallery.addView(line);
                        }
                    } else {
                        homePageRecommendLandlordHolder.id_gallery.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the landlord section heading; a null RecommendLandlord leaves the row's visibility and
     * text as they were.
     */
    private void getRecommendLandlordTitleView(
            HomePageRecommendLandlordTitleHolder homePageRecommendLandlordTitleHolder, int position) {
        if (homeItem != null) {
            RecommendLandlord recommendLandlord = homeItem.getRecommendLandlord();
            if (recommendLandlord != null) {
                String name = recommendLandlord.getName();
                String desc = recommendLandlord.getDesc();
                // The heading hides only when both name and description are empty; if only one is
                // set, the other text is cleared.
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(desc)) {
                    homePageRecommendLandlordTitleHolder.ll_home_page_title.setVisibility(View.GONE);
                } else {
                    homePageRecommendLandlordTitleHolder.ll_home_page_title.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(name)) {
                        homePageRecommendLandlordTitleHolder.tv_home_page_name.setText(name);
                    } else {
                        homePageRecommendLandlordTitleHolder.tv_home_page_name.setText("");
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        homePageRecommendLandlordTitleHolder.tv_home_page_desc.setText(desc);
                    } else {
                        homePageRecommendLandlordTitleHolder.tv_home_page_desc.setText("");
                    }
                }
            }
        }
    }

    /**
     * Shows the special-column banners as one flat list that gathers the banners of every column.
     */
    private void getRecommendRoomView(HomePageRecommendRoomHolder homePageRecommendRoomHolder, int position) {
        if (homeItem != null) {
            ArrayList<BaseInfo> recommendItems = new ArrayList<BaseInfo>();
            String name = homeItem.getSpecialColumnName();
            String desc = homeItem.getSpecialColumnDesc();
            // Hides the list when both the special-column name and description are empty, matching
            // the rule of the special-column title row.
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(desc)) {
                homePageRecommendRoomHolder.listView.setVisibility(View.GONE);
                return;
            } else {
                homePageRecommendRoomHolder.listView.setVisibility(View.VISIBLE);
            }

            SpecialColumn[] specialColumnList = homeItem.getSpecialColumnList();
            if (specialColumnList == null || (specialColumnList != null && specialColumnList.length <= 0)) {

                homePageRecommendRoomHolder.listView.setVisibility(View.GONE);
                return;
            } else {
                homePageRecommendRoomHolder.listView.setVisibility(View.VISIBLE);
            }

            // Banners are appended column by column: for example, columns with 2 and 3 banners
            // give list positions 0 to 4. onRecommendRoomItemClick rebuilds the list the same way,
            // so a tapped position maps back to the same banner.
            for (int i = 0; i < specialColumnList.length; i++) {
                SpecialColumn specialColumn = specialColumnList[i];

                if (specialColumn != null) {
                    SpecialColumn.BannerItem[] bannerlist = specialColumn.getBannerlist();
                    for (SpecialColumn.BannerItem item : bannerlist) {
                        recommendItems.add(item);
                    }
                }
            }

            // Once the adapter exists, later binds hand it the recommendItems list built on this pass.
            if (recommendRoomAdapter == null) {
                recommendRoomAdapter = new HomePageRecommendRoomAdapter(activity, recommendItems);
                homePageRecommendRoomHolder.listView.setAdapter(recommendRoomAdapter);
                homePageRecommendRoomHolder.listView.setOnItemClickListener(this);
            } else {
                // Unlike the other child adapters, this one is told to refresh explicitly after it
                // receives the new list.
                recommendRoomAdapter.updateData(recommendItems);
                recommendRoomAdapter.notifyDataSetChanged();
            }
        }
        Log.i("1105", "HomePageAdapter getRecommendRoomView");
    }

    /**
     * Sets the special-column heading from homeItem's special-column name and description, hiding
     * the row when both are empty.
     */
    private void getRecommendRoomTitleView(HomePageRecommendRoomTitleHolder homePageRecommendRoomTitleHolder,
            int position) {
        if (homeItem != null) {
            String name = homeItem.getSpecialColumnName();
            String desc = homeItem.getSpecialColumnDesc();
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(desc)) {
                homePageRecommendRoomTitleHolder.ll_home_page_title.setVisibility(View.GONE);
            } else {
                homePageRecommendRoomTitleHolder.ll_home_page_title.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(name)) {
                    homePageRecommendRoomTitleHolder.tv_home_page_name.setText(name);
                } else {
                    homePageRecommendRoomTitleHolder.tv_home_page_name.setText("");
                }
                if (!TextUtils.isEmpty(desc)) {
                    homePageRecommendRoomTitleHolder.tv_home_page_desc.setText(desc);
                } else {
                    homePageRecommendRoomTitleHolder.tv_home_page_desc.setText("");
                }
            }
        }
    }

    /**
     * Sets the hot-destination heading. A null destination or an empty name and description both
     * hide the row.
     */
    private void getHotDestinationTitleView(HomePageHotDestinationTitleHolder homePageHotDestinationTitleHolder,
            int position) {
        if (homeItem != null) {
            HotDestination destination = homeItem.getDestination();
            if (destination == null) {
                homePageHotDestinationTitleHolder.ll_home_page_title.setVisibility(View.GONE);
            } else {
                String name = destination.getName();
                String desc = destination.getDesc();
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(desc)) {
                    homePageHotDestinationTitleHolder.ll_home_page_title.setVisibility(View.GONE);
                } else {
                    homePageHotDestinationTitleHolder.ll_home_page_title.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(name)) {
                        homePageHotDestinationTitleHolder.tv_home_page_name.setText(name);
                    } else {
                        homePageHotDestinationTitleHolder.tv_home_page_name.setText("");
                    }
                    if (!TextUtils.isEmpty(desc)) {
                        homePageHotDestinationTitleHolder.tv_home_page_desc.setText(desc);
                    } else {
                        homePageHotDestinationTitleHolder.tv_home_page_desc.setText("");
                    }
                }
            }

        }
    }

    /**
     * Fills the hot-destination list from the destination's recommended items, hiding it for a
     * null destination, an empty heading or an empty item array.
     */
    private void getHotDestinationView(HotDestinationHolder hotDestinationHolder, int position) {
        if (homeItem != null) {
            ArrayList<BaseInfo> recommendItems = new ArrayList<BaseInfo>();
            HotDestination destination = homeItem.getDestination();
            if (destination == null) {
                hotDestinationHolder.listView.setVisibility(View.GONE);
                return;
            }
            String name = destination.getName();
            String desc = destination.getDesc();
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(desc)) {
                hotDestinationHolder.listView.setVisibility(View.GONE);
                return;
            } else {
                hotDestinationHolder.listView.setVisibility(View.VISIBLE);
            }

            RecommendItem[] listRecommendItem = destination.getListRecommendItem();
            if (listRecommendItem == null || (listRecommendItem != null && listRecommendItem.length <= 0)) {
                hotDestinationHolder.listView.setVisibility(View.GONE);
                return;
            } else {
                hotDestinationHolder.listView.setVisibility(View.VISIBLE);
            }
            // Copies in order so list position i matches listRecommendItem[i], the index
            // onHotDestinationItemClick reads.
            for (int i = 0; i < listRecommendItem.length; i++) {
                recommendItems.add(listRecommendItem[i]);
            }

            if (hotDestinationAdapter == null) {
                hotDestinationAdapter = new HomePageHotDestinationAdapter(activity, recommendItems);
                hotDestinationHolder.listView.setAdapter(hotDestinationAdapter);
                hotDestinationHolder.listView.setOnItemClickListener(this);
            } else {
                hotDestinationAdapter.updateData(recommendItems);
            }
        }
        Log.i("1105", "HomePageAdapter getHotDestinationView");
    }

    /**
     * 周末部分
     */
    private void getWeekendTour(WeekendTourHolder weekendHolder) {

        weekendHolder.imageVIew.setOnClickListener(this);
    }

    private void getPaymentView(final PaymentViewHolder paymentViewHolder) {
        // The payment row routes its taps to onClick, which recognises it by the id
        // home_page_payment_layout.
        paymentViewHolder.layouyt_payment.setOnClickListener(this);
    }

    private void getRecruitTokenView(final RecruitTokenViewHolder recruitTokenViewHolder) {

        recruitTokenViewHolder.layouyt_recruitToken.setOnClickListener(this);
    }

    /**
     * Handles taps on the search bar and the payment row. Both cases end their own work, so the
     * isFragment branch below runs only for ids matched by neither case, where it stays false.
     */
    @Override
    public void onClick(View v) {

        if (SAppUtils.isFastDoubleClick()) {
            return;
        }

        Class<?> fragmentClass = null;
        boolean isFragment = false;

        switch (v.getId()) {
            case R.id.ll_search_bg1:
            	// Opens the search screen with the extras from=roomlist and
            	// from_homepage=homepage, then records a home_search_click analytics event.
            	Intent i = new Intent(activity, HomeSearchActivity.class);
                i.putExtra("from", "roomlist");
            	i.putExtra("from_homepage", "homepage");
                activity.startActivity(i);
                Log.i("1112", "HomeFragment  et_search click");
                MobclickAgent.onEvent(activity, "home_search_click");
                return;
 
            // Opens the payment URL from the payload in a web view titled with the app_payment
            // string; an empty URL makes the tap do nothing.
            case R.id.home_page_payment_layout:
                MayiApplication.getInstance().getPayment();
                if (homeItem != null) {
                    if (TextUtils.isEmpty(homeItem.getPayment())) {
                        return;
                    }
                    IntentUtils.showWebViewActivity(activity, activity.getString(R.string.app_payment), homeItem.getPayment(), false);
                }
                break;
            default:

                break;
        }

        if (isFragment) {
            SNavigation.startActivity(activity, null, fragmentClass.getName());
        }
    }

    /**
     * Resets the shared search filter and clears the stored location, then opens the quick-find
     * screen only for a logged-in user who has not used up today's request.
     */
    public void quickFindHouse() {
        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        // These values put the shared RoomSearchFilter back to its default state: no keyword,
        // district, street, station, landmark, guest or bed count, the default sort, a fresh
        // RoomTypeInfo and the default price and distance ranges. Any screen opened next reads
        // this filter.
        filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
        filterManager.getSearchFilter().setKeyword("");
        filterManager.getSearchFilter().setDistrictId(-1);
        filterManager.getSearchFilter().setStreetId(-1);
        filterManager.getSearchFilter().setLatitude(-1);
        filterManager.getSearchFilter().setLongitude(0);
        filterManager.getSearchFilter().setStationId(0);
        filterManager.getSearchFilter().setKeywordLatitude(0);
        filterManager.getSearchFilter().setKeywordLongitude(0);
        filterManager.getSearchFilter().setHotmarkId(-1);
        filterManager.getSearchFilter().setGuestNum(0);
        filterManager.getSearchFilter().setBedNum(0);
        filterManager.getSearchFilter().setSpecialAmbience("");
        filterManager.getSearchFilter().setTripGoal("");
        filterManager.getSearchFilter().setChosenType("0");
        filterManager.getSearchFilter().setOtherType("0");
        filterManager.getSearchFilter().setUserKeyword("");
        filterManager.getSearchFilter().setKeywordGroupType(-1);
        filterManager.getSearchFilter().setServerKeyword("");
        filterManager.getSearchFilter().setRoomTypeMore("");
        filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
        filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
        filterManager.getSearchFilter().setBedSearch("");
        filterManager.getSearchFilter().setFaSearch("");
        filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());

        // 定位清空
        MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);

        // With no account, a dialog asks the user to log in first, and its button opens the
        // account screen and then dismisses the dialog.
        if (MayiApplication.getInstance().getAccount() == null) {

            // 跳转登录页面
            final CActionPromptDialog dialog = new CActionPromptDialog(activity);
            dialog.setTitle("请先登录，才能发布");
            dialog.setContent("");
            dialog.setActionButton("确定", new CActionPromptDialog.CActionListener() {

                @Override
                public void onAction() {
                    IntentUtils.showAccountActivity(activity);
                    dialog.dismiss();
                }
            });

            dialog.show();

        } else {

			// The daily limit is kept in SharedPreferences under keys built from the user id plus
			// the suffixes submitNum (flag) and submitDate (date string).
			SharedPreferences sp = MayiApplication.getSharedPreferences();

			Log.i("yyc",
                    "sssss::::"
                            + sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)
                            + sp.getInt(MayiApplication.getInstance().getAccount().getUserId() + "submitNum1", 0));

            // A set flag means a request was already made. An empty stored date returns without
            // any message.
            if (sp.getBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)) {

                String date = "";
                date = sp.getString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "");
                if (TextUtils.isEmpty(date))
                    return;
                // When the stored date falls on today, a toast reports that today's quota is used
                // up and nothing opens.
                if (DateUtil.isSameDay(DateUtil.getDateByStr(date), DateUtil.getDateByStr(DateUtil.getTimeStamp()))) {

                    ToastUtils.showToast(activity, "今天的需求数量已用完，请明天再试！");
                    return;
                } else {
                    // On a later day both keys are cleared and the method ends without opening;
                    // the next tap finds the flag false and goes to the quick-find screen.
                    sp.edit().putBoolean(MayiApplication.getInstance().getAccount().getUserId() + "submitNum", false)
                            .commit();
                    sp.edit().putString(MayiApplication.getInstance().getAccount().getUserId() + "submitDate", "")
                            .commit();

                }

            } else {
                // The flag is unset, so the quick-find screen opens at once.
                Intent intent = new Intent(activity, QuickFindActivity.class);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Every nested grid and list registers this adapter as its item listener, so the parent's view
     * id decides which section handler gets the tapped position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int parentId = parent.getId();
        switch (parentId) {
            case R.id.home_page_function_gridview:

                onFunctionItemClick(position);

                break;

            case R.id.home_page_advertising_gridview:
                onAdvertisingItemClick(position);
                break;

            case R.id.home_page_hot_destination_listview:
                onHotDestinationItemClick(position);

                break;

            case R.id.home_page_recommend_room_listview:

                onRecommendRoomItemClick(position);
                break;

            default:
                break;
        }
    }
    
    
    /**
     * 推荐房东点击事件
     *
     * @param position
     */
    @SuppressWarnings("unused")
	private void onRecommendLandlordItemClick(int position) {

        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        if (homeItem != null) {
            RecommendLandlord recommendLandlord = homeItem.getRecommendLandlord();
            if (recommendLandlord != null) {
                RecommendLandlord.LandlordItem[] listRecommendLandlord = recommendLandlord.getListRecommendLandlord();
                RecommendLandlord.LandlordItem landlordItem = listRecommendLandlord[position];
                if (landlordItem != null) {
                    String homePageUrl = landlordItem.getHomePageUrl();
                    if (!TextUtils.isEmpty(homePageUrl)) {
                        IntentUtils.showWebViewActivity(activity, "", homePageUrl, true);
                    }
                }

            }
        }
    }

    /**
     * 推荐房源点击事件
     *
     * @param position
     */
    private void onRecommendRoomItemClick(int position) {

        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        // Rebuilds the same flattened banner list as getRecommendRoomView and returns early under
        // the same empty-section conditions, so the tapped position indexes the banner the user
        // saw.
        if (homeItem != null) {
            SpecialColumn[] specialColumnList = homeItem.getSpecialColumnList();
            ArrayList<BaseInfo> recommendItems = new ArrayList<BaseInfo>();

            String name = homeItem.getSpecialColumnName();
            String desc = homeItem.getSpecialColumnDesc();
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(desc)) {
                return;
            }
            if (specialColumnList == null || (specialColumnList != null && specialColumnList.length <= 0)) {

                return;
            }

            for (int i = 0; i < specialColumnList.length; i++) {
                SpecialColumn specialColumn = specialColumnList[i];

                if (specialColumn != null) {
                    SpecialColumn.BannerItem[] bannerlist = specialColumn.getBannerlist();
                    for (SpecialColumn.BannerItem item : bannerlist) {
                        recommendItems.add(item);
                    }
                }
            }

            // A position past the end of the rebuilt list throws IndexOutOfBoundsException, which
            // can happen if homeItem changed after the list was drawn.
            SpecialColumn.BannerItem recommendRoomItem = (SpecialColumn.BannerItem) recommendItems.get(position);
            if (recommendRoomItem != null) {
                int linkType = recommendRoomItem.getLinktype();

                switch (linkType) {
                    case 1:// 原生详细页面
                        // Link type 1 opens the native room detail, passing the banner's object id
                        // as a string plus its image URLs.
                        IntentUtils.showDetailActivityWithHistory(activity, recommendRoomItem.getObjid() + "", true,
                                recommendRoomItem.getImgurls());
                        break;
                    case 2:// H5
                        // Link type 2 reads the first link condition's value as the page URL and
                        // titles the web view with the banner's title.
                        String linkUrl = recommendRoomItem.getLinkcondition()[0].getValue();
                        if (!TextUtils.isEmpty(linkUrl)) {
                            IntentUtils.showWebViewActivity(activity, recommendRoomItem.getTitle(), linkUrl, false);
                        }
                        break;

                    default:
                        break;
                }
            }

        }

    }

    /**
     * 热门目的地点击事件
     *
     * @param position
     */
    private void onHotDestinationItemClick(int position) {

        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        // Resets the shared search filter, fills in the place the tapped destination describes,
        // records the last city, and opens the room list.
        if (homeItem != null) {
            HotDestination destination = homeItem.getDestination();
            String name = destination.getName();
            String desc = destination.getDesc();

            RecommendItem[] listRecommendItem = destination.getListRecommendItem();
            // Position maps straight to listRecommendItem because getHotDestinationView kept the
            // array order.
            final RecommendItem recommendItem = listRecommendItem[position];
            if (recommendItem != null) {
                int type = recommendItem.getType();

                FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
                filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
                filterManager.getSearchFilter().setKeyword("");
                filterManager.getSearchFilter().setDistrictId(-1);
                filterManager.getSearchFilter().setStreetId(-1);
                filterManager.getSearchFilter().setLatitude(-1);
                filterManager.getSearchFilter().setLongitude(0);
                filterManager.getSearchFilter().setStationId(0);
                filterManager.getSearchFilter().setKeywordLatitude(0);
                filterManager.getSearchFilter().setKeywordLongitude(0);
                // This second distance call replaces the default range just set, so
                // hot-destination searches start with a 5000 range.
                filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));
                filterManager.getSearchFilter().setHotmarkId(-1);
                filterManager.getSearchFilter().setGuestNum(0);
                filterManager.getSearchFilter().setBedNum(0);
                filterManager.getSearchFilter().setSpecialAmbience("");
                filterManager.getSearchFilter().setTripGoal("");
                filterManager.getSearchFilter().setChosenType("0");
                filterManager.getSearchFilter().setOtherType("0");
                filterManager.getSearchFilter().setUserKeyword("");
                filterManager.getSearchFilter().setKeywordGroupType(-1);
                filterManager.getSearchFilter().setServerKeyword("");
                filterManager.getSearchFilter().setRoomTypeMore("");
                filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
                filterManager.getSearchFilter().setBedSearch("");
                filterManager.getSearchFilter().setFaSearch("");
                filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
                filterManager.getSearchFilter().setS("");
                filterManager.getSearchFilter().setSuggest(false);
                // 定位清空
                MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);

                final RoomSearchFilter searchFilter = MayiApplication.getInstance().getFilterManager()
                        .getSearchFilter();
                // Type 1 sets only the city; 2 adds coordinates; 3 adds a district; 4 adds
                // district and street. Type 5 opens a web page and returns before any city
                // handling. Any other type keeps the reset filter.
                switch (type) {
                    case 1:// 城市
                        searchFilter.setCityPinyin(recommendItem.getCityPinyin());
                        break;
                    case 2:// 经纬度
                        searchFilter.setCityPinyin(recommendItem.getCityPinyin());
                        // Coordinates arrive as strings, and Double.parseDouble throws
                        // NumberFormatException on a malformed value and NullPointerException on
                        // null.
                        searchFilter.setLatitude(Double.parseDouble(recommendItem.getLatitude()));
                        searchFilter.setLongitude(Double.parseDouble(recommendItem.getLongitude()));
                        break;
                    case 3:// 区域
                        searchFilter.setCityPinyin(recommendItem.getCityPinyin());
                        searchFilter.setDistrictId(recommendItem.getDistrictId());
                        searchFilter.setDistrictPinYin(recommendItem.getDistrictName());
                        break;
                    case 4:// 街道
                        searchFilter.setCityPinyin(recommendItem.getCityPinyin());
                        searchFilter.setDistrictId(recommendItem.getDistrictId());
                        searchFilter.setDistrictPinYin(recommendItem.getDistrictName());
                        searchFilter.setStreetId(recommendItem.getStreetId());
                        break;
                    case 5:// H5

                        if (!TextUtils.isEmpty(recommendItem.getWapUrl())) {
                            // The web view is titled with the hot-destination section name, not
                            // the item's own name.
                            IntentUtils.showWebViewActivity(activity, name, recommendItem.getWapUrl(), false);
                        }
                        return;
                    default:
                        break;
                }
                if (type != 5) {
                    // Uses the store's City for the pinyin when one exists; otherwise it builds
                    // one from the item's id, name and pinyin so a last city is always recorded.
                    City lastCity = filterManager.getStore().getCityByPinyin(recommendItem.getCityPinyin());
                    if (lastCity == null) {
                        lastCity = new City();
                        lastCity.setCityId(recommendItem.getCityId());
                        lastCity.setCityName(recommendItem.getCityName());
                        lastCity.setPinyin(recommendItem.getCityPinyin());
                    }

                    filterManager.setLastCity(lastCity);
                }
                // The city id is sent as a string extra next to the pinyin.
                Intent intent = new Intent(activity, NewSearchRoomListActivity.class);

                intent.putExtra("cityPinyin", recommendItem.getCityPinyin());
                intent.putExtra("cityId", recommendItem.getCityId() + "");
                activity.startActivity(intent);
            }
        }

    }

    /**
     * 控制功能模块点击事件
     *
     * @param position
     */
    private void onFunctionItemClick(int position) {

        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        // Handles a tap on a function grid cell. The cell index reads the same position in
        // homeItem's function array, matching the order getFunctionView copied.
        if (homeItem != null) {
            AdsItem[] listFunctionItem = homeItem.getListFunctionItem();
            AdsItem adsItem = listFunctionItem[position];
            if (adsItem != null) {
                int linktype = adsItem.getLinktype();
                AdsItem.Info[] linkcondition = adsItem.getLinkcondition();

                switch (linktype) {
                    case 1:

                        AdsLinkDetaInfo detailInfo = new AdsLinkDetaInfo();
                        Hashtable<String, Object> args = new Hashtable<String, Object>();
                        // Same split as the carousel handler, except the args map is not stored on
                        // detailInfo; the roomId lookup below reads the local map directly.
                        for (AdsItem.Info linkInfo : linkcondition) {
                            String name = linkInfo.getName();
                            String value = linkInfo.getValue();

                            if (name.equals(AdsItem.NAME_HOME_TYPE)) {
                                detailInfo.setType(Integer.parseInt(value));
                            } else if (name.equals(AdsItem.NAME_HOME_URL)) {
                                detailInfo.setUrl(value);
                            } else {
                                args.put(name, value);
                            }
                        }

                        int type = detailInfo.getType();
                        switch (type) {
                            case 12:// 收藏列表

                                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing collect-list
                                // activity on the task and finishes the activities above it
                                // instead of stacking a second copy.
                                Intent intent = new Intent(activity, NewCollectRoomListActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                activity.startActivity(intent);
                                break;
                            case 11:// 快速找房

                                quickFindHouse();

                                break;
                            case 10:// 附近找房

                                // The tapped cell is looked up in the function grid last bound, so
                                // its progress bar can show while the location is resolved.
                                View v = null;
                                if (functionHolder != null) {
                                    v = functionHolder.gridView.getChildAt(position);
                                }
                                initBmapLocation(v);

                                break;

                            case 13:// 原生详细页面

                                String roomId = (String) args.get("roomId");

                                IntentUtils.showDetailActivityWithHistory(activity, roomId, true);
                                break;

                            default:
                                break;
                        }

                        break;

                    case 2:

                        // 打开H5页面
                        String linkUrl = linkcondition[0].getValue();
                        if (!TextUtils.isEmpty(linkUrl)) {
                            // The ad item's name becomes the web view title.
                            IntentUtils.showWebViewActivity(activity, adsItem.getName(), linkUrl, false);
                        }
                        break;
                    default:
                        break;
                }

            }

        }
    }

    private void onCityItemClickMob(int position, String name) {

        String agent = "";
        switch (position) {
            case 0:

                agent = "popular_city_1";

                break;

            case 1:

                agent = "popular_city_2";

                break;

            case 2:

                agent = "popular_city_3";

                break;

            case 3:

                agent = "popular_city_4";

                break;

            case 4:

                agent = "popular_city_5";

                break;

            case 5:

                agent = "popular_city_6";

                break;

            case 6:

                agent = "popular_city_7";

                break;

            case 7:

                agent = "popular_city_8";

                break;

            default:
                break;
        }
        Map<String, String> map_ekv = new HashMap<String, String>();
        map_ekv.put("city_name", name);
        MobclickAgent.onEvent(activity, agent, map_ekv);
    }

    /**
     * 广告ITEM点击事件
     *
     * @param position
     */
    private void onAdvertisingItemClick(int position) {

        if (SAppUtils.isFastDoubleClick()) {
            return;
        }
        // Handles an ad grid tap with the same link rules as the function grid, except that
        // collect-list opening goes through IntentUtils.
        if (homeItem != null) {
            AdsItem[] adsList = homeItem.getAdsList();
            if (adsList != null && adsList.length > 0) {
                // The index is checked only against emptiness, not length; adsList is read again
                // at click time, so it must still match what the grid shows.
                AdsItem adsItem = adsList[position];

                if (adsItem != null) {
                    int linktype = adsItem.getLinktype();

                    AdsItem.Info[] linkcondition = adsItem.getLinkcondition();

                    switch (linktype) {
                        case 1:

                            AdsLinkDetaInfo detailInfo = new AdsLinkDetaInfo();
                            Hashtable<String, Object> args = new Hashtable<String, Object>();
                            for (AdsItem.Info linkInfo : linkcondition) {
                                String name = linkInfo.getName();
                                String value = linkInfo.getValue();

                                if (name.equals(AdsItem.NAME_HOME_TYPE)) {
                                    detailInfo.setType(Integer.parseInt(value));
                                } else if (name.equals(AdsItem.NAME_HOME_URL)) {
                                    detailInfo.setUrl(value);
                                } else {
                                    args.put(name, value);
                                }
                            }

                            int type = detailInfo.getType();

                            switch (type) {
                                case 10:// 附近找房
                                    View v = null;
                                    if (functionHolder != null) {
                                        // The ad's position is used as an index into the function
                                        // grid's children to find a progress bar cell.
                                        v = functionHolder.gridView.getChildAt(position);
                                    }
                                    initBmapLocation(v);
                                    break;
                                case 11:// 快速找房
                                    quickFindHouse();

                                    break;
                                case 12:// 收藏列表
                                    IntentUtils.showCollectRoomListActivity(activity);
                                    break;
                                case 13:// 详细页面

                                    String roomId = (String) args.get("roomId");
                                    IntentUtils.showDetailActivityWithHistory(activity, roomId, true);

                                    break;

                                default:
                                    break;
                            }
                            break;

                        case 2:
                            // 打开H5页面
                            String linkUrl = linkcondition[0].getValue();
                            if (!TextUtils.isEmpty(linkUrl)) {
                                IntentUtils.showWebViewActivity(activity, adsItem.getName(), linkUrl, false);
                            }
                            break;
                        default:
                            break;
                    }
                    switch (position) {
                        case 0:
                            Map<String, String> map_ekv = new HashMap<String, String>();
                            map_ekv.put("operating_activities", adsItem.getName());

                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 跳转不同类型的列表
     *
     * @param linkType
     * @param linkcondition
     */
    public void showFragment(int linkType, ArrayList<AdsLinkInfo> linkcondition, String title) {

        // Opens a target described by a list of AdsLinkInfo pairs, checking network availability
        // first; with no network it shows a toast and returns.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.tip_network_unavailable);
            return;
        }

        switch (linkType) {
            case 2:// H5

                // Link type 2 takes its URL from the first pair, so an empty list throws
                // IndexOutOfBoundsException.
                String linkUrl = linkcondition.get(0).getValue();
                if (!TextUtils.isEmpty(linkUrl)) {
                    IntentUtils.showWebViewActivity(activity, title, linkUrl, false);
                }
                break;
            case 1:// 原生

                // Link type 1 parses the pairs into detailInfo just as the click handlers do, then
                // wraps it in a Bundle under the key key.
                AdsLinkDetaInfo detailInfo = new AdsLinkDetaInfo();
                Hashtable<String, Object> args = new Hashtable<String, Object>();
                for (AdsLinkInfo linkInfo : linkcondition) {
                    String name = linkInfo.getName();
                    String value = linkInfo.getValue();

                    if (name.equals(AdsLinkInfo.NAME_HOME_TYPE)) {
                        detailInfo.setType(Integer.parseInt(value));
                    } else if (name.equals(AdsLinkInfo.NAME_HOME_URL)) {
                        detailInfo.setUrl(value);
                    } else {
                        args.put(name, value);
                    }
                }
                detailInfo.setArgs(args);
                Bundle bundle = new Bundle();
                bundle.putSerializable("key", detailInfo);

                int type = detailInfo.getType();
                boolean isFragment = false;
                Class<?> fragmentClass = null;
                switch (type) {
                    case 1:// 房源列表
                        // Screen code 1 opens the room list after resetKeyWord and after setting
                        // the temporary room-type id to zero.
                        resetKeyWord();
                        MayiApplication.getInstance().getFilterManager().getSearchFilter().getRoomTypeInfoTemp()
                                .setId(0);
                        Intent intent = new Intent(activity, NewSearchRoomListActivity.class);

                        // Only the cityPinyin and firstRoomTypeID pairs become extras;
                        // firstRoomTypeID is parsed to an int, so a non-numeric value throws
                        // NumberFormatException.
                        for (AdsLinkInfo linkInfo : linkcondition) {
                            String name = linkInfo.getName();
                            String value = linkInfo.getValue();

                            if (name.equals("cityPinyin")) {
                                intent.putExtra("cityPinyin", value);
                            } else if (name.equals("firstRoomTypeID")) {
                                intent.putExtra("firstRoomTypeID", Integer.parseInt(value));
                            }
                        }
                        activity.startActivity(intent);

                        break;

                    default:
                        break;
                }

                if (isFragment) {
                    SNavigation.startActivity(activity, bundle, fragmentClass.getName());
                }

                break;
            default:
                break;
        }

    }

    /**
     * 获取定位信息
     */
    private void initBmapLocation(View v) {

        // Requests one location fix and, on success, turns it into a nearby-rooms search. With no
        // network it shows a toast and returns before any spinner appears.
        if (activity != null && !NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.tip_network_unavailable);
            return;
        }
        // A null view keeps the previous pb_location, so the bar from an earlier call may be the
        // one toggled.
        if (v != null) {
            pb_location = SViewHolder.get(v, R.id.pb_location);
        }
        if (pb_location != null) {
            pb_location.setVisibility(View.VISIBLE);
        }

        final BMapLocationManager bmapLocationManager = MayiApplication.getInstance().getBmapLocationManager();
        // Stopping any running request before replacing the listener keeps an earlier request's
        // result from reaching the new callbacks.
        bmapLocationManager.stopLocationReq();
        bmapLocationManager.setListener(new BMapLocationManager.LocationChangedListener() {

            @Override
            public void onLocationSuccess(BDLocation location) {

                if (pb_location != null) {
                    pb_location.setVisibility(View.GONE);
                }

                // A null result hides the spinner, shows a short failure toast and stops the
                // request without touching the filter.
                if (location == null) {

                    ToastUtils.showShortToast(activity, "定位失败");

                    bmapLocationManager.stopLocationReq();
                    return;
                }

                FilterManager filterManager = MayiApplication.getInstance().getFilterManager();

                filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
                filterManager.getSearchFilter().setKeyword("");
                filterManager.getSearchFilter().setDistrictId(-1);
                filterManager.getSearchFilter().setStreetId(-1);
                // The search is centred on the fix's coordinates.
                filterManager.getSearchFilter().setLatitude(location.getLatitude());
                filterManager.getSearchFilter().setLongitude(location.getLongitude());
                filterManager.getSearchFilter().setStationId(0);
                filterManager.getSearchFilter().setKeywordLatitude(0);
                filterManager.getSearchFilter().setKeywordLongitude(0);
                // The second distance call replaces the default range with 50000 for nearby
                // searches.
                filterManager.getSearchFilter().setDistance(new RoomDistanceRange(50000));
                filterManager.getSearchFilter().setHotmarkId(-1);
                filterManager.getSearchFilter().setGuestNum(0);
                filterManager.getSearchFilter().setBedNum(0);
                filterManager.getSearchFilter().setSpecialAmbience("");
                filterManager.getSearchFilter().setTripGoal("");
                filterManager.getSearchFilter().setChosenType("0");
                filterManager.getSearchFilter().setOtherType("0");
                filterManager.getSearchFilter().setUserKeyword("");
                filterManager.getSearchFilter().setKeywordGroupType(-1);
                filterManager.getSearchFilter().setServerKeyword("");
                filterManager.getSearchFilter().setRoomTypeMore("");
                filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
                filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
                filterManager.getSearchFilter().setBedSearch("");
                filterManager.getSearchFilter().setFaSearch("");
                filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
                filterManager.getSearchFilter().setS("");
                filterManager.getSearchFilter().setSuggest(false);

                // The keyword becomes the first nearby POI's name when the fix includes any POIs,
                // otherwise the formatted address string.
                List<Poi> poiList = location.getPoiList();
                if (poiList != null && !poiList.isEmpty()) {
                    filterManager.getSearchFilter().setKeyword(poiList.get(0).getName());
                } else {
                    filterManager.getSearchFilter().setKeyword(location.getAddrStr());
                }
                // Sets the static HomeSearchFragment.currentSearchTypeFrom to -1 before the room
                // list opens.
                HomeSearchFragment.currentSearchTypeFrom = -1;

                // The city name from the fix has every 市 character removed before lookup, so a
                // name ending in it matches the store's entry without it.
                City locatedCity = filterManager.getStore().getCityByName(location.getCity().replace("市", ""));
                if (locatedCity != null) {
                    filterManager.getSearchFilter().setCityPinyin(locatedCity.getPinyin());

                    // The old last city must be read before setLastCity overwrites it:
                    // lastCityNearBy keeps the earlier city, or the located city when none was
                    // set.
                    filterManager.setLastCityNearBy(filterManager.getLastCity() == null ? locatedCity : filterManager
                            .getLastCity());
                    filterManager.setLastCity(locatedCity);
                }

                // Each outcome, success, null result or failure, stops the request, so the manager
                // never keeps requesting after one answer.
                bmapLocationManager.stopLocationReq();
                if (activity != null) {
                    // The room list always opens on success; the city extras and fromWhere=loc are
                    // added only when the located city was found in the store.
                    Intent intent = new Intent(activity, NewSearchRoomListActivity.class);
                    if (locatedCity != null) {
                        String cityPinyin = locatedCity.getPinyin();
                        intent.putExtra("cityPinyin", cityPinyin);
                        intent.putExtra("cityId", locatedCity.getCityId() + "");
                        intent.putExtra("fromWhere", "loc");
                    }
                    activity.startActivity(intent);
                }

            }

            @Override
            public void onLocationFaield() {

                // On failure the spinner hides and a long toast, shown through the application
                // context, asks the user to allow location access.
                if (pb_location != null) {
                    pb_location.setVisibility(View.GONE);
                }
                ToastUtils.showLongToast(MayiApplication.getInstance().getApplicationContext(),
                        "请先在您的手机设置中，允许蚂蚁短租读取您的位置。");

                bmapLocationManager.stopLocationReq();
            }
        });

        // The listener is installed before the request starts, so the first result cannot arrive
        // with no listener.
        bmapLocationManager.startLocationReq();
    }

    /**
     * Holder for the carousel row: the single image shown.
     */
    class TopViewHolder {
        ImageView ad_view;

    }

    class TrafficViewHolder {
        LinearLayout linearLayout;

    }

    class AdverViewHolder {
        SGridView gridView;

    }

    /**
     * 周末游
     */
    class WeekendTourHolder {

        ImageView imageVIew;
    }

    /**
     * 快速找房
     */
    class QuickFindHolder {
        ImageView imageVIew;
    }

    class AdvertiseHolder {
        LinearLayout layout_advertise2;

        ImageView imageView;

    }

    /**
     * Holder for a function row: the grid that hosts functionAdapter.
     */
    class FunctionHolder {
        SGridView gridView;

    }

    /**
     * Holder for the search row; its one view carries the ll_search_bg1 id that onClick matches.
     */
    class HomeSearchViewHolder {
        View ll_search_bg1;
    }

    class HotDestinationHolder {

        SListView listView;

    }

    /**
     * The three title holders have the same fields because their rows inflate the same title
     * layout.
     */
    class HomePageHotDestinationTitleHolder {
        View ll_home_page_title;
        TextView tv_home_page_name;
        TextView tv_home_page_desc;
    }

    class HomePageRecommendRoomTitleHolder {
        View ll_home_page_title;
        TextView tv_home_page_name;
        TextView tv_home_page_desc;
    }

    class HomePageRecommendRoomHolder {

        SListView listView;

    }

    /**
     * Holder for the landlord row: the LinearLayout that getRecommendLandlordView fills with cards
     * and spacers.
     */
    class HomePageRecommendLandlordHolder {

        LinearLayout id_gallery;

    }

    class ListViewHolder {

        private ImageView imgPreferential;
        TextView ivSd;

        ImageView ivCollect;
        ScrollViewExtend layoutDetailScrollView;
        TextView tvCurrentPage;
        ImageView iv_fivestar;

        private RelativeLayout layoutPreferential;
        Gallery galleryTopImages;
        RelativeLayout layout_channel_id;
        TextView tv_channel_title;
        TextView tv_child_title;
        TextView tv_child_common_des;
        TextView tv_child_commentnum;
        TextView tv_child_ratingscore;
        TextView tv_child_ratingscore_unit;
        TextView tv_child_housetype;
        /**
         * 应住金额
         */
        TextView tv_child_shouldlive;
        /**
         * 房租金额
         */
        TextView tv_child_price;
        ImageView imageView;
        LinearLayout layout_line;
        // 类型：普通的还是广告 common advertise
        RelativeLayout layout_common;
        // 小区域包括标题 评分 plazas
        RelativeLayout layout_city;

        LinearLayout layout_spacing;

    }

    class RecruitTokenViewHolder {
        LinearLayout layouyt_recruitToken;

    }

    /**
     * Holder for the payment row; its layout's id is what onClick matches.
     */
    class PaymentViewHolder {

        LinearLayout layouyt_payment;

    }

    /**
     * Callback contract with two onChannelClick overloads, one of which also takes an int type.
     */
    public interface ChannelClickListener {
        void onChannelClick(ChannelAdapterInfo adapterInfo);

        void onChannelClick(ChannelAdapterInfo adapterInfo, int type);
    }

    private OnCityClickListener cityClickListener;

    /**
     * Getter and setter for an OnCityClickListener that a host screen can attach; nothing in this
     * adapter calls it.
     */
    public OnCityClickListener getCityClickListener() {
        return cityClickListener;
    }

    public void setCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    /**
     * Host callback contract: showRoomList takes a room type and showCityDialog toggles a city
     * dialog.
     */
    public static interface OnCityClickListener {
        public void showRoomList(int roomtype);

        public void showCityDialog(boolean visible);
    }

    private void showSearchFragment(int recType) {
        HomePageActivity activity = (HomePageActivity) this.activity;
        Bundle ab = new Bundle();
        ab.putInt("search_roomtype", recType);
    }

    /**
     * CollectManager callbacks for collect changes; both bodies are empty, so a collect change
     * leaves the home rows as they were.
     */
    @Override
    public void addCollectRoom(long roomId) {
    }

    @Override
    public void deleteCollectRoom(long roomId) {
    }

    /**
     * Resets the shared search filter before showFragment opens the room list. It matches the
     * other reset sequences but also calls setKeywordSearchTemp and ends with a 5000 distance
     * range.
     */
    private void resetKeyWord() {
        FilterManager filterManager = MayiApplication.getInstance().getFilterManager();
        filterManager.getSearchFilter().setDistance(RoomDistanceRange.getDefaultDistanceRange());
        filterManager.getSearchFilter().setKeyword("");
        filterManager.getSearchFilter().setDistrictId(-1);
        filterManager.getSearchFilter().setStreetId(-1);
        filterManager.getSearchFilter().setLatitude(-1);
        filterManager.getSearchFilter().setLongitude(0);
        filterManager.getSearchFilter().setStationId(0);
        // This call replaces the default distance range set a few steps earlier.
        filterManager.getSearchFilter().setDistance(new RoomDistanceRange(5000));

        filterManager.getSearchFilter().setKeywordLatitude(0);
        filterManager.getSearchFilter().setKeywordLongitude(0);
        filterManager.getSearchFilter().setHotmarkId(-1);
        filterManager.getSearchFilter().setGuestNum(0);
        filterManager.getSearchFilter().setBedNum(0);
        filterManager.getSearchFilter().setSpecialAmbience("");
        filterManager.getSearchFilter().setTripGoal("");
        // The only reset sequence here that calls setKeywordSearchTemp; it runs after the
        // trip-goal reset and before the chosen-type reset.
        filterManager.getSearchFilter().setKeywordSearchTemp();
        filterManager.getSearchFilter().setChosenType("0");
        filterManager.getSearchFilter().setOtherType("0");
        filterManager.getSearchFilter().setUserKeyword("");
        filterManager.getSearchFilter().setKeywordGroupType(-1);
        filterManager.getSearchFilter().setServerKeyword("");
        filterManager.getSearchFilter().setRoomTypeMore("");
        filterManager.getSearchFilter().setSortType(RoomSearchSortType.RoomSearchSortTypeDefault);
        filterManager.getSearchFilter().setRoomTypeInfo(new RoomTypeInfo());
        filterManager.getSearchFilter().setBedSearch("");
        filterManager.getSearchFilter().setFaSearch("");
        filterManager.getSearchFilter().setPriceRange(RoomPriceRange.getDefaultPriceRange());
        filterManager.getSearchFilter().setS("");
        filterManager.getSearchFilter().setSuggest(false);
        // 定位清空
        MayiApplication.getInstance().getBmapLocationManager().setLocationInfo(null);
    }

}
