package com.syvero.house.publish.post.m.model.request;

import java.io.Serializable;

/** The body of the query of a house's check-in routes (all of them, or the one with wayId). */
public class QueryRenleTorRequest implements Serializable {
    static final long serialVersionUID = -7263802461129950302L;
    public long wayId;
    public String houseGuid;
}
