/*
 * Fetches one room's calendar listing and caches the parsed result. loadData builds the request
 * for roomId, registers it with setHttpRequest and starts it on the application's HTTP engine.
 * handleLoadedData parses the returned JSON with Gson, stores it as the cached response and
 * returns it in a one-element array. isDataLoaded reports whether that cache holds at least one
 * item.
 */
package com.raltalia.landlord.newcalendar.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.beans.RoomCalendarListResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CalendarPriceModel extends HttpRequestModel<RoomCalendarListResponse> {

    /**
     * The -1 default is always overwritten, because the only constructor sets roomId.
     */
    private long roomId=-1;
    private RoomCalendarListResponse calendarListResponse;


    public RoomCalendarListResponse getResponse() {
        return calendarListResponse;
    }

    public void setResponse(RoomCalendarListResponse response) {
        this.calendarListResponse = response;
    }

    public CalendarPriceModel(long roomId) {
        this.roomId=roomId;
    }

    @Override
    public boolean isDataLoaded() {
        // False before any load, after a failed parse, and when the response has zero items.
        return calendarListResponse != null && calendarListResponse.getItems().length >0;
    }

    @Override
    public void loadData() {
        super.loadData();
        HttpRequest echoLandlordGetHouseListRequest = LandlordRequestFactory.createGetRoomCalendarInfoRequest(roomId);
        setHttpRequest(echoLandlordGetHouseListRequest);
        echoLandlordGetHouseListRequest.start(MayiApplication.getInstance().getHttpEngine());
    }

    @Override
    protected RoomCalendarListResponse[] handleLoadedData(JSONObject loadData, boolean isEmptyQuery) {
        Gson ges = new Gson();
        RoomCalendarListResponse getAreaResponse = null;
        try {
            // Rebuilds a JSONObject from the text and passes its text to Gson, so Gson parses a
            // string and not the org.json object.
            JSONObject json = new JSONObject(loadData.toString());
            getAreaResponse = ges.fromJson(json.toString(), RoomCalendarListResponse.class);
        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        calendarListResponse =getAreaResponse;
        // The array always has exactly one slot, even when parsing failed.
        RoomCalendarListResponse[] countryAreas = new RoomCalendarListResponse[1];
        countryAreas[0] = getAreaResponse;
        return countryAreas;
    }
}
