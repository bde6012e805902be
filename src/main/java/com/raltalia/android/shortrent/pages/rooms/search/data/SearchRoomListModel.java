/*
 * Loads the room search results page by page for the current search filter, which each request
 * reads from the application's filter manager. loadData requests the first page at offset 0 and
 * loadMoreData requests the page at pageOffset. handleLoadedData receives each JSON reply with a
 * flag telling refresh from load-more. It parses the reply with Gson into a RoomListResponse and
 * copies the page metadata into the fields behind the getters. It then either replaces or extends
 * the accumulated rooms list and moves pageOffset on to the next page.
 */
package com.raltalia.android.shortrent.pages.rooms.search.data;

import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.RoomSearchFilter;
import com.raltalia.android.shortrent.beans.city.SValidRoomType;
import com.raltalia.android.shortrent.beans.order.RoomListResponse;
import com.raltalia.android.shortrent.beans.order.RoomSimpleInfo;
import com.raltalia.android.shortrent.modules.home.bean.RoomListBanner;
import com.raltalia.android.shortrent.modules.home.bean.RoomModel;
import com.raltalia.android.shortrent.modules.home.bean.SubjectBean;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.android.shortrent.utils.RoomRemoveDuplicateUtil;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DLog;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

@NBSInstrumented
public class SearchRoomListModel extends HttpRequestModel<RoomSimpleInfo> {
    /**
     * Page size for every request, and also the threshold for deciding whether another page
     * exists.
     */
    private int pageSize = 20;
    /**
     * Offset for the next load-more request: a refresh sets it to pageSize, and each appended page
     * adds its own length.
     */
    private int pageOffset = 0;
    /**
     * Total count as reported by the latest response, independent of how many rooms have been
     * loaded so far.
     */
    private int totalRoomNum = 0;
    private double longitude;// 周边查询
    private double latitude;// 周边查询
    private boolean hasNightSale = false;// 查看查询列表是否存在夜场特卖

    /**
     * 搜索条件下的返回界面 “共 89 家房源”
     */
    private String displayTotalNum = "";

    private ArrayList<SValidRoomType> listLabelType;// 房间类型标签
    private ArrayList<RoomModel.RoomBean> guessLikeRooms;// 猜你喜欢的房间list
    private ArrayList<RoomListBanner> listBanner; // 推荐的专题
    /**
     * Rooms accumulated across pages with duplicates removed; null until a refresh returns rooms,
     * and set back to null at the start of every refresh.
     */
    private ArrayList<RoomSimpleInfo> rooms;

    private HttpRequest locationRequest;
    private SubjectBean subject;

    public ArrayList<RoomListBanner> getListBanner() {
        return listBanner;
    }

    public void setListBanner(ArrayList<RoomListBanner> listBanner) {
        this.listBanner = listBanner;
    }

    /**
     * The arguments are only written to the log; requests take the filter from the application's
     * filter manager instead.
     */
    public SearchRoomListModel(RoomSearchFilter query, String queryText) {
        super();
        Log.i("yyyc", "model.." + queryText);
    }

    public void setFilter(RoomSearchFilter query, String queryText) {
        Log.i("yyyc", "model1.." + queryText);
    }

    public ArrayList<RoomModel.RoomBean> getGuessLikeRooms() {
        return guessLikeRooms;
    }

    public void setGuessLikeRooms(ArrayList<RoomModel.RoomBean> guessLikeRooms) {
        this.guessLikeRooms = guessLikeRooms;
    }

    public boolean isHasNightSale() {
        return hasNightSale;
    }

    public void setHasNightSale(boolean hasNightSale) {
        this.hasNightSale = hasNightSale;
    }

    /**
     * Reads the shared filter from the application on each call, so changes made elsewhere apply
     * to the next request.
     */
    public RoomSearchFilter getFilter() {
        return MayiApplication.getInstance().getFilterManager().getSearchFilter();
    }

    public int getTotalRoomNum() {
        return totalRoomNum;
    }

