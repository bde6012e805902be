package com.raltalia.common.statistics;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A usage event kept in the statistics database until it is reported (TraceEventDao).
 */
@DatabaseTable(tableName = "trace_event")
public class TraceEvent {

    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "event")
    private String event;

    @DatabaseField(columnName = "time")
    private long time;
}
