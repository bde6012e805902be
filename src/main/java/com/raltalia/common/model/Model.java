package com.raltalia.common.model;

/**
 * The data behind a screen: it loads itself and tells its ModelListeners (see AbstractModel).
 */
public interface Model {

    boolean isDataLoaded();

    boolean isLoadingData();

    boolean isLoadingMoreData();

    boolean isDataOutdated();

    boolean hasMoreData();

    void loadData();

    void loadMoreData();

    void cancelLoad();
}
