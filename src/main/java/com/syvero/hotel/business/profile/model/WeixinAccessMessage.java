package com.syvero.hotel.business.profile.model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * WeChat's answer to a sign-in request, posted on the bus: messageInfo holds the authorisation
 * "code" (and "openid" when given).
 */
public class WeixinAccessMessage implements Serializable {
    static final long serialVersionUID = 1L;
    public int messageType;
    public Bundle messageInfo;
}
