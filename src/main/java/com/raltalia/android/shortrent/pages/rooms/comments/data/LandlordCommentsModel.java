/*
 * Pages a landlord's comments from the server 20 at a time and keeps the score detail, the total
 * count and the growing comment list. loadData resets the offset to 0 and starts a request.
 * loadMoreData starts one at the current offset unless a load is already running. handleLoadedData
 * parses the response with Gson, advances the offset and either replaces or extends the list. The
 * value given to setType is sent with every request started after the call.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.room.RoomComment;
import com.raltalia.android.shortrent.beans.room.RoomCommentListResponse;
import com.raltalia.android.shortrent.beans.room.RoomScoreDetail;
import com.raltalia.android.shortrent.network.RoomRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class LandlordCommentsModel extends HttpRequestModel<RoomComment> {

    private long landlordId;
    /**
     * Filter value passed unchanged into each request; it is 0 until setType is called, and only
     * requests started afterwards carry the new value.
     */
    private int type;
    /**
     * Offset of the next page to request: reset to 0 by loadData and raised by pageSize in each
     * handled response, so requests go out at 0, 20, 40 and so on.
     */
    private int pageOffset;
    private int pageSize;

    private RoomScoreDetail rating;
    /**
     * Null until a first page with a comments array arrives; isDataLoaded and getCount both test
     * this null.
     */
    private ArrayList<RoomComment> comments;
    private int totalCount;

    public LandlordCommentsModel(long landlordId) {
        this.landlordId = landlordId;
        this.pageSize = 20;
    }

    public long getLandlordId() {
        return landlordId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RoomScoreDetail getRating() {
        return rating;
    }

    public ArrayList<RoomComment> getComments() {
        return comments;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCount() {
        return (comments != null) ? comments.size() : 0;
    }

    @Override
    public boolean isDataLoaded() {
        return (comments != null);
    }

    @Override
    public void loadData() {
        super.loadData();

        pageOffset = 0;

        // Built after the offset reset, so a fresh load always asks for the first block.
        HttpRequest httpRequest = RoomRequestFactory.createLandlordCommentsRequest(landlordId, type, pageOffset, pageSize);
        this.setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {

        if (isLoadingData()) {
            return;
        }

        super.loadMoreData();

        HttpRequest httpRequest = RoomRequestFactory.createLandlordCommentsRequest(landlordId, type, pageOffset, pageSize);
        this.setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected RoomComment[] handleLoadedData(JSONObject jsonData, boolean isLoadingMore) {

        // Advanced for every handled response, even one with no comments, so the next load-more
        // asks for the following block.
        pageOffset += pageSize;

        Gson gson = new Gson();
        RoomCommentListResponse response = gson.fromJson(
                String.valueOf(jsonData),
                RoomCommentListResponse.class);

        rating = response.getScoreDetail();
        totalCount = response.getTotalCount();

        // A full page of 20 means more may follow; 13 comments or a missing array sets hasMoreData
        // to false.
        setHasMoreData((response.getComments() != null) && (response.getComments().length >= pageSize));

        if (isLoadingMore) {
            if (response.getComments() != null) {
                comments.addAll(Arrays.asList(response.getComments()));
            }
        } else {

            // A fresh load drops the old list, so a first page with no array leaves comments null
            // and isDataLoaded false.
            comments = null;
            if (response.getComments() != null) {
                comments = new ArrayList<>();
                comments.addAll(Arrays.asList(response.getComments()));
            }
        }

        // Returns only this page's array, possibly null, not the accumulated list.
        return response.getComments();
    }
}
