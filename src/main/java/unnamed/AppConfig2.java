package unnamed;

import com.syvero.project.modle.AppInsntance;

/** The app's settings as the merchant IM reads them. */
public class AppConfig2 {

    private static final AppConfig2 INSTANCE = new AppConfig2();

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    /** The app's version name. */
    public String getAppVersion() {
        return AppInsntance.getInstance().getVersionName();
    }
}
