package org.acra.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;

import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;

/**
 * Implement this interface to send crash reports from your custom ReportSender.
 * <p>
 * Instances are built through a {@link ReportSenderFactory}.
 */
public interface ReportSender {

    /**
     * Sends the report
     *
     * @param context       the context
     * @param errorContent  the report
     * @param config        the configuration
     * @param reportmsg     the report file
     * @param filepath      an extra parameter passed along with the report
     * @param environment   the package environment
     * @throws ReportSenderException if sending failed
     */
    void send(@NonNull Context context, @NonNull CrashReportData errorContent, @NonNull ACRAConfiguration config, @NonNull
            File reportmsg, @NonNull String filepath, int environment)
            throws ReportSenderException;

}
