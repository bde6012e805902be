/*
 * Request model for the smart check-in calendar. loadData starts the calendar request, and
 * handleLoadedData parses the reply into SmartCheckinCalendarResponse and caches its calendar
 * object. didFinishLoad then indexes each day of that calendar into dayInfoHashMap, keyed by a
 * date string normalized through DateUtil. version is only stored and returned here.
 */
package com.raltalia.landlord.pages.setting.smartcheckin.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.landlord.beans.RoomCalendarDayInfo;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.common.utils.DateUtil;
import com.raltalia.landlord.pages.setting.smartcheckin.bean.SmartCheckinCalendarResponse;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 智能入住日历model
 */
@NBSInstrumented
public class SmartCheckinCalendarModel extends HttpRequestModel<SmartCheckinCalendarResponse> {

    private SmartCheckinCalendarResponse.SmartCheckinCalendarObj calendarObj;

    private String version;
    /**
     * Created once and never cleared in this class, so days from earlier loads remain, and a
     * repeated date replaces its older entry.
     */
    private HashMap<String, RoomCalendarDayInfo> dayInfoHashMap = new HashMap<String, RoomCalendarDayInfo>();

    public HashMap<String, RoomCalendarDayInfo> getDayInfoHashMap() {
        return dayInfoHashMap;
    }

    public void setDayInfoHashMap(HashMap<String, RoomCalendarDayInfo> dayInfoHashMap) {
        this.dayInfoHashMap = dayInfoHashMap;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public SmartCheckinCalendarResponse.SmartCheckinCalendarObj getCalendarObj() {
        return calendarObj;
    }

    public void setCalendarObj(SmartCheckinCalendarResponse.SmartCheckinCalendarObj calendarObj) {
        this.calendarObj = calendarObj;
    }

    @Override
    public boolean isDataLoaded() {
        return calendarObj !=null;
    }

    @Override
    public void loadData() {
        // Unlike the two face-recognition models, this loadData does not call super.loadData
        // first.
        HttpRequest httpRequest = LandlordRequestFactory.createGetSmartCheckinCalendarRequest();
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected SmartCheckinCalendarResponse[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {

        Gson gson = new Gson();
        // String.valueOf turns a null reply into the text "null", which Gson parses to null, so
        // calendarObj is left unchanged in that case.
        String result = String.valueOf(jsonResult);
        SmartCheckinCalendarResponse smartCheckinCalendarResponse = !(gson instanceof Gson) ? gson.fromJson(result, SmartCheckinCalendarResponse.class) : NBSGsonInstrumentation.fromJson(gson, result, SmartCheckinCalendarResponse.class);
        if (smartCheckinCalendarResponse != null) {
            calendarObj = smartCheckinCalendarResponse.getCalendarObj();
        }

        // Always a one-element array, whose element may be null.
        return new SmartCheckinCalendarResponse[]{smartCheckinCalendarResponse};
    }

    @Override
    protected void didFinishLoad() {
        // Skipped when nothing has loaded yet, so the map keeps whatever it already held.
        if(calendarObj!=null){
            // 按日期字符串索引每天的日历信息
            for (RoomCalendarDayInfo aDayInfo : calendarObj.getItems()) {
                // Parsing and then re-formatting makes the key DateUtil's own string form rather
                // than the raw date text from the reply.
                Date date = DateUtil.parseDate(aDayInfo.getDate());
                dayInfoHashMap.put(DateUtil.getStringOfDate(date), aDayInfo);
            }
        }
        // Called only after the map is filled, so whatever super.didFinishLoad triggers finds the
        // days already indexed.
        super.didFinishLoad();
    }
}
