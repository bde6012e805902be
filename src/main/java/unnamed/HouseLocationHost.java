package unnamed;

import android.content.Context;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syvero.publishhouse.model.response.ReverseGeoResponse;

/** The page of the location step as its holder (HouseLocationViewHolder) calls it. */
public interface HouseLocationHost extends PublishHost {

    Context getContext();

    /** The locate panel: the map goes to the device's position. */
    void requestMyPosition();

    /** The city row: the city picker opens. */
    void onSelectCity();

    /** The address row: the address search opens. */
    void openAddressSearch();

    /** The answer to the address-change prompt: a null response keeps the address. */
    void onAddressConfirmed(ReverseGeoResponse response, ReverseGeoCodeResult result);
}
