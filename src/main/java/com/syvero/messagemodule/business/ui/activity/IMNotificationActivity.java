/*
 * Shows a paged list of system or promotion notifications, chosen by the id passed in the intent
 * extra, fetched ten at a time from a message endpoint. onCreate reads the extra (setting the
 * title and resetting that unread counter), builds the header and list, then requests page 0.
 * Scrolling to the bottom while idle requests the next page, and each non-empty result is appended
 * to one shared list that the adapter also reads. The flags isLoading, isLoadMore and mPageIndex
 * decide whether another request may start, and an event with code 37 resets them and reloads from
 * the first page.
 */
package com.syvero.messagemodule.business.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.messagemodule.R;
import com.syvero.messagemodule.business.ui.model.IMMessageCenterData;
import com.syvero.messagemodule.business.ui.net.req.GetUserMessagesParams;
import com.syvero.messagemodule.business.ui.net.resp.GetUserMessagesResp;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.network.RequestParams;
import com.syvero.project.network.modle.ParamRequest;
import com.syvero.project.view.TJCommonHeader;
import com.syvero.tav.exposure.TAVShowCountListView;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.List;

import unnamed.ApiHostProvider;
import unnamed.EmptyLayoutHelper;
import unnamed.EmptyState;
import unnamed.EmptyViewData;
import unnamed.EventBusHelper;
import unnamed.EventBusManager;
import unnamed.ListUtils;
import unnamed.MessageAdapter;
import unnamed.MessageCountManager;
import unnamed.Router;
import unnamed.StringUtils;

public class IMNotificationActivity extends BaseActivity {

    public static final int PAGE_SIZE = 10;
    public static final int AFTER_CONUNT = 100;
    private Context mContext;
    /**
     * The first non-empty page becomes this list itself and later pages are appended to it; the
     * adapter is built over the same instance, so appends and clears reach it through
     * notifyDataSetChanged.
     */
    private List<IMMessageCenterData.MessageItemVo> mIMUserMessage;
    private TAVShowCountListView notificationLv;
    private EmptyLayoutHelper mEmptyLayout;
    private MessageAdapter adapter;
    /**
     * 是否滑动到底部
     */
    private boolean isBottom;
    /**
     * 是否处于loading中
     */
    private boolean isLoading = false;
    /**
     * 是否需要加载更多
     */
    private boolean isLoadMore = true;
    /**
     * 当前的页码
     */
    private int mPageIndex;

    /**
     * 通知消息id
     */
    private String notificationId;
    private String title;

