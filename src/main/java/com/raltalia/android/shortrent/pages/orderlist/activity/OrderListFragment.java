/*
 * Shows the signed-in user's order list, or a two-tab login pager when no account exists. The list
 * itself, with loading, empty view and item clicks, comes from the OrderListViewFragment base
 * class, fed by OrderListModel and OrderListAdapter. A top banner is built from a PowerInfo, taken
 * from the loaded model or from a serialized JSON file, and is hidden for good once its close
 * button sets a preference. When an order screen returns RESULT_OK with an order id, one list row
 * is re-fetched; if that request fails, the order detail model loads instead and the row is
 * updated from its result. After a login succeeds, the login pane slides out, the list slides in
 * and a new model is created.
 */
package com.raltalia.android.shortrent.pages.orderlist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.modules.login.AccountLoginFragment;
import com.raltalia.android.shortrent.modules.login.MobileLoginFragment;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.manager.OrderCountManager;
import com.raltalia.android.shortrent.pages.order.comment.CommentOrderActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.orderlist.data.OrderListAdapter;
import com.raltalia.android.shortrent.pages.orderlist.data.OrderListModel;
import com.raltalia.android.shortrent.pages.orderlist.view.OrderListItemView;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.share.ShareUtil;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.views.IconPagerAdapter;
import com.raltalia.android.shortrent.views.TabPageIndicator;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.fragment.OrderListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.android.shortrent.statistics.StatisticsUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.SNavigationBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.HashMap;

public class OrderListFragment extends OrderListViewFragment<OrderSimpleInfo> implements View.OnClickListener {

    /**
     * Request code for the order detail screen. onActivityResult treats it, the comment request
     * code 1 and RESULT_TYPE_SHARE the same way: each one refreshes a single order row.
     */
    private static final int RESULT_TYPE_CHANGE = 0;

    /**
     * Request code for the share page opened from onShareAction. That page is started on the
     * fragment itself, so its result comes back to this fragment's onActivityResult.
     */
    public static final int RESULT_TYPE_SHARE = 100;

    /**
     * Set by createModel. It stays null until then, and configTopView uses that null to fall back
     * to the serialized PowerInfo file.
     */
    private OrderListModel orderListModel;

    /**
     * Created lazily in getAdapter. The single-row refresh paths write into it directly, so the
     * list must have asked for the adapter before any result arrives.
     */
    private OrderListAdapter orderListAdapter;

    /**
     * Built on the first showDialDialog call and reused afterwards. The number shown and the
     * number dialled are both captured from that first call.
     */
    private CActionSheetDialog callDialog;

    /**
     * tab
     */
    private FragmentStatePagerAdapter adapter;

    /**
     * The two login pages are cached here by TabPageIndicatorAdapter.getItem. The adapter's empty
     * destroyItem keeps them alive, so the same instances are handed back on every later request.
     */
    private MobileLoginFragment mobileLoginFragment;

    private AccountLoginFragment accountLoginFragment;

    private LinearLayout layoutLogin, layoutContent;

    /**
     * Root view returned by the superclass in onCreateView. Methods that run before that, or
     * without a view, check it for null and do nothing.
     */
    private View view;

    /**
     * Built once each, on first use. Both animations read their duration from
     * R.integer.amination_time.
     */
    private TranslateAnimation left_out, right_in;

    private SNavigationBar navigationBar;

    private RelativeLayout layoutTop;

    private ImageView iv_top;

    private TextView tvTop;

    private LinearLayout layoutClose;

    /**
     * Registered with the application's OrderManager in onCreateView, so the list reloads whenever
     * that manager signals that orders changed.
     */
    private UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();

    /**
     * The PowerInfo most recently applied to the banner. onClick reads it to open its web page.
     */
    private PowerInfo powerInfo;

    /**
     * Last visibility passed to traceAppearEvent. It makes sure "orders_appear" is logged only
     * once per switch from hidden to shown.
     */
    private boolean isAppeared = false;

    private LoginSuccessListener loginListener = new LoginSuccessListener();

    /**
     * Id of the order last passed to onShare.
     */
    private long orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before configView, because configView sets the visibility of
        // layoutLogin and layoutContent, which initView looks up.
        view = super.onCreateView(inflater, container, savedInstanceState);
        configNavigationBar(view);
        initView(view);

