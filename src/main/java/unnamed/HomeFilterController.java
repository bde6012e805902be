package unnamed;

import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.model.CityModel;

import java.util.Date;

/**
 * What the home search is for: the city (kept by AppSession, with the overseas flag and the
 * dates), the keyword picked on the keyword screen, and the result of locating the user. A
 * keyword that names a destination wins over the city; choosing a city can drop the keyword.
 */
public class HomeFilterController {

    private static final HomeFilterController INSTANCE = new HomeFilterController();

    private KeywordSearchItem keyword;
    private boolean locationDenied;
    private boolean cityFixed;
    private String locationCity;
    private String locationAddress;

    public static HomeFilterController instance() {
        return INSTANCE;
    }

    public static HomeFilterController getInstance() {
        return INSTANCE;
    }

    public CityModel getCity() {
        return AppSession.get().getCurrentCity();
    }

    /** Sets the city; clearKeyword drops the keyword, so the search is for the city alone. */
    public void setCity(CityModel city, boolean clearKeyword) {
        AppSession.get().setCurrentCity(city);
        if (clearKeyword) {
            setKeyword(null);
        }
    }

    /** A fixed city (one the user chose) is not replaced by the located one. */
    public void setCityFixed(boolean cityFixed) {
        this.cityFixed = cityFixed;
    }

    public KeywordSearchItem getKeyword() {
        return keyword;
    }

    public void setKeyword(KeywordSearchItem keyword) {
        this.keyword = keyword;
        AppSession session = AppSession.get();
        session.setKeywordItem(keyword);
        session.setKeywordSelected(keyword != null);
    }

    /** The text in the search box: the keyword's label, null without a keyword. */
    public String getSearchKey() {
        return keyword == null ? null : keyword.label;
    }

    public boolean isOverseas() {
        return AppSession.get().isOverseas();
    }

    public Date getCheckInDate() {
        return AppSession.get().getCheckInDate();
    }

    public Date getCheckOutDate() {
        return AppSession.get().getCheckOutDate();
    }

    /** Locating failed (or was not allowed): the search then needs a city or a keyword. */
    public boolean isLocationDenied() {
        return locationDenied;
    }

    public void setLocation(boolean success, String city, String address) {
        locationDenied = !success;
        if (success) {
            locationCity = city;
            locationAddress = address;
        }
    }

    /** What is searched, for the list's statistics: the keyword, else the city's name. */
    public String getCurrentValue() {
        if (keyword != null && keyword.label != null) {
            return keyword.label;
        }
        return AppSession.get().getCityName();
    }

    /** The search as the statistics record it: what is searched and the stay. */
    public String getSearchCondition() {
        Date in = getCheckInDate();
        Date out = getCheckOutDate();
        return getCurrentValue() + "|" + (in == null ? "" : DateUtil.format(in, "yyyy-MM-dd"))
                + "|" + (out == null ? "" : DateUtil.format(out, "yyyy-MM-dd"));
    }
}
