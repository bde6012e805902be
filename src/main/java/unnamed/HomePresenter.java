package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.home.model.MayiPortalConfigData;
import com.syvero.hotel.business.product.model.HomeRecommendLandmarkModel;
import com.syvero.hotel.business.product.model.HomeSearchOrderModel;
import com.syvero.hotel.business.product.model.KeywordSearchItem;
import com.syvero.hotel.business.product.search.searchResult.SearchResultReconstitutionActivity;
import com.syvero.hotel.common.net.request.ForYouRecommendRequestParams;
import com.syvero.hotel.common.net.request.PortalMenuConfigRequestParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.dal.response;
import com.syvero.hotel.model.CityModel;
import com.syvero.hotel.model.ShareSettingInfo;
import com.syvero.hotel.router.RouterNavigator;

import java.util.List;

import app.homesearch.HomeSearchPresenter;

/**
 * The native home's (HomeFragment's) work: the portal config (GetPortalConfig: top banner and the
 * other slots), the "for you" houses of the searched city (getrecommendlandmark), locating the
 * user (HomeSearchPresenter), the search itself (the search list for the city or keyword of
 * HomeFilterController) and the banners' links. "loading" is the automatic locating of the first
 * load; the home turns it off when a city or keyword is already chosen. A locked city is not
 * replaced by a located one unless the user asks for the location.
 */
public class HomePresenter {

    public interface HomeView {
        void refreshPortConfig(MayiPortalConfigData portData);

        void refreshPortalConfigFailure();

        void refreshForYouRecommend(List<GreatHouse> recommends);

        void onLocation(boolean isLocationSuccess, String city, String address);

        void onLocationPermissins(boolean isLocated);

        void refreshOrder(HomeSearchOrderModel order);
    }

    static class PortalConfigResponse extends response {
        public MayiPortalConfigData content;
    }

    static class RecommendResponse extends response {
        public HomeRecommendLandmarkModel content;
    }

    private final Context context;
    private HomeView view;
    private boolean loading = true;
    private boolean cityLocked;
    private MayiPortalConfigData portalConfig;

    public HomePresenter(Context context) {
        this.context = context;
    }

    public void attachView(HomeView view) {
        this.view = view;
    }

    public void detachView() {
        RequestConfig.cancelAll(this);
        view = null;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setCityLocked(boolean cityLocked) {
        this.cityLocked = cityLocked;
    }

    /** The first load: the portal config, the houses for the current city and, if on, locating. */
    public void loadData() {
        loadPortalConfig();
        loadRecommend();
        if (loading) {
            requestLocation(false);
        }
    }

    /** Back on the home: the houses follow the city chosen meanwhile; a failed config is asked again. */
    public void refresh() {
        if (portalConfig == null) {
            loadPortalConfig();
        }
        loadRecommend();
    }

    private void loadPortalConfig() {
        new RequestConfig.Builder<MayiPortalConfigData>()
                .setUrl(ApiHelper.getFunctionUrl(EnumRequestType.GetPortalConfig))
                .setParams(new PortalMenuConfigRequestParams("", true))
                .setResponseType(PortalConfigResponse.class)
                .setTag(this)
                .create(context, new NetCallback<MayiPortalConfigData>() {
                    @Override
                    public void onNetSuccess(MayiPortalConfigData result, Object tag) {
                        portalConfig = result;
                        if (view != null) {
                            view.refreshPortConfig(result);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.refreshPortalConfigFailure();
                        }
                    }
                });
    }

    private void loadRecommend() {
        CityModel city = HomeFilterController.instance().getCity();
        KeywordSearchItem keyword = HomeFilterController.instance().getKeyword();
        ForYouRecommendRequestParams params = new ForYouRecommendRequestParams();
        params.parameter.overseas = HomeFilterController.instance().isOverseas();
        params.parameter.cityId = keyword != null && keyword.desId > 0 ? keyword.desId : city == null ? 0 : city.getId();
        new RequestConfig.Builder<HomeRecommendLandmarkModel>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(RecommendResponse.class)
                .setTag(this)
                .create(context, new NetCallback<HomeRecommendLandmarkModel>() {
                    @Override
                    public void onNetSuccess(HomeRecommendLandmarkModel result, Object tag) {
                        if (view != null && result != null && result.items != null) {
                            view.refreshForYouRecommend(result.items);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }

    /**
     * Locates the user. A locked city is kept unless force (the user tapped the location); the
     * view hears whether locating could start (permission and GPS), then the located place.
     */
    public void requestLocation(final boolean force) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (cityLocked && !force) {
            return;
        }
        HomeSearchPresenter locator = HomeSearchPresenter.getInstance(context);
        locator.setListener(new HomeSearchPresenter.HomeLocationListener() {
            @Override
            public void getHomeLocationResult(com.syvero.hotel.model.GeocoderModel geocoderModel, com.syvero.mapsdk.location.entity.TjLocation location) {
                CityModel city = SyveRoApplication.mDatabaseService == null ? null
                        : SyveRoApplication.mDatabaseService.getCity(com.syvero.project.modle.AppInsntance.getInstance().getLocalCityID());
                if (city != null && (force || !cityLocked)) {
                    HomeFilterController.instance().setCity(city, true);
                }
                if (view != null) {
                    view.onLocation(city != null, SyveRoApplication.mLocalCityName, SyveRoApplication.mLocalAddress);
                }
            }
        });
        boolean started = locator.requestLocation();
        if (view != null) {
            view.onLocationPermissins(started);
        }
    }

    /** Opens the search list for the chosen city or keyword and the stay of AppSession. */
    public void search() {
        Intent intent = new Intent(context, SearchResultReconstitutionActivity.class);
        CityModel city = HomeFilterController.instance().getCity();
        KeywordSearchItem keyword = HomeFilterController.instance().getKeyword();
        if (keyword != null) {
            intent.putExtra("SearchKeywordOrLandmarkItem", keyword);
            intent.putExtra("cityName", keyword.desId > 0 ? keyword.desName : city == null ? null : city.getName());
        } else if (city != null) {
            intent.putExtra("cityName", city.getName());
        }
        intent.putExtra("from", "home");
        context.startActivity(intent);
    }

    /** A banner's link; its share settings and source name go with pages that read them. */
    public void openBanner(String url, ShareSettingInfo shareSetting, String from) {
        RouterNavigator.openUrl(context, url);
    }
}