    /**
     * getDataByIntent must run before init so the header sees the title, and before the first
     * request, which calls equals on notificationId and so needs it non-null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_notification);
        mContext = this;
        EventBusHelper.register(this);
        getDataByIntent();
        init();
        getNotificationList(notificationId);
    }

    public static void startMe(BaseFragment baseFragment, String notificationId) {
        Intent intent = new Intent(baseFragment.getContext(), IMNotificationActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        startActivity(baseFragment, intent);
    }

    private void init() {
        initHeader();
        notificationLv = (TAVShowCountListView) findViewById(R.id.im_notification_list);
        notificationLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into the loaded list, so a click before any page has
                // loaded would find it null.
                if (mIMUserMessage.get(position) == null) {
                    return;
                }
                // Links are stored URL-encoded and decoded as UTF-8 before routing; a decode or
                // routing failure is only logged.
                try {
                    if (StringUtils.isValidUrl(mIMUserMessage.get(position).link)) {
                        Router.open(mContext, URLDecoder.decode(mIMUserMessage.get(position).link, "UTF-8"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        notificationLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑动到最后一页再加一页
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // A further page is fetched only when the last row is visible, no request is
                    // running and the previous page was full.
                    if (isBottom && !isLoading && isLoadMore) {
                        mPageIndex++;
                        getNotificationList(notificationId);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, first visible 5 plus 5 visible equals a total of 10, so the last
                // row is on screen.
                isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });
        mEmptyLayout = new EmptyLayoutHelper(notificationLv);
        EmptyViewData data = new EmptyViewData(getContext(), "", "暂无聊天消息");
        mEmptyLayout.getConfig().setState(EmptyState.Empty, data);
        // The placeholder shows until the first response. A success hides it unless nothing has
        // loaded, and an error replaces it with the error message.
        mEmptyLayout.show();
    }

    private void getNotificationList(String typeId) {
        isLoading = true;
        GetUserMessagesParams requestData = new GetUserMessagesParams();
        String url = ApiHostProvider.getHost("PMS") + "/bingo/b/app/im/getusermessages";
        requestData.messageType = 1;
        // The id "-2" selects message type 2; any other id, including "-1", keeps type 1.
        if (typeId.equals("-2")) {
            requestData.messageType = 2;
        }
        requestData.pageIndex = mPageIndex;
        requestData.pageSize = PAGE_SIZE;
        ParamRequest paramRequest = RequestParams.getRequestParams(requestData);
        Type type = new TypeToken<GetUserMessagesResp>() {
        }.getType();
        new RequestConfig.Builder<>()
                .setParams(paramRequest)
                .setResponseType(type)
                .setUrl(url)
                .setTag(typeId)
                .create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object resultData, Object tag) {
                        // Any success hides the placeholder, but flags are cleared and data
                        // handled only when the result is an IMMessageCenterData.
                        mEmptyLayout.hide();
                        isLoading = false;
                        if (resultData instanceof IMMessageCenterData) {
                            IMMessageCenterData data = (IMMessageCenterData) resultData;

                            onGetNotificationListBack(data.messages);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        isLoading = false;
                        // Rolling back the increment made before the request lets the next scroll
                        // retry the same page; page 0 stays at 0.
                        if (mPageIndex > 0) {
                            mPageIndex--;
                        }
                        mEmptyLayout.showError(error.getMessage());
                    }
                });
    }

    private void onGetNotificationListBack(List<IMMessageCenterData.MessageItemVo> resultData) {

        if (resultData != null && resultData.size() > 0) { //收到的消息条数,判断当前是否可以继续加载
            if (mIMUserMessage == null) {
                mIMUserMessage = resultData;
            } else {
                mIMUserMessage.addAll(resultData);
            }
            if (adapter == null) {
                adapter = new MessageAdapter(this, mIMUserMessage, notificationId);
                notificationLv.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // A full page of 10 means more may follow; a page of 7 stops further loading.
            isLoadMore = resultData.size() >= PAGE_SIZE;
        } else {
            isLoadMore = false;
            // Only when nothing at all has loaded is the empty view shown, with system text for
            // "-1" and promotion text otherwise; an empty later page just ends paging.
            if (!ListUtils.isNotEmpty(mIMUserMessage)) { //初始状态下就为空,显示无促销或无通知
                String emptyText = getString(R.string.im_no_promotion);
                if (notificationId.equals("-1")) {
                    emptyText = getString(R.string.im_no_system);
                }
                mEmptyLayout.setEmptyText(emptyText);
                mEmptyLayout.show();
            }
        }
    }

    /**
     * Only "-1" and "-2" set a title and reset an unread counter to 0; any other id leaves the
     * title null, which initHeader shows as an empty string.
     */
    private void getDataByIntent() {
        notificationId = getIntent().getStringExtra("EXTRA_NOTIFICATION_ID");
        if ("-1".equals(notificationId)) {
            title = getString(R.string.im_name_system);
            MessageCountManager.getInstance().resetSystemCount(0);
        } else if ("-2".equals(notificationId)) {
            title = getString(R.string.im_name_promption);
            MessageCountManager.getInstance().resetPromotionCount(0);
        }
    }

    private void initHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(R.id.top_header);
        header.setup(R.drawable.im_arrow_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, 0,
                null,
                title == null ? "" : title
        );
    }

    /**
     * Same as the fragment variant but starts the activity straight from the given context.
     */
    public static void startMe(Context baseFragment, String notificationId) {
        Intent intent = new Intent(baseFragment, IMNotificationActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        baseFragment.startActivity(intent);
    }

    /**
     * A refresh event that arrives while a request is running is dropped, not queued.
     */
    public void onEvent(EventBusHelper.EventMessage eventMessage) {
        // 37 为刷新通知列表事件
        if (eventMessage.getCode() == 37) {
            if (!isLoading) {
                // Clearing first keeps page 0 from being appended after the old entries.
                resetGetNotificationListParam();
                getNotificationList(notificationId);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Re-enabling isLoadMore lets scrolling fetch pages again, and notifying after the clear keeps
     * the adapter from drawing rows that are no longer in the shared list.
     */
    private void resetGetNotificationListParam() {
        mPageIndex = 0;
        isBottom = false;
        isLoadMore = true;
        if (mIMUserMessage != null) {
            mIMUserMessage.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