        configView(view);
        // This registers the listener each time a view is created, so it is also registered again
        // if the view is rebuilt.
        MayiApplication.getInstance().getOrderManager().addOrderListUpdateListener(updateOrderListCompleted);
        return view;
    }

    /**
     * Chooses which pane to show from the account. With no account, the login pane and its tab
     * pager are shown. With an account, the list pane and the top banner are shown.
     */
    private void configView(View view) {
        if (view == null) {
            return;
        }
        MayiAccount mAccount = MayiApplication.getInstance().getAccount();
        if (mAccount == null) {
            layoutLogin.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
            configPager(view);
        } else {
            layoutLogin.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            initTopView(view);
            configTopView();
        }
    }

    // 初始化列表我的订单
    public void initListView() {
        if (view == null) {
            return;
        }
        MayiAccount mAccount = MayiApplication.getInstance().getAccount();
        if (mAccount != null) {
            layoutLogin.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
            initTopView(view);
            configTopView();

            setNavigationTitle();
        }
    }

    /**
     * Builds the login tab pager only once; later calls see a non-null adapter and leave the pager
     * as it is. It uses the activity's fragment manager, not the child fragment manager, so the
     * login pages are added at activity level.
     */
    private void configPager(View view) {
        if (adapter == null) {
            adapter = new TabPageIndicatorAdapter(getActivity().getSupportFragmentManager());
            ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
            pager.setAdapter(adapter);
            TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
            indicator.setViewPager(pager);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }
    }

    private void initView(View view) {
        layoutLogin = (LinearLayout) view.findViewById(R.id.order_list_fragment_login);
        layoutContent = (LinearLayout) view.findViewById(R.id.order_list_fragment_content);
    }

    /**
     * Sets up the navigation bar for the current login state. When logged out it shows a login
     * title with both side buttons hidden. When logged in it shows the order tab title and a call
     * icon on the right, which leads to showDialDialog.
     */
    private void setNavigationTitle() {
        if (navigationBar != null) {
            MayiAccount mAccount = MayiApplication.getInstance().getAccount();

            if (mAccount == null) {
                navigationBar.setTitle("用户登录");
                navigationBar.setLeftLayoutVisibile(View.GONE);
                navigationBar.setRightLayoutVisibile(View.GONE);

            } else {
                navigationBar.setTitle(R.string.main_activity_tab_order);
                navigationBar.setLeftLayoutVisibile(View.GONE);
                navigationBar.setRightLayout(R.drawable.icon_call_press, "");

            }
        }
    }

    /**
     * Entry point after a login succeeds. It updates the title, then starts the slide from the
     * login pane to the list pane, but only once the view exists.
     */
    public void initOrderList() {
        setNavigationTitle();
        if (view != null) {
            onAnimationLeftOut();
        }
    }

    /**
     * Slides layoutLogin left by its own full width, from offset 0 to -1. The listener is set
     * again on every call, so the most recent call decides what happens when the animation ends.
     */
    private void onAnimationLeftOut() {

        if (left_out == null) {
            left_out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            // 动画时长
            left_out.setDuration(getResources().getInteger(R.integer.amination_time));
        }
        // 监听动画
        left_out.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // android:visibility="gone" //不可见，不占空间
                // android:visibility="invisible" //不可见，但占用空间
                layoutLogin.setVisibility(View.INVISIBLE);
                initTopView(view);
                configTopView();
                // The content slide starts only after the login slide has ended, so the two
                // animations run one after the other rather than together.
                onAnimationRightIn();
            }
        });
        layoutLogin.startAnimation(left_out);

    }

    /**
     * Slides layoutContent in from one full width to the right, from offset 1 to 0. It is made
     * VISIBLE straight after the animation starts.
     */
    private void onAnimationRightIn() {
        if (right_in == null) {
            right_in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            // 动画时长
            right_in.setDuration(getResources().getInteger(R.integer.amination_time));
        }

        layoutContent.startAnimation(right_in);
        layoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the navigation bar and sets its title before the listener is attached. Only the
     * right image click does anything: it opens the dial dialog.
     */
    private void configNavigationBar(View view) {
        navigationBar = (SNavigationBar) view.findViewById(R.id.orderlist_snavigaiont_bar);
        setNavigationTitle();
        navigationBar.setListener(new SNavigationBar.SNavigaionBarListener() {

            @Override
            public void onLeftTextClick() {

            }

            @Override
            public void onLeftImageClick() {

            }

            @Override
            public void onDropDownClilck() {

            }

            @Override
            public void onRightTextClick() {

            }

            @Override
            public void onRightImageClick() {
                // 拨打电话
                showDialDialog(getActivity().getString(R.string.mayi_phone_number));
            }
        });
    }

    /**
     * Looks up the banner views and sets this fragment as their click handler. It then sizes the
     * banner image to the screen width at a 640:108 ratio.
     */
    private void initTopView(View view) {
        if (view != null) {
            layoutTop = (RelativeLayout) view.findViewById(R.id.layout_top);
            iv_top = (ImageView) view.findViewById(R.id.iv_top);
            tvTop = (TextView) view.findViewById(R.id.tv_top);
            layoutClose = (LinearLayout) view.findViewById(R.id.layout_top_close);

            layoutTop.setOnClickListener(this);
            layoutClose.setOnClickListener(this);

            WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            // height = 108 width = 640
            iv_top.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, screenWidth * 108 / 640));

        }
    }

    /**
     * Finds the PowerInfo for the banner. It comes from the loaded model when one exists,
     * otherwise from a Gson-serialized JSON string stored in the app's files directory. An empty
     * or missing string returns early and leaves the banner untouched.
     */
    private void configTopView() {
        if (orderListModel != null) {
            powerInfo = orderListModel.getActivityPowerItem();
        } else {
            // 从文件中读取序列化后的powerinfo对象
            String serializeString = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + AppUtil.FILE_SERIALIZE_NAME_POWER);
            if (TextUtils.isEmpty(serializeString)) {
                return;
            } else {
                Gson gson = new Gson();
                powerInfo = gson.fromJson(serializeString, PowerInfo.class);
            }
        }
        configTopView(powerInfo);
    }

    /**
     * Shows the banner image only when all of these hold: the preference "order_list_powerinfo" is
     * false, the info is not null, isPower() is true and the image URL is not empty. When the
     * banner views have not been looked up yet, it only looks them up, and the image is shown on a
     * later call.
     */
    public void configTopView(PowerInfo mPowerInfo) {
        powerInfo = mPowerInfo;
        // 标志是否销毁
        boolean toppingVisibility = MayiApplication.getSharedPreferences().getBoolean("order_list_powerinfo", false);

        if (toppingVisibility || mPowerInfo == null) {
            return;
        }
        if (mPowerInfo.isPower()) {
            String imgUrl = mPowerInfo.getImgUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                if (iv_top != null && layoutTop != null) {
                    layoutTop.setVisibility(View.VISIBLE);
                    // The image is cached both in memory and on disk. The view is cleared first so
                    // an old image does not show while the new one loads.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading().cacheOnDisc().cacheInMemory().build();
                    MayiApplication.imageLoader.displayImage(imgUrl, iv_top, options);
                } else {
                    initTopView(view);
                }
            }
        }

    }

    @Override
    protected int getFragmentContentResourceId() {
        return R.layout.order_list_fragment;
    }

    /**
     * Called by the base class and again after a login succeeds. Each call replaces orderListModel
     * and the base class's model with a new OrderListModel.
     */
    @Override
    protected void createModel() {
        orderListModel = new OrderListModel(this);
        setModel(orderListModel);

    }

    @Override
    public BaseListAdapter getAdapter() {
        if (orderListAdapter == null) {
            // The item views report comment and share taps through OrderCommentClickListener,
            // which is defined below.
            orderListAdapter = new OrderListAdapter(getActivity(), new OrderCommentClickListener());
        }
        return orderListAdapter;
    }

    /**
     * Shows the "no orders" icon and text only when someone is signed in. When logged out, the
     * empty view stays hidden so it does not sit on top of the login pane.
     */
    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);

        MayiAccount mAccount = MayiApplication.getInstance().getAccount();

        if (mAccount != null) {
            ImageView imageView = ((ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon));
            TextView textView = ((TextView) v.findViewById(R.id.tv_model_fragment_empty_title));
            imageView.setBackgroundResource(R.drawable.order_is_null);
            textView.setText("您当前还没有订单");

            setEmptyViewVisibile(View.VISIBLE);
        } else {

            setEmptyViewVisibile(View.GONE);
        }

    }

    /**
     * Opens the order detail screen with the order's id, state alias and colour type, then logs a
     * click event that carries the id. A null item is ignored.
     */
    @Override
    protected void onClickListItem(Object t, int position) {
        OrderSimpleInfo order = (OrderSimpleInfo) t;
        if (order != null) {
            Intent detailIntent = new Intent(getActivity(), OrderDetailActivity.class);

            detailIntent.putExtra("order_id", order.getId());
            detailIntent.putExtra("stateAliasColorType", order.getStateAliasColorType());
            detailIntent.putExtra("order_state_alias", order.getStateAlias());
            // This is started on the activity, while the share page in onShareAction is started
            // on the fragment.
            getActivity().startActivityForResult(detailIntent, RESULT_TYPE_CHANGE);

            MobclickAgent.onEvent(getActivity(), "OrderList_OrderDetail");

            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", order.getId());
            StatisticsUtils.logEvent("orders_listitem_clk", map);
        }
    }

    /**
     * When the fragment becomes visible it reloads the list, unless a load is already running. It
     * then reports the new visibility to traceAppearEvent.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!getModel().isLoadingData()) {
                reload();
            }
        }
        traceAppearEvent(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderListFragment");
        MobclickAgent.onResume(getActivity());
        // The order count is refreshed on every resume, while the fragment is attached.
        if (getActivity() != null) {
            OrderCountManager orderCountManager = MayiApplication.getInstance().getOrderCountManager();
            if (orderCountManager != null) {
                orderCountManager.refreshOrderCount();
            }
        }

        // If the user signed out while this fragment was paused, the view goes back to the login
        // pane and its pager.
        if (view != null) {
            MayiAccount mAccount = MayiApplication.getInstance().getAccount();

            if (mAccount == null) {
                layoutLogin.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);
                configPager(view);
            }
        }
        traceAppearEvent(true);
    }

    /**
     * Handles any of the three request codes the same way when the result is RESULT_OK. It reads
     * BaseConfig.ORDER_ID from the extras and refreshes that one order. Bundle.getLong returns 0
     * when the key is missing, so a result without an id requests order 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            case RESULT_TYPE_CHANGE:
            case 1:
            case RESULT_TYPE_SHARE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        final long orderId = bundle.getLong(BaseConfig.ORDER_ID);

                        createOrderItemRequest(orderId);
                    }
                }
                break;
            }
        }
    }

    /**
     * Requests one order-list row from the server. On success, the response text is parsed into
     * the adapter. On failure, the order detail model is loaded instead, through loadData.
     */
    private void createOrderItemRequest(final long orderId) {
        HttpRequest httpRequest = OrderRequestFactory.createOrderListItemRequest(orderId);
        httpRequest.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(final Object content) {
                super.onSuccess(content);
                StringBuffer dataString = new StringBuffer(content.toString());
                DLog.printLongLog("OrderListFragment onSuccess:", dataString.toString());
                parseOrderItemResponseData(dataString.toString(), orderId);
            }

            @Override
            public void onFailure(final Exception error) {
                super.onFailure(error);
                System.out.println("OrderListFragment onFailure:" + error);
                loadData(orderId);
            }
        });

        MayiApplication.getInstance().getHttpEngine().submitRequest(httpRequest);

    }

    /**
     * Parses the response JSON as an OrderSimpleInfo and passes it to the adapter's setOrderList.
     * If Gson returns null, for example for empty input, nothing changes. The orderId parameter is
     * not read here.
     */
    protected void parseOrderItemResponseData(String dataString, final long orderId) {
        Gson gson = new Gson();
        OrderSimpleInfo orderSimpleInfo = gson.fromJson(dataString, OrderSimpleInfo.class);
        if (orderSimpleInfo != null) {
            orderListAdapter.setOrderList(orderSimpleInfo);
        }

    }

    /**
     * Fallback for a failed row request. It loads the full order detail, and
     * ModelListenerImplOrderList puts the resulting OrderDetailInfo into the adapter once loading
     * finishes.
     */
    private void loadData(final long orderId) {
        // 请求网络失败处理逻辑
        OrderDetailModel orderDetailModel = new OrderDetailModel((orderId));
        orderDetailModel.addListener(new ModelListenerImplOrderList());
        orderDetailModel.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderListFragment");
        MobclickAgent.onPause(getActivity());

        traceAppearEvent(false);
    }

    /**
     * Logs "orders_appear" only on a change from not shown to shown. For example, onResume
     * followed by onHiddenChanged(false) both pass true, but only the first of them logs.
     */
    private void traceAppearEvent(boolean appear) {
        if (isAppeared != appear) {
            isAppeared = appear;
            if (isAppeared) {
                StatisticsUtils.logEvent("orders_appear");
            }
        }
    }

    /**
     * The number passed in is the one dialled, while the sheet item's label always comes from the
     * R.string.mayi_phone_number resource.
     */
    private void showDialDialog(final String callNumber) {
        if (callDialog == null) {
            callDialog = new CActionSheetDialog(getActivity());
            callDialog.setTitle("拨打电话");
            callDialog.addSheetItem(getString(R.string.mayi_phone_number), callDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

                @Override
                public void onClick() {
                    IntentUtils.showDialActivity(getActivity(), callNumber);
                }
            });
        }

        callDialog.show();
    }

    /**
     * 推荐房源
     * 
     * @param order
     */
    private void onShare(final OrderSimpleInfo order) {
        if (order != null) {
            SocialShareItemInfo socialShareItemInfo = order.getSocialShareItem();
            if (socialShareItemInfo != null) {
                orderId = order.getId();
                String url = socialShareItemInfo.getShareIcon();
                String imageUrl = AppUtil.getRealUrl(url, 100, 100); // 图片地址
                String title = socialShareItemInfo.getShareTitle(); // 分享标题
                String clickLink = socialShareItemInfo.getShareLink(); // 分享点击后进入的链接
                String text = socialShareItemInfo.getShareContent(); // 分享描述，内容

                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(clickLink) || TextUtils.isEmpty(text)) {
                    return;
                }

                final CActionSheetDialog contentDialog = new CActionSheetDialog(getActivity());
                contentDialog.setTitle("推荐房源");

                UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

                // The content is handed to the share manager before the sheet opens, so it is
                // already set when ShareUtil.onShare runs from an item click.
                MayiApplication.getInstance().getShareManager().shareOrderContent(getActivity(), title, text, clickLink, imageUrl);

                contentDialog.addSheetItem("微信好友", contentDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick() {
                        ShareUtil.onShare(getActivity(), mController, SHARE_MEDIA.WEIXIN);

                    }
                });

                contentDialog.addSheetItem("微信朋友圈", contentDialog.getTextColor(), new CActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick() {
                        ShareUtil.onShare(getActivity(), mController, SHARE_MEDIA.WEIXIN_CIRCLE);
                    }
                });

                contentDialog.show();

            }
        }

    }

    /**
     * Receives the comment and share taps that come from the list items.
     */
    public class OrderCommentClickListener implements OrderListItemView.OnOrderCommentClickListener {

        @Override
        public void onCommentAction(OrderSimpleInfo order) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, CommentOrderActivity.class);
                intent.putExtra(BaseConfig.ORDER_ID, order.getId());
                activity.startActivityForResult(intent, 1);

                MobclickAgent.onEvent(activity, "OrderList_CommentRoom");
            }
        }

        @Override
        public void onShareAction(OrderSimpleInfo order) {
            System.out.println("OrderSimpleInfo:" + order);

            if (order != null) {
                // The button type decides the action. Type 2 opens the share sheet. Type 3 opens
                // the share link in WebActivity with RESULT_TYPE_SHARE. Any other value does
                // nothing.
                int buttonType = order.getButtonType();
                switch (buttonType) {

                case 2: {
                    onShare(order);
                    MobclickAgent.onEvent(getActivity(), "OrderList_RecommendRoom");

                }
                    break;

                case 3: {
                    if (getActivity() != null) {
                        SocialShareItemInfo socialShareItemInfo = order.getSocialShareItem();
                        // This return leaves onShareAction completely, so the
                        // "OrderList_ShareLottery" event is not logged when share data is missing.
                        if (socialShareItemInfo == null) {
                            return;
                        }

                        String titile = socialShareItemInfo.getShareTitle();
                        String socialLink = socialShareItemInfo.getShareLink();
                        long orderId = order.getId();

                        Activity activity = getActivity();
                        if (activity != null) {

                            Intent webIntent = new Intent(activity, WebActivity.class);
                            webIntent.putExtra("extra_title", titile);
                            webIntent.putExtra("extra_url", socialLink);
                            webIntent.putExtra("extra_order_id", orderId);

                            // This is the fragment's own startActivityForResult, so the result is
                            // routed back to this fragment with code 100.
                            startActivityForResult(webIntent, RESULT_TYPE_SHARE);
                        }
                    }
                    MobclickAgent.onEvent(getActivity(), "OrderList_ShareLottery");

                }
                    break;

                default:
                    break;
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Handles the two banner views. A tap on the banner opens its web URL, using "活动内容" as the
        // title when the PowerInfo has none; nothing happens when there is no info or the URL is
        // empty. The close button hides the banner and asks the application to save the closed
        // state.
        int id = v.getId();
        switch (id) {
        case R.id.layout_top:
            if (powerInfo != null) {
                String webUrl = powerInfo.getWebUrl();
                if (!TextUtils.isEmpty(webUrl)) {
                    String title = !TextUtils.isEmpty(powerInfo.getTitle()) ? powerInfo.getTitle() : "活动内容";
                    IntentUtils.showWebViewActivity(getActivity(), title, webUrl, false);
                    MobclickAgent.onEvent(getActivity(), "comment_banner");

                }
            }
            break;

        case R.id.layout_top_close:

            layoutTop.setVisibility(View.GONE);
            // 记录已关闭顶部展示
            MayiApplication.getInstance().saveOrderListPowerInfo(true);
            break;
        default:
            break;
        }
    }

    /**
     * Listener registered with the OrderManager. Each change it reports triggers a full list
     * reload, but only after createModel has run.
     */
    class UpdateOrderListCompleted implements OrderManager.UpdateOrderListListener {

        @Override
        public void updateOrderList() {
            Log.i("1210", " updateOrderList00");
            if (orderListModel != null) {
                orderListModel.loadData();
                Log.i("1210", "updateOrderList11");
            }

        }

        @Override
        public void reRequestOrderInfo() {

        }

    }

    /**
     * Listens only for a finished load from the fallback OrderDetailModel. It puts the loaded
     * OrderDetailInfo into the adapter through setOrderList, and every other callback is ignored.
     */
    private class ModelListenerImplOrderList implements ModelListener<OrderDetailInfo> {

        @Override
        public void onModelDidStartLoad(Model model) {
        }

        @Override
        public void onModelDidFinishLoad(Model model) {

            OrderDetailModel orderDetailModel = (OrderDetailModel) model;
            if (orderDetailModel != null) {

                OrderDetailInfo orderInfo = orderDetailModel.getOrderDetailInfo();
                if (orderInfo != null) {

                    orderListAdapter.setOrderList(orderInfo);
                }
            }

        }

        @Override
        public void onModelDidFailedLoad(Model model, Exception e) {

        }

        @Override
        public void onModelDidCancelLoad(Model model) {

        }

        @Override
        public void onModelDataDidChanged(Model model, OrderDetailInfo[] data) {

        }

        @Override
        public void onModelDidUpdateObject(Model model, OrderDetailInfo object, int index) {

        }

        @Override
        public void onModelDidInsertObject(Model model, OrderDetailInfo object, int index) {

        }

        @Override
        public void onModelDidDeleteObject(Model model, OrderDetailInfo object, int index) {

        }

        @Override
        public void onModelDidAppendObjects(Model model, OrderDetailInfo[] objects) {

        }
    }

    /**
     * After each list load, the banner is rebuilt from the model's activity power item.
     */
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);

        configTopView();
    }

    /**
     * Feeds the login TabPageIndicator. Page 0 is the mobile login and page 1 is the account
     * login, each created once and cached in a field of the fragment. Any other position returns
     * null.
     */
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
            case 0:
                if (mobileLoginFragment == null) {
                    mobileLoginFragment = new MobileLoginFragment(getActivity(), loginListener);
                }
                Log.i("1121", "OrderList ..mobileLoginFragment");
                fragment = mobileLoginFragment;
                break;

            case 1:
                if (accountLoginFragment == null) {
                    accountLoginFragment = new AccountLoginFragment(getActivity(), loginListener);
                }
                Log.i("1121", "OrderList ..AccountLoginFragment");

                fragment = accountLoginFragment;
                break;

            default:
                Log.i("1121", "OrderList ..Fragment");

                break;
            }
            return fragment;
        }

        @Override
        public int getIconResId(int index) {
            return 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // login pages are kept, nothing is destroyed here
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside BaseConfig.TITLE. getCount returns the array's
            // length, so every position asked for is already in range.
            return BaseConfig.TITLE[position % BaseConfig.TITLE.length];
        }

        @Override
        public int getCount() {
            return BaseConfig.TITLE.length;
        }

    }

    /**
     * Runs when either login page reports success. It first animates from the login pane to the
     * list pane, then creates a new model so the list loads for the signed-in account.
     */
    class LoginSuccessListener implements LoginCallBackListener {

        @Override
        public void onLoginSuccess() {
            initOrderList();
            createModel();
        }

    }

    /**
     * Returns the adapter, or null until getAdapter has created it.
     */
    public OrderListAdapter getOrderListAdapter() {
        return orderListAdapter;
    }

    /**
     * Replaces the adapter that the single-row refresh paths write into. getAdapter only creates a
     * new one while this field is null.
     */
    public void setOrderListAdapter(OrderListAdapter orderListAdapter) {
        this.orderListAdapter = orderListAdapter;
    }
}
