/*
 * Obtains the device location and turns it into the home search city. requestLocation checks
 * permission and GPS and then starts the LocationClient. Its listener stores the fix and writes
 * the coordinates to the application, and when they are valid it sends a geocode request. The
 * geocode response loads the app's local city, writes it into LocationCache and ConfigStore, and
 * passes the result to the HomeLocationListener. Both branches that skip geocoding and the geocode
 * response handler end with LocationCache.finishLocating, and an analytics event can start a new
 * request.
 */
package app.homesearch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.syvero.base.core.EasyPermissions;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.CancelableDialogFactory;
import com.syvero.hotel.common.net.GeocoderRequestHelper;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.GeocoderRequestParams;
import com.syvero.hotel.common.net.response.GeocoderResponse;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.GeocoderModel;
import com.syvero.mapsdk.location.entity.TjLocation;
import com.syvero.project.modle.AppInsntance;
import com.syvero.tools.AppLogger;

import util.Analytics;
import util.ConfigStore;
import util.GeocodeRecorder;
import cache.LocationCache;
import locator.LocationClient;
import callback.LocationListener;

import java.lang.reflect.Type;

public class HomeSearchPresenter {
    /**
     * One shared presenter, replaced whenever a different context asks for it.
     */
    private static HomeSearchPresenter instance;
    private Context context;
    private LocationClient locator;
    private TjLocation location;
    private LocationCache locationCache;
    public HomeLocationListener listener;  // receives the geocoded location

    /**
     * Creates the presenter under the class lock only if none exists; getInstance clears the field
     * first when it wants a fresh one.
     */
    private static void initInstance(Context context) {
        synchronized (HomeSearchPresenter.class) {
            if (instance == null) {
                instance = new HomeSearchPresenter(context);
            }
        }
    }


    public static HomeSearchPresenter getInstance(Context context) {
        // The condition reduces to three cases: there is no instance, the instance holds a null
        // context, or it was built for another context. A call from a new Activity therefore
        // builds a new presenter with its own LocationClient and its own Analytics registration.
        if (instance == null || (instance != null && (instance.context == null || (instance.context != null && instance.context != context)))) {
            instance = null;
            initInstance(context);
        }
        return instance;
    }

    /**
     * Registers with Analytics so onEvent can receive messages. The LocationClient uses the
     * application context, while the given context is kept for the Activity check and the dialog.
     */
    private HomeSearchPresenter(Context context) {
        this.context = context;
        this.locationCache = LocationCache.getInstance();
        Analytics.register(this);

        locator = new LocationClient(SyveRoApplication.getContext());

        locator.setLocationListener(new LocationListener() {
            @Override
            public void onReceiveLocation(TjLocation tjLocation) {
                if (tjLocation != null) {
                    location = tjLocation;
                    SyveRoApplication.setLatLon(tjLocation.getLatitude(), tjLocation.getLongitude());

                    // Only coordinates the application reports as valid are geocoded; otherwise
                    // locating ends without a city update.
                    if (SyveRoApplication.isLatLonValid()) {
                        geocode(tjLocation.getLatitude(), tjLocation.getLongitude());
                    } else {
                        LocationCache.getInstance().finishLocating();
                    }
                } else {
                    AppLogger.error("HomeSearchPresenter", "GPS \u83b7\u53d6\u5750\u6807\u5931\u8d25");
                    LocationCache.getInstance().finishLocating();
                }
                locator.stopLocation();
            }
        });
    }

