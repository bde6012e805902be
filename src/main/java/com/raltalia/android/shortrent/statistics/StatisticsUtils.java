/*
 * Records user actions as JSON events holding type, time in milliseconds and an optional info
 * object. Events are uploaded through the HTTP engine or saved in SharedPreferences under the key
 * "statistics". Events from clickShowData build up in MayiApplication's shared jsonArray buffer
 * until reportShowData sends or saves it. The page and click helpers instead pass each event at
 * once through jsonReport, getEventsJson, report and reportList. The application-wide isReport
 * flag chooses between sending and saving, and both response handlers clear it when a response is
 * null or carries resultCode 100.
 */
package com.raltalia.android.shortrent.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.SharedPreferencesUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class StatisticsUtils {

    public static final int order_detail_start = 1301;
    public static final int order_detail_end = 1302;
    public static final int order_detail_click = 1303;

    public static final int Search_Middle_Start = 1401;
    public static final int Search_Middle_End = 1402;
    public static final int Search_Middle_Click = 1403;



    /**
     * Sends the whole shared buffer as one request when isReport is set, and otherwise moves it
     * into SharedPreferences on the calling thread. A null or empty buffer does nothing. The array
     * sent is the live buffer object, so events can still be appended to it while the request is
     * in flight.
     */
    public static void reportShowData() {

        if(MayiApplication.getInstance().jsonArray != null && MayiApplication.getInstance().jsonArray.length()>0)  {
            if(MayiApplication.getInstance().isReport) {
                // 发起网络上报
                final JSONArray sentArray = MayiApplication.getInstance().jsonArray;
                // The count is taken now so the success handler can tell the sent items apart from
                // any appended afterwards.
                final int sentCount = sentArray.length();
                HttpRequest request = StatisticRequestFactory.createReportListShowRequest(sentArray);
                request.setResponseHandler(new ApiResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        // A null response turns reporting off for later calls but leaves the
                        // buffer untouched, so its events stay queued.
                        if(content == null) {
                            MayiApplication.getInstance().isReport = false;
                        } else {
                            Log.i("info", "report:" + content.toString());
                            try {
                                JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content.toString());
                                // A missing resultCode reads as 0 and is logged as success, 100
                                // turns reporting off, and other codes change nothing. A parse
                                // error is only printed, and the trimming below still runs.
                                int code = jsonObject.optInt("resultCode");
                                if(code == 0) {
                                    Log.i("info", "report成功");
                                } else if(code == 100) {
                                    MayiApplication.getInstance().isReport = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 收到响应，清空已发送的数据
                            if(MayiApplication.getInstance().jsonArray == sentArray) {
                                // This is skipped if the buffer object was replaced meanwhile, for
                                // example by onFailure or saveShowData. Example: 3 items were sent
                                // and 2 were appended since, so the buffer has length 5 and
                                // dropFirst keeps the items at indexes 3 and 4.
                                MayiApplication.getInstance().jsonArray = dropFirst(sentArray, sentCount);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        // The global buffer is detached here and persisted on a pool thread.
                        JSONArray failedArray = MayiApplication.getInstance().jsonArray;
                        // The fresh array goes in first, so events recorded after this point land
                        // in the new buffer. The failed batch still includes anything appended
                        // since the send.
                        MayiApplication.getInstance().jsonArray = new JSONArray();
                        if(failedArray != null && failedArray.length() > 0) {
                            // Empty batches are not queued, because a MyTask with an empty array
                            // would flush the current global buffer instead.
                            MayiApplication.getInstance().getThreadPoolManager().addExecuteTask(new MyTask(failedArray));
                        }
                        Log.i("info", "report失败");

                    }
                });
                MayiApplication.getInstance().getHttpEngine().submitRequest(request);
            } else {
                // 数据保存在sp
                saveShowData();
            }

        }
    }

    /**
     * The overloads without mid pass -1, and those without ft pass null. Either value leaves that
     * field out of info.
     */
    public static void clickShowData(int type, int res, int mid, int index, long rid, int rc) {
        clickShowData(type, res, mid, index, rid, null, rc);
    }

    public static void clickShowData(int type, int res, int index, long rid, JSONArray ft, int rc) {
        clickShowData(type, res, -1, index, rid, ft, rc);
    }

    public static void clickShowData(int type, int res, int index, long rid, int rc) {
        clickShowData(type, res, -1, index, rid, null, rc);
    }

    /**
     * Builds {type, time, info} and appends it to the shared buffer, creating the buffer when
     * null. Nothing is sent here; reportShowData does that later. info always holds res, idx, rid
     * and rc, plus mid when it is 0 or more and ft when it is non-null.
     */
    public static void clickShowData(int type, int res, int mid, int index, long rid, JSONArray ft, int rc) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("res", res);
            if(mid >= 0)
                jsonObject.put("mid", mid);
            // idx is one-based, so index 0 is stored as 1.
            jsonObject.put("idx", (index + 1));
            jsonObject.put("rid", rid);
            if(ft != null)
                jsonObject.put("ft", ft);
            jsonObject.put("rc", rc);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("type", type);
            jsonObject1.put("time", System.currentTimeMillis());
            jsonObject1.put("info", jsonObject);
            Log.i("statistics", jsonObject1 instanceof JSONObject? NBSJSONObjectInstrumentation.toString(jsonObject1) : jsonObject1.toString());
            if(MayiApplication.getInstance().jsonArray == null)
                MayiApplication.getInstance().jsonArray = new org.json.JSONArray();
            MayiApplication.getInstance().jsonArray.put(jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void clickIntoRoomDetails(int type, int res, int mid, int index, long rid) {
        clickIntoRoomDetails(type, res, mid, index, rid, null);
    }

    public static void clickIntoRoomDetails(int type, int res, int index, long rid) {
        clickIntoRoomDetails(type, res, -1, index, rid, null);
    }

    public static void clickIntoRoomDetails(int type, int res, int index, long rid, JSONArray ft) {
        clickIntoRoomDetails(type, res, -1, index, rid, ft);
    }

    /**
     * Has the same shape as clickShowData but without rc. The result replaces MayiApplication's
     * single jsonObject slot instead of joining the buffer, so only the latest call's event is
     * kept.
     */
    public static void clickIntoRoomDetails(int type, int res, int mid, int index, long rid, JSONArray ft) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("res", res);
            if(mid >= 0)
                jsonObject.put("mid", mid);
            jsonObject.put("idx", (index + 1));
            jsonObject.put("rid", rid);
            if(ft != null)
                jsonObject.put("ft", ft);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("type", type);
            jsonObject1.put("time", System.currentTimeMillis());
            jsonObject1.put("info", jsonObject);
            Log.i("statistics", jsonObject1 instanceof JSONObject? NBSJSONObjectInstrumentation.toString(jsonObject1) : jsonObject1.toString());
            MayiApplication.getInstance().jsonObject = jsonObject1;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a caller-built event in that same single slot, without adding type or time.
     */
    public static void clickIntoRoomDetails(JSONObject jsonObject) {

        Log.i("statistics", jsonObject instanceof JSONObject? NBSJSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString());
        MayiApplication.getInstance().jsonObject = jsonObject;
    }


    /**
     * A null json becomes an empty object, so start events always carry info. onPageEnd(int,
     * JSONObject), by contrast, leaves info out for null.
     */
    public static void onPageStart(int type, JSONObject json) {
        if(json == null) {
            jsonReport(type, new JSONObject());
        }else{
            jsonReport(type, json);
        }
    }

    public static void onPageStart(int type, int state) {
        try {
            JSONObject json = new JSONObject();
            // state is written only when positive, so 0 or a negative value leaves info empty.
            if(state > 0) {
                json.put("state", state);
            }
            onPageStart(type,json);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onPageEnd(int type, JSONObject json) {
        jsonReport(type,json);
    }

    /**
     * The literal 0 resolves to the four-argument overload as rid 0, which in turn passes state 0,
     * so both values are left out of info.
     */
    public static void onPageEnd(int type, long startTime, int to) {
        onPageEnd(type,0,startTime,to);
    }

    public static void onPageEnd(int type, long rid, long startTime, int to) {
        onPageEnd(type,rid,0,startTime,to);
    }

    /**
     * Builds info with rid when non-zero, state when positive, interval in whole seconds since
     * startTime, and to when positive, then sends it at once through jsonReport. Example: rid 0,
     * state 0, a start 65 s ago and to 0 give info {interval: 65}.
     */
    public static  void onPageEnd(int type, long rid, int state, long startTime, int to) {

        try{
            JSONObject json = new JSONObject();
            if(rid!=0) {
                json.put("rid",rid);
            }
            if(state>0) {
                json.put("state",state);
            }
            json.put("interval",getInterval(startTime));
            if(to>0) {
                json.put("to",to);
            }
            onPageEnd(type,json);
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onClick(int type, JSONObject json) {
        jsonReport(type,json);
    }

    public static void onClick(int type, int mid) {
        // Passes rid 0, which the four-argument onClick leaves out.
        onClick(type,0,mid);
    }

    public static void onClick(int type, long rid, int mid) {
        onClick(type,rid,mid,0);
    }
    /**
     * rid is kept only when positive, unlike onPageEnd, which keeps any non-zero rid. mid is
     * always written, even when 0, and state only when positive.
     */
    public static void onClick(int type, long rid, int mid,int state) {
        try{
            JSONObject json = new JSONObject();
            if(rid>0) {
                json.put("rid",rid);
            }
            json.put("mid",mid);
            if(state>0) {
                json.put("state",state);
            }
            onClick(type,json);
        }catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * getEventsJson always returns an object, so every call reaches report.
     */
    public static void jsonReport(int type,JSONObject eventJson) {
        JSONObject itemJson = getEventsJson(type ,eventJson);
        if(itemJson != null) {
            report(itemJson);
        }
    }

    /**
     * Wraps eventJson as info together with the action type and the current time in milliseconds;
     * a null eventJson leaves info out. Errors are printed, and the partly filled object is still
     * returned.
     */
    public static JSONObject getEventsJson(int userActionType , JSONObject eventJson) {
        JSONObject itemJson = new JSONObject();
        try {
            itemJson.put("type", userActionType);
            itemJson.put("time", System.currentTimeMillis());
            if(eventJson != null) {
                itemJson.put("info", eventJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemJson;
    }

    /**
     * Wraps a single event in a one-item array so that it takes reportList's send-or-save path.
     */
    public static void report(JSONObject eventJson) {
        if(eventJson != null) {
            JSONArray array = new JSONArray();
            array.put(eventJson);
            reportList(array);
        }
    }

    /**
     * With isReport set, a non-empty array is sent at once and saved to SharedPreferences if the
     * request fails. With the flag cleared, saving is queued on the thread pool instead. This
     * array is separate from the shared buffer, except that an empty array with reporting off
     * makes MyTask flush that buffer.
     */
    public static void reportList(final JSONArray array) {

        Log.i("statistics", array instanceof JSONArray? NBSJSONArrayInstrumentation.toString(array) : array.toString());

        if(MayiApplication.getInstance().isReport) {
            if(array != null && array.length()>0) {
                HttpRequest request = StatisticRequestFactory.createReportListShowRequest(array);
                request.setResponseHandler(new ApiResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                        // Follows the same rules as reportShowData: a null response or resultCode
                        // 100 disables reporting, and a successful send keeps no copy.
                        if(content == null) {
                            MayiApplication.getInstance().isReport = false;
                        } else {
                            try {
                                int code = NBSJSONObjectInstrumentation.init(content.toString()).optInt("resultCode");
                                if(code == 0) {
                                    Log.i("info", "report成功");
                                } else if(code == 100) {
                                    MayiApplication.getInstance().isReport = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        super.onFailure(error);
                        Log.i("info", "report失败");
                        // Saves on the thread that delivers this callback, under the class lock
                        // that both saveShowData methods share.
                        saveShowData(array);
                    }
                });
                MayiApplication.getInstance().getHttpEngine().submitRequest(request);
            }
        } else {
            // Queuing on the pool keeps the SharedPreferences read and write off the caller's
            // thread.
            MayiApplication.getInstance().getThreadPoolManager().addExecuteTask(new MyTask(array));
        }
    }

    /** An analytics event (sent through Umeng), without parameters. */
    public static void logEvent(String event) {
        com.umeng.analytics.MobclickAgent.onEvent(BaseApplication.getContext(), event);
    }

    /** An analytics event with one parameter. */
    public static void logEvent(String event, String key, Object value) {
        java.util.HashMap<String, String> args = new java.util.HashMap<String, String>();
        // String.valueOf turns a null value into the text "null" instead of failing.
        args.put(key, String.valueOf(value));
        com.umeng.analytics.MobclickAgent.onEvent(BaseApplication.getContext(), event, args);
    }

    /** An analytics event with its parameters (their values as text). */
    public static void logEvent(String event, java.util.Map<String, ?> args) {
        java.util.HashMap<String, String> values = new java.util.HashMap<String, String>();
        // A null map still sends the event, with an empty parameter map.
        if (args != null) {
            for (java.util.Map.Entry<String, ?> e : args.entrySet()) {
                values.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        com.umeng.analytics.MobclickAgent.onEvent(BaseApplication.getContext(), event, values);
    }

    /**
     * Returns whole seconds from startTime to now, truncated toward zero, so a start 2999 ms ago
     * gives 2. A future startTime gives a negative value, and the long result is narrowed to int.
     */
    public static int getInterval(long startTime) {
        long endTime = System.currentTimeMillis();
        int interval = (int) ((endTime - startTime)/1000);
        return interval;
    }

    /**
     * Returns a new array holding the items from index count onward, leaving the input unchanged.
     * A count at or past the length gives an empty array.
     */
    private static JSONArray dropFirst(JSONArray array, int count) {
        JSONArray rest = new JSONArray();
        for (int i = count; i < array.length(); i++) {
            rest.put(array.opt(i));
        }
        return rest;
    }


    /**
     * Pool task that saves its array to SharedPreferences. A null or empty array makes it flush
     * the shared buffer through saveShowData() instead.
     */
    static class MyTask implements Runnable {

        private JSONArray mJsonArray;

        public MyTask(JSONArray jsonArray) {
            this.mJsonArray = jsonArray;
        }

        @Override
        public void run() {
            if(mJsonArray != null && mJsonArray.length()>0) {
                saveShowData(mJsonArray);
            } else {
                saveShowData();
            }
        }
    }

    /**
     * Appends the shared buffer to the stored "statistics" list, or stores the buffer as the list
     * when nothing is saved yet, then empties the buffer. Example: stored [a, b] with buffer [c]
     * leaves stored [a, b, c] and an empty buffer. Any exception, such as unparsable stored text,
     * is printed and leaves both the stored text and the buffer as they were. The static lock
     * keeps this read-append-write from interleaving with saveShowData(JSONArray).
     */
    private static synchronized void saveShowData() {

        try {
            if(!TextUtils.isEmpty(SharedPreferencesUtil.getString(BaseApplication.getContext(), "statistics"))) {
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(SharedPreferencesUtil.getString(BaseApplication.getContext(), "statistics"));
                if(MayiApplication.getInstance().jsonArray != null && MayiApplication.getInstance().jsonArray.length()>0) {
                    for (int i = 0; i < MayiApplication.getInstance().jsonArray.length(); i++) {
                        jsonArray.put(MayiApplication.getInstance().jsonArray.get(i));
                    }
                }
                SharedPreferencesUtil.saveString(BaseApplication.getContext(), "statistics", jsonArray instanceof JSONArray? NBSJSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString());
            } else {
                SharedPreferencesUtil.saveString(BaseApplication.getContext(), "statistics", MayiApplication.getInstance().jsonArray instanceof JSONArray? NBSJSONArrayInstrumentation.toString(MayiApplication.getInstance().jsonArray) : MayiApplication.getInstance().jsonArray.toString());
            }
            MayiApplication.getInstance().jsonArray = new JSONArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same merge as saveShowData() but for a given array, leaving the shared buffer
     * alone. Example: stored [a] with array [b, c] leaves stored [a, b, c], and a null stored
     * value makes the array the whole list.
     */
    private static synchronized void saveShowData(JSONArray array) {
        try {
            if(!TextUtils.isEmpty(SharedPreferencesUtil.getString(BaseApplication.getContext(), "statistics"))) {
                JSONArray jsonArray = NBSJSONArrayInstrumentation.init(SharedPreferencesUtil.getString(BaseApplication.getContext(), "statistics"));
                for (int i = 0; i < array.length(); i++) {
                    jsonArray.put(array.get(i));
                }
                SharedPreferencesUtil.saveString(BaseApplication.getContext(), "statistics", jsonArray instanceof JSONArray? NBSJSONArrayInstrumentation.toString(jsonArray) : jsonArray.toString());
            } else {
                SharedPreferencesUtil.saveString(BaseApplication.getContext(), "statistics", array instanceof JSONArray? NBSJSONArrayInstrumentation.toString(array) : array.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
