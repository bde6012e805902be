/*
 * Shows the nearby items of one EnumAroundLiveType in a ListView with a fixed header. When the
 * view is built with no items yet, it shows a progress view and asks the host AroundLiveActivity
 * to fetch data for that type. The reply comes back through setArguments as a JSON string under
 * "response". That string is parsed into the shared list, and then the adapter is refreshed. A
 * "response" bundle must arrive after onCreateView, since setArguments uses the adapter and the
 * loading view that initLayout creates.
 */
package com.syvero.hotel.business.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.AroundLiveActivity;
import com.syvero.hotel.business.product.model.AroundLiveItem;
import com.syvero.hotel.business.product.model.EnumAroundLiveType;
import com.syvero.hotel.common.net.response.AroundLiveResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.AroundLiveAdapter;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.LogUtils;

public class AroundLiveListFragment extends BaseFragment {

    static final long serialVersionUID = -5199786643295930986L;
    /**
     * Handed to the adapter in initLayout and afterwards only cleared and refilled in place, never
     * reassigned.
     */
    private List<AroundLiveItem> mList = new ArrayList<AroundLiveItem>();

    private AroundLiveAdapter mAdapter;
    private View convertView;
    private Context mContext;
    private ListView listView;
    private View loadingView;

    private EnumAroundLiveType type;

    public static AroundLiveListFragment newInstance(EnumAroundLiveType type) {
        AroundLiveListFragment fragment = new AroundLiveListFragment();
        fragment.setType(type);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // The inflated view is kept across view rebuilds, so initLayout, and with it the header,
        // runs once per fragment instance.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_around_list, null);
            initLayout(convertView);
        }

        initData();

        return convertView;
    }

    private void initLayout(View view) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_around_header, null);
        listView = (ListView) view.findViewById(R.id.list);
        // Passing false makes the header unselectable; it still takes list position 0.
        listView.addHeaderView(headerView, null, false);
        mAdapter = new AroundLiveAdapter(mContext, mList);
        mAdapter.setType(type);
        listView.setAdapter(mAdapter);
        listView.setEmptyView(view.findViewById(R.id.no_result));
        loadingView = view.findViewById(R.id.progress);
    }

    private void initData() {
        // An empty list means no reply has arrived yet, so a fetch is requested; the cast needs
        // the host activity to be an AroundLiveActivity.
        if (CollectionUtils.isEmpty(mList)) {
            showLoadingView(true);
            ((AroundLiveActivity) getActivity()).fetchData(type);
        } else {
            listView.setSelection(0);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        if (args.containsKey("response")) {
            String json = args.getString("response", null);
            // Clearing first means that a null or empty string, a parse failure or an empty data
            // list all leave the list empty, so the no_result view shows.
            mList.clear();
            if (!TextUtils.isEmpty(json)) {
                AroundLiveResponse response = null;
                try {
                    response = JsonUtils.fromJson(json, new TypeToken<AroundLiveResponse>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (response != null) {
                    if (CollectionUtils.isNotEmpty(response.getData())) {
                        mList.addAll(response.getData());
                    }
                    LogUtils.info(TAG, response.getMessage());
                }
            }

            // Runs for every "response" bundle, parsed or not, so the progress view is hidden once
            // any reply arrives.
            mAdapter.notifyDataSetChanged();
            showLoadingView(false);
        }
    }

    /**
     * Read by initLayout and initData, so it must be set before onCreateView; newInstance does
     * this.
     */
    public void setType(EnumAroundLiveType type) {
        this.type = type;
    }

    private void showLoadingView(boolean isShow) {
        if (isShow) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }
}
