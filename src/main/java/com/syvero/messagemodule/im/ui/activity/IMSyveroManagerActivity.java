/*
 * Lists the system notice messages for one notification id and pages through them. launch and
 * launchFromFragment pass the id as an intent extra. onCreate sets up the header, the list and its
 * empty state, then loads the first page from start id "0". When the load-more wrapper asks for
 * more, ten messages older than the oldest shown are requested. An ActionTracker event of type 37
 * requests up to a hundred newer than the newest. Both results go to the adapter through
 * setMessages. An adapter observer shows a message when the list becomes empty, and onDestroy
 * removes the observer and the bus registration.
 */
package com.syvero.messagemodule.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.reflect.TypeToken;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.messagemodule.business.ui.adapter.RecyclerViewLoadingFooterView;
import com.syvero.messagemodule.business.ui.model.IMUserMessage;
import com.syvero.messagemodule.business.ui.net.req.GetUserMessagesParams;
import com.syvero.messagemodule.business.ui.net.resp.GetUserMessagesResp;
import com.syvero.messagemodule.im.rcmessage.AdMessage;
import com.syvero.project.BaseActivity;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.view.TJCommonHeader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import unnamed.ActionTracker;
import unnamed.AppResources;
import unnamed.ClickTracker;
import unnamed.EmptyStateInfo;
import unnamed.FooterStateHelper;
import unnamed.HostConfig;
import unnamed.LoadMoreWrapperAdapter;
import unnamed.MessageBus;
import unnamed.OnLoadMoreListener;
import unnamed.StateLayout;
import unnamed.StateType;
import unnamed.StringUtils;
import unnamed.TujiaFragment;
import unnamed.UnreadCountManager;
import unnamed.UserAccount;
import unnamed.UserMessageAdapter;

public class IMSyveroManagerActivity extends BaseActivity{

    private RecyclerView recyclerView;
    private UserMessageAdapter messageAdapter;
    private LoadMoreWrapperAdapter wrapperAdapter;
    private StateLayout stateView;

    /**
     * Read from the intent in loadInitialMessages and sent as fromId in every request, including
     * load-more and newer-message fetches.
     */
    private String notificationId;

    public static void launch(Context context, String notificationId){
        Intent intent = new Intent(context,IMSyveroManagerActivity.class);
        // The extra key must match the one read in loadInitialMessages, or notificationId ends up
        // null.
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        context.startActivity(intent);
    }

    public static void launchFromFragment(TujiaFragment fragment, String notificationId){
        Intent intent = new Intent(fragment.getContext(),IMSyveroManagerActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_ID", notificationId);
        startActivity(fragment, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_im_syvero_manager);

        setup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is removed so that adapter changes after destruction no longer reach
        // showStateMessage on this activity.
        MessageBus.getInstance().unregister(this);
        if (messageAdapter !=null){
            messageAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    private void setup() {
        setupHeader();
        // setupList must run before loadInitialMessages, because the fetch callbacks use
        // messageAdapter, recyclerView and stateView.
        setupList();
        loadInitialMessages();
    }

    private void setupHeader() {
        TJCommonHeader header = (TJCommonHeader) findViewById(AppResources.id.header);
        header.configure(AppResources.drawable.im_arrow_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                ClickTracker.track(IMSyveroManagerActivity.this,"1","返回");
                finish();
            }
        }, 0, null, getString(AppResources.string.im_name_syvero_manager));
    }

    private void setupList() {
        recyclerView = (RecyclerView) findViewById(AppResources.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new UserMessageAdapter(itemClickListener);
        // The RecyclerView gets the wrapper, which holds messageAdapter and adds the loading
        // footer that FooterStateHelper later switches between Normal and End.
        wrapperAdapter = new LoadMoreWrapperAdapter(this, recyclerView, messageAdapter, true);
        recyclerView.setAdapter(wrapperAdapter);

        View emptyStateView = findViewById(AppResources.id.empty_view_holder);
        stateView = new StateLayout(emptyStateView);
        EmptyStateInfo stateInfo = new EmptyStateInfo(getContext(), "", "暂无聊天消息");
        stateView.config().setState(StateType.Empty, stateInfo);
        // The empty-state layout is attached to the list; the fetch callbacks later hide it or
        // show a message in it.
        stateView.config().attach(recyclerView);
        stateView.init();

        wrapperAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RecyclerView loadMoreWrapper, RecyclerViewLoadingFooterView.FooterState currentState) {
                // Skipped while a page is loading or after the last page, so scrolling cannot send
                // duplicate requests or request past the end.
                if (currentState == RecyclerViewLoadingFooterView.FooterState.Loading
                        || currentState == RecyclerViewLoadingFooterView.FooterState.End)
                    return;
                // The oldest id is used as the start id with isBefore "true" to page backward; if
                // the adapter has no oldest id, nothing is requested.
                String startId = messageAdapter.getOldestId();
                if (StringUtils.isNotEmpty(startId))
                    fetchMessages(startId,notificationId);
            }
        });