    /**
     * Starts locating when the location permission is granted and GPS is enabled.
     * If GPS is off, a prompt is shown once.
     *
     * @return whether locating was started
     */
    public boolean requestLocation() {
        // The context must be an Activity because it is cast here; a null or finishing Activity
        // means no locating and a return of false.
        if (context == null || ((Activity) context).isFinishing()) {
            return false;
        }
        boolean isLocationPermissionOK = EasyPermissions.hasPermissions(SyveRoApplication.getContext(), new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        // From Android 12 (S) on, coarse location alone is enough, so a granted coarse permission
        // overrides the earlier result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isLocationPermissionOK = EasyPermissions.hasPermissions(context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}) ? true : isLocationPermissionOK;
        }
        LocationManager locationManager = (LocationManager) SyveRoApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Returns true only when permission is held and the GPS provider is on, in which case
        // startLocation is called. Without permission nothing is shown and false is returned.
        if (isLocationPermissionOK) {
            if (isGpsEnabled) {
                locator.startLocation();
            } else {
                // With GPS off, the dialog appears only while the stored flag is false, and
                // setting the flag afterwards suppresses it on later calls. False is returned
                // either way.
                boolean isFirstLocationPop = ConfigStore.getBoolean("config_common_type", "config_location_pop", false);
                if (!isFirstLocationPop) {
                    CancelableDialogFactory.show(context, true, null, isLocationPermissionOK);
                    ConfigStore.putBoolean("config_common_type", "config_location_pop", true);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public void setListener(HomeLocationListener listener) {
        this.listener = listener;
    }

    public interface HomeLocationListener {
        void getHomeLocationResult(GeocoderModel geocoderModel, TjLocation location);
    }


    /** Requests the address for the given coordinates. **/
    private void geocode(double lat, double lng) {
        // Coordinates are sent as strings from String.valueOf, e.g. 31.23 becomes "31.23".
        GeocoderRequestParams param = new GeocoderRequestParams();
        param.parameter.latitude = String.valueOf(lat);
        param.parameter.longitude = String.valueOf(lng);
        // Gson type tokens describe the response and request classes; geocodeCallback is the
        // success listener and no error listener is passed.
        Type typeSuccess = new TypeToken<GeocoderResponse>() {
        }.getType();
        SyveRoRequestConfig callback = new SyveRoRequestConfig<>(param.getEnumType(), typeSuccess,
                geocodeCallback, null);
        Type typeParams = new TypeToken<GeocoderRequestParams>() {
        }.getType();
        callback.sendToServer(param, typeParams);
        GeocoderRequestHelper.send(callback, null);
    }

    private Response.Listener<GeocoderModel> geocodeCallback = new Response.Listener() {
        @Override
        public void onResponse(Object response) {
            // The raw Listener type forces this cast, so a response of another type throws
            // ClassCastException here, before the try block.
            handleResponse((GeocoderModel) response);
        }

        public void handleResponse(GeocoderModel model) {
            try {
                GeocodeRecorder.record(model);

                // The city comes from the app's stored local city ID, not from fields of the
                // geocode response. If the database has no such city, the cache and the stored
                // city are left unchanged.
                int cityID = AppInsntance.getInstance().getLocalCityID();
                CityModel city = SyveRoApplication.mDatabaseService.getCity(cityID);
                if (city != null) {
                    // The city counts as external only when its externalID is positive, e.g. 0
                    // gives false.
                    locationCache.setExternalCity(city.externalID > 0);

                    locationCache.setCity(city, true);
                    locationCache.setLocationCity(city);
                    locationCache.setLocated(true);

                    ConfigStore.putObject("home_search_type", "home_search_location_city", city);
                }
                // cache the resolved city name and address
                locationCache.setLocationInfo(true, SyveRoApplication.mLocalCityName, SyveRoApplication.mLocalAddress);
                // The listener gets the response model and the last fix kept by the location
                // callback; it is skipped when no listener was set.
                if (listener != null) {
                    listener.getHomeLocationResult(model, location);
                }
            } catch (Exception e) {
                // Any exception is only logged, and finally still calls finishLocating whether or
                // not the update succeeded.
                AppLogger.error("HomeSearchPresenter", e.getMessage());
            } finally {
                locationCache.finishLocating();
            }
        }
    };

    /**
     * Starts locating again when an event of type 31 carries extra_is_location set to true; the
     * boolean result of requestLocation is discarded.
     */
    public void onEvent(Analytics.EventMessage msg) {
        if (msg.getType() == 31) {
            if (msg.getExtras().getBoolean("extra_is_location", false)) {
                requestLocation();
            }
        }
    }
}
