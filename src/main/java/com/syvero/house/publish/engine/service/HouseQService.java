package com.syvero.house.publish.engine.service;

import android.content.Context;

import com.syvero.base.net.NetCallback;
import com.syvero.house.publish.post.m.model.HouseQInfo;

import java.util.List;

import unnamed.HouseQualificationInfo;
import unnamed.QualificationInfo;
import unnamed.SubmitResult;

/**
 * The calls of the house qualification screens; they get it from ServiceLocator.getService(tag,
 * HouseQService.class), which builds HouseQServiceImpl.
 */
public interface HouseQService {

    /** The qualifications of the house unit with the given guid. */
    void loadQualifications(Context context, String unitGuid, NetCallback<HouseQualificationInfo> callback);

    /** Saves the unit's qualification entries for review. */
    void saveQualifications(Context context, String unitGuid, List<HouseQInfo> qualifications, NetCallback<Object> callback);

    /** The new qualification page of the house (the operator's and the house's credentials). */
    void loadQualificationInfo(Context context, String houseGuid, int requestTag, NetCallback<QualificationInfo> callback);

    /** Saves (isSave) or submits the new qualification page. */
    void submitQualificationInfo(Context context, boolean isSave, QualificationInfo info, NetCallback<SubmitResult> callback);

    /** Uploads the operator's credential picture (Base64 JPEG); the reply is its document id. */
    void uploadDocument(Context context, String image, long documentId, NetCallback<Long> callback);

    /** The picture of a document, as Base64. */
    void loadDocument(Context context, long documentId, NetCallback<String> callback);
}
