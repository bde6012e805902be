/*
 * Defines the presenter and view for the user's own article list. It covers paged loading by
 * request code, deletion by article id alone, and a load-more error callback on the view.
 */
package app.find.contract;

import com.syvero.hotel.find.m.model.FindMyArticleListResponse;

import mvp.BaseContract;
import mvp.ContentContract;

/**
 * 用户主页相关contract的定义
 */
public interface MyArticleListContract extends ContentContract {

    interface MyArticleListView extends ContentContract.ContentView<FindMyArticleListResponse.ArticleListData> {

        void onLoadMoreError(int requestCode);
    }

    interface MyArticleListPresenter extends BaseContract.BasePresenter {

        void loadArticles(int requestCode, int pageIndex, int pageSize);

        void deleteArticle(int articleId);
    }
}
