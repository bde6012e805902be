package org.acra;

import android.content.Context;

import com.syvero.base.core.BaseApplication;

import org.acra.collector.CrashReportData;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import reportfiles.ReportFileManager;
import reportfiles.ReportNameFilter;

/**
 * The error reporter (obfuscated name): {@code b()} is the reporter, {@code b(key, detail)} files a
 * silent report of an error the app met, which SendJobService sends with the crash reports.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 b() {
        return INSTANCE;
    }

    /** Files a silent report; false when the app has no context yet or the file can't be written. */
    public boolean b(String key, String detail) {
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
            return true;
        } catch (IOException | JSONException e) {
            Acra.logger.warn(Acra.LOG_TAG, "Could not write a silent report: " + e);
            return false;
        }
    }
}
