package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syvero.base.util.DateUtils;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.model.CityModel;
import com.syvero.project.utils.CacheUtil;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The search the user is making, shared by the home, the calendars, the filters and the lists:
 * the stay (check-in and check-out, today and tomorrow until chosen; saved dates in the past are
 * dropped), the guests, the city (domestic or overseas), the keyword and the price. Listeners hear
 * of each change on the main thread.
 */
public class AppSession {
    static final String STORE = "search_session";

    public interface AppSessionListener {
        void onSearchInfoChanged();
    }

    private static final AppSession INSTANCE = new AppSession();
    private final List<AppSessionListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Date checkInDate;
    private Date checkOutDate;
    private int peopleNumber;
    private int roomCount;
    private String price;
    private CityModel currentCity;
    private boolean overseas;
    private KeywordSearchItem keywordItem;
    private boolean keywordSelected;
    private String changeTitle;
    private String guessKeywordCity;
    private String pageInfo;
    private String trackInfo;

    private AppSession() {
        checkInDate = DateUtils.parse(CacheUtil.getString(STORE, "check_in", ""));
        checkOutDate = DateUtils.parse(CacheUtil.getString(STORE, "check_out", ""));
        if (checkInDate == null || checkOutDate == null || DateUtils.isBeforeToday(checkInDate) || !checkOutDate.after(checkInDate)) {
            checkInDate = DateUtils.today();
            checkOutDate = DateUtils.addDays(checkInDate, 1);
        }
    }

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public static AppSession get() {
        return INSTANCE;
    }

    public void addListener(AppSessionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AppSessionListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged();
                }
            });
            return;
        }
        for (AppSessionListener listener : listeners) {
            listener.onSearchInfoChanged();
        }
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public void setCheckInDate(Date date) {
        checkInDate = date;
    }

    public void setCheckOutDate(Date date) {
        checkOutDate = date;
    }

    /** Keeps the chosen stay for the next start. */
    public void saveDates() {
        CacheUtil.putString(STORE, "check_in", checkInDate == null ? "" : DateUtils.format(checkInDate, "yyyy-MM-dd"));
        CacheUtil.putString(STORE, "check_out", checkOutDate == null ? "" : DateUtils.format(checkOutDate, "yyyy-MM-dd"));
        notifyChanged();
    }

    /** The check-in date as the search box shows it (MM月dd日). */
    public String getStartDate() {
        return checkInDate == null ? "" : DateUtils.format(checkInDate, "MM月dd日");
    }

    public String getEndDate() {
        return checkOutDate == null ? "" : DateUtils.format(checkOutDate, "MM月dd日");
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
        notifyChanged();
    }

    /** The guests row the user picked; its number is what is kept. */
    public void setPeopleNumber(com.syvero.hotel.business.product.CheckInPeopleNumberActivity.PeopleNumberItem item) {
        setPeopleNumber(item.getNumber());
    }

    public String getGuestCount() {
        return peopleNumber > 0 ? peopleNumber + "人" : "";
    }

    public String getRoomCount() {
        return roomCount > 0 ? roomCount + "间" : "";
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public CityModel getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(CityModel city) {
        this.currentCity = city;
        notifyChanged();
    }

    public String getCityName() {
        return currentCity == null || currentCity.getName() == null ? "" : currentCity.getName();
    }

    public boolean isOverseas() {
        return overseas;
    }

    public void setOverseas(boolean overseas) {
        this.overseas = overseas;
        notifyChanged();
    }

    public String getKeyword() {
        return keywordSelected && keywordItem != null && keywordItem.label != null ? keywordItem.label : "";
    }

    public void setKeywordItem(KeywordSearchItem item) {
        this.keywordItem = item;
    }

    public void setKeywordSelected(boolean selected) {
        this.keywordSelected = selected;
        notifyChanged();
    }

    /** The home shows a title of its own instead of the city (set by the portal config). */
    public boolean isTitleChanged() {
        return !TextUtils.isEmpty(changeTitle);
    }

    public String getChangeTitle() {
        return changeTitle == null ? "" : changeTitle;
    }

    public String getGuessKeywordCity() {
        return guessKeywordCity;
    }

    public void setGuessKeywordCity(String city) {
        this.guessKeywordCity = city;
    }

    /** The page the user is on, for the action statistics. */
    public String getPageInfo() {
        return pageInfo == null ? "" : pageInfo;
    }

    public String getTrackInfo() {
        return trackInfo == null ? "" : trackInfo;
    }
}
