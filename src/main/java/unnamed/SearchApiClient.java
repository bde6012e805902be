package unnamed;

import com.android.volley.Response;
import com.syvero.hotel.common.net.SyveRoRequestConfig;
import com.syvero.hotel.common.net.request.KeywordSearchParams;
import com.syvero.hotel.common.net.response.KeywordSearchResponse;

/**
 * Keyword search of the hotel API (KeywordSearchParams): the places, areas and landmarks that
 * match what the user typed. The listener gets the reply's content, an ItemListContent of
 * FilterAreaModel; the request is tagged so that a newer keyword can cancel it.
 */
public class SearchApiClient {

    private static final SearchApiClient INSTANCE = new SearchApiClient();

    public static SearchApiClient getInstance() {
        return INSTANCE;
    }

    public void searchKeyword(String keyword, int count, String conditionTypesWW, String conditionTypes, int desId,
                              int searchSource, boolean isConstrainedByDes, boolean isLocationSearch,
                              Response.Listener<Object> listener, Response.ErrorListener errorListener,
                              Object tag, String userActionStates) {
        KeywordSearchParams params = new KeywordSearchParams();
        params.parameter.keyword = keyword;
        params.parameter.count = count;
        params.parameter.conditionTypesWW = conditionTypesWW;
        params.parameter.conditionTypes = conditionTypes;
        params.parameter.desId = desId;
        params.parameter.searchSource = searchSource;
        params.parameter.isConstrainedByDes = isConstrainedByDes;
        params.parameter.isLocationSearch = isLocationSearch;
        SyveRoRequestConfig<KeywordSearchParams, Object> request = new SyveRoRequestConfig<>(
                params.getEnumType(), KeywordSearchResponse.class, listener, errorListener);
        request.sendToServer(params, KeywordSearchParams.class);
        RequestDispatcher.add(request, tag, userActionStates);
    }
}
