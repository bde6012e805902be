package unnamed;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;
import com.syvero.project.modle.UserQualificationModel;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

import java.util.List;

import contract.HouseInfoContract;

/**
 * The location step of house publishing (HouseLocationFragment): the house's city, its address
 * on the map and its doorplate.
 */
public interface HouseLocationContract {

    interface View extends HouseInfoContract.View, HouseLocationHost {

        /** Shows the position once the host's qualification is there. */
        void loadData();

        void onQualificationReceived(UserQualificationModel qualification);

        /** The distance (meters) past which a map move asks the server for the point's region. */
        void setMapZoom(int zoom);

        void setLoadStatus(ViewState state);

        void showCityPicker(List<CityInfo> cities);

        /** The server placed a moved map point: the view offers to take its address. */
        void onAddressResolved(ReverseGeoResponse response, ReverseGeoCodeResult result);

        /** The position's coordinates changed: the map follows them. */
        void onMapMoved();

        void bindData(HousePosition position);

        void loadCache(BaseHouseInfo part);
    }

    interface Presenter extends HouseInfoContract.Presenter<HousePosition> {

        /** Loads the cities the host can publish in. */
        void loadData();

        /** The host's qualification is not loaded yet: it is asked of the server. */
        void onQualificationMissing();

        void onConfigLoaded(boolean configMissing);

        void showPosition(HousePosition position);

        void onViewShown();

        /** The city of the position shown, or null before one is chosen. */
        CityInfo getCurrentCity();

        /** Offers the cities of the country to pick from. */
        void selectCity(int countryId);

        void onCitiesSelected(List<CityInfo> cities, boolean resetAddress);

        /** A network fix of the device: a position without coordinates starts there. */
        void onLocation(double latitude, double longitude);

        /** The server's region of a map point; a null reqId means the host took it. */
        void onGeoResult(Object reqId, ReverseGeoResponse response);
    }
}
