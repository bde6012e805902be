/*
 * Runs the merchant order screen, with a tab strip over a view pager of per-status order list
 * pages. On view creation it reads the launch extras and requests tab and count data. The success
 * callback then stores the model, builds one MCOrderListFragment per menu, wires the pager, picks
 * a tab and paints the badges. Event-bus messages can select a tab or repaint badges, and showing
 * the fragment again refreshes the current page and re-requests data under a second tag that only
 * updates the "all" tab's secondary status. A bottom guide opens a QR code dialog whose save
 * action downloads the image into the gallery.
 */
package com.syvero.order.merchantorder.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.EasyPermissions;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.model.response.OrderStaticsInfo;
import com.syvero.order.merchantorder.neworder.fragment.MCOrderListFragment;
import com.syvero.order.merchantorder.neworder.model.EnumOrderSecondTabType;
import com.syvero.order.merchantorder.neworder.model.EnumOrderTabType;
import com.syvero.order.merchantorder.neworder.model.request.GetMCOrderListParams;
import com.syvero.order.merchantorder.neworder.model.response.ClassificationMenuModel;
import com.syvero.order.merchantorder.neworder.model.response.MCorderListModel;
import com.syvero.order.merchantorder.neworder.model.response.OrderMenuTabModel;
import com.syvero.order.merchantorder.neworder.view.MCOrderTabLayout;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.NetworkUtils;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.widget.dialog.ConfirmDialog;
import com.syvero.tav.uelog.TAVOpenApi;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.ApiHostProvider;
import unnamed.BadgeViewHelper;
import unnamed.CollectionUtils;
import unnamed.EmptyStateView;
import unnamed.ErrorMessageHelper;
import unnamed.ErrorStateView;
import unnamed.EventBusHelper;
import unnamed.ImageDownloadCallback;
import unnamed.ImageDownloader;
import unnamed.ImageSaver;
import unnamed.ListUtils;
import unnamed.NetErrorStateView;
import unnamed.OnTabSelectListener;
import unnamed.OrderRemindManager;
import unnamed.SettingsIntentHelper;
import unnamed.StateType;
import unnamed.StringUtils;
import unnamed.ToastHelper;

/**
 * Both requests report back through the NetCallback methods and are told apart only by their tag
 * string. The QR dialog reports its save click through onQRCodeSaveClick.
 */
