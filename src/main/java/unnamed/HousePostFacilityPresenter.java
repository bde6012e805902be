/*
 * Fills the facilities step of house publishing. For an existing unit it fetches the facilities
 * from the server; for a new one it starts from an empty set. Either way the result goes through
 * applyFacilities, which stores it on the house being published, hands it to the base presenter's
 * setHouseInfo and shows it in the view. The request shows a loading dialog, and both the success
 * and the error callback dismiss it.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.m.content.HouseViewContent;
import com.syvero.house.publish.post.presenter.HouseInfoPresenter;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.response.HouseFacilityVo;

import java.util.HashMap;
import java.util.Map;

/**
 * The facilities step: loads the house's facilities or takes the given ones, keeps them on the
 * house being published, and (through HouseInfoPresenter) saves or updates them.
 */
public class HousePostFacilityPresenter extends HouseInfoPresenter<HouseFacilityVo, HousePostFacilityContract.View>
        implements HousePostFacilityContract.Presenter {

    public HousePostFacilityPresenter(HousePostFacilityContract.View view, HousePostService postService, ModelService modelService) {
        // The base presenter gets the fragment's activity when the view is a Fragment, and null
        // otherwise.
        super(view, view instanceof Fragment ? ((Fragment) view).getActivity() : null);
    }

    @Override
    public void loadFacilities(final String houseUnitId, final HouseViewContent house) {
        // A null or empty id means there is nothing to fetch, so an empty facility set is applied
        // at once and no dialog appears.
        if (houseUnitId == null || houseUnitId.length() == 0) {
            applyFacilities(new HouseFacilityVo(), house);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("houseUnitId", houseUnitId);
        view.showPresenterLoadingDialog(null);
        new RequestConfig.Builder<HouseFacilityVo>()
                .setParams(params)
                .setResponseType(new TypeToken<SimpleResponse<HouseFacilityVo>>() {
                }.getType())
                .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/queryhousefacility")
                .create(new NetCallback<HouseFacilityVo>() {
                    @Override
                    public void onNetSuccess(HouseFacilityVo result, Object tag) {
                        // The callback may arrive after the view is gone; in that case nothing is
                        // touched.
                        if (view == null) return;
                        view.dismissPresenterLoadingDialog();
                        HouseFacilityVo facilities = result == null ? new HouseFacilityVo() : result;
                        // The response is tagged with the unit id it was queried for, even when it
                        // was null and replaced by an empty object.
                        facilities.setHouseUnitId(houseUnitId);
                        applyFacilities(facilities, house);
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) return;
                        view.dismissPresenterLoadingDialog();
                        view.showPresenterToast(error.errorMessage);
                    }
                });
    }

    @Override
    public void applyFacilities(HouseFacilityVo facilities, HouseViewContent house) {
        if (house != null) {
            house.setHouseFacilityVo(facilities);
        }
        setHouseInfo(facilities);
        view.showData(facilities);
    }
}
