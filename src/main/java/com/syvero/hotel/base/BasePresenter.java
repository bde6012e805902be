package com.syvero.hotel.base;

/**
 * A presenter of the syvero screens, built with the view that it serves (null when it has none).
 */
public class BasePresenter<T> {
    protected final T view;

    public BasePresenter(T view) {
        this.view = view;
    }
}
