/*
 * Shows the chat SDK's conversation list, or login tabs when no app account exists, and decides
 * which of three panes is visible: the list, an empty notice or an IM login-failure notice.
 * loadConversationList reads conversations from EMClient, drops empty ones and sorts them newest
 * first; the handler's MSG_REFRESH step copies them into the shared conversationList and redraws
 * the list view. SDK connection callbacks, lifecycle methods and the login listener call
 * refresh(), which queues that step, while RefreshUIReceiver reloads the list directly and
 * reapplies panes and titles. The reload button retries the IM login with stored credentials or
 * first fetches them from a server config request. onCreate registers a receiver and a connection
 * listener that onDestroy removes again.
 */
package com.raltalia.android.shortrent.chat.huanxin.message.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.raltalia.android.shortrent.BaseConfig;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.chat.huanxin.domain.HXLoginObj;
import com.raltalia.android.shortrent.chat.huanxin.message.adapter.EaseConversationAdapater;
import com.raltalia.android.shortrent.chat.huanxin.message.dz.MessageUtils;
import com.raltalia.android.shortrent.chat.huanxin.message.util.ProgressUtil;
import com.raltalia.android.shortrent.chat.huanxin.message.widget.EaseConversationList;
import com.raltalia.android.shortrent.modules.login.AccountLoginFragment;
import com.raltalia.android.shortrent.modules.login.MobileLoginFragment;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.orderlist.activity.LoginCallBackListener;
import com.raltalia.android.shortrent.utils.HuanXinUtil;
import com.raltalia.android.shortrent.views.IconPagerAdapter;
import com.raltalia.android.shortrent.views.TabPageIndicator;
import com.raltalia.common.fragment.BaseFragment;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.NetworkUtil;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.SNavigationBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * conversation list
 */
public class EaseConversationListFragment extends EaseBaseFragment implements View.OnClickListener {

    /**
     * The only message code the handler reacts to; refresh() is the only method here that sends
     * it.
     */
    private final static int MSG_REFRESH = 2;

