/*
 * Collects device descriptors (OS release, model, manufacturer, device id, cached cell and area
 * codes) into a lazily created singleton and renders them as one semicolon-separated key=value
 * string. The constructor fills the fields and then logs toString(). resetInstance() rebuilds the
 * singleton, so every field, including the codes cached in SharedPreferences, is read again.
 * toString() also reads location and city values from the shared app state at the moment it is
 * called.
 */
package device.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.PermissionChecker;

import com.syvero.base.util.LogUtil;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.project.modle.AppInsntance;

public final class PhoneInfo {

    // Hot-fix hook: when set, calls are redirected to it.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6527990420559473008L;
    private static PhoneInfo instance;
    /**
     * Fixed at 2. toString writes a literal "DevType=2;" rather than reading this field, so
     * changing it here does not change the output.
     */
    public final int devType;
    public String manufacturer;
    public String osVersion;
    public String appVersion;
    public String deviceId;
    public String deviceModel;
    /**
     * Holds -1 when no usable cached value exists; see loadCellInfo.
     */
    public int cellId;
    public int locationAreaCode;
    private TelephonyManager telephonyManager;

    private PhoneInfo(Context context) {
        this.devType = 2;
        this.osVersion = Build.VERSION.RELEASE;
        this.appVersion = "435_435";
        this.deviceId = SyveRoApplication.mDeviceID;

        // Order matters: an exception from loadCellInfo skips loadModel and loadManufacturer. That
        // leaves deviceModel and manufacturer null, which toString prints as "DevModel=null;" and
        // "Manufacturer=null;".
        try {
            this.loadCellInfo(context);
            this.loadModel();
            this.loadManufacturer();
        } catch (Exception ignored) {

        }

        LogUtil.d("obtainPhoneInfo", this.toString());
    }

    public static PhoneInfo getInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (PhoneInfo) flashChange._access$dispatch("a.()Lcr/b;");
        } else {
            // Built on the first call from the application context. Later calls return the same
            // object until resetInstance() replaces it.
            if (instance == null) {
                instance = new PhoneInfo(SyveRoApplication.getContext());
            }

            return instance;
        }
    }

    public static PhoneInfo resetInstance() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (PhoneInfo) flashChange._access$dispatch("b.()Lcr/b;");
        } else {
            instance = new PhoneInfo(SyveRoApplication.getContext());
            return instance;
        }
    }

    private void loadModel() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.()V", this);
        } else {
            this.deviceModel = Build.MODEL;

        }
    }

    private void loadManufacturer() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("d.()V", this);
        } else {
            this.manufacturer = Build.MANUFACTURER;

        }
    }

    private String getVersionName() {
        FlashChange flashChange = $flashChange;
        return (String) (flashChange != null ? flashChange._access$dispatch("f.()Ljava/lang/String;", this) : "VersionName=" + "9.22.1");
    }

    public void loadCellInfo(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        } else {
            SharedPreferences appPrefs = context.getSharedPreferences("PREF_PHONE_FILE", Context.MODE_PRIVATE);
            // Only a stored non-negative mCid is reused. A missing key or a stored -1 falls
            // through to the defaults, so a cached -1 is re-evaluated on every construction.
            if (appPrefs.contains("mCid") && appPrefs.getInt("mCid", -1) >= 0) {
                this.cellId = appPrefs.getInt("mCid", -1);
                this.locationAreaCode = appPrefs.getInt("mLac", -1);
            } else {
                LogUtil.d("obtainPhoneInfo", "初始化数据");
                // -1 marks both codes as unknown and is what toString shows when nothing usable is
                // cached.
                this.cellId = -1;
                this.locationAreaCode = -1;
                // Both permissions must be granted.
                if (PermissionChecker.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == PermissionChecker.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PermissionChecker.PERMISSION_GRANTED) {
                    LogUtil.d("obtainPhoneInfo", "permission.READ_PHONE_STATE == PackageManager.PERMISSION_GRANTED");
                    try {
                        // "phone" is the telephony service name. The manager is fetched once per
                        // instance and kept in the field.
                        if (this.telephonyManager == null) {
                            this.telephonyManager =
                                    (TelephonyManager) SyveRoApplication.getInstance().getApplicationContext()
                                            .getSystemService("phone");
                        }
                    } catch (Throwable e) {
                        // Only this failure path writes to preferences, and it stores the current
                        // values, which are -1 at this point.
                        appPrefs.edit().putInt("mCid", this.cellId).putInt("mLac", this.locationAreaCode).apply();
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    @Override
    public String toString() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("toString.()Ljava/lang/String;", this);
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("LON=").append("null;");
            sb.append("LAT=").append("null;");

            // AX carries the latitude and OY the longitude, only when the application reports
            // valid coordinates.
            if (SyveRoApplication.isLatLonValid()) {
                sb.append("AX=").append(AppInsntance.getInstance().getLatitudeCoder() + ";");
                sb.append("OY=").append(AppInsntance.getInstance().getLongitudeCoder() + ";");
            } else {
                sb.append("AX=").append("null;");
                sb.append("OY=").append("null;");
            }

            sb.append("CID=").append(this.cellId + ";");
            sb.append("LAC=").append(this.locationAreaCode + ";");
            sb.append("UID=").append(this.deviceId + ";");
            sb.append("OSVersion=").append(this.osVersion + ";");
            sb.append("AppVersion=").append(this.appVersion + ";");
            sb.append("DevType=").append("2;");
            sb.append("DevModel=").append(this.deviceModel + ";");
            sb.append("Manufacturer=").append(this.manufacturer + ";");
            if (AppInsntance.getInstance().getLocalCityID() > 0) {
                sb.append("CITY=").append(AppInsntance.getInstance().getLocalCityID() + "");
            }

            // This separator is appended whether or not CITY was written. Without a city the tail
            // reads "Manufacturer=x;;TJM=0;VersionName=9.22.1;", with a doubled semicolon.
            sb.append(";").append(this.getTjmTag() + ";").append(this.getVersionName() + ";");
            return sb.toString();
        }
    }

    private String getTjmTag() {
        FlashChange flashChange = $flashChange;
        return (String) (flashChange != null ? flashChange._access$dispatch("e.()Ljava/lang/String;", this) : "TJM=0");
    }
}
