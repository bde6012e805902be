package com.syvero.house.publish.post.m.content;

import java.io.Serializable;

/** The body of the sensitive-word check of a check-in explanation. */
public class CheckInExplainParams implements Serializable {
    static final long serialVersionUID = 1L;
    public String content;
}
