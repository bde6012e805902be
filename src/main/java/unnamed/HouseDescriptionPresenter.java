/*
 * Drives the description step: loadDescription fetches the house's description from the CRM host's
 * queryhousedescription endpoint, stamps the requested id on it, and either shows it directly or
 * passes it through loadTemplate, which sets localShowFeature first. saveDescription writes the
 * typed name into the houseInfo held by HouseInfoPresenter and caches that whole model under its
 * house id through ModelService, so it does nothing until a house info has been set. Both network
 * callbacks return early when view is null, so a reply that arrives after the view is detached
 * changes nothing.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.house.publish.engine.service.HousePostService;
import com.syvero.house.publish.engine.service.ModelService;
import com.syvero.house.publish.post.presenter.HouseInfoPresenter;
import com.syvero.project.config.HostUrlConfig;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.response.HouseDescriptionVo;

import java.util.HashMap;
import java.util.Map;

/**
 * The description step: loads the house's description, keeps the typed name in the draft, and
 * (through HouseInfoPresenter) checks, saves or updates it.
 */
public class HouseDescriptionPresenter extends HouseInfoPresenter<HouseDescriptionVo, HouseDescriptionContract.View>
        implements HouseDescriptionContract.Presenter {

    /**
     * The per-house draft cache that saveDescription writes to.
     */
    private final ModelService modelService;

    public HouseDescriptionPresenter(HouseDescriptionContract.View view, HousePostService postService, ModelService modelService) {
        // The activity is taken from the view only when the view is a Fragment; any other view
        // gives the base presenter null.
        super(view, view instanceof Fragment ? ((Fragment) view).getActivity() : null);
        this.modelService = modelService;
    }

    @Override
    public void loadDescription(final String houseUnitId) {
        // A null or empty id means a new house: the page gets a blank description, with no request
        // and no loading dialog.
        if (houseUnitId == null || houseUnitId.length() == 0) {
            view.showData(new HouseDescriptionVo());
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("houseUnitId", houseUnitId);
        // Opened before the request; both callbacks dismiss it unless the view has been detached
        // by then.
        view.showPresenterLoadingDialog(null);
        new RequestConfig.Builder<HouseDescriptionVo>()
                .setParams(params)
                .setResponseType(new TypeToken<SimpleResponse<HouseDescriptionVo>>() {
                }.getType())
                .setUrl(HostUrlConfig.getHost("CRM") + "/merchant-web/bcunit/queryhousedescription")
                .create(new NetCallback<HouseDescriptionVo>() {
                    @Override
                    public void onNetSuccess(HouseDescriptionVo result, Object tag) {
                        if (view == null) return;
                        view.dismissPresenterLoadingDialog();
                        // A null answer still yields a model, and the id comes from the argument,
                        // so the shown model always carries the requested id even when the reply
                        // lacks it.
                        HouseDescriptionVo model = result == null ? new HouseDescriptionVo() : result;
                        model.setHouseUnitId(houseUnitId);
                        // The model's showTemplate flag routes it through loadTemplate instead of
                        // showing it directly.
                        if (model.showTemplate) {
                            loadTemplate(model);
                        } else {
                            view.showData(model);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view == null) return;
                        // On failure the dialog is closed and the server's message shown; showData
                        // is not called, so the page keeps what it already showed.
                        view.dismissPresenterLoadingDialog();
                        view.showPresenterToast(error.errorMessage);
                    }
                });
    }

    @Override
    public void loadTemplate(HouseDescriptionVo model) {
        // The templates come with the description; the template row shows when there are some.
        model.localShowFeature = model.localTemplateModel != null && model.localTemplateModel.featureList != null
                && !model.localTemplateModel.featureList.isEmpty();
        view.showData(model);
    }

    @Override
    public void saveDescription(String name, int step) {
        // Without a loaded or set house info there is nothing to cache, so the typed name is
        // dropped.
        if (houseInfo == null) {
            return;
        }
        houseInfo.name = name;
        // The whole model is cached under its house id, not only the name.
        modelService.cacheInfo(houseInfo.getHouseUnitId(), houseInfo);
    }
}
