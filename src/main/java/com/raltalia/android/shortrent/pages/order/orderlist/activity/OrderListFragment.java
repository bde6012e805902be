/*
 * Shows the signed-in user's order list, and switches between a login prompt and the list content
 * depending on whether MayiApplication holds an account. The base OrderListViewFragment drives
 * loading through the OrderListModel built in createModel, and each finished load refreshes the
 * gift icon and the bind-weixin banner from that model. Row actions arrive through
 * OrderCommentClickListener, which opens the comment, share, room, delete and check-in flows.
 * Their results come back to onActivityResult, where most codes refresh one order by id with a
 * list-item request; if that request fails, a full OrderDetailModel load is used instead.
 * Scrolling the list shrinks the title and pulls the content up, and the effect is capped at
 * Threshold of scroll.
 */
package com.raltalia.android.shortrent.pages.order.orderlist.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.common.PowerInfo;
import com.raltalia.android.shortrent.beans.order.OrderDetailInfo;
import com.raltalia.android.shortrent.beans.order.OrderSimpleInfo;
import com.raltalia.android.shortrent.beans.order.SocialShareItemInfo;
import com.raltalia.android.shortrent.constant.Statistics;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.manager.OrderCountManager;
import com.raltalia.android.shortrent.manager.OrderManager;
import com.raltalia.android.shortrent.modules.home.ui.OnScrollYListener;
import com.raltalia.android.shortrent.modules.login.LoginActivity;
import com.raltalia.android.shortrent.network.OrderRequestFactory;
import com.raltalia.android.shortrent.pages.order.comment.CommentOrderActivity;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.android.shortrent.pages.order.detail.data.OrderDetailModel;
import com.raltalia.android.shortrent.pages.order.orderlist.data.OrderListAdapter;
import com.raltalia.android.shortrent.pages.order.orderlist.data.OrderListModel;
import com.raltalia.android.shortrent.pages.order.orderlist.view.OrderListItemView;
import com.raltalia.android.shortrent.pages.order.smartlock.activity.AuthSuccessOrFailedActivity;
import com.raltalia.android.shortrent.pages.order.smartlock.activity.SelectCheckinPersonListActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.web.WebActivity;
import com.raltalia.android.shortrent.pagestatistics.PageStatisticsUtils;
import com.raltalia.android.shortrent.share.IShareCallback;
import com.raltalia.android.shortrent.share.NewShareUtils;
import com.raltalia.android.shortrent.share.ShareModel;
import com.raltalia.android.shortrent.utils.AppUtil;
import com.raltalia.android.shortrent.utils.IntentUtils;
import com.raltalia.android.shortrent.utils.Utils;
import com.raltalia.android.shortrent.views.AnimTitleView;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.OrderListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.model.ModelListener;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.DLog;
import com.raltalia.android.shortrent.utils.ProgressUtils;
import com.raltalia.common.utils.SAppUtils;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.CActionSheetDialog;
import com.raltalia.common.views.MayiDialog;
import com.raltalia.common.views.ShareDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

@NBSInstrumented
public class OrderListFragment extends OrderListViewFragment<OrderSimpleInfo>implements View.OnClickListener {
    
    /**
     * Request codes are CHANGE 0, COMMENT 1, LOGIN 2, SELECT_CHECKIN 3 and SHARE 100. All five are
     * case labels in onActivityResult, so two equal values would not compile.
     */
    public static final int COMMENT_ACTIVITY_REQUEST_CODE = 0x01;
    private static final int RESULT_TYPE_CHANGE = 0;
    private static final int RESULT_TYPE_LOGIN = 2;
    public static final int SELECT_CHECKIN_ACTIVITY_REQUEST_CODE = 0x03;
    public static final int RESULT_TYPE_SHARE = 100;
    
    /**
     * Both animations are created lazily by the two slide methods and reused afterwards, with the
     * duration taken from R.integer.amination_time.
     */
    private TranslateAnimation leftOutAnimation;
    private TranslateAnimation rightInAnimation;
    private LinearLayout layoutLogin;
    private LinearLayout layoutContent;
    private Button btn_kefu;
    private Button btnConfirmLogin;
    private AnimTitleView titleView;
    /**
     * Root view returned by the base onCreateView; several methods test it for null to skip work
     * before the view exists.
     */
    private View view;
    
