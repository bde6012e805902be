package unnamed;

import androidx.fragment.app.Fragment;

/** The landlord comment list's events, in the unit event log: the comment trend shown, likes given and taken back. */
public class TrackHelper {

    public static void trackCommentTrend(Fragment fragment, String hotelId, String overall, String trend) {
        UnitEventTracker.log("trackCommentTrend", fragment.getContext(), hotelId, overall, trend);
    }

    public static void trackLike(Fragment fragment, int position) {
        UnitEventTracker.log("trackLike", fragment.getContext(), position);
    }

    public static void trackUnlike(Fragment fragment, int position) {
        UnitEventTracker.log("trackUnlike", fragment.getContext(), position);
    }
}
