package df;

import android.os.Build;

/** The device's Android version as the pay requests report it. */
public class SystemInfo {

    public static final String release = Build.VERSION.RELEASE;
}
