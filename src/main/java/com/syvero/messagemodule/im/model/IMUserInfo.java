package com.syvero.messagemodule.im.model;

import java.io.Serializable;

/** A chat user of the merchant IM, as the user-info call returns it. */
public class IMUserInfo implements Serializable {
    static final long serialVersionUID = 1L;
}
