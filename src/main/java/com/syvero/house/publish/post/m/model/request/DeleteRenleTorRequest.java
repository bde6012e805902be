package com.syvero.house.publish.post.m.model.request;

import java.io.Serializable;

/** The body of the delete call of a check-in route. */
public class DeleteRenleTorRequest implements Serializable {
    static final long serialVersionUID = 2278013530931590016L;
    public long wayId;
    public String houseGuid;
}
