package presenter;

import com.syvero.libs.base.m.model.IHttpRequest;

/** The MVP presenter base under the package name some presenters import: mvp.BasePresenter. */
public abstract class BasePresenter<V> extends mvp.BasePresenter<V> {

    /** The latest request the presenter started. */
    protected IHttpRequest request;
}
