package com.syvero.hy.webview.loading;

/** Holds the app's page loading view, when HybridInitializer was given one. */
public class LoadingViewManager {

    private static final LoadingViewManager INSTANCE = new LoadingViewManager();
    private LoadingView loadingView;

    public static LoadingViewManager getInstance() {
        return INSTANCE;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }

    public void setLoadingView(LoadingView loadingView) {
        this.loadingView = loadingView;
    }
}
