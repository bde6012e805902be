/*
 * Wrapper whose data list holds the stored reports that ReportUtils serializes to its file and
 * turns into upload JSON.
 */
package com.raltalia.android.shortrent.pages.report;

import java.io.Serializable;
import java.util.ArrayList;

public class RedDotReportResponse implements Serializable {
    ArrayList<RedDotReportObj> data ;

    public ArrayList<RedDotReportObj> getData() {
        return data;
    }

    public void setData(ArrayList<RedDotReportObj> data) {
        this.data = data;
    }
}
