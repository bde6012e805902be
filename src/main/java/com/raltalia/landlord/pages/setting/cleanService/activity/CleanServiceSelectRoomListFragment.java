/*
 * Shows the landlord's rooms as a single-choice list for cleaning service and checks the chosen
 * room with the server before opening the order screen. The model created in createModel loads the
 * rooms and a help link. onModelDidFinishLoad copies these into the fields rooms and canCleanUrl,
 * which the inner adapter and the footer click read directly. A tap marks only that room as
 * checked, then validateSelectRoomOrOrder sends the check request. On success the order screen
 * opens with the room id; on failure, or on success after the fragment has lost its activity, the
 * mark is cleared again.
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
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

import org.json.JSONObject;

@NBSInstrumented
public class CleanServiceSelectRoomListFragment extends ModelFragment<CleanRoomListResponse.CleanRoomObj> implements RefreshListView.OnItemClickListener, RefreshListView.IRefreshListViewListener {
    protected ViewGroup              containerView;
    private   View                   loading_view;
    private   View                   empty_view;
    private   View                   error_view;
    private   FrameLayout            fl_list;
    private   RefreshListView        listView;
    private   SelectRoomAdapter      selectRoomAdapter;
    /**
     * Shared with SelectRoomAdapter, which reads this field on every getCount, getItem and getView
     * call; each load replaces it, so the adapter always draws the latest list.
     */
    private   ArrayList<CleanRoomListResponse.CleanRoomObj> rooms;
    /**
     * Help page address from the last load; it stays null until then, so footer taps before the
     * first load do nothing.
     */
    private   String                 canCleanUrl;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = (ViewGroup) inflater.inflate(R.layout.clean_service_select_room_list_fragment, null, false);
        loading_view = containerView.findViewById(R.id.loading_view);
        empty_view = containerView.findViewById(com.raltalia.pushlib.R.id.empty_view);
        error_view = containerView.findViewById(R.id.error_view);
        listView = (RefreshListView)containerView.findViewById(com.raltalia.pushlib.R.id.lv_pull_refresh);
        listView.setPullLoadEnable(false);
        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setRefreshListViewListener(this);
        // Pauses image loading while the list scrolls or flings, and resumes it when scrolling
        // stops.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // The footer row holds the help-link prompt under the rooms; its own click listener below
        // opens the link.
        LinearLayout footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.clean_select_room_listview_footer,null);
        TextView tv_desc = (TextView) footerView.findViewById(R.id.tv_desc);
        tv_desc.setText("哪些房源可以提供保洁服务？");
        listView.addFooterView(footerView);

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Only a non-empty link opens the web page; an empty or not-yet-loaded link makes
                // the tap a no-op.
                if (!TextUtils.isEmpty(canCleanUrl)) {
                    IntentUtilsLandlord.showWebViewActivity(getActivity(), "", canCleanUrl, true);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return containerView;
    }

    @Override
    protected void createModel() {
        super.createModel();
        // The model set here drives loading; its results arrive in onModelDidFinishLoad.
        setModel(new CleanRoomSelectModel());

    }

    @Override
    protected void configEmptyView(View emptyView) {
        super.configEmptyView(emptyView);
        // Hidden right after the base class sets it up, so this screen does not show that empty
        // placeholder at that point.
        setEmptyViewVisibile(View.GONE);
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        listView.stopLoadMore();
        if (model != null && model instanceof CleanRoomSelectModel) {
            CleanRoomSelectModel cleanOrderModel = (CleanRoomSelectModel) model;
            if (cleanOrderModel != null) {
                // The list is taken from the model as is. The first load creates and attaches the
                // adapter; later loads only call notifyDataSetChanged, because the adapter reads
                // this same field.
                rooms = cleanOrderModel.getListCleanRoom();
                canCleanUrl = cleanOrderModel.getCanCleanUrl();
                if (null == selectRoomAdapter) {
                    selectRoomAdapter = new SelectRoomAdapter();
                    listView.setAdapter(selectRoomAdapter);
                } else {
                    selectRoomAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        getModel().loadMoreData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // getItem returns null for a position at or past the end of the list, and that ends the
        // click early.
        CleanRoomListResponse.CleanRoomObj room = selectRoomAdapter.getItem(position);
        if (null == room) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        if (rooms != null) {
            // Single choice: every room is unchecked before the tapped one is marked, so at most
            // one row shows a checked radio button.
            for (CleanRoomListResponse.CleanRoomObj roomObj : rooms) {
                roomObj.setChecked(false);
            }
            CleanRoomListResponse.CleanRoomObj roomObj = rooms.get(position);
            roomObj.setChecked(true);
            if (selectRoomAdapter != null) {
                selectRoomAdapter.notifyDataSetChanged();
            }
        }
        if (room != null)
            validateSelectRoomOrOrder(room, position);
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * 验证是否可以 预订.
     */
    private void validateSelectRoomOrOrder(final CleanRoomListResponse.CleanRoomObj room, final int position) {
        // Builds the check request from the room id; the request runs asynchronously once started
        // below.
        HttpRequest request = LandlordRequestFactory.createCheckRoomOrOrder(room.getId(), 0);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                // Only a non-null response moves on to the order screen; a null response leaves
                // the current selection as it is.
                if (obj != null) {
                    JSONObject response = (JSONObject) obj;
                    response.optString("contactName");
                    response.optString("contactMobile");
                    // getActivity() returns null once the fragment is detached; the screen can't
                    // be started then, so the selection is rolled back instead, as it is on
                    // failure.
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), CleanServiceSubmitOrderActivity.class);
                        // The order screen receives only the room id, under the key roomId.
                        intent.putExtra("roomId", room.getId());
                        getActivity().startActivity(intent);

                    } else {
                        if (rooms != null && rooms.get(position) != null) {
                            rooms.get(position).setChecked(false);
                        }
                        if (selectRoomAdapter != null) {
                            selectRoomAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
                // Clears the mark set in onItemClick so the list doesn't keep showing a room that
                // failed the check, then shows the error message as a short toast.
                if (rooms != null && rooms.get(position) != null) {
                    rooms.get(position).setChecked(false);
                }
                if (selectRoomAdapter != null) {
                    selectRoomAdapter.notifyDataSetChanged();
                }
                ToastUtils.showShortToast(getActivity(), e.getLocalizedMessage());
            }
        });
        // Sent through the app's shared HTTP engine; results come back through the handler above.
        request.start(MayiApplication.getInstance().getHttpEngine());

    }

    /**
     * Backed directly by the fragment's rooms field rather than a copy of its own, so any change
     * to that list needs notifyDataSetChanged before it shows.
     */
    public class SelectRoomAdapter extends BaseAdapter {
        public SelectRoomAdapter() {
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return rooms != null ? rooms.size() : 0;
        }

        @Override
        public CleanRoomListResponse.CleanRoomObj getItem(int position) {
            // With 3 rooms, positions 0 to 2 return rooms and position 3 returns null.
            return rooms != null && rooms.size() > position ? rooms.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CleanRoomListResponse.CleanRoomObj room = getItem(position);
            ListViewHolder listViewHolder = null;
            // Only a new row gets a new holder; a recycled row reuses the holder stored in its
            // tag.
            if (convertView == null) {
                listViewHolder = new ListViewHolder();
                convertView = View.inflate(getActivity(), R.layout.select_clean_room_list_item, null);
                convertView.setTag(listViewHolder);
            } else {
                listViewHolder = (ListViewHolder) convertView.getTag();
            }
            // Views are looked up again on every call, recycled rows included, and stored in the
            // holder.
            listViewHolder.tv_room_title = (TextView) convertView.findViewById(R.id.tv_room_title);
            listViewHolder.tv_room_bedroom_area = (TextView) convertView.findViewById(R.id.tv_room_bedroom_area);
            listViewHolder.tv_room_address = (TextView) convertView.findViewById(R.id.tv_room_address);
            listViewHolder.rb_check = (RadioButton) convertView.findViewById(R.id.rb_check);
            // With a null room the row keeps whatever text and check state it already had.
            if (room != null) {
                String title = room.getTitle();
                String bedRoomNum = room.getBedRoomNum();
                int area = room.getArea();
                String address = room.getAddress();
                if (!TextUtils.isEmpty(title)) {
                    listViewHolder.tv_room_title.setText(title);
                } else {
                    listViewHolder.tv_room_title.setText("");
                }

                // An area of 0 is left out: bedRoomNum "2" with area 45 shows "2  45㎡", and with
                // area 0 only "2".
                if (area != 0) {
                    listViewHolder.tv_room_bedroom_area.setText(bedRoomNum + "  " + area + "㎡");
                } else {
                    listViewHolder.tv_room_bedroom_area.setText(bedRoomNum);
                }

                if (!TextUtils.isEmpty(address)) {
                    listViewHolder.tv_room_address.setText(address);
                } else {
                    listViewHolder.tv_room_address.setText("");
                }

                // Set from the room's flag on every bind, so a recycled row never keeps another
                // room's radio state.
                if (room.isChecked()) {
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
