/*
 * Lists the landlord's rooms so one can be picked for the cleaning service purchase. ModelFragment
 * drives loading: createModel installs a CleanRoomSelectModel, and onModelDidFinishLoad copies its
 * room list, info URL and fund id into fields. The inner adapter reads the rooms field directly.
 * Tapping a row makes it the only checked room and sends a check request for it; a successful
 * reply opens the pay center with the fund id and room id. A footer row opens a web page about
 * eligible rooms once the URL is known.
 */
package com.raltalia.landlord.pages.setting.cleanService.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.android.shortrent.utils.IntentUtilsLandlord;
import com.raltalia.common.fragment.ModelFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.ToastUtils;
import com.raltalia.common.views.RefreshListView;
import com.raltalia.landlord.pages.setting.cleanService.bean.CleanRoomListResponse;
import com.raltalia.landlord.pages.setting.cleanService.data.CleanRoomSelectModel;
import com.raltalia.landlord.pages.setting.paycenter.activity.PayCenterMainActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

@NBSInstrumented
public class CleanServiceBuySelectRoomListFragment extends ModelFragment<CleanRoomListResponse.CleanRoomObj> implements RefreshListView.OnItemClickListener, RefreshListView.IRefreshListViewListener {
    /**
     * The root built in onCreateView and returned to the framework.
     */
    protected ViewGroup containerView;
    private SelectRoomAdapter selectRoomAdapter;
    /**
     * Shared with SelectRoomAdapter, which reads it on every getCount and getView call; null is
     * treated as an empty list.
     */
    private ArrayList<CleanRoomListResponse.CleanRoomObj> rooms = null;
    private String canCleanUrl;
    private View loading_view;
    private View empty_view;
    private RefreshListView listView;
    private View error_view;
    private FrameLayout fl_list;
    /**
     * Taken from the loaded model and sent to the pay center as the oneLevelId extra.
     */
    private int fundId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.clean_service_select_room_list_fragment, null, false);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        listView = (RefreshListView) containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        // Pull-to-load and pull-to-refresh are both disabled, which is why onRefresh and
        // onLoadMore have empty bodies.
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setRefreshListViewListener(this);
        // 设置 listview 快速滚动时，暂停加载图片
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.clean_select_room_listview_footer, null);
        TextView tv_desc = (TextView) moreView.findViewById(R.id.tv_desc);
        tv_desc.setText("哪些房源可以申请蚂蚁保洁计划？");

        // The footer is added before the adapter is set in onModelDidFinishLoad.
        listView.addFooterView(moreView);
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // canCleanUrl is filled only after the model loads, so footer taps before that do
                // nothing.
                if (!TextUtils.isEmpty(canCleanUrl)) {
                    IntentUtilsLandlord.showWebViewActivity(getActivity(), "", canCleanUrl, true);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        return containerView;
    }

    /**
     * 创建数据模型
     */
    protected void createModel() {
        super.createModel();
        CleanRoomSelectModel cleanRoomSelectModel = new CleanRoomSelectModel();
        cleanRoomSelectModel.setType(1);
        // The installed model is the one later handed to onModelDidFinishLoad.
        setModel(cleanRoomSelectModel);

    }

    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        // Runs the base setup, then hides the empty view.
        setEmptyViewVisibile(View.GONE);
    }

    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        listView.stopLoadMore();
        if (model != null && model instanceof CleanRoomSelectModel) {
            CleanRoomSelectModel cleanRoomSelectModel = (CleanRoomSelectModel) model;
            if (cleanRoomSelectModel != null) {
                // The adapter is created and attached only on the first load; later loads just
                // notify, since the adapter reads the rooms field directly.
                this.rooms = cleanRoomSelectModel.getListCleanRoom();
                this.canCleanUrl = cleanRoomSelectModel.getCanCleanUrl();
                this.fundId = cleanRoomSelectModel.getFundId();
                if (selectRoomAdapter == null) {
                    selectRoomAdapter = new SelectRoomAdapter();
                    listView.setAdapter(selectRoomAdapter);
                } else {
                    selectRoomAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // getItem returns null for any position at or past the room count, for example 3 with
        // three rooms. The early return still calls onItemClickExit so the trace calls stay
        // paired.
        final CleanRoomListResponse.CleanRoomObj room = selectRoomAdapter.getItem(position);
        if(room==null){
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // Single selection: every room is unchecked, then the tapped one is checked. Tapping index
        // 2 of three leaves only index 2 checked, and the refresh redraws the radio buttons from
        // these flags.
        if(rooms != null){
            for (CleanRoomListResponse.CleanRoomObj cleanRoomSelectObj : rooms)
            {
                cleanRoomSelectObj.setChecked(false);
            }
            rooms.get(position).setChecked(true);
            if(selectRoomAdapter != null)
            {
                selectRoomAdapter.notifyDataSetChanged();
            }
        }
        // 校验是否可以申请和已有订单关系
        if(room != null){
            validateSelectRoomOrOrder(room,position);
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 校验选择房源是否可以申请
     */
    private void validateSelectRoomOrOrder(final CleanRoomListResponse.CleanRoomObj room,int position) {

        // Any non-null success reply leads to the pay center. The getActivity check skips
        // navigation when the reply arrives after the fragment has been detached.
        HttpRequest request = LandlordRequestFactory.createCheckRoomOrOrder(room.getId(), 1);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if(content != null && getActivity() != null){
                    Intent intent = new Intent(getActivity(), PayCenterMainActivity.class);
                    intent.putExtra("oneLevelId", fundId);
                    intent.putExtra("roomId", room.getId());
                    intent.putExtra("toPage", 1);
                    getActivity().startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // Failures are shown only as a short toast carrying the exception's message.
                ToastUtils.showShortToast(getActivity(), error.getLocalizedMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * Inner class, so it reads the fragment's rooms field directly; every accessor treats a null
     * list as empty.
     */
    public class SelectRoomAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rooms != null ? rooms.size() : 0;
        }

        @Override
        public CleanRoomListResponse.CleanRoomObj getItem(int position) {
            return rooms != null && rooms.size() > position ? rooms.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CleanRoomListResponse.CleanRoomObj cleanRoomSelectObj = getItem(position);

            ListViewHolder listViewHolder = null;
            if (convertView == null) {
                listViewHolder = new ListViewHolder();

                convertView = View.inflate(getActivity(), R.layout.select_clean_room_list_item, null);
                convertView.setTag(listViewHolder);

            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            // These lookups run on every bind, not only when the row is first inflated, so the
            // holder is refilled each time.
            listViewHolder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
            listViewHolder.tv_room_bedroom_area = (TextView) convertView.findViewById(R.id.tv_room_bedroom_area);
            listViewHolder.tv_room_address = (TextView) convertView.findViewById(R.id.tv_room_address);
            listViewHolder.rb_check = (RadioButton) convertView.findViewById(R.id.rb_check);

            if (cleanRoomSelectObj != null) {
                String room_title = cleanRoomSelectObj.getTitle();
                String room_bedroom = cleanRoomSelectObj.getBedRoomNum();
                int room_area = cleanRoomSelectObj.getArea();
                String room_address = cleanRoomSelectObj.getAddress();
                if (!TextUtils.isEmpty(room_title)) {
                    listViewHolder.tv_room_title.setText(room_title);
                } else {
                    listViewHolder.tv_room_title.setText("");
                }

                // An area of 0 shows only the bedroom text. Bedroom text B with area 45 shows "B
                // 45㎡".
                if (room_area != 0) {
                    listViewHolder.tv_room_bedroom_area.setText(room_bedroom + "  " + room_area + "㎡");
                } else {
                    listViewHolder.tv_room_bedroom_area.setText(room_bedroom);
                }
                if (!TextUtils.isEmpty(room_address)) {
                    listViewHolder.tv_room_address.setText(room_address);
                } else {
                    listViewHolder.tv_room_address.setText("");
                }
                // The radio button only mirrors the room's checked flag, so selection state lives
                // in the data, not in the row view.
                if (cleanRoomSelectObj.isChecked()) {
                    listViewHolder.rb_check.setChecked(true);
                } else {
                    listViewHolder.rb_check.setChecked(false);
                }

            }

            return convertView;
        }

        class ListViewHolder {
            TextView tv_room_title;
            TextView tv_room_bedroom_area;
            TextView tv_room_address;
            RadioButton rb_check;
        }
    }
}
