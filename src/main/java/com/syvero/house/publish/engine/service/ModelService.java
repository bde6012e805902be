package com.syvero.house.publish.engine.service;

import com.google.gson.reflect.TypeToken;
import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import unnamed.RequestHandle;
import unnamed.ResponseCallback;

/**
 * The drafts of the publish flow: a part of a house (position, details, description ...) that a
 * step page was left with, unsaved, kept per house so the page can offer it again. The screens get
 * it from ServiceLocator.get(tag, ModelService.class), which builds ModelServiceImpl.
 */
public interface ModelService {

    /** The kept draft of that part of the house, or null. */
    <T extends BaseHouseInfo> T getCachedInfo(String houseUnitId, Class<T> type);

    void cacheInfo(String houseUnitId, BaseHouseInfo info);

    void clearCachedInfo(String houseUnitId, Class<? extends BaseHouseInfo> type);

    /**
     * Sends the description part of a house to the sensitive-word check; the callback gets the
     * reply read with the given type (its content names the rejected fields, empty when accepted).
     */
    RequestHandle checkWord4Description(BaseHouseInfo info, TypeToken<?> resultType, ResponseCallback callback);
}