public class MOrderFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks, NetCallback,
        WeChatQRCodeDialogFragment.QRCodeSaveClickListener {
    /**
     * Bundle key read by event code 56 in onEvent. It holds the order status code of the tab to
     * select.
     */
    public static final String WAIT_SELECT_TAB_INDEX = "wait_select_tab_index";
    /**
     * Bundle key read by event code 57 in onEvent. It holds a serialized MCorderListModel whose
     * counts repaint the tab badges.
     */
    public static final String UPDATE_TAB_BUBBLES = "update_tab_bubbles";

    private static final int RC_PERMISSION_STORAGE = 0x78;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private MCOrderTabLayout mTabLayout;
    private View mRootLayout;
    /**
     * -1 means the launching intent named no tab. Any other value shows the back arrow and, in
     * selectTab, overrides the server-chosen tab unless the selection is forced.
     */
    private int jumpInOrderTabCode = -1;
    /**
     * Secondary status handed to every list page when the pages are built. Values at or below
     * EnumOrderSecondTabType.None are replaced by the server's selected classification in
     * initAllOrderSecondTabCode.
     */
    private int jumpInOrderSecondTabCode = 0;
    private boolean mNoSecondSkip;
    private static final String INIT_TAB_DATA_REQUEST_TAG = "init_tab_data_request_tag";
    private static final String REFRESH_ALL_ORDER_STATU_TAG = "refresh_all_order_status";
    private EmptyStateView mEmptyView;
    private LinearLayout mllContentData;
    private MCorderListModel mCorderListModel;
    private boolean mTabSetCurrentItemNeedReshOne;
    /**
     * Stays true until a selectTab call lands on index 0. That call also forces a refresh of that
     * page.
     */
    private boolean mFirstEnter;

    private RelativeLayout rlWechatGuideContainer;
    private TextView tvQrCodeSave;

    /**
     * Assigned only in onHiddenChanged. The refresh-tag response uses it to decide whether the
     * visible page is the "all" tab and needs reloading.
     */
    private MCOrderListFragment mCurrentOrderListFragment;
    /**
     * Incremented on every page rebuild and mixed into getItemId. FragmentPagerAdapter therefore
     * sees rebuilt pages as new items instead of reusing the cached fragments stored under the
     * same positions.
     */
    private int mPageGeneration;


    public static MOrderFragment newInstance() {
        return new MOrderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = inflater.inflate(R.layout.pms_order_list_fragment, container, false);
        EventBusHelper.register(this);
        if (getActivity() != null &&getActivity().getIntent() != null) {
            // Missing extras fall back to -1 and false, which leave the launch target unset.
            jumpInOrderTabCode = getActivity().getIntent().getIntExtra("orderIndex", -1);
            mNoSecondSkip = getActivity().getIntent().getBooleanExtra("isNoSecondTab", false);

            // The intent's index becomes a secondary status inside the "all" tab unless
            // isNoSecondTab is set. For example, orderIndex=3 with isNoSecondTab=false gives
            // jumpInOrderSecondTabCode=3 and sets jumpInOrderTabCode to ALL's value.
            if (jumpInOrderTabCode > -1 && !mNoSecondSkip) {
                jumpInOrderSecondTabCode = jumpInOrderTabCode;
                jumpInOrderTabCode = EnumOrderTabType.ALL.getValue();
            }
        }
        if (jumpInOrderTabCode != -1) {
            View view = mRootLayout.findViewById(R.id.iv_tab_back);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Must run before initTabData, because initTabData calls mEmptyView.showLoading.
        initEmptyView();

        mFirstEnter = true;

        // The result arrives in the INIT_TAB_DATA_REQUEST_TAG branch of onNetSuccess, which builds
        // the tabs.
        initTabData(INIT_TAB_DATA_REQUEST_TAG, true);

        rlWechatGuideContainer = (RelativeLayout) mRootLayout.findViewById(R.id.pms_order_list_fragment_rl_bottom_wechat_guide_container);

        tvQrCodeSave = (TextView) mRootLayout.findViewById(R.id.pms_order_list_fragment_tv_bottom_wechat_guide_action);

        tvQrCodeSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeChatQRCodeDialogFragment mWeChatQRCodeDialogFragment = new WeChatQRCodeDialogFragment();
                // The dialog gets a text link only after a successful load that carried a bottom
                // remind module with a link.
                if (mCorderListModel != null
                        && mCorderListModel.bottomRemindModule != null
                        && mCorderListModel.bottomRemindModule.textLinkVo != null) {
                    mWeChatQRCodeDialogFragment.setTextLinkEntity(mCorderListModel.bottomRemindModule.textLinkVo);
                }
                // Saving in the dialog comes back to onQRCodeSaveClick, which starts the download.
                mWeChatQRCodeDialogFragment.setQrCodeSaveClickListener(MOrderFragment.this);

                mWeChatQRCodeDialogFragment.show(getFragmentManager());
            }
        });

        return mRootLayout;
    }

    /**
     * Wraps the content layout in a state container that can switch between content, loading,
     * error and no-network views. Retry reissues the initial request with the loading view.
     */
    private void initEmptyView() {
        View view = mRootLayout.findViewById(R.id.empty_view_holder);
        mllContentData = (LinearLayout) mRootLayout.findViewById(R.id.ll_content_data);
        mEmptyView = new EmptyStateView(view);

        //设置错误状态视图
        ErrorStateView view1 = new ErrorStateView(mContext);

        //设置失败状态视图
        NetErrorStateView view2 = new NetErrorStateView(mContext);

        mEmptyView.getStateContainer().setContentView(mllContentData);
        mEmptyView.getStateContainer().setStateView(StateType.Error, view1);
        mEmptyView.getStateContainer().setStateView(StateType.NetError, view2);
        //设置重试监听器
        mEmptyView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTabData(INIT_TAB_DATA_REQUEST_TAG, true);
            }
        });
    }

    /**
     * The tag decides which branch of onNetSuccess handles the response. Pass false for background
     * refreshes so the current content stays on screen while the request runs.
     */
    private void initTabData(String tag, boolean mIsShowProgressView){
        if (mIsShowProgressView) {
            mEmptyView.showLoading();
        }
        GetMCOrderListParams mFunctionParams = new GetMCOrderListParams();
        mFunctionParams.showTabs = true;
        mFunctionParams.showCount = true;
        mFunctionParams.orderType = 99;
        mFunctionParams.stage = true;

        Type responseType = new TypeToken<SimpleResponse<MCorderListModel>>() {
        }.getType();


        // The callback is this fragment, so the parsed model comes back through onNetSuccess or
        // onNetError together with the tag given here.
        NetAgentBuilder.init().setParams(mFunctionParams).setHostName(ApiHostProvider.getHost("PMS")).setControlerName("").setApiEnum("/bingo/b/app/order/list").setResponseType(responseType).setTag(tag).setCallBack(this).setContext(getContext()).sendW();

    }

    private void initTab() {

        mTabLayout = (MCOrderTabLayout) mRootLayout.findViewById(R.id.pms_order_list_tab_view);

        // The listener is attached even when the early return below skips page building. Selecting
        // a tab forces that page to reload and logs a click with id "T" plus the 1-based position,
        // so position 0 logs "T1".
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                if (mAdapter !=null && mTabLayout != null) {
                    // A failed cast or lookup is printed and ignored, so a bad page cannot break
                    // tab switching.
                    try {
                        //刷新第position个tab。
                        ((MCOrderListFragment) mAdapter.getItem(position)).onForceRefresh();
                        if (mAdapter.getPageTitle(position) != null) {
                            orderTabClickStats(mTabLayout, "T" + (position + 1), mAdapter.getPageTitle(position).toString());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        // Without menus no pages are built and the pager keeps its previous adapter, if any.
        if(mCorderListModel == null || !ListUtils.isNotEmpty(mCorderListModel.menus))
            return;
        // Clearing the list and bumping the generation together makes the new adapter's item ids
        // differ from those of any earlier build.
        mFragments.clear();
        mPageGeneration++;
        int size = mCorderListModel.menus.size();
        for (int i = 0; i < size; i++) {
            // Each page receives its own menu, the whole model, the resolved secondary status and
            // its index.
            mFragments.add(MCOrderListFragment.newInstance(mCorderListModel.menus.get(i), mCorderListModel, jumpInOrderSecondTabCode, i));
        }

        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        ViewPager vp = (ViewPager) mRootLayout.findViewById(R.id.pms_order_list_view_pager);
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate them.
        vp.setOffscreenPageLimit(4);
        vp.setAdapter(mAdapter);
        mTabLayout.setViewPager(vp);
        // Starts from the tab matching the model's orderType. A launch target overrides it because
        // the selection is not forced.
        selectTab(mCorderListModel.orderType,false);


    }

    @Override
    public void onNetSuccess(Object data, Object tag) {
        // Assumes a non-null tag; both requests in this class always set one.
        if (tag.equals(INIT_TAB_DATA_REQUEST_TAG)) {
            if (data instanceof MCorderListModel) {
                mEmptyView.showContent();
                mCorderListModel = (MCorderListModel) data;
                // The WeChat guide bar is shown only when the response carries a bottom remind
                // module.
                rlWechatGuideContainer.setVisibility(mCorderListModel.bottomRemindModule == null ? View.GONE : View.VISIBLE);

                // Must run before initTab, because the pages copy jumpInOrderSecondTabCode when
                // they are created.
                initAllOrderSecondTabCode(mCorderListModel, false);

                initTab();

                // Runs after initTab, since initTabBubble returns early while mTabLayout is still
                // null.
                initTabBubble(mCorderListModel);
            }

        }else if (tag.equals(REFRESH_ALL_ORDER_STATU_TAG)){
            // The background refresh replaces neither mCorderListModel nor the badges. It only
            // takes the server's selected "all" status, pushes it to the first "all" page and
            // reloads that page if it is the visible one.
            if (ListUtils.isNotEmpty(mFragments) && (data instanceof MCorderListModel)){
                initAllOrderSecondTabCode((MCorderListModel)data, true);
                for (Fragment fragment : mFragments){
                    if (!(fragment instanceof MCOrderListFragment)){
                        continue;
                    }
                    MCOrderListFragment orderFragment = (MCOrderListFragment)fragment;
                    if (orderFragment.getOrderType()  == EnumOrderTabType.ALL.getValue()){
                        orderFragment.setOrderStatus(jumpInOrderSecondTabCode);
                        break;
                    }
                }
                // onHiddenChanged already reloads a visible page that is not the "all" tab. The
                // "all" page waits for this response so it reloads with the new status.
                if (mCurrentOrderListFragment != null && mCurrentOrderListFragment.getOrderType() == EnumOrderTabType.ALL.getValue()){
                    mCurrentOrderListFragment.onForceRefresh();
                }
            }

        }
    }

    @Override
    public void onNetError(TJError error, Object tag) {
        // Applies to both tags, so a failed background refresh also swaps the content for an error
        // view.
        if (NetworkUtils.getNetworkState(mContext) == NetworkUtils.NetworkState.None) {
            mEmptyView.showNetworkError();
        } else {
            mEmptyView.showError();
        }
        if (StringUtils.isNotEmpty(error.errorMessage)) {
            ToastHelper.makeText(mContext, error.errorMessage, Toast.LENGTH_SHORT).show();
        }
        // The numeric error code is turned into a string for the message lookup.
        ErrorMessageHelper.show(mContext, error.errorCode + "");
    }

    /**
     * On refresh the server's choice always wins. On first load it is used only when the launch
     * intent supplied no secondary status above None.
     */
    private void initAllOrderSecondTabCode(MCorderListModel orderListModel, boolean isUpdate){
        if (isUpdate){
            initAllOrderStatus(orderListModel);
            return;
        }
        if (jumpInOrderSecondTabCode <= EnumOrderSecondTabType.None.getValue()){
            initAllOrderStatus(orderListModel);
        }
    }

    /**
     * Takes the first selected classification of the first "all" menu that has classifications. If
     * none is selected, jumpInOrderSecondTabCode keeps its value.
     */
    private void initAllOrderStatus(MCorderListModel orderListModel){
        if (orderListModel != null && ListUtils.isNotEmpty(orderListModel.menus)){
            for (OrderMenuTabModel menuTabModel : orderListModel.menus){
                if (menuTabModel.code == EnumOrderTabType.ALL.getValue() && ListUtils.isNotEmpty(menuTabModel.menus)){
                    for (ClassificationMenuModel classificationMenuModel : menuTabModel.menus){
                        if (classificationMenuModel.selected){
                            jumpInOrderSecondTabCode = classificationMenuModel.code;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新tab页面的气泡
     */
    private void initTabBubble(MCorderListModel orderListModel) {
        if (orderListModel == null || orderListModel.orderForStatisticsInfo == null || mTabLayout == null) {
            return;
        }
        OrderStaticsInfo staticsInfo = orderListModel.orderForStatisticsInfo;
        // A code missing from the menus resolves to index 0, so its badge would be drawn on the
        // first tab.
        int waitServiceIndex = findTabInArrayIndex(EnumOrderTabType.WaitService.getValue());
        int waitHandleIndex = findTabInArrayIndex(EnumOrderTabType.WaitHandle.getValue());
        int waitCommentIndex = findTabInArrayIndex(EnumOrderTabType.WaitComment.getValue());

        // The "wait service" tab never shows a number, only a dot that turns on or off.
        if (staticsInfo.forServiceCount) {
            mTabLayout.showMsg(waitServiceIndex, 0);
            mTabLayout.showDot(waitServiceIndex, true);
        } else {
            mTabLayout.showMsg(waitServiceIndex, 0);
            mTabLayout.showDot(waitServiceIndex, false);
        }
        // The pending text is shown as sent, and the badge width follows its length; "12" sizes
        // the badge for 2 characters.
        if (StringUtils.isNotEmpty(staticsInfo.penddingCountShow)) {
            mTabLayout.showMsg(waitHandleIndex, staticsInfo.penddingCountShow);
            BadgeViewHelper.setBadgeSize(mTabLayout.getMsgView(waitHandleIndex), staticsInfo.penddingCountShow.length());
            mTabLayout.showDot(waitHandleIndex, false);
        } else {
            mTabLayout.showMsg(waitHandleIndex, "");
            mTabLayout.showDot(waitHandleIndex, false);
        }
        // Counts above 99 show "99+" at size 3. For example, 42 gets size 2 and 7 gets size 1,
        // while 0 or less clears the badge.
        if (staticsInfo.waitCommentCount > 0) {
            int numberLength = 2;
            if (staticsInfo.waitCommentCount > 99) {
                mTabLayout.showMsg(waitCommentIndex, "99+");
                numberLength = 3;
            } else {
                mTabLayout.showMsg(waitCommentIndex, staticsInfo.waitCommentCount);
                if (staticsInfo.waitCommentCount < 10) {
                    numberLength = 1;
                }
            }
            BadgeViewHelper.setBadgeSize(mTabLayout.getMsgView(waitCommentIndex), numberLength);
            mTabLayout.showDot(waitCommentIndex, false);
        } else {
            mTabLayout.showMsg(waitCommentIndex, "");
            mTabLayout.showDot(waitCommentIndex, false);
        }
        // The pending count and its display text are also stored in the shared OrderRemindManager
        // instance.
        OrderRemindManager.getInstance().setPenddingCount(staticsInfo.penddingCount);
        OrderRemindManager.getInstance().setPenddingCountShow(staticsInfo.penddingCountShow);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mAdapter != null) {
                // The tab strip's current index is used directly as the adapter position, since
                // both come from the same menu list.
                Fragment item = mAdapter.getItem(mTabLayout.getCurrentTab());
                if (item instanceof MCOrderListFragment && item.isAdded() ) {
                    mCurrentOrderListFragment = (MCOrderListFragment)item;
                    if (mCurrentOrderListFragment.getOrderType()  != EnumOrderTabType.ALL.getValue()){
                        mCurrentOrderListFragment.onForceRefresh();
                    }
                    initTabData(REFRESH_ALL_ORDER_STATU_TAG, false);
                }
            }else {
                initTabData(INIT_TAB_DATA_REQUEST_TAG, true);
            }
        }
    }

    @Override
    public void onQRCodeSaveClick(String qrCodeImageUrl) {
        downloadQRcode(qrCodeImageUrl);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the dialog, whose confirm button leads to the app's system
        // settings page. An ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ConfirmDialog dialog = ConfirmDialog.newInstance(getString(R.string.txt_permission_storage), getString(R.string.pemissiton_to_set), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivityForResult(SettingsIntentHelper.createAppSettingsIntent(mContext), 0x7e);
                        }
                    }, getString(R.string.btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
            dialog.setCancelable(true);
            dialog.show(getFragmentManager());
        }
    }



    /**
     * 刷新页面
     */
    public void onEvent(EventBusHelper.EventMessage event) {
        // Code 41 is ignored. Code 56 forces a tab selection by order status, and code 57 repaints
        // badges without replacing mCorderListModel.
        switch (event.getCode()) {
            case 41:
                break;

            case 56:
                // A missing key gives -1, which findTabInArrayIndex maps to the first tab unless
                // some menu has code -1.
                int count = event.getBundle().getInt(WAIT_SELECT_TAB_INDEX, -1);
                selectTab(count, true);
                break;
            case 57:
                Serializable serializable = event.getBundle().getSerializable(UPDATE_TAB_BUBBLES);
                if (serializable != null) {
                    MCorderListModel corderListModel = (MCorderListModel) serializable;
                    initTabBubble(corderListModel);
                }
                break;

            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusHelper.unregister(this);
    }


    /**
     * 选择指定订单状态的tab
     *
     * @param orderStatus 订单状态
     */
    private void selectTab(int orderStatus, boolean forceSelect) {
        // Without forceSelect, a launch target in jumpInOrderTabCode replaces the requested
        // status.
        int index = findTabInArrayIndex(orderStatus);
        if (mTabLayout != null && mTabLayout.getTabCount() > 0) {
            if (!forceSelect && jumpInOrderTabCode > -1) {
                index = findTabInArrayIndex(jumpInOrderTabCode);
            }
            // findTabInArrayIndex only returns positions within the menus. This check also guards
            // against a tab strip holding fewer tabs than the menus.
            if (index < mTabLayout.getTabCount()) {
                MCOrderListFragment babyListFragment = (MCOrderListFragment) mAdapter.getItem(index);
                // The page is told to load before the strip switches to it.
                babyListFragment.autoLoad();
            mTabLayout.setCurrentTab(index);
                // A first selection that lands on any other index leaves mFirstEnter true until a
                // later call reaches index 0.
                if(mFirstEnter&&index==0){
                    babyListFragment.onForceRefresh();
                    mFirstEnter=false;
                }
            }
        }
    }

    /**
     * 根据code查询所在的index
     *
     * @param value 查询的code
     * @return code对应的index
     */
    private int findTabInArrayIndex(int value) {
        if (mCorderListModel == null || !CollectionUtils.isNotEmpty(mCorderListModel.menus)) {
            return 0;
        }
        int count = mCorderListModel.menus.size();
        for (int i = 0; i < count; i++) {
            if (value == mCorderListModel.menus.get(i).code) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Positions line up between mFragments and mCorderListModel.menus because initTab builds the
     * pages from that same list in order.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mCorderListModel.menus.get(position).title;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The generation goes in the high 32 bits and the position in the low bits. Generation
            // 2 at position 3 gives (2 << 32) | 3 = 8589934595.
            return ((long) mPageGeneration << 32) | position;
        }
    }


    /**
     * A finished download goes straight to the gallery save. A failure only shows a toast, leaving
     * the dialog free for another try.
     */
    private void downloadQRcode(String qrCodeImageUrl) {
        ImageDownloader.download(mContext, qrCodeImageUrl, new ImageDownloadCallback() {
            @Override
            public void onDownloadStart(String url, long id) {
            }

            @Override
            public void onDownloadComplete(String url, Bitmap bitmap, long time) {
                saveBitmapToPhotos(bitmap);
            }

            @Override
            public void onDownloadFailure(String url, long time) {
                ToastHelper.makeText(mContext, "下载二维码失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveBitmapToPhotos(Bitmap bitmap) {
        try {
            // Names the file "download-" followed by the current epoch milliseconds and ".jpg", so
            // repeated saves get distinct names unless they fall in the same millisecond.
            String fileName = "download-" + String.valueOf(System.currentTimeMillis() + ".jpg");
            ImageSaver.saveToGallery(getContext(), bitmap, fileName);
            ToastHelper.makeText(getContext(), "保存成功", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // Any exception from the save is reduced to a failure toast.
            ToastHelper.makeText(getContext(), "保存失败", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Sends one manual click event whose JSON holds a fixed key plus the tab id and title. Errors
     * while building or sending it are printed and ignored.
     */
    private void orderTabClickStats(View view, String tabId, String tabName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", "c_bb_order_app");
            jsonObject.put("tab_id", tabId);
            jsonObject.put("tab_name", tabName);
            TAVOpenApi.manualStatistics(view, "click", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OrderCallback {
        void onCallback();
    }
}
