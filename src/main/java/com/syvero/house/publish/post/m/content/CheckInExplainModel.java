package com.syvero.house.publish.post.m.content;

import java.io.Serializable;

/** The content of the sensitive-word check's reply; the callers read none of it. */
public class CheckInExplainModel implements Serializable {
    static final long serialVersionUID = 1L;
}
