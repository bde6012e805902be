package unnamed;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

/**
 * Receives the server's reverse-geo answer for a map point (null when the request failed), with
 * the tag of the request and the map's own result for that point.
 */
public interface ReverseGeoResultListener {

    void onReverseGeoResult(Object reqId, ReverseGeoResponse response, ReverseGeoCodeResult result);
}
