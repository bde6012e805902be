/*
 * Downloads the city list and stores it in the local database. requestCityList() sends a request
 * carrying the stored destination-file version. Its network callback records either the
 * CityListInfo or the TJError, sets success, and hands this task with its callback to
 * StepDispatcher. run() then branches on success: saveCityList() writes the domestic and overseas
 * groups and advances the stored version, while reportError() prints the error. The fields set by
 * the callback are the only state run() reads, so run() needs one of the callbacks to have fired
 * first.
 */
package app.startup;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.common.net.request.GetCityListRequest;
import com.syvero.hotel.model.CityListInfo;
import com.syvero.hotel.model.CityModel;
import com.syvero.project.network.SimpleResponse;

import util.ConfigStore;

import task.AsyncTask;
import task.StepDispatcher;
import task.StepDispatcher.TaskCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 城市列表下载
 */
public class CityListTask extends AsyncTask {

    private Context context;
    private TaskCallback callback;

    /**
     * Set only by the callbacks; while it is false, run() takes the error path, which needs error
     * to be non-null.
     */
    private boolean success = false;
    private CityListInfo cityListInfo;
    private TJError error;

    public CityListTask(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public AsyncTask run() {
        if (success) {
            saveCityList();
        } else {
            reportError();
        }
        return this;
    }

    public void requestCityList() {
        Type type = new TypeToken<SimpleResponse<CityListInfo>>() {
        }.getType();
        GetCityListRequest cityListRequest = new GetCityListRequest();
        // Sends the version that saveCityList() stores under the same two keys after a full save.
        cityListRequest.parameter.version = ConfigStore.get("config_version", "MobileDestinationFile");

        new RequestConfig.Builder<>()
                .setParams(cityListRequest)
                .setResponseType(type)
                .setTag("city")
                .setUrl(cityListRequest.getEnumType().getUrl())
                .create(context, new NetCallback<CityListInfo>() {
                    @Override
                    public void onNetSuccess(CityListInfo cityListInfo, Object o) {
                        onCityListSuccess(cityListInfo, o);
                    }

                    private void onCityListSuccess(CityListInfo data, Object o) {
                        cityListInfo = data;
                        success = true;
                        StepDispatcher.get().dispatch(CityListTask.this, callback);
                    }

                    @Override
                    public void onNetError(TJError tjError, Object o) {
                        CityListTask.this.error = tjError;
                        success = false;
                        StepDispatcher.get().dispatch(CityListTask.this, callback);
                    }
                });
    }

    private boolean saveCityGroup(CityListInfo.CityGroupVo cityGroup, boolean isOverseaCity) {
        // Any exception stops the rest of this group's save, is printed and gives false. The other
        // group still runs.
        try {
            // A null or empty group writes nothing and marks no hot cities, yet still returns
            // true, so it never blocks the version update.
            if (cityGroup != null && cityGroup.cities != null && cityGroup.cities.size() > 0) {
                List<CityModel> cityList = new ArrayList<>();
                Iterator iterator = cityGroup.cities.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<CityListInfo.CityVo>> element = (Map.Entry<String, List<CityListInfo.CityVo>>) iterator.next();

                    // Entries under the hotCity key are skipped here; hot cities come from
                    // hotCities and are only flagged in the second pass.
                    if (element.getKey().equals("hotCity")) {
                        continue;
                    }

                    for (CityListInfo.CityVo city : element.getValue()) {

                        CityModel model = new CityModel();
                        model.setId(city.cityId);
                        model.setName(city.cityName);
                        // A null pinYin throws here, which ends the group's save with false
                        // through the catch below.
                        model.setPinyin(city.pinYin.toLowerCase());
                        model.setSweetomeUnitCount(0);
                        model.visible = true;
                        model.isVillaHotCity = city.hot;
                        cityList.add(model);
                    }
                }

                SyveRoApplication.getDatabase().saveCities(cityList, isOverseaCity);

                // The list is reused for the second pass, which sets only id and hot flag;
                // markHotCities runs even when hotCities is empty.
                cityList.clear();
                if (cityGroup.hotCities != null && cityGroup.hotCities.size() > 0) {
                    for (CityListInfo.CityVo city : cityGroup.hotCities) {
                        CityModel model = new CityModel();
                        model.setId(city.cityId);
                        model.isVillaHotCity = city.hot;

                        cityList.add(model);
                    }
                }

                SyveRoApplication.getDatabase().markHotCities(cityList, isOverseaCity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void saveCityList() {
        if (cityListInfo != null) {
            boolean saved = saveCityGroup(cityListInfo.cityGroup, false);
            // The call sits on the left of && so it runs even when the first group failed; with
            // the domestic group saved and the overseas one throwing, saved becomes false && true,
            // which is false.
            saved = saveCityGroup(cityListInfo.cityGroupOverSea, true) && saved;

            // The version advances only when both groups were saved, so a failed group is fetched
            // again by the next request. An empty version leaves the stored one unchanged.
            if (saved && !TextUtils.isEmpty(cityListInfo.version)) {
                ConfigStore.set("config_version", "MobileDestinationFile", cityListInfo.version);
            }
        }
    }

    private void reportError() {
        // error is set only by onNetError, so this relies on run() following that callback.
        error.printStackTrace();
    }
}
