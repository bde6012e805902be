/*
 * Loads the user's favorite house and hotel ids during startup and copies them into ConfigCache
 * when the dispatcher finishes the task. start() delegates to requestFavorites(), whose success
 * callback keeps the parsed content in favoriteContent before reporting completion to
 * StepDispatcher with the constructor's listener. finish() depends on that field: if no matching
 * response arrived, nothing is written.
 */
package app.startup;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.business.profile.model.response.CollectFavoriteResponse;
import com.syvero.hotel.config.ConfigCache;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.project.network.NetAgentBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;

import task.AsyncTask;
import task.StepDispatcher;

public class FavoriteTask extends AsyncTask {

    private StepDispatcher.TaskCallback listener;
    private CollectFavoriteResponse.CollectFavoriteContent favoriteContent;
    private Context context;

    public FavoriteTask(Context context, StepDispatcher.TaskCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public AsyncTask finish() {
        saveFavorites();
        return this;
    }

    public void start() {
        requestFavorites();
    }

    private void requestFavorites() {
        // The map stays empty, so the request carries no parameters of its own.
        HashMap<String, Object> requestParam = new HashMap<>();
        Type responseType = new TypeToken<CollectFavoriteResponse>() {
        }.getType();
        // The literal tag "GetFavoriteTask" is compared again in onNetSuccess, so changing it here
        // means changing it there as well.
        NetAgentBuilder.init().setParams(requestParam).setFullApi(EnumRequestType.getfavorite.getUrl()).setTag("GetFavoriteTask").setResponseType(responseType).setContext(context).setCallBack(new NetCallback() {
            @Override
            public void onNetSuccess(Object data, Object tag) {
                // Both checks must pass before the content is kept and the dispatcher is told the
                // task is done; a success whose payload is of another type sets nothing and sends
                // no onTaskDone.
                if (tag.equals("GetFavoriteTask") && data instanceof CollectFavoriteResponse.CollectFavoriteContent) {
                    favoriteContent = (CollectFavoriteResponse.CollectFavoriteContent) data;
                    StepDispatcher.getInstance().onTaskDone(FavoriteTask.this, listener);
                }
            }

            // Failures tell the dispatcher the task is done; the cached ids stay as they were.
            @Override
            public void onNetError(TJError error, Object tag) {
                StepDispatcher.getInstance().onTaskDone(FavoriteTask.this, listener);
            }
        }).sendW();
    }

    // Stores the favorite house and hotel ids fetched by requestFavorites()
    private void saveFavorites() {
        // The house id list goes to both setFavoriteHouseIds and syncHouseIds, while the hotel ids
        // go only to setFavoriteHotelIds.
        if (favoriteContent != null) {
            ConfigCache.setFavoriteHouseIds(favoriteContent.getHouseIdList());
            ConfigCache.setFavoriteHotelIds(favoriteContent.getHotelIdList());
            ConfigCache.syncHouseIds(favoriteContent.getHouseIdList());
        }
    }

}
