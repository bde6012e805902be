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

/**
 * HouseQService over the merchant (CRM) host's unit calls, like the other parts of the publish
 * flow (/merchant-web/bcunit/...): the unit goes as unitGuid, the entries as houseQualificationVoList.
 */
public class HouseQServiceImpl implements HouseQService {

    private static final String PATH = "/merchant-web/bcunit/";
    private final Object tag;

    public HouseQServiceImpl(Object tag) {
        this.tag = tag;
    }

    @Override
    public void loadQualifications(Context context, String unitGuid, NetCallback<HouseQualificationInfo> callback) {
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "queryhousequalification").addParam("unitGuid", unitGuid).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<HouseQualificationInfo>>() {
                }.getType())
                .setCallBack(callback).send();
    }

    @Override
    public void saveQualifications(Context context, String unitGuid, List<HouseQInfo> qualifications, NetCallback<Object> callback) {
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setApiName(PATH + "savehousequalification").addParam("unitGuid", unitGuid)
                .addParam("houseQualificationVoList", qualifications).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<Object>>() {
                }.getType())
                .setCallBack(callback).send();
    }
}
