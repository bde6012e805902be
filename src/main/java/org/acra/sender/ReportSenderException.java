package org.acra.sender;

/** A report that could not be sent (it stays for the next run). */
public class ReportSenderException extends Exception {

    public ReportSenderException(String message) {
        super(message);
    }

    public ReportSenderException(String message, Throwable cause) {
        super(message, cause);
    }
}
