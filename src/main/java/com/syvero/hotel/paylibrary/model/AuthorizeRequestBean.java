package com.syvero.hotel.paylibrary.model;

/** The body of a pay-cashier request: the common fields of BaseRequestBean. */
public class AuthorizeRequestBean extends BaseRequestBean {
    public static final long serialVersionUID = 1L;
}
