package com.syvero.hotel.paylibrary.model;

import java.io.Serializable;

/** The envelope fields of a pay-cashier answer: errorCode 0 is success, else errorMessage says why. */
public class BaseResponseBean implements Serializable {
    public static final long serialVersionUID = 1L;

    public int errorCode;
    public String errorMessage;
}
