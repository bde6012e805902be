/*
 * Defines the draft list's presenter and view. The presenter loads drafts by request code, page
 * index and page size, and it deletes a draft at a list position. The view gets the article list
 * data, a request code when loading more fails, and the deleted draft with its position.
 */
package app.find.contract;

import com.syvero.hotel.find.m.model.ArticleDraft;
import com.syvero.hotel.find.m.model.FindMyArticleListResponse;

import mvp.BaseContract;
import mvp.ContentContract;

/**
 * 草稿列表相关coutract 定义
 */
public interface DraftListContract extends ContentContract {

    interface DraftListView extends ContentContract.ContentView<FindMyArticleListResponse.ArticleListData> {

        /**
         * 更多内容错误
         */
        void onLoadMoreError(int requestCode);

        /**
         * 草稿删除成功
         */
        void onArticleDeleted(ArticleDraft draft, int position);
    }

    interface DraftListPresenter extends BaseContract.BasePresenter {

        /**
         * 加载草稿列表
         */
        void loadDrafts(int request, int pageIndex, int pageSize);

        /**
         * 删除草稿
         */
        void deleteDraft(ArticleDraft draft, int position);
    }
}
