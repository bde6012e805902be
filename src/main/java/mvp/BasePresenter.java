package mvp;

import com.syvero.libs.base.m.model.IHttpRequest;

/**
 * The base of the MVP presenters: holds the view it works for while one is attached. A reply that
 * comes after detachView or destroy finds no view and is dropped.
 */
public abstract class BasePresenter<V> implements BaseContract.Presenter {

    protected V view;

    /** The latest upload a presenter started, kept so that it can be followed or cancelled. */
    protected IHttpRequest uploadRequest;

    public void attachView(V view) {
        this.view = view;
    }

    public void setView(V view) {
        attachView(view);
    }

    public void detachView() {
        view = null;
    }

    public void destroy() {
        detachView();
    }

    /** The page of the presenter is gone: its view is let go. */
    public void onDestroy() {
        destroy();
    }

    @Override
    public void onLoadingCanceled() {
    }
}
