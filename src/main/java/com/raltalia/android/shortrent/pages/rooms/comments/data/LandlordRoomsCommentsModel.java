/*
 * Loads a landlord's room comments from the server in pages of 20, filtered by a has-content flag
 * fixed at construction. loadData starts from offset 0, and loadMoreData continues from the stored
 * offset unless a request is still running. handleLoadedData decodes the reply with Gson, moves
 * the offset forward by one page, records the total count, and either starts a new list or appends
 * to the existing one. The comment list stays null until a page that contains an array arrives.
 */
package com.raltalia.android.shortrent.pages.rooms.comments.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.beans.room.LandlordRoomsComment;
import com.raltalia.android.shortrent.beans.room.LandlordRoomsCommentsListResponse;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class LandlordRoomsCommentsModel extends HttpRequestModel<LandlordRoomsComment> {

    private long landlordId;            // 房东id
    /**
     * Sent unchanged in every request; it cannot change after construction, so a different filter
     * needs a new model.
     */
    private int isHasContent;           // 是否带内容
    /**
     * Goes 0, 20, 40 as responses are handled; loadData puts it back to 0 before requesting.
     */
    private int pageOffset;            // 偏移量
    private int pageSize;

    /**
     * Null means no page with comments has arrived yet, which is what isDataLoaded reports.
     */
    private ArrayList<LandlordRoomsComment> comments;
    private int totalCount;

    /**
     * 确定房东id和isHasContent
     *
     * @param landlordId
     * @param hasContent
     */
    public LandlordRoomsCommentsModel(long landlordId, int hasContent) {
        this.landlordId = landlordId;
        this.isHasContent = hasContent;
        this.pageSize = 20;
    }

    public ArrayList<LandlordRoomsComment> getComments() {
        return comments;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * 获取comments的大小
     *
     * @return
     */
    public int getCount() {
        // Returns 0 instead of failing while the list is still null.
        return (comments != null) ? comments.size() : 0;
    }

    @Override
    public boolean isDataLoaded() {
        return (comments != null);
    }

    /**
     * 加载首页数据
     */
    @Override
    public void loadData() {
        super.loadData();

        // Reset before the request is built so a reload restarts at the first block, whatever
        // pages were read before.
        pageOffset = 0;

        HttpRequest httpRequest = MayiRequestFactory.createLandlordRoomsCommentsRequest(landlordId, isHasContent, pageOffset, pageSize);
        this.setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 加载更多数据
     */
    @Override
    public void loadMoreData() {
        // Skipped while a request is running, so the same offset is not requested twice.
        if (isLoadingData()) {
            return;
        }

        super.loadMoreData();

        HttpRequest httpRequest = MayiRequestFactory.createLandlordRoomsCommentsRequest(landlordId, isHasContent, pageOffset, pageSize);
        this.setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    /**
     * 请求下来数据后的处理方法
     * @param jsonData
     * @param isLoadingMore
     * @return
     */
    @Override
    protected LandlordRoomsComment[] handleLoadedData(JSONObject jsonData, boolean isLoadingMore) {
        // Moves forward before parsing and on every response, including empty ones, so each
        // load-more asks for the next 20.
        pageOffset += pageSize;

        Gson gson = new Gson();
        LandlordRoomsCommentsListResponse response = gson.fromJson(
                String.valueOf(jsonData),
                LandlordRoomsCommentsListResponse.class);
        // Taken from the server reply, not from the list size; it can exceed getCount until every
        // page is loaded.
        totalCount = response.getTotalCount();

        // 返回条数不少于pageSize时，说明后续可能还有数据
        setHasMoreData((response.getComments() != null) && (response.getComments().length >= pageSize));

        if (isLoadingMore) {
            if (response.getComments() != null) {
                comments.addAll(Arrays.asList(response.getComments()));
            }
        } else {

            // A non-append load discards earlier pages; if the reply has no array, the list stays
            // null.
            comments = null;
            if (response.getComments() != null) {
                comments = new ArrayList<>();
                comments.addAll(Arrays.asList(response.getComments()));
            }
        }

        // Gives back only this page's entries, or null, for the base model to pass on.
        return response.getComments();
    }

}
