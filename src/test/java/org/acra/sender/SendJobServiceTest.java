/*
 * Files errors through SilentReporter, starts SendJobService with job parameters that name a
 * sender factory, and checks both what was sent and the report files left by ReportFileManager.
 * RecordingFactory captures each sent report or throws, and a latch lets the tests wait for the
 * send. Other tests reuse the job that filing a report schedules, post to a BackendStub or a local
 * HttpServer, or check the pending job's configuration.
 */
package org.acra.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.sun.net.httpserver.HttpServer;

import org.acra.ReportField;
import org.acra.SilentReporter;
import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.util.AcraUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import backend.BackendStub;
import reportfiles.ReportFileManager;

/** Errors that the app files are sent by the report job through the configured senders. */
@RunWith(RobolectricTestRunner.class)
public class SendJobServiceTest {

    /**
     * Static because the job builds RecordingFactory itself from the class name in its
     * configuration. The tests reset sent and fail before each job, and SENT is synchronized
     * because send is awaited across threads through the latch.
     */
    static final List<CrashReportData> SENT = Collections.synchronizedList(new ArrayList<CrashReportData>());
    static CountDownLatch sent;
    static boolean fail;

    public static class RecordingFactory implements ReportSenderFactory {
        @Override
        public ReportSender createSender(Context context, ACRAConfiguration config) {
            return new ReportSender() {
                @Override
                public void send(Context c, CrashReportData data, ACRAConfiguration cfg, File file, String path, int env)
                        throws ReportSenderException {
                    // The latch also counts down on failure, so reportStaysWhenTheSenderFails can
                    // wait for the attempt before checking that the file is still there.
                    if (fail) {
                        sent.countDown();
                        throw new ReportSenderException("server down");
                    }
                    SENT.add(data);
                    sent.countDown();
                }
            };
        }
    }

    private JobParameters job() {
        PersistableBundle extras = new PersistableBundle();
        // acraConfig is JSON that names the factory by class name. The test with no acraConfig
        // expects onStartJob to return false, and cParam is expected back inside CUSTOM_DATA.
        extras.putString("acraConfig", "{\"reportSenderFactoryClasses\":[\"" + RecordingFactory.class.getName() + "\"]}");
        extras.putBoolean("onlySendSilentReports", true);
        extras.putInt("packageEnv", 2);
        extras.putString("cParam", "{\"uid\":\"7\"}");
        return new JobParameters(null, "ns", 1, extras, new Bundle(), null, 0, false, false, false, null, null, null);
    }

    private File[] waiting() {
        return new ReportFileManager(RuntimeEnvironment.getApplication()).getReportFiles();
    }

    @Test
    public void filedErrorIsSentWithTheCommonParamsAndRemoved() throws Exception {
        // Statics carry over between tests, so the list, the flag and the latch are reset first.
        SENT.clear();
        fail = false;
        sent = new CountDownLatch(1);
        assertTrue(SilentReporter.getInstance().report("PAY_FAIL", "alipay 6001"));
        assertEquals(1, waiting().length);

        SendJobService service = Robolectric.setupService(SendJobService.class);
        service.onStartJob(job());
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        // The latch opens from inside send, so the file removal that follows it may still be
        // pending; the short pause lets it finish before waiting() is checked.
        Thread.sleep(100);

        JSONObject custom = new JSONObject(SENT.get(0).getProperty(ReportField.CUSTOM_DATA));
        assertEquals("PAY_FAIL", custom.getString("key"));
        assertEquals("alipay 6001", custom.getString("detail"));
        assertEquals("{\"uid\":\"7\"}", custom.getString("cParam"));
        assertEquals(0, waiting().length);
    }

    @Test
    public void reportStaysWhenTheSenderFails() throws Exception {
        fail = true;
        sent = new CountDownLatch(1);
        SilentReporter.getInstance().report("THEMIS_KEY", "empty");
        Robolectric.setupService(SendJobService.class).onStartJob(job());
        assertTrue(sent.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertEquals(1, waiting().length);
    }

    @Test
    public void theScheduledJobPostsTheReportToTheTraceLogHostOfTheSettings() throws Exception {
        BackendStub backend = BackendStub.start(new File(getClass().getResource("/backend/SendJobServiceTest").toURI()));
        try {
            SilentReporter.getInstance().report("H5_ERROR", "page script failed");
            JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Uses the extras of the job that report() scheduled, so the configuration comes from
            // the app rather than from job().
            PersistableBundle extras = scheduler.getAllPendingJobs().get(0).getExtras();
            Robolectric.setupService(SendJobService.class).onStartJob(
                    new JobParameters(null, "ns", 1, extras, new Bundle(), null, 0, false, false, false, null, null, null));
            long end = System.currentTimeMillis() + 10000;
            // The real sender is used here and no latch is available, so the test waits on the
            // file count, for ten seconds at most.
            while (waiting().length > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(1, backend.requests("/syvero/appCrashLog").size());
            assertEquals(0, waiting().length);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aJobWithoutItsConfigurationEndsAtOnce() {
        PersistableBundle extras = new PersistableBundle();
        extras.putInt("packageEnv", 2);
        // With only packageEnv set, onStartJob returns false, which tells the scheduler that no
        // work goes on in the background.
        assertFalse(Robolectric.setupService(SendJobService.class).onStartJob(
                new JobParameters(null, "ns", 1, extras, new Bundle(), null, 0, false, false, false, null, null, null)));
    }

    @Test
    public void theHttpSenderPostsTheReportAsTheGzipItDeclares() throws Exception {
        final byte[][] posted = new byte[1][];
        // Binds the port the sender targets, backend.port or BackendStub.DEFAULT_PORT, on
        // loopback. The handler keeps the raw body and answers 200 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.getInteger("backend.port", BackendStub.DEFAULT_PORT)), 0);
        server.createContext("/", ex -> {
            posted[0] = ex.getRequestBody().readAllBytes();
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            CrashReportData report = new CrashReportData();
            report.putProperty(ReportField.CUSTOM_DATA, "{\"key\":\"PAY_FAIL\"}");
            // The server stops as soon as send returns, so the body must already be captured by
            // then.
            new HttpReportSender().send(RuntimeEnvironment.getApplication(), report, null, null, "", 2);
        } finally {
            server.stop(0);
        }
        // The body is gunzipped before it is parsed, so plain JSON would fail here. CUSTOM_DATA
        // arrives as a JSON object, although it was put in as a string.
        String sent = new String(new GZIPInputStream(new ByteArrayInputStream(posted[0])).readAllBytes(), "UTF-8");
        assertEquals("PAY_FAIL", new JSONObject(sent).getJSONObject("CUSTOM_DATA").getString("key"));
    }

    @Test
    public void filedErrorSchedulesTheSendJobWithTheHttpSender() {
        assertTrue(SilentReporter.getInstance().report("PAY_FAIL", "alipay 4000"));
        JobScheduler scheduler = (JobScheduler) RuntimeEnvironment.getApplication()
                .getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Filing one report leaves exactly one pending job, whose acraConfig names
        // HttpReportSenderFactory first.
        assertEquals(1, scheduler.getAllPendingJobs().size());
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        assertEquals(SendJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.getExtras().getBoolean("onlySendSilentReports"));
        ACRAConfiguration config = AcraUtils.fromJson(ACRAConfiguration.class, job.getExtras().getString("acraConfig"));
        assertEquals(HttpReportSenderFactory.class, config.reportSenderFactoryClasses().iterator().next());
    }
}
