/*
 * Shows the orders tied to one room in a pull-to-refresh list with load-more turned off. The room
 * id comes from the constructor or the fragment arguments, and createModel builds a
 * RoomRelateOrderModel for it. The base ListViewFragment then drives loading and calls back into
 * onModelDidFinishLoad and configEmptyView. Tapping a row opens the order detail screen for a
 * result, and a RESULT_OK reply with the matching request code reloads the list.
 */
package com.raltalia.android.shortrent.chat.newmessage.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.chat.newmessage.adapter.RoomRelateOrderListAdapter;
import com.raltalia.android.shortrent.chat.newmessage.bean.HouseOrderBean;
import com.raltalia.android.shortrent.chat.newmessage.model.RoomRelateOrderModel;
import com.raltalia.android.shortrent.pages.order.detail.activity.OrderDetailActivity;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.views.RefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/****
 * 房源相关订单列表
 */
@SuppressLint("ValidFragment")
@NBSInstrumented
public class RoomRelateOrderListFragment extends ListViewFragment<HouseOrderBean> implements RefreshListView.OnItemClickListener {
    /**
     * Request code for the order detail screen; onActivityResult reloads only when this code comes
     * back with RESULT_OK.
     */
    public static final int ACTIVITY_REQUEST_CODE_ORDER_DETAIL = 0x01;
    private RoomRelateOrderListAdapter orderListAdapter;

    private RoomRelateOrderModel orderModel;
    private LinearLayout emptyView;
    private long roomId;

    public RoomRelateOrderListFragment() {
    }

    /**
     * roomId is read by createModel when the model is built. It is kept in the arguments too, so a
     * fragment that the system recreates through the no-argument constructor reads it back in
     * onCreate.
     */
    public RoomRelateOrderListFragment(long roomid) {
        this.roomId=roomid;
        Bundle args = new Bundle();
        args.putLong("roomId", roomid);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the field with the stored argument, so the fragment relies on arguments holding
        // "roomId", as the one-argument constructor sets them.
        roomId = getArguments().getLong("roomId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The adapter is only created here, so getAdapter returns null until the view has been
        // built.
        orderListAdapter = new RoomRelateOrderListAdapter(getActivity());
        // containerView and listView are inherited fields. They are filled here so the base class
        // and the methods below can use them.
        containerView = (ViewGroup) inflater.inflate(R.layout.activity_room_relate_orders, null, false);

        emptyView=(LinearLayout)containerView.findViewById(R.id.empty_view);
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        //去除上拉加载更多
        listView.setPullLoadEnable(false);
        // 开启下拉刷新
        listView.setPullRefreshEnable(true);
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        // The fragment listens to the adapter and to the list's refresh events, and the base class
        // handles both.
        getAdapter().setAdapterListener(this);
        listView.setOnItemClickListener(this);
        return containerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            if(requestCode==ACTIVITY_REQUEST_CODE_ORDER_DETAIL){
                //点击详情返回重新刷新一下列表
                reload();
            }
        }
    }

    @Override
    protected void createModel() {
        // Reads roomId, so the id has to be in place before the base class asks for the model.
        orderModel=new RoomRelateOrderModel(roomId);
        setModel(orderModel);
    }

    @Override
    public BaseListAdapter getAdapter() {
        return orderListAdapter;
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);

        if (orderModel != null) {
            // The footer tip shows once the loaded count reaches the model's total, for example
            // total 3 and count 3. With total 10 and count 5 it stays hidden.
            if (orderModel.getTotalNumber() <= orderModel.getCount()) {
                listView.setShowFootTip(true);
                listView.showFootTips();
            } else {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            }
        }
    }

    @Override
    protected void configEmptyView(View vEmpty) {
        super.configEmptyView(vEmpty);
        // Stops any running refresh or load-more animation and hides the list so the layout's own
        // empty view can take its place.
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setVisibility(View.GONE);
        }

        //显示当前空视图
        emptyView.setVisibility(View.VISIBLE);

        //点击重试
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                NBSEventTraceEngine.onClickEventEnter(arg0, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void configErrorView(View vError) {
        super.configErrorView(vError);

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if(orderListAdapter==null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // The position passed in goes straight to the adapter, and a null item is ignored.
        HouseOrderBean itemInfo=(HouseOrderBean) orderListAdapter.getItem(position);
        if(itemInfo==null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        Intent intent=new Intent(getActivity(), OrderDetailActivity.class);
        // The detail screen receives the order id under the "order_id" key.
        intent.putExtra("order_id",itemInfo.getOrderId());
        // The request goes through this fragment, so its result comes back to onActivityResult
        // above.
        startActivityForResult(intent,RoomRelateOrderListFragment.ACTIVITY_REQUEST_CODE_ORDER_DETAIL);
        NBSEventTraceEngine.onItemClickExit();
    }
}
