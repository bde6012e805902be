/*
 * Shows one tab of merchant orders, filtered by the status stored in its arguments, as a
 * pull-to-refresh list fetched ten orders per page. Refresh and load-more set pageIndex and call
 * loadData. Replies to every request come back through one onNetSuccess/onNetError pair and are
 * told apart by requestInfo: the fragment's hashCode for the list, request enums for confirm and
 * detail, and two string tags for the business-travel layer. On the first page, a layer request
 * can insert a header row at the top of the adapter. Accepting or refusing an order goes through
 * requestConfirmOrder, and success posts event 41. The onEvent handler reacts to that event by
 * reloading the list or patching one row.
 */
package com.syvero.order.merchantorder.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.order.merchantorder.R;
import com.syvero.order.merchantorder.activity.DepositDeductionActivity;
import com.syvero.order.merchantorder.activity.MOrderDepositActivity;
import com.syvero.order.merchantorder.activity.MOrderDetailActivity;
import com.syvero.order.merchantorder.activity.MOrderInsureEditor;
import com.syvero.order.merchantorder.model.EnumDepositStatus;
import com.syvero.order.merchantorder.model.EnumMOrderStatus;
import com.syvero.order.merchantorder.model.EnumOrderRequestType;
import com.syvero.order.merchantorder.model.OrderRejectionReason;
import com.syvero.order.merchantorder.model.request.GetOrderListParams;
import com.syvero.order.merchantorder.model.response.ConfirmOrderResult;
import com.syvero.order.merchantorder.model.response.MOrder;
import com.syvero.order.merchantorder.model.response.MOrderDeposit;
import com.syvero.order.merchantorder.model.response.MOrderDetail;
import com.syvero.order.merchantorder.model.response.OrderHouseInsurance;
import com.syvero.order.merchantorder.model.response.PMSOrderBusinessTravelVo;
import com.syvero.project.BaseFragment;
import com.syvero.project.modle.Comment;
import com.syvero.project.network.ListContent;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.PMSResponse;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.SimpleResponse;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.widget.PullableListView.XListView;
import com.syvero.widget.dialog.LoadingDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppLogger;
import unnamed.ApiHostProvider;
import unnamed.ActionTracker;
import unnamed.DialogFactory;
import unnamed.EmptyLayoutHelper;
import unnamed.EventBusHelper;
import unnamed.MOrderListAdapter;
import unnamed.MOrderTrackType;
import unnamed.OrderTracker;
import unnamed.PreferenceHelper;
import unnamed.Router;
import unnamed.RouteUrl;
import unnamed.SessionConfig;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.TopTipsManager;

/**
 * The fragment is its own listener for row clicks, adapter row actions and callbacks, network
 * replies and pull gestures, so most behaviour is split by which callback fires and by the
 * requestInfo a reply carries.
 */
