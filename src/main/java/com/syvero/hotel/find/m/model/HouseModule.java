/*
 * Declares no fields besides its serialization version, so it carries no data.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class HouseModule implements Serializable {
    static final long serialVersionUID = 462628685263040042L;
}