    /**
     * Filled in place with clear/addAll and never reassigned, so the reference handed to
     * conversationListView.init in setUpView keeps seeing the current conversations.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();
    protected EaseConversationList conversationListView;

    /**
     * Mirrors the last value passed to onHiddenChanged; onResume skips its first refresh while it
     * is true.
     */
    protected boolean hidden;
    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * fragment; handleMessage runs there, which lets refresh() be called from SDK callback threads
     * while the view work stays on that thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH: {
                    // Cleared and refilled rather than replaced, so the list instance given to the
                    // list view is the one that changes.
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    conversationListView.refresh();
                    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));
                    // This action is the one RefreshUIReceiver listens for, so each handler
                    // refresh also triggers onReceive, which reloads the list again and reapplies
                    // the panes; onReceive sends no broadcast itself, so the two do not loop.
                    MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));
                    break;
                }
            }
        }
    };
    private SNavigationBar navigationBar;
    /**
     * layoutLogin and layoutContent are toggled as a pair: every path that shows one hides the
     * other.
     */
    private LinearLayout layoutLogin;
    private LinearLayout layoutContent;
    /**
     * The two login pages are built lazily by TabPageIndicatorAdapter.getItem and then cached
     * here, so the pager reuses the same instances.
     */
    private MobileLoginFragment mobileLoginFragment;
    private LoginSuccessListener loginListener = new LoginSuccessListener();
    private AccountLoginFragment accountLoginFragment;
    /**
     * Doubles as a flag: once set, configPager does nothing on later calls.
     */
    private FragmentStatePagerAdapter adapter;
    /**
     * Root of the inflated layout; it stays null until onCreateView, and onResume, the receiver
     * and initListView check it before touching any pane.
     */
    private ViewGroup containerView;
    private View sessionEmptyLayout;
    private View session_hx_login_fail_layout;
    private Button button_reload;
    /**
     * A new one is created on each reload click; the login callbacks, showReloadFailure, the
     * receiver and onDestroy close it.
     */
    private ProgressUtil progressUtil;
    private EaseConversationListItemClickListener listItemClickListener;

    /**
     * Taken from the list view in setUpView, so it is null before that; setUpView and
     * LoginSuccessListener read its count alongside conversationList.size().
     */
    protected EaseConversationAdapater mAdapter;

    /**
     * Routes every conversation update reported through this listener into refresh(), which
     * collapses bursts into one reload.
     */
    protected EMConversationListener convListener = new EMConversationListener() {

        @Override
        public void onCoversationUpdate() {
            refresh();
        }

    };

    /**
     * Registered in onCreate and removed in onDestroy; unlike connectionListener it changes no
     * data and only switches to the login-failure pane.
     */
    private EMConnectionListener myConnectionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.raltalia.shortrent.msg.refresh");
        // Registered on the activity so that onDestroy can unregister it from the same activity.
        getActivity().registerReceiver(RefreshUIReceiver, intentFilter);

        myConnectionListener = new EaseConversationListFragment.MyConnectionListener();
        EMClient.getInstance().addConnectionListener(myConnectionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in containerView, which other methods use as the sign that the
        // views exist.
        View v = inflater.inflate(R.layout.ease_fragment_conversation_list, null);
        containerView = (ViewGroup) v;

        conversationListView = (EaseConversationList) v.findViewById(R.id.list);
        navigationBar = (SNavigationBar) v.findViewById(R.id.messagelist_snavigaiont_bar);
        // Needs navigationBar assigned on the line before; it picks the title from whether an
        // account is present.
        setNavigationTitle();

        sessionEmptyLayout = v.findViewById(R.id.session_empty_layout);

        layoutLogin = (LinearLayout) v.findViewById(R.id.message_list_fragment_login);
        layoutContent = (LinearLayout) v.findViewById(R.id.ll_content);
        session_hx_login_fail_layout = v.findViewById(R.id.session_hx_login_fail_layout);
        button_reload = (Button) v.findViewById(R.id.button_reload);
        button_reload.setOnClickListener(this);

        // Runs after layoutLogin and layoutContent are looked up, because it toggles them and may
        // build the login pager inside v.
        configView(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super.onActivityCreated() runs in every case, including a re-created fragment whose
        // saved state carries the conflict flag.
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            return;
        }
    }

    @Override
    protected void initView() {
        // init view, override this method to init view with self resource
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void setUpView() {
        // The first load happens synchronously here; the refresh() further down only queues a
        // later reload, so the pane choice below reads this first result.
        conversationList.addAll(loadConversationList());
        conversationListView.init(conversationList);

        // Triggers RefreshUIReceiver, which reloads the list again and sets titles and panes for
        // the current account state.
        MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.shortrent.msg.refresh"));

        mAdapter = conversationListView.getEaseConversationAdapater();
        MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
        if (mayiAccount != null) {
            refresh();

            // An unconnected client shows the failure pane even when conversations are cached;
            // only a connected client picks between list and empty panes.
            if (!EMClient.getInstance().isConnected()) {
                showHXLoginFailLayout();
            } else if (mAdapter.getCount() > 0 || conversationList.size() > 0) {
                hideEmptyLayout();
            } else {
                showEmptyLayout();
            }
        }

        // The item listener is only installed if a click listener was set before setUpView runs;
        // setting one later only stores it.
        if (listItemClickListener != null) {
            conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EMConversation conversation = conversationListView.getItem(position);
                    listItemClickListener.onListItemClicked(conversation);
                }
            });
        }

        // Paired with the removal in onDestroy.
        EMClient.getInstance().addConnectionListener(connectionListener);

        conversationListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftKeyboard();
                // Returning false leaves the event to the list, so scrolling and item clicks still
                // work; the touch only hides the keyboard.
                return false;
            }
        });
    }

    public void refresh() {
        // Coalesces requests: while a MSG_REFRESH is still queued further calls do nothing. For
        // example, three connection callbacks arriving before the handler runs cause one reload,
        // not three.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    /**
     * get conversation list
     *
     * @return conversations sorted by the time of their last message, newest first
     */
    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        // Each entry pairs the last message time, read once while the map is locked, with its
        // conversation, so the sort works on fixed keys.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holds the map's monitor while iterating, so code that locks the same map cannot change
        // it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are skipped, which also keeps getLastMessage off
                // empty conversations; ids that are empty or "0" are dropped as well.
                if (conversation.getAllMessages().size() != 0) {
                    if (!TextUtils.isEmpty(conversation.conversationId()) && !"0".equals(conversation.conversationId())) {
                        sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                    }
                }
            }
        }
        // If sorting throws, the stack trace is printed and the conversations come back in map
        // iteration order instead.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        Log.d("0401", "    easeConversation  list.size()=" + list.size());
        return list;
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // Compares the boxed Long keys with equals, because == on Long objects compares
                // identity; the greater-than test unboxes. Larger times sort first: keys 1000,
                // 3000, 2000 come out as 3000, 2000, 1000.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or
        // when nothing has focus.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //*** onhidden 监听器 ***
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Refreshes only when the fragment becomes visible and no conflict disconnect has been
        // seen; isConflict is set by connectionListener and is never reset to false in this class.
        if (!hidden && !isConflict) {
            refresh();
        }
    }

    //*** onResume 监听器 ***
    @Override
    public void onResume() {
        super.onResume();

        // This refresh and the one below can both be requested in one onResume, but refresh()
        // queues at most one message.
        if (!hidden) {
            refresh();
        }

        Log.d("0401", "easeConversation  onresume");

        if (containerView != null) {
            MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
            if (mayiAccount == null) {
                layoutLogin.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);
                // Builds the login pager only the first time; later calls find adapter set and
                // return at once.
                configPager(containerView);
                Log.d("0321", "easeConversation  onresume   account==null");
            } else if (mayiAccount != null) {
                refresh();

                if (!EMClient.getInstance().isConnected()) {
                    showHXLoginFailLayout();
                } else if (conversationList.size() > 0) {
                    hideEmptyLayout();
                } else {
                    showEmptyLayout();
                }
                Log.d("0321", "easeConversation  onresume   account!=null");
            }
        }
    }

    //*** onDestroy 监听器 ***
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both connection listeners added in onCreate and setUpView are removed here so the SDK no
        // longer calls into a destroyed fragment.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().removeConnectionListener(myConnectionListener);

        if (RefreshUIReceiver != null) {
            getActivity().unregisterReceiver(RefreshUIReceiver);
        }

        if (progressUtil != null) {
            // Closes any reload progress still showing so it does not outlive the fragment.
            progressUtil.closeProgress();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The flag is written only when true; onActivityCreated reads a missing key as false.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == button_reload) {
            // Without a network only a toast is shown; the failure pane stays as it is and no
            // login is tried.
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                ToastUtils.showToast(getActivity(), "网络不可用，请稍候重试");
            } else {

                progressUtil = new ProgressUtil(getActivity());
                if (progressUtil != null) {
                    progressUtil.showProgress("加载中...");
                    // The failure pane is hidden while the retry runs; onError or
                    // showReloadFailure makes it visible again.
                    session_hx_login_fail_layout.setVisibility(View.GONE);
                }
                // Stored IM credentials mean a direct SDK login; otherwise, with an app account,
                // they are first fetched from the server by createStartSoftwareRequest.
                if (MayiApplication.getInstance().getImLoginObj() != null) {
                    EMClient.getInstance().login(MayiApplication.getInstance().getImLoginObj().getUserName(), MayiApplication.getInstance().getImLoginObj().getPassWord(), new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            Log.d("0426", "hx login success");
                            if (progressUtil != null) {
                                progressUtil.closeProgress();
                            }

                            // Loads the SDK's conversations into memory before the unread-count
                            // broadcast and the UI update below.
                            EMClient.getInstance().chatManager().loadAllConversations();
                            MayiApplication.getInstance().sendBroadcast(new Intent("com.raltalia.landlord.REFRESH_HXMSG_UNREAD_COUNT_ACTION"));
                            // Pane changes are posted to the main thread through runOnMainThread;
                            // this runnable redraws the list view but does not reload
                            // conversationList, so the size check reads its current contents.
                            MayiApplication.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (containerView != null) {
                                        MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
                                        if (mayiAccount == null) {
                                            layoutLogin.setVisibility(View.VISIBLE);
                                            layoutContent.setVisibility(View.GONE);
                                            configPager(containerView);
                                            Log.d("0426", "EaseConversationListFragment RefreshUIReceiver    account==null");
                                        } else if (mayiAccount != null) {
                                            setNavigationTitle();
                                            layoutLogin.setVisibility(View.GONE);
                                            layoutContent.setVisibility(View.VISIBLE);
                                            conversationListView.refresh();

                                            if (!EMClient.getInstance().isConnected()) {
                                                showHXLoginFailLayout();
                                            } else if (conversationList.size() > 0) {
                                                Log.d("0426", "EaseConversationListFragment RefreshUIReceiver   消息集合》0");
                                                hideEmptyLayout();
                                            } else {
                                                Log.d("0426", "EaseConversationListFragment RefreshUIReceiver   消息集合=0");
                                                showEmptyLayout();
                                            }
                                            Log.d("0401", "EaseConversationListFragment RefreshUIReceiver   account!=null");
                                        }
                                    }
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(final int code, final String message) {
                            Log.d("hx_dev", "hx login onError   " + message);

                            // The SDK error code is sent to the analytics event as a string under
                            // "errorCode".
                            Map<String, String> map_ekv = new HashMap<String, String>();
                            map_ekv.put("errorCode", code + "");
                            MobclickAgent.onEvent(MayiApplication.getContext(), "huanxin_failed", map_ekv);

                            // user not found on the IM server
                            if (code == 204) {
                                MessageUtils.sendImUserNotFoundRequest(1, MayiApplication.getInstance().getAccount().getUserId() + "");
                            }
                            if (progressUtil != null) {
                                progressUtil.closeProgress();
                            }

                            MayiApplication.getInstance().runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Showing the failure pane again lets the user press reload
                                    // once more.
                                    session_hx_login_fail_layout.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                    });
                } else {
                    // With no stored credentials and no account, nothing is requested.
                    if (MayiApplication.getInstance().getAccount() != null) {
                        String ticket = MayiApplication.getInstance().getAccount().getTicket();
                        createStartSoftwareRequest(ticket);
                    }

                }
            }
        }
    }

    /**
     * set conversation list item click listener
     *
     * @param listItemClickListener
     */
    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        // Only stored here; it takes effect only if set before setUpView installs the item
        // listener.
        this.listItemClickListener = listItemClickListener;
    }

    /**
     * on conversation list item click listener
     */
    public interface EaseConversationListItemClickListener {
        /**
         * on list item clicked
         *
         * @param conversation
         */
        void onListItemClicked(EMConversation conversation);
    }

    /**
     * Runs on the main thread, as a receiver registered without a handler does. It closes any
     * reload progress, reloads conversationList synchronously rather than through refresh(), then
     * sets title and layouts for the current account state.
     */
    BroadcastReceiver RefreshUIReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("0401", "  RefreshUIReceiver  easeConversation  ");
            if (progressUtil != null) {
                progressUtil.closeProgress();
            }
            conversationList.clear();
            conversationList.addAll(loadConversationList());

            if (containerView != null) {
                MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
                if (mayiAccount == null) {
                    layoutLogin.setVisibility(View.VISIBLE);
                    layoutContent.setVisibility(View.GONE);
                    configPager(containerView);
                    Log.d("0401", "EaseConversationListFragment RefreshUIReceiver    account==null");
                } else if (mayiAccount != null) {
                    setNavigationTitle();
                    layoutLogin.setVisibility(View.GONE);
                    layoutContent.setVisibility(View.VISIBLE);
                    // The list view is redrawn from the list just reloaded above, before the pane
                    // choice reads its size.
                    conversationListView.refresh();

                    if (!EMClient.getInstance().isConnected()) {
                        showHXLoginFailLayout();
                    } else if (conversationList.size() > 0) {
                        Log.d("0401", "EaseConversationListFragment RefreshUIReceiver   消息集合》0");
                        hideEmptyLayout();
                    } else {
                        Log.d("0401", "EaseConversationListFragment RefreshUIReceiver   消息集合=0");
                        showEmptyLayout();
                    }
                    Log.d("0401", "EaseConversationListFragment RefreshUIReceiver   account!=null");
                }
            }
        }

    };

    /**
     * Logged out: the login title is shown and both side layouts are hidden. Logged in: the tab
     * title is shown and only the left layout is hidden; the right layout keeps whatever
     * visibility it already had.
     */
    private void setNavigationTitle() {
        if (navigationBar != null) {
            MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();;
            if (mayiAccount == null) {
                navigationBar.setTitle("用户登录");
                navigationBar.setLeftLayoutVisibile(View.GONE);
                navigationBar.setRightLayoutVisibile(View.GONE);
            } else {
                navigationBar.setTitle(R.string.main_activity_tab_find);
                navigationBar.setLeftLayoutVisibile(View.GONE);
            }
        }
    }

    /**
     * Each of the three pane methods sets all three views, so exactly one of list, empty notice
     * and failure notice is visible after any of them.
     */
    private void showEmptyLayout() {
        conversationListView.setVisibility(View.GONE);
        sessionEmptyLayout.setVisibility(View.VISIBLE);
        session_hx_login_fail_layout.setVisibility(View.GONE);
    }

    private void hideEmptyLayout() {
        conversationListView.setVisibility(View.VISIBLE);
        sessionEmptyLayout.setVisibility(View.GONE);
        session_hx_login_fail_layout.setVisibility(View.GONE);
    }

    private void showHXLoginFailLayout() {
        conversationListView.setVisibility(View.GONE);
        sessionEmptyLayout.setVisibility(View.GONE);
        session_hx_login_fail_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses between login pages and conversation content once, when the view is created; later
     * account changes are handled by the receiver, onResume and the login listener.
     */
    private void configView(View v) {
        if (v != null) {
            MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
            if (mayiAccount == null) {
                layoutLogin.setVisibility(View.VISIBLE);
                layoutContent.setVisibility(View.GONE);

                configPager(v);
            } else {
                layoutLogin.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void configPager(View view) {
        if (adapter == null) {
            // The adapter uses the activity's support fragment manager, not a child fragment
            // manager.
            adapter = new TabPageIndicatorAdapter(getActivity().getSupportFragmentManager());
            ViewPager pager = (ViewPager) view.findViewById(R.id.pager1);
            pager.setAdapter(adapter);
            TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator1);
            indicator.setViewPager(pager);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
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

    ///***  选项卡适配器 ****
    class TabPageIndicatorAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Left empty, so pages scrolled out of view are not removed from the fragment manager;
         * with the cached instances in getItem the same login fragments are reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int index, Object arg2) {
        }

        @Override
        public Fragment getItem(int index) {
            // Index 0 gives the mobile login page and index 1 the account login page, both built
            // with loginListener; any other index returns null.
            BaseFragment fragment = null;
            switch (index) {
                case 0: {
                    if (mobileLoginFragment == null) {
                        mobileLoginFragment = new MobileLoginFragment(getActivity(), loginListener);
                    }
                    Log.i("1121", "messageList ..mobileLoginFragment");
                    fragment = mobileLoginFragment;
                    break;
                }
                case 1: {
                    if (accountLoginFragment == null) {
                        accountLoginFragment = new AccountLoginFragment(getActivity(), loginListener);
                    }
                    Log.i("1121", "messageList ..accountLoginFragment");
                    fragment = accountLoginFragment;
                    break;
                }
                default:
                    Log.i("1121", "messageList ..Fragment");
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside TITLE; getCount returns the same length, so the
            // pager asks for one page per title.
            return BaseConfig.TITLE[position % BaseConfig.TITLE.length];
        }

        @Override
        public int getCount() {
            return BaseConfig.TITLE.length;
        }

        @Override
        public int getIconResId(int index) {
            // Returns 0 for every tab.
            return 0;
        }
    }

    public void initOrderList() {
        setNavigationTitle();
        // INVISIBLE keeps the login layout's space, while other paths here use GONE.
        layoutLogin.setVisibility(View.INVISIBLE);
        layoutContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the conversation content instead of the login pages when an account is present.
     */
    public void initListView() {
        // Acts only when the views exist and an account is present; panes and data are left
        // untouched.
        if (containerView != null) {

            MayiAccount mayiAccount = MayiApplication.getInstance().getAccount();
            if (mayiAccount != null) {
                layoutLogin.setVisibility(View.GONE);
                layoutContent.setVisibility(View.VISIBLE);
                setNavigationTitle();
            }
        }
    }

    /**
     * Handed to both login pages. On success it switches to the content layout on the UI thread,
     * queues a reload and picks the pane the same way setUpView does, with the adapter count or
     * the list size deciding between list and empty.
     */
    class LoginSuccessListener implements LoginCallBackListener {
        @Override
        public void onLoginSuccess() {

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initOrderList();

                    refresh();

                    if (!EMClient.getInstance().isConnected()) {
                        showHXLoginFailLayout();
                    } else if (mAdapter.getCount() > 0 || conversationList.size() > 0) {
                        hideEmptyLayout();
                    } else {
                        showEmptyLayout();
                    }
                }
            });
        }
    }

    ////启动软件  获取配置信息
    private void createStartSoftwareRequest(String ticket) {

        // The request carries the account ticket; the success handler expects an "imLoginObj"
        // object holding "userName" and "passWord".
        HttpRequest request = MayiRequestFactory.createStartSoftwareRequest(ticket);
        //请求响应handler
        request.setResponseHandler(new ApiResponseHandler() {
            //成功
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                StringBuffer stringBuffer = new StringBuffer(content.toString());
                String str = stringBuffer.toString();
                Log.i("0426", "启动软件，获取配置 success");

                JSONObject jsonObject = null;
                try {
                    // A missing "imLoginObj", "userName" or "passWord" throws JSONException. It is
                    // logged and the fail layout is shown again; nothing is stored and no login starts.
                    jsonObject = new JSONObject(str);
                    JSONObject obj = jsonObject.getJSONObject("imLoginObj");
                    String imUserName = obj.getString("userName");
                    String imUserPassword = obj.getString("passWord");

                    HXLoginObj hxObj = new HXLoginObj();
                    hxObj.setUserName(imUserName);
                    hxObj.setPassWord(imUserPassword);
                    // Credentials are stored even when empty, so the next reload click goes
                    // straight to the SDK login; empty values with an account present also raise
                    // an analytics event.
                    MayiApplication.getInstance().setImLoginObj(hxObj);
                    if (MayiApplication.getInstance().getAccount() != null && (TextUtils.isEmpty(imUserName) || TextUtils.isEmpty(imUserPassword))) {
                        MobclickAgent.onEvent(EaseConversationListFragment.this.getActivity(), "im_mayi_login_error");
                    }
                    HuanXinUtil.getInstance().logoutHuanXin();
                    // The Handler binds to the looper of the thread running onSuccess; the login
                    // starts 300 ms after the logout is requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HuanXinUtil.getInstance().loginHuanXin();
                        }
                    }, 300);

                } catch (JSONException e) {
                    e.printStackTrace();
                    showReloadFailure();
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                Log.d("0426", "启动软件，获取配置  failed       " + error.getMessage());
                showReloadFailure();
            }
        });
        MayiApplication.getInstance().getHttpEngine().submitRequest(request);
    }

    /**
     * Shared by the JSON error path and the request failure path: on the main thread it closes the
     * progress and shows the failure pane so the user can retry.
     */
    private void showReloadFailure() {
        MayiApplication.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (progressUtil != null) {
                    progressUtil.closeProgress();
                }
                session_hx_login_fail_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * ***环信**
     */
    protected boolean isConflict;

    /**
     * Conflict disconnects only set isConflict, which stops onHiddenChanged from refreshing and is
     * saved by onSaveInstanceState; any other disconnect, and every reconnect, queues a refresh.
     */
    protected EMConnectionListener connectionListener = new EMConnectionListener() {

        @Override
        public void onDisconnected(final int error) {
            // 207 / 206: user removed or logged in on another device
            if (error == 207 || error == 206) {
                isConflict = true;
            } else {
                refresh();
            }
        }

        @Override
        public void onConnected() {
            refresh();
        }
    };

    /**
     * 环信连接监听实现
     */
    public class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {
            Log.i("0426", "环信连接成功");
        }

        /**
         * Any disconnect code, including the conflict codes, switches to the failure pane on the
         * main thread.
         */
        @Override
        public void onDisconnected(int arg0) {
            Log.i("0426", "环信连接不成功");
            MayiApplication.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    showHXLoginFailLayout();
                }
            });
        }

    }


}
