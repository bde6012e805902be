package com.raltalia.android.shortrent.modules.quickfind.activitys;

import java.util.Date;

/**
 * Tells how long ago a time was, as the quick-find lists show it: "刚刚" within a minute, then
 * minutes, hours, days, months and years ago. A null time gives "".
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 3600000L;
    private static final long ONE_DAY = 86400000L;
    private static final long ONE_WEEK = 604800000L;

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        long delta = new Date().getTime() - date.getTime();
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < 45L * ONE_MINUTE) {
            return (delta / ONE_MINUTE) + "分钟前";
        }
        if (delta < 24L * ONE_HOUR) {
            long hours = delta / ONE_HOUR;
            return (hours <= 0 ? 1 : hours) + "小时前";
        }
        if (delta < 48L * ONE_HOUR) {
            return "昨天";
        }
        if (delta < 30L * ONE_DAY) {
            return (delta / ONE_DAY) + "天前";
        }
        if (delta < 12L * 4L * ONE_WEEK) {
            long months = delta / (30L * ONE_DAY);
            return (months <= 0 ? 1 : months) + "个月前";
        }
        long years = delta / (365L * ONE_DAY);
        return (years <= 0 ? 1 : years) + "年前";
    }
}
