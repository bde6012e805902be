/*
 * Declares no fields besides its serialization version, so it carries no data.
 */
package com.syvero.hotel.find.m.content;

import java.io.Serializable;

public class FindHouseOrderSelectContent implements Serializable {
    static final long serialVersionUID = 692042688176127184L;
}
