/*
 * Declares no fields besides its serialization version, so it carries no data.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class FindNoArgResponse implements Serializable {
    static final long serialVersionUID = 163693718928249390L;
}
