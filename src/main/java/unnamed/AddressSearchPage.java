package unnamed;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;

/** The address search page (HouseAddressSearchFragment) as its holder calls it. */
public interface AddressSearchPage extends TrackedPage {

    Context getContext();

    /** Closes the search without a result. */
    void goBack();

    /** The typed text changed: suggestions for it are asked for. */
    void requestSuggestion(String keyword);

    /** A suggestion was picked: it goes back to the location step. */
    void returnResult(LatLng latLng, String address, String uid);
}
