/*
 * Sends the GetOrderComment request. The arguments are copied onto the params' parameter object,
 * and the params' enum type supplies both the URL and the tag passed back with the result. The
 * answer is parsed as SubmitOrderCommentResponse. requestOrderComment passes the same arguments
 * through unchanged.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.hotel.common.net.request.GetOrderCommentParams;
import com.syvero.hotel.common.net.response.SubmitOrderCommentResponse;
import com.syvero.hotel.dal.ApiHelper;

import common.RequestHeaders;

/**
 * The comment of an order (GetOrderComment): the callback gets its SubmitOrderCommentModelContent,
 * tagged with the request type.
 */
public class CommentRequester {

    public static void getOrderComment(Context context, int pageIndex, int pageSize, int isWW, long orderId,
                                       int commentStatus, int commentId, int sortType, NetCallback callback) {
        GetOrderCommentParams params = new GetOrderCommentParams();
        params.parameter.pageIndex = pageIndex;
        params.parameter.pageSize = pageSize;
        params.parameter.isWW = isWW;
        params.parameter.orderID = orderId;
        params.parameter.commentStatus = commentStatus;
        params.parameter.commentID = commentId;
        params.parameter.sortType = sortType;
        // The response type uses an anonymous TypeToken subclass, so the generic type survives
        // erasure for Gson parsing.
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(params)
                .setResponseType(new TypeToken<SubmitOrderCommentResponse>() {
                }.getType())
                .setTag(params.getEnumType())
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .create(context, callback);
    }

    /**
     * Behaves the same as getOrderComment; either name may be called.
     */
    public static void requestOrderComment(Context context, int pageIndex, int pageSize, int isWW, long orderId,
                                           int commentStatus, int commentId, int sortType, NetCallback callback) {
        getOrderComment(context, pageIndex, pageSize, isWW, orderId, commentStatus, commentId, sortType, callback);
    }
}
