package com.syvero.house.publish.post.m.model;

/** The qualification (credential) part of a house in the publish flow, one item of its overview list. */
public class HouseCredential extends BaseHouseInfo {
    static final long serialVersionUID = 1L;

    /** The review state (see CredentialStatus). */
    public int status;

    public int getStatus() {
        return status;
    }
}
