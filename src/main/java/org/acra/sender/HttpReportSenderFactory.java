package org.acra.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import org.acra.config.ACRAConfiguration;

/** Makes the sender that posts reports to the crash-log endpoint (the report job's default). */
public class HttpReportSenderFactory implements ReportSenderFactory {

    @NonNull
    @Override
    public ReportSender createSender(@NonNull Context context, @NonNull ACRAConfiguration config) {
        return new HttpReportSender();
    }
}