    public ArrayList<RoomSimpleInfo> getRooms() {
        return rooms;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDisplayTotalNum() {
        return displayTotalNum;
    }

    public void setDisplayTotalNum(String displayTotalNum) {
        this.displayTotalNum = displayTotalNum;
    }

    public ArrayList<SValidRoomType> getListLabelType() {
        return listLabelType;
    }

    public void setListLabelType(ArrayList<SValidRoomType> listLabelType) {
        this.listLabelType = listLabelType;
    }

    public SubjectBean getSubject() {
        return subject;
    }

    public void setSubject(SubjectBean subject) {
        this.subject = subject;
    }

    @Override
    public boolean isDataLoaded() {
        // A null list and an empty list both count as not loaded.
        return rooms != null && rooms.size() > 0;
    }

    @Override
    public void loadData() {
        super.loadData();
        // A refresh always asks for offset 0; handleLoadedData then sets pageOffset to pageSize
        // for the following page.
        HttpRequest request = RoomRequestFactory.createRoomListRequest(
                MayiApplication.getInstance().getFilterManager().getSearchFilter(), 0,
                pageSize);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // Skipping while a request is in flight keeps two requests from using the same pageOffset,
        // which would fetch the same page twice.
        if (isLoadingData()) {
            return;
        }
        super.loadMoreData();
        HttpRequest request = RoomRequestFactory.createRoomListRequest(
                MayiApplication.getInstance().getFilterManager().getSearchFilter(), pageOffset, pageSize);
        setHttpRequest(request);
        request.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }

    @Override
    protected RoomSimpleInfo[] handleLoadedData(JSONObject result, boolean isLoadMore) {
        DLog.printLongLog("附近房源:", result instanceof JSONObject
                ? NBSJSONObjectInstrumentation.toString(result) : result.toString());
        Gson gson = new Gson();
        RoomListResponse response = NBSGsonInstrumentation.fromJson(gson,
                result instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(result)
                        : result.toString(), RoomListResponse.class);
        // These fields are overwritten by every response, on refresh and on load-more alike.
        totalRoomNum = response.getTotalNum();
        displayTotalNum = response.getDisplayTotalNum();
        longitude = response.getLongitude();
        latitude = response.getLatitude();
        listLabelType = response.getListLabelType();
        guessLikeRooms = response.getGuessLikeRooms();
        listBanner = response.getListBanner();
        hasNightSale = response.isHasNightSale();
        subject = response.getSubject();
        // A full page means more may follow: with pageSize 20, a reply of 20 rooms keeps paging
        // on, while 13 rooms or a null array stops it.
        setHasMoreData(response.getRooms() != null && response.getRooms().length >= pageSize);

        Log.e("", "liuroomsimpleinfo handleLoadedData");

        if (isLoadMore && response.getRooms() != null) {

            Log.e("", "liuroomsimpleinfo handleLoadedData loadmore");

            // This branch appends to the list built by the last refresh. The offset grows by the
            // raw page length before duplicates are removed, so it tracks the server position
            // rather than rooms.size(). For example, offset 20 plus a 20-room page gives 40 even
            // if the dedupe drops some rooms.
            pageOffset += response.getRooms().length;
            rooms.addAll(Arrays.asList(response.getRooms()));
            rooms = RoomRemoveDuplicateUtil.getRoomList(rooms);
        } else if (!isLoadMore) {

            rooms = null;
            // The refresh covered offsets 0 to pageSize-1, so the next page starts at pageSize
            // whatever this page actually held.
            pageOffset = pageSize;

            Log.e("", "liuroomsimpleinfo handleLoadedData  refresh");
            if (response.getRooms() != null) {
                rooms = new ArrayList<RoomSimpleInfo>();
                rooms.addAll(Arrays.asList(response.getRooms()));
                rooms = RoomRemoveDuplicateUtil.getRoomList(rooms);
            }

        }
        // Returns the page as received, not the deduplicated accumulated list.
        return response.getRooms();

    }

}
