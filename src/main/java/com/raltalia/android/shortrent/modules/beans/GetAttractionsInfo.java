/*
 * Turns a JSON response read from an InputStream into an array of attraction names and stores each
 * attraction's latitude and longitude in shared static arrays on DBManager. parse reads the stream
 * as UTF-8 line by line, joins the lines, then walks the "jingdian" array. Index i of the returned
 * names matches index i of ARRT_LOCATION_LAT and ARRT_LOCATION_LNG. parseGetUserInfo separately
 * maps one JSON object to an AttractionsInfo.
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
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class GetAttractionsInfo {
    public static class AttractionsInfo {

        public static final int PHONE_UNVERIFIED = 0;
        public static final int PHONE_VERIFIED = 1;
        public static final int PHONE_VERIFIED_BUT_NOT_SAME = 2;

        public int userId;
        public String lat;
        public String lng;
        public String name = "";
    }

    public AttractionsInfo attractionsInfo;

    /**
     * Returns null for a null or empty stream, a missing or empty array, or any element that fails
     * to parse. In the first two cases DBManager's arrays are left untouched. An array of 3
     * objects gives 3 names and two new 3-element coordinate arrays.
     */
    public static String[] parse(InputStream inputStream) {
        String ret = getStringFromInputStream(inputStream);
        String[] str = null;

        if (ret.length() > 0) {
            try {
                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(ret);
                if (jsonObject != null) {

                    // 景点
                    JSONArray attractions = jsonObject.optJSONArray("jingdian");
                    if (attractions != null && attractions.length() > 0) {
                        str = new String[attractions.length()];
                        // The shared arrays are replaced before the loop. If the element at index
                        // 2 of 3 lacks "lat", the catch returns null, but DBManager already holds
                        // new arrays with only indexes 0 and 1 filled.
                        DBManager.ARRT_LOCATION_LAT = new String[attractions.length()];
                        DBManager.ARRT_LOCATION_LNG = new String[attractions.length()];
                        for (int i = 0; i < attractions.length(); i++) {
                            // A non-object element makes this cast throw ClassCastException, which
                            // the catch below also handles.
                            JSONObject mark = (JSONObject) attractions.get(i);
                            // Names are URL-decoded, so "a+b" becomes "a b"; lat and lng are
                            // stored exactly as received.
                            str[i] = URLDecoder.decode(mark.getString("name"));
                            DBManager.ARRT_LOCATION_LAT[i] = mark.getString("lat");
                            DBManager.ARRT_LOCATION_LNG[i] = mark.getString("lng");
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
        // Lines are joined without separators, so "ab\ncd" becomes "abcd". A null stream gives "".
        // An IOException is thrown before any line is appended, so it also gives "".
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
        // readLine strips line terminators, and closing the reader also closes the stream passed
        // in, so the caller cannot reuse it.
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

    /**
     * Throws JSONException if "id", "lat", "lng" or "name" is missing, or if "id" is not an int.
     * Unlike parse, it does not URL-decode the name.
     */
    public static AttractionsInfo parseGetUserInfo(JSONObject jsonObject) throws JSONException {

        AttractionsInfo attractionsInfo = new AttractionsInfo();

        attractionsInfo.userId = jsonObject.getInt("id");
        attractionsInfo.lat = jsonObject.getString("lat");
        attractionsInfo.lng = jsonObject.getString("lng");
        attractionsInfo.name = jsonObject.getString("name");

        return attractionsInfo;
    }

}
