package com.syvero.hotel.model;

import java.io.Serializable;

/**
 * The base of the items of a config (GetConfigInfo) that the app keeps.
 */
public class BaseGetConfigModel implements Serializable {
    static final long serialVersionUID = 1L;
}
