/*
 * Holds one home-page module as a name, a code, a link and its raw JSON detail, which getDetail
 * turns into a typed object when asked.
 */
package com.syvero.hotel.business.product.home.model;

import com.google.gson.JsonObject;
import com.syvero.hotel.business.product.search.model.TextLink;

import java.io.Serializable;

import unnamed.GsonProvider;
import unnamed.Logger;

public class HomePageModuleBaseVo implements Serializable {

    static final long serialVersionUID = -4011894668228033484L;
    public String moduleName;
    public String moduleCode;
    public TextLink link;
    public JsonObject modelDetail;


    /**
     * Parses modelDetail into classOfT with the shared Gson. It returns null both when modelDetail
     * is null and when parsing throws (the error is logged), so callers must check for null.
     */
    public <T> T getDetail(Class<T> classOfT) {
        if (modelDetail == null) {
            return null;
        }
        T rt = null;
        try {
            rt = GsonProvider.getGson().fromJson(modelDetail, classOfT);
        } catch (Exception e) {
            Logger.error("HomePageModuleBaseVo", e.getMessage());
        }
        return rt;
    }

    public String getTitle(){
        return moduleName;
    }
}
