/*
 * Holds one discovery feed entry whose payload arrives as raw JSON in data. getData parses it into
 * unitData when discoveryContentType is 3, and into articleData for any other value, then clears
 * data.
 */
package com.syvero.hotel.find.m.model;

import com.google.gson.JsonObject;
import com.syvero.hotel.model.unitBrief;

import java.io.Serializable;

import unnamed.GsonHelper;

public class ArticleFeedModelVo implements Serializable {

    public static final long serialVersionUID = -5143238428649848973L;

    public int discoveryContentType;
    public ArticleFeedVo articleData;
    public unitBrief unitData;
    private JsonObject data;

    public JsonObject getJsonData() {
        return data;
    }

    /**
     * Returns nothing. Call it once before reading articleData or unitData, because afterwards
     * data is null and getJsonData returns null.
     */
    public void getData() {

        if (discoveryContentType == 3) {
            unitData = GsonHelper.getGson().fromJson(data, unitBrief.class);
        } else {
            articleData = GsonHelper.getGson().fromJson(data, ArticleFeedVo.class);
        }
        // Frees the raw JSON; a second call would pass null to Gson.
        data = null;

    }

}
