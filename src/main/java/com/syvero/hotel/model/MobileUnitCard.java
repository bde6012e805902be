/*
 * Declares no fields, only a fixed serial version for serialization.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class MobileUnitCard implements Serializable {
    static final long serialVersionUID = 2110758938067185805L;
}
