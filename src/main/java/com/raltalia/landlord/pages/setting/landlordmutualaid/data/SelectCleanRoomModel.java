/*
 * Loads, in one request without paging, the rooms offered for selection through
 * LandlordRequestFactory.createSelectCleanRoom. loadData starts the request on the application's
 * HTTP engine, and handleLoadedData parses the reply with Gson and rebuilds listSimpleLPRoom from
 * it. Calling loadData again replaces the list's contents.
 */
package com.raltalia.landlord.pages.setting.landlordmutualaid.data;

import com.google.gson.Gson;
import com.raltalia.android.shortrent.MayiApplication;
import com.raltalia.android.shortrent.network.LandlordRequestFactory;
import com.raltalia.common.model.HttpRequestModel;
import com.raltalia.common.network.HttpRequest;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SeekHelpSelectRoomResponse;
import com.raltalia.landlord.pages.setting.landlordmutualaid.bean.SimpleLPRoom;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class SelectCleanRoomModel extends HttpRequestModel<SimpleLPRoom> {
    /**
     * Created on the first parsed reply and reused afterwards, so a list obtained from
     * getListSimpleLPRoom changes when a new reply arrives.
     */
    private ArrayList<SimpleLPRoom> listSimpleLPRoom;

    public ArrayList<SimpleLPRoom> getListSimpleLPRoom() {
        return listSimpleLPRoom;
    }

    public void setListSimpleLPRoom(ArrayList<SimpleLPRoom> listSimpleLPRoom) {
        this.listSimpleLPRoom = listSimpleLPRoom;
    }

    @Override
    public void loadData() {
        HttpRequest httpRequest = LandlordRequestFactory.createSelectCleanRoom();
        setHttpRequest(httpRequest);
        httpRequest.start(MayiApplication.getInstance().getHttpEngine());
    }
    @Override
    protected SimpleLPRoom[] handleLoadedData(JSONObject jsonResult, boolean isLoadMore) {
        // With no JSON the list keeps its previous rooms.
        if (jsonResult == null) {
            return null;
        }
        
        Gson gson = new Gson();
        SeekHelpSelectRoomResponse seekHelpSelectRoomResponse = 
                gson.fromJson(jsonResult.toString(), SeekHelpSelectRoomResponse.class);
        // Each reply clears the old rooms first; a null array leaves the list empty rather than
        // null, while the method still returns null.
        if (listSimpleLPRoom == null) {
            listSimpleLPRoom = new ArrayList<SimpleLPRoom>();
        } else {
            listSimpleLPRoom.clear();
        }
        if(seekHelpSelectRoomResponse.getListSimpleLPRoom() != null){
            listSimpleLPRoom.addAll(Arrays.asList(seekHelpSelectRoomResponse.getListSimpleLPRoom()));
        }
        
        // Returns the parsed array itself, not the list, so a caller gets null where the list
        // holds nothing.
        return seekHelpSelectRoomResponse.getListSimpleLPRoom();  
    }
}
