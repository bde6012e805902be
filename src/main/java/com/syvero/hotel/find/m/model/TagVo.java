/*
 * Declares no fields besides its serialization version, so it carries no data.
 */
package com.syvero.hotel.find.m.model;

import java.io.Serializable;

public class TagVo implements Serializable {
    static final long serialVersionUID = 725141498169734505L;
}
