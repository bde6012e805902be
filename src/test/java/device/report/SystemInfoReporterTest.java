/*
 * Holds SystemInfoReporter's reports until AppStartupBooster's delay has passed on the main looper
 * and its named handler thread has been drained. It then reads the newest behaviour-log line for a
 * sourcePath and compares its underscore-joined data flags.
 */
package device.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.syvero.tav.uelog.TAVLog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import startup.AppStartupBooster;
import trackerutil.ThreadUtils;

/**
 * The device reports wait in AppStartupBooster's delay tasks and then write their flags
 * to the behaviour log (sourcePath and data).
 */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoReporterTest {

    /**
     * Scans from the newest line backwards, so an older report for the same sourcePath in the log
     * cannot mask the latest one. The JSON is cut from the first brace. Returns null when no line
     * has that sourcePath.
     */
    private static String lastReport(String sourcePath) throws Exception {
        List<String> lines = TAVLog.getInstance().getLines();
        for (int i = lines.size() - 1; i >= 0; i--) {
            String line = lines.get(i);
            if (line.contains("\"sourcePath\":\"" + sourcePath + "\"")) {
                return new JSONObject(line.substring(line.indexOf('{'))).getString("data");
            }
        }
        return null;
    }

    private static void runDelayTasks() {
        // Moves the main looper past the delay first, then drains the booster's handler thread, so
        // tasks posted on either one have run before the log is read.
        shadowOf(Looper.getMainLooper()).idleFor(AppStartupBooster.DELAY_MILLIS, TimeUnit.MILLISECONDS);
        shadowOf(ThreadUtils.getHandlerThread(AppStartupBooster.THREAD_NAME).getLooper()).idle();
    }

    @Test
    public void permissionReportWaitsForTheStartThenLogsItsFlags() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.CAMERA");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(true);
        // Taken before the call, so the check right after reportPermissions shows that nothing new
        // was logged until the delay tasks ran.
        String before = lastReport("permissions");

        SystemInfoReporter.reportPermissions(app);
        assertEquals(before, lastReport("permissions"));
        runDelayTasks();

        assertEquals("0_1_0_1_0_1", lastReport("permissions"));
    }

    @Test
    public void openableAppsFlagTheInstalledPackagesInListOrder() throws Exception {
        SystemInfoReporter.reportOpenableApps(RuntimeEnvironment.getApplication());
        runDelayTasks();

        String flags = lastReport("canOpenScheme");
        assertEquals(27, flags.split("_").length);
        assertEquals("0_0_1_0", flags.substring(0, 7));
    }
}
