/*
 * Loads a member's article drafts page by page and deletes single drafts for the attached
 * draft-list view. loadDrafts asks the search-user-article endpoint for drafts only, without a
 * draft count, and hands each page to the view together with the pageIndex that was requested.
 * deleteDraft shows a loading dialog and posts the article id, then closes the dialog and either
 * reports the deletion or shows the error message as a toast. Both requests carry the headers
 * RequestHeaders builds for the stored context, every callback drops its result once the view is
 * null, and each method forwards to $flashChange when it is set.
 */
package com.syvero.hotel.find.publish.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.find.m.FindService;
import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;
import com.syvero.hotel.find.m.model.FindNoArgResponse;
import com.syvero.hotel.find.m.model.request.DeleteArticleRequest;
import com.syvero.hotel.find.m.model.request.SearchUserArticleRequest;
import com.syvero.libs.base.m.enumeration.NetEnumPageStatus;

import app.find.contract.DraftListContract;
import mvp.BasePresenter;
import request.RequestHeaders;
import util.ToastUtils;

import java.lang.reflect.Type;

public class UserArticlePresenter extends BasePresenter<DraftListContract.DraftListView> implements DraftListContract.DraftListPresenter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3717066939139886865L;
    /**
     * Parent context
     */
    private Context context;
    private FindService findService;

    /**
     * The context is kept for request headers, requests and toasts; findService is stored, but
     * neither request reads it.
     */
    public UserArticlePresenter(Context context, DraftListContract.DraftListView view, FindService findService) {
        this.context = context;
        attachView(view);
        this.findService = findService;

    }

    /**
     * Call this method to release this Presenter
     */
    @Override
    public void onDestroy() {

        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("d_.()V", new Object[]{this});
        } else {
            // super$onDestroy at the end of the class makes this same parent call with no
            // $flashChange check.
            super.onDestroy();
        }
    }


    @Override
    public void loadDrafts(int memberId, final int pageIndex, int pageSize) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(III)V", new Object[]{this, new Integer(memberId), new Integer(pageIndex), new Integer(pageSize)});
            return;
        }
        // draft=true asks for drafts only and needDraftCount=false leaves out the count; pageIndex
        // and pageSize go to the server unchanged, for example page 2 with 20 per page.
        SearchUserArticleRequest request = new SearchUserArticleRequest();
        request.parameter.draft = true;
        request.parameter.memberId = memberId;
        request.parameter.needDraftCount = false;
        request.parameter.pageIndex = pageIndex;
        request.parameter.pageSize = pageSize;

        Type responseType = new TypeToken<FindMyArticleListResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -6562483171273052356L;
        }.getType();

        // Loading is shown before the request is sent, and each callback replaces it with success
        // or error while the view is attached.
        this.view.setPageStatus(NetEnumPageStatus.loading);
        new RequestConfig.Builder<>()
                .addHeader(RequestHeaders.getHeaders(this.context))
                .setParams(request)
                .setResponseType(responseType)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverSearchUserArticle))
                .setContext(context).create(this.context, new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = 4152404044859021150L;

                    @Override
                    public void onNetSuccess(Object result, Object customData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, customData});
                            return;
                        }
                        if (view == null)
                            return;

                        view.setPageStatus(NetEnumPageStatus.success);

                        // The final pageIndex lets the view place the data as the page it asked
                        // for.
                        if (result instanceof FindMyArticleListResponse.ArticleListData) {
                            view.setSuccessContent((FindMyArticleListResponse.ArticleListData) result, pageIndex);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object customData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, customData});
                            return;
                        }
                        if (view == null)
                            return;

                        view.setPageStatus(NetEnumPageStatus.error, error.errorMessage);
                        // On failure the view gets the error status with the server message and,
                        // through onLoadMoreError, the pageIndex that failed, for any page
                        // including the first.
                        view.onLoadMoreError(pageIndex);
                    }
                });
    }


    @Override
    public void deleteDraft(final ArticleDraft draft, final int position) {
        if (this.$flashChange != null) {
            this.$flashChange._access$dispatch("a.(Lcom/syvero/hotel/find/m/model/ArticleDraft;I)V", new Object[]{this, draft, new Integer(position)});
            return;
        }
        // The dialog opens before the request is built; both callbacks close it, but only while
        // the view is still attached.
        this.view.showPresenterLoadingDialog(null);
        DeleteArticleRequest request = new DeleteArticleRequest();
        // Only the article id is sent; draft and position are final so the success callback can
        // tell the view which entry, at which position, was removed.
        request.parameter.articleId = draft.articleId;
        Type tp = new TypeToken<FindNoArgResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5301251021273292813L;
        }.getType();

        new RequestConfig.Builder<>()
                .addHeader(RequestHeaders.getHeaders(context))
                .setParams(request)
                .setResponseType(tp)
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.discoverDeleteArticle))
                .setContext(context)
                .create(new NetCallback() {
                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -5068987550086123660L;

                    @Override
                    public void onNetSuccess(Object result, Object customData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, result, customData});
                            return;
                        }
                        if (view == null)
                            return;

                        view.dismissPresenterLoadingDialog();
                        //delete
                        view.onArticleDeleted(draft, position);
                    }

                    @Override
                    public void onNetError(TJError error, Object customData) {
                        if ($flashChange != null) {
                            $flashChange._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", new Object[]{this, error, customData});
                            return;
                        }
                        if (view == null)
                            return;

                        view.dismissPresenterLoadingDialog();
                        // On failure the view is not told anything beyond the closed dialog; the
                        // user sees only the server message as a toast.
                        ToastUtils.show(context, error.errorMessage);
                    }
                });


    }

    /**
     * Calls BasePresenter.onDestroy directly, skipping the $flashChange check in onDestroy.
     */
    public void super$onDestroy() {
        super.onDestroy();
    }

}
