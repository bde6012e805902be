/*
 * Shows a pull-to-refresh list of rooms backed by a SearchKeyWordRoomListModel that is handed in
 * through initWithModel, registered as a listener there and later passed to setModel by
 * createModel. onCreateView builds the adapter, inflates the list layout and points both the list
 * and the adapter back at this fragment. After every load the footer tip follows the model's
 * hasMoreData flag. Clicking a room saves it to browsing history and opens the detail screen with
 * the current search filter's dates. Tapping the collect control on an already collected room
 * uncollects it, locally for guests or by a server request for signed-in users.
 */
package com.raltalia.android.shortrent.pages.rooms.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.beans.rooms.LanOtherRoomInfo;
import com.raltalia.android.shortrent.manager.MayiAccount;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.android.shortrent.pages.rooms.common.adapter.CommonRoomListAdapter;
import com.raltalia.android.shortrent.pages.rooms.common.data.SearchKeyWordRoomListModel;
import com.raltalia.android.shortrent.pages.rooms.detail.activity.RoomDetailActivity;
import com.raltalia.android.shortrent.pages.rooms.detail.data.OtherRoomImagesAdapter;
import com.raltalia.android.shortrent.utils.CollectRoomUtil;
import com.raltalia.common.adapter.BaseListAdapter;
import com.raltalia.common.fragment.ListViewFragment;
import com.raltalia.common.model.Model;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.views.RefreshListView;

