/*
 * Keeps a short list of recently searched house locations in CacheUtil under one fixed type and
 * key. saveHistory merges a new entry into the list read by loadHistory and writes the result
 * back. loadHistory caps what it returns at four entries, and clearHistory deletes the stored
 * list. A LocationClient is also created from the context and exposed through getStore.
 */
package com.syvero.house.publish.post.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.post.m.model.HouseLocationHistoryCityModel;
import com.syvero.project.utils.CacheUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import location.LocationClient;

public class HouseLocationHistory {

    private Context context;

    public HouseLocationHistory(Context context) {
        this.context = context;
        initStore(context);
    }

    private void initStore(Context context) {
        cityHistoryStore = new LocationClient(context);
    }

    private LocationClient cityHistoryStore;

    /**
     * Recreates the client from the stored context if it is null.
     */
    public LocationClient getStore() {
        if (cityHistoryStore == null) {
            initStore(context);
        }
        return cityHistoryStore;
    }

    private List<HouseLocationHistoryCityModel> mergeHistory(HouseLocationHistoryCityModel model) {
        // A null model or a blank label yields null, which saveHistory then passes to
        // CacheUtil.save.
        if (model == null || model.label == null || model.label.trim().length() == 0) {
            return null;
        }
        List<HouseLocationHistoryCityModel> list = loadHistory();
        if (list == null) {
            list = new ArrayList<>();
        }
        //从浏览历史中查找
        for (HouseLocationHistoryCityModel p_city : list) {
            // An entry counts as a repeat only when its label, latitude, longitude and value all
            // match. A repeat just gets a fresh searchTime and the list is re-sorted, so no
            // duplicate is added.
            if (!TextUtils.isEmpty(model.label) && model.label.equals(p_city.label)
                    && model.latitude == p_city.latitude && model.longitude == p_city.longitude
                    && model.value == p_city.value) {
                p_city.searchTime = System.currentTimeMillis();
                Collections.sort(list);
                return list;
            }
        }
        // Because loadHistory returns at most four entries, a full list has its element at index 3
        // replaced rather than grown. For example, with four stored entries the new one overwrites
        // the fourth before sorting.
        if (list.size() >= 4) {
            HouseLocationHistoryCityModel lastCity = new HouseLocationHistoryCityModel();
            lastCity.searchTime = System.currentTimeMillis();
            lastCity.value = model.value;
            lastCity.label = model.label;
            lastCity.latitude = model.latitude;
            lastCity.longitude = model.longitude;
            list.set(3, lastCity);
        } else {
            HouseLocationHistoryCityModel lastCity = new HouseLocationHistoryCityModel();
            lastCity.searchTime = System.currentTimeMillis();
            lastCity.label = model.label;
            lastCity.value = model.value;
            lastCity.latitude = model.latitude;
            lastCity.longitude = model.longitude;
            list.add(lastCity);
        }
        Collections.sort(list);
        return list;
    }

    public void saveHistory(HouseLocationHistoryCityModel model) {
        CacheUtil.save("house_location_search_history_type", "house_location_search_history_key", mergeHistory(model));
    }


    public List<HouseLocationHistoryCityModel> loadHistory() {
        List<HouseLocationHistoryCityModel> list = (List<HouseLocationHistoryCityModel>) CacheUtil.load("house_location_search_history_type", "house_location_search_history_key", new TypeToken<List<HouseLocationHistoryCityModel>>() {
        }.getType());
        if (list != null && list.size() > 4) {
            // Removes from the end backwards so that earlier indices stay valid; for example, six
            // entries lose index 5 and then index 4, leaving four. The trimmed list is not written
            // back here.
            for (int i = list.size() - 1; i >= 4; i--) {
                list.remove(i);
            }
        }
        return list;
    }

    public void clearHistory() {
        CacheUtil.remove("house_location_search_history_type", "house_location_search_history_key");
    }

}
