/*
 * Keeps red-dot reports on the device and uploads them in batches, and separately reports
 * push-message events. organizeObj stamps a record with the current time and, on a background
 * thread, appendReport adds it to the list serialized in a per-client-version file unless an equal
 * record is already there. When the list reaches the configured upload count, or 50 if none is
 * set, reportPrompt sends the whole stored list as JSON. After a state-true answer, removeReports
 * deletes just the records that were sent. All callers share one eagerly created instance and one
 * file path.
 */
package com.raltalia.android.shortrent.pages.report;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.MayiRequestFactory;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.common.BaseApplication;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.network.exception.ApiErrorException;
import com.raltalia.common.network.handler.ApiResponseHandler;
import com.raltalia.common.utils.StreamUtil;
import com.raltalia.pushlib.http.PushRequestFactory;
import com.raltalia.pushlib.utils.AndroidRomUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUtils {
    /**
     * Created when the class loads. The constructor is private, so getInstance always returns this
     * object.
     */
    private static ReportUtils instance = new ReportUtils();
    /**
     * Suffix of the report file. The full path is the app files dir, a separator, the client
     * version and this name, so each client version reads and writes its own file.
     */
    private String REPORT_FILE_SERIALIZE_NAME = "file_reddot_report";
    /**
     * 公用
     */
    public String imTab = "T2";
    public String orderTab = "T3";
    public String mineTab = "T4";

    public String coupon = "1";
    public String quickFind = "2";
    public String notice = "3";

    /**
     * 房东端
     */
    public String orderLandlordTab = "L1";
    public String receiveOrderLandlord = "L2";
    public String roomLandlordTab = "L3";
    public String imTabLandlord = "L4";
    public String mineTabLandlord = "L5";

    public String noticeLandlord = "1";




    /**
     * ( 11-客户端本地展示, 12- 推送展示, 21-点击消失 , 22- 主动登录消失 )
     */
    public String reseanLocalShow = "11";
    public String reseanPushShow = "12";
    public String reseanClickDisappear = "21";
    public String reseanLogoutDisappear = "22";


    private ReportUtils(){}

    public static ReportUtils getInstance(){
        return instance;
    }

    /**
     * Sends one push report for pid and msgid with the given push type and event, and only logs
     * the result. For event 2 it also records a Umeng event on some devices and uploads status 2
     * for pid. The two requests are started independently and neither waits for the other.
     */
    public void reportPush(final int pid,
                           int pushType,
                           final long msgid,
                           final int event) {


        HttpRequest request = MayiRequestFactory.createReportPushRequest(pid, pushType, msgid, event);
        request.setResponseHandler(new ApiResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                if (content != null) {
                    // content is cast to JSONObject. The state value is only logged and nothing is
                    // retried.
                    JSONObject json = (JSONObject) content;
                    Log.i("20172017", "reportpush:" + content.toString());
                    try {
                        boolean state = json.getBoolean("state");
                        Log.i("20172017", "reportpush 成功" + state+" pid:"+pid+" msgid:"+msgid+" event:"+event);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);

                if (error instanceof ApiErrorException) {
                    ApiErrorException e = (ApiErrorException) error;
                    Log.i("20172017", "ee reportpush 失败" + e.getLocalizedMessage()+" .."+e.getMessage() );
                }

                Log.i("20172017", "reportpush 失败"+" pid:"+pid+" event:"+event+"error:"+error.getLocalizedMessage());
            }
        });
        request.start(MayiApplication.getInstance().getHttpEngine());

        if (event == 2) {
            // Takes the major version from the release string: "8.1.0" splits to "8", which is
            // read as 8.0 and passes the >= 6.0 test. EMUI and MIUI devices skip the Umeng event
            // whatever their version.
            if (Double.valueOf(android.os.Build.VERSION.RELEASE.split("\\.")[0]) >= 6.0
                    && !(AndroidRomUtil.isEMUI() || AndroidRomUtil.isMIUI())) {
                MobclickAgent.onEvent(BaseApplication.getContext(), "Mayi_ViewIMmessage");
            }
            // This request goes through BaseApplication's engine with submitRequest, not through
            // request.start as the first one does.
            HttpRequest newRequest = PushRequestFactory.createUploadMessageStatusRequest(pid, 2);
            newRequest.setResponseHandler(new ApiResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    if (content != null) {
                        try {
                            // Unlike the first handler, content is re-parsed from its string form,
                            // and only resultCode 0 is logged.
                            JSONObject json = new JSONObject(content.toString());
                            int res = json.optInt("resultCode");
                            if(res == 0){
                                Log.i("info", "reportpush:" + content.toString());
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Log.i("info", "reportpush 失败");
                }
            });
            BaseApplication.getInstance().getHttpEngine().submitRequest(newRequest);
        }
    }

    /**
     * Uploads every stored report as one JSON string. The sent records are removed only when the
     * server answers with state true; reports added meanwhile stay. On failure, or when state is
     * false, they stay in the file and go out again with the next upload.
     */
    public void reportPrompt(){
        // The JSON is built once and captured by the handler, so a later removal uses exactly the
        // text that was sent.
        final String msgs = readReportToJson();
        Log.i("20172017","reprompt msgs:"+msgs);

        if(!TextUtils.isEmpty(msgs)){
            HttpRequest request = MayiRequestFactory.createReportPromptRequest(msgs);
            request.setResponseHandler(new ApiResponseHandler(){
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object content) {
                    super.onSuccess(content);
                    if (content != null) {
                        JSONObject json = (JSONObject) content;
                        Log.i("20172017", "reprompt " + content.toString());
                        try {
                            boolean state = json.getBoolean("state");

                            if (state) {
                                // Removal reads and rewrites the report file, so it runs in an
                                // AsyncTask rather than in the response callback.
                                new AsyncTask<Object,Object,Object>(){

                                    @Override
                                    protected Object doInBackground(Object... params) {
                                        removeReports(msgs);
                                        return null;
                                    }
                                }.execute();
                            }
                            Log.i("20172017", "reprompt "+"成功" + state+" msgs:"+msgs);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Exception error) {
                    super.onFailure(error);
                    Log.i("20172017", "reprompt"+" 失败 msgs:"+msgs);
                }
            });
            request.start(MayiApplication.getInstance().getHttpEngine());
        }

    }
    public void clearReport(){
        // Passes null to the same serializer and path the other methods use. readReport callers
        // here treat a null result as an empty or missing list.
        StreamUtil.serializeObject(null, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + BaseApplication.getInstance().getConfig().getClientVersion() + REPORT_FILE_SERIALIZE_NAME);
        Log.i("20172017", "clearReport..");
    }

    /**
     * Parses the sent JSON back into records and removes every stored record equal to one of them,
     * using RedDotReportObj.equals. Records appended after the upload started are not in msgs, so
     * they stay. Nothing is written if either side or its list is null.
     */
    private void removeReports(String msgs){
        RedDotReportResponse sent = new Gson().fromJson(msgs, RedDotReportResponse.class);
        RedDotReportResponse response = readReport();
        if(sent == null || sent.getData() == null || response == null || response.getData() == null){
            return;
        }
        response.getData().removeAll(sent.getData());
        StreamUtil.serializeObject(response, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + BaseApplication.getInstance().getConfig().getClientVersion() + REPORT_FILE_SERIALIZE_NAME);
    }

    public void appendReport(RedDotReportObj redDotReportObj){

        // Read-modify-write of the whole file. A missing wrapper or list starts a new empty list.
        RedDotReportResponse response = readReport();
        if(response == null){
            response = new RedDotReportResponse();
        }
        if(response.getData() == null) {
            ArrayList<RedDotReportObj> data = new ArrayList<>();
            response.setData(data);
        }


        // A record equal to one already stored is dropped without writing or triggering an upload.
        if(!response.getData().contains(redDotReportObj))
        {
            response.getData().add(redDotReportObj);
            StreamUtil.serializeObject(response, MayiApplication.getInstance().getFilesDir().getPath() + File.separator + BaseApplication.getInstance().getConfig().getClientVersion() + REPORT_FILE_SERIALIZE_NAME);
            Log.i("20172017", "appendReport:");

            // A positive configured count overrides the default of 50. With a count of 20, adding
            // the 20th distinct record calls reportPrompt, which re-reads the file just written.
            // Until a successful upload removes those records, every further distinct append
            // triggers another upload.
            if (MayiApplication.getInstance().getUploadReddotCount() > 0){
                //设置了上报个数，以设置的值为准
                if(response.getData().size() >= MayiApplication.getInstance().getUploadReddotCount()){
                    Log.i("20172017","appendReport>100上报:");
                    reportPrompt();
                }
            }
            else {
                //没有设置上报个数，则当>=50时上报
                if(response.getData().size() >= 50){
                    Log.i("20172017","appendReport>100上报:");
                    reportPrompt();
                }
            }
        }


    }

    public RedDotReportResponse readReport(){
        // Returns whatever StreamUtil deserializes from the report path, cast to the wrapper type.
        // Callers check the result for null.
        RedDotReportResponse response = (RedDotReportResponse) StreamUtil.deserializeObject(MayiApplication.getInstance().getFilesDir().getPath() + File.separator + BaseApplication.getInstance().getConfig().getClientVersion() + REPORT_FILE_SERIALIZE_NAME);
        return response;
    }
    public String readReportToJson(){
        RedDotReportResponse response = readReport();
        Gson gson = new Gson();
        // Gson writes the wrapper as an object with a data array of five-field records.
        // removeReports parses the same shape back.
        String s = gson.toJson(response);
        Log.i("20172017","readReportToJson "+s);
        return s;
    }

    /**
     * 按页面、位置组织上报内容，并在后台追加到本地记录
     */
    public void organizeObj(String pageName,String position,String event,String reason){
        final RedDotReportObj redDotReportObj = new RedDotReportObj();
        redDotReportObj.setPa(pageName);
        redDotReportObj.setPo(position);
        // The time is taken here, on the caller's thread, so it reflects when the event was
        // reported rather than when the background append runs.
        redDotReportObj.setTi(DateUtil.getDatetime());
        redDotReportObj.setEv(event);
        redDotReportObj.setRe(reason);

        // The record is handed to the task as its parameter, and appendReport's file reads and
        // writes happen on the task's background thread.
        new AsyncTask<RedDotReportObj,Object,Object>(){

            @Override
            protected Object doInBackground(RedDotReportObj... params) {
                appendReport(params[0]);
                return null;
            }
        }.execute(redDotReportObj);


    }

}
