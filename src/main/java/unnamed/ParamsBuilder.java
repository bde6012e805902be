package unnamed;

import android.content.Context;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.model.request.LoginOutRequest;

/** The body of a sign-out request for the user's token on this device. */
public class ParamsBuilder {

    public static LoginOutRequest build(Context context, String userToken) {
        return new LoginOutRequest(userToken, SyveRoApplication.mDeviceID);
    }
}
