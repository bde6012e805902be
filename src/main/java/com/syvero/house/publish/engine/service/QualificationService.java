package com.syvero.house.publish.engine.service;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.publishhouse.model.response.Qualification;

/**
 * The host's qualification for a house (name of the business, contact, credential) as the publish
 * overview shows it; the pages get it from ServiceLocator.get(tag, QualificationService.class).
 */
public interface QualificationService {

    void queryQualification(Context context, String houseUnitId, NetCallback<Qualification> callback);
}
