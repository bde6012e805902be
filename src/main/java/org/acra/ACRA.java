package org.acra;

/** Entry of the report layer: {@code b()} is the error reporter (see SilentReporter). */
public class ACRA {

    public static SilentReporter b() {
        return SilentReporter.getInstance();
    }
}