    private LinearLayout llBindWeixin;
    private TextView tvBindweixinDesc;
    private Button btnBindWeixin;
    private CActionSheetDialog callDialog;
    private MayiDialog alertDialog;
    private OrderListAdapter orderListAdapter;
    private OrderListModel orderListModel;

    /**
     * Id of the order last passed to onShare; it is written only there.
     */
    private long orderId;
    
    /**
     * Last PowerInfo applied to the top area; a tap on the gift icon reads its web URL and title
     * from here.
     */
    private PowerInfo powerInfo;
    
    private ProgressUtils pu;
    
    private ImageView iv_gift;
    
    
    private static final int Threshold = 300;//最大滑动距离
    private float size;//title textsiez
    private int topM;//上边距
    
    /**
     * Every share target in onShare uses this one callback. Each branch toasts through
     * getActivity(), so it relies on the fragment still being attached when the share result
     * arrives.
     */
    IShareCallback iShareCallback = new IShareCallback() {
        
        @Override
        public void onSuccess() {
            ToastUtils.showToast(getActivity().getApplicationContext(), "分享成功");
        }
        
        @Override
        public void onFailed() {
            ToastUtils.showToast(getActivity().getApplicationContext(), "分享失败");
        }
        
        @Override
        public void onCancel() {
            ToastUtils.showToast(getActivity().getApplicationContext(), "取消分享");
        }
    };
    
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the current page for app-wide statistics; onHiddenChanged sets the same value
        // again when the fragment is shown.
        MayiApplication.pageType = "CO";
        Log.i("bmw", "=====orderlistfragment===oncreate===pageType====");
        // Starting top margin and title size, converted to pixels. The scroll listener subtracts
        // from these, so they must be set before any scroll event arrives.
        topM = Utils.dipToPixel(getActivity(), 90);
        size = Utils.spToPixel(getActivity(), 24);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. configNavigationBar runs while btn_kefu is still null, so its
        // setNavigationTitle call changes nothing. initView must run before configView, because
        // configView toggles layoutLogin and layoutContent.
        view = super.onCreateView(inflater, container, savedInstanceState);
        configNavigationBar(view);
        initView(view);
        configView(view);
        // Registers with OrderManager so that an outside change to the orders reloads
        // orderListModel; the listener is the instance created with the fragment.
        MayiApplication.getInstance().getOrderManager().addOrderListUpdateListener(updateOrderListCompleted);
        
