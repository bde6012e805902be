/*
 * Declares no fields; only a fixed serial version for Java serialization.
 */
package com.syvero.hotel.model;

import java.io.Serializable;

public class MapSurrounding implements Serializable {
    static final long serialVersionUID = 3972379713479440656L;
}
