package unnamed;

import android.content.Context;

import com.syvero.hotel.business.profile.ProfileRequests;

/**
 * The signed-in user's profile for the mine page, through ProfileRequests: load fetches it, refresh
 * asks SyveRoService to fetch the user-centre config again, and the default avatar stands in until a
 * picture loads.
 */
public class UserInfoLoader {

    public interface Callback extends ProfileRequests.ProfileRequestCallback {
    }

    public static void load(Context context, Callback callback) {
        ProfileRequests.getUserInfo(context, callback);
    }

    public static void refresh(Context context) {
        ProfileRequests.requestUserCenterConfigTask(context);
    }

    public static int getAvatarOptions() {
        return ProfileRequests.getDefaultLoginIcon();
    }
}
