/*
 * Runs the three filter tabs of a list page and the one filter panel open below them. A tab click
 * goes first to the page (FilterTriggerListener), which may consume it or answer by calling one of
 * the open methods with its data; showPanel then puts that panel fragment into the page's
 * container. Every panel result passes through panelListener, which closes the panel before
 * forwarding the result. init must run before any click or panel call, and setFilterBar before the
 * enable, reset and update methods, since these use the stored tabs.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.syvero.hotel.R;
import com.syvero.hotel.business.product.filter.CityFilterFragment;
import com.syvero.hotel.business.product.filter.DateFragment;
import com.syvero.hotel.business.product.filter.OrderFilterFragment;
import com.syvero.hotel.business.product.model.CityViewModel;
import com.syvero.hotel.model.FilterAreaModel;
import com.syvero.hotel.business.product.search.model.EnumSearchLabelType;
import com.syvero.hotel.business.product.search.model.SearchUnitFilterGroup;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.Date;
import java.util.List;

/**
 * The filter bar of a house list: its tabs (city, dates, sort) show the current choice; a tab asks the
 * page to open its panel (the page holds the data), the panel opens in the page's panel container, and
 * what it chooses goes back to the page once the panel has closed.
 */
public class FilterBarController {
    /**
     * openType holds one of these while a panel is shown and 0 when none is, so 0 must not be used
     * as a tab type.
     */
    public static final int FILTER_CITY = 1;
    public static final int FILTER_DATE = 2;
    public static final int FILTER_SORT = 3;

    private FragmentActivity activity;
    private int containerId;
    private FilterTriggerListener listener;
    private TextView cityTab;
    private TextView dateTab;
    private TextView sortTab;
    /**
     * The panel fragment now in the container, or null; closePanel removes exactly this instance.
     */
    private Fragment panel;
    private int openType;

    /**
     * Given to every panel as its result listener: each callback closes the panel first, which
     * fires onFilterClose, and only then hands the result to the page, so the page always hears of
     * the close before the result.
     */
    private final OnFilterSelectedListener panelListener = new OnFilterSelectedListener() {
        @Override
        public void onCalendarResultBack(Date startDate, Date endDate) {
            closePanel();
            listener.onCalendarResultBack(startDate, endDate);
        }

        @Override
        public void onAreaSelectResultBack(boolean cleared, SearchUnitSelection selection) {
            closePanel();
            listener.onAreaSelectResultBack(cleared, selection);
        }

        @Override
        public void onAreaSelectResultBack(FilterAreaModel area) {
            closePanel();
            listener.onAreaSelectResultBack(area);
        }

        @Override
        public void onOrderFilterResultBack(int orderType, String label) {
            closePanel();
            listener.onOrderFilterResultBack(orderType, label);
        }

        @Override
        public void closeFilter() {
            closePanel();
            listener.closeFilter();
        }

        @Override
        public void onCityFilterResultBack(int desId) {
            closePanel();
            listener.onCityFilterResultBack(desId);
        }
    };

    /**
     * Stores the activity, the container id and the page that every later click and panel call
     * uses.
     */
    public void init(FragmentActivity activity, int containerId, FilterTriggerListener listener) {
        this.activity = activity;
        this.containerId = containerId;
        this.listener = listener;
    }

    /**
     * Looks the tabs up by id, wires their clicks and sets their default texts; their visibility
     * stays as the layout gives it until an enable method shows them.
     */
    public void setFilterBar(View bar) {
        cityTab = (TextView) bar.findViewById(R.id.tv_filter_city);
        dateTab = (TextView) bar.findViewById(R.id.tv_filter_date);
        sortTab = (TextView) bar.findViewById(R.id.tv_filter_sort);
        cityTab.setOnClickListener(tabClick(FILTER_CITY));
        dateTab.setOnClickListener(tabClick(FILTER_DATE));
        sortTab.setOnClickListener(tabClick(FILTER_SORT));
        resetTabs();
    }

