package org.acra.config;

import org.acra.collections.ImmutableSet;
import org.acra.sender.ReportSenderFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How reports are sent, as the report job receives it (JSON): the report sender factories by
 * class name.
 */
public class ACRAConfiguration implements Serializable {

    public List<String> reportSenderFactoryClasses = new ArrayList<>();

    /** The factory classes that exist in this build, in the configured order. */
    @SuppressWarnings("unchecked")
    public ImmutableSet<Class<? extends ReportSenderFactory>> reportSenderFactoryClasses() {
        List<Class<? extends ReportSenderFactory>> classes = new ArrayList<>();
        if (reportSenderFactoryClasses != null) {
            for (String name : reportSenderFactoryClasses) {
                try {
                    Class<?> c = Class.forName(name);
                    if (ReportSenderFactory.class.isAssignableFrom(c)) {
                        classes.add((Class<? extends ReportSenderFactory>) c);
                    }
                } catch (ClassNotFoundException ignored) {
                    // a sender that this build does not have
                }
            }
        }
        return new ImmutableSet<>(classes);
    }
}
