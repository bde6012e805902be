package unnamed;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syvero.hotel.base.BaseFragment;

/**
 * A map page that picks a point (BMapFragment): its reference center, the point under the
 * screen center (the target), the distance past which a point is asked of the server, and the
 * fragment that shows it.
 */
public interface MapControl {

    void setCenter(double latitude, double longitude);

    double getCenterLatitude();

    double getCenterLongitude();

    void showAddress(ReverseGeoCodeResult result);

    String getCity();

    void setGesturesEnabled(boolean enabled);

    void setDistanceThreshold(double distanceThreshold);

    void moveMapTo(double latitude, double longitude);

    LatLng getTargetLatLng();

    void requestTargetLocation();

    void setPendingTarget(boolean pendingTarget);

    String getCoordType();

    BaseFragment getFragment();
}
