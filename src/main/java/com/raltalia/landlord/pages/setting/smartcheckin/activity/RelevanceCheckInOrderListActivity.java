/*
 * Loads the linkable orders once, at creation, into a list owned by the activity and shared with
 * the adapter, so refilling it and notifying redraws the screen. Tapping a row only marks it in
 * the adapter. The next button reads that mark, checks it against the current list and turns the
 * chosen item into a RelevanceOrderInfo for the detail screen. The empty text shows when a load
 * leaves the list empty.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.activitys.BaseActivity;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.landlord.pages.setting.smartcheckin.adapter.RelevanceCheckInOrderListAdapter;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderInfo;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.RelevanceOrderListResponse;

import java.util.ArrayList;

/**
 * 关联订单: the orders a face-scan check-in can be created for (getAssociatedOrderList). One is
 * picked and "下一步" opens RelevanceCheckInOrderDetailActivity with it, to check its room, dates
 * and phone before submitting.
 */
public class RelevanceCheckInOrderListActivity extends BaseActivity {

    /**
     * Final and shared by reference with the adapter; it is never replaced, only cleared and
     * refilled.
     */
    private final ArrayList<RelevanceOrderListResponse.RelevanceOrderItem> orders =
            new ArrayList<RelevanceOrderListResponse.RelevanceOrderItem>();
    private RelevanceCheckInOrderListAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        tvEmpty = new TextView(this);
        tvEmpty.setPadding(30, 30, 30, 30);
        tvEmpty.setText("暂无可关联的订单");
        tvEmpty.setVisibility(View.GONE);
        root.addView(tvEmpty);
        ListView listView = new ListView(this);
        adapter = new RelevanceCheckInOrderListAdapter(this, orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection lives in the adapter; notifying redraws the rows so the mark
                // moves.
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
            }
        });
        // A height of 0 with weight 1 lets the list fill the space between the empty text and the
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button next = new Button(this);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selected = adapter.getSelectItem();
                // The range check covers the -1 set after each load as well as an index past the
                // end of the list.
                if (selected < 0 || selected >= orders.size()) {
                    ToastUtils.showToast(RelevanceCheckInOrderListActivity.this, "请选择订单");
                    return;
                }
                Intent intent = new Intent(RelevanceCheckInOrderListActivity.this, RelevanceCheckInOrderDetailActivity.class);
                // The extra key must match the one the detail screen reads, "relevanceOrderInfo".
                intent.putExtra("relevanceOrderInfo", toOrderInfo(orders.get(selected)));
                startActivity(intent);
            }
        });
        root.addView(next, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setNavigationBarView(R.layout.com_title);
        setNavigationTitle("选择订单");
        loadOrders();
    }

    /** The order to link; its dates go as seconds and as yyyy-MM-dd, as the submit sends them. */
    private static RelevanceOrderInfo toOrderInfo(RelevanceOrderListResponse.RelevanceOrderItem item) {
        RelevanceOrderInfo info = new RelevanceOrderInfo();
        info.setOrderId(item.getOrderId());
        info.setLodgeunitId(item.getLodgeunitId());
        info.setSourceId(item.getSourceId());
        info.setSourceName(item.getSourceName());
        info.setTitle(item.getTitle());
        info.setImgUrl(item.getImgUrl());
        info.setRoomAddress(item.getRoomAddress());
        info.setMobile(item.getMobile());
        info.setCheckInDate(item.getCheckInDate());
        info.setCheckOutDate(item.getCheckOutDate());
        // Uses the device's default time zone, so the day text follows the local calendar day of
        // each timestamp.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        // The text dates are set only when both timestamps are non-zero; otherwise they stay as
        // the new info has them, and the detail screen treats the stay as not chosen.
        if (item.getCheckInDate() != 0 && item.getCheckOutDate() != 0) {
            // Seconds are multiplied by 1000 because Date takes milliseconds.
            info.setStrCheckInDate(format.format(new java.util.Date(item.getCheckInDate() * 1000)));
            info.setStrCheckOutDate(format.format(new java.util.Date(item.getCheckOutDate() * 1000)));
        }
        return info;
    }

    private void loadOrders() {
        HttpRequest request = LandlordRequestFactory.createGetAssociatedOrderListRequest();
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                RelevanceOrderListResponse response = content == null ? null
                        : new Gson().fromJson(content.toString(), RelevanceOrderListResponse.class);
                // Cleared before refilling, so a reload replaces the old rows instead of adding to
                // them.
                orders.clear();
                if (response != null && response.getAssociatedOrderList() != null) {
                    orders.addAll(response.getAssociatedOrderList());
                }
                tvEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                // Reset because positions from an earlier load no longer point at the same orders.
                adapter.setSelectItem(-1);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // On failure the list, the selection and the empty text stay as they were.
                ToastUtils.showToast(RelevanceCheckInOrderListActivity.this, error.getMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }
}
