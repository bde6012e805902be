package org.acra;

/** Entry of the report layer: {@code b()} is the error reporter (see a_2). */
public class ACRA {

    public static a_2 b() {
        return a_2.b();
    }
}