@SuppressLint("ValidFragment")
public class SearchKeyWordRoomListFragment extends ListViewFragment<LanOtherRoomInfo> implements
        OtherRoomImagesAdapter.OtherRoomClickListener {

    /**
     * Assigned only by initWithModel and null until then; createModel passes it to setModel
     * without a null check.
     */
    private SearchKeyWordRoomListModel roomListModel;
    private CommonRoomListAdapter roomListAdapter;

    /**
     * Registering here is what routes the model's load callbacks, such as onModelDidFinishLoad, to
     * this fragment.
     */
    public void initWithModel(SearchKeyWordRoomListModel model) {
        roomListModel = model;
        roomListModel.addListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Zero longitude and latitude are passed because this screen has no location to offer,
        // unlike the similar-room list, which reads coordinates from the intent.
        roomListAdapter = new CommonRoomListAdapter(getActivity(), this, 0.0, 0.0);
        roomListAdapter.setCollectPage(false);
        containerView = (ViewGroup) inflater.inflate(R.layout.common_room_list_fragment, null,
                false);
        listView = (RefreshListView) containerView.findViewById(R.id.lv_pull_refresh);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // getAdapter returns the roomListAdapter built above, so the adapter has to be created
        // before this call.
        listView.setAdapter(getAdapter());
        listView.setRefreshListViewListener(this);
        // The fragment is both the adapter's constructor argument and its adapter listener, so
        // room clicks and collect taps come back to onRoomClick and onRoomCollect.
        getAdapter().setAdapterListener(this);
        return containerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The base setup runs first, and then the injected roomListModel is installed as this
     * fragment's model.
     */
    @Override
    protected void createModel() {
        super.createModel();
        setModel(roomListModel);
    }

    @Override
    public BaseListAdapter getAdapter() {
        return roomListAdapter;
    }

    @Override
    public void onModelDidFinishLoad(Model model) {
        super.onModelDidFinishLoad(model);
        if (roomListModel != null) {
            // More data pending hides the footer tip, and an exhausted list shows it. For example,
            // a last page with hasMoreData false shows the tip.
            if (roomListModel.hasMoreData()) {
                listView.setShowFootTip(false);
                listView.hideFootTips();
            } else {
                listView.setShowFootTip(true);
                listView.showFootTips();
            }
        }
    }

    @Override
    protected void configEmptyView(View v) {
        super.configEmptyView(v);
        // The empty layout must contain both ids, otherwise the calls below fail on a null view.
        ImageView emptyIcon = (ImageView) v.findViewById(R.id.iv_model_fragment_empty_icon);
        TextView emptyTitle = (TextView) v.findViewById(R.id.tv_model_fragment_empty_title);
        emptyIcon.setBackgroundResource(R.drawable.order_is_null);
        emptyTitle.setText("不好意思,暂时没有找到符合您要求的房源");
    }

    /**
     * Does nothing; navigation is handled only by the two-argument overload.
     */
    @Override
    public void onRoomClick(LanOtherRoomInfo channelInfo) {
    }

    /**
     * checkType is ignored.
     */
    @Override
    public void onRoomClick(LanOtherRoomInfo roomInfo, int checkType) {
        if (roomInfo != null) {
            // History is saved before the attached-activity check, so a click while detached still
            // records history but opens nothing.
            saveHistory(roomInfo);
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), RoomDetailActivity.class);
                intent.putExtra("room_id", roomInfo.getId());
                // The dates come from the app-wide search filter at click time, not from the room.
                intent.putExtra("checkin_date", MayiApplication.getInstance()
                        .getFilterManager().getSearchFilter()
                        .getCheckinDate());
                intent.putExtra("checkout_date", MayiApplication
                        .getInstance().getFilterManager()
                        .getSearchFilter().getCheckoutDate());
                getActivity().startActivity(intent);
            }
        }
    }
    
    /**
     * 取消收藏
     */
    @Override
    public void onRoomCollect(LanOtherRoomInfo room) {
        if (room != null) {
            boolean isCollect = room.isCollect();
            // Only collected rooms are acted on; this method never adds a room to the collection.
            if (isCollect) {// 之前已经收藏了，则取消收藏

                long rid = room.getId();
                MayiAccount account = MayiApplication.getInstance().getAccountManager().getAccount();
                // Without an account the collection is kept locally, so the room is removed at
                // once with a success toast and the list is not reloaded.
                if(account == null){
                    CollectRoomUtil.deleteCollectRoom(room);
                    Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                }else{
                long uid = account.getUserId();

                HttpRequest request = MayiRequestFactory.createCollectRoomRequest(uid, 2, rid);
                request.setResponseHandler(new ApiResponseHandler() {

                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                        // Reloads the list so it reflects the removal, then gives the adapter
                        // whatever rooms the model holds at that moment.
                        roomListModel.loadData();
                        roomListAdapter.onLocalDataChanged(roomListModel.getRooms());
                    }
                    
                    @Override
                    public void onFailure(Exception e) {
                        // On failure only a toast appears; the room and the list are left as they
                        // were.
                        super.onFailure(e);
                        Toast.makeText(MayiApplication.getCurrentActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
                    }
                });
                MayiApplication.getInstance().getHttpEngine().submitRequest(request);
                }
            }
        }

    }
    
    /**
     * Copies the fields that history needs into a RoomSimpleInfo. Price and good-comment rate are
     * cut to int, so 199.9 becomes 199. A fastpaystate of 1 maps to property 8, and any other
     * value maps to 0.
     */
    private void saveHistory(LanOtherRoomInfo detail) {
        RoomSimpleInfo simpleInfo = new RoomSimpleInfo();
        simpleInfo.setRoomId(detail.getId());
        simpleInfo.setTitle(detail.getTitle());
        simpleInfo.setMainImage(detail.getMainImage());
        simpleInfo.setGuestNum(detail.getGuestnum());
        simpleInfo.setDayPrice((int)detail.getDayPrice());
        simpleInfo.setGoodCommentRate((int)detail.getGoodCommentRate());
        simpleInfo.setProperty(detail.getFastpaystate() == 1 ? 8 : 0);
        simpleInfo.setDisplayAddress(detail.getDisplayAddress());
        simpleInfo.setSucOrders(detail.getSucOrders());
        simpleInfo.setRatingscore(detail.getRatingscore());
        simpleInfo.setCollect(detail.isCollect());
        simpleInfo.setDepositflag(detail.getDepositflag());
        simpleInfo.setLandlord(detail.getLandlord());
        simpleInfo.setNewOnline(detail.getNewOnline());
        simpleInfo.setBedNum(detail.getBedroomnum());
        simpleInfo.setCommentNum(detail.getCommentnum());
        simpleInfo.setChosenIcon(detail.getChosenIcon());
        simpleInfo.setRealShotIcon(detail.isRealShotIcon());
        simpleInfo.setSeaviewRoomIcon(detail.isSeaviewRoomIcon());
        simpleInfo.setListLabel(detail.getListLabel());
        simpleInfo.setEarlyOrderIcon(detail.getEarlyOrderIcon());
        simpleInfo.setCheckedRoom(detail.isCheckedRoom());
        simpleInfo.setActivityIcon(detail.getActivityIcon());
        simpleInfo.setIsTravelling(detail.isTravelling());
        simpleInfo.setMayiClean(detail.isMayiClean());
        simpleInfo.setSmart(detail.isSmart());
        simpleInfo.setMayiSelfSupport(detail.isMayiSelfSupport());
        simpleInfo.setZeroPressSleep(detail.isZeroPressSleep());
        simpleInfo.setYoujiaIcon(detail.getYoujiaIcon());
        // simpleInfo was created above and is never null here, so addHistory runs on every call.
        if (simpleInfo != null) {
            MayiApplication.getInstance().getHistoryManager().addHistory(simpleInfo);
        }
    }
}
