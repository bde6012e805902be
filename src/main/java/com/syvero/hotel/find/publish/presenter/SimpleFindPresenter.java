/*
 * Holds an ArticleCallbackView attached at construction; it sends no requests, and its onDestroy
 * only defers to BasePresenter.
 */
package com.syvero.hotel.find.publish.presenter;

import app.find.contract.ArticleCallbackContract;
import presenter.BasePresenter;

public class SimpleFindPresenter extends BasePresenter<ArticleCallbackContract.ArticleCallbackView> implements ArticleCallbackContract.ArticleCallbackPresenter {


    public SimpleFindPresenter(ArticleCallbackContract.ArticleCallbackView view) {
        attachView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
