package org.acra;

/** The fields of a crash or error report. */
public enum ReportField {
    REPORT_ID,
    USER_CRASH_DATE,
    IS_SILENT,
    STACK_TRACE,
    CUSTOM_DATA,
    NATIVE_CRASH
}