        return view;
    }
    
    /**
     * Picks the login prompt or the content from the account alone. Only the signed-in path loads
     * the gift icon and the bind banner.
     */
    private void configView(View view) {
        if (view != null) {
            MayiAccount account = MayiApplication.getInstance().getAccount();
            if (account == null) {
                layoutLogin.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);
            } else {
                layoutLogin.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
                configTopView();
                
                configBindWeixin();
            }
        }
    }
    
    /**
     * Does the same as the signed-in branch of configView and also sets the customer-service
     * button. With no account it changes nothing, so whichever panel is showing stays.
     */
    public void initListView() {
        if (view != null) {
            MayiAccount account = MayiApplication.getInstance().getAccount();
            if (account != null) {
                layoutLogin.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
                configTopView();
                setNavigationTitle();
                configBindWeixin();
            }
        }
    }
    
    private void initView(View view) {
        // Binds the panels, buttons and click handlers; every later toggle of layoutLogin,
        // layoutContent, iv_gift and btn_kefu depends on this having run.
        pu = new ProgressUtils(getActivity());
        layoutLogin = (LinearLayout) view.findViewById(R.id.order_list_fragment_login);
        btnConfirmLogin = (Button) view.findViewById(R.id.btn_login);
        btnConfirmLogin.setOnClickListener(this);
        layoutContent = (LinearLayout) view.findViewById(R.id.order_list_fragment_content);
        iv_gift = (ImageView) view.findViewById(R.id.iv_gift);
        iv_gift.setOnClickListener(this);
        btn_kefu = (Button) view.findViewById(R.id.btn_kefu);
        btn_kefu.setOnClickListener(this);
        
        llBindWeixin = (LinearLayout) view.findViewById(R.id.ll_bind_weixin);
        tvBindweixinDesc = (TextView) view.findViewById(R.id.tv_bind_weixin_desc);
        btnBindWeixin = (Button) view.findViewById(R.id.btn_bind_weixin);
        btnBindWeixin.setOnClickListener(this);
    }
    
    /**
     * Shows the customer-service button only for a signed-in user; it does nothing until initView
     * has bound btn_kefu.
     */
    private void setNavigationTitle() {
        if (btn_kefu != null) {
            MayiAccount account = MayiApplication.getInstance().getAccount();
            if (account == null) {
                btn_kefu.setVisibility(View.GONE);
            } else {     
                btn_kefu.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Switches straight to the content panel without checking the account; onActivityResult uses
     * it after a successful login.
     */
    public void initOrderList() {
        setNavigationTitle();
        if (view != null) {
            layoutLogin.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
        }
        
    }
    
    /**
     * Slides the login panel one full width to the left. When the slide ends, the panel is made
     * invisible, the top area is refreshed and the content slides in from the right. The listener
     * is set again on every call, replacing the previous one on the reused animation.
     */
    private void onAnimationLeftOut() {
        if (leftOutAnimation == null) {
            leftOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                    -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            leftOutAnimation.setDuration(getResources().getInteger(R.integer.amination_time));
        }
        leftOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                layoutLogin.setVisibility(View.INVISIBLE);
                configTopView();
                onAnimationRightIn();
            }
        });
        layoutLogin.startAnimation(leftOutAnimation);
    }
    
    /**
     * Starts one full width to the right and ends at the resting position. It is run only from the
     * end of the left-out slide, so the two panels do not move at the same time.
     */
    private void onAnimationRightIn() {
        if (rightInAnimation == null) {
            rightInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                    0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            rightInAnimation.setDuration(getResources().getInteger(R.integer.amination_time));
        }
        layoutContent.startAnimation(rightInAnimation);
        layoutContent.setVisibility(View.VISIBLE);
    }
    
    private void configNavigationBar(View view) {
        titleView = (AnimTitleView) view.findViewById(R.id.orderlist_snavigaiont_bar);
        // The title starts at 20sp here. The first scroll event replaces that with size minus the
        // shrink, which at scroll 0 is the 24sp set in onCreate.
        titleView.setTitle("订单");
        titleView.setTextSize(Utils.spToPixel(getContext(), 20f));
        titleView.setBold(true);
        // The scroll behaviour is wired only when the base class has created listView; otherwise
        // the title stays fixed.
        if(listView!=null){
            listView.setOnScrollListener(new OnScrollYListener(listView) {
                public int Y;
                @Override
                protected void onScrollY(int scrolledY) {
                    // Negative scroll values are skipped, so overscroll leaves the title and
                    // margin unchanged.
                    if(scrolledY>=0){
                        titleView.setScrollY(scrolledY);
                        // Example with Threshold 300: scrolledY 150 gives Y 150 and scale 0.5, so
                        // the top margin drops by half of 40sp in pixels and the title by half of
                        // 3sp. scrolledY 500 is capped to 300, giving scale 1.0 and the full 40sp
                        // and 3sp.
                        Y = scrolledY>Threshold?Threshold:scrolledY;
                        float scale = Y*1.0f/(float)Threshold;
                        // The params are copied from the current ones on each event so that only
                        // the top margin differs.
                        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(layoutContent.getLayoutParams()); 
                        rl.topMargin =(int) (topM-Utils.spToPixel(getActivity(),40f)*scale);
                        layoutContent.setLayoutParams(rl);
                        titleView.setTextSize(size-Utils.spToPixel(getActivity(), 3f)*scale);
                    }
                }
            });
        }
        setNavigationTitle();
    }
    
    /**
     * The banner shows only when the model has both a guide text and a bind URL. With no model, or
     * with either value empty, it is hidden.
     */
    private void configBindWeixin() {
        if (orderListModel != null) {
            if (!TextUtils.isEmpty(orderListModel.getBindGuideText())
                    && !TextUtils.isEmpty(orderListModel.getBindWeChatUrl())) {
                llBindWeixin.setVisibility(View.VISIBLE);
                tvBindweixinDesc.setText(orderListModel.getBindGuideText());
            } else {
                llBindWeixin.setVisibility(View.GONE);
            }
            
        } else {
            llBindWeixin.setVisibility(View.GONE);
        }
    }
    
    /**
     * Takes PowerInfo from the loaded model. Before any model exists, it reads the JSON string
     * serialized under AppUtil.FILE_SERIALIZE_NAME_POWER in the app files directory instead.
     */
    private void configTopView() {
        if (orderListModel != null) {
            // 从model中取PowerInfo
            powerInfo = orderListModel.getActivityPowerItem();
        } else {
            // 从缓存中取PowerInfo
            String content = (String) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir()
                    .getPath() + File.separator + AppUtil.FILE_SERIALIZE_NAME_POWER);
            // With no cached content it returns early, leaving powerInfo and the gift icon as they
            // were.
            if (TextUtils.isEmpty(content)) {
                return;
            } else {
                Gson gson = new Gson();
                powerInfo = gson.fromJson(content, PowerInfo.class);
            }
        }
        
        // 根据PowerInfo 设置UI
        configTopView(powerInfo);
    }
    
    /**
     * Once the preference order_list_powerinfo is true, the icon is never shown. Otherwise the
     * icon becomes visible when power is on and an image URL exists. Nothing in this fragment sets
     * the icon back to hidden, so a later negative result leaves it as it was.
     */
    public void configTopView(PowerInfo powerInfo) {
        
        this.powerInfo = powerInfo;
        
        // 判断是否关闭了或者点击过了
        boolean flag = MayiApplication.getSharedPreferences().getBoolean("order_list_powerinfo", false);
        
        if (!flag && powerInfo != null) {
            boolean power = powerInfo.isPower();
            if (power) {
                
                String imgUrl = powerInfo.getImgUrl();
                if (!TextUtils.isEmpty(imgUrl)) {
                    
                    iv_gift.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    
    @Override
    protected int getFragmentContentResourceId() {
        return R.layout.order_list_fragment;
    }
    
    @Override
    protected void createModel() {
        // The base class calls this to build the list model. onActivityResult calls it again after
        // login, so a fresh OrderListModel replaces the one created before login.
        orderListModel = new OrderListModel(this);
        setModel(orderListModel);
    }
    
    @Override
    public BaseListAdapter getAdapter() {
        // The adapter is built on the first request and reused. The OrderCommentClickListener
        // given here receives the row actions from the list items.
        if (orderListAdapter == null) {
            orderListAdapter = new OrderListAdapter(getActivity(), new OrderCommentClickListener());
        }
        return orderListAdapter;
    }
    
    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        MayiAccount account = MayiApplication.getInstance().getAccount();
        // A signed-in user with no orders sees the no-order icon and message. Without an account
        // the empty view is hidden, because configView shows the login panel instead.
        if (account != null) {
            ImageView icon = (ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon);
            TextView title = (TextView) v.findViewById(R.id.tv_model_fragment_empty_title);
            icon.setBackgroundResource(R.drawable.ico_no_order);
            title.setText("您还没有订单哦！");
            title.setTextColor(getResources().getColor(R.color.new_green));
            setEmptyViewVisibile(View.VISIBLE);
        } else {
            setEmptyViewVisibile(View.GONE);
        }
    }
    
    @Override
    protected void onClickListItem(Object item, int idx) {
        if (SAppUtils.isFastDoubleClick()) { // 点击事件防重复
            return;
        }
        // The cast relies on the rows holding OrderSimpleInfo, the fragment's generic type; a null
        // item opens nothing.
        OrderSimpleInfo orderInfo = (OrderSimpleInfo)item;
        if (orderInfo != null) {
            if (SAppUtils.isFastDoubleClick()) { // 点击事件防重复
                return;
            }
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("order_id", orderInfo.getId());
            intent.putExtra("stateAliasColorType", orderInfo.getStateAliasColorType());
            intent.putExtra("order_state_alias", orderInfo.getStateAlias());
            // Started through the activity, so the result goes to the activity's onActivityResult,
            // not to this fragment's directly.
            getActivity().startActivityForResult(intent, RESULT_TYPE_CHANGE);
            MobclickAgent.onEvent(getActivity(), "OrderList_OrderDetail");
        }
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, it reloads the list unless a load is already running,
        // so quick switches do not start overlapping loads. It then marks the page as CO for
        // statistics; traceAppearEvent is updated when hiding too.
        if (!hidden) {
            if (!getModel().isLoadingData()) {
                Log.i("bmw", "=====orderlistfragment==========");
                reload();
                MayiApplication.pageType = "CO";
                PageStatisticsUtils.onPageEvent(getActivity(), "CO");
            }
        }
        traceAppearEvent(!hidden);
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (null != listView) {
            }
        }
        
    }
    
    /**
     * Whether the fragment is treated as on screen: onResume and showing set it true, while
     * onPause and hiding set it false.
     */
    private boolean isAppeared = false;
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderListFragment");
        MobclickAgent.onResume(getActivity());
        
        // 刷新订单数量
        if (getActivity() != null) {
            OrderCountManager orderCountManager =
                MayiApplication.getInstance().getOrderCountManager();
            if (orderCountManager != null) {
                orderCountManager.refreshOrderCount();
            }
        }
        
        // Only the signed-out case is handled here, so signing out while away brings back the
        // login panel. Switching to the content happens through initOrderList or initListView.
        if (view != null) {
            MayiAccount account = MayiApplication.getInstance().getAccount();
            if (account == null) {
                layoutLogin.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);
            }
        }
        
        traceAppearEvent(true);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Codes RESULT_TYPE_CHANGE,
        // COMMENT_ACTIVITY_REQUEST_CODE and RESULT_TYPE_SHARE refresh a single order.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_TYPE_CHANGE:
                case COMMENT_ACTIVITY_REQUEST_CODE:
                case RESULT_TYPE_SHARE:
                    // The returning page must put the order id under BaseConfig.ORDER_ID. If the
                    // key is missing, getLong reads it as 0, and that value is still sent as a
                    // request.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            long orderId = bundle.getLong(BaseConfig.ORDER_ID);
                            createOrderItemRequest(orderId);
                        }
                    }
                    break;
                case RESULT_TYPE_LOGIN:
                    // After login the content panel is shown first, and then a new model is
                    // created.
                    initOrderList();
                    createModel();
                    break;
                case SELECT_CHECKIN_ACTIVITY_REQUEST_CODE:
                    // 选择入住人后跳转订单详情
                    if (data != null && getActivity() != null && !TextUtils.isEmpty(data
                            .getStringExtra("order_id"))) {
                        Log.i("www", "====wwww=====" + data.getStringExtra("order_id"));
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        // The id comes back as a string and is parsed with Long.valueOf, which
                        // throws NumberFormatException if the string is not a whole number. The
                        // detail page is opened with the same request code as a row tap.
                        intent.putExtra("order_id", Long.valueOf(data.getStringExtra("order_id")));
                        getActivity().startActivityForResult(intent, RESULT_TYPE_CHANGE);
                    }
                    break;
            }
        }
    }
    
    //请求订单信息
    private void createOrderItemRequest(long orderId) {
        // Fetches one list item by id and swaps it into the adapter in place. On a network failure
        // it falls back to loadData, which fetches the full order detail instead.
        HttpRequest request = OrderRequestFactory.createOrderListItemRequest(orderId);
        request.setResponseHandler(new ApiResponseHandler() {
            
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                
                DLog.printLongLog("OrderListFragment onSuccess:", stringBuffer.toString());
                parseOrderItemResponseData(stringBuffer.toString(), orderId);
            }
            
            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                System.out.println("OrderListFragment onFailure:" + error);
                
                loadData(orderId); //请求单条订单
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
    
    //删除订单
    private void deleteOrderItemRequest(long orderId) {
        // Shows a progress indicator while the delete runs. On success the row is removed locally
        // with setDeleteOrderList and the order counts are refreshed, without reloading the list.
        // On failure the progress is closed and the error's localized message is toasted.
        HttpRequest request = OrderRequestFactory.deleteOrderListItemRequest(orderId);
        request.setResponseHandler(new ApiResponseHandler() {
            
            @Override
            public void onStart() {
                pu.showProgress("");
                super.onStart();
            }
            
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                System.out.println("删除结果:" + content.toString());
                pu.closeProgress();
                MobclickAgent.onEvent(getActivity(), "Mayi_Orderlist_deleteorder");
                orderListAdapter.setDeleteOrderList(orderId);
                
                if (getActivity() != null) {
                    OrderCountManager orderCountManager =
                        MayiApplication.getInstance().getOrderCountManager();
                    if (orderCountManager != null) {
                        orderCountManager.refreshOrderCount();
                    }
                }
            }
            
            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                pu.closeProgress();
                String message = "";
                
                if (TextUtils.isEmpty(message)) {
                    message = error.getLocalizedMessage();
                }
                ToastUtils.showToast(getActivity(), message);
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }
    
    //解析返回的数据
    protected void parseOrderItemResponseData(String jsonString, long orderId) {
        
        Gson gson = new Gson();
        // Parses the whole response body as one OrderSimpleInfo; a null parse result leaves the
        // adapter unchanged.
        OrderSimpleInfo orderSimpleInfo = gson.fromJson(jsonString, OrderSimpleInfo.class);
        if (orderSimpleInfo != null) {
            orderListAdapter.setOrderList(orderSimpleInfo);
        }
    }
    
    /**
     * 加载订单详情
     */
    private void loadData(long orderId) {
        // This is the fallback path. The listener's finish callback hands the loaded
        // OrderDetailInfo to the adapter's setOrderList overload.
        OrderDetailModel orderModel = new OrderDetailModel(orderId);
        orderModel.addListener(new ModelListenerImplOrderList());
        orderModel.loadData();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderListFragment");
        MobclickAgent.onPause(getActivity());
    
        traceAppearEvent(false);
    
        // A showing call dialog is dismissed on pause; the instance is kept and shown again on the
        // next tap.
        if (callDialog != null) {
            if (callDialog.isShowing()) {
                callDialog.dismiss();
            }
        }
    }
    
    private void traceAppearEvent(boolean appeared) {
        // Writes the flag only when the value actually changes.
        if (isAppeared != appeared) {
            isAppeared = appeared;
        }
    }
    
    /**
     * 显示拨打电话弹出框
     */
    private void showDialDialog(String callNumber) {
        // The dialog is built on the first call and reused afterwards. The number dialled is the
        // callNumber captured on that first call, while the sheet label always reads
        // serviceTelephone.
        if (callDialog == null) {
            callDialog = new CActionSheetDialog(getActivity());
            callDialog.setTitle("拨打客服电话");
            callDialog.addSheetItem(MayiApplication.getInstance().serviceTelephone, callDialog.getTextColor(),
                    new CActionSheetDialog.OnSheetItemClickListener() {
                        
                        @Override
                        public void onClick() {
                            IntentUtils.showDialActivity(getActivity(), callNumber);
                        }
                    });
        }
        callDialog.show();
    }
    
    private void onShare(OrderSimpleInfo info) {
        
        // Opens the share sheet only when the order has a share item with non-empty title, link
        // and content; otherwise it returns silently. The icon is optional and goes through
        // AppUtil.getRealUrl.
        if (info != null) {
            
            SocialShareItemInfo shareInfo = info.getSocialShareItem();
            if (shareInfo != null) {
                // The order id is recorded before the text fields are checked, so it is set even
                // when no dialog opens.
                orderId = info.getId();
                String shareImg = AppUtil.getRealUrl(shareInfo.getShareIcon(), 100, 100);
                String shareTitle = shareInfo.getShareTitle();
                String shareLink = shareInfo.getShareLink();
                String shareContent = shareInfo.getShareContent();
                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareLink) && !TextUtils
                        .isEmpty(shareContent)) {
                    
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    shareDialog.setTitle("推荐房源");
                    // The ShareModel and NewShareUtils are built once per dialog and reused by
                    // whichever item the user taps.
                    final ShareModel shareModel = MayiApplication.getInstance()
                            .getShareManager()
                            .shareContent(getActivity(), shareTitle, shareContent, shareLink, shareImg, "");
                    final NewShareUtils shareUtils = new NewShareUtils(getActivity());
                    shareDialog.setItemListener(new ShareDialog.OnItemClickListener() {
                        
                        @Override
                        public void onClick(int position) {
                            // Positions map 1 to WEIXIN, 2 to WEIXIN_CIRCLE, 3 to QQ and 4 to
                            // SINA; any other position does nothing. SINA is attempted only when
                            // its app is installed, and otherwise a short toast is shown.
                            if (position == 1) {//友盟分享
                                shareUtils.share(SHARE_MEDIA.WEIXIN, shareModel, iShareCallback);
                            } else if (position == 2) {
                                shareUtils.share(SHARE_MEDIA.WEIXIN_CIRCLE, shareModel, iShareCallback);
                            } else if (position == 3) {
                                shareUtils.share(SHARE_MEDIA.QQ, shareModel, iShareCallback);
                            } else if (position == 4) {
                                if (shareUtils.isSinaInstalled()) {
                                    shareUtils.share(SHARE_MEDIA.SINA, shareModel, iShareCallback);
                                } else {
                                    ToastUtils.showShortToast(getActivity(), "您还未安装此应用");
                                }
                            }
                        }
                    });
                    shareDialog.show();
                    
                }
                
            }
            
        }
    }
    
    @Override
    public void onClick(View view) {
        // Click tracing brackets the whole switch: enter is called before it and exit after any
        // case, including ids not listed.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        switch (id) {
            case R.id.btn_login:
                // Started through the fragment with RESULT_TYPE_LOGIN, so this fragment's
                // onActivityResult handles the login result.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("jumpType", 2);
                startActivityForResult(intent, RESULT_TYPE_LOGIN);
                break;
            case R.id.btn_kefu:
                showDialDialog(MayiApplication.getInstance().serviceTelephone);
                break;
            case R.id.btn_bind_weixin:
                // Opens the bind URL only when the model exists and the URL is non-empty, which is
                // the same URL that made the banner visible.
                if (orderListModel != null) {
                    if (!TextUtils.isEmpty(orderListModel.getBindWeChatUrl())) {
                        MobclickAgent.onEvent(getActivity(), "Mayi_Orderlist_binding");
                        IntentUtils.showWebViewActivityWhiteTitleBar1(getActivity(), "", orderListModel.getBindWeChatUrl(),
                                true);
                    }
                }
                break;
            case R.id.iv_gift:
                if (powerInfo != null) {
                    String url = powerInfo.getWebUrl();
                    if (!TextUtils.isEmpty(url)) {
                        
                        // 跳到webView页
                        String s = TextUtils.isEmpty(powerInfo.getTitle()) ? "活动内容" : powerInfo.getTitle();
                        IntentUtils.showWebViewActivity(getActivity(), s, url, false);
                        MobclickAgent.onEvent(getActivity(), "comment_banner");
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    /**
     * After each list load the model holds fresh power and bind data, so the gift icon and the
     * bind banner are both recomputed.
     */
    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        
        configTopView();
        
        configBindWeixin();
    }
    
    /**
     * Registered with OrderManager in onCreateView. An update reloads the list model if one
     * exists, and reRequestOrderInfo is ignored.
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
     * Receives row actions from OrderListAdapter. The comment, detail and check-in flows start
     * through the activity, while the web share flow starts through the fragment itself. Only the
     * web share result therefore goes straight to this fragment's onActivityResult.
     */
    public class OrderCommentClickListener implements OrderListItemView.OnOrderCommentClickListener {
        @Override
        public void onCommentAction(OrderSimpleInfo info) {
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, CommentOrderActivity.class);
                // The id goes under BaseConfig.ORDER_ID, the same key onActivityResult reads back
                // to refresh that row.
                intent.putExtra(BaseConfig.ORDER_ID, info.getId());
                activity.startActivityForResult(intent, COMMENT_ACTIVITY_REQUEST_CODE);
                MobclickAgent.onEvent(activity, "OrderList_CommentRoom");
            }
        }
        
        @Override
        public void onShareAction(OrderSimpleInfo info) {
            System.out.println("OrderSimpleInfo:" + info);
            if (info != null) {
                // buttonType 2 opens the share sheet, and 3 opens the share link in WebActivity;
                // any other value does nothing.
                int type = info.getButtonType();
                switch (type) {
                // 直接点
                    case 2:
                        onShare(info);
                        break;
                    // 跳到webView页
                    case 3:
                        if (getActivity() != null) {
                            SocialShareItemInfo shareInfo = info.getSocialShareItem();
                            if (shareInfo != null) {
                                String title = shareInfo.getShareTitle();
                                String linkUrl = shareInfo.getShareLink();
                                long orderId = info.getId();
                                Activity activity = getActivity();
                                if (activity != null) {
                                    Intent intent = new Intent(activity, WebActivity.class);
                                    intent.putExtra("extra_title", title);
                                    intent.putExtra("extra_url", linkUrl);
                                    intent.putExtra("extra_order_id", orderId);
                                    // Uses the fragment-level startActivityForResult with
                                    // RESULT_TYPE_SHARE, which onActivityResult maps to a
                                    // single-row refresh.
                                    startActivityForResult(intent, RESULT_TYPE_SHARE);
                                }
                            }
                        }
                        break;
                }
            }
        }
        
        @Override
        public void onContinueOrder(OrderSimpleInfo info) {
            // A row without a room does nothing; the double-click guard is checked only after
            // that.
            if (info.getRoom() != null) {
                if (SAppUtils.isFastDoubleClick()) {
                    return;
                }
                PageStatisticsUtils.onUmengEvent(getActivity(), "CL-0530-1");
                Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
                intent.putExtra("room_id", info.getRoom().getId());
                // Uses plain startActivity, so no result comes back for this flow.
                getActivity().startActivity(intent);
                MobclickAgent.onEvent(getActivity(), "OrderList_Renew");
            }
            
        }
        
        @Override
        public void onDeleteOrder(OrderSimpleInfo orderSimpleInfo) {
            // Deletion waits for confirmation in a dialog, and the dialog is built only while the
            // activity exists and is not finishing. Confirming calls deleteOrderItemRequest with
            // the id captured here.
            if (orderSimpleInfo != null) {
                final long orderId = orderSimpleInfo.getId();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    alertDialog = new MayiDialog(getActivity());
                    alertDialog.setContent("订单删除后将无法查询和还原，确定要删除这个订单吗?");
                    alertDialog.setActionButton("确认", new MayiDialog.CActionListener() {
                        @Override
                        public void onAction() {
                            deleteOrderItemRequest(orderId);
                            MobclickAgent.onEvent(getActivity(), "OrderList_DeleteRoom");
                        }
                    });
                    alertDialog.setCancelButton("取消");
                    alertDialog.show();
                }
            }
        }

		@Override
		public void onHandleCheckin(OrderSimpleInfo orderSimpleInfo, int remainIdentifyCount) {
			// The statistics event is sent before the guards, so it fires even for null input or a
			// fast repeat tap.
			Statistics.onEvent(getActivity(), "Mayi_Orderlist_checkin");
			if(null == orderSimpleInfo || null == getActivity() || SAppUtils.isFastDoubleClick())
				return;
			int rem = remainIdentifyCount;
			// A remainIdentifyCount above 0 opens person selection, exactly 0 opens the auth
			// result page, and a negative count does nothing. Both pages return under
			// SELECT_CHECKIN_ACTIVITY_REQUEST_CODE and receive the id as a string.
			if(rem > 0){
                Intent intent = new Intent(getActivity(), SelectCheckinPersonListActivity.class);
                intent.putExtra("orderId", orderSimpleInfo.getId()+"");
                intent.putExtra("from", "orderListYes");
                getActivity().startActivityForResult(intent, SELECT_CHECKIN_ACTIVITY_REQUEST_CODE);
            }else if(rem == 0){ // 智能门锁没有剩余可用身份
            	Intent in =new Intent(getActivity(),AuthSuccessOrFailedActivity.class);
            	in.putExtra("from", "orderListNo");
            	in.putExtra("orderId", orderSimpleInfo.getId()+"");
            	getActivity().startActivityForResult(in, SELECT_CHECKIN_ACTIVITY_REQUEST_CODE);
			}
		}
    }
    
    /**
     * Used only by the loadData fallback. The finish callback puts the loaded detail into the
     * adapter, and every other callback, failure included, is ignored.
     */
    private class ModelListenerImplOrderList implements ModelListener<OrderDetailInfo> {
        @Override
        public void onModelDidStartLoad(Model model) {
            
        }
        
        @Override
        public void onModelDidFinishLoad(Model model) {
            // The cast relies on the model being the OrderDetailModel built in loadData.
            OrderDetailModel orderModel = ((OrderDetailModel)model);
            if (orderModel != null) {
                OrderDetailInfo orderInfo = orderModel.getOrderDetailInfo();
                if (orderInfo != null) {
                    orderListAdapter.setOrderList(orderInfo);
                }
            }
            
        }
        
        @Override
        public void onModelDidFailedLoad(Model model, Exception error) {
            
        }
        
        @Override
        public void onModelDidCancelLoad(Model model) {
            
        }
        
        @Override
        public void onModelDataDidChanged(Model model, OrderDetailInfo[] objects) {
            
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
    
    public OrderListAdapter getOrderListAdapter() {
        return orderListAdapter;
    }
    
    /**
     * Replaces the adapter that getAdapter would otherwise create. Set before the first getAdapter
     * call, it is the one returned, since getAdapter builds a new adapter only when the field is
     * null.
     */
    public void setOrderListAdapter(OrderListAdapter orderListAdapter) {
        this.orderListAdapter = orderListAdapter;
    }
    
    /**
     * Created along with the fragment so onCreateView can register it; the same instance is
     * registered each time the view is created.
     */
    private UpdateOrderListCompleted updateOrderListCompleted = new UpdateOrderListCompleted();
}
