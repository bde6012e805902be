/*
 * Shows one list at a time, following or followers, paged from discoverSearchUserFollow in pages
 * of PAGE_SIZE. loadUsers sends the request for pageIndex of the current tab. Its callback appends
 * the answer, advances pageIndex and sets hasMore. The scroll listener calls loadUsers again at
 * the bottom while hasMore holds and no load is out. Switching tabs resets the paging state and
 * clears the list before loading page 0. Every load gets a serial number, so only the newest
 * answer is applied. The status view shows the empty or error message and reloads when tapped.
 */
package com.syvero.hotel.find.v.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.raltalia.android.shortrent.R;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.model.SearchUserFollowData;
import com.syvero.hotel.find.m.model.request.SearchUserFollowRequest;
import com.syvero.hotel.find.v.activity.FindMyArticleListActivity;
import com.syvero.libs.imageEngine.ImageLoader;
import com.syvero.libs.view.base.BaseFragment;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import request.RequestHeaders;

/**
 * Two tabs over a member's community links (DiscoverConcernFansTabActivity): the members they
 * follow and their followers, each read from discoverSearchUserFollow. Arguments: user_id (the
 * member), is_followers (open on the followers tab) and have_new_fans (a dot on that tab until it
 * is opened). A row opens the member's articles.
 */
public class DiscoverConcernFansTabFragment extends BaseFragment {

    /**
     * Also the test for more pages. A page of exactly 20 rows keeps hasMore true, while 7 rows or
     * no list ends paging.
     */
    public static final int PAGE_SIZE = 20;

    private int userId;
    private boolean followers;
    private final List<SearchUserFollowData.FollowUserVo> users = new ArrayList<>();
    private UserAdapter adapter;
    private TextView concernTab;
    private TextView fansTab;
    private View newFansDot;
    private TextView statusView;
    /** Counts the loads, so that the answer of a tab left behind is dropped. */
    private int loadSerial;
    /**
     * The next page to request, starting at 0. It moves forward only after a non-empty answer, so
     * a retry asks for the same page again.
     */
    private int pageIndex;
    /**
     * True from the start of a request until its own answer arrives. It keeps the scroll listener
     * from sending a second request meanwhile.
     */
    private boolean loading;
    /**
     * False until a full page has arrived, so the first load is never followed by a scroll load.
     */
    private boolean hasMore;

