/*
 * Loads one room's comments and score details page by page over HTTP and keeps the merged result
 * for the fragment. loadData restarts at page 1 and loadMoreData asks for the page held in
 * pageOffset; each builds a request through LandlordRequestFactory and starts it on the
 * application's HTTP engine. handleLoadedData parses the reply with Gson, records the score
 * detail, total count and handle flag, decides whether more pages exist, and then replaces or
 * extends the comment list while moving pageOffset on to the next page.
 */
package com.raltalia.landlord.pages.room.comments.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.RoomComment;
import com.raltalia.landlord.beans.RoomCommentListResponse;
import com.raltalia.landlord.beans.RoomScoreDetail;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @dw 房源评论model
 */
@NBSInstrumented
public class RoomCommentsModel extends HttpRequestModel<RoomComment> {
    private long roomId;
    private RoomScoreDetail rating;
    private ArrayList<RoomComment> comments;
    private int totalCount;
    private boolean commentHandle;
    private int pageSize;
    private int pageOffset;

    public RoomCommentsModel(long roomId) {
        this.roomId = roomId;
        // Pages hold 20 comments, and the same number decides below whether more pages remain.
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

    /**
     * Counts the loaded comments, giving 0 before any list exists.
     */
    public int getCount() {
        return comments != null ? comments.size() : 0;
    }

    public boolean getCommentHandle(){
        return commentHandle;
    }

    @Override
    public boolean isDataLoaded() {
        // True only once a page has arrived with a comment array; a first page without one leaves
        // it false.
        return comments != null;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Restarts at the first page; handleLoadedData moves it to 2 after the reply, so the next
        // loadMoreData asks for page 2.
        pageOffset = 1;
        HttpRequest httpRequest = LandlordRequestFactory.createRoomCommentsRequest(roomId, pageOffset, pageSize);
        this.setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    public void loadMoreData() {
        // Skipped while a request is running, so a second call during a load does not request the
        // same page again.
        if (!isLoadingData()) {
            super.loadMoreData();
            HttpRequest httpRequest = LandlordRequestFactory.createRoomCommentsRequest(roomId, pageOffset, pageSize);
            this.setHttpRequest(httpRequest);
            httpRequest.start(MayiApplication.getInstance().getHttpEngine());
        }
    }

    @Override
    protected RoomComment[] handleLoadedData(JSONObject jo, boolean loadMore) {
        Gson gson = new Gson();
        RoomCommentListResponse response = null;
        try {
            // Round-trips the object through its string form into a new JSONObject and back to a
            // string for Gson; the instanceof checks hold for any non-null object, so the
            // instrumented helpers run.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jo) : jo.toString());
            String json = jsonObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
            response = gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, json, RoomCommentListResponse.class) : gson.fromJson(json, RoomCommentListResponse.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (response == null) {
            return null;
        }
        rating = response.getScoreDetail();
        totalCount = response.getTotalCount();
        commentHandle = response.isCommentHandle();
        // 如果返回的数据不满一页，那么判定为没有更多数据
        setHasMoreData(response.getComments() != null && response.getComments().length >= pageSize);
        // 处理评论列表数据
        if (loadMore) {
            // A load-more reply moves on a page only when it has comments; for example, with
            // pageOffset 2, a reply of 20 comments is appended and pageOffset becomes 3.
            if (null != response.getComments()) {
                pageOffset++;
                comments.addAll(Arrays.asList(response.getComments()));
            }
        } else {
            // A refresh drops the old list and advances pageOffset even when the reply has no
            // comments, in which case the list stays null.
            comments = null;
            pageOffset++;
            if(null != response.getComments()){
                comments = new ArrayList<RoomComment>();
                comments.addAll(Arrays.asList(response.getComments()));
            }
        }
        // Returns this page's raw array, which may be null.
        return response.getComments();
    }
}
