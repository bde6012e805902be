/*
 * Presents the details step. Every request goes through get, which joins the CRM host, BASE and an
 * endpoint name and parses the reply as a typed SimpleResponse. Callback supplies the shared error
 * handling, and fetch adds an optional loading dialog and turns a null list into an empty one for
 * the picker lists. The bed-type, house-type and feature lists are kept in fields after their
 * first load, so later picker openings reuse them without a request. loadHouseDetail stores the
 * fetched detail as the shared houseInfo and runs prepare before showing it; prepare, loadConfig,
 * checkComplete and loadHouseModelTypes all read that houseInfo.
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
import com.syvero.publishhouse.model.response.HouseDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The details step's presenter: loads the house's details and the option lists of its pickers
 * (bed types, house types, scenic features) from the merchant server, offers the layout groups,
 * and saves or updates the details through HouseInfoPresenter (updatehousedetails).
 */
public class HouseDetailsPresenter extends HouseInfoPresenter<HouseDetail, HouseDetailsContract.View>
        implements HouseDetailsContract.Presenter {

    /**
     * Path prefix placed between the host and each endpoint name, e.g. host + BASE +
     * "queryhousedetails".
     */
    private static final String BASE = "/merchant-web/bcunit/";

    private final ModelService modelService;
    /**
     * Null until the first successful querybedtypes answer; an empty answer is cached too, so it
     * is not asked for again.
     */
    private List<HouseTypeModel> bedTypes;
    /**
     * Filled by both loadConfig and loadHouseTypes; unlike the other two lists, an empty value is
     * fetched again by loadHouseTypes.
     */
    private List<HouseTypeModel> houseTypes;
    private List<HouseTypeModel> houseFeatures;

    public HouseDetailsPresenter(HouseDetailsContract.View view, HousePostService postService, ModelService modelService) {
        super(view, view instanceof Fragment ? ((Fragment) view).getActivity() : null);
        this.modelService = modelService;
    }

    /**
     * A null params map becomes an empty one, so the builder always gets a map; type must be the
     * full SimpleResponse type the reply is parsed into.
     */
    private <T> void get(String path, Map<String, String> params, Type type, NetCallback<T> callback) {
        new RequestConfig.Builder<T>()
                .setParams(params == null ? new HashMap<String, String>() : params)
                .setResponseType(type)
                .setUrl(HostUrlConfig.getHost("CRM") + BASE + path)
                .create(callback);
    }

    /**
     * Shared error path: it dismisses the loading dialog and toasts the server's message, skipping
     * both when the view is gone; subclasses supply only onNetSuccess.
     */
    private abstract class Callback<T> implements NetCallback<T> {
        @Override
        public void onNetError(TJError error, Object tag) {
            if (view == null) return;
            view.dismissPresenterLoadingDialog();
            view.showPresenterToast(error.errorMessage);
        }
    }

    @Override
    public void loadHouseDetail(final String houseUnitId) {
        Map<String, String> params = new HashMap<>();
        params.put("houseUnitId", houseUnitId);
        view.showPresenterLoadingDialog(null);
        get("queryhousedetails", params, new TypeToken<SimpleResponse<HouseDetail>>() {
        }.getType(), new Callback<HouseDetail>() {
            @Override
            public void onNetSuccess(HouseDetail result, Object tag) {
                if (view == null) return;
                view.dismissPresenterLoadingDialog();
                // A null answer becomes an empty detail carrying the requested id, so prepare and
                // the page always get an object.
                HouseDetail detail = result == null ? new HouseDetail() : result;
                detail.setHouseUnitId(houseUnitId);
                // The detail is stored as the shared houseInfo first, because prepare works only
                // on that field.
                setHouseDetail(detail);
                prepare();
                view.showData(detail);
            }
        });
    }

    @Override
    public void setHouseDetail(HouseDetail houseDetail) {
        setHouseInfo(houseDetail);
    }

    /** A detail without layout gets one room and one bath; the suggested guests start at 1. */
    @Override
    public void prepare() {
        if (houseInfo == null) return;
        if (houseInfo.getHouseTypeEnumGroup() == null || houseInfo.getHouseTypeEnumGroup().isEmpty()) {
            houseInfo.setHouseTypeEnumGroup(defaultGroups());
        }
        // Example: recommendedGuests 0 becomes 1; a value of 3 stays 3.
        if (houseInfo.recommendedGuests <= 0) {
            houseInfo.recommendedGuests = 1;
        }
        // The suit number defaults to the guest count, so guests 3 with suit number 0 ends with
        // suit number 3; the guest default above runs first, so this is never set to 0.
        if (houseInfo.getLocalHouseSuitNumber() <= 0) {
            houseInfo.setLocalHouseSuitNumber(houseInfo.recommendedGuests);
        }
    }

    /**
     * A new list on each call, so no two callers share one; the four units keep their order, and 室
     * and 卫 get value 1 while 厅 and 厨 get 0.
     */
    private static ArrayList<HouseTypeEnum> defaultGroups() {
        ArrayList<HouseTypeEnum> groups = new ArrayList<>();
        for (String unit : new String[]{"室", "厅", "卫", "厨"}) {
            HouseTypeEnum group = new HouseTypeEnum();
            group.enumName = unit;
            group.enumValue = "室".equals(unit) || "卫".equals(unit) ? 1 : 0;
            groups.add(group);
        }
        return groups;
    }

    /** Loads the house types so the page can show the name of the house's type. */
    @Override
    public void loadConfig() {
        // Fetched without the loading dialog; the list also fills houseTypes for the picker.
        fetch("queryhousetypes", new Loaded() {
            @Override
            void onLoaded(List<HouseTypeModel> list) {
                houseTypes = list;
                // The name is filled only when none is set: enumHouseType, as a string, is
                // compared with each type id, and every match sets the display name, so with
                // several matches the last one wins. Example: enumHouseType 3 matches a type whose
                // id is "3".
                if (houseInfo != null && houseInfo.getLocalHouseTypeName() == null) {
                    for (HouseTypeModel type : list) {
                        if (String.valueOf(houseInfo.getEnumHouseType()).equals(type.getId())) {
                            houseInfo.setLocalHouseTypeName(type.display);
                        }
                    }
                }
                // The info row refreshes even when no name was found.
                view.refreshDetailInfo();
            }
        }, false);
    }

    @Override
    public void checkComplete(boolean showMsg) {
        // The extra rows refresh before the check; submit follows validate run without messages,
        // and only once a detail exists.
        view.refreshExtraInfo();
        if (houseInfo != null) {
            view.setSubmitEnabled(view.validate(false));
        }
    }

    @Override
    public void loadBedTypes(Object session) {
        // A cached list, even an empty one, is shown at once without a request.
        if (bedTypes != null) {
            view.showBedTypes(bedTypes);
            return;
        }
        fetch("querybedtypes", new Loaded() {
            @Override
            void onLoaded(List<HouseTypeModel> list) {
                bedTypes = list;
                view.showBedTypes(list);
            }
        }, true);
    }

    @Override
    public void loadHouseTypes(Object session) {
        // An empty cached list does not count, so an earlier empty answer is asked for again.
        if (houseTypes != null && !houseTypes.isEmpty()) {
            view.showHouseTypes(houseTypes);
            return;
        }
        fetch("queryhousetypes", new Loaded() {
            @Override
            void onLoaded(List<HouseTypeModel> list) {
                houseTypes = list;
                // An empty answer shows nothing, though the empty list is still stored.
                if (!list.isEmpty()) view.showHouseTypes(list);
            }
        }, true);
    }

    @Override
    public void loadHouseFeatures(Object session) {
        if (houseFeatures != null) {
            view.showHouseFeatures(houseFeatures);
            return;
        }
        fetch("queryhousefeatures", new Loaded() {
            @Override
            void onLoaded(List<HouseTypeModel> list) {
                houseFeatures = list;
                view.showHouseFeatures(list);
            }
        }, true);
    }

    /** Offers a copy of the house's layout groups (or the default ones) for picking. */
    @Override
    public void loadHouseModelTypes(int houseResource) {
        // The groups are copied into new HouseTypeEnum objects, so changes made to the offered
        // copies do not reach houseInfo's groups.
        ArrayList<HouseTypeEnum> groups = new ArrayList<>();
        if (houseInfo != null && houseInfo.getHouseTypeEnumGroup() != null && !houseInfo.getHouseTypeEnumGroup().isEmpty()) {
            for (HouseTypeGroup old : houseInfo.getHouseTypeEnumGroup()) {
                HouseTypeEnum group = new HouseTypeEnum();
                group.enumName = old.enumName;
                group.enumValue = old.enumValue;
                groups.add(group);
            }
        } else {
            // Without groups the defaults are offered, but they are not stored on houseInfo here.
            groups = defaultGroups();
        }
        view.showHouseModelTypes(groups);
    }

    @Override
    public void fetchRentPrompt(final boolean needShow) {
        get("queryrentprompt", null, new TypeToken<SimpleResponse<String>>() {
        }.getType(), new Callback<String>() {
            @Override
            public void onNetSuccess(String result, Object tag) {
                // A null prompt is ignored.
                if (view == null || result == null) return;
                view.onRentPromptLoaded(result, needShow);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                // Errors stay silent for a prompt fetched in the background; only a prompt meant
                // to be shown reports the error through the shared toast path.
                if (needShow) super.onNetError(error, tag);
            }
        });
    }

    /**
     * Lets fetch hand each endpoint's list to its own handler.
     */
    private abstract static class Loaded {
        abstract void onLoaded(List<HouseTypeModel> list);
    }

    private void fetch(String path, final Loaded loaded, final boolean showLoading) {
        // The dialog is opened only when asked for, and on success it is dismissed only in that
        // same case.
        if (showLoading) view.showPresenterLoadingDialog(null);
        get(path, null, new TypeToken<SimpleResponse<List<HouseTypeModel>>>() {
        }.getType(), new Callback<List<HouseTypeModel>>() {
            // On failure the shared Callback path runs and onLoaded is not called, so the cached
            // field stays as it was and the next call asks again.
            @Override
            public void onNetSuccess(List<HouseTypeModel> result, Object tag) {
                if (view == null) return;
                if (showLoading) view.dismissPresenterLoadingDialog();
                // A null list becomes an empty one, so every handler can iterate it.
                loaded.onLoaded(result == null ? new ArrayList<HouseTypeModel>() : result);
            }
        });
    }
}
