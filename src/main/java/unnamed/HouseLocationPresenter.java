/*
 * Presents the location step around the shared houseInfo position held by HouseInfoPresenter. The
 * region tree from queryregionfull is kept in regions; selectCity either loads it and offers the
 * country's cities from the callback, or offers them at once, and citiesOf keeps every region
 * whose parent's parentCode is the country id. onCitiesSelected, onLocation and onGeoResult write
 * the picked city, the device coordinates or the server's region onto houseInfo and tell the view;
 * onCitiesSelected also caches the position through ModelService. onQualificationMissing and
 * onConfigLoaded set the page's load status or map threshold.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.CheckFirstHouseRequestParams;
import com.syvero.hotel.common.net.response.CheckFirstHouseResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.CheckFirstHouseModel;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.presenter.HouseInfoPresenter;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.response.HousePosition;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The location step: loads the host's qualification when the session lacks it, offers the cities
 * of the house's country (from the region tree, queryregionfull: a city is a region two levels
 * under its country), applies the city picked and the region the server gives for a map point,
 * and (through HouseInfoPresenter) checks, saves or updates the position.
 */
public class HouseLocationPresenter extends HouseInfoPresenter<HousePosition, HouseLocationContract.View>
        implements HouseLocationContract.Presenter {

    /** Meters a map move must pass before the new point is asked of the server. */
    private static final int MAP_DISTANCE = 200;

    private final ModelService modelService;
    /**
     * Null until the first tree answer; an empty answer stores an empty list, and a failed load
     * leaves it null, so the next selectCity asks again.
     */
    private List<RegionVo> regions;

    public HouseLocationPresenter(HouseLocationContract.View view, HousePostService postService, ModelService modelService) {
        super(view, view instanceof Fragment ? ((Fragment) view).getActivity() : null);
        this.modelService = modelService;
    }

    @Override
    public void loadData() {
        // Country 0 loads the tree ahead of time without opening a picker or showing errors.
        loadRegions(0);
    }

    /** Loads the region tree; a countryId above 0 then offers that country's cities. */
    private void loadRegions(final int countryId) {
        Map<String, String> params = new HashMap<>();
        params.put("curVersion", "");
        new RequestConfig.Builder<RegionContent>()
                .setParams(params)
                .setResponseType(new TypeToken<SimpleResponse<RegionContent>>() {
                }.getType())
                .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcbasicdata/queryregionfull")
                .create(new NetCallback<RegionContent>() {
                    @Override
                    public void onNetSuccess(RegionContent result, Object tag) {
                        List<RegionVo> list = new ArrayList<>();
                        // A null result or tree gives an empty list, so citiesOf then offers no
                        // cities.
                        if (result != null && result.getBcRegionVo() != null) {
                            list.addAll(result.getBcRegionVo());
                        }
                        regions = list;
                        // Only a load started by selectCity opens the picker, and only if the view
                        // is still attached.
                        if (countryId > 0 && view != null) {
                            view.showCityPicker(citiesOf(countryId));
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (countryId > 0 && view != null) {
                            view.showPresenterToast(error.errorMessage);
                        }
                    }
                });
    }

    /**
     * Needs regions to be set. It builds a code index, then keeps each region whose parent region
     * has the country id as its parentCode. Example: for country 1, a province P with parentCode
     * "1" is the parent of region C, so C is kept as a city, while P itself is kept only if its
     * own parent's parentCode is "1".
     */
    private List<CityInfo> citiesOf(int countryId) {
        Map<String, RegionVo> byCode = new HashMap<>();
        for (RegionVo region : regions) {
            byCode.put(region.code, region);
        }
        String country = String.valueOf(countryId);
        List<CityInfo> cities = new ArrayList<>();
        for (RegionVo region : regions) {
            RegionVo province = byCode.get(region.parentCode);
            if (province == null || !country.equals(province.parentCode)) {
                continue;
            }
            try {
                CityInfo city = new CityInfo();
                // The region code must parse as an integer, since the city id is an Integer; e.g.
                // "110100" gives 110100.
                city.id = Integer.valueOf(region.code);
                city.name = region.name;
                cities.add(city);
            } catch (NumberFormatException e) {
                // a region without a numeric code cannot be stored on the position
            }
        }
        return cities;
    }

    @Override
    public void onQualificationMissing() {
        // Asks the server for the host's qualification; a reply without a model is treated like a
        // network error.
        new RequestConfig.Builder<CheckFirstHouseModel>()
                .setParams(new CheckFirstHouseRequestParams())
                .setResponseType(new TypeToken<CheckFirstHouseResponse>() {
                }.getType())
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.CheckFirstHouse))
                .create(new NetCallback<CheckFirstHouseModel>() {
                    @Override
                    public void onNetSuccess(CheckFirstHouseModel result, Object tag) {
                        if (view == null) return;
                        if (result == null) {
                            view.setLoadStatus(ViewState.NetError);
                            return;
                        }
                        view.onQualificationReceived(result);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) return;
                        view.showPresenterToast(error.errorMessage);
                        view.setLoadStatus(ViewState.NetError);
                    }
                });
    }

    @Override
    public void onConfigLoaded(boolean configMissing) {
        // A missing config puts the page in the error state; otherwise the view gets the map-move
        // threshold.
        if (configMissing) {
            view.setLoadStatus(ViewState.Error);
        } else {
            view.setMapZoom(MAP_DISTANCE);
        }
    }

    @Override
    public void showPosition(HousePosition position) {
        // Stores the position as the shared houseInfo the other methods read; the view is not
        // refreshed here.
        setHouseInfo(position);
    }

    @Override
    public void onViewShown() {
        // Hands the current houseInfo, which may be null, to the view's cache load.
        view.loadCache(houseInfo);
    }

    @Override
    public CityInfo getCurrentCity() {
        // A position whose city id is not above 0 has no current city.
        if (houseInfo == null || houseInfo.getCityId() <= 0) {
            return null;
        }
        // The locate button shows for a city of the home country, so the city carries its country.
        CityInfo city = new CityInfo();
        city.id = houseInfo.getCountryId();
        city.name = houseInfo.customLocalOfCity;
        return city;
    }

    @Override
    public void selectCity(int countryId) {
        // The first call loads the tree and shows the picker from its callback; later calls reuse
        // the stored tree.
        if (regions == null) {
            loadRegions(countryId);
        } else {
            view.showCityPicker(citiesOf(countryId));
        }
    }

    @Override
    public void onCitiesSelected(List<CityInfo> cities, boolean resetAddress) {
        if (houseInfo == null || cities == null || cities.isEmpty()) {
            return;
        }
        // Only the first picked city is applied.
        CityInfo city = cities.get(0);
        // A null id never counts as a change, yet still sets cityId to 0. Example: cityId 10 and a
        // picked id 12 is a change; picking 10 again keeps the address.
        boolean changed = city.id != null && city.id.intValue() != houseInfo.cityId;
        houseInfo.cityId = city.id == null ? 0 : city.id;
        houseInfo.customLocalOfCity = city.name;
        if (changed && resetAddress) {
            // An address of another city no longer holds.
            houseInfo.level2AreaId = 0;
            houseInfo.setAddress(null);
            houseInfo.setUid(null);
        }
        // The updated position is cached under its house id before the view rebinds.
        modelService.cacheInfo(houseInfo.getHouseUnitId(), houseInfo);
        view.bindData(houseInfo);
    }

    @Override
    public void onLocation(double latitude, double longitude) {
        // Coordinates that already pass isPositionCoordinateRight are kept; the device fix only
        // fills a position that lacks them.
        if (houseInfo == null || houseInfo.isPositionCoordinateRight()) {
            return;
        }
        houseInfo.setLatitude(latitude);
        houseInfo.setLongitude(longitude);
        view.onMapMoved();
    }

    @Override
    public void onGeoResult(Object reqId, ReverseGeoResponse response) {
        if (response == null || houseInfo == null) {
            return;
        }
        // A non-null reqId marks a map-move lookup: the view is only asked to offer the address,
        // and houseInfo stays unchanged until the answer comes back with a null reqId.
        if (reqId != null) {
            view.onAddressResolved(response, response.localResult);
            return;
        }
        // With a null reqId the host took the region: province, city, district and city name are
        // copied from the response, then the address and, when present, the coordinates from its
        // geocode result.
        houseInfo.provinceId = response.localProvinceId;
        houseInfo.cityId = response.localCityId;
        houseInfo.level2AreaId = response.localDistrctId;
        houseInfo.customLocalOfCity = response.localCity;
        if (response.localResult != null) {
            houseInfo.setAddress(response.localResult.getAddress());
            if (response.localResult.getLocation() != null) {
                houseInfo.setLatitude(response.localResult.getLocation().latitude);
                houseInfo.setLongitude(response.localResult.getLocation().longitude);
            }
        }
        // The view rebinds even when the response had no geocode result.
        view.bindData(houseInfo);
    }
}
