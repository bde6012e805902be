/*
 * Shows the landlord's settlement records in a pull-to-refresh list and opens a record's detail
 * screen when one is tapped. A caller supplies the model through initWithModel, which registers
 * this fragment as its listener; createModel then hands that model to the base list fragment. Each
 * finished load stops the refresh spinner, sets load-more and the footer tip from the model's
 * hasMoreData, and builds or refreshes the adapter from the model's current list.
 */
package com.raltalia.landlord.pages.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.beans.SettlementItem;
import com.raltalia.landlord.pages.settlement.data.ListSettlementItemModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 结算记录
 */
@NBSInstrumented
public class SettlementRecordsFragment extends ListViewFragment<SettlementItem> implements
        RefreshListView.OnItemClickListener {

    private SettlementListAdapter settlementListAdapter;
    private ListSettlementItemModel settlementListModel;


    /**
     * Needs to run before createModel, since createModel passes whatever model is stored here to
     * setModel.
     */
    public void initWithModel(ListSettlementItemModel settelmentItemModel) {
        settlementListModel = settelmentItemModel;
        settlementListModel.addListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.settlement_records_layout_zs,
                null, false);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Load-more starts off and is turned on only after a load reports more data.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);

        listView.setPullRefreshEnable(true);
        // The base fragment's adapter is shown until the first finished load swaps in a settlement
        // adapter.
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);

        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        setModel(settlementListModel);
    }

    @Override
    protected void configEmptyView(View view) {
        super.configEmptyView(view);

        ImageView imageView = (ImageView) view
                .findViewById(com.raltalia.pushlib.R.id.iv_model_fragment_empty_icon);
        imageView.setBackgroundResource(R.drawable.order_is_null);

        TextView textView = (TextView) view
                .findViewById(com.raltalia.pushlib.R.id.tv_model_fragment_empty_title);
        textView.setText("暂时没有结算记录，点击重新刷新");
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        settlementListModel = (ListSettlementItemModel) model;

        // 刷新数据
        getListView().stopRefresh();

        getListView().setPullLoadEnable(settlementListModel.hasMoreData());
        // The adapter is created once and later refreshed in place, so the list keeps one adapter
        // instance across reloads.
        if (settlementListAdapter == null) {
            settlementListAdapter = new SettlementListAdapter(getActivity(),
                    settlementListModel.getListSettlementItem());

            listView.setAdapter(settlementListAdapter);

        } else {
            settlementListAdapter.refreshAdapter(getActivity(), settlementListModel.getListSettlementItem());
        }

        // With no more pages, the footer tip is shown to mark the end of the list; otherwise it
        // stays hidden.
        if (settlementListModel.hasMoreData()) {
            listView.setShowFootTip(false);
            listView.hideFootTips();
        } else {
            listView.setShowFootTip(true);
            listView.showFootTips();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path closes the trace opened here with onItemClickExit, so enter and exit
        // calls stay paired.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (settlementListAdapter == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        SettlementItem itemInfo = settlementListAdapter.getItem(position);
        // Taps beyond the loaded items map to null and are ignored.
        if (itemInfo == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        Intent intent = new Intent(getActivity(), SettlementDetailActivity.class);
        // The detail screen receives the order id as a string extra under the key orderId.
        intent.putExtra("orderId", String.valueOf(itemInfo.getOrderId()));
        getActivity().startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
