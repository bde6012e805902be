package com.syvero.house.publish.post.m.content;

import java.io.Serializable;

/** The content of the guest-requirements reply; the callers read none of it. */
public class GuestRequirementResponse implements Serializable {
    static final long serialVersionUID = 1L;
}
