/*
 * Runs a scheduled job that rebuilds the ACRA configuration and send options from the job extras
 * and sends stored crash reports on a background thread. onStartJob parses the extras and starts a
 * thread that calls sendReports and then jobFinished; sendReports initialises Acra for the
 * environment, builds senders from the configured factories, optionally moves pending reports into
 * the approved directory, and hands eligible report files one by one to a ReportDispatcher
 * together with cParam and the environment. The environment field is written in onStartJob and
 * read by sendReports and by onDestroy, which ends the process when it is 1.
 */
package org.acra.sender;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.Process;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.acra.Acra;
import org.acra.collections.ImmutableSet;
import org.acra.config.ACRAConfiguration;
import org.acra.util.AcraUtils;

/**
 * Sends pending crash reports from a job, at most five reports per run.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SendJobService extends JobService {
    /**
     * Created during construction with this service as its context; it supplies the pending
     * reports, the approved directory and the report files to send.
     */
    private final reportfiles.ReportFileManager reportFiles = new reportfiles.ReportFileManager(this);
    /**
     * Package environment passed with the job; 1 also kills the process when the service is destroyed.
     */
    private int environment;

    /**
     * PersistableBundle.getBoolean exists only from API 22, hence the higher target than the
     * class.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public boolean onStartJob(final JobParameters params) {
        final PersistableBundle persistableBundle = params.getExtras();

        final ACRAConfiguration configuration = AcraUtils.fromJson(ACRAConfiguration.class, persistableBundle.getString("acraConfig"));

        final boolean onlySendSilentReports = persistableBundle.getBoolean("onlySendSilentReports");
        final boolean approveReportsFirst = persistableBundle.getBoolean("approveReportsFirst");
        // A missing key yields 1, which also makes onDestroy kill the process.
        environment = persistableBundle.getInt("packageEnv", 1);
        final String cParam = persistableBundle.getString("cParam");

        if (configuration != null) {
            // JobService callbacks run on the main thread, so the network sending is moved to a
            // separate thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendReports(configuration, onlySendSilentReports, approveReportsFirst, cParam);
                    // false asks the system not to reschedule; sendReports catches Exception, so
                    // this call is still reached after an ordinary failure.
                    jobFinished(params, false);
                }
            }).start();
        }

        // Returning true tells the system work continues until jobFinished; false ends the job at
        // once when no configuration could be read.
        return configuration != null;
    }

    private void sendReports(ACRAConfiguration configuration, boolean onlySendSilentReports, boolean approveReportsFirst, String cParam) {
        final ImmutableSet<Class<? extends ReportSenderFactory>> factories = configuration.reportSenderFactoryClasses();

        Acra.init(environment);

        // Any Exception thrown here, including one from a factory's createSender, stops the
        // remaining reports and is only logged at debug level.
        try {
            final List<ReportSender> senders = createSenders(configuration, factories);
            if (approveReportsFirst) {
                approvePendingReports();
            }

            final File[] reports = reportFiles.getReportFiles();
            final ReportDispatcher reportDispatcher = new ReportDispatcher(this, configuration, senders);
            int sendNumber = 0;
            final reportfiles.ReportNameFilter reportNameFilter = new reportfiles.ReportNameFilter();
            for (File reportFile : reports) {
                // Skipped files are never counted, so they do not use up any of the five sends.
                if (onlySendSilentReports && !reportNameFilter.accept(reportFile.getName())) {
                    continue;
                }
                // Checked after the filter, so with eight eligible files the loop dispatches five
                // and breaks when it reaches the sixth.
                if (sendNumber >= 5) {
                    break;
                }
                // Log the raw report content before dispatching it
                try {
                    // Reading the file is for logging only; an IOException here is printed and the
                    // report is still dispatched.
                    final FileInputStream fileInputStream = new FileInputStream(reportFile);
                    try {
                        String info = AcraUtils.readStream(fileInputStream);
                        Acra.logger.debug(Acra.LOG_TAG, info);
                    } finally {
                        AcraUtils.close((Closeable) fileInputStream);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                reportDispatcher.dispatch(reportFile, cParam, environment);
                // Counts dispatch calls, not confirmed deliveries.
                sendNumber++;
            }
        } catch (Exception e) {
            Acra.logger.debug(Acra.LOG_TAG, "", e);
        }
        Acra.logger.info(Acra.LOG_TAG, "Finished sending reports from SendJobService");
    }

    /**
     * Initialise all ReportSenders from the factories.
     *
     * @param config    to be passed to the ReportSenderFactories
     * @param factories to be used to build the ReportSenders.
     * @return The list of built {@link ReportSender}s. May contain fewer elements than passed factories
     * if some fail to construct.
     */
    @NonNull
    private List<ReportSender> createSenders(@NonNull ACRAConfiguration config, @NonNull ImmutableSet<Class<? extends ReportSenderFactory>> factories) {
        final List<ReportSender> senders = new ArrayList<>();
        for (Class<? extends ReportSenderFactory> senderFactoryClass : factories) {
            try {
                final ReportSenderFactory senderFactory = senderFactoryClass
                        .newInstance();
                // Each sender receives the application context; only InstantiationException and
                // IllegalAccessException skip a factory, other exceptions propagate to
                // sendReports.
                senders.add(senderFactory.createSender(getApplication(), config));
            } catch (InstantiationException e) {
                Acra.logger.info(Acra.LOG_TAG, "Could not construct ReportSender from " + senderFactoryClass, e);
            } catch (IllegalAccessException e) {
                Acra.logger.info(Acra.LOG_TAG, "Could not construct ReportSender from " + senderFactoryClass, e);
            }
        }
        return senders;
    }

    private void approvePendingReports() {
        Acra.logger.info(Acra.LOG_TAG, "Mark all pending reports as approved.");
        for (File report : reportFiles.getPendingReports()) {
            // Keeps the file name and moves it into the approved directory; when renameTo fails,
            // the file stays where it was and only a warning is logged.
            final File approvedReport = new File(reportFiles.getApprovedDirectory(), report.getName());
            if (!report.renameTo(approvedReport)) {
                Acra.logger.warn(Acra.LOG_TAG, "Could not rename approved report from " + report + " to " + approvedReport);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, and also when the environment was never read from the
        // extras, since the field keeps its default there.
        if (environment == 1)
            Process.killProcess(Process.myPid());
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // true asks the system to reschedule the job; the worker thread is not stopped here.
        return true;
    }
}
