/*
 * Builds the POST request to report.do that uploads an array of events, using the inherited
 * createRequest.
 */
package com.raltalia.android.shortrent.statistics;

import com.galhttprequest.MD5;
import com.raltalia.android.shortrent.network.BaseRequestFactory;
import com.raltalia.common.network.HttpRequest;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.Hashtable;

import org.json.JSONArray;

@NBSInstrumented
public class StatisticRequestFactory extends BaseRequestFactory {

    public static HttpRequest createReportListShowRequest(JSONArray jsonArray) {
        Hashtable<String, Object> args = new Hashtable<String, Object>();
        // skey is the MD5 of the array's JSON text followed by a fixed string, so it matches only
        // that exact content of the array sent under statistics.
        args.put("skey", MD5.encodeMD5String(new StringBuilder().append(jsonArray instanceof JSONArray? NBSJSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString()).append("REPORT_SIGN_SALT_PLACEHOLDER").toString()));
        args.put("statistics", jsonArray);
        return createRequest("report.do", "POST", args);
    }
}
