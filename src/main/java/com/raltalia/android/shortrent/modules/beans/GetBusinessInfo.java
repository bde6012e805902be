/*
 * Turns a JSON response read from an InputStream into an array of business-area names and stores
 * each area's latitude and longitude in shared static arrays on DBManager. parse reads the stream
 * as UTF-8 line by line, joins the lines, then walks the "shangquan" array. Index i of the
 * returned names lines up with index i of BUS_LOCATION_LAT and BUS_LOCATION_LNG.
 */
package com.raltalia.android.shortrent.modules.beans;

import com.raltalia.android.shortrent.manager.DBManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class GetBusinessInfo {
    public static class BusinessInfo {

        public static final int PHONE_UNVERIFIED = 0;
        public static final int PHONE_VERIFIED = 1;
        public static final int PHONE_VERIFIED_BUT_NOT_SAME = 2;

        public int userId;
        public String lat;
        public String lng;
        public String name = "";
    }

    /**
     * Returns null for a null or empty stream, a missing or empty array, or any element that fails
     * to parse. In the first two cases DBManager's arrays keep their old contents. Four elements
     * give 4 names and two new 4-element coordinate arrays.
     */
    public static String[] parse(InputStream inputStream) {
        String ret = getStringFromInputStream(inputStream);
        String[] str = null;
        BusinessInfo businessInfo = new BusinessInfo();

        if (ret.length() > 0) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(ret);
                if (jsonObject != null) {

                    // 商圈
                    JSONArray business = jsonObject.optJSONArray("shangquan");
                    if (business != null && business.length() > 0) {
                        str = new String[business.length()];
                        // The shared arrays are replaced before any element is read. A failure at
                        // index 1 of 4 is caught and null is returned, yet DBManager keeps the new
                        // arrays with only index 0 filled.
                        DBManager.BUS_LOCATION_LAT = new String[business.length()];
                        DBManager.BUS_LOCATION_LNG = new String[business.length()];
                        for (int i = 0; i < business.length(); i++) {
                            // A non-object element makes this cast throw ClassCastException, which
                            // is caught below like a JSON error.
                            JSONObject mark = (JSONObject) business.get(i);
                            businessInfo.name += mark.getString("name");
                            // Names are URL-decoded, so "%20" becomes a space; coordinates are
                            // copied as received.
                            str[i] = URLDecoder.decode(mark.getString("name"));
                            DBManager.BUS_LOCATION_LAT[i] = mark.getString("lat");
                            DBManager.BUS_LOCATION_LNG[i] = mark.getString("lng");
                        }

                        for (int i = 0; i < business.length(); i++) {
                            JSONObject markinfo = (JSONObject) business.get(i);
                            businessInfo.name += markinfo.getString("name");
                        }
                    }

                }
            } catch (Exception e) {
                str = null;
            }
        }


        return str;
    }

    /**
     * 将输入流转化为字符串
     *
     * @param is
     * @return
     */
    public final static String getStringFromInputStream(InputStream is) {
        // Lines are concatenated with no separator between them. A null stream, or an IOException
        // during reading, yields an empty string.
        String content = "";
        if (is != null) {
            StringBuffer sb = new StringBuffer();
            try {
                ArrayList<String> fileLines = loadStringLinesFromStream(is);
                for (String str : fileLines) {
                    sb.append(str);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            content = sb.toString();
        }
        return content;
    }

    /**
     * 按行读取输入流
     *
     * @param ins
     * @return
     * @throws IOException
     */
    public static ArrayList<String> loadStringLinesFromStream(InputStream ins) throws IOException {
        // Decodes as UTF-8, and readLine drops line terminators; closing the reader closes the
        // caller's stream as well.
        InputStreamReader inputReader = new InputStreamReader(ins, "UTF-8");
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        ArrayList<String> fileLines = new ArrayList<String>();
        while ((line = bufReader.readLine()) != null) {
            fileLines.add(line);
        }
        bufReader.close();
        inputReader.close();
        return fileLines;
    }

}
