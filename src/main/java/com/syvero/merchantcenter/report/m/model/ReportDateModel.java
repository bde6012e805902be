package com.syvero.merchantcenter.report.m.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import common.DateFormatUtil;

/**
 * The date range of a report: local start and end days (millis at midnight), sent to the report
 * requests as yyyy-MM-dd. The default range is the 7 days up to yesterday.
 */
public class ReportDateModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final long localStartTime;
    private final long localEndTime;

    public ReportDateModel(long localStartTime, long localEndTime) {
        this.localStartTime = localStartTime;
        this.localEndTime = localEndTime;
    }

    public static ReportDateModel lastDays(int days) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -1);
        long end = day.getTimeInMillis();
        day.add(Calendar.DAY_OF_MONTH, 1 - days);
        return new ReportDateModel(day.getTimeInMillis(), end);
    }

    public long getLocalStartTime() {
        return localStartTime;
    }

    public long getLocalEndTime() {
        return localEndTime;
    }

    /** The range of the same length right before (offset -1) or after (offset 1) this one. */
    public ReportDateModel shift(int offset) {
        int days = (int) Math.round((double) (localEndTime - localStartTime) / DAY) + 1;
        return new ReportDateModel(DateFormatUtil.addDays(new Date(localStartTime), offset * days).getTime(),
                DateFormatUtil.addDays(new Date(localEndTime), offset * days).getTime());
    }

    public String getStartDate() {
        return format(localStartTime);
    }

    public String getEndDate() {
        return format(localEndTime);
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time);
    }
}
