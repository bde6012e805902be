/*
 * Fetches a single room's comments page by page, 20 per request, holding the latest score detail
 * and total count along with the merged list. loadData restarts at offset 0, and loadMoreData
 * requests the stored offset unless a request is already running. handleLoadedData turns the JSON
 * into a RoomCommentListResponse, moves the offset on and replaces or extends the list.
 * isDataLoaded is true once the list exists.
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

public class RoomCommentsModel extends HttpRequestModel<RoomComment> {

    private long roomId;
    /**
     * Next offset to ask for; it becomes 0 in loadData and grows by pageSize in each parsed
     * response, e.g. 0, 20, 40.
     */
    private int pageOffset;
    private int pageSize;

    /**
     * Replaced by every response, including load-more pages, so it always reflects the latest
     * reply.
     */
    private RoomScoreDetail rating;
    /**
     * Stays null until a page that carries a comments array is parsed.
     */
    private ArrayList<RoomComment> comments;
    private int totalCount;

    public RoomCommentsModel(long roomId) {
        this.roomId = roomId;
        this.pageSize = 20;
    }

    public long getRoomId() {
        return roomId;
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

        // Zeroed after the base call and before the request is built, so a reload starts at the
        // first 20.
        pageOffset = 0;

        HttpRequest httpRequest = RoomRequestFactory.createRoomCommentsRequest(roomId, pageOffset, pageSize);
        this.setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {

        // Returns early during a running request, so no second request is sent for the same
        // offset.
        if (isLoadingData()) {
            return;
        }

        super.loadMoreData();

        HttpRequest httpRequest = RoomRequestFactory.createRoomCommentsRequest(roomId, pageOffset, pageSize);
        this.setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected RoomComment[] handleLoadedData(JSONObject jsonData, boolean isLoadingMore) {

        // Moves on for each handled reply, even one with no comments, so paging goes forward
        // regardless of content.
        pageOffset += pageSize;

        Gson gson = new Gson();
        RoomCommentListResponse response = gson.fromJson(
                String.valueOf(jsonData),
                RoomCommentListResponse.class);

        rating = response.getScoreDetail();
        totalCount = response.getTotalCount();

        // Exactly 20 or more keeps paging on, while 7 or a null array stops it.
        setHasMoreData((response.getComments() != null) && (response.getComments().length >= pageSize));

        if (isLoadingMore) {
            if (response.getComments() != null) {
                comments.addAll(Arrays.asList(response.getComments()));
            }
        } else {

            // A non-append reply replaces everything; with no array in it, the list goes back to
            // null.
            comments = null;
            if (response.getComments() != null) {
                comments = new ArrayList<>();
                comments.addAll(Arrays.asList(response.getComments()));
            }
        }

        // Only this page's comments, or null, are returned to the base model.
        return response.getComments();
    }
}
