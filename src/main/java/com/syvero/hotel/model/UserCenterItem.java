package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * One entry of the user centre (type: EnumUserCenterConfigType).
 */
public class UserCenterItem implements Serializable {
    static final long serialVersionUID = 1L;

    public int type;
}
