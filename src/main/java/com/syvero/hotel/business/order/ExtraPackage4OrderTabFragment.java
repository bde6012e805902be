/*
 * Hosts one list tab of the extra-package order flow. The owner configures it through public
 * fields and setters before the view exists, and onCreateView passes that configuration to an
 * ExtraPackageAdapter, adds a header row and restores the scroll position. The header holds a gift
 * mail address picker when hasAddress is set, otherwise a plain divider. After creation, the
 * adapter is reached through getAdapter and the address through setAddress; the other setters only
 * change what the next onCreateView uses.
 */
package com.syvero.hotel.business.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvero.hotel.business.order.model.OrderDeliveryAddress;
import com.syvero.hotel.common.widget.GiftMailAddressPicker;
import com.syvero.hotel.model.unitDetail;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TavFragmentListener;

import java.util.ArrayList;
import java.util.Date;

import unnamed.BaseFragment;
import unnamed.ExtraPackageAdapter;

public class ExtraPackage4OrderTabFragment extends BaseFragment {

    /**
     * unit, guestCount, the two dates and orderInfo are public and are read in onCreateView, so
     * they must be set before the view is created.
     */
    public unitDetail unit;
    public int guestCount;

    public interface OnListItemClickListener {
        void onListItemClick(int group, int child, Object data, boolean groupIsChecked);
    }

    private ListView listView;
    private ExtraPackageAdapter adapter;
    private ArrayList<Object> dataList;
    private int selectedIndex = 0;
    private OnListItemClickListener listener;
    private boolean hasAddress = false;
    /**
     * payload goes to the adapter only when it is non-null and hasPayload is true; payloadTop is
     * the list position to scroll back to.
     */
    private Object payload = null;
    private int payloadTop = 0;
    private boolean hasPayload = false;
    public Date checkInDate;
    public Date checkOutDate;
    public ExtraPackage4CreateOrderActivity.OrderInfo orderInfo;
    private boolean enableFlag = false;
    private GiftMailAddressPicker addressPicker;

    public static ExtraPackage4OrderTabFragment newInstance() {
        Bundle args = new Bundle();
        ExtraPackage4OrderTabFragment fragment = new ExtraPackage4OrderTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.syvero.hotel.R.layout.list_view, null);

        listView = (ListView) rootView.findViewById(R.id.list_item);
        // Needs an attached activity, because the adapter receives both the activity and its
        // support fragment manager.
        adapter = new ExtraPackageAdapter(listView, getActivity(), getActivity().getSupportFragmentManager());
        adapter.setData(unit, dataList, checkInDate, checkOutDate, guestCount, orderInfo);
        adapter.setEnableFlag(enableFlag);
        adapter.setListener(listener);
        adapter.setSelectedIndex(selectedIndex);
        if (payload != null && hasPayload){
            adapter.setPayload(payload);
        }

        if (hasAddress) {
            View header = inflater.inflate(com.syvero.hotel.R.layout.divider_header, null);
            addressPicker = (GiftMailAddressPicker) header.findViewById(com.syvero.hotel.R.id.address_view);
            // orderInfo must be set whenever hasAddress is true, because its receiver address
            // fills the picker.
            addressPicker.setData(orderInfo.receiverAddress);
            addressPicker.setActivity(getActivity());
            // A header is added in both branches before setAdapter, so list positions count that
            // header as position 0.
            listView.addHeaderView(header);
        }else{
            View header = inflater.inflate(com.syvero.hotel.R.layout.divider_header_2, null);
            listView.addHeaderView(header);
        }

        listView.setAdapter(adapter);
        // A negative top skips restoring the position. The default of 0 scrolls to the header,
        // since the position counts the header.
        if (payloadTop>=0){
            listView.setSelectionFromTop(payloadTop,0);
        }
        return rootView;
    }

    /**
     * Stored values take effect only at the next onCreateView; an adapter that was already built
     * is not updated.
     */
    public void setPayload(Object payload, int top, boolean hasPayload) {
        this.payloadTop = top;
        this.payload = payload;
        this.hasPayload = hasPayload;
    }

    /**
     * Works only after onCreateView has run with hasAddress true; otherwise addressPicker is null.
     */
    public void setAddress(OrderDeliveryAddress address){
        addressPicker.setData(address);
    }

    public ExtraPackageAdapter getAdapter() {
        return adapter;
    }

    public void setListener(OnListItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setDataList(ArrayList<Object> dataList) {
        this.dataList = dataList;
    }

    public void setHasAddress(boolean hasAddress) {
        this.hasAddress = hasAddress;
    }

    public void setEnableFlag(boolean enableFlag) {
        this.enableFlag = enableFlag;
    }

    @Override
    public void onHiddenChanged (boolean hidden) {
        super.onHiddenChanged(hidden);
        TavFragmentListener.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        TavFragmentListener.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        TavFragmentListener.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        TavFragmentListener.tryFragmentUserVisibleHint(this, z);
    }

}
