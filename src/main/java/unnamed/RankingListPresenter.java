/*
 * Requests a city's ranking list and reports the outcome to an attached view. The constructor
 * fixes the context and city id, setView attaches the receiver, and loadData builds and sends the
 * request. The request takes its headers from RequestHeaderBuilder and its URL from the params'
 * enum type. Either outcome is dropped if no view is attached when the response arrives.
 */
package unnamed;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.common.net.request.RankingListRequestParams;
import com.syvero.hotel.common.net.response.RankingListResponse;
import com.syvero.hotel.dal.ApiHelper;

/**
 * Loads the rankings of a city (GetLeaderboardByAddr) for the ranking list.
 */
public class RankingListPresenter {

    /**
     * Receiver of loadData's outcome; a failure reaches it without any error detail.
     */
    public interface Callback {
        void onSuccueedRefresh(RankingListResponse.RenkingListResponseContent content);

        void onFailureRefresh();
    }

    private final Context context;
    private final int cityId;
    /**
     * Not final, so it can be set or replaced after loadData has been called. The callbacks read
     * it only when the response arrives.
     */
    private Callback view;

    public RankingListPresenter(Context context, int cityId) {
        this.context = context;
        this.cityId = cityId;
    }

    public void setView(Callback view) {
        this.view = view;
    }

    public void loadData() {
        RankingListRequestParams params = new RankingListRequestParams();
        params.parameter.cityID = cityId;
        new RequestConfig.Builder<RankingListResponse.RenkingListResponseContent>()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(RankingListResponse.class)
                .setTag(this)
                .create(context, new NetCallback<RankingListResponse.RenkingListResponseContent>() {
                    @Override
                    public void onNetSuccess(RankingListResponse.RenkingListResponseContent result, Object tag) {
                        if (view != null) {
                            view.onSuccueedRefresh(result);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.onFailureRefresh();
                        }
                    }
                });
    }
}
