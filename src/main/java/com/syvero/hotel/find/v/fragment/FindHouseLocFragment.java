/*
 * Shows a single vertical list whose rows come from the shared items list and are drawn by one of
 * two holder kinds chosen by the moreOrders flag. Once the view exists, onViewCreated builds the
 * presenter with this fragment as its view and requests the city stored in the arguments.
 * setSuccessContent keeps the delivered content and refills items with its local rows.
 * toMoreHouseOrderPage later reuses that kept content to swap in the order rows. Each path that
 * changes items or moreOrders ends with notifyDataSetChanged, since the adapter reads both fields
 * directly.
 */
package com.syvero.hotel.find.v.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.content.FindHouseLocContent;
import com.syvero.hotel.find.m.model.BaseHouseLocationModel;
import com.syvero.hotel.find.publish.presenter.HouseLocationPresenter;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;
import com.syvero.libs.base.m.model.IHttpRequest;
import com.syvero.libs.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import app.find.contract.HouseLocationContract;
import app.find.holder.HouseLocationHolder;
import app.find.holder.HouseOrderSelectHolder;

/**
 * The houses and places of a city (argument "cityId") that an article can be tied to, loaded
 * through HouseLocationPresenter and shown as HouseLocationHolder rows; the "more" link of the
 * house-order section (toMoreHouseOrderPage) lists all that section's orders as
 * HouseOrderSelectHolder rows.
 */
public class FindHouseLocFragment extends BaseFragment implements HouseLocationContract.HouseLocationView {

    /**
     * The adapter reads this list in place, so both loading paths clear and refill it rather than
     * replacing it.
     */
    private final List<BaseHouseLocationModel> items = new ArrayList<>();
    /**
     * The adapter is created with the fragment, not the view, and is set on each new RecyclerView
     * that onCreateView builds.
     */
    private final HouseLocAdapter adapter = new HouseLocAdapter();
    private HouseLocationPresenter presenter;
    /**
     * This is the last content that was delivered; until the first setSuccessContent it is null,
     * and toMoreHouseOrderPage does nothing.
     */
    private FindHouseLocContent content;
    /** True while the list shows all house orders (the "more" page). */
    private boolean moreOrders;

    /**
     * The id is kept in the arguments so queryDataWithDefaultCity can read it back.
     */
    public static FindHouseLocFragment newInstance(int cityId) {
        FindHouseLocFragment fragment = new FindHouseLocFragment();
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The RecyclerView is built in code and is the whole view of the fragment.
        RecyclerView listView = new RecyclerView(inflater.getContext());
        listView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only from here until onDestroyView, and the first request is sent
        // right after it is built.
        presenter = new HouseLocationPresenter(getContext(), this, new FindService());
        queryDataWithDefaultCity();
    }

    /** Lists every order of the house-order section, each as a HouseOrderSelectHolder row. */
    public void toMoreHouseOrderPage() {
        // A null at any of the three levels leaves both the list and moreOrders as they were.
        if (content == null || content.getDiscoveryHybridHouseData() == null
                || content.getDiscoveryHybridHouseData().getItems() == null) {
            return;
        }
        // The flag is set before the notify, so on the rebind getItemViewType returns 1 for every
        // row.
        moreOrders = true;
        items.clear();
        items.addAll(content.getDiscoveryHybridHouseData().getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setSuccessContent(FindHouseLocContent content) {
        this.content = content;
        // New content always goes back to the location rows, even if the order list was showing.
        moreOrders = false;
        items.clear();
        // Null local items leave the list empty instead of failing.
        if (content.getLocalAdapterItems() != null) {
            items.addAll(content.getLocalAdapterItems());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLocationCity(int request, String cityId) {
        presenter.requestCityInfo(request);
    }

    @Override
    public void queryDataWithDefaultCity() {
        // With no arguments, or no "cityId" key, the request is sent with 0.
        presenter.requestCityInfo(getArguments() == null ? 0 : getArguments().getInt("cityId"));
    }

    @Override
    public void onLoadError(int request) {
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status) {
    }

    @Override
    public void setPageStatus(NetEnumPageStatus status, String message) {
        // Only the error status shows anything: a toast with the presenter's message.
        if (status == NetEnumPageStatus.error) {
            showPresenterToast(message);
        }
    }

    @Override
    public void showPresenterLoadingDialog(IHttpRequest request) {
    }

    @Override
    public void dismissPresenterLoadingDialog() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is null if the view is torn down before onViewCreated runs.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }

    private class HouseLocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Every row has the same type at any one time, 1 for order rows and 0 for location
            // rows. After a switch, RecyclerView therefore never recycles a row of one holder kind
            // into the other.
            return moreOrders ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row;
            if (viewType == 1) {
                // The BaseHolder is stored as the row's tag because the ViewHolder returned below
                // is only an empty wrapper; onBindViewHolder reads the holder back from the tag.
                HouseOrderSelectHolder<BaseHouseLocationModel> holder = new HouseOrderSelectHolder<>(FindHouseLocFragment.this);
                row = holder.getContentView();
                row.setTag(holder);
            } else {
                HouseLocationHolder<BaseHouseLocationModel> holder = new HouseLocationHolder<>(FindHouseLocFragment.this, false);
                row = holder.getContentView();
                row.setTag(holder);
            }
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        /**
         * Both holder kinds are read through an unchecked cast to BaseHolder, so every row's tag
         * must be one of the two holders built in onCreateViewHolder.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((base.BaseHolder<BaseFragment, BaseHouseLocationModel>) viewHolder.itemView.getTag()).setData(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
