/*
 * Shows a paged list of orders for one room so the user can pick one before creating or editing a
 * lock code in CreateOrModifyCodeActivity. The room id and lock id come from the host activity's
 * intent in onActivityCreated, and the room id is passed to SmartLockSelectOrderModel in
 * createModel. Each finished load stores the model's list in orderInfos, and the inner adapter
 * reads that field directly. The adapter puts a header row at position 0 that offers entering a
 * code without an order, so order rows are shifted down by one. Choosing a row or the header link
 * starts the code screen with lockId and roomId, plus the chosen order for a row, and then
 * finishes the host activity.
 */
package com.raltalia.landlord.pages.setting.smartlock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raltalia.android.shortrent.R;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.utils.image.ImageUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.smartlock.bean.SmartLockOrderInfo;
import com.raltalia.landlord.pages.setting.smartlock.data.SmartLockSelectOrderModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

/**
 * 选择订单人
 */
@NBSInstrumented
public class SmartLockSelectOrderFragment extends ModelFragment<SmartLockOrderInfo> implements RefreshListView.OnItemClickListener, RefreshListView.IRefreshListViewListener {

    protected ViewGroup containerView;
    private View loading_view;
    private View error_view;
    private FrameLayout fl_list;
    private View empty_view;
    private RefreshListView listView;
    private SelectOrderAdapter selectOrderAdapter;
    private long roomId;
    private String lockId;
    /**
     * Holds the latest list returned by the model and is shared with SelectOrderAdapter. It is
     * null until the first load finishes, and while it is null the adapter reports zero rows, so
     * even the header is hidden.
     */
    private ArrayList<SmartLockOrderInfo> orderInfos = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.smart_lock_select_order_list_fragment, null, false);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        // 允许加载更多
        listView.setPullLoadEnable(true);
        // Taps arrive in onItemClick, which ignores position 0 because that row is the adapter's
        // header.
        listView.setOnItemClickListener(this);
        // 不允许刷新
        listView.setPullRefreshEnable(false);
        listView.setRefreshListViewListener(this);
        // 滚动时暂停加载图片
        listView.setOnScrollListener (new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        return containerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && getActivity().getIntent() != null){
            // If an extra is missing, roomId stays 0 and lockId stays null. Both values are
            // forwarded unchanged to the model and to CreateOrModifyCodeActivity.
            roomId = getActivity().getIntent().getLongExtra("roomId", 0);
            lockId = getActivity().getIntent().getStringExtra("lockId");
        }
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The model takes roomId as it is when this runs, so the intent must already have been
        // read in onActivityCreated; otherwise the model is built with 0.
        setModel(new SmartLockSelectOrderModel(roomId));
    }

    @Override
    protected View showViewOfState(FragmentViewState state) {
        // Each state makes only its own view visible here. hideViewOfState hides the same view, so
        // the two methods must be changed together.
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.LOADING) {
            loading_view.setVisibility(View.VISIBLE);
        } else if (state == FragmentViewState.ERROR) {
            error_view.setVisibility(View.VISIBLE);
        }
        return super.showViewOfState(state);
    }

    @Override
    protected void hideViewOfState(FragmentViewState state) {
        super.hideViewOfState(state);
        if (state == FragmentViewState.MODEL) {
            listView.setVisibility(View.GONE);
        } else if (state == FragmentViewState.EMPTY) {
            empty_view.setVisibility(View.GONE);
        } else if (state == FragmentViewState.LOADING) {
            loading_view.setVisibility(View.GONE);
        } else if (state == FragmentViewState.ERROR) {
            error_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void configErrorView(View v) {
        super.configErrorView(v);
        // The listener is attached to the error_view field rather than to the parameter v. A tap
        // starts a fresh load through reload().
        error_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                reload();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        setEmptyViewVisibile(View.GONE);
        // This link in the empty view offers the same path as the header row: it opens code entry
        // with no order attached.
        TextView tv_not_mayi_order = (TextView)empty_view.findViewById(R.id.tv_not_mayi_order);
        tv_not_mayi_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // 去录入新的code
                Intent i = new Intent(getActivity(), CreateOrModifyCodeActivity.class);
                i.putExtra("lockId",lockId);
                i.putExtra("roomId", roomId);
                startActivity(i);
                if (getActivity() != null){
                    // Finishing the host activity means going back from the code screen does not
                    // return to this list.
                    getActivity().finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        // The load-more spinner is stopped on every finished load, before the new data is applied.
        listView.stopLoadMore();
        if (model != null && model instanceof SmartLockSelectOrderModel) {
            SmartLockSelectOrderModel mOrderModel = (SmartLockSelectOrderModel) model;
            if (mOrderModel != null) {
                // orderInfos is reassigned to the list the model returns. The adapter keeps no
                // list of its own, so notifyDataSetChanged is enough to show the new data.
                orderInfos = mOrderModel.getListOrderInfo();
                if (selectOrderAdapter == null) {
                    selectOrderAdapter = new SelectOrderAdapter();
                    listView.setAdapter(selectOrderAdapter);
                } else {
                    selectOrderAdapter.notifyDataSetChanged();
                }
                if (orderInfos != null) {
                    // Load-more stays enabled only while the model reports more pages; once it
                    // reports none, the footer tip is shown instead. None of this runs when the
                    // list is null.
                    listView.setPullLoadEnable(mOrderModel.hasMoreData());
                    if (mOrderModel.hasMoreData()) {
                        listView.setShowFootTip(false);
                        listView.hideFootTips();
                    } else {
                        listView.setShowFootTip(true);
                        listView.showFootTips();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (getModel() != null) {
            // The next page is delivered through onModelDidFinishLoad, which then re-reads the
            // model's list.
            getModel().loadMoreData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // Any position other than 0 goes through getItem, which subtracts one. For example,
        // position 3 gives orderInfos.get(2). A null result, meaning out of range, does nothing.
        if (position != 0) {
            SmartLockOrderInfo orderInfo = selectOrderAdapter.getItem(position);
            if (orderInfo != null) {
                Intent i = new Intent(getActivity(), CreateOrModifyCodeActivity.class);
                i.putExtra("orderInfo",orderInfo);
                i.putExtra("lockId",lockId);
                i.putExtra("roomId", roomId);
                startActivity(i);
                if (getActivity() != null){
                    getActivity().finish();
                }
            }
        }
        NBSEventTraceEngine.onItemClickExit();
    }


    public class SelectOrderAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // One extra row is added for the header. For example, 5 orders give 6 rows, and a null
            // list gives 0.
            return orderInfos != null ? orderInfos.size() + 1 : 0;
        }

        @Override
        public SmartLockOrderInfo getItem(int position) {
            // Position 0 returns null without reading orderInfos, and so does any position past
            // the end. For example, with 2 orders, positions 1 and 2 map to indices 0 and 1, and
            // position 3 gives null.
            return position != 0 && position - 1 < orderInfos.size() ? orderInfos.get(position - 1) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SmartLockOrderInfo orderInfo = getItem(position);
            ListViewHolder listViewHolder = null;
            // Rows are recycled through the tag holder, so both branches below must set the
            // visibility of the header part and the order part explicitly. Otherwise a reused view
            // keeps the previous row's layout.
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                convertView = View.inflate(getActivity(),R.layout.smart_lock_select_order_item, null);
                listViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                listViewHolder.tv_not_mayi_order = (TextView)convertView.findViewById(R.id.tv_not_mayi_order);
                listViewHolder.rl_item_root = (RelativeLayout)convertView.findViewById(R.id.rl_item_root);
                listViewHolder.iv_avatar = (ImageView)convertView.findViewById(R.id.iv_avatar);
                listViewHolder.tv_nick = (TextView)convertView.findViewById(R.id.tv_nick);
                listViewHolder.tv_valid_date = (TextView)convertView.findViewById(R.id.tv_valid_date);
                listViewHolder.iv_line = (ImageView)convertView.findViewById(R.id.iv_line);
                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            if (position == 0){
                listViewHolder.tv_title.setVisibility(View.VISIBLE);
                listViewHolder.tv_not_mayi_order.setVisibility(View.VISIBLE);
                listViewHolder.rl_item_root.setVisibility(View.GONE);
                // A new listener is attached each time the header row is bound. It leads to the
                // same code-entry screen as the empty view's link.
                listViewHolder.tv_not_mayi_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // 去录入新的code
                        Intent i = new Intent(getActivity(), CreateOrModifyCodeActivity.class);
                        i.putExtra("lockId",lockId);
                        i.putExtra("roomId",roomId);
                        startActivity(i);
                        if (getActivity() != null){
                            getActivity().finish();
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                // The divider is hidden only on the last order row, where position equals the list
                // size. For example, with 3 orders, position 3 has no line.
                if (position == orderInfos.size()){
                    listViewHolder.iv_line.setVisibility(View.GONE);
                } else {
                    listViewHolder.iv_line.setVisibility(View.VISIBLE);
                }
                listViewHolder.tv_title.setVisibility(View.GONE);
                listViewHolder.tv_not_mayi_order.setVisibility(View.GONE);
                listViewHolder.rl_item_root.setVisibility(View.VISIBLE);
                if (orderInfo != null){
                    String avatar = orderInfo.getIcon();
                    String nick = orderInfo.getNickName();
                    long checkInDate = orderInfo.getCheckInDate();
                    long checkoutDate = orderInfo.getCheckOutDate();
                    // When there is no icon URL, any pending Glide request on the recycled
                    // ImageView is cleared before the placeholder is set. This stops an earlier
                    // row's image from loading into this row later.
                    if (!TextUtils.isEmpty(avatar)){
                        ImageUtils.loadCircleImage(getActivity(), avatar, R.drawable.room_thumbnails, listViewHolder.iv_avatar);
                    } else {
                        Glide.clear(listViewHolder.iv_avatar);
                        listViewHolder.iv_avatar.setImageResource(R.drawable.room_thumbnails);
                    }
                    if (!TextUtils.isEmpty(nick)){
                        listViewHolder.tv_nick.setText("房客："+nick);
                    } else {
                        // The text is cleared so that a recycled row does not keep the previous
                        // guest's name.
                        listViewHolder.tv_nick.setText("");
                    }
                    StringBuffer sb = new StringBuffer();
                    // Both dates go through DateUtil with the pattern "yyyy.MM.dd" and are joined
                    // as "checkIn - checkOut".
                    String checkIn = DateUtil.getDateString2(checkInDate, "yyyy.MM.dd");
                    String checkOut = DateUtil.getDateString2(checkoutDate, "yyyy.MM.dd");
                    sb.append(checkIn + " - " + checkOut);
                    listViewHolder.tv_valid_date.setText(sb.toString());
                }
            }
            return convertView;
        }

        /**
         * Caches the child views found when a row is inflated, so reused rows skip the
         * findViewById lookups.
         */
        class ListViewHolder{
            TextView tv_title;
            TextView tv_not_mayi_order;
            RelativeLayout rl_item_root;
            ImageView iv_avatar;
            TextView tv_nick;
            TextView tv_valid_date;
            ImageView iv_line;
        }
    }


}
