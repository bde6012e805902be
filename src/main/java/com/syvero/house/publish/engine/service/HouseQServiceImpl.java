/*
 * Sends the house qualification calls to the merchant host through NetAgentBuilder. Every method
 * builds a fresh request with the context, the CRM host, a path under /merchant-web/bcunit/, its
 * parameters and this instance's tag. Each also names the reply type, so the reply is read as a
 * SimpleResponse of the callback's type. Calls are independent, and no state is shared besides the
 * tag.
 */
package com.syvero.house.publish.engine.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.house.publish.post.m.model.HouseQInfo;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;

import java.util.List;

import unnamed.HostConfig2;
import unnamed.HouseQualificationInfo;
import unnamed.QualificationInfo;
import unnamed.SubmitResult;

/**
 * HouseQService over the merchant (CRM) host's unit calls, like the other parts of the publish
 * flow (/merchant-web/bcunit/...): the unit goes as unitGuid, the entries as houseQualificationVoList.
 */
public class HouseQServiceImpl implements HouseQService {

    /**
     * Joined with each call's name: for example, "queryhousequalification" gives
     * "/merchant-web/bcunit/queryhousequalification".
     */
    private static final String PATH = "/merchant-web/bcunit/";
    /**
     * The constructor's tag, set on every request this instance sends.
     */
    private final Object tag;

    public HouseQServiceImpl(Object tag) {
        this.tag = tag;
    }

    @Override
    public void loadQualifications(Context context, String unitGuid, NetCallback<HouseQualificationInfo> callback) {
        // The anonymous TypeToken subclass keeps SimpleResponse's type argument at runtime. The
        // reply is therefore read as HouseQualificationInfo rather than as untyped maps.
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "queryhousequalification").addParam("unitGuid", unitGuid).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<HouseQualificationInfo>>() {
                }.getType())
                .setCallBack(callback).send();
    }

    @Override
    public void saveQualifications(Context context, String unitGuid, List<HouseQInfo> qualifications, NetCallback<Object> callback) {
        // The whole list goes as one parameter, houseQualificationVoList. The reply's content is
        // read as a plain Object, carrying no typed data.
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "savehousequalification").addParam("unitGuid", unitGuid)
                .addParam("houseQualificationVoList", qualifications).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<Object>>() {
                }.getType())
                .setCallBack(callback).send();
    }

    @Override
    public void loadQualificationInfo(Context context, String houseGuid, int requestTag, NetCallback<QualificationInfo> callback) {
        // The house guid and requestTag are passed through as parameters exactly as given. The
        // reply is read as QualificationInfo.
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "queryqualificationinfo").addParam("houseGuid", houseGuid)
                .addParam("requestTag", requestTag).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<QualificationInfo>>() {
                }.getType())
                .setCallBack(callback).send();
    }

    /** The page's data goes as it is, with isSave telling a save from a submit. */
    @Override
    public void submitQualificationInfo(Context context, boolean isSave, QualificationInfo info, NetCallback<SubmitResult> callback) {
        // The reply is read as SubmitResult for both a save and a submit.
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "savequalificationinfo").addParam("isSave", isSave)
                .addParam("qualificationInfo", info).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<SubmitResult>>() {
                }.getType())
                .setCallBack(callback).send();
    }

    @Override
    public void uploadDocument(Context context, String image, long documentId, NetCallback<Long> callback) {
        // The picture goes as a Base64 string parameter next to documentId, and the reply's
        // content is read as a Long.
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "uploadqualificationdocument").addParam("image", image)
                .addParam("documentId", documentId).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<Long>>() {
                }.getType())
                .setCallBack(callback).send();
    }

    @Override
    public void loadDocument(Context context, long documentId, NetCallback<String> callback) {
        // The reverse of uploadDocument: the id goes in and the reply's content is read as a
        // String.
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "querydocumentimage").addParam("documentId", documentId).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<String>>() {
                }.getType())
                .setCallBack(callback).send();
    }
}
