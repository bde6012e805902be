package unnamed;

/**
 * The page behind a filter bar (FilterBarController): it opens the panel of a tab (it holds the data the
 * panel shows), hears what the panels chose and when the panel closed, and may take a tab's click over
 * (doFilterClick returns true then).
 */
public interface FilterTriggerListener extends OnFilterSelectedListener {
    boolean doFilterClick(int filterType);

    boolean isFilterDataBack();

    void showSortFilter();

    void showGeoFilter();

    void showDateFilter();

    void showCityFilter();

    void showMoreFilter();

    void onCityFilterResultBack(int desId);

    void onFilterClose();
}
