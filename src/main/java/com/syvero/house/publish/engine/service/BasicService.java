/*
 * Declares one asynchronous call that fetches region data for a given current version; the caller
 * supplies the Gson type token for the response and a callback, and gets back a handle to the
 * request.
 */
package com.syvero.house.publish.engine.service;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.engine.dao.model.RegionContent;
import com.syvero.libs.engine.model.TJResponse;

import unnamed.RequestHandle;
import unnamed.ResponseCallback;

@Keep
public interface BasicService {
    long serialVersionUID = 3926241345885054567L;

    RequestHandle loadRegionData(String curVersion, TypeToken<TJResponse<RegionContent>> typeToken, ResponseCallback<TJResponse<RegionContent>> iCallback);
}
