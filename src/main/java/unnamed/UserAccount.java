package unnamed;

import com.syvero.hotel.model.user;
import com.syvero.project.modle.AppInsntance;

/** The signed-in user as the merchant IM sees it: id and session token (AppInsntance's user). */
public class UserAccount {

    private static final UserAccount INSTANCE = new UserAccount();

    public static UserAccount getInstance() {
        return INSTANCE;
    }

    private user current() {
        return AppInsntance.getInstance().getUser();
    }

    /** The user id, 0 when nobody is signed in. */
    public int getUserId() {
        user u = current();
        return u == null ? 0 : u.userID;
    }

    public String getCurrentUserId() {
        return String.valueOf(getUserId());
    }

    /** The session token, null when nobody is signed in. */
    public String getLoginToken() {
        user u = current();
        return u == null ? null : u.userToken;
    }

    /** The token the IM API authenticates with: the session token. */
    public String getToken() {
        return getLoginToken();
    }
}
