package com.syvero.house.publish.engine.service;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.house.publish.post.m.model.HouseQInfo;

import java.util.List;

import unnamed.HouseQualificationInfo;

/**
 * The calls of the house qualification screens; they get it from ServiceLocator.getService(tag,
 * HouseQService.class), which builds HouseQServiceImpl.
 */
public interface HouseQService {

    /** The qualifications of the house unit with the given guid. */
    void loadQualifications(Context context, String unitGuid, NetCallback<HouseQualificationInfo> callback);

    /** Saves the unit's qualification entries for review. */
    void saveQualifications(Context context, String unitGuid, List<HouseQInfo> qualifications, NetCallback<Object> callback);
}
