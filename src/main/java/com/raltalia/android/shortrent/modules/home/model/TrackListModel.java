/*
 * Pages through a list of rooms, as RoomSimpleInfo, from the track-list request, keeping the
 * accumulated rooms and the server's total. loadData asks for the first pageSize rooms from 0, and
 * loadMoreData, when no request is running, asks from offset. handleLoadedData parses each
 * response, records the total, sets hasMoreData, and either restarts the list or appends to it. It
 * moves offset each time, so the next loadMoreData picks up after the rooms already held.
 */
package com.raltalia.android.shortrent.modules.home.model;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.bean.TrackListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * @Description: 足迹数据对象
 */
public class TrackListModel extends HttpRequestModel<RoomSimpleInfo> {

    private ArrayList<RoomSimpleInfo> listTrack;
    /**
     * Server-reported count, kept separately from the size of listTrack.
     */
    private int total;
    private int pageSize = 20;
    /**
     * Index of the next room to request; a fresh load sets it to pageSize and each appended page
     * advances it.
     */
    private int offset = 0;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<RoomSimpleInfo> getListTrack() {
        return listTrack;
    }

    public void setListTrack(ArrayList<RoomSimpleInfo> listTrack) {
        this.listTrack = listTrack;
    }

    @Override
    public boolean isDataLoaded() {
        return listTrack != null && listTrack.size() > 0;
    }


    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }

    @Override
    public void loadData() {
        HttpRequest request = MayiRequestFactory.createTrackListRequest(0, pageSize);
        // Unlike the other models' first loads, this one registers its request with
        // setHttpRequest, the same call loadMoreData uses.
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // A call while a request is running is ignored, so two pages are not requested from the
        // same offset.
        if (!isLoadingData()) {
            super.loadMoreData();
            HttpRequest request = MayiRequestFactory.createTrackListRequest(offset, pageSize);
            setHttpRequest(request);
            request.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    @Override
    protected RoomSimpleInfo[] handleLoadedData(final JSONObject jobj, final boolean isLoadMore) {

        Gson gson = new Gson();

        TrackListResponse track = gson.fromJson(jobj.toString(), TrackListResponse.class);

        total = track.getTotal();

        // Example with the default 20: 20 rooms keep paging on, while 15 rooms or a missing array
        // stop it.
        setHasMoreData(track.getTracks() != null && (track.getTracks().length >= pageSize));

        // A load-more response with no tracks leaves both the list and the offset unchanged.
        if (isLoadMore && track.getTracks() != null) {
            Log.i("oko","======TrackListModel=========handleLoadedData=====isLoadMore=="+"前=="+offset);
            // Example: offset 20 after the first load becomes 40 after a full next page; the log
            // lines record the value before and after.
            offset += track.getTracks().length;
            Log.i("oko","======TrackListModel=========handleLoadedData=====isLoadMore==="+"后===="+offset);
            listTrack.addAll(Arrays.asList(track.getTracks()));
        } else if (!isLoadMore) {
            // A fresh load drops the old list and restarts the offset at pageSize; with no tracks
            // in the response the list stays null.
            listTrack = null;
            offset = pageSize;
            if (track.getTracks() != null) {
                listTrack = new ArrayList<RoomSimpleInfo>();
                listTrack.addAll(Arrays.asList(track.getTracks()));
            }
        }

        // The returned array is null when the response carries no tracks.
        return track.getTracks();
    }

}
