/*
 * Shows a list of theme cards in the Card21 style in a vertical RecyclerView. newInstance stores a
 * copy of the given list under "Themes" and passes it to the overridden setArguments, which takes
 * the list over at once. The view and the adapter are built once, from that list. Tapping a card
 * opens its web URL or its theme detail screen and then records an analytics event.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.ThemeDetailActivity;
import com.syvero.hotel.model.ThemeGroup;
import com.syvero.hotel.model.theme;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsTracker;
import unnamed.CardListAdapter;
import unnamed.CollectionUtils;
import unnamed.NavigationItem;
import unnamed.RouteRequest;
import unnamed.Router;

public class DiscoverListFragment extends BaseFragment {

    static final long serialVersionUID = -8444667139443339724L;
    /**
     * Replaced, not refilled, by setArguments. newInstance calls setArguments before any view
     * exists, so initLayout hands the replacement list to the adapter.
     */
    private List<theme> mList = new ArrayList<theme>();

    private CardListAdapter mAdapter;
    private View convertView;
    private Context mContext;
    private RecyclerView listView;
    private View loadingView;

    public static DiscoverListFragment newInstance(List<theme> themeGroups) {
        DiscoverListFragment fragment = new DiscoverListFragment();
        Bundle args = new Bundle();

        // Copying into an ArrayList gives the bundle a Serializable list, whatever List type was
        // passed in; a null argument throws from addAll.
        ArrayList<theme> items = new ArrayList<theme>();
        items.addAll(themeGroups);
        args.putSerializable("Themes", items);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // The layout and the adapter are built once per fragment instance and reused when the view
        // is rebuilt.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragmnet_discover_list, null);
            initLayout(convertView);
        }

        initData();

        return convertView;
    }

    private void initLayout(View view) {
        loadingView = view.findViewById(R.id.progress);
        listView = (RecyclerView) view.findViewById(R.id.list);
        listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mAdapter = new CardListAdapter(mContext, CardListAdapter.CardStyle.Card21);
        mAdapter.setOnCardClickListener(new CardListAdapter.OnCardClickListener() {
            @Override
            public void onCardClick(NavigationItem navigationItem, int position) {
                // A card with a navigate URL opens it through the router's "web" target; otherwise
                // the theme detail screen opens with the card's id.
                if (!TextUtils.isEmpty(navigationItem.navigateUrl)) {
                    RouteRequest request = new RouteRequest.WebParamsBuilder()
                            .setTarget("web")
                            .addParam("url", navigationItem.navigateUrl)
                            .build();
                    Router.open(mContext, request);
                } else {
                    ThemeDetailActivity.startMe(mContext, navigationItem.id);
                }

                // The event name counts cards from 1, so position 0 gives "2-1". The cast needs
                // the host activity to be a BaseActivity.
                AnalyticsTracker.trackEvent((BaseActivity) mContext, "2-" + (position + 1), navigationItem.title);
            }
        });

        listView.setAdapter(mAdapter);
        mAdapter.setData(mList);

        mAdapter.notifyDataSetChanged();
        // Hides the progress view once the adapter has its data; initData then shows it again if
        // the list is empty.
        showLoadingView(false);
    }

    private void initData() {
        if (CollectionUtils.isEmpty(mList)) {
            showLoadingView(true);
        } else {
            // A non-empty list is scrolled back to its first card each time the view is created.
            listView.scrollToPosition(0);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Only bundles holding "Themes" change the list; a null value there leaves it empty after
        // the clear.
        if (args.containsKey("Themes")) {
            mList.clear();

            @SuppressWarnings("unchecked")
            ArrayList<theme> list = (ArrayList<theme>) args.getSerializable("Themes");
            if (list != null) {
                mList = list;
            }
        }
    }

    private void showLoadingView(boolean isShow) {
        if (isShow) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }
}
