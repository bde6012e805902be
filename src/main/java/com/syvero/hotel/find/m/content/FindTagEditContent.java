/*
 * Declares no fields besides its serialization version, so it carries no data.
 */
package com.syvero.hotel.find.m.content;

import java.io.Serializable;

public class FindTagEditContent implements Serializable {
    static final long serialVersionUID = 1038350564612195694L;
}
