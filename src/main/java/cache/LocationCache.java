package cache;

import com.syvero.hotel.model.CityModel;

import java.util.Date;

/**
 * The search condition that the home and its pages share while the app runs: the chosen city and
 * stay dates, and what locating the device found (its city, its name and address, whether that city
 * is served by an outside partner, whether locating is still going on).
 */
public class LocationCache {

    private static final LocationCache INSTANCE = new LocationCache();

    private CityModel city;
    private boolean cityFromLocation;
    private CityModel locationCity;
    private boolean located;
    private boolean locating;
    private boolean externalCity;
    private boolean hasLocationInfo;
    private String locationCityName;
    private String locationAddress;
    private Date checkInDate;
    private Date checkOutDate;

    public static LocationCache getInstance() {
        return INSTANCE;
    }

    /** The chosen city's id, else the located city's, else 0. */
    public int getCityId() {
        if (city != null) {
            return city.getId();
        }
        return locationCity == null ? 0 : locationCity.getId();
    }

    public CityModel getCity() {
        return city;
    }

    /** Sets the chosen city; fromLocation tells that it is the city the device was found in. */
    public void setCity(CityModel city, boolean fromLocation) {
        this.city = city;
        this.cityFromLocation = fromLocation;
    }

    public void setLocationCity(CityModel city) {
        this.locationCity = city;
    }

    public void setLocated(boolean located) {
        this.located = located;
    }

    public void setExternalCity(boolean externalCity) {
        this.externalCity = externalCity;
    }

    public void setLocationInfo(boolean has, String cityName, String address) {
        this.hasLocationInfo = has;
        this.locationCityName = cityName;
        this.locationAddress = address;
    }

    public void finishLocating() {
        locating = false;
    }

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }
}
