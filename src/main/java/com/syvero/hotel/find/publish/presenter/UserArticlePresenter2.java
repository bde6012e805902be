/*
 * Loads one member's articles page by page and sends a request for a single article id, both as
 * asynchronous calls that carry headers built from the stored context. loadArticles marks the view
 * as loading and sends a search with draft set to false. Its callbacks then move the view to
 * success or error status and pass the list data on with the page index. deleteArticle sends its
 * request and acts on neither outcome.
 */
package com.syvero.hotel.find.publish.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.m.model.FindNoArgResponse;
import com.syvero.hotel.find.m.model.request.ReadArticleRequest;
import com.syvero.hotel.find.m.model.request.SearchUserArticleRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

import app.find.contract.MyArticleListContract;
import request.RequestHeaders;
import presenter.BasePresenter;

import java.lang.reflect.Type;

public class UserArticlePresenter2 extends BasePresenter<MyArticleListContract.MyArticleListView> implements MyArticleListContract.MyArticleListPresenter {

    private Context context;
    private FindService findService;

    public UserArticlePresenter2(Context context, MyArticleListContract.MyArticleListView view, FindService findService) {
        this.context = context;
        attachView(view);
        this.findService = findService;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadArticles(int memberId, final int pageIndex, int pageSize) {
        SearchUserArticleRequest request = new SearchUserArticleRequest();
        request.parameter.draft = Boolean.FALSE;
        request.parameter.memberId = memberId;
        // The draft count is asked for only with the first page: pageIndex 0 sends needDraftCount
        // true, while pageIndex 1 or later sends false.
        request.parameter.needDraftCount = pageIndex == 0;
        request.parameter.pageIndex = pageIndex;
        request.parameter.pageSize = pageSize;

        // The token names FindMyArticleListResponse directly, yet success forwards only data that
        // is a FindMyArticleListResponse.ArticleListData; any other payload sets success status
        // and nothing else.
        Type reponseType = new TypeToken<FindMyArticleListResponse>() {
        }.getType();
        view.setPageStatus(NetEnumPageStatus.loading);
        // Both calls in this class add headers from RequestHeaders.build(context) and pass the
        // context to create as well as to setContext.
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.build(context))
                .setParams(request)
                .setResponseType(reponseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchUserArticle))
                .setContext(context)
                .create(context, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object data, Object bag) {
                        // A null view at response time drops the result, with no status change.
                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.success);
                        if (data instanceof FindMyArticleListResponse.ArticleListData) {
                            view.setSuccessContent((FindMyArticleListResponse.ArticleListData) data, pageIndex);
                        }

                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {
                        if (view == null) {
                            return;
                        }
                        view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                        // Every failure, page 0 included, also calls onLoadMoreError with the
                        // failed index, e.g. a failure on pageIndex 0 sets error status, then
                        // calls onLoadMoreError(0).
                        view.onLoadMoreError(pageIndex);

                    }
                });

    }

    @Override
    public void deleteArticle(int articleId) {
        // Only the article id is filled in, and the response is parsed as FindNoArgResponse.
        ReadArticleRequest request = new ReadArticleRequest();
        request.parameter.articleId = articleId;
        Type responseType = new TypeToken<FindNoArgResponse>() {}.getType();
        new RequestConfig.Builder<Object>()
                .addHeader(RequestHeaders.build(context))
                .setParams(request)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverReadArticle))
                .setContext(context)
                .create(context, new NetCallback() {
                    // Neither callback touches the view, so the caller gets no success or failure
                    // signal from this call.
                    @Override
                    public void onNetSuccess(Object data, Object bag) {


                    }

                    @Override
                    public void onNetError(TJError error, Object bag) {



                    }
                });
    }
}
