package org.acra;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.syvero.base.core.BaseApplication;

import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.sender.HttpReportSenderFactory;
import org.acra.sender.SendJobService;
import org.acra.util.AcraUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import reportfiles.ReportFileManager;
import reportfiles.ReportNameFilter;

/**
 * The error reporter: {@code getInstance()} is the reporter, {@code report(key, detail)} files a
 * silent report of an error the app met, and schedules SendJobService, which sends it with the crash
 * reports through the HTTP sender.
 */
public class SilentReporter {

    private static final int SEND_JOB_ID = 0xac7a;

    private static final SilentReporter INSTANCE = new SilentReporter();

    public static SilentReporter getInstance() {
        return INSTANCE;
    }

    /** Files a silent report; false when the app has no context yet or the file can't be written. */
    public boolean report(String key, String detail) {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return false;
        }
        CrashReportData data = new CrashReportData();
        String id = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        data.putProperty(ReportField.REPORT_ID, id);
        data.putProperty(ReportField.USER_CRASH_DATE, String.valueOf(now));
        data.putProperty(ReportField.IS_SILENT, "true");
        data.putProperty(ReportField.STACK_TRACE, String.valueOf(key));
        JSONObject custom = new JSONObject();
        try {
            custom.put("key", String.valueOf(key));
            custom.put("detail", String.valueOf(detail));
            data.putProperty(ReportField.CUSTOM_DATA, custom.toString());
            File file = new File(new ReportFileManager(context).getApprovedDirectory(),
                    now + "-" + id + ReportNameFilter.SILENT_SUFFIX);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data.toJSON().toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            scheduleSending(context);
            return true;
        } catch (IOException | JSONException e) {
            Acra.logger.warn(Acra.LOG_TAG, "Could not write a silent report: " + e);
            return false;
        }
    }

    /** One pending send job at a time: a later report replaces the job, which sends every filed report. */
    private static void scheduleSending(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        ACRAConfiguration config = new ACRAConfiguration();
        config.reportSenderFactoryClasses.add(HttpReportSenderFactory.class.getName());
        PersistableBundle extras = new PersistableBundle();
        extras.putString("acraConfig", AcraUtils.toJson(config));
        extras.putBoolean("onlySendSilentReports", true);
        extras.putInt("packageEnv", Acra.getEnvironment());
        scheduler.schedule(new JobInfo.Builder(SEND_JOB_ID, new ComponentName(context, SendJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setExtras(extras).build());
    }
}
