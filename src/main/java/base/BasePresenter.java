package base;

/** The MVP presenter base under the package name some presenters import: mvp.BasePresenter. */
public abstract class BasePresenter<V> extends mvp.BasePresenter<V> {
}