        // Registered on the inner adapter, not the wrapper, so onChanged sees changes to the
        // message list itself.
        messageAdapter.registerAdapterDataObserver(adapterObserver);
    }

    private void loadInitialMessages() {
        // Registration lets onEvent receive ActionTracker events; onDestroy unregisters this
        // activity from MessageBus.
        ActionTracker.register(this);
        notificationId = getIntent().getStringExtra("EXTRA_NOTIFICATION_ID");
        // Opening the screen resets the unread count to 0 before any message is loaded.
        UnreadCountManager.getInstance().setCount(0);
        // "0" is sent as the start id for the first page.
        fetchMessages("0",notificationId);
    }

    public void onEvent(ActionTracker.Event event) {
        // Only type 37 is handled; it fetches messages newer than the newest shown, and all other
        // event types are ignored.
        switch (event.getType()) {
            case 37:
                String newestId = messageAdapter.getNewestId();
                if (StringUtils.isNotEmpty(newestId))
                    fetchNewerMessages(newestId,notificationId);
                break;
        }
    }

    /**
     * The query string is built by hand from the getUserMessage fields, the fixed ChatSource 10,
     * and the account's user id and login token; values are appended as given.
     */
    private void fetchMessages(String startId,String chatId) {
        GetUserMessagesParams params = new GetUserMessagesParams();
        GetUserMessagesParams.Params getUserMessage = new GetUserMessagesParams.Params();
        getUserMessage.fromId = chatId;
        getUserMessage.startid = startId;
        // Page size 10; the success handler compares the returned size with the same 10 to decide
        // whether more pages exist.
        getUserMessage.count = String.valueOf(10);
        getUserMessage.isBefore = "true";

        StringBuilder sb = new StringBuilder(HostConfig.getHost("IM"))
                .append("/SystemNoticeMessage/GetUserMessages?")
                .append("ChatSource").append("=").append(10).append("&")
                .append("startid").append("=").append(getUserMessage.startid).append("&")
                .append("count").append("=").append(getUserMessage.count).append("&")
                .append("isBefore").append("=").append(getUserMessage.isBefore).append("&")
                .append("fromId").append("=").append(getUserMessage.fromId).append("&")
                .append("loginUserId").append("=").append(UserAccount.getInstance().getUserId()).append("&")
                .append("loginToken").append("=").append(UserAccount.getInstance().getLoginToken());

        NetAgentBuilder.init().setParams(params).setFullApi(sb.toString())
                .setTag(params.requestType)
                .setResponseType(new TypeToken<GetUserMessagesResp>() {
                }.getType()).setContext(IMSyveroManagerActivity.this)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object param) {
                        GetUserMessagesResp response = (GetUserMessagesResp) content;
                        if (response.IsSuccess) {
                            hideStateView();
                            messageAdapter.setMessages(response.MessageList);
                            // Example: 10 messages set the footer to Normal so load-more can fire
                            // again, while 7 messages or a null list set it to End and stop
                            // paging.
                            if (response.MessageList == null
                                    || response.MessageList.size() < 10)
                                FooterStateHelper.setState(recyclerView, RecyclerViewLoadingFooterView.FooterState.End);
                            else
                                FooterStateHelper.setState(recyclerView, RecyclerViewLoadingFooterView.FooterState.Normal);
                        } else
                            showStateMessage(getString(AppResources.string.im_fetch_fail));
                    }

                    @Override
                    public void onNetError(TJError error, Object param) {
                        // A network error replaces the list area with the error's message through
                        // the state layout.
                        showStateMessage(error.getMessage());
                    }
                }).send();
    }

    private void fetchNewerMessages(String startId,String chatId) {
        GetUserMessagesParams params = new GetUserMessagesParams();
        GetUserMessagesParams.Params getUserMessage = new GetUserMessagesParams.Params();
        getUserMessage.fromId = chatId;
        getUserMessage.startid = startId;
        // Up to 100 messages after the newest id (isBefore "false"), so one event can bring in
        // many new notices at once.
        getUserMessage.count = String.valueOf(100);
        getUserMessage.isBefore = "false";

        StringBuilder sb = new StringBuilder(HostConfig.getHost("IM"))
                .append("/SystemNoticeMessage/GetUserMessages?")
                .append("ChatSource").append("=").append(10).append("&")
                .append("startid").append("=").append(getUserMessage.startid).append("&")
                .append("count").append("=").append(getUserMessage.count).append("&")
                .append("isBefore").append("=").append(getUserMessage.isBefore).append("&")
                .append("fromId").append("=").append(getUserMessage.fromId).append("&")
                .append("loginUserId").append("=").append(UserAccount.getInstance().getUserId()).append("&")
                .append("loginToken").append("=").append(UserAccount.getInstance().getLoginToken());

        NetAgentBuilder.init().setParams(params).setFullApi(sb.toString())
                .setTag(params.requestType)
                .setResponseType(new TypeToken<GetUserMessagesResp>() {
                }.getType()).setContext(IMSyveroManagerActivity.this)
                .setCallBack(new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object param) {
                        GetUserMessagesResp response = (GetUserMessagesResp) content;
                        // An unsuccessful response is ignored here, and the footer state is left
                        // unchanged.
                        if (response.IsSuccess)
                            messageAdapter.setMessages(response.MessageList);
                    }

                    @Override
                    public void onNetError(TJError error, Object param) {
                        // Unlike fetchMessages, an error here only shows a toast and leaves the
                        // current list visible.
                        Toast.makeText(IMSyveroManagerActivity.this, String.valueOf(error.errorMessage), Toast.LENGTH_LONG).show();
                    }
                }).send();
    }

    private void showStateMessage(String contentTxt){
        stateView.showMessage(contentTxt);
    }

    public void hideStateView(){
        stateView.hide();
    }

    UserMessageAdapter.OnItemClickListener itemClickListener = new UserMessageAdapter.OnItemClickListener() {
        @Override
        public void onMessageClick(AdMessage adMessage, IMUserMessage message, int position) {

            String url = adMessage.getUrl();
            if (StringUtils.isNotEmpty(url)) {
                try {
                    Routers.open(IMSyveroManagerActivity.this, "syvero://pmsweb?url="
                            + URLEncoder.encode(url,"UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            if (message!=null){
                // The tracked position is 1-based: a click on position 0 is reported as "2-1" with
                // the ad title and the message's notice id.
                ClickTracker.track(IMSyveroManagerActivity.this, "2"+"-"+(position+1),adMessage.title,null,null,""+message.getSystemNoticeMessageID());
            }
        }
    };

    RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            List<IMUserMessage> mMessages = messageAdapter.getMessages();
            // Runs after each full data change and shows the no-messages text whenever the
            // adapter's list is null or empty.
            if (mMessages == null || mMessages.size() == 0)
                showStateMessage(getString(AppResources.string.im_no_syvero_manager));
        }
    };
}
