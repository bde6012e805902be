/*
 * Gathers three device facts and sends each as a JSON object with sourcePath and data keys through
 * a LogTrigger, with an empty first argument: which of a fixed list of packages are installed,
 * which of a fixed list of permissions are granted, and the system font scale. The package and
 * permission reports are wrapped in Runnables handed to the startup booster's registerDelayTask;
 * the font-scale report runs immediately on the caller's thread. Each report swallows exceptions
 * from building or sending its log, and nothing is retried.
 */
package device.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.util.PushPermissionUtils;
import com.syvero.tav.trigger.LogTrigger;

import org.json.JSONObject;

import startup.AppStartupBooster;

public class SystemInfoReporter {

    // Hot-fix hook: when set, calls are redirected to it.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2544668251386391636L;

    // Logs, as "1_"/"0_" flags, which of the listed packages are installed.
    public static void reportOpenableApps(final Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }
        // Each entry's position is the position of its flag in the data string, so reordering or
        // inserting entries changes the meaning of the logged flags.
        String[] openableAppProtocol = new String[]{
                "ctrip.android.view", "com.Qunar",
                "com.raltalia.android.shortrent", "com.meituan.phoenix",
                "com.xiaozhu.xzdz", "com.airbnb.android",
                "com.ss.android.article.video",
                "com.ss.android.ugc.aweme", "com.taobao.taobao",
                "com.tencent.reading", "com.tencent.news", "com.xingin.xhs",
                "com.tencent.qqlive", "com.ss.android.ugc.livelite",
                "com.ss.android.ugc.live", "com.jingdong.app.mall",
                "com.sankuai.meituan", "com.dianping.v1",
                "com.smile.gifmaker", "com.kuaishou.nebula", "com.jm.video",
                "tv.danmaku.bili", "com.qiyi.video", "com.jf.my",
                "com.n_add.android", "com.smzdm.client.android",
                "com.tencent.weishi"};

        // The null check comes after the array is built but before scheduling, so a null context
        // schedules nothing. Otherwise the Runnable keeps a reference to context until it runs.
        if (context == null) {
            return;
        }

        AppStartupBooster.getDefault().registerDelayTask(
                new Runnable() {

                    public static transient volatile FlashChange $flashChange;
                    public static final long serialVersionUID = -7804270715268640920L;

                    public void run() {
                        FlashChange flashChange = $flashChange;
                        if (flashChange != null) {
                            flashChange._access$dispatch("run.()V", this);
                            return;
                        }

                        PackageManager packageManager = context.getPackageManager();

                        StringBuilder sb = new StringBuilder("");

                        // Writes one flag per package in array order. Example: if only the first
                        // and third of three are installed, the builder holds "1_0_1_".
                        for (int i = 0; i < openableAppProtocol.length; i++) {
                            boolean isInstalled = isAppInstalled(packageManager, openableAppProtocol[i]);
                            sb.append(isInstalled ? "1_" : "0_");
                        }

                        // Drops the trailing underscore, turning "1_0_1_" into "1_0_1". This
                        // relies on the list being non-empty; on an empty builder the call would
                        // throw outside the try below.
                        sb.deleteCharAt(sb.length() - 1);

                        try {
                            JSONObject property = new JSONObject();
                            property.put("sourcePath", "canOpenScheme");
                            property.put("data", sb.toString());
                            LogTrigger.newLogTrigger(context)
                                    .log("", property.toString());
                        } catch (Exception ignored) {

                        }
                    }
                }
        );
    }

    /**
     * Public entry point that delegates to checkPackageInstalled.
     */
    public static boolean isAppInstalled(PackageManager packageManager, String packageName) {
        FlashChange flashChange = $flashChange;
        return (boolean) (flashChange != null ? flashChange._access$dispatch("a.(Landroid/content/pm/PackageManager;Ljava/lang/String;)Z", packageManager, packageName) : checkPackageInstalled(packageManager, packageName));
    }

    // Logs, as "1_"/"0_" flags, which of the listed permissions are granted, followed by the push flag.
    public static void reportPermissions(final Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.(Landroid/content/Context;)V", context);
        } else {
            String[] appInfo = new String[]{
                    "android.permission.READ_PHONE_STATE",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.CAMERA",
                    "android.permission.READ_CONTACTS"};

            AppStartupBooster.getDefault().registerDelayTask(
                    new Runnable() {

                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = -1621219529303464686L;

                        public void run() {
                            FlashChange flashChange = $flashChange;
                            if (flashChange != null) {
                                flashChange._access$dispatch("run.()V", this);
                                return;
                            }

                            try {
                                StringBuilder sb = new StringBuilder("");

                                // Checks each permission separately, so there is exactly one flag
                                // per permission even when several are denied.
                                for (int x = 0; x < appInfo.length; ++x) {
                                    boolean isInstalled = EasyPermissions.hasPermissions(context, new String[]{appInfo[x]});
                                    sb.append(isInstalled ? "1_" : "0_");
                                }

                                boolean isPushGranted = PushPermissionUtils.isPermissionGranted(context);
                                // The push flag is appended with no underscore, so no trimming is
                                // needed. Example: first two permissions granted, rest denied,
                                // push granted gives "1_1_0_0_0_1".
                                sb = sb.append(isPushGranted ? "1" : "0");

                                JSONObject e = new JSONObject();
                                e.put("sourcePath", "permissions");
                                e.put("data", sb.toString());
                                LogTrigger.newLogTrigger(context)
                                        .log("", e.toString());
                            } catch (Exception ignored) {

                            }
                        }
                    }
            );

        }
    }

    public static void reportFontScale(final Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("c.(Landroid/content/Context;)V", context);
        } else {

            // Has no null check on context. A null context throws a NullPointerException inside
            // this try, which is swallowed, and nothing is logged.
            try {
                // Falls back to 1.0 when the setting is absent, which String.valueOf renders as
                // "1.0". A scale of 1.15 is logged as "1.15".
                float e = Settings.System.getFloat(context.getContentResolver(), "font_scale", 1.0F);
                JSONObject e2 = new JSONObject();
                e2.put("sourcePath", "systemFontSize");
                e2.put("data", String.valueOf(e));
                LogTrigger.newLogTrigger(context)
                        .log("", e2.toString());
            } catch (Exception ignored) {

            }

        }
    }

    private static boolean checkPackageInstalled(PackageManager packageManager, String packageName) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (boolean) flashChange._access$dispatch("b.(Landroid/content/pm/PackageManager;Ljava/lang/String;)Z", packageManager, packageName);
        } else if (packageManager != null && packageName != null) {
            boolean flag;
            try {
                // The returned info is not inspected; only whether the lookup throws matters. Any
                // exception, including a package that is not found, yields false.
                packageManager.getPackageInfo(packageName, 256);
                flag = true;
            } catch (Exception e) {
                return false;
            }

            return flag;
        } else {
            return false;
        }
    }

}
