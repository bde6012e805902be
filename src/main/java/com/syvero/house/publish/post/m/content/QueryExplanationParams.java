package com.syvero.house.publish.post.m.content;

import java.io.Serializable;

/** The body of the query of a house's guest requirements. */
public class QueryExplanationParams implements Serializable {
    static final long serialVersionUID = 1L;
    public String houseGuid;
}
