package org.acra.sender;

import android.content.Context;

import androidx.annotation.NonNull;

import org.acra.config.ACRAConfiguration;

/**
 * If you want to use a custom ReportSender, implement a class implementing this interface.
 * It is instantiated through its no-argument constructor and used to construct your ReportSender instance.
 */
public interface ReportSenderFactory {

    /**
     * Called when building the {@link ReportSender}.
     *
     * @param context       just if you need one.
     * @param config from which you can access sender specific configuration options.
     * @return a new {@link ReportSender} instance.
     */
    @NonNull
    ReportSender createSender(@NonNull Context context, @NonNull ACRAConfiguration config);
}
