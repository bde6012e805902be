/*
 * Stores a callback and the house ids, then load builds one request to the function URL of
 * SimilarRequestParams carrying those ids and the shared request headers, parsed as a list of unit
 * briefs. The network callback hands the list or the error to whatever callback is stored when the
 * reply arrives. release clears that callback and cancels the latest request.
 */
package unnamed;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.SimilarRequestParams;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.network.SimpleResponse;

import java.util.List;

/**
 * Loads the units similar to a unit (their ids come from the unit detail) as unit briefs, by
 * searchhousebyhouseidlists; after release() results are dropped.
 */
public class SimilarHousePresenter {

    public interface SimilarCallback {
        void onSuccess(List<unitBrief> list);

        void onFailure(TJError e);
    }

    private final Context context;
    private SimilarCallback callback;
    private List<Long> houseIds;
    private RequestConfig<?> request;

    public SimilarHousePresenter(Context context) {
        this.context = context;
    }

    public void setCallback(SimilarCallback callback) {
        this.callback = callback;
    }

    public void setHouseIds(List<Long> houseIds) {
        this.houseIds = houseIds;
    }

    public void load() {
        SimilarRequestParams params = new SimilarRequestParams();
        // The ids are passed as given, so setHouseIds must come before load or the request carries
        // null.
        params.parameter.houseIdList = houseIds;
        // Each load overwrites the stored request, so release cancels only the most recent one;
        // earlier ones still report to the callback if it is set.
        request = new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .addHeader(RequestHeaderBuilder.build(context))
                .setResponseType(new TypeToken<SimpleResponse<List<unitBrief>>>() {
                }.getType())
                .create(context, new NetCallback<List<unitBrief>>() {
                    @Override
                    public void onNetSuccess(List<unitBrief> list, Object tag) {
                        // Checked at reply time because release may have cleared the callback
                        // while the request was running.
                        if (callback != null) {
                            callback.onSuccess(list);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        // Errors take the same path: dropped after release, otherwise handed on
                        // unchanged.
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    public void release() {
        callback = null;
        if (request != null) {
            request.cancel();
        }
    }
}
