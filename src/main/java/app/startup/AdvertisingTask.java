/*
 * Fetches the start-screen advertising for the cached city during startup and, once the
 * StepDispatcher calls finish(), writes it into ConfigCache. start() sends the request, and both
 * network callbacks report the task as done to StepDispatcher with the listener given at
 * construction. The loaded flag and advertisingData carry the result from the callback to
 * finish(), so finish() persists data only after a successful response.
 */
package app.startup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.product.home.model.StartAdvertisingData;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.location.LocationCache;
import task.AsyncTask;
import task.StepDispatcher;

public class AdvertisingTask extends AsyncTask {
    private Context context;
    private StartAdvertisingData advertisingData;
    private StepDispatcher.TaskCallback listener;
    /**
     * Set true only in handleSuccess and reset to false on a network error, so finish() skips
     * saving after a failed request.
     */
    private boolean loaded = false;

    public AdvertisingTask(Context context, StepDispatcher.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AsyncTask finish() {
        if (loaded) {
            saveAdvertising();
        }
        return this;
    }

    public void start() {
        // The TypeToken captures the generic SimpleResponse<StartAdvertisingData> type for the
        // network layer, while the success callback casts the delivered data to
        // StartAdvertisingData.
        Type type = new TypeToken<SimpleResponse<StartAdvertisingData>>() {
        }.getType();
        HashMap<String, Object> requestParam = new HashMap<>(1);
        requestParam.put("cityId", LocationCache.getInstance().getCityId());
        NetAgentBuilder.init().setParams(requestParam).setFullApi(EnumRequestType.getStartPictureAdvertising.getUrl()).setTag(hashCode()).setResponseType(type).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                handleSuccess((StartAdvertisingData) data, tag);
            }

            @Override
            public void onNetError(TJError error, Object tag) {
                loaded = false;
                StepDispatcher.getInstance().onTaskDone(AdvertisingTask.this, listener);
            }
        }).setContext(context).sendW();
    }

    /**
     * The result is stored and loaded is set before onTaskDone is called, so a finish() that
     * follows completion sees the data.
     */
    void handleSuccess(StartAdvertisingData data, Object tag) {
        advertisingData = data;
        loaded = true;
        StepDispatcher.getInstance().onTaskDone(AdvertisingTask.this, listener);
    }

    private void saveAdvertising() {
        // A null payload from the success callback leaves the cached advertising untouched.
        if (advertisingData != null) {
            ConfigCache.setStartAdvertising(advertisingData.startPictureAdvertising);
        }
    }

}
