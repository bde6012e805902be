/*
 * Answers the qualification query with one network call built through NetAgentBuilder. The call
 * goes to the CRM host, the merchant-web/bcunit controller and the queryqualification API, with
 * the house unit id as its only parameter. The reply is parsed as SimpleResponse<Qualification>
 * and handed straight to the caller's callback.
 */
package com.syvero.house.publish.engine.service;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.project.network.NetAgentBuilder;
import com.syvero.project.network.SimpleResponse;
import com.syvero.publishhouse.model.EnumMerchantRequestType;
import com.syvero.publishhouse.model.response.Qualification;

import unnamed.HostConfig2;

/** QualificationService over the merchant (CRM) host's unit calls (merchant-web/bcunit/queryqualification). */
public class QualificationServiceImpl implements QualificationService {

    /**
     * Passed to setTag on every query, so each request made through this instance carries the same
     * tag.
     */
    private final Object tag;

    public QualificationServiceImpl(Object tag) {
        this.tag = tag;
    }

    @Override
    public void queryQualification(Context context, String houseUnitId, NetCallback<Qualification> callback) {
        NetAgentBuilder.init().setContext(context).setHostName(HostConfig2.getHost("CRM"))
                .setControlerName("merchant-web/bcunit").setApiEnum(EnumMerchantRequestType.queryqualification)
                .addParam("houseUnitId", houseUnitId).setTag(tag)
                .setResponseType(new TypeToken<SimpleResponse<Qualification>>() {
                }.getType())
                .setCallBack(callback).send();
    }
}