    private View.OnClickListener tabClick(final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performFilterClick(type);
            }
        };
    }

    public void enableCityFilter() {
        cityTab.setVisibility(View.VISIBLE);
    }

    public void enableDateFilter() {
        dateTab.setVisibility(View.VISIBLE);
    }

    public void enableSortFilter() {
        sortTab.setVisibility(View.VISIBLE);
    }

    /** A tab was tapped (or the page hands a tap over): the open panel closes, another panel opens. */
    public void performFilterClick(int type) {
        // A true answer means the page handled the click itself; the bar then does nothing more,
        // not even closing an open panel.
        if (listener.doFilterClick(type)) {
            return;
        }
        // Tapping the tab of the open panel closes it; tapping another tab leaves the open panel
        // to be replaced by showPanel when the page opens the new one, and no onFilterClose fires
        // for that swap.
        if (openType == type) {
            closePanel();
            return;
        }
        // The bar does not open a panel itself: the page gets the request because it holds the
        // cities, dates or sort data, and answers with openCityFilter, openDateFilter or
        // openSortFilter.
        switch (type) {
            case FILTER_CITY:
                listener.showCityFilter();
                break;
            case FILTER_DATE:
                listener.showDateFilter();
                break;
            case FILTER_SORT:
                listener.showSortFilter();
                break;
            default:
                break;
        }
    }

    public void openSortFilter(SearchUnitFilterGroup sortGroup, boolean showDistance, int sortType) {
        OrderFilterFragment fragment = new OrderFilterFragment();
        fragment.setShowDistanceAndOrderValue(sortGroup, showDistance, sortType);
        fragment.setOnFilterSlectedInterface(panelListener);
        showPanel(fragment, FILTER_SORT);
    }

    public void openDateFilter(Date checkIn, Date checkOut) {
        DateFragment fragment = new DateFragment();
        fragment.initData(checkIn, checkOut, panelListener);
        showPanel(fragment, FILTER_DATE);
    }

    public void openCityFilter(List<CityViewModel> cities, int currentDesId) {
        CityFilterFragment fragment = new CityFilterFragment();
        fragment.initData(cities, currentDesId, panelListener);
        showPanel(fragment, FILTER_CITY);
    }

    /**
     * The container is made visible before the fragment goes in, and replace drops whatever panel
     * was there, so one panel at most is shown.
     */
    private void showPanel(Fragment fragment, int type) {
        View container = activity.findViewById(containerId);
        container.setVisibility(View.VISIBLE);
        // commitAllowingStateLoss lets the change run even after the activity has saved its state,
        // at the cost of the change not being part of that saved state.
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
        panel = fragment;
        openType = type;
    }

    /**
     * Does nothing when no panel is open; onFilterClose fires only when a panel type was open.
     */
    private void closePanel() {
        if (panel != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(panel).commitAllowingStateLoss();
            panel = null;
            activity.findViewById(containerId).setVisibility(View.GONE);
        }
        // Clearing openType makes the next tap on the same tab open its panel again instead of
        // closing it.
        if (openType != 0) {
            openType = 0;
            listener.onFilterClose();
        }
    }

    // The same calls under the names the photo wall page uses.
    public void setFilterBarView(View bar) {
        setFilterBar(bar);
    }

    public void initCityTab() {
        enableCityFilter();
    }

    public void initDateTab() {
        enableDateFilter();
    }

    public void initSortTab() {
        enableSortFilter();
    }

    public void performTabClick(int type) {
        performFilterClick(type);
    }

    public void showSortFilter(SearchUnitFilterGroup sortGroup, boolean showDistance, int sortType) {
        openSortFilter(sortGroup, showDistance, sortType);
    }

    public void showDateFilter(Date checkIn, Date checkOut) {
        openDateFilter(checkIn, checkOut);
    }

    public void showCityFilter(List<CityViewModel> cities, int currentDesId) {
        openCityFilter(cities, currentDesId);
    }

    /** Closes the open panel and shows the tabs' own names again. */
    public void resetFilters() {
        closePanel();
        resetTabs();
    }

    public void resetTabs() {
        cityTab.setText(R.string.filter_city);
        dateTab.setText(R.string.filter_date);
        sortTab.setText(R.string.filter_sort);
    }

    /** The tabs show the chosen sort, the stay (MM-dd) and the city when the selections name them. */
    public void updateSelections(List<SearchUnitSelection> selections) {
        // Only the first selection of each type is shown, and an empty label leaves the tab text
        // as it was.
        List<SearchUnitSelection> sort = SearchUnitSelection.getSelectionByType(selections, EnumSearchLabelType.SORT.type);
        if (!sort.isEmpty() && !TextUtils.isEmpty(sort.get(0).label)) {
            sortTab.setText(sort.get(0).label);
        }
        String[] dates = SearchUnitSelection.getDateSelectionValue(selections);
        // substring(5, 10) keeps characters 5 to 9 of each value, so both values need at least ten
        // characters; otherwise the date tab keeps its text.
        if (dates[0] != null && dates[1] != null && dates[0].length() >= 10 && dates[1].length() >= 10) {
            dateTab.setText(dates[0].substring(5, 10) + "-" + dates[1].substring(5, 10));
        }
        List<SearchUnitSelection> city = SearchUnitSelection.getSelectionByType(selections, EnumSearchLabelType.DESTINATION.type);
        // A label made only of digits is not shown, so the city tab keeps its previous text.
        if (!city.isEmpty() && !TextUtils.isEmpty(city.get(0).label) && !TextUtils.isDigitsOnly(city.get(0).label)) {
            cityTab.setText(city.get(0).label);
        }
    }
}