    public static DiscoverConcernFansTabFragment newInstance(Bundle bundle) {
        DiscoverConcernFansTabFragment fragment = new DiscoverConcernFansTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover_concern_fans_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the defaults apply: member 0, the following tab, and no dot.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        userId = args.getInt("user_id", 0);
        followers = args.getBoolean("is_followers", false);
        concernTab = (TextView) view.findViewById(R.id.find_follow_tab_concern);
        fansTab = (TextView) view.findViewById(R.id.find_follow_tab_fans);
        newFansDot = view.findViewById(R.id.find_follow_new_fans_dot);
        // The dot shows only when have_new_fans is set and the page opens on the following tab.
        // Opened on the followers tab, that tab is already in view.
        newFansDot.setVisibility(args.getBoolean("have_new_fans", false) && !followers ? View.VISIBLE : View.GONE);
        statusView = (TextView) view.findViewById(R.id.find_follow_status);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the status text retries with the unchanged pageIndex. After an empty
                // result it asks for page 0 again.
                loadUsers();
            }
        });
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.find_follow_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UserAdapter();
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when the last row is in view.
                if (!loading && hasMore && !recyclerView.canScrollVertically(1)) {
                    loadUsers();
                }
            }
        });
        concernTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(false);
            }
        });
        fansTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newFansDot.setVisibility(View.GONE);
                selectTab(true);
            }
        });
        showTabs();
        loadUsers();
    }

    private void selectTab(boolean fans) {
        // Tapping the tab already shown does nothing, so its list is not cleared and reloaded.
        if (fans == followers) {
            return;
        }
        followers = fans;
        showTabs();
        // Reset before loading so the request asks for page 0 and its answer replaces the list.
        pageIndex = 0;
        hasMore = false;
        users.clear();
        adapter.notifyDataSetChanged();
        loadUsers();
    }

    private void showTabs() {
        concernTab.setSelected(!followers);
        fansTab.setSelected(followers);
        // The selected tab is orange and the other is grey.
        concernTab.setTextColor(followers ? Color.parseColor("#999999") : Color.parseColor("#FF6600"));
        fansTab.setTextColor(followers ? Color.parseColor("#FF6600") : Color.parseColor("#999999"));
    }

    private void loadUsers() {
        statusView.setVisibility(View.GONE);
        loading = true;
        // The serial this request must match when its answer comes back. Every later load makes it
        // stale.
        final int serial = ++loadSerial;
        // Kept so that the answer is treated as the page it asked for, even if pageIndex changes
        // before the answer arrives.
        final int page = pageIndex;
        SearchUserFollowRequest request = new SearchUserFollowRequest();
        request.parameter.memberId = userId;
        request.parameter.followers = followers;
        request.parameter.pageIndex = page;
        request.parameter.pageSize = PAGE_SIZE;
        Type responseType = new TypeToken<SimpleResponse<SearchUserFollowData>>() {
        }.getType();
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.build(getContext()))
                .setParams(request)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchUserFollow))
                .setContext(getContext())
                .create(getContext(), new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object bag) {
                        // Drops stale or late answers. If the user switches tabs while following
                        // page 0 (serial 1) is out, the followers load makes loadSerial 2, and the
                        // serial 1 answer is ignored. An answer that arrives after the fragment is
                        // detached is ignored too.
                        if (serial != loadSerial || !isAdded()) {
                            return;
                        }
                        loading = false;
                        // A page 0 answer replaces the list rather than adding to it.
                        if (page == 0) {
                            users.clear();
                        }
                        List<SearchUserFollowData.FollowUserVo> items = data instanceof SearchUserFollowData
                                ? ((SearchUserFollowData) data).items : null;
                        if (items != null && !items.isEmpty()) {
                            users.addAll(items);
                            // For example, a page 1 answer with 20 rows sets pageIndex to 2. An
                            // empty answer leaves it unchanged.
                            pageIndex = page + 1;
                        }
                        hasMore = items != null && items.size() >= PAGE_SIZE;
                        adapter.notifyDataSetChanged();
                        // The empty message appears only when no row is shown at all, not when a
                        // later page comes back empty.
                        if (users.isEmpty()) {
                            showStatus(getString(R.string.find_follow_empty));
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {
                        // The same serial and attachment check as on success, so an old error
                        // cannot cover the list of a newer tab.
                        if (serial != loadSerial || !isAdded()) {
                            return;
                        }
                        loading = false;
                        // The server's message is preferred, with the generic load-failed text
                        // when there is no error or no message.
                        showStatus(error == null || TextUtils.isEmpty(error.errorMessage)
                                ? getString(R.string.find_detail_load_failed) : error.errorMessage);
                    }
                });
    }

    private void showStatus(String message) {
        statusView.setText(message);
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the fragment's users list directly, so each notifyDataSetChanged above redraws from
     * it.
     */
    private class UserAdapter extends RecyclerView.Adapter<UserHolder> {

        @Override
        public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.find_follow_user_item, parent, false));
        }

        @Override
        public void onBindViewHolder(UserHolder holder, int position) {
            final SearchUserFollowData.FollowUserVo user = users.get(position);
            holder.name.setText(user.displayName);
            if (!TextUtils.isEmpty(user.userAvatar)) {
                ImageLoader.load(user.userAvatar).placeholder(R.drawable.icon_user_login_default).asCircle().into(holder.avatar);
            } else {
                holder.avatar.setImageResource(R.drawable.icon_user_login_default);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the articles of the member in the row, not of the member whose lists
                    // these are.
                    FindMyArticleListActivity.startMe(v.getContext(), user.memberId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    private static class UserHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        UserHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.find_follow_user_avatar);
            name = (TextView) view.findViewById(R.id.find_follow_user_name);
        }
    }
}
