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

    /** This app is the merchant-only build (it is not: the tenant app holds the merchant side). */
    public boolean isBusinessVersion() {
        return AppInsntance.getInstance().isIsolatedMerchantApp();
    }

    /** The small icon of the app's notifications. */
    public int getSmallIconResId() {
        return PushRegistry.getSmallIconRes();
    }

    /** The app runs as the tenant app (not the merchant-only build). */
    public boolean isTenantMode() {
        return !isBusinessVersion();
    }
}
