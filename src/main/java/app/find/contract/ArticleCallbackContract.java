/*
 * Pairs an empty article-callback presenter with an empty view under the base MVP contract.
 */
package app.find.contract;

import mvp.BaseContract;

public interface ArticleCallbackContract extends BaseContract {

    interface ArticleCallbackPresenter extends BaseContract.BasePresenter {
    }

    interface ArticleCallbackView extends BaseContract.BaseView {

    }
}