public class MOrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener, MOrderListAdapter.OrderActionListener,
        MOrderListAdapter.OrderListCallback, NetCallback, XListView.XListViewListener {

    /**
     * Sent as the request's pageSize, and also compared with the size of each reply to decide
     * whether load-more stays on: a reply of 10 rows enables it, and 9 rows or none turns it off.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Static, so it is shared by every instance of this fragment. It is called after the deposit
     * action and after every successful network reply, until removeListener clears it.
     */
    private static MOrderFragment.OrderCallback mListener;

    private View mRootLayout;
    private XListView mOrderListView;
    private LinearLayout mEmptyContainer;
    private TextView mTvEmpty;
    private MOrderListAdapter mOrderListAdapter;
    private EmptyLayoutHelper mEmptyLayout;
    /**
     * Read from the arguments in onCreateView. It picks the server-side filter, the empty text,
     * the tracking position, which top tip can appear and how event 41 is handled.
     */
    private EnumMOrderStatus mStatus;
    private Dialog progressDialog;
    private View llyTipContainer;
    private TextView tvTip, btnTipKnown;
    /**
     * Filled by postAction on each first-page load. For example, WaitConfirm gives "1" and the key
     * "10_1", and a status outside the chain leaves "" and the key "10_".
     */
    private String mActPos;
    /**
     * Passed to onPageEnd in onDestroyView. It stays null if no first page was ever requested.
     */
    private String mActionKey;
    private View mSpace;
    /**
     * Cleared by onConfirm and set from the confirm reply. It is shown as a toast by
     * confirmOrderToastBondDlg only when it is not empty.
     */
    private String confirmOrderToastMessage;
    /**
     * The last layer reply received under ORDER_LIST_TOP_TAG. onBusinessTravel does nothing until
     * it is set.
     */
    private PMSOrderBusinessTravelVo mPmsOrderBusinessTravelVo;
    private BusinessTravelDlgFragment mBusinessTravelDlgFragment;
    private FirstOrderConfrimDlgFragment mFirstOrderConfirmDlgFragment;
    /**
     * The two tags route business-travel replies in onNetSuccess. showType 2 gets this tag and any
     * other showType gets ORDER_LIST_TOP_TAG.
     */
    private static String FIRST_CONFIRM_DLG_TAG = "first_confirm_dlg";
    private static String ORDER_LIST_TOP_TAG = "order_list_top_tag";
    private LoadingDialog mLoadingDialog;


    /**
     * Set by autoLoad() before the view exists. onCreateView then runs one refresh and clears it,
     * because onRefresh needs the views that initView builds.
     */
    private boolean autoLoad = false;
    /**
     * Zero-based page number. onRefresh resets it to 0, onLoadMore adds one, and a failed list
     * request subtracts that one again. Page 0 replaces the rows, while later pages append.
     */
    private int pageIndex;

    public MOrderListFragment() {
    }

    /**
     * onCreateView reads the status back from the "status" key and casts it, so the fragment must
     * be built through this method or be given the same argument.
     */
    public static MOrderListFragment newInstance(EnumMOrderStatus orderStatus) {
        MOrderListFragment fragment = new MOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("status", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void setListener(MOrderFragment.OrderCallback listener) {
        mListener = listener;
    }

    public static void removeListener() {
        mListener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Unregistering first means a view that is created again leaves a single registration, not
        // two.
        EventBusHelper.unregister(this);
        EventBusHelper.register(this);
        mRootLayout = inflater.inflate(R.layout.pms_order_list_fragment1, container, false);
        // Must run before initView, which formats the empty-list text from the status name.
        this.mStatus = (EnumMOrderStatus) getArguments().getSerializable("status");
        initView();
        // A refresh requested before the view existed would have been skipped, because
        // mEmptyLayout was still null, so it runs here once.
        if (this.autoLoad) {
            onRefresh();
            autoLoad = false;
        }
        // The parent fragment is cast to BaseFragment here and in the adapter, so this fragment is
        // expected to be nested in one.
        OrderTracker.trackOrderListShow((BaseFragment) getParentFragment(), mStatus);
        return mRootLayout;
    }

    private void postAction() {

        this.mActPos = "";
        // Maps each tab status to a tracking position string for ActionTracker. The same value is
        // reused in onPageLoaded and, as part of mActionKey, in onPageEnd.
        if (this.mStatus == EnumMOrderStatus.None) {
            mActPos = "2";
        } else if (this.mStatus == EnumMOrderStatus.WaitConfirm) {
            mActPos = "1";
        } else if (this.mStatus == EnumMOrderStatus.WaitCheckIn) {
            mActPos = "3";
        } else if (this.mStatus == EnumMOrderStatus.HasCheckIn) {
            mActPos = "4";
        } else if (this.mStatus == EnumMOrderStatus.HasCheckout) {
            mActPos = "5";
        } else if (this.mStatus == EnumMOrderStatus.Cancelled) {
            mActPos = "6";
        }
        this.mActionKey = "10_" + mActPos;
        ActionTracker.getInstance().onPageStart(mActPos, "订单列表-" + mStatus.getName(getContext()) + "tab");
    }

    public void autoLoad() {
        autoLoad = true;
    }

    private void initView() {
        llyTipContainer = mRootLayout.findViewById(R.id.lly_tip_container);
        tvTip = (TextView) mRootLayout.findViewById(R.id.tv_order_list_top_tips);
        btnTipKnown = (TextView) mRootLayout.findViewById(R.id.tv_order_tips_known);

        mEmptyContainer = (LinearLayout) mRootLayout.findViewById(R.id.ll_empty);
        mTvEmpty = (TextView) mRootLayout.findViewById(R.id.tv_empty_title);
        mSpace = mRootLayout.findViewById(R.id.view_placeholder);
        mOrderListView = (XListView) mRootLayout.findViewById(R.id.pms_order_lvOrderList);
        mOrderListView.setPullRefreshEnable(true);
        // Load-more stays off until showData receives a full page.
        mOrderListView.setPullLoadEnable(false);

        // The adapter gets this fragment both as its row-action listener and as its list callback.
        mOrderListAdapter = new MOrderListAdapter((BaseFragment) getParentFragment(), this, this);
        mOrderListView.setAdapter(mOrderListAdapter);
        mOrderListView.setXListViewListener(this);
        mOrderListView.setOnItemClickListener(this);
        // mEmptyLayout is created last, and onRefresh checks it for null, so refreshes before this
        // point are ignored.
        mEmptyLayout = new EmptyLayoutHelper(mOrderListView);
        String emptyStr = String.format("暂无%s订单", mStatus.getName(getContext()));
        mTvEmpty.setText(emptyStr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MOrder order = (MOrder) parent.getAdapter().getItem(position);
        if (order != null) {
            // When the business-travel header row is shown, it sits at list position 1 and opens
            // no detail. The tracked index subtracts one more in that case, so the first real
            // order reports 0 with or without the header (position 2 minus 2, or position 1 minus
            // 1).
            boolean isUpcomingCheckOutOrder = this.mOrderListAdapter.isShowBusinessTravel();
            if (!isUpcomingCheckOutOrder || (isUpcomingCheckOutOrder && position != 1)) {
                MOrderDetailActivity.startMe((BaseFragment) getParentFragment(), order.orderId, order.orderNumber, mStatus.getValue());
                OrderTracker.trackOrderClick((BaseFragment) getParentFragment(), mStatus, isUpcomingCheckOutOrder ? position - 2 : position - 1, MOrderTrackType.viewOrder, order.orderId);
            }
        }
    }

    public EnumMOrderStatus getStatus() {
        return mStatus;
    }

    /**
     * Clears the rows before reloading, so old orders are not shown under the loading state. Calls
     * on a detached fragment are skipped, and exceptions are only logged.
     */
    public void onForceRefresh() {
        try {
            if (this.isAdded()) {
                this.mOrderListAdapter.clearData();
                this.onRefresh();
            }
        } catch (Exception e) {
            AppLogger.warn("MOrderListFragment", "fragment is not able,can not be refresh");
        }
    }

    @Override
    public void onRefresh() {
        // Before initView has run, mEmptyLayout is null and the refresh is dropped silently.
        if (mEmptyLayout != null) {
            this.mEmptyLayout.showLoading();
            pageIndex = 0;
            loadData();
        }
    }

    @Override
    public void onLoadMore() {
        //load data
        pageIndex++;
        loadData();
    }

    /**
     * Requests the business-travel layer with showType ty. Only 0 (after the first list page) and
     * 2 (after a confirm) are passed. The tag chosen here decides which branch of onNetSuccess
     * handles the reply.
     */
    private void loadBusinessTravel(int ty) {
        HashMap map = new HashMap(1);
        map.put("showType", ty);
        String tag = ty == 2 ? FIRST_CONFIRM_DLG_TAG : ORDER_LIST_TOP_TAG;
        // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse the
        // nested response object.
        Type type = new TypeToken<SimpleResponse<PMSOrderBusinessTravelVo>>() {
            public static final long serialVersionUID = -7368577295542106313L;
        }.getType();
        ParamRequest paramRequest = RequestParams.getRequestParams(map);
        String apiUrl = ApiHostProvider.getHost("PMS") + "/bingo/b/app/businesstravel/getlayer";
        new RequestConfig.Builder<>()
                .setParams(paramRequest).setResponseType(type).setTag(tag).setUrl(apiUrl).create(mContext, this);
    }

    private void loadData() {
        // Tracking starts only for the first page, so loading more pages does not restart the page
        // timer.
        if (pageIndex == 0) {
            postAction();
        }
        GetOrderListParams requestParams = new GetOrderListParams();
        requestParams.pageIndex = pageIndex;
        requestParams.pageSize = PAGE_SIZE;
        requestParams.enumSearchOrderType = mStatus.getValue();

        Type listType = new TypeToken<PMSResponse<MOrder>>() {
            public static final long serialVersionUID = -2229799079806258776L;
        }.getType();
        // Tagging with hashCode() lets onNetSuccess and onNetError recognise replies to this
        // fragment's list request.
        NetAgentBuilder.init().addHeader("ver", "33").setParams(requestParams)
                .setHostName(ApiHostProvider.getHost("PMS")).setApiEnum(EnumOrderRequestType.getorderlist)
                .setTag(hashCode()).setResponseType(listType).setCallBack(this).setContext(getContext()).sendW();
    }

    private void showData(List<MOrder> orderList) {
        // Page 0 replaces the adapter's rows, and later pages are appended to them.
        if (pageIndex == 0) {
            mOrderListAdapter.clearData();
        }

        if (orderList != null) {
            mOrderListAdapter.addData(orderList);
        }

        mOrderListView.stopRefresh();
        mOrderListView.stopLoadMore();
        // Example: a reply of 10 orders enables pulling for more, while 7 orders or a null list
        // marks the last page and disables it.
        if (orderList != null && orderList.size() >= PAGE_SIZE) {
            mOrderListView.setPullLoadEnable(true);
        } else {
            mOrderListView.setPullLoadEnable(false);
        }

        // Checked after merging, so the empty view reflects every row the adapter holds, not just
        // this page.
        if (mOrderListAdapter.isEmpty()) {
            mEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            mEmptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter sets needRefresh. Clearing it after the refresh makes each request cause
        // only one reload.
        if (mOrderListAdapter.needRefresh) {
            onRefresh();
            mOrderListAdapter.needRefresh = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onConfirm(final MOrder order) {
        // Cleared so that a message left over from an earlier confirm is not shown for this one.
        confirmOrderToastMessage = "";
        confirmOrder(order.orderConfirmId, order.orderNumber);
    }

    @Override
    public void onRefuse(final MOrder order) {
        Type listType = new TypeToken<PMSResponse<OrderRejectionReason>>() {
            public static final long serialVersionUID = 4833516003176106280L;
        }.getType();
        // Fetches the rejection reasons through its own callback instead of this fragment's, so
        // the reply skips onNetSuccess. The tag joins order number and id.
        NetAgentBuilder.init().setHostName(ApiHostProvider.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.getorderrejectionreasonoptions).setTag(order.orderNumber + order.orderId)
                .setContext(getActivity()).setResponseType(listType).setCallBack(new NetCallback() {

            public static final long serialVersionUID = -3688108254196660887L;

                    @Override
                    public void onNetSuccess(Object result, Object requestInfo) {
                        dismissProgressDialog();
                        // A dialog only appears when the reply is a ListContent. Any other result
                        // just closes the progress dialog.
                        if (result instanceof ListContent) {
                            ArrayList<OrderRejectionReason> rejectionReasonList = (ArrayList<OrderRejectionReason>) ((ListContent) result).getList();
                    RefuseOrderDialog
                            .newInstance(order.orderConfirmId, order.orderNumber, rejectionReasonList, new RefuseOrderDialog.RefuseCallback() {
                                public static final long serialVersionUID = -273060617320574051L;

                                @Override
                                public void onRefuseConfirmed(int orderId, String orderNumber, OrderRejectionReason rejectionReason, String note) {
                                    // The id of the chosen reason and the note go to refuseOrder,
                                    // which sends a confirm request with isAccept false.
                                    refuseOrder(orderId, orderNumber, rejectionReason.getId(), note);
                                }
                            }).show(getActivity().getSupportFragmentManager());
                }
            }

                    @Override
                    public void onNetError(TJError tjError, Object requestInfo) {
                        dismissProgressDialog();
                        ToastHelper.makeText(getActivity(), tjError.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }).sendW();
        // Shown after the request is sent, and closed by either callback above.
        showProgressDialog();
    }

    @Override
    public void onComment(int commentId) {
        RouteUrl routeUrl = new RouteUrl.RouteUrlBuilder().setPath("commentDetail").addParam("CommentId", commentId + "").build();
        Router.openUri(getContext(), Uri.parse(routeUrl.toString()));
    }

    @Override
    public void onInsure(MOrder order) {
        MOrderInsureEditor.startMe(getContext(), order);
    }

    @Override
    public void onDeposit(MOrder order) {
        // A deposit the customer rejected opens the deduction screen, and any other status opens
        // the deposit screen. order.deposit is read without a null check.
        if (EnumDepositStatus.CustomerReject.equal(order.deposit.depositStatus)) {
            DepositDeductionActivity.startMe(mContext, order);
        } else {
            MOrderDepositActivity.startMe(mContext, order);
        }
        if (mListener != null) {
            mListener.onCallback();
        }
    }

    @Override
    public void onBusinessTravel(MOrder order) {
        // Uses the layer data cached from the top-tag reply. The dialog is created once and
        // reused, and it is shown only while this fragment is visible and the dialog is not
        // already added. setData runs even when the dialog is not shown.
        if (mPmsOrderBusinessTravelVo != null) {
            if (mBusinessTravelDlgFragment == null) {
                mBusinessTravelDlgFragment = BusinessTravelDlgFragment.newInstance();
            }
            if (isVisible() && !mBusinessTravelDlgFragment.isAdded() && !mBusinessTravelDlgFragment.isVisible()) {
                mBusinessTravelDlgFragment.show(getChildFragmentManager(), mBusinessTravelDlgFragment.getClass().getName());
            }
            mBusinessTravelDlgFragment.setData(mPmsOrderBusinessTravelVo);
        }
    }

    /**
     * Accept and refuse send the same endpoint. Accept sends isAccept true, and refuse adds
     * isAccept false, the note as remark and the reason id as remarkOptionId.
     */
    private void confirmOrder(int orderId, String orderNumber) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderConfirmId", orderId);
        param.put("isAccept", true);
        param.put("orderNo", orderNumber);
        requestConfirmOrder(param);
    }

    private void refuseOrder(int orderId, String orderNumber, int rejectionReasonId, String note) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderConfirmId", orderId);
        param.put("isAccept", false);
        param.put("remark", note);
        param.put("remarkOptionId", rejectionReasonId);
        param.put("orderNo", orderNumber);
        requestConfirmOrder(param);
    }

    private void requestConfirmOrder(HashMap<String, Object> param) {
        Type type = new TypeToken<SimpleResponse<ConfirmOrderResult>>() {
            public static final long serialVersionUID = 7065141694637291630L;
        }.getType();
        // No tag is set here. onNetSuccess matches this reply by comparing requestInfo with
        // EnumOrderRequestType.confirmorder.
        NetAgentBuilder.init().setParams(param).setHostName(ApiHostProvider.getHost("PMS"))
                .setApiEnum(EnumOrderRequestType.confirmorder).setResponseType(type).setCallBack(this).setContext(getContext()).sendW();
        showProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreateView.
        EventBusHelper.unregister(this);

        if (mOrderListAdapter != null) {
            mOrderListAdapter.release();
        }
    }

    @Override
    public void onNetSuccess(Object result, Object requestInfo) {
        // Closes the progress dialog for every reply, whichever request it answers.
        dismissProgressDialog();
        // List reply: show the page, report the page as loaded, and on the first page only ask for
        // the top layer with showType 0.
        if (requestInfo.equals(hashCode())) {
            ListContent data = (ListContent) result;
            mOrderListAdapter.setStatus(mStatus);
            showData(data.getList());
            ActionTracker.getInstance().onPageLoaded(mActPos, "订单列表-" + mStatus.getName(getContext()) + "tab", mActionKey);
            if (pageIndex == 0) {
                loadBusinessTravel(0);
            }
        }
        // Confirm reply: event 41 carries only the order number, so other tabs fetch that order's
        // detail. The confirm message is kept for the toast, and the showType 2 layer then decides
        // between the first-confirm dialog and the toast.
        if (requestInfo.equals(EnumOrderRequestType.confirmorder)) {
            ConfirmOrderResult orderResult = (ConfirmOrderResult) result;
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderNumber", orderResult.orderNumber);
            // 41: event asking the merchant order lists to refresh
            EventBusHelper.post(41, bundle);
            confirmOrderToastMessage = orderResult.confirmMessage;
            loadBusinessTravel(2);
        }
        if (requestInfo.equals(EnumOrderRequestType.getorderdetail)) {
            if (result instanceof MOrderDetail) {
                mOrderListAdapter.updateOrder((MOrder) result);
            }
        }
        if (requestInfo.equals(FIRST_CONFIRM_DLG_TAG)) {
            if (result instanceof PMSOrderBusinessTravelVo) {
                PMSOrderBusinessTravelVo pmsOrderBusinessTravelVo = (PMSOrderBusinessTravelVo) result;
                if (pmsOrderBusinessTravelVo.show) {
                    // The flag is stored per user id and defaults to true, so the dialog is shown
                    // unless the flag has been set to false.
                    boolean isShowFirstDlg = PreferenceHelper.getBoolean("PMS_BUSINESS_TRAVEL", SessionConfig.getInstance().userId + "BUSINESS_CONFIRM_FIRST_DLG_SHOW", true);
                    if (isShowFirstDlg) {
                        if (mFirstOrderConfirmDlgFragment == null) {
                            mFirstOrderConfirmDlgFragment = FirstOrderConfrimDlgFragment.newInstance();
                        }
                        if (isVisible() && !mFirstOrderConfirmDlgFragment.isAdded() && !mFirstOrderConfirmDlgFragment.isVisible()) {
                            mFirstOrderConfirmDlgFragment.show(getChildFragmentManager(), mFirstOrderConfirmDlgFragment.getClass().getName());
                        }
                        // setData runs even if the dialog was not shown this time.
                        mFirstOrderConfirmDlgFragment.setData(pmsOrderBusinessTravelVo);
                    } else {
                        confirmOrderToastBondDlg();
                    }
                } else {
                    confirmOrderToastBondDlg();
                }
            }
        } else if (requestInfo.equals(ORDER_LIST_TOP_TAG)) {
            // Only replies to the showType 0 request reach this branch.
            if (result instanceof PMSOrderBusinessTravelVo) {
                mPmsOrderBusinessTravelVo = (PMSOrderBusinessTravelVo) result;
                // The header is inserted only while the list is still on its first page. It is an
                // MOrder whose unitName, productName and businessTravelUrl hold the layer title,
                // button text and link, and the adapter flag makes onItemClick skip it.
                if (mPmsOrderBusinessTravelVo.show && pageIndex == 0) {
                    MOrder orderHeadTtile = new MOrder();
                    orderHeadTtile.unitName = mPmsOrderBusinessTravelVo.orderHeadTitle;
                    orderHeadTtile.productName = mPmsOrderBusinessTravelVo.orderBtnDesc;
                    orderHeadTtile.businessTravelUrl = mPmsOrderBusinessTravelVo.btnUrl1;
                    mOrderListAdapter.getData().add(0, orderHeadTtile);
                    mOrderListAdapter.setShowBusinessTravel(true);
                    mOrderListAdapter.notifyDataSetChanged();
                }
            }
        }
        // Any non-null reply, not only list replies, switches the empty layout to its content
        // state.
        if (result != null) {
            mEmptyLayout.showContent();
        }

        // Called after every successful reply, including confirm, detail and layer replies.
        if (mListener != null) {
            mListener.onCallback();
        }

    }

    @Override
    public void onNetError(TJError tjError, Object requestInfo) {
        dismissProgressDialog();
        // Both dialogs are closed, whichever request failed.
        dismissLoadingDialog();
        if (requestInfo.equals(hashCode())) {
            mOrderListView.stopRefresh();
            mOrderListView.stopLoadMore();
            // Undoes the increment from onLoadMore. A failed first page stays at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            mEmptyLayout.setErrorMessage(tjError.errorMessage);
            mEmptyLayout.showError();
            mEmptyContainer.setVisibility(View.VISIBLE);
            // Error code 65100 clears every row. Any other code keeps the rows and shows the
            // message as a toast when rows exist.
            if (tjError.errorCode == 65100) {
                mOrderListAdapter.clearData();
            } else {
                // list already has data: just show the error as a toast
                if (mOrderListAdapter != null && mOrderListAdapter.getCount() > 0) {
                    ToastHelper.makeText(getActivity(), tjError.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // For failures of requests other than the list, the message is shown only when it is
            // not empty.
            if (StringUtils.isNotEmpty(tjError.errorMessage)) {
                ToastHelper.makeText(getActivity(), tjError.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows at most one top tip, chosen by tab. WaitConfirm needs upcomingCheckInCount above 0,
     * HasCheckout needs upcomingCheckoutCount above 0, and None needs no count. For example,
     * WaitConfirm with a count of 0 ends at the hide step below.
     */
    public void renderTopTips(int upcomingCheckInCount, int upcomingCheckoutCount) {
        if (mStatus == EnumMOrderStatus.WaitConfirm && TopTipsManager.shouldShowWaitConfirmTip()) {
            if (upcomingCheckInCount > 0) {
                llyTipContainer.setVisibility(View.VISIBLE);
                mOrderListAdapter.setShowTopTip(true);
                tvTip.setText(TopTipsManager.getWaitConfirmTip());
                // Each call replaces the click listener. The click records the dismissal in
                // TopTipsManager and hides the tip.
                btnTipKnown.setOnClickListener(new View.OnClickListener() {
                    public static final long serialVersionUID = 8179973978136577894L;

                    @Override
                    public void onClick(View v) {
                        TopTipsManager.dismissWaitConfirmTip();
                        llyTipContainer.setVisibility(View.GONE);
                        mOrderListAdapter.setShowTopTip(false);
                    }
                });
                return;
            }
        } else if (mStatus == EnumMOrderStatus.HasCheckout && TopTipsManager.shouldShowCheckoutTip()) {
            if (upcomingCheckoutCount > 0) {
                llyTipContainer.setVisibility(View.VISIBLE);
                mOrderListAdapter.setShowTopTip(true);
                tvTip.setText(TopTipsManager.getCheckoutTip());
                btnTipKnown.setOnClickListener(new View.OnClickListener() {
                    public static final long serialVersionUID = 6241423845247277054L;

                    @Override
                    public void onClick(View v) {
                        TopTipsManager.dismissCheckoutTip();
                        llyTipContainer.setVisibility(View.GONE);
                        mOrderListAdapter.setShowTopTip(false);
                    }
                });
                return;
            }
        } else if (mStatus == EnumMOrderStatus.None && TopTipsManager.shouldShowPromotionTip()) {
            llyTipContainer.setVisibility(View.VISIBLE);
            mOrderListAdapter.setShowTopTip(true);
            tvTip.setText(TopTipsManager.getPromotionTip());
            // Only the promotion tip changes the button text.
            btnTipKnown.setText("去看看");
            btnTipKnown.setOnClickListener(new View.OnClickListener() {
                public static final long serialVersionUID = -8248875841897946260L;

                @Override
                public void onClick(View v) {
                    TopTipsManager.dismissPromotionTip(TopTipsManager.getPromotionTipKey());
                    llyTipContainer.setVisibility(View.GONE);
                    mOrderListAdapter.setShowTopTip(false);
                    // After hiding the tip, opens the promotion URL through the "pmsweb" route
                    // with mNeedLogin false, then tracks the click with the tip text.
                    RouteUrl url = new RouteUrl.RouteUrlBuilder().setPath("pmsweb").addParam("url", TopTipsManager.getPromotionUrl()).addParam("mNeedLogin", Boolean.valueOf(false)).build();
                    Router.openRoute(mContext, url);
                    OrderTracker.trackTopTipClick(MOrderListFragment.this, tvTip.getText().toString());
                }
            });
            return;
        }
        // Any case that did not return above hides the tip and clears the adapter's tip flag.
        mOrderListAdapter.setShowTopTip(false);
        llyTipContainer.setVisibility(View.GONE);
    }

    /**
     * Only the tab the user can see handles events. Event 41 makes the WaitConfirm tab reload the
     * whole list. Other tabs patch one row when the bundle carries an order, insurance, comment or
     * deposit object. Failing that, they fetch the order's detail by number, and with no number
     * they reload.
     */
    public void onEvent(EventBusHelper.EventMessage message) {
        if (!getUserVisibleHint()) {
            return;
        }
        // 41: event asking the merchant order lists to refresh
        if (message.getType() == 41) {
            if (this.mStatus == EnumMOrderStatus.WaitConfirm) {
                onRefresh();
            } else {
                Serializable serializable = message.getData().getSerializable("MERCHANT_ORDER_NEED_REFRESH_DATA");
                String orderNumber = message.getData().getString("orderNumber");
                if (serializable instanceof MOrder) {
                    this.mOrderListAdapter.updateOrder((MOrder) serializable);
                } else if (serializable instanceof OrderHouseInsurance) {
                    this.mOrderListAdapter.updateInsurance((OrderHouseInsurance) serializable);
                } else if (serializable instanceof Comment) {
                    this.mOrderListAdapter.updateComment((Comment) serializable);
                } else if (serializable instanceof MOrderDeposit) {
                    this.mOrderListAdapter.updateDeposit((MOrderDeposit) serializable);
                } else {
                    if (StringUtils.isNotEmpty(orderNumber)) {
                        // A confirm event carries only "orderNumber", so it ends here. The detail
                        // reply is handled by the getorderdetail branch of onNetSuccess.
                        Type listType = new TypeToken<SimpleResponse<MOrderDetail>>() {
                            public static final long serialVersionUID = 850722276643948042L;
                        }.getType();
                        NetAgentBuilder.init().addParam("orderNumber", orderNumber).setHostName(ApiHostProvider.getHost("PMS"))
                                .setApiEnum(EnumOrderRequestType.getorderdetail).setResponseType(listType).setCallBack(this).setContext(getContext())
                                .sendW();
                        showProgressDialog();
                    } else {
                        onRefresh();
                    }
                }
            }
        }
    }

    private void showProgressDialog() {
        // Created lazily and reused. It is cancelable, and cancelling it dismisses it.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(mContext, true, new DialogInterface.OnCancelListener() {
                public static final long serialVersionUID = -8514886109342462795L;

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog.dismiss();
                }
            });
        }
        progressDialog.show();
    }

    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog();
        }
        mLoadingDialog.show(getActivity().getSupportFragmentManager());
    }

    private void dismissLoadingDialog() {
        // Does nothing when no loading dialog has been created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the tracking page that postAction started, using the key built for the last
        // first-page load.
        ActionTracker.getInstance().onPageEnd(this.mActionKey);
        super.onDestroyView();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 订单确认后的吐司
     */
    private void confirmOrderToastBondDlg() {

        // A toast appears only when the confirm reply gave a non-empty message.
        if (StringUtils.isNotEmpty(confirmOrderToastMessage)) {
            ToastHelper.makeText(getContext(), confirmOrderToastMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
