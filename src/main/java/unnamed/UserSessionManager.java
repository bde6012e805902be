package unnamed;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.UserQualificationModel;

/** The signed-in host's session data as the publish screens read it, kept by AppInsntance. */
public final class UserSessionManager {

    private UserSessionManager() {
    }

    /** The signed-in host's session, as the publish pickers take it. */
    public static UserQualificationModel get() {
        return getUserQualification();
    }

    public static UserQualificationModel getQualificationModel() {
        return getUserQualification();
    }

    /** The host's qualification state (committed houses, oversea flag ...), or null before it loads. */
    public static UserQualificationModel getUserQualification() {
        return AppInsntance.getInstance().getUserQualificationModel();
    }
}
