/*
 * Declares no fields besides its serialization version, so it carries no data.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class MobileSearchHouseDataBase implements Serializable {
    static final long serialVersionUID = 636614603336559467L;
}
