/*
 * Loads a report file into CrashReportData, merges cParam into its custom data, then hands the
 * data to the senders in list order. load and deleteFile are static, so other code can read or
 * remove a report file without a dispatcher.
 */
package org.acra.sender;

import android.content.Context;

import org.acra.Acra;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.util.AcraUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Sends one report file through every sender; the file is deleted when all senders took it, and
 * kept for a later run when one failed. A file that cannot be read is deleted.
 */
public class ReportDispatcher {

    private final Context context;
    private final ACRAConfiguration config;
    private final List<ReportSender> senders;

    public ReportDispatcher(Context context, ACRAConfiguration config, List<ReportSender> senders) {
        this.context = context;
        this.config = config;
        this.senders = senders;
    }

    /** The common parameters (cParam, JSON) are added to the report's custom data. */
    public boolean dispatch(File reportFile, String cParam, int environment) {
        CrashReportData data;
        try {
            data = load(reportFile);
            // Example: custom data {"key":"k"} with cParam "p" becomes {"key":"k","cParam":"p"};
            // with no custom data a new object holds only cParam. A null or empty cParam leaves
            // the data unchanged.
            if (cParam != null && cParam.length() > 0) {
                String custom = data.getProperty(ReportField.CUSTOM_DATA);
                JSONObject json = custom == null ? new JSONObject() : new JSONObject(custom);
                json.put("cParam", cParam);
                data.putProperty(ReportField.CUSTOM_DATA, json.toString());
            }
        } catch (IOException | JSONException e) {
            // Custom data that is not a JSON object also lands here, so such a report is dropped
            // rather than kept.
            Acra.logger.warn(Acra.LOG_TAG, "Unreadable report " + reportFile + " is deleted");
            deleteFile(reportFile);
            return false;
        }
        try {
            // The first sender that throws ends the loop, so later senders are not called for this
            // file; senders before it have already been called and are called again if the kept
            // file is dispatched later.
            for (ReportSender sender : senders) {
                sender.send(context, data, config, reportFile, reportFile.getAbsolutePath(), environment);
            }
        } catch (ReportSenderException e) {
            Acra.logger.info(Acra.LOG_TAG, "Report " + reportFile.getName() + " stays for the next run", e);
            return false;
        }
        deleteFile(reportFile);
        return true;
    }

    public static CrashReportData load(File reportFile) throws IOException, JSONException {
        FileInputStream in = new FileInputStream(reportFile);
        try {
            return CrashReportData.fromJSON(new JSONObject(AcraUtils.readStream(in)));
        } finally {
            AcraUtils.close(in);
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists() && !file.delete()) {
            Acra.logger.warn(Acra.LOG_TAG, "Could not delete report " + file);
        }
    }
}
