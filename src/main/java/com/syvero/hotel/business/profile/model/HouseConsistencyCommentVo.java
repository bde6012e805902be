package com.syvero.hotel.business.profile.model;

import java.io.Serializable;

/**
 * The popup that asks a guest whether the house matched its description, and the order list it
 * leads to.
 */
public class HouseConsistencyCommentVo implements Serializable {
    static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String orderListNavigateUrl;
}
