/*
 * The receiver for the database-list request is registered in setConnection. It answers nothing
 * until that call is made with a non-null connection. Each request rebuilds the list from scratch:
 * it walks every SqliteDatabaseDriver for its database names, then each database for its table
 * names, and adds one array entry per database.
 */
package ctrip.android.triptools.plugin.databases;

import com.facebook.flipper.core.FlipperArray;
import com.facebook.flipper.core.FlipperConnection;
import com.facebook.flipper.core.FlipperObject;

import java.util.List;

import ctrip.android.triptools.plugin.FlipperResponderKt;
import ctrip.android.triptools.plugin.databases.impl.SqliteDatabaseDriver;

/**
 * The database part of the data-storage plugin: once connected, the desktop's "databaseList"
 * request is answered with each database of the drivers and its tables.
 */
public class DatabasesManager {
    public static final String DATABASE_LIST_COMMAND = "databaseList";

    private final List<SqliteDatabaseDriver> drivers;
    private FlipperConnection connection;

    public DatabasesManager(List<SqliteDatabaseDriver> drivers) {
        this.drivers = drivers;
    }

    public void setConnection(FlipperConnection connection) {
        this.connection = connection;
        // A null connection only clears the field; no receiver is registered.
        if (connection != null) {
            connection.receive(DATABASE_LIST_COMMAND, (params, responder) -> {
                FlipperArray.Builder databases = new FlipperArray.Builder();
                // Ids run from 1 across all drivers, not per driver, so databases of the same name
                // in two drivers still get distinct ids. For example, drivers with 2 and 1
                // databases yield ids 1, 2 and 3.
                int id = 1;
                for (SqliteDatabaseDriver driver : drivers) {
                    for (String name : driver.getDatabaseNames()) {
                        FlipperArray.Builder tables = new FlipperArray.Builder();
                        for (String table : driver.getTableNames(name)) {
                            tables.put(table);
                        }
                        databases.put(new FlipperObject.Builder().put("id", id++).put("name", name)
                                .put("tables", tables.build()).build());
                    }
                }
                FlipperResponderKt.commonSuccess(responder, databases.build());
            });
        }
    }
}
