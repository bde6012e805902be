/*
 * Runs UpdateEditionActivity with a serialized UpgradeInfo in its intent and a BackendStub serving
 * the APK. DownloadService is built by hand, since under Robolectric starting or binding a service
 * is only recorded. The first test registers the service's binder with the shadow application
 * before the activity binds. It then checks the dialog text and the recorded service intent, and
 * that the positive button leads to one download and an install intent. The second test leaves the
 * binding unanswered until after the tap and connects it by hand, showing that the tapped download
 * still runs. Each test starts its own stub, which tearDown stops.
 */
package com.syvero.hotel.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.widget.TextView;

import com.syvero.project.modle.UpgradeInfoContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

import backend.BackendStub;

/**
 * An upgrade offer. The screen shows the new version; "去升级" downloads the APK through
 * DownloadService and hands it to the system installer.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class UpdateEditionActivityTest {

    /**
     * Assigned inside each test and stopped in tearDown.
     */
    private BackendStub backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void upgradeShowsTheVersionDownloadsAndInstalls() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/UpdateEditionActivityTest").toURI()));
        UpgradeInfoContent.UpgradeInfo info = new UpgradeInfoContent.UpgradeInfo();
        // The version carries a suffix after an underscore. The dialog is expected to show only
        // "8.4.0" as the version number.
        info.appVersion = "8.4.0_840";
        info.releaseFormatDate = "2026-09-10";
        info.releaseNote = "修复已知问题";
        info.upgradeURL = "http://127.0.0.1:" + backend.port() + "/syvero/download/app.apk";

        // the download service, bound by the screen as the system would
        Intent serviceIntent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("updateURL", info.upgradeURL);
        DownloadService service = Robolectric.buildService(DownloadService.class, serviceIntent).create().get();
        // onStart is called by hand with start id 1, since create alone does not deliver the start
        // intent.
        service.onStart(serviceIntent, 1);
        IBinder binder = service.onBind(serviceIntent);
        // With this registration, a bindService call for DownloadService hands the activity this
        // binder, as if the service had connected.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), binder);
        // Makes canRequestPackageInstalls report true, so a check on it does not hold back the
        // install step.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateEditionActivity.class).putExtra("upgradeContent", info);
        ActivityController<UpdateEditionActivity> controller = Robolectric.buildActivity(UpdateEditionActivity.class, intent).setup();
        UpdateEditionActivity activity = controller.get();
        // Idling runs the activity's posted work so the dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no upgrade dialog", dialog);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("版本号：8.4.0") && message.contains("2026-09-10") && message.contains("修复已知问题"));
        Intent started;
        // Recorded service starts are drained in order, skipping any that are not DownloadService,
        // until the download one is found or the queue is empty.
        do {
            started = shadowOf(activity).getNextStartedService();
        } while (started != null && !DownloadService.class.getName().equals(started.getComponent().getClassName()));
        // If the queue ran out, started is null and this fails.
        assertNotNull("the download service was not started", started);
        assertEquals(info.upgradeURL, started.getStringExtra("updateURL"));

        // The positive button starts the download through the bound service.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = null;
        long end = System.currentTimeMillis() + 10000;
        // The download finishes off the main thread and posts back. Each pass idles the looper,
        // takes the next started activity and keeps it only if its action is view, for up to 10
        // seconds.
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
            Thread.sleep(10);
        }
        assertNotNull("the installer was not started", install);
        // The install intent must carry the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Exactly one request for the APK path must have reached the stub.
        assertEquals(1, backend.requests("/syvero/download/app.apk").size());
    }

    /** "去升级" tapped before the download service has connected: the download starts once it connects. */
    @Test
    public void anUpgradeTappedBeforeTheServiceConnectsDownloadsOnceItConnects() throws Exception {
        backend = BackendStub.start(new File(getClass().getResource("/backend/UpdateEditionActivityTest").toURI()));
        UpgradeInfoContent.UpgradeInfo info = new UpgradeInfoContent.UpgradeInfo();
        info.appVersion = "8.4.0_840";
        info.upgradeURL = "http://127.0.0.1:" + backend.port() + "/syvero/download/app.apk";
        Intent serviceIntent = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class).putExtra("updateURL", info.upgradeURL);
        DownloadService service = Robolectric.buildService(DownloadService.class, serviceIntent).create().get();
        // Unlike the first test, no binder is registered with the shadow application, so the
        // activity's bind stays unanswered.
        service.onStart(serviceIntent, 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateEditionActivity.class).putExtra("upgradeContent", info);
        Robolectric.buildActivity(UpdateEditionActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap happens while the service is still unconnected.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The service comes up only now.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(serviceIntent);
        // The activity's connection is taken as the last one the shadow application recorded, and
        // it is connected by hand with the binder.
        List<ServiceConnection> connections = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections();
        connections.get(connections.size() - 1).onServiceConnected(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), binder);

        // A running download is not cancelled; it is again once it has ended. The main looper is
        // left alone, so the install step is not taken here.
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds for the binder to report cancelled. Whatever the wait ends with,
        // the request count below decides the test.
        while (!binder.isCancelled() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The tap made before connection leads to exactly one APK request.
        assertEquals(1, backend.requests("/syvero/download/app.apk").size());
    }
}
