/*
 * Creates the trip-purpose picker with the current trip type stored in its arguments under
 * "trip_type".
 */
package unnamed;

import android.os.Bundle;

import com.syvero.hotel.business.profile.comment.fragment.SelectTripPurposeDlgFragment;

/** The trip-purpose picker of the comment page: see SelectTripPurposeDlgFragment. */
public class TripPurposeDialogFragment extends SelectTripPurposeDlgFragment {

    /**
     * Adds nothing to the listener it extends; it only gives that listener a name in this class.
     */
    public interface TripPurposeSelectListener extends OnTripTypeSelectedListener {
    }

    public static TripPurposeDialogFragment newInstance(String tripType) {
        Bundle bundle = new Bundle();
        bundle.putString("trip_type", tripType);
        TripPurposeDialogFragment f = new TripPurposeDialogFragment();
        f.setArguments(bundle);
        return f;
    }
}
