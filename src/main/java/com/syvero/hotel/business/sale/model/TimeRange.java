/*
 * Formats a start and an end Date into strings with the application's shared dateFormat.
 */
package com.syvero.hotel.business.sale.model;

import com.syvero.hotel.SyveRoApplication;

import java.util.Date;

/**
 * 时间范围
 */
public class TimeRange {
    static final long serialVersionUID = -2698319222085994587L;
    public String start;
    public String end;

    public TimeRange(Date startDate, Date endDate) {
        // If either date is null, both fields stay null, so a half-filled range never results.
        if (startDate == null || endDate == null) {
            return;
        }
        this.start = SyveRoApplication.dateFormat.format(startDate);
        this.end = SyveRoApplication.dateFormat.format(endDate);
    }

}
