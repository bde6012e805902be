package com.syvero.publishhouse.model.response;

import com.syvero.house.publish.post.m.model.BaseHouseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The host's qualification as the merchant API sends and takes it (queryqualification /
 * updatequalification): the store, contact, credential and the ids of the uploaded documents.
 */
public class Qualification extends BaseHouseInfo implements Serializable {
    static final long serialVersionUID = 2561130931260114017L;
    /** Whether the publish overview lists the qualification as a part of the house. */
    public boolean showQualification;
    public String tavernName;
    /** 1 when the store row is used, 0 when it is hidden. */
    public int tavernEnable;
    public String preTel;
    public String mobile;
    public String email;
    public int credentialType;
    public String credentialName;
    public String credentialNumber;
    public List<Long> documentIds;
    public int qualificationAutoAudit;
    public int qualificationAutoAuditChannel;

    /** As the qualification page checks it: the document pictures are uploaded (at least one). */
    @Override
    public boolean isComplete() {
        return documentIds != null && !documentIds.isEmpty();
    }
}
